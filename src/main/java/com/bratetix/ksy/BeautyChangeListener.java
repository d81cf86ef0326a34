/*
 * Base listener with a no-op default for every beauty setting: each onChangeX method only forwards
 * its arguments unchanged to onX, whose body is empty. A subclass can override onX to react to one
 * setting, or override onChangeX to act before the forward or in place of it. Unless something is
 * overridden, every call does nothing. Settings come in three groups: Base ones with floats,
 * FaceU_5_0 ones with ints, and FaceU_5_3 ones with floats.
 */
package com.bratetix.ksy;

/**
 * Told of each change in the beauty options dialog. The dialog calls onChangeX; by default each
 * hands on to onX, so a listener overrides whichever of the two it likes.
 */
public class BeautyChangeListener {
    /**
     * Overriding an onChange method without calling super skips its hook, so a subclass that
     * overrides both must forward the call itself if it wants both to run.
     */
    public void onChangeBaseGrind(float value) {
        onBaseGrind(value);
    }

    /**
     * Empty; the value arrives exactly as the caller passed it, with no clamping or scaling here.
     */
    public void onBaseGrind(float value) {
    }

    public void onChangeBaseRed(float value) {
        onBaseRed(value);
    }

    public void onBaseRed(float value) {
    }

    public void onChangeBaseWhite(float value) {
        onBaseWhite(value);
    }

    public void onBaseWhite(float value) {
    }

    /**
     * The FaceU_5_0 hooks take ints, and those with a second parameter pass a max beside the
     * value, so an implementation can normalise, e.g. value 30 with max 100 gives 0.3.
     */
    public void onChangeFaceU_5_0ALLBlurLevel(int value) {
        onFaceU_5_0ALLBlurLevel(value);
    }

    public void onFaceU_5_0ALLBlurLevel(int value) {
    }

    public void onChangeFaceU_5_0BlurLevel(int value) {
        onFaceU_5_0BlurLevel(value);
    }

    public void onFaceU_5_0BlurLevel(int value) {
    }

    /**
     * Value and max are forwarded as a pair; nothing checks that the value lies within 0..max or
     * that max is non-zero, so any division by max must guard against zero.
     */
    public void onChangeFaceU_5_0CheekThin(int value, int max) {
        onFaceU_5_0CheekThin(value, max);
    }

    public void onFaceU_5_0CheekThin(int value, int max) {
    }

    public void onChangeFaceU_5_0ColorLevel(int value, int max) {
        onFaceU_5_0ColorLevel(value, max);
    }

    public void onFaceU_5_0ColorLevel(int value, int max) {
    }

    public void onChangeFaceU_5_0EnlargeEye(int value, int max) {
        onFaceU_5_0EnlargeEye(value, max);
    }

    public void onFaceU_5_0EnlargeEye(int value, int max) {
    }

    /**
     * Takes a single int with no max, unlike FaceShapeLevel, which sends a value and max pair.
     */
    public void onChangeFaceU_5_0FaceShape(int value) {
        onFaceU_5_0FaceShape(value);
    }

    public void onFaceU_5_0FaceShape(int value) {
    }

    public void onChangeFaceU_5_0FaceShapeLevel(int value, int max) {
        onFaceU_5_0FaceShapeLevel(value, max);
    }

    public void onFaceU_5_0FaceShapeLevel(int value, int max) {
    }

    /**
     * Filter hooks send a name string, forwarded without a null check, while the matching
     * FilterLevel hooks send its strength separately.
     */
    public void onChangeFaceU_5_0Filter(String name) {
        onFaceU_5_0Filter(name);
    }

    public void onFaceU_5_0Filter(String name) {
    }

    public void onChangeFaceU_5_0FilterLevel(int value, int max) {
        onFaceU_5_0FilterLevel(value, max);
    }

    public void onFaceU_5_0FilterLevel(int value, int max) {
    }

    public void onChangeFaceU_5_0RedLevel(int value, int max) {
        onFaceU_5_0RedLevel(value, max);
    }

    public void onFaceU_5_0RedLevel(int value, int max) {
    }

    /**
     * The FaceU_5_3 hooks each take a single float and no max, so the scale is set by the caller,
     * not by this class.
     */
    public void onChangeFaceU_5_3BlurLevel(float value) {
        onFaceU_5_3BlurLevel(value);
    }

    public void onFaceU_5_3BlurLevel(float value) {
    }

    public void onChangeFaceU_5_3CheekThin(float value) {
        onFaceU_5_3CheekThin(value);
    }

    public void onFaceU_5_3CheekThin(float value) {
    }

    public void onChangeFaceU_5_3ColorLevel(float value) {
        onFaceU_5_3ColorLevel(value);
    }

    public void onFaceU_5_3ColorLevel(float value) {
    }

    public void onChangeFaceU_5_3EyeBright(float value) {
        onFaceU_5_3EyeBright(value);
    }

    public void onFaceU_5_3EyeBright(float value) {
    }

    public void onChangeFaceU_5_3EyeEnlarge(float value) {
        onFaceU_5_3EyeEnlarge(value);
    }

    public void onFaceU_5_3EyeEnlarge(float value) {
    }

    public void onChangeFaceU_5_3FaceShape(float value) {
        onFaceU_5_3FaceShape(value);
    }

    public void onFaceU_5_3FaceShape(float value) {
    }

    public void onChangeFaceU_5_3Filter(String name) {
        onFaceU_5_3Filter(name);
    }

    public void onFaceU_5_3Filter(String name) {
    }

    public void onChangeFaceU_5_3FilterLevel(float value) {
        onFaceU_5_3FilterLevel(value);
    }

    public void onFaceU_5_3FilterLevel(float value) {
    }

    public void onChangeFaceU_5_3HeavyBlur(float value) {
        onFaceU_5_3HeavyBlur(value);
    }

    public void onFaceU_5_3HeavyBlur(float value) {
    }

    /**
     * The four Intensity hooks for chin, forehead, mouth and nose forward their float in the same
     * way, and none depends on another being called.
     */
    public void onChangeFaceU_5_3IntensityChin(float value) {
        onFaceU_5_3IntensityChin(value);
    }

    public void onFaceU_5_3IntensityChin(float value) {
    }

    public void onChangeFaceU_5_3IntensityForehead(float value) {
        onFaceU_5_3IntensityForehead(value);
    }

    public void onFaceU_5_3IntensityForehead(float value) {
    }

    public void onChangeFaceU_5_3IntensityMouth(float value) {
        onFaceU_5_3IntensityMouth(value);
    }

    public void onFaceU_5_3IntensityMouth(float value) {
    }

    public void onChangeFaceU_5_3IntensityNose(float value) {
        onFaceU_5_3IntensityNose(value);
    }

    public void onFaceU_5_3IntensityNose(float value) {
    }

    public void onChangeFaceU_5_3RedLevel(float value) {
        onFaceU_5_3RedLevel(value);
    }

    public void onFaceU_5_3RedLevel(float value) {
    }

    public void onChangeFaceU_5_3SkinDetect(float value) {
        onFaceU_5_3SkinDetect(value);
    }

    public void onFaceU_5_3SkinDetect(float value) {
    }

    /**
     * A new setting needs both an onChange method and the hook it forwards to, so that both ways
     * of overriding keep working.
     */
    public void onChangeFaceU_5_3ToothWhiten(float value) {
        onFaceU_5_3ToothWhiten(value);
    }

    public void onFaceU_5_3ToothWhiten(float value) {
    }
}

/*
 * Relays every beauty-panel change from the base listener to activity.beautyHelper. Each override
 * first calls super with the untouched arguments, then forwards one value to the matching change
 * method on the helper. Callbacks that deliver an int value together with its max are turned into
 * a fraction before forwarding. Float, single-int and String callbacks pass straight through.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class BeautyParamListener extends com.bratetix.ksy.BeautyChangeListener {

    private final FullScreenPushActivity activity;

    BeautyParamListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    /**
     * The base grind, red and white values go through unchanged as floats, with no clamping or
     * range check here.
     */
    @Override
    public void onBaseGrind(float value) {
        super.onBaseGrind(value);
        activity.beautyHelper.changeBaseGrind(value);

    }

    @Override
    public void onBaseRed(float value) {
        super.onBaseRed(value);
        activity.beautyHelper.changeBaseRed(value);

    }

    @Override
    public void onBaseWhite(float value) {
        super.onBaseWhite(value);
        activity.beautyHelper.changeBaseWhite(value);

    }

    /**
     * value / (float) max casts before dividing, so the result is a fraction rather than an
     * integer quotient: value 30 with max 100 gives the helper 0.3f, where int division would give
     * 0.
     */
    @Override
    public void onFaceU_5_0FaceShapeLevel(int value, int max) {
        super.onFaceU_5_0FaceShapeLevel(value, max);
        activity.beautyHelper.changeFaceU_5_0FaceShapeLevel(value / (float) max);

    }

    @Override
    public void onFaceU_5_0FilterLevel(int value, int max) {
        super.onFaceU_5_0FilterLevel(value, max);
        activity.beautyHelper.changeFaceU_5_0FilterLevel(value / (float) max);

    }

    @Override
    public void onFaceU_5_0RedLevel(int value, int max) {
        super.onFaceU_5_0RedLevel(value, max);
        activity.beautyHelper.changeFaceU_5_0RedLevel(value / (float) max);

    }

    /**
     * The float callbacks forward their value untouched, so it must already be in the scale the
     * helper expects; no division by a max happens here.
     */
    @Override
    public void onFaceU_5_3EyeBright(float value) {
        super.onFaceU_5_3EyeBright(value);
        activity.beautyHelper.changeFaceU_5_3EyeBright(value);

    }

    @Override
    public void onFaceU_5_3EyeEnlarge(float value) {
        super.onFaceU_5_3EyeEnlarge(value);
        activity.beautyHelper.changeFaceU_5_3EyeEnlarge(value);

    }

    @Override
    public void onFaceU_5_3FaceShape(float value) {
        super.onFaceU_5_3FaceShape(value);
        activity.beautyHelper.changeFaceU_5_3FaceShape(value);

    }

    @Override
    public void onFaceU_5_3FilterLevel(float value) {
        super.onFaceU_5_3FilterLevel(value);
        activity.beautyHelper.changeFaceU_5_3FilterLevel(value);

    }

    @Override
    public void onFaceU_5_3HeavyBlur(float value) {
        super.onFaceU_5_3HeavyBlur(value);
        activity.beautyHelper.changeFaceU_5_3HeavyBlur(value);

    }

    @Override
    public void onFaceU_5_3IntensityChin(float value) {
        super.onFaceU_5_3IntensityChin(value);
        activity.beautyHelper.changeFaceU_5_3IntensityChin(value);

    }

    @Override
    public void onFaceU_5_3IntensityForehead(float value) {
        super.onFaceU_5_3IntensityForehead(value);
        activity.beautyHelper.changeFaceU_5_3IntensityForehead(value);

    }

    @Override
    public void onFaceU_5_3IntensityMouth(float value) {
        super.onFaceU_5_3IntensityMouth(value);
        activity.beautyHelper.changeFaceU_5_3IntensityMouth(value);

    }

    @Override
    public void onFaceU_5_3IntensityNose(float value) {
        super.onFaceU_5_3IntensityNose(value);
        activity.beautyHelper.changeFaceU_5_3IntensityNose(value);

    }

    @Override
    public void onFaceU_5_3RedLevel(float value) {
        super.onFaceU_5_3RedLevel(value);
        activity.beautyHelper.changeFaceU_5_3RedLevel(value);

    }

    @Override
    public void onFaceU_5_3SkinDetect(float value) {
        super.onFaceU_5_3SkinDetect(value);
        activity.beautyHelper.changeFaceU_5_3SkinDetect(value);

    }

    @Override
    public void onFaceU_5_3ToothWhiten(float value) {
        super.onFaceU_5_3ToothWhiten(value);
        activity.beautyHelper.changeFaceU_5_3ToothWhiten(value);

    }

    /**
     * The filter String is forwarded as received, with no null or empty check.
     */
    @Override
    public void onFaceU_5_0Filter(String filter) {
        super.onFaceU_5_0Filter(filter);
        activity.beautyHelper.changeFaceU_5_0Filter(filter);

    }

    /**
     * blurLevel is a single int with no max and is forwarded unscaled, so the helper receives the
     * panel's own step number, for example 3 rather than a fraction.
     */
    @Override
    public void onFaceU_5_0BlurLevel(int blurLevel) {
        super.onFaceU_5_0BlurLevel(blurLevel);
        activity.beautyHelper.changeFaceU_5_0BlurLevel(blurLevel);

    }

    @Override
    public void onFaceU_5_0EnlargeEye(int value, int max) {
        super.onFaceU_5_0EnlargeEye(value, max);
        // With max 0 the float division throws nothing: a positive value yields Infinity and a
        // value of 0 yields NaN, and either is forwarded as is.
        activity.beautyHelper.changeFaceU_5_0EnlargeEye(value / (float) max);

    }

    @Override
    public void onFaceU_5_3BlurLevel(float value) {
        super.onFaceU_5_3BlurLevel(value);
        activity.beautyHelper.changeFaceU_5_3BlurLevel(value);

    }

    @Override
    public void onFaceU_5_3CheekThin(float value) {
        super.onFaceU_5_3CheekThin(value);
        activity.beautyHelper.changeFaceU_5_3CheekThin(value);

    }

    @Override
    public void onFaceU_5_3ColorLevel(float value) {
        super.onFaceU_5_3ColorLevel(value);
        activity.beautyHelper.changeFaceU_5_3ColorLevel(value);

    }

    /**
     * Like the blur level callback above, this int is forwarded without normalisation, just to the
     * helper's ALL-blur method.
     */
    @Override
    public void onFaceU_5_0ALLBlurLevel(int blurLevel) {
        super.onFaceU_5_0ALLBlurLevel(blurLevel);
        activity.beautyHelper.changeFaceU_5_0ALLBlurLevel(blurLevel);

    }

    /**
     * Colour level follows the value/max rule: 50 of 200 becomes 0.25f.
     */
    @Override
    public void onFaceU_5_0ColorLevel(int value, int max) {
        super.onFaceU_5_0ColorLevel(value, max);
        activity.beautyHelper.changeFaceU_5_0ColorLevel(value / (float) max);
    }

    /**
     * Face shape arrives as one int, not a value/max pair, and is passed on as that int without
     * scaling.
     */
    @Override
    public void onFaceU_5_0FaceShape(int shapeValue) {
        super.onFaceU_5_0FaceShape(shapeValue);
        activity.beautyHelper.changeFaceU_5_0FaceShape(shapeValue);
    }

    @Override
    public void onFaceU_5_0CheekThin(int value, int max) {
        super.onFaceU_5_0CheekThin(value, max);
        // Cheek thinning is normalised like the other pairs; value 100 with max 100 gives 1.0f,
        // the top of the range whenever value does not exceed max.
        activity.beautyHelper.changeFaceU_5_0CheekThin(value / (float) max);
    }

    /**
     * This is a second String filter route, with the same pass-through as the earlier filter
     * callback but to a separate helper method.
     */
    @Override
    public void onFaceU_5_3Filter(String filter) {
        super.onFaceU_5_3Filter(filter);
        activity.beautyHelper.changeFaceU_5_3Filter(filter);
    }
}

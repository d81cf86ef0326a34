/*
 * Relays each beauty-setting change from the beauty panel to the call activity's beautyHelper,
 * with one override per setting. Each override first runs the superclass handler and then passes
 * the value on. Float values pass straight through. Int values that come with a max are turned
 * into the fraction progress/max. Int values without a max, and filter names, pass unchanged. The
 * listener holds only the activity it was built with and reads activity.beautyHelper on every
 * call, so that field must be set before any change arrives.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.ksy.BeautyChangeListener;

class OtoCallBeautyListener extends BeautyChangeListener {
    final OtoCallActivity activity;

    OtoCallBeautyListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBaseGrind(float progress) {
        super.onBaseGrind(progress);
        activity.beautyHelper.changeBaseGrind(progress);
    }

    @Override
    public void onBaseRed(float progress) {
        super.onBaseRed(progress);
        activity.beautyHelper.changeBaseRed(progress);
    }

    @Override
    public void onBaseWhite(float progress) {
        super.onBaseWhite(progress);
        activity.beautyHelper.changeBaseWhite(progress);
    }

    @Override
    public void onFaceU_5_0FaceShapeLevel(int progress, int max) {
        super.onFaceU_5_0FaceShapeLevel(progress, max);
        // The cast makes the division floating point: 30 of max 100 gives 0.3, where integer
        // division would give 0. A max of 0 does not throw; it gives Infinity, or NaN when
        // progress is also 0.
        activity.beautyHelper.changeFaceU_5_0FaceShapeLevel((float) progress / max);
    }

    @Override
    public void onFaceU_5_0FilterLevel(int progress, int max) {
        super.onFaceU_5_0FilterLevel(progress, max);
        // Same scaling as the face-shape level: 50 of max 200 gives 0.25.
        activity.beautyHelper.changeFaceU_5_0FilterLevel((float) progress / max);
    }

    @Override
    public void onFaceU_5_0RedLevel(int progress, int max) {
        super.onFaceU_5_0RedLevel(progress, max);
        // Same progress/max scaling; 100 of max 100 gives 1.0.
        activity.beautyHelper.changeFaceU_5_0RedLevel((float) progress / max);
    }

    @Override
    public void onFaceU_5_3EyeBright(float progress) {
        super.onFaceU_5_3EyeBright(progress);
        // Float settings are forwarded as given, with no clamping to any range here.
        activity.beautyHelper.changeFaceU_5_3EyeBright(progress);
    }

    @Override
    public void onFaceU_5_3EyeEnlarge(float progress) {
        super.onFaceU_5_3EyeEnlarge(progress);
        activity.beautyHelper.changeFaceU_5_3EyeEnlarge(progress);
    }

    @Override
    public void onFaceU_5_3FaceShape(float progress) {
        super.onFaceU_5_3FaceShape(progress);
        activity.beautyHelper.changeFaceU_5_3FaceShape(progress);
    }

    @Override
    public void onFaceU_5_3FilterLevel(float progress) {
        super.onFaceU_5_3FilterLevel(progress);
        activity.beautyHelper.changeFaceU_5_3FilterLevel(progress);
    }

    @Override
    public void onFaceU_5_3HeavyBlur(float progress) {
        super.onFaceU_5_3HeavyBlur(progress);
        activity.beautyHelper.changeFaceU_5_3HeavyBlur(progress);
    }

    @Override
    public void onFaceU_5_3IntensityChin(float progress) {
        super.onFaceU_5_3IntensityChin(progress);
        activity.beautyHelper.changeFaceU_5_3IntensityChin(progress);
    }

    @Override
    public void onFaceU_5_3IntensityForehead(float progress) {
        super.onFaceU_5_3IntensityForehead(progress);
        activity.beautyHelper.changeFaceU_5_3IntensityForehead(progress);
    }

    @Override
    public void onFaceU_5_3IntensityMouth(float progress) {
        super.onFaceU_5_3IntensityMouth(progress);
        activity.beautyHelper.changeFaceU_5_3IntensityMouth(progress);
    }

    @Override
    public void onFaceU_5_3IntensityNose(float progress) {
        super.onFaceU_5_3IntensityNose(progress);
        activity.beautyHelper.changeFaceU_5_3IntensityNose(progress);
    }

    @Override
    public void onFaceU_5_3RedLevel(float progress) {
        super.onFaceU_5_3RedLevel(progress);
        activity.beautyHelper.changeFaceU_5_3RedLevel(progress);
    }

    @Override
    public void onFaceU_5_3SkinDetect(float progress) {
        super.onFaceU_5_3SkinDetect(progress);
        activity.beautyHelper.changeFaceU_5_3SkinDetect(progress);
    }

    @Override
    public void onFaceU_5_3ToothWhiten(float progress) {
        super.onFaceU_5_3ToothWhiten(progress);
        activity.beautyHelper.changeFaceU_5_3ToothWhiten(progress);
    }

    @Override
    public void onFaceU_5_0Filter(String name) {
        super.onFaceU_5_0Filter(name);
        // The filter is picked by name, and the string is passed on unchanged.
        activity.beautyHelper.changeFaceU_5_0Filter(name);
    }

    @Override
    public void onFaceU_5_0BlurLevel(int progress) {
        super.onFaceU_5_0BlurLevel(progress);
        // Unlike the sliders that come with a max, this int level is handed on as the raw step
        // value without scaling.
        activity.beautyHelper.changeFaceU_5_0BlurLevel(progress);
    }

    @Override
    public void onFaceU_5_0EnlargeEye(int progress, int max) {
        super.onFaceU_5_0EnlargeEye(progress, max);
        // Scaled like the other max-based sliders; 10 of max 40 gives 0.25.
        activity.beautyHelper.changeFaceU_5_0EnlargeEye((float) progress / max);
    }

    @Override
    public void onFaceU_5_3BlurLevel(float progress) {
        super.onFaceU_5_3BlurLevel(progress);
        activity.beautyHelper.changeFaceU_5_3BlurLevel(progress);
    }

    @Override
    public void onFaceU_5_3CheekThin(float progress) {
        super.onFaceU_5_3CheekThin(progress);
        activity.beautyHelper.changeFaceU_5_3CheekThin(progress);
    }

    @Override
    public void onFaceU_5_3ColorLevel(float progress) {
        super.onFaceU_5_3ColorLevel(progress);
        activity.beautyHelper.changeFaceU_5_3ColorLevel(progress);
    }


    @Override
    public void onFaceU_5_0ALLBlurLevel(int progress) {
        super.onFaceU_5_0ALLBlurLevel(progress);
        // The raw int goes on unchanged, with no max to divide by.
        activity.beautyHelper.changeFaceU_5_0ALLBlurLevel(progress);
    }

    @Override
    public void onFaceU_5_0ColorLevel(int progress, int max) {
        super.onFaceU_5_0ColorLevel(progress, max);
        // Same progress/max conversion to a fraction.
        activity.beautyHelper.changeFaceU_5_0ColorLevel((float) progress / max);
    }

    @Override
    public void onFaceU_5_0FaceShape(int progress) {
        super.onFaceU_5_0FaceShape(progress);
        // Passed as a raw int, unlike onFaceU_5_0FaceShapeLevel above, which is scaled by its max.
        activity.beautyHelper.changeFaceU_5_0FaceShape(progress);
    }


    @Override
    public void onFaceU_5_0CheekThin(int progress, int max) {
        super.onFaceU_5_0CheekThin(progress, max);
        // Same progress/max conversion; 0 of any nonzero max gives 0.0.
        activity.beautyHelper.changeFaceU_5_0CheekThin((float) progress / max);
    }

    @Override
    public void onFaceU_5_3Filter(String name) {
        super.onFaceU_5_3Filter(name);
        // The filter for this set of settings is also chosen by name and passed through as is.
        activity.beautyHelper.changeFaceU_5_3Filter(name);
    }
}

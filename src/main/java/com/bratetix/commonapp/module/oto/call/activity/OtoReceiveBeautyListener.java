/*
 * Forwards each beauty-setting change from the beauty panel to the receiving activity's
 * beautyHelper after the superclass handler runs. Callbacks for the 5.3 FaceU settings and for
 * base grind, red and white already carry a float level and pass it unchanged. The 5.0 FaceU
 * sliders that report progress and max are turned into the fraction progress/max before
 * forwarding, for example 30 of 100 becomes 0.3. The 5.0 filter name, both 5.0 blur levels and the
 * 5.0 face shape keep their original string or int values.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.ksy.BeautyChangeListener;

class OtoReceiveBeautyListener extends BeautyChangeListener {
    private final OtoReceiveActivity activity;

    OtoReceiveBeautyListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeBaseGrind(float level) {
        // Super is called first in every override, so any base-class handling happens before the
        // helper sees the value.
        super.onChangeBaseGrind(level);
        activity.beautyHelper.changeBaseGrind(level);
    }

    @Override
    public void onChangeBaseRed(float level) {
        super.onChangeBaseRed(level);
        activity.beautyHelper.changeBaseRed(level);
    }

    @Override
    public void onChangeBaseWhite(float whiteLevel) {
        super.onChangeBaseWhite(whiteLevel);
        activity.beautyHelper.changeBaseWhite(whiteLevel);
    }

    @Override
    public void onChangeFaceU_5_0Filter(String filter) {
        super.onChangeFaceU_5_0Filter(filter);
        // Filter choices arrive as names, not levels, and are passed through as given.
        activity.beautyHelper.changeFaceU_5_0Filter(filter);
    }

    @Override
    public void onChangeFaceU_5_0ALLBlurLevel(int blurlevel) {
        super.onChangeFaceU_5_0ALLBlurLevel(blurlevel);
        // The all-blur and plain blur levels are separate helper calls, both taking the int level
        // without scaling.
        activity.beautyHelper.changeFaceU_5_0ALLBlurLevel(blurlevel);
    }

    @Override
    public void onChangeFaceU_5_0BlurLevel(int blurlevel) {
        super.onChangeFaceU_5_0BlurLevel(blurlevel);
        activity.beautyHelper.changeFaceU_5_0BlurLevel(blurlevel);
    }

    @Override
    public void onChangeFaceU_5_3Filter(String filter) {
        super.onChangeFaceU_5_3Filter(filter);
        activity.beautyHelper.changeFaceU_5_3Filter(filter);
    }

    @Override
    public void onChangeFaceU_5_0CheekThin(int progress, int max) {
        super.onChangeFaceU_5_0CheekThin(progress, max);
        // Casting max to float makes this a float division; with int division, 50 of 100 would
        // give 0 instead of 0.5.
        float value = progress / (float) max;
        activity.beautyHelper.changeFaceU_5_0CheekThin(value);
    }

    @Override
    public void onChangeFaceU_5_0ColorLevel(int progress, int max) {
        super.onChangeFaceU_5_0ColorLevel(progress, max);
        // Same scaling as cheek thinning: progress 80 with max 100 reaches the helper as 0.8.
        float value = progress / (float) max;
        activity.beautyHelper.changeFaceU_5_0ColorLevel(value);
    }

    @Override
    public void onChangeFaceU_5_0EnlargeEye(int progress, int max) {
        super.onChangeFaceU_5_0EnlargeEye(progress, max);
        // Eye enlargement is scaled the same way, so progress 100 of max 100 gives 1.0, the top of
        // the range.
        float value = progress / (float) max;
        activity.beautyHelper.changeFaceU_5_0EnlargeEye(value);
    }

    @Override
    public void onChangeFaceU_5_0FaceShape(int value) {
        super.onChangeFaceU_5_0FaceShape(value);
        // Face shape is passed as the raw int, unlike the face shape level below, which is scaled
        // to a fraction.
        activity.beautyHelper.changeFaceU_5_0FaceShape(value);
    }

    @Override
    public void onChangeFaceU_5_3BlurLevel(float level) {
        super.onChangeFaceU_5_3BlurLevel(level);
        activity.beautyHelper.changeFaceU_5_3BlurLevel(level);
    }

    @Override
    public void onChangeFaceU_5_0FaceShapeLevel(int progress, int max) {
        super.onChangeFaceU_5_0FaceShapeLevel(progress, max);
        // Progress 25 of max 50 reaches the helper as 0.5.
        float value = progress / (float) max;
        activity.beautyHelper.changeFaceU_5_0FaceShapeLevel(value);
    }

    @Override
    public void onChangeFaceU_5_3CheekThin(float level) {
        super.onChangeFaceU_5_3CheekThin(level);
        activity.beautyHelper.changeFaceU_5_3CheekThin(level);
    }

    @Override
    public void onChangeFaceU_5_0FilterLevel(int progress, int max) {
        super.onChangeFaceU_5_0FilterLevel(progress, max);
        // The filter strength is scaled to 0..1, while the filter itself is chosen by name in a
        // separate callback.
        float value = progress / (float) max;
        activity.beautyHelper.changeFaceU_5_0FilterLevel(value);
    }

    @Override
    public void onChangeFaceU_5_3ColorLevel(float level) {
        super.onChangeFaceU_5_3ColorLevel(level);
        activity.beautyHelper.changeFaceU_5_3ColorLevel(level);
    }

    @Override
    public void onChangeFaceU_5_0RedLevel(int progress, int max) {
        super.onChangeFaceU_5_0RedLevel(progress, max);
        // Red level uses the same progress-over-max scaling; progress 0 gives 0.0 whatever max is.
        float value = progress / (float) max;
        activity.beautyHelper.changeFaceU_5_0RedLevel(value);
    }

    @Override
    public void onChangeFaceU_5_3EyeBright(float level) {
        super.onChangeFaceU_5_3EyeBright(level);
        activity.beautyHelper.changeFaceU_5_3EyeBright(level);
    }

    @Override
    public void onChangeFaceU_5_3EyeEnlarge(float level) {
        super.onChangeFaceU_5_3EyeEnlarge(level);
        activity.beautyHelper.changeFaceU_5_3EyeEnlarge(level);
    }

    @Override
    public void onChangeFaceU_5_3FaceShape(float level) {
        super.onChangeFaceU_5_3FaceShape(level);
        activity.beautyHelper.changeFaceU_5_3FaceShape(level);
    }

    @Override
    public void onChangeFaceU_5_3FilterLevel(float level) {
        super.onChangeFaceU_5_3FilterLevel(level);
        activity.beautyHelper.changeFaceU_5_3FilterLevel(level);
    }

    @Override
    public void onChangeFaceU_5_3HeavyBlur(float level) {
        super.onChangeFaceU_5_3HeavyBlur(level);
        activity.beautyHelper.changeFaceU_5_3HeavyBlur(level);
    }

    @Override
    public void onChangeFaceU_5_3IntensityChin(float level) {
        super.onChangeFaceU_5_3IntensityChin(level);
        activity.beautyHelper.changeFaceU_5_3IntensityChin(level);
    }

    @Override
    public void onChangeFaceU_5_3IntensityForehead(float level) {
        super.onChangeFaceU_5_3IntensityForehead(level);
        activity.beautyHelper.changeFaceU_5_3IntensityForehead(level);
    }

    @Override
    public void onChangeFaceU_5_3IntensityMouth(float level) {
        super.onChangeFaceU_5_3IntensityMouth(level);
        activity.beautyHelper.changeFaceU_5_3IntensityMouth(level);
    }

    @Override
    public void onChangeFaceU_5_3IntensityNose(float level) {
        super.onChangeFaceU_5_3IntensityNose(level);
        activity.beautyHelper.changeFaceU_5_3IntensityNose(level);
    }

    @Override
    public void onChangeFaceU_5_3RedLevel(float level) {
        super.onChangeFaceU_5_3RedLevel(level);
        activity.beautyHelper.changeFaceU_5_3RedLevel(level);
    }

    @Override
    public void onChangeFaceU_5_3SkinDetect(float level) {
        super.onChangeFaceU_5_3SkinDetect(level);
        activity.beautyHelper.changeFaceU_5_3SkinDetect(level);
    }

    @Override
    public void onChangeFaceU_5_3ToothWhiten(float level) {
        super.onChangeFaceU_5_3ToothWhiten(level);
        activity.beautyHelper.changeFaceU_5_3ToothWhiten(level);
    }
}

/*
 * Drives the FaceUnity beauty filter on a KSY streamer. Settings live in a FaceUBeautyConfig_5_0
 * that initRoomBeauty loads from the context. Most change methods write one config field and then
 * re-push the whole config to the ImgFaceunityFilter. The filter is built and registered as the
 * streamer's extra image filter the first time beauty is switched on. Beauty type 0 means on and
 * -1 means off. initRoomBeauty must run before the change methods, because they read the config
 * without a null check.
 */
package com.bratetix.beauty;

import android.content.Context;

import com.bratetix.beauty.kit.ImgFaceunityFilter;
import com.bratetix.ksy.BeautyConfigImp;
import com.bratetix.ksy.KsyBeautyController;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

public class BeautyHelper extends KsyBeautyController {
    public static final int BEAUTY_VERSION = 1;
    private FaceUBeautyConfig_5_0 mFaceUBeautyConfig;
    private ImgFaceunityFilter mImgFaceunityFilter;
    private boolean isBeautyOn = true;

    public BeautyHelper(KSYStreamerJava publisher) {
        super(publisher);
    }

    /**
     * 改变faceU美颜的参数
     */
    private void changeFaceU_5_0Params() {
        //镜像
        mPublisher.setFrontCameraMirror(mFaceUBeautyConfig.mMirrorPush);
        // The streamer mirror flag is set even when no filter exists. The block below then
        // rewrites every filter setting on each call. Heavy blur, eye brightening, tooth whitening
        // and the chin, forehead, nose and mouth intensities are fixed values and are not read
        // from the config.
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.setHeavyBlur(0.0f);
            mImgFaceunityFilter.setEyeBright(0.0f);
            mImgFaceunityFilter.setToothWhiten(0.0f);
            mImgFaceunityFilter.setIntensityChin(0.5f);
            mImgFaceunityFilter.setIntensityForehead(0.5f);
            mImgFaceunityFilter.setIntensityNose(0.0f);
            mImgFaceunityFilter.setIntensityMouth(0.5f);
            //全部磨皮
            mImgFaceunityFilter.setALLBlurLevel(mFaceUBeautyConfig.mFaceBeautyALLBlurLevel);
            //设置滤镜等级
            mImgFaceunityFilter.setFilterLevel(mFaceUBeautyConfig.mFilterLevel);
            //脸型
            mImgFaceunityFilter.setFaceShape(mFaceUBeautyConfig.mFaceShape);
            mImgFaceunityFilter.setFaceShapeLevel(mFaceUBeautyConfig.mFaceShapeLevel);
            //原生磨皮
            if (mFaceUBeautyConfig.mFaceBeautyBlurLevel > 1.0f) {
                mFaceUBeautyConfig.mFaceBeautyBlurLevel = 1.0f;
            }
            mImgFaceunityFilter.setBeautyBlurLevel(mFaceUBeautyConfig.mFaceBeautyBlurLevel);
            mImgFaceunityFilter.setBeautyRedLevel(mFaceUBeautyConfig.mFaceBeautyRedLevel);
            mImgFaceunityFilter.setBeautyColorLevel(mFaceUBeautyConfig.mFaceBeautyColorLevel);
            //瘦脸
            mImgFaceunityFilter.setBeautyCheekLevel(mFaceUBeautyConfig.mFaceBeautyCheekThin);
            //大眼
            mImgFaceunityFilter.setBeautyEyeLevel(mFaceUBeautyConfig.mFaceBeautyEnlargeEye);
        }
    }


    @Override
    public void changeFaceU_5_0ALLBlurLevel(int beautyValue) {
        mFaceUBeautyConfig.mFaceBeautyALLBlurLevel = beautyValue;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0BlurLevel(int beautyLevel) {
        // Divides the integer slider by 6: a value of 3 gives 0.5 and 6 gives 1.0.
        mFaceUBeautyConfig.mFaceBeautyBlurLevel = beautyLevel / 6f;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0CheekThin(float beautyLevel) {
        // The float setters double their input before storing it, so 0.25 is stored and applied as
        // 0.5.
        mFaceUBeautyConfig.mFaceBeautyCheekThin = 2 * beautyLevel;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0ColorLevel(float beautyLevel) {
        mFaceUBeautyConfig.mFaceBeautyColorLevel = 2 * beautyLevel;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0EnlargeEye(float beautyLevel) {
        mFaceUBeautyConfig.mFaceBeautyEnlargeEye = 2 * beautyLevel;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0FaceShape(int faceShape) {
        mFaceUBeautyConfig.mFaceShape = faceShape;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0FaceShapeLevel(float level) {
        mFaceUBeautyConfig.mFaceShapeLevel = level;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0Filter(String name) {
        // The name goes straight to the filter and is not stored in the config, so
        // changeFaceU_5_0Params never re-applies it and it is not saved.
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.setBeautyFilter(name);
        }
    }

    @Override
    public void changeFaceU_5_0FilterLevel(float filterValue) {
        // Stored for later re-pushes and applied directly, without a full parameter refresh.
        mFaceUBeautyConfig.mFilterLevel = filterValue;
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.setFilterLevel(filterValue);
        }
    }

    @Override
    public void changeFaceU_5_0RedLevel(float beautyLevel) {
        mFaceUBeautyConfig.mFaceBeautyRedLevel = 2 * beautyLevel;
        changeFaceU_5_0Params();
    }

    @Override
    public BeautyConfigImp getBeautyConfig() {
        return mFaceUBeautyConfig;
    }

    @Override
    public void initRoomBeauty(Context context) {
        // The config object is kept across repeated calls and only reloaded. mContext must be set
        // before turnOnFaceU_5_0Beauty, which builds the filter with it.
        if (mFaceUBeautyConfig == null) {
            mFaceUBeautyConfig = new FaceUBeautyConfig_5_0();
        }
        mContext = context;
        mFaceUBeautyConfig.getBeautyConfig(context);
        turnOnFaceU_5_0Beauty();
    }

    @Override
    public boolean isBeautyOn() {
        return isBeautyOn;
    }

    @Override
    public boolean isMirror() {
        return mFaceUBeautyConfig.mMirrorPush;
    }

    @Override
    public void onCameraToggle() {
        if (mImgFaceunityFilter != null) {
            //翻转摄像头时进行镜像处理
            if (mPublisher.isFrontCamera()) {
                mImgFaceunityFilter.setMirror(true);
            } else {
                mImgFaceunityFilter.setMirror(false);
            }
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Releases and drops the filter, then clears the publisher and context held by the base
        // controller.
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.outRelease();
            mImgFaceunityFilter = null;
        }
        mPublisher = null;
        mContext = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPreviewSizeChange() {//每次预览大小变化都需要通知
        if (mImgFaceunityFilter != null) {
            // Keeps the filter's target size equal to the current preview size.
            mImgFaceunityFilter.setTargetSize(mPublisher.getPreviewWidth(), mPublisher.getPreviewHeight());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void saveRoomBeautyConfig(Context context) {
        if (mFaceUBeautyConfig != null) {
            mFaceUBeautyConfig.saveBeautyConfig(context);

        }
    }

    @Override
    public void turnOffBeauty() {
        turnOffFaceU_5_0Beauty();
    }

    /**
     * 关闭faceU5.0美颜
     */
    @Override
    public void turnOffFaceU_5_0Beauty() {
        // Type -1 switches the effect off but leaves the filter registered. The filter must
        // already exist, so beauty must have been turned on at least once.
        isBeautyOn = false;
        mImgFaceunityFilter.setBeautyType(-1);
    }

    @Override
    public void turnOffFaceU_5_0Mirror() {
        mFaceUBeautyConfig.mMirrorPush = false;
        changeFaceU_5_0Params();
    }

    @Override
    public void turnOffFaceU_5_3Mirror() {
        // Same as the 5_0 variant: both set only the push mirror flag and re-push the parameters.
        mFaceUBeautyConfig.mMirrorPush = false;
        changeFaceU_5_0Params();
    }

    @Override
    public void turnOffMirror() {
        turnOffFaceU_5_0Mirror();
    }

    @Override
    public void turnOnBeauty() {
        turnOnFaceU_5_0Beauty();
    }

    /**
     * 开启faceU5.0美颜
     */
    @Override
    public void turnOnFaceU_5_0Beauty() {
        isBeautyOn = true;
        // The filter is created and attached only once. Later calls reuse it, set type 0, and then
        // re-apply the config, preview size and camera mirroring in that order.
        if (mImgFaceunityFilter == null) {
            mImgFaceunityFilter = new ImgFaceunityFilter(mContext, mPublisher.getGLRender(), mPublisher);
            mPublisher.getImgTexFilterMgt().setExtraFilter(mImgFaceunityFilter);
        }
        mImgFaceunityFilter.setBeautyType(0);
        changeFaceU_5_0Params();
        onPreviewSizeChange();
        onCameraToggle();
    }

    @Override
    public void turnOnFaceU_5_0Mirror() {
        mFaceUBeautyConfig.mMirrorPush = true;
        changeFaceU_5_0Params();
    }

    @Override
    public void turnOnFaceU_5_3Mirror() {
        mFaceUBeautyConfig.mMirrorPush = true;
        changeFaceU_5_0Params();
    }

    @Override
    public void turnOnMirror() {
        turnOnFaceU_5_0Mirror();
    }

    /**
     * 更新faceu 参数
     */
    @Override
    public void updateFaceunitParams() {
        // Does the same as onPreviewSizeChange followed by onCameraToggle, and is skipped while no
        // filter exists.
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.setTargetSize(mPublisher.getPreviewWidth(), mPublisher.getPreviewHeight());
            onCameraToggle();
        }
    }
}

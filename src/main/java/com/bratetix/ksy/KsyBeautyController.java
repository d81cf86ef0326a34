/*
 * Drives the basic beauty filter of a KSYStreamerJava publisher: skin smoothing, whitening,
 * ruddiness and front camera mirroring. The values live in a BaseBeautyConfig that initBaseBeauty
 * creates and loads; it then calls turnOnBaseBeauty to install a filter and apply them. Each
 * change method writes one value into that config and calls changeBaseParams, which pushes the
 * mirror flag and all three ratios to the publisher again. initBaseBeauty has to run before the
 * change methods, isMirror and the mirror toggles, since they read the config without a null
 * check. saveBaseBeautyConfig and getBeautyConfig tolerate an unset config.
 */
package com.bratetix.ksy;

import android.app.Activity;
import android.content.Context;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

public class KsyBeautyController {
    public static final int BEAUTY_VERSION = 0;

    /**
     * 是否开启美颜
     */
    private boolean isBeautyOn = true;
    /**
     * Activity
     */
    protected Activity mActivity;
    /**
     * context
     */
    protected Context mContext;
    /**
     * publisher
     */
    protected KSYStreamerJava mPublisher;


    /**
     * 构造
     *
     * @param mPublisher
     */
    public KsyBeautyController(KSYStreamerJava mPublisher) {
        // The publisher is kept for the controller's whole life and every filter and mirror call
        // goes through it, so it must not be null.
        this.mPublisher = mPublisher;
    }

    /**
     * 是否是镜像
     */
    public boolean isMirror() {
        // Reads the stored flag, not the publisher, so it reflects the last value set through this
        // controller or loaded by initBaseBeauty.
        return mBeautyConfig.mMirrorPush;
    }

    /**
     * 修改预览size
     */
    public void onPreviewSizeChange() {

    }

    /**
     * 跟随activity生命周期
     */
    public void onResume() {

    }

    /**
     * 跟随activity生命周期
     */
    public void onPause() {

    }

    /**
     * 跟随activity生命周期
     */
    public void onDestory() {

    }

    /**
     * 初始化Activity
     */
    public void initActivity(Activity activity) {

    }

    /**
     * 初始化直播间美颜
     */
    public void initRoomBeauty(Context context) {

    }

    /**
     * 保存直播中美颜参数
     */
    public void saveRoomBeautyConfig(Context context) {

    }

    //------------------------------------- 基础美颜Base-----------------------------------------------------------------
//------------------------------------- 基础美颜Base-----------------------------------------------------------------
//------------------------------------- 基础美颜Base-----------------------------------------------------------------
    /**
     * 基础美颜配置
     */
    private BaseBeautyConfig mBeautyConfig;


    /**
     * Cached first filter from the publisher's filter list. Turning beauty on or off clears it, so
     * the next changeBaseParams looks the filter up again instead of using one that was replaced.
     */
    private ImgFilterBase mImgFilter;

    /**
     * 改变参数
     */
    private void changeBaseParams() {
        // The mirror flag is applied first and independently of any filter, so mirroring changes
        // take effect even when no filter is found.
        mPublisher.setFrontCameraMirror(mBeautyConfig.mMirrorPush);
        if (mImgFilter == null && !mPublisher.getImgTexFilterMgt().getFilter().isEmpty()) {
            // Skips an empty filter list; assumes the first item is an ImgFilterBase, and
            // another type fails the cast.
            mImgFilter = (ImgFilterBase) mPublisher.getImgTexFilterMgt().getFilter().get(0);
        }
        if (mImgFilter != null) {
            if (mImgFilter.isGrindRatioSupported()) {
                // Stored values are divided by 100, so a stored 60 becomes a ratio of 0.6. Each
                // ratio is set only when the filter reports support for it.
                mImgFilter.setGrindRatio(mBeautyConfig.nowGrind / 100.0F);
            }

            if (mImgFilter.isWhitenRatioSupported()) {
                mImgFilter.setWhitenRatio(mBeautyConfig.nowWhite / 100.0F);
            }

            if (mImgFilter.isRuddyRatioSupported()) {
                // Ruddiness maps to a range centred on zero: a stored 0 gives -1, 50 gives 0, 75
                // gives 0.5 and 100 gives 1.
                mImgFilter.setRuddyRatio(mBeautyConfig.nowRed / 50.0F - 1.0F);
            }
        }

    }

    /**
     * 获取美颜配置
     */
    public BeautyConfigImp getBeautyConfig() {
        return mBeautyConfig;
    }

    /**
     * 保存基础美颜配置
     *
     * @param context 保存美颜配置参数
     */
    public void saveBaseBeautyConfig(Context context) {
        // Without a prior initBaseBeauty there is no config and nothing is saved.
        if (mBeautyConfig != null) {
            mBeautyConfig.saveBaseBeautyConfig(context);
        }
    }

    /**
     * 初始化基础美颜
     */
    public void initBaseBeauty(Context context) {
        // An existing config object is reused, so repeated calls keep the same instance and only
        // reload its values before beauty is switched on.
        if (mBeautyConfig == null) {
            mBeautyConfig = new BaseBeautyConfig();
        }
        mBeautyConfig.getBaseBeautyConfig(context);
        turnOnBaseBeauty();
    }

    /**
     * 立即生效美颜
     */
    public void turnOnBaseBeauty() {
        isBeautyOn = true;
        // Installs the filter selected by the constant 23 on the publisher's GL render. It then
        // drops the cached filter, so changeBaseParams fetches the newly installed one and applies
        // the current config to it.
        mPublisher.getImgTexFilterMgt().setFilter(mPublisher.getGLRender(), 23);
        mImgFilter = null;
        changeBaseParams();
    }

    /**
     * 关闭美颜
     */
    public void turnOffBaseBeauty() {
        isBeautyOn = false;
        // Clears the publisher's filter and the cache, while the config keeps its values, so a
        // later turnOnBaseBeauty restores them.
        mPublisher.getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        mImgFilter = null;
    }

    /**
     * 立即生效美白
     */
    public void changeBaseWhite(float nowWhite) {
        // Each change method stores one value and then re-applies the whole config, so the mirror
        // flag and the other two ratios are pushed again as well.
        mBeautyConfig.nowWhite = nowWhite;
        changeBaseParams();
    }

    /**
     * 立即生效红润
     */
    public void changeBaseRed(float nowRed) {
        mBeautyConfig.nowRed = nowRed;
        changeBaseParams();
    }

    /**
     * 立即生效磨皮
     */
    public void changeBaseGrind(float nowGrind) {
        mBeautyConfig.nowGrind = nowGrind;
        changeBaseParams();
    }

    /**
     * 开启镜像
     */
    public void turnOnBaseMirror() {
        // Mirror toggles also go through changeBaseParams, which re-applies the ratios whenever a
        // filter is present.
        mBeautyConfig.mMirrorPush = true;
        changeBaseParams();
    }

    /**
     * 关闭镜像
     */
    public void turnOffBaseMirror() {
        mBeautyConfig.mMirrorPush = false;
        changeBaseParams();
    }

    /**
     * Reports the flag set by the last turnOnBaseBeauty or turnOffBaseBeauty call; it starts true
     * before either one runs.
     */
    public boolean isBeautyOn() {
        return isBeautyOn;
    }



//------------------------------------- 基础美颜Base-----------------------------------------------------------------

//------------------------------------- faceU美颜 -------------------------------------------------------------------
//------------------------------------- faceU美颜 -------------------------------------------------------------------

    //**以下为5.0版本提供的接口**//

    /**
     * 表示整个fu开关
     */
    public void turnOnFaceU_5_0Beauty() {

    }

    public void turnOffFaceU_5_0Beauty() {

    }

    public void onCameraToggle() {

    }

    public void updateFaceunitParams() {


    }

    /**
     * 美颜相关
     */
    public void turnOnFaceU_5_0Mirror() {

    }

    public void turnOffFaceU_5_0Mirror() {

    }

    public void changeFaceU_5_0EnlargeEye(float enlarge) {


    }

    public void changeFaceU_5_0BlurLevel(int blurLevel) {


    }

    public void changeFaceU_5_0ColorLevel(float colorLevel) {

    }

    public void changeFaceU_5_0RedLevel(float redLevel) {

    }

    public void changeFaceU_5_0CheekThin(float cheekThin) {

    }

    public void changeFaceU_5_0FaceShape(int faceShape) {

    }

    public void changeFaceU_5_0FaceShapeLevel(float level) {


    }

    public void changeFaceU_5_0ALLBlurLevel(int blurLevel) {

    }

    /**
     * 滤镜相关
     */
    public void changeFaceU_5_0Filter(String filterName) {

    }

    public void changeFaceU_5_0FilterLevel(float progress) {

    }

    private void changeFaceU_5_0Params() {

    }

    /**
     * 总控制开启关闭
     */
    public void turnOnBeauty() {
    }

    public void turnOffBeauty() {
    }

    public void turnOnMirror() {

    }

    public void turnOffMirror() {

    }

//----------------------------------FU5.3 Step----------------------------------------------------------//
//----------------------------------FU5.3 Step----------------------------------------------------------//
//----------------------------------FU5.3 Step----------------------------------------------------------//
//----------------------------------FU5.3 Step----------------------------------------------------------//
//----------------------------------FU5.3 Step----------------------------------------------------------//
//----------------------------------FU5.3 Step----------------------------------------------------------//

    public void changeFaceU_5_3FaceShape(float value) {

    }


    public void changeFaceU_5_3EyeEnlarge(float value) {

    }

    public void changeFaceU_5_3CheekThin(float value) {

    }


    public void changeFaceU_5_3IntensityChin(float value) {

    }


    public void changeFaceU_5_3IntensityForehead(float value) {

    }


    public void changeFaceU_5_3IntensityNose(float value) {

    }


    public void changeFaceU_5_3IntensityMouth(float value) {

    }


    public void changeFaceU_5_3SkinDetect(float value) {

    }


    public void changeFaceU_5_3HeavyBlur(float value) {

    }


    public void changeFaceU_5_3BlurLevel(float value) {

    }


    public void changeFaceU_5_3ColorLevel(float value) {
    }


    public void changeFaceU_5_3RedLevel(float value) {
    }


    public void changeFaceU_5_3EyeBright(float value) {
    }


    public void changeFaceU_5_3ToothWhiten(float value) {

    }

    public void changeFaceU_5_3FilterLevel(float value) {

    }


    public void changeFaceU_5_3Filter(String filter) {

    }

    public void turnOnFaceU_5_3Beauty() {

    }

    public void turnOffFaceU_5_3Beauty() {

    }

    public void turnOnFaceU_5_3Mirror() {

    }

    public void turnOffFaceU_5_3Mirror() {

    }

    //------------------------------------- kiwi美颜 --------------------------------------------------------------------------------
//------------------------------------- kiwi美颜 --------------------------------------------------------------------------------
    public void turnOnKiwiMirror() {

    }

    public void turnOnKiwiBeauty() {

    }

    public void turnOffKiwiMirror() {

    }

    public void turnOffKiwiBeauty() {

    }

}

/*
 * Stand-in for the KSY image filter base (a renderer: it draws nothing). The built-in beauty
 * filter keeps the ratios it is given.
 */
package com.ksyun.media.streamer.filter.imgtex;

public class ImgFilterBase {
    private final boolean beauty;
    private float grindRatio;
    private float whitenRatio;
    private float ruddyRatio;

    public ImgFilterBase() {
        this(false);
    }

    ImgFilterBase(boolean beauty) {
        this.beauty = beauty;
    }

    public boolean isGrindRatioSupported() { return beauty; }
    public boolean isWhitenRatioSupported() { return beauty; }
    public boolean isRuddyRatioSupported() { return beauty; }
    public void setGrindRatio(float ratio) { grindRatio = ratio; }
    public void setWhitenRatio(float ratio) { whitenRatio = ratio; }
    public void setRuddyRatio(float ratio) { ruddyRatio = ratio; }
}

/* Stand-in for SVGAPlayer's animation callback (SVGAPlayer is not served on Maven Central). */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}

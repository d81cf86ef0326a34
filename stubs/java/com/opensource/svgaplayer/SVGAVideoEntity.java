/* Stand-in for SVGAPlayer's parsed animation (a renderer's data: it holds no frames here). */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public void release() {
    }
}

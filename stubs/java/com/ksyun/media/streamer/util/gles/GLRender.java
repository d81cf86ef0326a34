/* Stand-in for the KSY GL renderer (a renderer: no drawing here). */
package com.ksyun.media.streamer.util.gles;

public class GLRender {
}

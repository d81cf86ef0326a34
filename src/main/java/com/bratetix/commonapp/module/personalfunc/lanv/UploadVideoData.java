/*
 * Event payload carrying a video file path, which LanVAuthActivity uploads when it receives the
 * event.
 */
package com.bratetix.commonapp.module.personalfunc.lanv;

import java.io.Serializable;

public class UploadVideoData implements Serializable {

    public String path;
}

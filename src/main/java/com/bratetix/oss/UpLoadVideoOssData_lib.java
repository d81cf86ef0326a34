/*
 * Holds only the object name, which uploadVideo copies into a file upload.
 */
package com.bratetix.oss;

/**
 * The object name a video is uploaded under.
 */
public class UpLoadVideoOssData_lib {
    public String tempname;
}

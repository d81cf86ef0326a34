/*
 * Serializable event with one String field, tempname, null until the poster fills it in.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import java.io.Serializable;

/**
 * Upload result posted over EventBus for the OSS upload path; tempname is the uploaded video's
 * name in the bucket.
 */
public class UpLoadVideoOssData implements Serializable {

    public String tempname;
}

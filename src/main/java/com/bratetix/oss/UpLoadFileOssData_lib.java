/*
 * The caller sets tempname before uploading; uploadFile fills tempnamecover when a cover picture
 * goes up with the file.
 */
package com.bratetix.oss;

/**
 * Posted on the EventBus when a file upload has finished: the object name it was stored under,
 * and the name of its cover picture when one went with it.
 */
public class UpLoadFileOssData_lib {
    public String tempname;
    public String tempnamecover;
}

/*
 * Response to a file upload, carrying the file string that comes back.
 */
package com.bratetix.commonapp.pojo.file;

import com.bratetix.commonapp.pojo.ResponseResult;

public class UpLoadFileResponse extends ResponseResult {
    public String file;
}

/*
 * Response holding ImgItem entries in imgs and, separately, a plain list of strings in data.
 */
package com.bratetix.commonapp.pojo.launcher;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LauncerImgResponse extends ResponseResult {
    public ArrayList<ImgItem> imgs;
    public ArrayList<String> data;
}

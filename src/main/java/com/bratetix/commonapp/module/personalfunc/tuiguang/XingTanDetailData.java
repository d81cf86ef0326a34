/*
 * Holds a single text value, detail, as a plain String.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

/**
 * 推广说明文字
 */
public class XingTanDetailData {
    public String detail;
}

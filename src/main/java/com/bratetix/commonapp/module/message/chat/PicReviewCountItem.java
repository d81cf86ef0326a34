/*
 * Serializable, so it can travel in an Intent or Bundle; itemPosition indexes the chat list's
 * rows.
 */
package com.bratetix.commonapp.module.message.chat;

/**
 * The picture at itemPosition may be viewed reviewCount more times; isScreenShot tells that the
 * viewer saw a screenshot taken of it.
 */
public class PicReviewCountItem implements java.io.Serializable {
    public int itemPosition;
    public int reviewCount;
    public boolean isScreenShot;
}

package com.bratetix.commonapp.module.message.chat;

/**
 * The picture at itemPosition may be viewed reviewCount more times.
 */
public class PicReviewCountItem implements java.io.Serializable {
    public int itemPosition;
    public int reviewCount;
}

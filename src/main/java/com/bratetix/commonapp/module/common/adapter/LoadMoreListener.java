/*
 * Callback whose onLoadMore does nothing; subclasses override it to react when a list footer is
 * bound.
 */
package com.bratetix.commonapp.module.common.adapter;

public class LoadMoreListener {

    public void onLoadMore() {
        //do nothing
    }
}

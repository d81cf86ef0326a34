/*
 * Forwards a click on one row to the adapter's poiItemOnClickListener, passing the
 * SearchPoiAdapter.PoiItem that was bound when this listener was built.
 */
package com.bratetix.commonapp.module.search.activity;

import android.view.View;

class PoiItemClickListener2 implements View.OnClickListener {
    final SearchPoiAdapter adapter;
    final SearchPoiAdapter.PoiItem poiItem;

    PoiItemClickListener2(SearchPoiAdapter adapter, SearchPoiAdapter.PoiItem poiItem) {
        this.adapter=adapter;
        this.poiItem=poiItem;
    }

    /**
     * The callback is read at click time, so one set after binding is still used. If it is null,
     * the click does nothing.
     */
    @Override
    public void onClick(View view) {
        if (adapter.poiItemOnClickListener != null) {
            adapter.poiItemOnClickListener.onItemClick(poiItem);
        }
    }
}

/*
 * Copies the text of a tapped search suggestion into the search box of AmapSearchPoiActivity.
 */
package com.bratetix.commonapp.module.search.activity;

class PoiTextFillListener implements SearchPoiAdapter.PoiItemClickListener {
    final AmapSearchPoiActivity activity;

    PoiTextFillListener(AmapSearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SearchPoiAdapter.PoiItem item) {
        activity.searchText.setText(item.text);
    }
}

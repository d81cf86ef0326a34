package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.livelist.LiveListStatus;

/**
 * Posted on EventBus with a page of the search screen's hot lives.
 */
public class SearchHotListStatus extends LiveListStatus {
}

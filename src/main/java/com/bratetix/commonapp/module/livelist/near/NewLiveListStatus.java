package com.bratetix.commonapp.module.livelist.near;

import com.bratetix.commonapp.module.livelist.LiveListStatus;

/**
 * A page of the new live list, posted on EventBus.
 */
public class NewLiveListStatus extends LiveListStatus {
}

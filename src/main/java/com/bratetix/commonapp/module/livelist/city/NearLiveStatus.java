package com.bratetix.commonapp.module.livelist.city;

import com.bratetix.commonapp.module.livelist.LiveListStatus;

/**
 * A page of the nearby live list, posted on EventBus.
 */
public class NearLiveStatus extends LiveListStatus {
}

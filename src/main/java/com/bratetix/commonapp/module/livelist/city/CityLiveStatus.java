package com.bratetix.commonapp.module.livelist.city;

import com.bratetix.commonapp.module.livelist.LiveListStatus;

/**
 * A page of a city's live list, posted on EventBus.
 */
public class CityLiveStatus extends LiveListStatus {
}

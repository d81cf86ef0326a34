package com.bratetix.commonapp.module.livelist.clan;

import com.bratetix.commonapp.module.livelist.LiveListStatus;

/**
 * A page of a clan's live list, posted on EventBus.
 */
public class ClanListStatus extends LiveListStatus {
}

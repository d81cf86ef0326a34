/*
 * Holds the bag's gifts; zipIcon refills the list and showBag draws one cell from each entry.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import com.bratetix.commonapp.pojo.gift.BagGiftData;

import java.util.ArrayList;

/**
 * The gifts in the user's bag, posted on EventBus once the server answers.
 */
class BagListData {
    final ArrayList<BagGiftData> gifts = new ArrayList<>();
}

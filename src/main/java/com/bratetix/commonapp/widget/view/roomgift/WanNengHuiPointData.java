/*
 * A plain holder with one package-visible string field and no behaviour of its own.
 */
package com.bratetix.commonapp.widget.view.roomgift;

/**
 * The user's point balance for the gift panel, posted on EventBus when the server answers.
 */
class WanNengHuiPointData {
    String amount;
}

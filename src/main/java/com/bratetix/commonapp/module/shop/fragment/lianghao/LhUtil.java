/*
 * Removes all non-digits with a regex, so "12 3-4" becomes "1234"; null text throws.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

/** Pretty number text: a number is digits only. */
class LhUtil {
    static String formatLanghao(String text) {
        return text.replaceAll("[^0-9]", "");
    }
}

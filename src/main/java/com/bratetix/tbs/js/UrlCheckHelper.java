package com.bratetix.tbs.js;

/**
 * The url check under the name the js handlers extend; the same check as
 * {@link com.bratetix.tbs.helper.UrlCheckHelper}, which screens also hold it as.
 */
public class UrlCheckHelper extends com.bratetix.tbs.helper.UrlCheckHelper {
}

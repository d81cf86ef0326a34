package com.bratetix.commonapp.module.search.overlay;

/**
 * A place row of the location picker's search (the first row is held by AmapGetLocationActivity).
 */
public class AddressSearchTextEntity {
}

package com.bratetix.commonapp.module.city.list;

/**
 * Posted at launch to have the local city database filled.
 */
public class CityQueryData {
}

package com.bratetix.commonapp.module.city.activity;

/**
 * Posted when the city list has been read from the database.
 */
public class CityListData {
}

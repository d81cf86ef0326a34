/*
 * Plain holder of a province's code, name and cities; provinces, cities and areas nest three
 * levels deep.
 */
package com.bratetix.commonapp.module.city.cityjson;

import java.util.ArrayList;

/**
 * A province of the bundled city JSON, with its cities.
 */
public class ProvinceJson {
    public String code;
    public String name;
    public ArrayList<CityJson> cityList;
}

/*
 * Plain holder of a city's code, its name and its areas in areaList.
 */
package com.bratetix.commonapp.module.city.cityjson;

import java.util.ArrayList;

/**
 * A city of the bundled city JSON, with its areas.
 */
public class CityJson {
    public String code;
    public String name;
    public ArrayList<AreaJson> areaList;
}

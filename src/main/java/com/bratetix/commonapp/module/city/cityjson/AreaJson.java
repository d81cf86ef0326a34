/*
 * Plain holder of one area's code and name, with no behaviour.
 */
package com.bratetix.commonapp.module.city.cityjson;

/**
 * An area of the bundled city JSON.
 */
public class AreaJson {
    public String code;
    public String name;
}

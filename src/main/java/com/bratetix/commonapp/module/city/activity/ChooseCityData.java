/*
 * Plain EventBus payload; CityChooser fills all four fields and always sets isChoosed true.
 */
package com.bratetix.commonapp.module.city.activity;

/**
 * The city chosen on the city screen (isChoosed false when it closed without one), posted on EventBus.
 */
public class ChooseCityData {
    public boolean isChoosed;
    public String cityCode;
    public String cityName;
    public String cityId;
}

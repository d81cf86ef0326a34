/*
 * Response whose data field holds the City entries of a list request.
 */
package com.bratetix.commonapp.pojo.city;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class CityListResponse extends ResponseResult {
    public ArrayList<City> data;
}

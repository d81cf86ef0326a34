/*
 * Plain data with no logic: every field is public and mutable, strings stay null and flags stay
 * false until a screen sets them, and Serializable lets the whole filter pass through Java
 * serialization.
 */
package com.bratetix.commonapp.module.search;

import java.io.Serializable;

/**
 * The user search's filter: set by the search screens, cached by SearchParamCache and sent by
 * UserListLoader as request fields.
 */
public class SearchParams implements Serializable {
    public boolean isFilterOn;
    public int search_mode;
    public String time;
    public String gender;
    public String age;
    public String star;
    public String city;
    public boolean isonline;
    public boolean hasavatar;
    public String role;
    public String heis;
    public String helook;
    public String emotion;
    /**
     * Range ends come as pairs of min and max strings.
     */
    public String age_min;
    public String age_max;
    public String shengao_min;
    public String shengao_max;
    public String tizhong_min;
    public String tizhong_max;
}

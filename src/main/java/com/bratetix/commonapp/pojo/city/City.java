/*
 * One city entry as decoded from a response, with every field, id included, kept as a string.
 */
package com.bratetix.commonapp.pojo.city;

import java.io.Serializable;

public class City implements Serializable {
    public String code;
    public String region_name;
    public String pinyin;
    public String id;
}

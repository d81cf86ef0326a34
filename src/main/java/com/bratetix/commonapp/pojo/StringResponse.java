/*
 * Adds a single string payload to the common answer head.
 */
package com.bratetix.commonapp.pojo;

public class StringResponse extends ResponseResult {
    public String data;
}

package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Response to a create call, returning the new id as a string.
 */
public class CreateOwtResponse extends ResponseResult {
    public String id;
}

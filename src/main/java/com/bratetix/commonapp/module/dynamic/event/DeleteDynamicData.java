/*
 * Serializable event with one String field; id is null until the poster sets it.
 */
package com.bratetix.commonapp.module.dynamic.event;

import java.io.Serializable;

/**
 * Posted once a dynamic is deleted on the server; id is the deleted dynamic's id.
 */
public class DeleteDynamicData implements Serializable {
    public String id;
}

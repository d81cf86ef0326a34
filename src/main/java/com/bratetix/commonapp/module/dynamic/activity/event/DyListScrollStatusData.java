/*
 * Serializable event with a single int status, defaulting to 0 when unset.
 */
package com.bratetix.commonapp.module.dynamic.activity.event;

import java.io.Serializable;

/**
 * The scroll state of a dynamic list: 0 idle, 1 dragging.
 */
public class DyListScrollStatusData implements Serializable {
    public int status;
}

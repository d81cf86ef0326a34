/*
 * Serializable pair of a dynamic's id and its item, kept separately so the id survives when
 * dynamic is null.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.io.Serializable;

/**
 * The detail of one dynamic; a null dynamic means it was deleted or could not be loaded.
 */
public class DynamicDetailData implements Serializable {
    public String dynamicid;
    public DynamicItem dynamic;
}

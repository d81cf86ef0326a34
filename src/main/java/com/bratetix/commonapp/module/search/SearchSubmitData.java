/*
 * Only a holder; searchParams is null until the poster sets it.
 */
package com.bratetix.commonapp.module.search;

/**
 * Posted on EventBus when the filter screen is submitted; the user lists reload with its params.
 */
public class SearchSubmitData {
    public SearchParams searchParams;
}

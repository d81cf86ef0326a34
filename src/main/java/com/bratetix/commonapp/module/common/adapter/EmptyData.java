/*
 * The no-argument constructor leaves status at 0, the same as passing 0 explicitly.
 */
package com.bratetix.commonapp.module.common.adapter;

/** The one row a list shows while empty: status 0 loading, 1 finished with nothing to show. */
public class EmptyData {
    public int status;

    public EmptyData() {
    }

    public EmptyData(int status) {
        this.status = status;
    }
}

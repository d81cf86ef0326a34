/*
 * Fragment route whose instantiate builds a new HotFragment from the hot module on each call.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseFragment2;

public class HotFragment extends BaseFragment2 {
    public HotFragment() {
        super("com.bratetix.commonapp.module.hot.HotFragment");
    }
}

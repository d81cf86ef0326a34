/*
 * A WebFragment subclass that adds no behaviour of its own.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import com.bratetix.commonapp.widget.fragment.web.WebFragment;

public class GameRecordFragment extends WebFragment {

}

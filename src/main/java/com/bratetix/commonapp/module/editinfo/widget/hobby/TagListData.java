package com.bratetix.commonapp.module.editinfo.widget.hobby;

import java.io.Serializable;

/**
 * Event telling the hobby screen that its tag list was refilled.
 */
public class TagListData implements Serializable {
}

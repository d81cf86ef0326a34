/*
 * Click callback whose default body is empty. Override onTagClick to receive the tapped tag.
 */
package com.bratetix.commonapp.widget.view.live.noimgtagview;

import com.bratetix.commonapp.pojo.tag.TagItem;

public class TagItemListener {

    public void onTagClick(TagItem item) {

    }
}

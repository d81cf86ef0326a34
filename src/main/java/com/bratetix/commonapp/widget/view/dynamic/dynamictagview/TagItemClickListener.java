/*
 * Click callback for the tag adapters, written as a class with empty methods so that callers
 * override only the overload they need.
 */
package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import com.bratetix.commonapp.pojo.tag.TagItem;

public class TagItemClickListener {

    public void onTagClick(TagItem item) {

    }

    public void onTagClick(TagItem item, int position) {

    }
}

package com.bratetix.commonapp.widget.view.live.tagview2;

/**
 * Told which tag of a tag bar was tapped (the tag bars' own listener).
 */
public class TagItemListener extends com.bratetix.commonapp.widget.view.live.noimgtagview.TagItemListener {
}

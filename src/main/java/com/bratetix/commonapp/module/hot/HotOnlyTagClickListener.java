/*
 * Opens the tag live screen when a tag is chosen in a TagView_A inside HotOnlyFragment. It passes
 * along both the chosen tag and the fragment's mHotTags list.
 */
package com.bratetix.commonapp.module.hot;

import android.content.Intent;

import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.tagview_a.TagView_A;

class HotOnlyTagClickListener extends TagView_A.TagListener {

    final HotOnlyFragment fragment;

    HotOnlyTagClickListener(HotOnlyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onTagSelected(TagItem tagItem) {
        super.onTagSelected(tagItem);

        // The target is resolved by the router key TAGLIVEACTIVITY and started from the fragment's
        // host activity, with the extras TAG and TAGLIST.
        Intent intent = new Intent();
        intent.putExtra("TAG", tagItem);
        intent.putExtra("TAGLIST", fragment.mHotTags);
        ActivityRouter.getActivity("TAGLIVEACTIVITY").startActivity(fragment.getActivity(), intent);
    }
}

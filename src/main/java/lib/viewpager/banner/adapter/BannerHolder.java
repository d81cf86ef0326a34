/*
 * Wraps the root view of one banner page so the page's view can be kept and passed around.
 */
package lib.viewpager.banner.adapter;

import android.view.View;

/**
 * Holds the views of one banner page, as a RecyclerView row holder does.
 */
public class BannerHolder {
    public final View itemView;

    public BannerHolder(View itemView) {
        this.itemView = itemView;
    }
}

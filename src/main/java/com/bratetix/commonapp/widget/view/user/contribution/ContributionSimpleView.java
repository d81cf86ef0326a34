/*
 * Rebuilds a row of round avatar images from a rank list on every setData call. Each avatar's URL
 * is built from the contributor's user id and avatar update time.
 */
package com.bratetix.commonapp.widget.view.user.contribution;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

/**
 * The avatars of the first three contributors to a user.
 */
public class ContributionSimpleView extends LinearLayout {
    public ContributionSimpleView(Context context) {
        super(context);
    }

    public ContributionSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<RankItem> list) {
        removeAllViews();
        // 30 dp converted to pixels; the left gap is a fifth of that. For example, at density 2
        // the avatar is 60 px and the gap is 12 px.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        for (int i = 0; list != null && i < list.size() && i < 3; i++) {
            User user = list.get(i) == null ? null : list.get(i).getUser();
            // Null items and items without a user are skipped, but they still use up one of the
            // first three indexes, so fewer than three avatars can show.
            if (user == null) {
                continue;
            }
            ImageView avatar = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 5;
            addView(avatar, lp);
            ImageLoader.loadCircleImage(getContext(), avatar, UrlConfig.avatarUrl(user.id, user.update_avatar_time));
        }
    }
}

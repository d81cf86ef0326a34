/*
 * Shows one category row of a tag list: a header naming the selected category or skill, and up to
 * three live-room cards filled from that category's live items. setData picks the entry at the
 * given index from the whole tag list, fills the header and the cards through bindLiveItems, and
 * builds a matching TagItem list for header clicks. Every click on the header, covers and anchor
 * areas arrives at onClick, which maps the view id to a slot index and forwards the event to the
 * LineListener given to setListener. When tagType is "live_skillcatelist", the header text, the
 * card titles and the click callbacks switch to their skill variants.
 */
package com.bratetix.commonapp.module.hot.spectag;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.room.extra.audio.type.VoiceTypeView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.livelist.SpecTagItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;
import com.bratetix.commonapp.widget.view.live.StatusView;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * The three card slots are sets of fields numbered 1 to 3 (container, cover, icons, status, title,
 * count, voice type, gender, name), and slot n always shows liveItems index n-1.
 */
public class SpecTagLineView extends LinearLayout implements View.OnClickListener {
    public SpecTagLineView(Context context) {
        super(context);
        initViews();
    }

    private LinearLayout cateLayout;
    private TextView cateText;

    private LinearLayout user1Container;
    private RelativeLayout cover1Layout;
    private ImageView cover1Image;
    private CoverIconsView coverIcons1;
    private StatusView status1;
    private RelativeLayout user1Layout;
    private LiveTitleView liveTitle1;
    private TextView num1Text;
    private VoiceTypeView voiceType1;

    private LinearLayout user2Container;
    private RelativeLayout cover2Layout;
    private ImageView cover2Image;
    private CoverIconsView coverIcons2;
    private StatusView status2;
    private RelativeLayout user2Layout;
    private LiveTitleView liveTitle2;
    private TextView num2Text;
    private VoiceTypeView voiceType2;

    private LinearLayout user3Container;
    private RelativeLayout cover3Layout;
    private ImageView cover3Image;
    private CoverIconsView coverIcons3;
    private StatusView status3;
    private RelativeLayout user3Layout;
    private LiveTitleView liveTitle3;
    private TextView num3Text;
    private VoiceTypeView voiceType3;

    private GenderView gender1;
    private GenderView gender2;
    private GenderView gender3;
    private TextView name1Text;
    private TextView name2Text;
    private TextView name3Text;

    /**
     * Inflates the row layout into this view itself (attachToRoot true), so the ids are found in
     * this LinearLayout's own children; every constructor calls it, so the fields are looked up
     * once per instance.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_spec_tagline, this, true);
        this.cateLayout = view.findViewById(R.id.cateLL);
        this.cateText = view.findViewById(R.id.tv_cate);
        this.user1Container = view.findViewById(R.id.user1PLL);
        this.cover1Layout = view.findViewById(R.id.cover1RL);
        this.cover1Image = view.findViewById(R.id.iv_cover1);
        this.coverIcons1 = view.findViewById(R.id.coverIconsView1);
        this.status1 = view.findViewById(R.id.statusView1);
        this.user1Layout = view.findViewById(R.id.user1RL);
        this.liveTitle1 = view.findViewById(R.id.livetitleView1);
        this.num1Text = view.findViewById(R.id.tv_num1);
        this.voiceType1 = view.findViewById(R.id.voiceTypeView1);

        this.user2Container = view.findViewById(R.id.user2PLL);
        this.cover2Layout = view.findViewById(R.id.cover2RL);
        this.cover2Image = view.findViewById(R.id.iv_cover2);
        this.coverIcons2 = view.findViewById(R.id.coverIconsView2);
        this.status2 = view.findViewById(R.id.statusView2);
        this.user2Layout = view.findViewById(R.id.user2RL);
        this.liveTitle2 = view.findViewById(R.id.livetitleView2);
        this.num2Text = view.findViewById(R.id.tv_num2);
        this.voiceType2 = view.findViewById(R.id.voiceTypeView2);

        this.user3Container = view.findViewById(R.id.user3PLL);
        this.cover3Layout = view.findViewById(R.id.cover3RL);
        this.cover3Image = view.findViewById(R.id.iv_cover3);
        this.coverIcons3 = view.findViewById(R.id.coverIconsView3);
        this.status3 = view.findViewById(R.id.statusView3);
        this.user3Layout = view.findViewById(R.id.user3RL);
        this.liveTitle3 = view.findViewById(R.id.livetitleView3);
        this.num3Text = view.findViewById(R.id.tv_num3);
        this.voiceType3 = view.findViewById(R.id.voiceTypeView3);

        this.gender1 = view.findViewById(R.id.iv_gender1);
        this.gender2 = view.findViewById(R.id.iv_gender2);
        this.gender3 = view.findViewById(R.id.iv_gender3);
        this.name1Text = view.findViewById(R.id.tv_name1);
        this.name2Text = view.findViewById(R.id.tv_name2);
        this.name3Text = view.findViewById(R.id.tv_name3);

        // findViewById returns null for an id the layout lacks, so the checks keep a layout
        // without some of these views from crashing here; all registered views share the one
        // onClick, which tells them apart by id.
        if (cover1Layout != null) {
            cover1Layout.setOnClickListener(this);
        }
        if (cover2Layout != null) {
            cover2Layout.setOnClickListener(this);
        }
        if (cover3Layout != null) {
            cover3Layout.setOnClickListener(this);
        }

        if (user1Layout != null) {
            user1Layout.setOnClickListener(this);
        }
        if (user2Layout != null) {
            user2Layout.setOnClickListener(this);
        }
        if (user3Layout != null) {
            user3Layout.setOnClickListener(this);
        }
        if (cateLayout != null) {
            cateLayout.setOnClickListener(this);
        }

    }

    public SpecTagLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SpecTagLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SpecTagLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * State set by setData and read later by the click handlers; selectedTag is
     * items[selectedIndex], and liveItems is that tag's data list.
     */
    private ArrayList<SpecTagItem> specTagItems;
    private LineListener listener;
    private SpecTagItem selectedTag;
    private ArrayList<LiveItem> liveItems;


    /**
     * Base class with empty callbacks, so a subclass overrides only the events it needs; onClick
     * reaches them only when a listener has been set.
     */
    public static class LineListener {
        public void onLiveClick(LiveItem liveItem) {

        }

        public void onTagClick(ArrayList<TagItem> items, int selectedIndex) {
        }

        public void onAnchorClick(LiveItem item) {
        }

        public void onSkillMoreClick(String skill_cover_bg, String skill_name, String skill_type) {

        }

        public void onSkillClick(String anchorid, String skill_type) {

        }
    }

    public void setListener(LineListener listener) {
        this.listener = listener;
    }

    private String tagType;

    /**
     * Must run before any click reaches onClick, because the handlers read tagType, selectedTag
     * and liveItems from it. selectedIndex must be a valid index into items, and type is compared
     * with equals, so it must not be null.
     */
    public void setData(ArrayList<SpecTagItem> items, int selectedIndex, String type) {
        this.specTagItems = items;
        selectedTag = specTagItems.get(selectedIndex);
        this.liveItems = selectedTag.data;
        this.tagType = type;
        // With no live items the whole row collapses and returns early, so selectedIndex and
        // tagItems keep their values from any earlier call; a GONE view gets no clicks, so those
        // values are not read.
        if (ListUtil.isEmptyOrNull(liveItems)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (cateText != null) {
            // Skill rows title the header with the skill name, and all other types use the
            // category name.
            if (tagType.equals("live_skillcatelist")) {
                cateText.setText(selectedTag.skill_name);
            } else {
                cateText.setText(selectedTag.catename);
            }

        }
        // Cards are bound before tagItems is rebuilt, since bindLiveItems uses only liveItems and
        // tagType.
        bindLiveItems();
        this.selectedIndex = selectedIndex;
        // The TagItem list mirrors every entry of items in order, so selectedIndex stays valid in
        // it and is what onTagClick receives. Example: three categories with selectedIndex 1 give
        // three TagItems, and index 1 points at the second category.
        tagItems = new ArrayList<>();
        for (SpecTagItem item : this.specTagItems) {
            TagItem tagItem = new TagItem();
            tagItem.id = item.cateid;
            tagItem.name = item.catename;
            tagItems.add(tagItem);
        }
    }

    private ArrayList<TagItem> tagItems;
    private int selectedIndex;

    /**
     * Fills at most the first three live items into slots 1 to 3 and makes those containers
     * visible, then hides the slots that have no item. Slot views are reused across setData calls,
     * so both steps are needed to clear what an earlier, longer list left behind.
     */
    private void bindLiveItems() {
        int count = this.liveItems.size();
        for (int i = 0; i < count && i < 3; i++) {
            LiveItem liveItem = this.liveItems.get(i);
            String balance = "";
            // An empty balance2 falls back to the default_balance2 string resource, so the skill
            // price title always has a unit between the price and the slash.
            if (StringUtil.isEmptyOrNull(liveItem.anchor.balance2)) {
                balance = getResources().getString(R.string.default_balance2);
            } else {
                balance = liveItem.anchor.balance2;
            }
            if (i == 0) {
                this.user1Container.setVisibility(VISIBLE);
                ImageLoader.loadImage(getContext(), this.cover1Image, UrlConfig.imageUrl(liveItem.getAnchor().live_banner));
                // A skill title joins price, balance, a slash, the unit count and the price unit;
                // for example skill_price 20, balance "B", unit_num 1 and skill_price_unit "h"
                // give "20B/1h". Other types show the room's showtitle.
                if (tagType.equals("live_skillcatelist")) {
                    this.liveTitle1.setLiveTitle(liveItem.anchor.skill_price + balance + "/" + liveItem.anchor.unit_num + liveItem.anchor.skill_price_unit);
                } else {
                    this.liveTitle1.setLiveTitle(liveItem.showtitle);
                }
                this.coverIcons1.setIcons(0, liveItem.img1, liveItem.img2, liveItem.img3, liveItem.img4);
                this.status1.setData(liveItem);
                // The voice type, people count, gender and name views are treated as optional and
                // skipped when absent, while the container, cover, icons, status and title views
                // are used without checks.
                if (this.voiceType1 != null) {
                    this.voiceType1.setVoiceType(liveItem.voice_type);
                    this.voiceType1.setRoomCate(liveItem.showcatename, liveItem.cate_bg_color);
                    this.voiceType1.setVisibility(VISIBLE);
                }

                if (this.num1Text != null) {
                    this.num1Text.setText(liveItem.people_num);
                }
                if (this.gender1 != null) {
                    this.gender1.setGender(liveItem.getAnchor().gender);
                }
                if (this.name1Text != null) {
                    this.name1Text.setText(liveItem.getAnchor().nickname);
                }
            } else if (i == 1) {
                this.user2Container.setVisibility(VISIBLE);
                ImageLoader.loadImage(getContext(), this.cover2Image, UrlConfig.imageUrl(liveItem.getAnchor().live_banner));

                if (tagType.equals("live_skillcatelist")) {
                    this.liveTitle2.setLiveTitle(liveItem.anchor.skill_price + balance + "/" + liveItem.anchor.unit_num + liveItem.anchor.skill_price_unit);
                } else {
                    this.liveTitle2.setLiveTitle(liveItem.showtitle);
                }
                this.coverIcons2.setIcons(0, liveItem.img1, liveItem.img2, liveItem.img3, liveItem.img4);
                this.status2.setData(liveItem);
                if (this.voiceType2 != null) {
                    this.voiceType2.setVoiceType(liveItem.voice_type);
                    this.voiceType2.setRoomCate(liveItem.showcatename, liveItem.cate_bg_color);
                    this.voiceType2.setVisibility(VISIBLE);
                }
                if (this.num2Text != null) {
                    this.num2Text.setText(liveItem.people_num);
                }
                if (this.gender2 != null) {
                    this.gender2.setGender(liveItem.getAnchor().gender);
                }
                if (this.name2Text != null) {
                    this.name2Text.setText(liveItem.getAnchor().nickname);
                }
            } else if (i == 2) {
                this.user3Container.setVisibility(VISIBLE);
                ImageLoader.loadImage(getContext(), this.cover3Image, UrlConfig.imageUrl(liveItem.getAnchor().live_banner));
                if (tagType.equals("live_skillcatelist")) {
                    this.liveTitle3.setLiveTitle(liveItem.anchor.skill_price + balance + "/" + liveItem.anchor.unit_num + liveItem.anchor.skill_price_unit);
                } else {
                    this.liveTitle3.setLiveTitle(liveItem.showtitle);
                }
                this.coverIcons3.setIcons(0, liveItem.img1, liveItem.img2, liveItem.img3, liveItem.img4);
                this.status3.setData(liveItem);
                if (this.voiceType3 != null) {
                    this.voiceType3.setVoiceType(liveItem.voice_type);
                    this.voiceType3.setRoomCate(liveItem.showcatename, liveItem.cate_bg_color);
                    this.voiceType3.setVisibility(VISIBLE);
                }
                if (this.num3Text != null) {
                    this.num3Text.setText(liveItem.people_num);
                }
                if (this.gender3 != null) {
                    this.gender3.setGender(liveItem.getAnchor().gender);
                }
                if (this.name3Text != null) {
                    this.name3Text.setText(liveItem.getAnchor().nickname);
                }
            }
        }
        // Starts at the item count, so only the slots at or past it are hidden. Example: with 2
        // items, i runs from 2 and only slot 3 becomes INVISIBLE, keeping its space in the layout;
        // indices 3 to 5 match no branch.
        for (int i = count; i < 6; i++) {
            if (i == 0) {
                this.user1Container.setVisibility(INVISIBLE);
            } else if (i == 1) {
                this.user2Container.setVisibility(INVISIBLE);
            } else if (i == 2) {
                this.user3Container.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A header click goes to the skill or the tag callback depending on tagType; a cover click
        // opens that slot's live item and a user-area click its anchor, by slot index 0 to 2.
        switch (view.getId()) {
            case R.id.cateLL: {
                if (listener != null) {
                    if (tagType.equals("live_skillcatelist")) {
                        // Sends the selected tag's cover background and skill name, with
                        // skill_cateid as the skill type.
                        listener.onSkillMoreClick(selectedTag.cover_bg, selectedTag.skill_name, selectedTag.skill_cateid);
                    } else {
                        listener.onTagClick(tagItems, selectedIndex);
                    }
                }
                break;
            }
            case R.id.cover1RL: {
                notifyLiveClick(0);
                break;
            }
            case R.id.cover2RL: {
                notifyLiveClick(1);
                break;
            }
            case R.id.cover3RL: {
                notifyLiveClick(2);
                break;
            }
            case R.id.user1RL: {
                notifyAnchorClick(0);
                break;
            }
            case R.id.user2RL:
                notifyAnchorClick(1);
                break;
            case R.id.user3RL:
                notifyAnchorClick(2);
                break;
        }
    }

    /**
     * An empty list or an index with no live item sends no event. Skill rows report the item's
     * anchor id together with the tag's skill_cateid, and other rows pass the whole LiveItem.
     */
    private void notifyLiveClick(int index) {
        if (ListUtil.isEmptyOrNull(this.liveItems)) {
            return;
        }
        if (index >= this.liveItems.size()) {
            return;
        }
        if (listener != null) {
            if (tagType.equals("live_skillcatelist")) {
                listener.onSkillClick(liveItems.get(index).anchor.id, selectedTag.skill_cateid);
            } else {
                listener.onLiveClick(liveItems.get(index));

            }

        }
    }

    /**
     * 根据索引通知主播点击事件
     */
    private void notifyAnchorClick(int index) {
        // Uses the same bounds rule as notifyLiveClick: with an empty list or an index past the
        // end of liveItems, no event is sent.
        if (ListUtil.isEmptyOrNull(this.liveItems)) {
            return;
        }
        if (index >= this.liveItems.size()) {
            return;
        }
        if (listener != null) {
            listener.onAnchorClick(liveItems.get(index));
        }
    }
}

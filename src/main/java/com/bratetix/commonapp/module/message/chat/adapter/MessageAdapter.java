/*
 * Binds a list of chat messages (ChatTable rows) to 21 item layouts, picked from the message's
 * type code and whether it was sent or received. getItemViewType maps each row to a view type,
 * createItemView inflates the matching layout, and afterBindViewHolder fills the shared avatar,
 * time and resend views before dispatching to a per-type show method. Each bound row gets its own
 * click and long-click listeners, which open screens through ActivityRouter, post EventBus events,
 * play voice files or open ChatForwardDialog. All rows share adapter-level state: the voice row
 * currently animating, the lazily built dialog and helper, and mOpMessage, which zhuanFa and copy
 * read. setActivity must be called before any tap that launches a screen.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.chat.GiftItemEvent;
import com.bratetix.commonapp.module.message.chat.PicReviewCountItem;
import com.bratetix.commonapp.module.message.chat.emoji.EmojiSpanner;
import com.bratetix.commonapp.module.message.chat.event.VoiceCallData;
import com.bratetix.commonapp.module.message.plus.ChatForwardDialog;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.largepic.LocationItem;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.xml.InviteInfoXML;

import java.util.ArrayList;
import java.util.HashMap;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DateUtil;
import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Typed on Holder and ChatTable; getItem, getDatas and getContext are inherited from BaseAdapter
 * and read the list given to the constructor.
 */
public class MessageAdapter extends BaseAdapter<Holder, ChatTable> {

    /**
     * Passed to EmojiSpanner by showTxt; when it is null (two-argument constructor) or empty,
     * message text is shown without emoji parsing.
     */
    private HashMap<String, String> emojiInfos;

    public MessageAdapter(Context context, ArrayList<ChatTable> datas) {
        super(context, datas);
    }

    public MessageAdapter(Context context, ArrayList<ChatTable> datas, HashMap<String, String> emojiInfos) {
        super(context, datas);
        this.emojiInfos = emojiInfos;
    }

    /**
     * Launch source for every routed screen, owner of the forward dialog and source of the
     * Application for MessageHelper; checkTicket also casts it to BaseActivity.
     */
    private Activity mActivity;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Copied into VoiceCallData.idCode on every voice-call tap so the event carries the code of
     * the screen that set it.
     */
    private int mFragmentCode;

    public void setFragmentCode(int code) {
        mFragmentCode = code;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // View types 0–3, 8, 10, 12 and 15 are sent ("right") layouts, 4–7, 9, 11, 13 and 16 are
        // received ("left") ones, and 14 and 17–20 have one layout for both directions; this table
        // must stay in step with getItemViewType, which only returns values 0–20, so the final
        // null is not reached from it.
        if (viewType == 0) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_txt, parent, false);
        }
        if (viewType == 1) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_pic, parent, false);
        }
        if (viewType == 2) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_voice, parent, false);
        }
        if (viewType == 3) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_gift, parent, false);
        }
        if (viewType == 4) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_txt, parent, false);
        }
        if (viewType == 5) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_pic, parent, false);
        }
        if (viewType == 6) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_voice, parent, false);
        }
        if (viewType == 7) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_gift, parent, false);
        }
        if (viewType == 8) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_location, parent, false);
        }
        if (viewType == 9) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_location, parent, false);
        }
        if (viewType == 10) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_inform, parent, false);
        }
        if (viewType == 11) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_inform, parent, false);
        }
        if (viewType == 12) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_invite_1v1, parent, false);
        }
        if (viewType == 13) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_invite_1v1, parent, false);
        }
        if (viewType == 14) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_tip, parent, false);
        }
        if (viewType == 15) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_voice_call, parent, false);
        }
        if (viewType == 16) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_voice_call, parent, false);
        }
        if (viewType == 17) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_sys_product, parent, false);
        }
        if (viewType == 18) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_sys_zuojia, parent, false);
        }
        if (viewType == 19) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_sys_liang, parent, false);
        }
        if (viewType == 20) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_sys_guizu, parent, false);
        }
        return null;
    }

    @Override
    protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        // One Holder class serves all 21 layouts; several show methods null-check holder views
        // before using them.
        return new Holder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a received voice message (issend false, type 2) gives 6, the left voice layout,
        // and a sent location (type 4) gives 8. Types 8, 10, 11, 12 and 13 map to the same view
        // type in both branches, 13 maps to 19 and 12 to 20, and type 7 or any unlisted code falls
        // back to the text layout (0 sent, 4 received).
        ChatTable item = getItem(position);
        if (item.issend) {
            if (item.type == 0) {
                return 0;
            } else if (item.type == 1) {
                return 1;
            } else if (item.type == 2) {
                return 2;
            } else if (item.type == 3) {
                return 3;
            } else if (item.type == 4) {
                return 8;
            } else if (item.type == 5) {
                return 10;
            } else if (item.type == 6) {
                return 12;
            } else if (item.type == 8) {
                return 14;
            } else if (item.type == 9) {
                return 15;
            } else if (item.type == 10) {
                return 17;
            } else if (item.type == 11) {
                return 18;
            } else if (item.type == 13) {
                return 19;
            } else if (item.type == 12) {
                return 20;
            } else {
                return 0;
            }
        } else {
            if (item.type == 0) {
                return 4;
            } else if (item.type == 1) {
                return 5;
            } else if (item.type == 2) {
                return 6;
            } else if (item.type == 3) {
                return 7;
            } else if (item.type == 4) {
                return 9;
            } else if (item.type == 5) {
                return 11;
            } else if (item.type == 6) {
                return 13;
            } else if (item.type == 8) {
                return 14;
            } else if (item.type == 9) {
                return 16;
            } else if (item.type == 10) {
                return 17;
            } else if (item.type == 11) {
                return 18;
            } else if (item.type == 13) {
                return 19;
            } else if (item.type == 12) {
                return 20;
            } else {
                return 4;
            }
        }
    }

    /**
     * selfAvatar is loaded for every sent row; remoteAvatar, when non-empty, replaces the
     * per-message avatar URL for every received row.
     */
    private String selfAvatar;
    private String remoteAvatar;

    public void setSelfAvatar(String selfAvatar) {
        this.selfAvatar = selfAvatar;
    }

    public void setRemoteAvatar(String remoteAvatar) {
        this.remoteAvatar = remoteAvatar;
    }

    /**
     * Created on the first valid ticket tap in checkTicket and reused afterwards.
     */
    private MessageHelper messageHelper;
    /**
     * Receives the row's ChatTable when its resend view is tapped; while null, that tap does
     * nothing.
     */
    private ChatItemListener chatItemListener;

    public void setChatItemListener(ChatItemListener chatItemListener) {
        this.chatItemListener = chatItemListener;
    }

    @Override
    protected void afterBindViewHolder(Holder holder, int position) {
        final ChatTable item = getItem(position);

        // New listeners are built on every bind and capture this item, holder and position, so a
        // recycled holder's views always act on the row now shown.
        ItemClickListener itemClickListener = new ItemClickListener(item, holder, position);
        ItemLongClickListener itemLongClickListener = new ItemLongClickListener(item, holder);
        // Inform rows (type 5) skip showCommon, so their avatar, time and resend views are not
        // bound or given listeners.
        if (item.type != 5) {
            showCommon(holder, position, item, itemClickListener, itemLongClickListener);
        }
        // Types without a branch here, such as 7, receive only the showCommon binding.
        if (item.type == 0) {
            showTxt(holder, position, item, itemClickListener, itemLongClickListener);
        } else if (item.type == 1) {
            showPic(holder, position, item, itemClickListener, itemLongClickListener);
        } else if (item.type == 2) {
            showVoice(holder, position, item, itemClickListener, itemLongClickListener);
        } else if (item.type == 3) {
            showGift(holder, position, item, itemClickListener, itemLongClickListener);
        } else if (item.type == 4) {
            showLocation(holder, position, item, itemClickListener, itemLongClickListener);
        } else if (item.type == 5) {
            showInform(holder, item, itemClickListener, itemLongClickListener);
        } else if (item.type == 6) {
            showInvite1v1(holder, item, itemClickListener, itemLongClickListener);
        } else if (item.type == 9) {
            showVoiceCall(holder, item, itemClickListener, itemLongClickListener);
        } else if (item.type == 8) {
            showTip(holder, item, itemClickListener, itemLongClickListener);
        } else if (item.type == 10) {
            showProduct(holder, position, item, itemClickListener, itemLongClickListener);
        } else if (item.type == 11) {
            showZuoJia(holder, position, item, itemClickListener, itemLongClickListener);
        } else if (item.type == 13) {
            showLiangHao(holder, position, item, itemClickListener, itemLongClickListener);
        } else if (item.type == 12) {
            showGuiZu(holder, position, item, itemClickListener, itemLongClickListener);
        }
    }

    private void showProduct(Holder holder, int position, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        ImageLoader.loadUrl(getContext(), holder.iv_pic, UrlConfig.getImageUrl(item.netimg));
        holder.tv_price.setText(String.format(getContext().getResources().getString(R.string.chat_sys_product_price_format), item.price));
        holder.tv_intro.setText(item.intro);
        // With a button name, it is appended to the text and only that tail is coloured and
        // underlined; e.g. text of length 8 and btnname of length 2 gives a span from 8 to 10.
        // Without one, plain text is shown.
        if (StringUtil.isEmptyOrNull(item.btnname)) {
            holder.tv_text.setText(item.text);
        } else {
            SpannableString spannableString = new SpannableString(item.text + item.btnname);
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.chat_sys_product_btn)),
                    item.text.length(), item.text.length() + item.btnname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), item.text.length(), item.text.length() + item.btnname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tv_text.setText(spannableString);
        }
        // Only a click listener is set; the type 10 click branch opens the product web page.
        holder.bubbleLL.setOnClickListener(itemClickListener);
    }

    private void showInform(Holder holder, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space when btnname is empty; a bubble tap
     * opens MYDAOJUACTIVITY with SHOPINDEX 0.
     */
    private void showZuoJia(Holder holder, int position, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        holder.tv_text.setText(item.text);
        if (StringUtil.isEmptyOrNull(item.btnname)) {
            holder.tv_btn.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_btn.setVisibility(View.VISIBLE);
            holder.tv_btn.setText(item.btnname);
        }
        ImageLoader.loadUrl(getContext(), holder.iv_pic, UrlConfig.getImageUrl(item.netimg));
        holder.tv_extra_name.setText(item.extraname);
        holder.tv_validtime.setText(String.format(getContext().getResources().getString(R.string.chat_sys_validtime_format), item.validtime));

        holder.bubbleLL.setOnClickListener(itemClickListener);
    }


    /**
     * Binds the same fields as showZuoJia; its bubble tap opens MYDAOJUACTIVITY with SHOPINDEX 2.
     */
    private void showGuiZu(Holder holder, int position, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        holder.tv_text.setText(item.text);
        if (StringUtil.isEmptyOrNull(item.btnname)) {
            holder.tv_btn.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_btn.setVisibility(View.VISIBLE);
            holder.tv_btn.setText(item.btnname);
        }
        ImageLoader.loadUrl(getContext(), holder.iv_pic, UrlConfig.getImageUrl(item.netimg));
        holder.tv_extra_name.setText(item.extraname);
        holder.tv_validtime.setText(String.format(getContext().getResources().getString(R.string.chat_sys_validtime_format), item.validtime));

        holder.bubbleLL.setOnClickListener(itemClickListener);
    }

    /**
     * Binds text, button, name and valid-time like showZuoJia but sets no image; its bubble tap
     * opens MYDAOJUACTIVITY with SHOPINDEX 1.
     */
    private void showLiangHao(Holder holder, int position, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        holder.tv_text.setText(item.text);
        if (StringUtil.isEmptyOrNull(item.btnname)) {
            holder.tv_btn.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_btn.setVisibility(View.VISIBLE);
            holder.tv_btn.setText(item.btnname);
        }

        holder.tv_extra_name.setText(item.extraname);
        holder.tv_validtime.setText(String.format(getContext().getResources().getString(R.string.chat_sys_validtime_format), item.validtime));

        holder.bubbleLL.setOnClickListener(itemClickListener);
    }

    /**
     * Tip rows get text only and no listeners, so tapping them does nothing.
     */
    private void showTip(Holder holder, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        holder.tv_text.setText(item.text);
    }

    private void showInvite1v1(Holder holder, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        if (holder.iv_pic != null) {
            // The same InviteInfoXML.isValied check gates checkTicket in the click listener, so a
            // ticket shown with the invalid image does nothing when tapped.
            boolean valid = InviteInfoXML.isValied(item.valied);
            if (valid) {
                holder.iv_pic.setImageResource(R.drawable.invite_1v1_ticket_valid);
            } else {
                holder.iv_pic.setImageResource(R.drawable.invite_1v1_ticket_invalid);
            }

        }

        holder.bubbleLL.setOnClickListener(itemClickListener);
        holder.bubbleLL.setOnLongClickListener(itemLongClickListener);
    }

    /**
     * One instance per bound row handles the bubble, avatar and resend views; it branches first on
     * the tapped view's id, then on the message type.
     */
    private class ItemClickListener implements View.OnClickListener {
        private ChatTable table;
        private Holder holder;
        private int position;

        public ItemClickListener(ChatTable table, Holder holder, int position) {
            this.table = table;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.bubbleLL) {
                if (table.type == 1) {
                    // A count of 0 is the spent state that showPic draws as destroyed, so the tap
                    // is ignored; any other count, including the negative value showPic draws full
                    // size, opens the large-picture screen with the file as both thumbnail and
                    // large image plus the count and adapter position.
                    if (table.reviewcount != 0) {//点击图片后
                        Intent intent = new Intent();
                        PicItem picItem = new PicItem();
                        picItem.thum = picItem.large = table.file;
                        intent.putExtra("PICPATH", picItem);

                        PicReviewCountItem countItem = new PicReviewCountItem();
                        countItem.reviewCount = table.reviewcount;
                        countItem.itemPosition = position;
                        intent.putExtra("reviewcount", countItem);

                        ActivityRouter.getActivity("LARGEPICACTIVITY")
                                .startFrom(mActivity, intent);
                    }
                } else if (table.type == 2) {
                    // The previous voice row is reset to its first frame and its static icon
                    // restored first, so at most one row looks active; the new row's drawable and
                    // holder are only stored here, and startVoiceAnimate is what shows and starts
                    // them.
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);//选择第一帧背景
                    }
                    if (animationHolder != null) {
                        animationHolder.iv_anim.setVisibility(View.GONE);
                        animationHolder.iv_voice.setVisibility(View.VISIBLE);
                    }
                    animationDrawable = (AnimationDrawable) holder.iv_anim.getDrawable();
                    animationHolder = holder;
                    MediaPlayerUtil.getInstance().play(table.file);
                } else if (table.type == 3) {
                    // Only the gift id is posted; whatever subscribes to GiftItemEvent decides
                    // what happens.
                    GiftItemEvent giftItemEvent = new GiftItemEvent();
                    giftItemEvent.giftId = table.giftid;
                    EventBus.getDefault().post(giftItemEvent);
                } else if (table.type == 4) {
                    // The location viewer gets the message's coordinates under ENABLELOCATION
                    // together with MODE 3.
                    Intent intent = new Intent();
                    LocationItem locationItem = new LocationItem();
                    locationItem.lat = table.lat;
                    locationItem.lng = table.lng;
                    intent.putExtra("ENABLELOCATION", locationItem);
                    intent.putExtra("MODE", 3);
                    ActivityRouter.getActivity("AMAPGETLOCATIONACTIVITY").startFrom(mActivity, intent);
                } else if (table.type == 5) {
                } else if (table.type == 6) {
                    if (InviteInfoXML.isValied(table.valied)) {
                        checkTicket(table);
                    }
                } else if (table.type == 9) {
                    // One VoiceCallData instance is reused for every post, with idCode refreshed
                    // from mFragmentCode each time.
                    if (voiceCallData == null) {
                        voiceCallData = new VoiceCallData();
                    }
                    voiceCallData.idCode = mFragmentCode;
                    EventBus.getDefault().post(voiceCallData);
                } else if (table.type == 10) {
                    Intent intent = new Intent();
                    // The product page URL is built from the product id and the token of the
                    // cached current user.
                    intent.putExtra("URL", ProductListHelper.getProductUrl(table.productid, UserCache.getInstance().getCache().token));
                    YXTH5Activity.startFrom(mActivity, intent);
                } else if (table.type == 11) {
                    Intent intent = new Intent();
                    // Types 11, 13 and 12 open the same screen and differ only in SHOPINDEX: 0, 1
                    // and 2.
                    intent.putExtra("from", 1);
                    intent.putExtra("SHOPINDEX", 0);
                    ActivityRouter.getActivity("MYDAOJUACTIVITY").startFrom(mActivity, intent);
                } else if (table.type == 13) {
                    Intent intent = new Intent();
                    intent.putExtra("from", 1);
                    intent.putExtra("SHOPINDEX", 1);
                    ActivityRouter.getActivity("MYDAOJUACTIVITY").startFrom(mActivity, intent);
                } else if (table.type == 12) {
                    Intent intent = new Intent();
                    intent.putExtra("from", 1);
                    intent.putExtra("SHOPINDEX", 2);
                    ActivityRouter.getActivity("MYDAOJUACTIVITY").startFrom(mActivity, intent);
                }
            } else if (id == R.id.iv_avatar) {
                // Only received messages open the sender's profile; tapping one's own avatar does
                // nothing.
                if (!table.issend) {
                    Intent intent = new Intent();
                    intent.putExtra("USERID", table.remoteid);
                    ActivityRouter.getActivity("USERINFOACTIVITY").startFrom(mActivity, intent);
                }
            } else if (id == R.id.v_resend) {
                if (chatItemListener != null) {
                    chatItemListener.onChatTableClick(table);
                }
            }
        }
    }

    private void checkTicket(ChatTable table) {
        // Requires mActivity to be set and to be a BaseActivity; the ticket id and the message's
        // row id go to MessageHelper.
        if (messageHelper == null) {
            messageHelper = new MessageHelper(mActivity.getApplication());
        }
        messageHelper.checkTicket((BaseActivity) mActivity, table.ticket_id, table.id);
    }

    /**
     * Every path returns true, so the long press is always consumed, even when no dialog is shown.
     */
    private class ItemLongClickListener implements View.OnLongClickListener {
        private ChatTable table;
        private Holder holder;

        public ItemLongClickListener(ChatTable table, Holder holder) {
            this.table = table;
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            // A bubble long press goes straight to the type checks; a text-view long press first
            // opens the dialog in copy mode and then also runs the type checks; any other view
            // stops here.
            if (id == R.id.bubbleLL) {
            } else if (id == R.id.tv_text) {
                showItemMore(table, ChatForwardDialog.MODE_SHOW_COPY);
            } else {
                return true;
            }

            // Pictures offer the dialog only when reviewcount is negative, with copy hidden; voice
            // uses MODE_NO_COPY_2, location MODE_NO_COPY_3, and gifts and invites show nothing.
            if (table.type == 1) {//长按
                if (table.reviewcount < 0) {
                    showItemMore(table, ChatForwardDialog.MODE_HIDE_COPY);
                }
            } else if (table.type == 2) {
                showItemMore(table, ChatForwardDialog.MODE_NO_COPY_2);
            } else if (table.type == 3) {
            } else if (table.type == 4) {
                showItemMore(table, ChatForwardDialog.MODE_NO_COPY_3);
            }
            return true;
        }
    }

    /**
     * Created on the first voice-call tap and shared by all voice-call rows.
     */
    private VoiceCallData voiceCallData;

    private void showVoiceCall(Holder holder, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        if (holder.tv_text != null) {
            // "1" and "0" pick the valid and invalid strings; any other value, null included,
            // shows the third string.
            if ("1".equals(item.valied)) {
                holder.tv_text.setText(getContext().getResources().getString(R.string.chat_tip_voice_call_valid));
            } else if ("0".equals(item.valied)) {
                holder.tv_text.setText(getContext().getResources().getString(R.string.chat_tip_voice_call_invalid));

            } else {
                holder.tv_text.setText(getContext().getResources().getString(R.string.chat_tip_voice_call_jietong));

            }
        }

        holder.bubbleLL.setOnClickListener(itemClickListener);
    }

    private void showLocation(Holder holder, int position, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        // The location preview is loaded from a local file path, unlike gifts and products, which
        // load server URLs.
        ImageLoader.loadFile(getContext(), holder.iv_pic, item.file);
        holder.tv_text.setText(item.text);
        holder.bubbleLL.setOnClickListener(itemClickListener);
        holder.bubbleLL.setOnLongClickListener(itemLongClickListener);
    }

    private void showGift(Holder holder, int position, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        ImageLoader.loadUrl(getContext(), holder.iv_pic, UrlConfig.getImageUrl(item.giftpic));
        // The label is the message text followed directly by the gift name.
        holder.tv_text.setText(item.text + item.giftname);

        holder.bubbleLL.setOnClickListener(itemClickListener);
        holder.bubbleLL.setOnLongClickListener(itemLongClickListener);

    }

    /**
     * These two fields track the single voice row whose playback animation is on screen; a voice
     * tap sets them, and stopVoiceAnimate clears the drawable.
     */
    private Holder animationHolder;

    private AnimationDrawable animationDrawable;

    public AnimationDrawable getAnimationDrawable() {
        return animationDrawable;
    }

    /**
     * Meant to run after a voice tap has stored the holder and drawable; it swaps the static icon
     * for the animated view and starts it, and does nothing for fields still null.
     */
    public void startVoiceAnimate() {
        if (animationHolder != null) {
            if (animationHolder.iv_anim != null) {
                animationHolder.iv_anim.setVisibility(View.VISIBLE);
            }
            if (animationHolder.iv_voice != null) {
                animationHolder.iv_voice.setVisibility(View.GONE);
            }
        }
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * The drawable is reset to frame 0 and dropped, but animationHolder is kept, so the next voice
     * tap resets that row's views again before replacing it.
     */
    public void stopVoiceAnimate() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);//选择第一帧背景
            animationDrawable = null;
        }
        if (animationHolder != null) {
            if (animationHolder.iv_anim != null) {
                animationHolder.iv_anim.setVisibility(View.GONE);
            }
            if (animationHolder.iv_voice != null) {
                animationHolder.iv_voice.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showVoice(Holder holder, int position, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        // Duration is stored in milliseconds and truncated to whole seconds: 2900 gives 2, shown
        // as 2".
        int interval = (int) (item.interval / 1000);
        holder.tv_interval.setText(interval + "\"");
        holder.bubbleLL.setOnClickListener(itemClickListener);
        holder.bubbleLL.setOnLongClickListener(itemLongClickListener);
    }

    private void showTxt(Holder holder, int position, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        // Emoji images are sized at 1.5 times the text size, e.g. 40 px text gives 60 px emoji; a
        // null parse result falls back to plain text.
        if (emojiInfos != null && emojiInfos.size() > 0) {
            SpannableString spannableString = new SpannableString(item.text);
            Spannable spanStringHy = EmojiSpanner.parseEmoji(getContext(), spannableString, item.text, (int) (holder.tv_text.getTextSize() * 1.5F), emojiInfos);
            if (spanStringHy != null) {
                holder.tv_text.setText(spanStringHy);
            } else {
                holder.tv_text.setText(item.text);
            }
        } else {
            holder.tv_text.setText(item.text);
        }
        // Text rows get only a long-click listener on the text view, not on the bubble, so tapping
        // a text message does nothing.
        holder.tv_text.setOnLongClickListener(itemLongClickListener);
    }

    private void showPic(Holder holder, int position, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        // Width and height are set in every branch because a recycled holder may have been sized
        // for another review state.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.iv_pic.getLayoutParams();
        // Negative reviewcount shows the real image at large size with the xfer shape on; 0 shows
        // the destroyed placeholder and a positive count the tap-to-view placeholder, both small
        // with the shape off.
        if (item.reviewcount < 0) {
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.chat_item_pic_width_large);
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.chat_item_pic_height_large);
            holder.iv_pic.setLayoutParams(layoutParams);
            if (holder.iv_pic instanceof XfermodeImageView) {
                ((XfermodeImageView) holder.iv_pic).setNeedXfer(true);
            }
            ImageLoader.loadFile(getContext(), holder.iv_pic, item.file);
        } else if (item.reviewcount == 0) {
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.chat_item_pic_width_small);
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.chat_item_pic_height_small);
            holder.iv_pic.setLayoutParams(layoutParams);
            if (holder.iv_pic instanceof XfermodeImageView) {
                ((XfermodeImageView) holder.iv_pic).setNeedXfer(false);
            }
            holder.iv_pic.setImageResource(R.drawable.chat_review_destroyed);
        } else if (item.reviewcount > 0) {
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.chat_item_pic_width_small);
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.chat_item_pic_height_small);
            holder.iv_pic.setLayoutParams(layoutParams);
            if (holder.iv_pic instanceof XfermodeImageView) {
                ((XfermodeImageView) holder.iv_pic).setNeedXfer(false);
            }
            holder.iv_pic.setImageResource(R.drawable.chat_review_click);
        }
        if (holder.tv_text != null) {
            // The caption is shown only for pictures marked isScreenshoted.
            if (!item.isScreenshoted) {
                holder.tv_text.setVisibility(View.GONE);
            } else {
                holder.tv_text.setVisibility(View.VISIBLE);
                holder.tv_text.setText(item.text);
            }
        }
        holder.bubbleLL.setOnClickListener(itemClickListener);
        holder.bubbleLL.setOnLongClickListener(itemLongClickListener);
    }

    private void showCommon(Holder holder, int position, ChatTable item, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        // Sent rows use selfAvatar; received rows use remoteAvatar when set, otherwise a URL built
        // from the sender id and the avatar stored on that message.
        if (item.issend) {
            ImageLoader.loadUrl(getContext(), holder.iv_avatar, selfAvatar);
        } else {
            if (StringUtil.isEmptyOrNull(remoteAvatar)) {
                ImageLoader.loadUrl(getContext(), holder.iv_avatar, UrlConfig.getAvatarUrl(item.remoteid, item.remoteavatar));
            } else {
                ImageLoader.loadUrl(getContext(), holder.iv_avatar, remoteAvatar);
            }
        }
        if (holder.tv_time != null) {
            if (needShowTime(position)) {
                // Shown as month-day and 24-hour time, without the year.
                holder.tv_time.setText(DateUtil.getFixedTime(item.time, "MM-dd HH:mm"));
                holder.tv_time.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the time view's space, so rows keep the same spacing whether or
                // not a time is shown.
                holder.tv_time.setVisibility(View.INVISIBLE);
            }
        }
        if (holder.v_resend != null) {
            // The resend view is visible only for messages not marked success, but gets the
            // listener either way.
            if (item.success) {
                holder.v_resend.setVisibility(View.INVISIBLE);
            } else {
                holder.v_resend.setVisibility(View.VISIBLE);
            }
            holder.v_resend.setOnClickListener(itemClickListener);
        }
        if (holder.iv_avatar != null) {
            holder.iv_avatar.setOnClickListener(itemClickListener);
        }
    }

    // Show the time when more than 15 minutes have passed since the previous message
    private boolean needShowTime(int position) {
        // Timestamps are in milliseconds and the gap is truncated to whole minutes: 15 min 59 s
        // (959000 ms) gives 15 and hides the time, 16 min gives 16 and shows it; Math.abs also
        // covers a row older than the one before it, and the first row always shows its time.
        if (position == 0) {
            return true;
        }
        long lastTime = getDatas().get(position - 1).time;
        long subTime = (getDatas().get(position).time - lastTime) / 1000 / 60;
        if (Math.abs(subTime) > 15) {
            return true;
        }
        return false;
    }

    /**
     * Pulses the image to 0.7 scale and back over 950 ms on both axes, repeating indefinitely from
     * the moment it is called.
     */
    private void animateGiftPic(ImageView iv_pic) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iv_pic, "scaleX", 1f, 0.7f, 1f).setDuration(950);
        scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iv_pic, "scaleY", 1f, 0.7f, 1f).setDuration(950);
        scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }

    /**
     * Built once and reused; only its mode changes between shows.
     */
    private ChatForwardDialog chatPlusDialog;
    private ChatTable mOpMessage;//当前操作对象

    private void showItemMore(ChatTable item, int mode) {
        // Does nothing without an activity; otherwise it records the item before showing, so
        // zhuanFa and copy act on the message that was long-pressed.
        if (mActivity == null) {
            return;
        }
        mOpMessage = item;
        if (chatPlusDialog == null) {
            chatPlusDialog = new ChatForwardDialog(mActivity);
            chatPlusDialog.setActionListener(new TagChooseListener(this));
        }
        chatPlusDialog.setMode(mode);
        chatPlusDialog.show();
    }

    final void zhuanFa() {
        // Relies on showItemMore having set mOpMessage; the whole ChatTable is passed as
        // CHATMESSAGE to the forward-target picker.
        Intent intent = new Intent();
        intent.putExtra("CHATMESSAGE", mOpMessage);
        ActivityRouter.getActivity("ZHUANFACHOOSEACTIVITY").startFrom(mActivity, intent);
    }


    final void copy() {
        // Only text messages (type 0) are copied; for any other type the call does nothing.
        if (mOpMessage.type == 0) {
            StringUtil.copyToClipBoard(mActivity, mOpMessage.text);
        }
    }
}

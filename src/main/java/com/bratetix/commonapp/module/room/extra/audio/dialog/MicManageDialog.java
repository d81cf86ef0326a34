/*
 * Bottom sheet of actions for one microphone seat, whose choices depend on whether the seat has a
 * user and on the room mode. Callers set seat state through the setters before showing it; onShow
 * then runs refreshViews, which labels the lock and mute toggles, hides unusable actions and hands
 * the visible ones to a constraint Flow in display order. A click checks whether the action fits
 * the seat, reports it to the MicManageListener or shows a toast, and closes the dialog either
 * way. The dialog never changes its own state after a click, so the caller must set it again
 * before the next show.
 */
package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.helper.Flow;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;

import lib.util.StringUtil;

public class MicManageDialog extends BaseDialog implements DialogInterface.OnShowListener {

    private MicManageListener listener;
    /**
     * Seat being managed, passed to every callback except onInfo.
     */
    private String micId;
    /**
     * User on the seat; null or empty means the seat is empty, which decides both the visible
     * actions and which clicks are accepted.
     */
    private String userId;
    /**
     * Seat state as told by the caller, used for labels and to compute the toggled value sent to
     * the listener.
     */
    private boolean muted = false;
    private boolean locked = false;
    /**
     * Either this being true or shangmaiAllowed being false hides the shangmai action on an empty
     * seat.
     */
    private boolean shangmaiDisabled = false;

    /**
     * Only the value "order" adds the paidan action; any other value, null included, counts as
     * normal.
     */
    private String mode = "normal";
    private boolean shangmaiAllowed = true;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public MicManageDialog(@NonNull Context context) {
        super(context);
    }

    public void setMicId(String micId) {
        this.micId = micId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setShangmaiDisabled(boolean disabled) {
        this.shangmaiDisabled = disabled;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // setmic, lock and shangmai need an empty seat, while move, info, mute and paidan need a
        // user; the wrong state gets a toast instead of a callback.
        switch (view.getId()) {
            case R.id.setmicLL:
                if (StringUtil.isEmptyOrNull(userId)) {
                    if (listener != null) {
                        // Setting a mic on a locked seat first asks to unlock it, so the listener
                        // gets onLock(micId, false) before onSetMic.
                        if (locked) {
                            listener.onLock(micId, false);
                        }
                        listener.onSetMic(micId);
                    }
                } else {
                    showToastShort(getContext().getResources().getString(R.string.teampk_micmanage_setenable));
                }
                break;
            case R.id.lockLL:
                if (StringUtil.isEmptyOrNull(userId)) {
                    if (listener != null) {
                        // Sends the opposite of the current lock state, e.g. locked true requests
                        // false; the locked field itself stays as it was.
                        listener.onLock(micId, !locked);
                    }
                } else {
                    showToastShort(getContext().getResources().getString(R.string.teampk_micmanage_lockenable));
                }
                break;
            case R.id.moveLL:
                if (StringUtil.isEmptyOrNull(userId)) {
                    showToastShort(getContext().getResources().getString(R.string.teampk_micmanage_moveenable));
                } else {
                    if (listener != null) {
                        listener.onMove(micId, userId);
                    }
                }
                break;
            case R.id.shangmaiLL:
                if (StringUtil.isEmptyOrNull(userId)) {
                    if (listener != null) {
                        listener.onShangmai(micId);
                    }
                } else {
                    showToastShort(getContext().getResources().getString(R.string.teampk_micmanage_shangmainenable));
                }
                break;
            case R.id.infoLL:
                if (StringUtil.isEmptyOrNull(userId)) {
                    showToastShort(getContext().getResources().getString(R.string.teampk_micmanage_sinfoenable));
                } else {
                    if (listener != null) {
                        listener.onInfo(userId);
                    }
                }
                break;
            case R.id.muteLL:
                if (StringUtil.isEmptyOrNull(userId)) {
                    showToastShort(getContext().getResources().getString(R.string.teampk_micmanage_muteenable));
                } else {
                    if (listener != null) {
                        // Requests the opposite of muted, like the lock toggle.
                        listener.onMute(micId, userId, !muted);
                    }
                }
                break;
            case R.id.paidanLL:
                if (StringUtil.isEmptyOrNull(userId)) {
                    showToastShort(getContext().getResources().getString(R.string.teampk_micmanage_paidanenable));
                } else {
                    if (listener != null) {
                        listener.onPaidan(micId);
                    }
                }
                break;
        }
        // Runs after every click, including ones that only showed a toast, found no listener or
        // matched no case, so the dialog always closes.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        flowHelper = (Flow) findViewById(R.id.flow);
        lockText = (TextView) findViewById(R.id.tv_lock);
        lockIcon = (ImageView) findViewById(R.id.iv_lock);
        moveText = (TextView) findViewById(R.id.tv_move);
        muteText = (TextView) findViewById(R.id.tv_mute);
        muteIcon = (ImageView) findViewById(R.id.iv_mute);
        infoText = (TextView) findViewById(R.id.tv_info);

        lockLayout = (LinearLayout) findViewById(R.id.lockLL);
        setMicLayout = (LinearLayout) findViewById(R.id.setmicLL);
        paidanLayout = (LinearLayout) findViewById(R.id.paidanLL);
        shangmaiLayout = (LinearLayout) findViewById(R.id.shangmaiLL);
        moveLayout = (LinearLayout) findViewById(R.id.moveLL);
        muteLayout = (LinearLayout) findViewById(R.id.muteLL);
        infoLayout = (LinearLayout) findViewById(R.id.infoLL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the window at the bottom of the screen.
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_newmai_manage);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        lockLayout.setOnClickListener(this);
        setMicLayout.setOnClickListener(this);
        muteLayout.setOnClickListener(this);
        moveLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        shangmaiLayout.setOnClickListener(this);
        paidanLayout.setOnClickListener(this);
        // The show listener is what triggers refreshViews, so state set before show() is reflected
        // each time the dialog opens.
        setOnShowListener(this);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Setters called while the dialog is already showing take effect only at the next show,
        // since nothing else calls refreshViews.
        refreshViews();
    }

    public void setShangmaiAllowed(boolean shangmaiAllowed) {
        this.shangmaiAllowed = shangmaiAllowed;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    // The anchor screen's names of the same settings.
    public void setIsLock(boolean locked) { setLocked(locked); }

    public void setIsMute(boolean muted) { setMuted(muted); }

    public void setPosition(String micId) { setMicId(micId); }

    public void setVoiceType(String mode) { setMode(mode); }

    /**
     * Being on the mic maps to shangmaiDisabled, which hides shangmai on an empty seat.
     */
    public void setIsOnMic(boolean onMic) { setShangmaiDisabled(onMic); }

    /**
     * Maps to shangmaiAllowed; false also hides shangmai.
     */
    public void setCanForbid(boolean allowed) { setShangmaiAllowed(allowed); }

    public MicManageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MicManageDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(MicManageListener listener) {
        this.listener = listener;
    }

    /**
     * Callback base with empty methods, so a caller overrides only the actions it handles.
     */
    public static class MicManageListener {
        public void onSetMic(String micId) {

        }

        /**
         * isLock is the requested new state, not the current one.
         */
        public void onLock(String micId, boolean isLock) {

        }

        public void onMove(String micId, String userId) {

        }

        /**
         * toMute is the requested new state.
         */
        public void onMute(String micId, String userId, boolean toMute) {

        }

        public void onShangmai(String micId) {

        }

        public void onInfo(String userId) {

        }

        public void onPaidan(String micId) {

        }
    }

    /**
     * Constraint Flow whose referenced ids set which action layouts it arranges and in what order.
     */
    private Flow flowHelper;
    private LinearLayout setMicLayout;
    private LinearLayout paidanLayout;
    private LinearLayout shangmaiLayout;
    private LinearLayout lockLayout;
    private LinearLayout moveLayout;
    private LinearLayout muteLayout;
    private LinearLayout infoLayout;

    private TextView lockText;
    private TextView moveText;
    private TextView muteText;
    private TextView infoText;

    private ImageView lockIcon;
    private ImageView muteIcon;

    private void refreshViews() {
        // A non-null moveLayout is taken as the sign that views have been found; the labels show
        // the action a click would take, e.g. a locked seat shows the unlock text and icon.
        if (moveLayout != null) {
            if (locked) {
                lockText.setText(getContext().getResources().getString(R.string.GuanLi_lmpk_onmic_unlock));
                lockIcon.setImageResource(R.drawable.mic_icon_unlock);
            } else {
                lockText.setText(getContext().getResources().getString(R.string.GuanLi_lmpk_onmic_lock));
                lockIcon.setImageResource(R.drawable.mic_icon_lock);
            }
            if (muted) {
                muteText.setText(getContext().getResources().getString(R.string.GuanLi_lmpk_onmic_unmute));
                muteIcon.setImageResource(R.drawable.mic_icon_unmute);
            } else {
                muteText.setText(getContext().getResources().getString(R.string.GuanLi_lmpk_onmic_mute));
                muteIcon.setImageResource(R.drawable.mic_icon_mute);
            }
        }
        if (flowHelper != null) {
            // Ids are added in display order and only for views made VISIBLE, so hidden actions
            // are left out of the Flow.
            ArrayList<Integer> ids = new ArrayList<>();
            //首先决定隐藏显示
            boolean isOrderMode = "order".equals(mode);
            int[] referencedIds;
            if (isOrderMode) {
                // Order mode, empty seat: shangmai if neither disabled nor disallowed, then lock,
                // e.g. ids become [shangmaiLL, lockLL], or just [lockLL] when shangmaiDisabled is
                // true.
                if (StringUtil.isEmptyOrNull(userId)) {
                    moveLayout.setVisibility(View.INVISIBLE);
                    paidanLayout.setVisibility(View.INVISIBLE);
                    infoLayout.setVisibility(View.INVISIBLE);
                    muteLayout.setVisibility(View.INVISIBLE);
                    if (shangmaiDisabled) {
                        shangmaiLayout.setVisibility(View.INVISIBLE);
                    } else if (!shangmaiAllowed) {
                        shangmaiLayout.setVisibility(View.INVISIBLE);
                    } else {
                        shangmaiLayout.setVisibility(View.VISIBLE);
                        ids.add(R.id.shangmaiLL);
                    }
                    lockLayout.setVisibility(View.VISIBLE);
                    ids.add(R.id.lockLL);
                } else {
                    // Order mode with a user: mute, move, info and paidan, in that order.
                    lockLayout.setVisibility(View.INVISIBLE);
                    shangmaiLayout.setVisibility(View.INVISIBLE);
                    setMicLayout.setVisibility(View.INVISIBLE);
                    muteLayout.setVisibility(View.VISIBLE);
                    ids.add(R.id.muteLL);
                    moveLayout.setVisibility(View.VISIBLE);
                    ids.add(R.id.moveLL);
                    infoLayout.setVisibility(View.VISIBLE);
                    ids.add(R.id.infoLL);
                    paidanLayout.setVisibility(View.VISIBLE);
                    ids.add(R.id.paidanLL);
                }
            } else {//非派单模式，隐藏派单
                paidanLayout.setVisibility(View.INVISIBLE);
                // Same as order mode for an empty seat; with a user the list is mute, move, info,
                // without paidan.
                if (StringUtil.isEmptyOrNull(userId)) {
                    moveLayout.setVisibility(View.INVISIBLE);
                    infoLayout.setVisibility(View.INVISIBLE);
                    muteLayout.setVisibility(View.INVISIBLE);
                    if (shangmaiDisabled) {
                        shangmaiLayout.setVisibility(View.INVISIBLE);
                    } else if (!shangmaiAllowed) {
                        shangmaiLayout.setVisibility(View.INVISIBLE);
                    } else {
                        shangmaiLayout.setVisibility(View.VISIBLE);
                        ids.add(R.id.shangmaiLL);
                    }
                    lockLayout.setVisibility(View.VISIBLE);
                    ids.add(R.id.lockLL);
                } else {
                    lockLayout.setVisibility(View.INVISIBLE);
                    shangmaiLayout.setVisibility(View.INVISIBLE);
                    setMicLayout.setVisibility(View.INVISIBLE);
                    muteLayout.setVisibility(View.VISIBLE);
                    ids.add(R.id.muteLL);
                    moveLayout.setVisibility(View.VISIBLE);
                    ids.add(R.id.moveLL);
                    infoLayout.setVisibility(View.VISIBLE);
                    ids.add(R.id.infoLL);
                }
            }

            // Flow takes a plain int array, so the boxed list is copied into one.
            referencedIds = new int[ids.size()];
            for (int i = 0; i < referencedIds.length; i++) {
                referencedIds[i] = ids.get(i);
            }
            flowHelper.setReferencedIds(referencedIds);
        }
    }
}

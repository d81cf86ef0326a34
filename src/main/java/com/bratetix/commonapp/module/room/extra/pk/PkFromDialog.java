/*
 * Shows an incoming PK application and lets the user accept or refuse it, with the result reported
 * through PkFromListener. bindInfo fills in the sender's nickname, time and PK-type text,
 * registers this dialog on EventBus and asks UserRequestManager for the sender's profile and PK
 * rank. The replies come back on the main thread as OtherUserData and PKLevelData events. Only
 * replies whose number matches applyInfo.from are shown. Every button closes the dialog, and
 * onDismiss uses the accepted flag to decide whether a dismissal counts as a refusal.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.pk.PKLevelInfo;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.live.entity.PKApplyInfo;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkFromDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    private PkFromListener listener;
    private TextView timeText;
    private TextView numberText;
    private TextView desText;

    private TextView refuseButton;
    private TextView okButton;
    private ImageView closeButton;
    private PKApplyInfo applyInfo;
    /**
     * 0 means not registered and 1 means registered. This keeps register and unregister paired,
     * because EventBus throws if the same subscriber registers twice.
     */
    private int registerState = 0;
    private ImageView avatarView;
    private LevelView levelView;
    private ImageView pkLevelView;
    private UserRequestManager userMessenger;
    /**
     * This and userData hold the last matching replies so that afterOnCreate can apply them to the
     * views again.
     */
    private PKLevelData levelData;
    private OtherUserData userData;

    /**
     * Set only by the OK button and cleared again in onDismiss, so each dismissal is judged on its
     * own.
     */
    private boolean accepted = false;//描述是否接受了pk

    public PkFromDialog(@NonNull Context context) {
        super(context);
    }

    public PkFromDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PkFromDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_from);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0.0F, Gravity.CENTER);
        // Neither the back key nor a touch outside closes the dialog, so it only ends through a
        // button in onClick.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        timeText = findViewById(R.id.tv_time);
        numberText = findViewById(R.id.tv_number);
        refuseButton = findViewById(R.id.tv_refuse);
        okButton = findViewById(R.id.tv_ok);
        desText = findViewById(R.id.tv_des);
        closeButton = findViewById(R.id.iv_close);
        avatarView = findViewById(R.id.iv_avatar);
        levelView = findViewById(R.id.levelView);
        pkLevelView = findViewById(R.id.iv_pklevel);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        okButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        setOnDismissListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // bindInfo may run before the views are found, and then it skips the view updates and the
        // request. Calling it again here, once the views exist, fills them in and starts the
        // request.
        if (applyInfo != null) {
            bindInfo(applyInfo);
        }
        if (pkLevelView != null) {
            if (levelData != null) {
                onUserInfoResult(levelData);
            }
            if (userData != null) {
                onUserInfoResult(userData);
            }
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        //iv_close等同于拒绝
        if (id != R.id.iv_close && id == R.id.tv_ok) {
            accepted = true;
            if (listener != null) {
                listener.onAccept(applyInfo);
            }
        }
        // Cancelling leads to dismissal and onDismiss. Calling unregister both here and there does
        // no harm, because registerState makes the second call do nothing.
        cancel();
        unregister();
    }

    public void bindInfo(PKApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
        if (numberText != null) {
            // This assumes timeText was found whenever numberText was.
            numberText.setText(this.applyInfo.from_nickname);
            timeText.setText(this.applyInfo.time);
        }

        if (desText != null) {
            // A pk_type of 1 picks the luandou text, and every other value picks the regular PK
            // text.
            if (applyInfo.pk_type == 1) {
                desText.setText(getContext().getResources().getString(R.string.PK_txt_luandou_2));
            } else {
                desText.setText(getContext().getResources().getString(R.string.PK_txt_2));
            }

        }

        if (pkLevelView != null) {
            // The request only runs once the level view exists, which is also the only case in
            // which the event handlers can draw anything.
            requestUserInfo(this.applyInfo.from);
        }
    }

    public void setListener(PkFromListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        unregister();
        // After an accept, the flag is reset and nothing more is reported. Any other dismissal,
        // whether by the refuse button or the close button, calls onRefuse, with a null applyInfo
        // if bindInfo was never called.
        if (accepted) {
            accepted = false;
            return;
        }
        if (listener != null) {
            listener.onRefuse(applyInfo);
        }
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the callbacks
     * they need.
     */
    public static class PkFromListener {
        public void onRefuse(PKApplyInfo applyInfo) {
        }

        public void onAccept(PKApplyInfo applyInfo) {
        }
    }

    private void register() {
        if (registerState == 0) {
            EventBus.getDefault().register(this);
            registerState = 1;
        }
    }

    private void unregister() {
        if (registerState == 1) {
            EventBus.getDefault().unregister(this);
            registerState = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        // Profile replies for other users arrive on the same bus, so only the one whose usernumber
        // equals the sender's number is kept and drawn.
        if (!StringUtil.isEmptyOrNull(data.usernumber) && data.usernumber.equals(applyInfo.from)) {
            this.userData = data;
            User u = data.user;
            if (u != null) {
                if (avatarView != null) {
                    // The avatar URL is built from the user id and the avatar update time.
                    ImageLoader.loadImage(getContext(), avatarView, UrlConfig.avatarUrl(u.id, u.update_avatar_time));
                }
                if (levelView != null) {
                    String user_level = u.rank_id;
                    String host_level = u.anchor_rank_id;
                    levelView.setLevelByAnchor(user_level, host_level);
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(PKLevelData data) {
        PKLevelInfo pkLevelInfo = data.pkLevelInfo;
        boolean equal = false;
        // PK rank replies are matched by roomnumber against the sender's number, so replies for
        // other rooms are dropped.
        if (!StringUtil.isEmptyOrNull(data.roomnumber) && data.roomnumber.equals(applyInfo.from)) {
            equal = true;
            this.levelData = data;
        }
        if (equal) {
            if (pkLevelInfo != null) {
                // Whether the badge is shown depends on the level text, and the picture itself
                // comes from level_img. A null info or an empty level hides the badge.
                if (!StringUtil.isEmptyOrNull(pkLevelInfo.level)) {
                    showLevelImage(pkLevelInfo.level_img);
                } else {
                    hideLevelImage();
                }
            } else {
                hideLevelImage();
            }
        }
    }


    private void requestUserInfo(String number) {
        // Registering comes before the requests so that no reply is posted before this dialog is
        // listening.
        register();
        if (userMessenger == null) {
            // The manager is created on the first request and then reused for later ones.
            userMessenger = new UserRequestManager(this.getActivity().getApplication());
        }
        userMessenger.loadUserByNumber(number);
        userMessenger.loadPkRank(null, number);
    }


    private void showLevelImage(String img) {
        if (pkLevelView != null) {
            pkLevelView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getContext(), pkLevelView, UrlConfig.imageUrl(img));
        }
    }

    private void hideLevelImage() {
        if (pkLevelView != null) {
            pkLevelView.setVisibility(View.GONE);
        }
    }
}

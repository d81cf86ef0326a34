/*
 * Wraps the MarryLoveView panel. init inflates the marry layout into this view, wires a
 * PanelListener into the panel and starts it with show(false). Panel clicks then flow from
 * PanelListener to Listener, where many default methods forward to a second name, so a screen may
 * override either name. init(Activity) or setActivity binds the panel to an activity. release
 * posts a MarryReleaseRunnable and clears the listener and activity at once.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The seats of the voice room's friend (marry) mode: the marry panel with its steps and seats,
 * a spacer that keeps it below the room's top bar, and four seat animations. The panel's clicks
 * reach the room screen through {@link Listener}.
 */
public class VoiceMarryView extends FrameLayout {
    View spaceView;
    MarryLoveView marryController;
    SVGAImageView svgaViewOne;
    SVGAImageView svgaViewTwo;
    SVGAImageView svgaViewThree;
    SVGAImageView svgaViewFour;
    private Listener listener;
    private Activity activity;

    public VoiceMarryView(Context context) {
        super(context);
        init();
    }

    public VoiceMarryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot true adds the inflated children to this view, which is why findViewById on
        // this finds them. The casts throw ClassCastException if the layout puts another view type
        // at these ids.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_voice_marry, this, true);
        spaceView = findViewById(R.id.v_voicemarry_space);
        marryController = (MarryLoveView) findViewById(R.id.voicemarry_panel);
        svgaViewOne = (SVGAImageView) findViewById(R.id.svga_voicemarry_one);
        svgaViewTwo = (SVGAImageView) findViewById(R.id.svga_voicemarry_two);
        svgaViewThree = (SVGAImageView) findViewById(R.id.svga_voicemarry_three);
        svgaViewFour = (SVGAImageView) findViewById(R.id.svga_voicemarry_four);
        // One PanelListener is created per view, before show(false). It looks up the screen's
        // Listener at each call, so setListener can change the listener later.
        marryController.setListener(new PanelListener());
        marryController.show(false);
    }

    public void init(Activity activity) {
        this.activity = activity;
        // The activity is kept in a field as well as handed to the panel; release clears only the
        // field here.
        marryController.bindActivity(activity);
    }

    /** The anchor screen's name of {@link #init(Activity)}. */
    public void setActivity(Activity activity) {
        init(activity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** True while the local user has applied for a seat and waits for it. */
    public boolean isWaitingMic() {
        // Example: the panel reports isOnMic true and isSelfOnMic false, so the user is waiting;
        // both true means seated, not waiting.
        return marryController.isOnMic() && !marryController.isSelfOnMic();
    }

    /** Only a guest on a seat speaks in the marry game. */
    public boolean canSpeak() {
        return marryController.isSelfOnMic();
    }

    public void release() {
        // View.post queues the runnable on the UI thread, so the panel release runs after this
        // call returns, while listener and activity are cleared at once. PanelListener's null
        // checks then drop any late click.
        post(new MarryReleaseRunnable(this));
        listener = null;
        activity = null;
    }

    /** Keeps the room when the user only leaves the screen; otherwise lets go of everything. */
    public void release(boolean holdRoom) {
        // holdRoom true leaves everything in place, listener and activity included.
        if (!holdRoom) {
            release();
        }
    }

    /** Hands the marry panel's clicks on to the room screen under the room's names. */
    private class PanelListener extends MarryLoveView.MarryListener {
        @Override
        public void onReadyClick() {
            if (listener != null) listener.onMarryReadyClick();
        }

        @Override
        public void onMicCancelClick() {
            if (listener != null) listener.onCancelApply();
        }

        @Override
        public void onMicApplyClick() {
            if (listener != null) listener.onApplyMic();
        }

        @Override
        public void onNextStepClick() {
            if (listener != null) listener.onMarryNext();
        }

        @Override
        public void onPublicResultClick() {
            if (listener != null) listener.onMarryRefresh();
        }

        @Override
        public void onStartClick() {
            if (listener != null) listener.onMarryStart();
        }

        @Override
        public void onEndClick() {
            if (listener != null) listener.onMarryFinish();
        }

        @Override
        public void onMuteLocalAudio(boolean isMuteLocalAudio) {
            if (listener != null) listener.onMuteChanged(isMuteLocalAudio);
        }

        /** On a seat the mic opens and the wait badge can't show; off a seat both go back. */
        @Override
        public void onMicMergeChange(boolean micmerge) {
            // Without a listener nothing is built, so no VoiceMarryStatus is sent either.
            if (listener == null) {
                return;
            }
            // Example: micmerge true sends onSeatStateChanged(true) and a status with canShowWait
            // false; micmerge false sends the opposite pair.
            listener.onSeatStateChanged(micmerge);
            VoiceMarryStatus status = new VoiceMarryStatus();
            status.canShowWait = !micmerge;
            listener.onStatusChanged(status);
        }

        @Override
        public void onShowMicUser(String userid, boolean videoOn, boolean camerOn, int isMirror) {
            // The panel's arguments pass on by position: videoOn becomes isOpen, camerOn becomes
            // isMute and isMirror becomes the seat index.
            if (listener != null) listener.onSeatClick(userid, videoOn, camerOn, isMirror);
        }
    }

    /** The marry mode's callbacks, with empty defaults so a screen overrides only those it needs. */
    public static class Listener {
        /**
         * Default chains like this one run only when a subclass leaves the method alone. An
         * override that skips super stops the second name from firing.
         */
        public void onZhuChiClick(String userid, String userFace) {
            onSeatClick(userid, userFace);
        }

        public void onCancelApply() {
            onCancelMicClick();
        }

        public void onApplyMic() {
            onApplyMicClick();
        }

        public void onMarryStart() {
            onStartMarryClick();
        }

        public void onMarryNext() {
            onMarryNextClick();
        }

        public void onMarryFinish() {
            onMarryEndClick();
        }

        public void onMarryRefresh() {
            onPublicResultClick();
        }

        /**
         * onMarryReadyClick has no second name, so only an override of it sees the ready click.
         */
        public void onMarryReadyClick() {
        }

        public void onViewResized() {
            onResizeMsg();
        }

        public void onSeatStateChanged(boolean isOpen) {
        }

        public void onIndexClick(int index) {
            // Index clicks fall through to onClearClick under the anchor screen's name.
            onClearClick(index);
        }

        public void onRequestUpMic() {
        }

        public void onMuteChanged(boolean toMute) {
        }

        public void onLockChanged(boolean isLocked) {
        }

        public void onSeatClick(String userid, boolean isOpen, boolean isMute, int index) {
            // Trace: a panel onShowMicUser arrives here and, unless this method is overridden,
            // goes on to onPkUserClick with the same four values. So a screen that handles only
            // onPkUserClick still sees seat taps.
            onPkUserClick(userid, isOpen, isMute, index);
        }

        public void onMarryChoose(String userid) {
        }

        /**
         * Gets a new VoiceMarryStatus on every mic merge change, never a shared one.
         */
        public void onStatusChanged(VoiceMarryStatus voiceMarryStatus) {
        }

        /** The anchor screen's names of the same callbacks. */
        public void onSeatClick(String userid, String userFace) {
        }

        public void onCancelMicClick() {
        }

        public void onApplyMicClick() {
        }

        public void onStartMarryClick() {
        }

        public void onMarryNextClick() {
        }

        public void onMarryEndClick() {
        }

        public void onPublicResultClick() {
        }

        public void onResizeMsg() {
        }

        public void onClearClick(int index) {
        }

        public void onPkUserClick(String pkID, boolean isBlue, boolean isOwn, int pinshu) {
        }
    }

    /** The anchor screen's listener class: the same callbacks. */
    public static class UserActionListener extends Listener {
    }
}

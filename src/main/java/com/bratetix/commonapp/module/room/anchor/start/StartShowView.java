/*
 * A form view inflated from activity_startshow. It gathers a cover, title, tag, game, location
 * choice and pay mode, then packs them into an Intent for the StartListener. setActivity must be
 * called before any click, because dialogs, permission requests, toasts and gallery or camera
 * results all go through that BaseActivity. Tag, game, cover and location picks come back through
 * helper listener objects given this view, and camera or gallery results come back through
 * onActivityResult, which the host must forward. release() dismisses whichever dialogs were
 * created.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.game.GameDialog;
import com.bratetix.commonapp.module.room.tag.TagListDialog;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import lib.util.StringUtil;

/**
 * The start form shown over the live push screen when the show is started from there: cover,
 * title, tag, game, location and pay mode; starting hands the choices to the listener in the
 * extras the push screen reads (TITLE, TAGID, GAMEID, ROOMPWD, CITYNAME, ENABLELOCATION, ISPAYMODE).
 */
public class StartShowView extends FrameLayout implements View.OnClickListener {
    /**
     * The two request codes differ so onActivityResult can tell a gallery pick from a camera shot;
     * the host must forward results with these codes unchanged.
     */
    private static final int REQUEST_PICK_COVER = 0x51;
    private static final int REQUEST_TAKE_COVER = 0x52;

    /**
     * Null until setActivity is called, and every click path that opens a dialog, asks for a
     * permission or finishes dereferences it.
     */
    BaseActivity activity;
    ImageView iv_cover;
    ImageView iv_disabletag;
    ImageView iv_disablegame;
    ImageView iv_disablelocation;
    TextView tv_addtag;
    TextView tv_addgame;
    TextView tv_location;
    TextView tv_paymode;
    EditText et_title;
    /**
     * Null means no tag, and the disable-tag button resets it to null; the same rule holds for
     * mGameId.
     */
    String mTag;
    String mGameId;
    /**
     * This class only reads it, when sending CITYNAME.
     */
    String mCity;
    /**
     * Starts true. Tapping the location label sets it to true and the disable icon sets it to
     * false.
     */
    boolean mEnableLocation = true;
    /**
     * Starts false and flips on each tap of the pay mode label.
     */
    boolean mIsPayMode;
    private StartListener listener;
    private TagListDialog tagDialog;
    private GameDialog gameDialog;
    private PhotoTypeDialog photoTypeDialog;
    /**
     * Created lazily by permissions(), because the Activity is not known when the constructor
     * runs.
     */
    private RxPermissions rxPermissions;

    public StartShowView(Context context) {
        super(context);
        // Attaching to this view makes the layout's views its children, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.activity_startshow, this, true);
        iv_cover = findViewById(R.id.iv_cover);
        iv_disabletag = findViewById(R.id.iv_disabletag);
        iv_disablegame = findViewById(R.id.iv_disablegame);
        iv_disablelocation = findViewById(R.id.iv_disablelocation);
        tv_addtag = findViewById(R.id.tv_addtag);
        tv_addgame = findViewById(R.id.tv_addgame);
        tv_location = findViewById(R.id.tv_location);
        tv_paymode = findViewById(R.id.tv_paymode);
        et_title = findViewById(R.id.et_title);
        // Every listed id must exist in the layout, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : new int[]{R.id.iv_cover, R.id.iv_disabletag, R.id.iv_disablegame, R.id.iv_disablelocation, R.id.tv_addtag,
                R.id.tv_addgame, R.id.tv_location, R.id.tv_paymode, R.id.tv_startshow, R.id.iv_close}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(StartListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Only dialogs that were actually created are dismissed; any never opened are still null.
     */
    public void release() {
        if (tagDialog != null) {
            tagDialog.dismiss();
        }
        if (gameDialog != null) {
            gameDialog.dismiss();
        }
        if (photoTypeDialog != null) {
            photoTypeDialog.dismiss();
        }
    }

    /** A cover picked or taken for the show shows on the form. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing Intent leaves the current cover unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A gallery pick comes back as a Uri in getData, while the camera capture comes back as a
        // small Bitmap under the "data" extra.
        if (requestCode == REQUEST_PICK_COVER && data.getData() != null) {
            iv_cover.setImageURI(data.getData());
        } else if (requestCode == REQUEST_TAKE_COVER && data.getExtras() != null) {
            iv_cover.setImageBitmap((android.graphics.Bitmap) data.getExtras().get("data"));
        }
    }

    /**
     * Opens the system image picker, and its result returns through the activity under
     * REQUEST_PICK_COVER.
     */
    final void choosePic() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK_COVER);
    }

    final void requestCoverPermission() {
        permissions().request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                // Only a granted camera permission opens the camera; a refusal does nothing and
                // shows no message.
                if (granted) {
                    activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_COVER);
                }
            }
        });
    }

    /**
     * Only the label changes, so mEnableLocation keeps its value and ENABLELOCATION may still be
     * sent as true.
     */
    final void setCityFailure() {
        tv_location.setText(getResources().getString(R.string.default_location_name));
    }

    /**
     * Created once and then reused, so every request from this view shares one RxPermissions bound
     * to the activity.
     */
    private RxPermissions permissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(activity);
        }
        return rxPermissions;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each dialog is created on the first tap and reused afterwards, and the same pattern is
        // used for the tag and game dialogs.
        if (id == R.id.iv_cover) {
            if (photoTypeDialog == null) {
                photoTypeDialog = new PhotoTypeDialog(activity);
                photoTypeDialog.setListener(new OwnerCoverPickListener(this));
            }
            photoTypeDialog.show();
        } else if (id == R.id.tv_addtag) {
            if (tagDialog == null) {
                tagDialog = new TagListDialog(activity);
                tagDialog.setOnTagSelectedListener(new OwnerTagSelectListener(this));
            }
            tagDialog.show();
        } else if (id == R.id.iv_disabletag) {
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift.
            iv_disabletag.setVisibility(INVISIBLE);
            tv_addtag.setText(getResources().getString(R.string.StartShow_txt_3));
            mTag = null;
        } else if (id == R.id.tv_addgame) {
            if (gameDialog == null) {
                gameDialog = new GameDialog(activity);
                gameDialog.setListener(new OwnerGameSelectListener(this));
            }
            gameDialog.show();
        } else if (id == R.id.iv_disablegame) {
            iv_disablegame.setVisibility(INVISIBLE);
            tv_addgame.setText(getResources().getString(R.string.StartShow_txt_5));
            mGameId = null;
        } else if (id == R.id.tv_location) {
            // Set to true before asking, so tapping location re-enables it even if the permission
            // is then refused.
            mEnableLocation = true;
            permissions().request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(new OwnerLocationPermissionObserver(this));
        } else if (id == R.id.iv_disablelocation) {
            mEnableLocation = false;
            tv_location.setText(getResources().getString(R.string.StartShow_txt_4));
        } else if (id == R.id.tv_paymode) {
            mIsPayMode = !mIsPayMode;
            tv_paymode.setSelected(mIsPayMode);
        } else if (id == R.id.iv_close) {
            activity.finish();
        } else if (id == R.id.tv_startshow) {
            // Trimming first means a title of only spaces becomes empty and is rejected with a
            // toast.
            String title = et_title.getText().toString().trim();
            if (StringUtil.isEmptyOrNull(title)) {
                activity.showToastLong(getResources().getString(R.string.startshow_tip_no_title));
                return;
            }
            Intent data = new Intent();
            // Tag, game and city may be null, in which case the extras are stored as null.
            data.putExtra("TITLE", title);
            data.putExtra("TAGID", mTag);
            data.putExtra("GAMEID", mGameId);
            data.putExtra("CITYNAME", mCity);
            data.putExtra("ENABLELOCATION", mEnableLocation);
            data.putExtra("ISPAYMODE", mIsPayMode);
            // The listener is not checked for null, so setListener must be called before the start
            // button can be tapped.
            listener.onStartShow(data);
        }
    }

    /** Told when the form's start button starts the show, with the choices in the intent. */
    public static class StartListener {
        /**
         * Does nothing by default; a caller subclasses StartListener and overrides this method.
         */
        public void onStartShow(Intent data) {
        }
    }
}

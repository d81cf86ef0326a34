/*
 * Profile-completion screen for avatar, nickname, birthday, gender and role. Picker dialogs are
 * created on first use, and their listener classes write both the visible label and the matching
 * field of the shared saveParams. The avatar passes through a chain of activity results: camera
 * (request 3) or gallery (request 2) goes to ImageCropActivity (request 7), whose cropped path is
 * shown and uploaded. Submit copies the nickname into saveParams and calls saveUserInfo; a
 * NotifyUserData event then closes the screen only once submit has been clicked.
 */
package com.bratetix.commonapp.module.login.regist;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.editinfo.area.DatePickerDialog;
import com.bratetix.commonapp.module.editinfo.area.GenderPickerDialog;
import com.bratetix.commonapp.module.editinfo.area.RolePickerDialog;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.upload.UploadManager;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonbase.config.AppConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DateUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistEditInfoActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private XfermodeImageView iv_avatar;
    private ImageView iv_addavatar;
    private RelativeLayout avatarRL;
    private TextView tv_submit;
    /**
     * The labels and saveParams are package-private so that the picker listener classes in this
     * package can update them directly.
     */
    TextView tv_birth;
    private LinearLayout birthLL;
    TextView tv_gender;
    private LinearLayout genderLL;
    TextView tv_role;
    private LinearLayout roleLL;
    private EditText et_nick;

    private PhotoTypeDialog mPhotoTypeDialog;
    private RxPermissions rxPermissions;
    private String mTakePhoto;
    private UploadManager fileUpLoadHelper;
    private UserRequestManager userHelper;
    /**
     * Created in afterOnCreate; the listeners write into it and assume it already exists when a
     * selection arrives.
     */
    UserSaveParams saveParams;
    private DatePickerDialog mDateDialog;
    private GenderPickerDialog mGenderDialog;
    private RolePickerDialog mRoleDialog;
    /**
     * Set on submit so that a NotifyUserData event received before the user submits does not close
     * the screen.
     */
    private boolean hasClickSubmit = false;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_edit);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_avatar = (XfermodeImageView) findViewById(R.id.iv_avatar);
        iv_addavatar = (ImageView) findViewById(R.id.iv_addavatar);
        avatarRL = (RelativeLayout) findViewById(R.id.avatarRL);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        birthLL = (LinearLayout) findViewById(R.id.birthLL);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        genderLL = (LinearLayout) findViewById(R.id.genderLL);
        tv_role = (TextView) findViewById(R.id.tv_role);
        roleLL = (LinearLayout) findViewById(R.id.roleLL);
        et_nick = (EditText) findViewById(R.id.et_nick);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        saveParams = new UserSaveParams();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        avatarRL.setOnClickListener(this);
        birthLL.setOnClickListener(this);
        // Gender and role rows may be missing from the layout, so their click listeners are
        // attached only when present, whereas the other four views are assumed to exist.
        if (genderLL != null) {
            genderLL.setOnClickListener(this);
        }
        if (roleLL != null) {
            roleLL.setOnClickListener(this);
        }
        tv_submit.setOnClickListener(this);
    }

    private void choosePhotoType() {
        if (mPhotoTypeDialog == null) {
            mPhotoTypeDialog = new PhotoTypeDialog(this);
            mPhotoTypeDialog.setListener(new RegistPhotoListener(this));
        }
        mPhotoTypeDialog.show();
    }

    final void requestPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // The result goes to CameraPermissionObserver, which calls takeCamera only when the
        // permission is granted.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionObserver(this));
    }

    final void takeCamera() {
        // The file name is the current millisecond time, and the path is kept in mTakePhoto
        // because the camera result does not carry it back; request code 3 routes that result to
        // cropping.
        mTakePhoto = AppConfig.PICTURE_DIR + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(mTakePhoto), 3);
    }

    final void choosePic() {
        // Request code 2 makes onActivityResult resolve the returned Uri to a file path before
        // cropping.
        SysUtil.choosePhoto(this, 2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.avatarRL:
                choosePhotoType();
                break;
            case R.id.tv_submit:
                hasClickSubmit = true;
                saveUserInfo();
                break;
            case R.id.birthLL:
                showDateDialog();
                break;
            case R.id.genderLL:
                showGenderDialog();
                break;
            case R.id.roleLL:
                showRoleDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can cause this activity to be recreated before its result arrives;
        // without saving the path, cropImage would then get null.
        outState.putString("mTakePhoto", mTakePhoto);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mTakePhoto = savedInstanceState.getString("mTakePhoto");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and unknown request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                //拍摄来的图片，进行裁剪操作
                cropImage(mTakePhoto);
                return;
            }
            if (requestCode == 2) {
                String picPath = SysUtil.getRealpathFromUri(this, data.getData());
                cropImage(picPath);
                return;
            }

            if (requestCode == 7) {
                String path = data.getStringExtra("PICPATH");
                // The placeholder is hidden and the cropped image shown at once, before the upload
                // finishes.
                iv_addavatar.setVisibility(View.INVISIBLE);
                iv_avatar.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, iv_avatar, path);
                upLoadAvatar(path);
            }
        }
    }

    /**
     * 跳转到剪切照片界面
     */
    private void cropImage(String picPath) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", picPath);
        // TYPE 0 is passed to the crop screen, and request code 7 brings the cropped file path
        // back under the same PICPATH key.
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 7);
    }

    private void upLoadAvatar(String picPath) {
        // One upload manager is kept for the screen, and every successful crop starts a new
        // upload.
        if (fileUpLoadHelper == null) {
            fileUpLoadHelper = new UploadManager(this.getApplication());
        }
        fileUpLoadHelper.uploadAvatar(this, picPath, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData data) {
        if (hasClickSubmit) {
            finish();
        }
    }

    private void saveUserInfo() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }

        String name = et_nick.getText().toString();
        // Only the nickname is read at submit time; birthday, gender and role were written into
        // saveParams when picked, and unpicked ones keep UserSaveParams' defaults.
        saveParams.nickname = name;
        userHelper.saveUserInfo(this, saveParams);
    }

    private void showDateDialog() {
        // Each picker dialog is built with its listener on first use and the same instance is
        // shown on later taps.
        if (mDateDialog == null) {
            mDateDialog = new DatePickerDialog(this);
            mDateDialog.setOnDateSelectedListener(new RegistBirthdayListener(this));
        }
        mDateDialog.show();
    }

    private void showGenderDialog() {
        if (mGenderDialog == null) {
            mGenderDialog = new GenderPickerDialog(this);
            mGenderDialog.setOnGenderSelectedListener(new RegistGenderListener(this));
        }
        mGenderDialog.show();
    }

    private void showRoleDialog() {
        if (mRoleDialog == null) {
            mRoleDialog = new RolePickerDialog(this);
            mRoleDialog.setOnRoleSelectedListener(new RegistRoleListener(this));
        }
        mRoleDialog.show();
    }

}

/*
 * Runs an identity-verification form that gathers name, phone, SMS code, ID number and type, bank,
 * agent, SWIFT code and ID photos, then posts them as one multipart request. Clicks go through
 * onClick. Picker and camera results come back through onActivityResult into fields that submit
 * later reads. The mode depends on whether upphotoLL is visible and whether the layout has v_zima
 * or v_alirpb. Photo mode runs ImageCompressTask on a thread pool, while the other modes first
 * request camera permission. EventBus is registered in onCreate and unregistered in onDestroy.
 * SMS-code events update the send button, and a successful result event refreshes the user and
 * closes the screen.
 */
package com.bratetix.commonapp.module.identy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.getcode.MobileCodeHelper;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpHelper.RequestParams;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.config.AppConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TextWatcher so that one listener instance serves every input field; only
 * afterTextChanged does any work.
 */
public class IdentityActivity extends BaseTitleActivity implements TextWatcher {

    private RxPermissions rxPermissions;
    private ImageView iv_back;
    private ImageView iv_id_1;
    private ImageView iv_id_2;
    private ImageView iv_gh;
    private EditText et_name, et_name_1, et_name_2, et_mobile, et_code, et_identify;
    private TextView tv_sendcode;
    private TextView tv_submit;
    private MobileCodeHelper mobileCodeHelper;
    private EditText et_count;
    private EditText et_swift_code;
    private TextView tv_bank;
    private LinearLayout bankLL;
    private LinearLayout agentLL;
    private TextView tv_agent;
    private TextView tv_up;
    private TextView tv_zima;
    private LinearLayout upphotoLL;
    /**
     * Comes from the ZIMARESULT intent extra and defaults to false; onResumed reads it to decide
     * between querying certification and showing a failure toast.
     */
    private boolean isZiMaPassed = false;
    private View v_alirpb;
    private IdentityAuthManager identityHelper;
    private View v_zima;
    /**
     * Created lazily in compressPhoto and then reused for every later compression task.
     */
    private ExecutorService mExecutorService;//线程池
    /**
     * Holds the parameters that submit builds, for uploadInfo to post later; uploadInfo sends
     * whatever was stored by the most recent submit.
     */
    private RequestParam mSubmitParams;
    private PhotoTypeDialog mPhotoTypeDialog;
    private String mTakePhoto;
    private LinearLayout idtypeLL;
    private TextView tv_idtype;
    private String idtype;
    private RelativeLayout ivid1RL;
    private static final int TAG_OP_ZIMA = 0;
    private static final int TAG_OP_ID_1 = 1;
    private static final int TAG_OP_ID_2 = 2;
    private static final int TAG_OP_NULL = -1;
    /**
     * Tells onActivityResult which ID image slot a camera result (request code 3) fills; the
     * result handler resets it to TAG_OP_NULL.
     */
    int mOpTag = TAG_OP_NULL;
    /**
     * Tells onPermissionOk what to run once the camera permission is granted; submit sets it to
     * TAG_OP_ZIMA in the face and alirpb modes.
     */
    int mPerTag = TAG_OP_NULL;
    /**
     * The photo_* fields hold the chosen source paths shown in the image views, while the
     * photo_out_* fields hold the generated paths that submit attaches to the upload.
     */
    String photo_1;
    String photo_2;
    String photo_gh;
    String photo_out_1;
    String photo_out_2;
    String photo_out_gh;
    private String agentid;
    private String banktype;
    String tip1;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit in any watched field, so the submit button state is recomputed on
        // each keystroke.
        checkSubmit();
    }

    /**
     * The mode branches are empty, so the method always ends with the button enabled and returns
     * true; zimaClick depends on that true value to go on to submit.
     */
    private boolean checkSubmit() {

        tv_submit.setEnabled(false);

        if (isZiMa()) {//如果显示的人脸认证，按钮不显示，所以不需要处理
        } else if (isRPB()) {//如果显示的支付宝认证，所以不做处理
        }

        tv_submit.setEnabled(true);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the base setup runs, and paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // The helper may be missing if afterOnCreate never ran, hence the null check before
        // release.
        if (mobileCodeHelper != null) {
            mobileCodeHelper.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_identity);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Keeps an existing helper but still calls init on every pass.
        if (mobileCodeHelper == null) {
            mobileCodeHelper = new MobileCodeHelper(getApplication());
        }
        mobileCodeHelper.init();
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_id_1 = (ImageView) findViewById(R.id.iv_id_1);
        iv_id_2 = (ImageView) findViewById(R.id.iv_id_2);
        iv_gh = (ImageView) findViewById(R.id.iv_gh);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name_1 = (EditText) findViewById(R.id.et_name_1);
        et_name_2 = (EditText) findViewById(R.id.et_name_2);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        et_identify = (EditText) findViewById(R.id.et_identify);
        tv_sendcode = (TextView) findViewById(R.id.tv_sendcode);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_count = (EditText) findViewById(R.id.et_count);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        et_swift_code = (EditText) findViewById(R.id.et_swift_code);
        bankLL = (LinearLayout) findViewById(R.id.bankLL);
        agentLL = (LinearLayout) findViewById(R.id.agentLL);
        tv_agent = (TextView) findViewById(R.id.tv_agent);
        tv_up = (TextView) findViewById(R.id.tv_up);
        tv_zima = (TextView) findViewById(R.id.tv_zima);
        upphotoLL = (LinearLayout) findViewById(R.id.upphotoLL);
        idtypeLL = (LinearLayout) findViewById(R.id.idtypeLL);
        tv_idtype = (TextView) findViewById(R.id.tv_idtype);
        ivid1RL = (RelativeLayout) findViewById(R.id.ivid1RL);

        v_alirpb = findViewById(R.id.v_alirpb);
        v_zima = findViewById(R.id.v_zima);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);

        // The same extra is read again in onNewIntent, so a reused instance also picks up a fresh
        // result.
        isZiMaPassed = intent.getBooleanExtra("ZIMARESULT", false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // iv_back and tv_submit are used without null checks, so every layout must contain them;
        // the other views are optional.
        iv_back.setOnClickListener(this);
        if (tv_sendcode != null) {
            tv_sendcode.setOnClickListener(this);
        }
        if (iv_id_1 != null) {
            iv_id_1.setOnClickListener(this);
        }
        if (iv_id_2 != null) {
            iv_id_2.setOnClickListener(this);
        }
        if (iv_gh != null) {
            iv_gh.setOnClickListener(this);
        }

        tv_submit.setOnClickListener(this);


        if (et_code != null) {
            et_code.addTextChangedListener(this);
        }
        if (et_identify != null) {
            et_identify.addTextChangedListener(this);
        }
        if (et_mobile != null) {
            et_mobile.addTextChangedListener(this);
        }
        if (et_name != null) {
            et_name.addTextChangedListener(this);
        }
        if (et_name_1 != null) {
            et_name_1.addTextChangedListener(this);
        }
        if (et_name_2 != null) {
            et_name_2.addTextChangedListener(this);
        }
        if (et_count != null) {
            et_count.addTextChangedListener(this);
        }
        if (bankLL != null) {
            bankLL.setOnClickListener(this);
        }
        if (agentLL != null) {
            agentLL.setOnClickListener(this);
        }
        if (tv_zima != null) {
            tv_zima.setOnClickListener(this);
        }
        if (tv_up != null) {
            tv_up.setOnClickListener(this);
        }
        if (idtypeLL != null) {
            idtypeLL.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                sendCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.iv_id_1:
                // ID photos go through the type dialog, which needs mOpTag set first; the GH photo
                // skips the dialog.
                takePhoto1();
                break;
            case R.id.iv_id_2:
                takePhoto2();
                break;
            case R.id.iv_gh:
                takePhotoGH();
                break;
            case R.id.bankLL:
                chooseBank();
                break;
            case R.id.agentLL:
                chooseAgent();
                break;
            case R.id.idtypeLL:
                chooseIdType();
                break;
            case R.id.tv_zima:
                zimaClick();
                break;
            case R.id.tv_up:
                upClick();
                break;
            default:
                break;
        }
    }

    private void choosePhotoType() {
        // The dialog and its listener are created once and reused; mOpTag must already name the
        // target slot before show.
        if (mPhotoTypeDialog == null) {
            mPhotoTypeDialog = new PhotoTypeDialog(this);
            mPhotoTypeDialog.setListener(new IdentityPermissionCallback(this));
        }
        mPhotoTypeDialog.show();
    }


    private void takePhoto1() {
        mOpTag = TAG_OP_ID_1;
        choosePhotoType();
    }

    private void takePhoto2() {
        mOpTag = TAG_OP_ID_2;
        choosePhotoType();
    }


    private void takePhotoGH() {

        // Request code 21 routes the picked image to the GH slot in onActivityResult.
        SysUtil.choosePhoto(this, 21);
    }

    private void chooseBank() {
        Intent intent = new Intent(IdentityActivity.this, BankChooseActivity.class);
        // Request codes 10, 18 and 11 map to bank, ID type and agent, and each picker returns CODE
        // and NAME extras.
        startActivityForResult(intent, 10);
    }

    private void chooseIdType() {
        Intent intent = new Intent(IdentityActivity.this, IdTypeChooseActivity.class);
        startActivityForResult(intent, 18);
    }

    private void chooseAgent() {
        Intent intent = new Intent(IdentityActivity.this, AgentChooseActivity.class);
        startActivityForResult(intent, 11);
    }


    private void submit() {
        tip1 = getResources().getString(R.string.Iden_tip_5);
        showProgress(tip1);
        RequestParam params = new RequestParams();

        // The name starts from et_name, is replaced by et_name_1 when that is non-empty, and then
        // gets et_name_2 appended. For example, "A", "Li" and "Wei" give "LiWei", while "A", ""
        // and "Wei" give "AWei".
        String name = "";
        if (et_name != null) {
            name = et_name.getText().toString();

        }
        if (et_name_1 != null) {
            String name1 = et_name_1.getText().toString();
            if (!StringUtil.isEmptyOrNull(name1)) {
                name = name1;
            }
        }
        if (et_name_2 != null) {
            String name2 = et_name_2.getText().toString();
            if (!StringUtil.isEmptyOrNull(name2)) {
                name += name2;
            }

        }

        // Empty values are left out of the request rather than sent as empty strings, and the same
        // rule holds for every field below.
        if (!StringUtil.isEmptyOrNull(name)) {
            params.add("name", name);
        }
        if (et_mobile != null) {
            String mobile = et_mobile.getText().toString();
            if (!StringUtil.isEmptyOrNull(mobile)) {
                params.add("phone", mobile);
            }
        }
        if (et_code != null) {
            String token = et_code.getText().toString();
            if (!StringUtil.isEmptyOrNull(token)) {
                params.add("token", token);
            }
        }
        if (et_identify != null) {
            String idcard = et_identify.getText().toString();
            if (!StringUtil.isEmptyOrNull(idcard)) {
                params.add("id_card_no", idcard);
            }
        }
        if (!StringUtil.isEmptyOrNull(idtype)) {
            params.add("id_card_type", idtype);
        }


        // Photos are attached only in upload mode; the face and alirpb modes send the text fields
        // alone.
        if (!isZiMa() && !isRPB()) {
            //需要审核
            if (!StringUtil.isEmptyOrNull(photo_out_1)) {
                // The output paths are attached, not the source paths chosen by the user.
                params.add("id_hand_pic", new File(photo_out_1));
            }
            if (!StringUtil.isEmptyOrNull(photo_out_2)) {
                params.add("id_pic", new File(photo_out_2));
            }
            if (!StringUtil.isEmptyOrNull(photo_out_gh)) {
                params.add("gh_img", new File(photo_out_gh));
            }

        }
        if (!StringUtil.isEmptyOrNull(banktype)) {
            params.add("banktype", banktype);
        }
        if (et_count != null) {
            String bankcount = et_count.getText().toString();
            if (!StringUtil.isEmptyOrNull(bankcount)) {
                params.add("banknumber", bankcount);
            }
        }
        if (!StringUtil.isEmptyOrNull(agentid)) {
            params.add("agentid", agentid);
        }
        if (et_swift_code != null) {
            String swift = et_swift_code.getText().toString();
            if (!StringUtil.isEmptyOrNull(swift)) {
                params.add("swift_code", swift);
            }
        }
        // Stored before either branch runs, because both paths end up relying on mSubmitParams
        // being set.
        mSubmitParams = params;

        //处理完表单，压缩图片
        if (isZiMa() || isRPB()) {
            mPerTag = TAG_OP_ZIMA;
            requestPermission();
        } else {
            compressPhoto();
        }

    }

    private void zimaClick() {
        if (upphotoLL != null) {
            // Hiding upphotoLL is what makes isZiMa or isRPB return true, so it must happen before
            // submit for the permission path to be chosen and the photos left out.
            upphotoLL.setVisibility(View.INVISIBLE);
        }
        if (tv_submit != null) {
            tv_submit.setVisibility(View.INVISIBLE);
        }
        if (checkSubmit()) {
            submit();
        }
    }

    private void upClick() {
        // Restores photo mode, so a later submit attaches photos and calls compressPhoto directly.
        if (upphotoLL != null) {
            upphotoLL.setVisibility(View.VISIBLE);
        }
        if (tv_submit != null) {
            tv_submit.setVisibility(View.VISIBLE);
        }
    }

    private void sendCode() {
        if (mobileCodeHelper == null) {
            return;
        }
        mobileCodeHelper.sendCode(et_mobile.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so any earlier photo or selection stays in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 12) {
                photo_1 = SysUtil.getRealpathFromUri(this, data.getData());
                // The output name is DEF_PATH plus the current millisecond value plus ".jpg"; for
                // example, a value of 5000 gives DEF_PATH + "5000.jpg".
                photo_out_1 = AppConfig.DEF_PATH + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage(this, iv_id_1, photo_1);
                checkSubmit();
            } else if (requestCode == 13) {
                photo_2 = SysUtil.getRealpathFromUri(this, data.getData());
                photo_out_2 = AppConfig.DEF_PATH + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage(this, iv_id_2, photo_2);
                checkSubmit();
            } else if (requestCode == 3) {

                // The camera wrote to mTakePhoto, set in takeCamera, and mOpTag picks the slot;
                // with TAG_OP_NULL neither slot changes.
                if (mOpTag == TAG_OP_ID_1) {
                    photo_1 = mTakePhoto;
                    photo_out_1 = AppConfig.DEF_PATH + DateUtil.getCurrentMS() + ".jpg";
                    ImageLoader.loadImage(this, iv_id_1, photo_1);
                } else if (mOpTag == TAG_OP_ID_2) {
                    photo_2 = mTakePhoto;
                    photo_out_2 = AppConfig.DEF_PATH + DateUtil.getCurrentMS() + ".jpg";
                    ImageLoader.loadImage(this, iv_id_2, photo_2);
                }
                checkSubmit();
                mOpTag = TAG_OP_NULL;
            } else if (requestCode == 21) {
                photo_gh = SysUtil.getRealpathFromUri(this, data.getData());
                photo_out_gh = AppConfig.DEF_PATH + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage(this, iv_gh, photo_gh);
                checkSubmit();
            } else if (requestCode == 10) {
                // CODE is kept for the request, while NAME is shown only in the view.
                banktype = data.getStringExtra("CODE");
                tv_bank.setText(data.getStringExtra("NAME"));
                checkSubmit();
            } else if (requestCode == 18) {
                idtype = data.getStringExtra("CODE");
                tv_idtype.setText(data.getStringExtra("NAME"));
                checkSubmit();
            } else if (requestCode == 11) {
                agentid = data.getStringExtra("CODE");
                tv_agent.setText(data.getStringExtra("NAME"));
                checkSubmit();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        // Status codes map as follows: 0 and 1 show toasts, 2 shows the countdown text, 3 restores
        // the send label, and 4 to 6 show network, API or JSON errors. Any other value is ignored.
        if (data.status == 0) {
            showToastLong(getResources().getString(R.string.Regist_tip_mobile));

        } else if (data.status == 1) {
            showToastLong(getResources().getString(R.string.Regist_tip_codeok));
        } else if (data.status == 2) {
            tv_sendcode.setText(data.time);
        } else if (data.status == 3) {
            tv_sendcode.setText(getResources().getString(R.string.Regist_txt_getcode));
        } else if (data.status == 4) {
            showNetException();
        } else if (data.status == 5) {
            showApiError(data.msg);
        } else if (data.status == 6) {
            showJsonError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdenStatus(IdentityStatusData data) {
        // A failed result leaves the screen open with no feedback from this handler.
        if (data.success) {
            UserRequestManager.requestUserQuery();
            finish();
        }
    }

    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        if (ivid1RL != null) {
            ViewGroup.LayoutParams params = ivid1RL.getLayoutParams();
            // A width of 0 means the view has not been laid out yet and the resize is skipped.
            // Otherwise the height is width × 0.726, so a width of 1000 gives 726.
            if (ivid1RL.getWidth() != 0) {
                float height = ivid1RL.getWidth() * 0.726f;
                params.height = (int) (height);
                ivid1RL.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isZiMaPassed = intent.getBooleanExtra("ZIMARESULT", false);
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // identityHelper exists only after getRPBToken or getZiMaAuthUrl has run, so resuming
        // before either does nothing here.
        if (identityHelper != null) {
            boolean zimaReturnFinish = identityHelper.consumePayReturn();
            if (zimaReturnFinish) {
                if (isZiMaPassed) {
                    identityHelper.queryCertification(this);
                } else {
                    // The toast reads "authentication failed".
                    showToastShort("认证失败");
                }
            }
        }
    }

    /**
     * The mode comes from the layout: it holds when upphotoLL is not visible and v_zima exists. If
     * a layout contains both v_zima and v_alirpb, isZiMa and isRPB are both true.
     */
    final boolean isZiMa() {
        if (upphotoLL != null) {
            int visibility = upphotoLL.getVisibility();
            if (visibility != View.VISIBLE) {
                if (v_zima != null) {
                    return true;
                }
            }
        }
        return false;
    }

    final boolean isRPB() {
        if (upphotoLL != null) {
            int visibility = upphotoLL.getVisibility();
            if (visibility != View.VISIBLE) {
                if (v_alirpb != null) {
                    return true;
                }
            }
        }
        return false;
    }

    final void uploadInfo() {
        // Sends the parameters stored by submit, so submit must have run first; the result is
        // handled by UploadCallback.
        HttpHelper.getInstance(getApplication()).postFile(UrlConfig.BASE_URL + "v4/userVerify?", mSubmitParams, new UploadCallback(this));

    }

    /**
     * 获取rpb认证信息
     */
    final void getRPBToken() {
        // Reads et_name directly instead of the combined name that submit builds, and does no null
        // check on either field.
        String name = et_name.getText().toString();
        String identitycard = et_identify.getText().toString();
        if (identityHelper == null) {
            identityHelper = new IdentityAuthManager(getApplication());
        }

        identityHelper.requestAliRpb(this, name, identitycard);
    }

    /**
     * 获取zima 认证链接
     */
    final void getZiMaAuthUrl() {
        if (identityHelper == null) {
            identityHelper = new IdentityAuthManager(getApplication());
        }

        identityHelper.requestCertification(this);
    }

    /**
     * 请求相机权限并执行结果
     */
    final void requestPermission() {

        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }

        // PermissionObserver receives the grant result; onPermissionOk is the step that acts on
        // mPerTag.
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new PermissionObserver(this));

    }

    final void onPermissionOk() {
        // TAG_OP_NULL and any other value do nothing.
        if (mPerTag == TAG_OP_ZIMA) {
            compressPhoto();
        } else if (mPerTag == TAG_OP_ID_1) {
            takeCamera();
        } else if (mPerTag == TAG_OP_ID_2) {
            takeCamera();
        }

    }

    private void takeCamera() {
        // mTakePhoto must be set before the camera starts, because the handler for request code 3
        // reads it.
        mTakePhoto = AppConfig.DEF_PATH + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(mTakePhoto), 3);
    }

    /**
     * 压缩照片
     */
    private void compressPhoto() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new ImageCompressTask(this));
    }


}

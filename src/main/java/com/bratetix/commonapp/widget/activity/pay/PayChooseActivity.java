/*
 * Takes a single purchase through WeChat, Alipay, Huawei or Google Play and then closes.
 * onGetIntent reads the purchase kind from PAYTYPE and copies the matching pay-info extra into
 * flat fields: price, per-channel h5/sdk modes and target ids. onInitViews shows only the channel
 * rows that info allows, unless ISCANPAYNOW hides the chooser and afterOnCreate clicks a row by
 * code. A row either posts the flat fields, through addPayParams, to a per-channel charge endpoint
 * with a callback object, or opens an H5 payment page through the WEBACTIVITY route. Once
 * parameters are generated, hasGenParam makes the next onResumed finish the activity. Google Play
 * results arrive as EventBus events: purchase data is forwarded to the server in the background,
 * and a status event shows a toast.
 */
package com.bratetix.commonapp.widget.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.pay.HwPayResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.event.GooglePayResultData;
import com.bratetix.commonbase.event.GooglePayStatusData;
import com.bratetix.huawei.HuaWeiPayHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;

import lib.googlepay.billing.GooglePayHelper;
import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayChooseActivity extends BaseTransActivity {

    private RelativeLayout parentRL;
    private LinearLayout payChooseLL;

    /**
     * Purchase kind, default 2. The codes are 0 GuiZu, 1 ShouHu, 2 charge, 3 LiangHao, 4 LQAdv, 5
     * VideoTop, 6 FG and 7 normal. It decides which extra onGetIntent reads and which info
     * onInitViews uses to show rows.
     */
    private int mPayType;
    /**
     * When true, the chooser is hidden and afterOnCreate triggers a row itself. It comes from
     * ISCANPAYNOW and is set to true by onFindView whenever the layout contains googleRL.
     */
    private boolean isCanPayNow;
    private int mChoosePayTpye;//当前要打开的支付类型 0微信 1阿里 2华为

    private ChargePayInfo mChargePayInfo;
    private GuiZuPayInfo mGuiZuPayInfo;
    private NormalPayInfo mNormalPayInfo;
    private FGPayInfo mFGPayInfo;
    private ShouHuPayInfo mShouHuPayInfo;
    private LiangHaoPayInfo mLiangHaoPayInfo;
    private LQAdvPayInfo mLQAdvPayInfo;
    private VideoTopPayInfo mVideoTopPayInfo;
    /**
     * onClick compares the WeChat and Alipay modes with "h5" and "sdk". Any other value makes a
     * tap on that row do nothing.
     */
    private String aliPayType;
    private String wxPayType;
    private String hwPayType;
    private String payType;
    private String chargepaytype;
    /**
     * Price string. It is sent as amount on every request and forms the suffix of the Google SKU.
     */
    String payRMB;

    IWXAPI WXApi;
    private RelativeLayout wxRL;
    private RelativeLayout aliRL;
    private RelativeLayout hwRL;
    private RelativeLayout googleRL;

    /**
     * Only the fields of the branch onGetIntent took are filled. addPayParams and genGoogleSkuId
     * test them for emptiness to tell which purchase this is.
     */
    private String payGuiZuId;
    private String payFGId;
    private String payFGUser;
    private String payShouHuId;
    private String payShouHuType;
    private String payShouHuZhuboId;
    private String payLiangHaoToId;
    private String payLiangHaoType;
    private String payLQAdvId;
    private String payLQAdvZhuboId;
    private String payvideoid;
    private String payvideopayId;

    private boolean hasGenParam = false;//是否生成过充值参数，生成过说明调用过支付平台，不管成功或者取消都要退出这个Activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate and is undone in onDestroy, so events reach
        // this instance only while it is alive.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // googleRL takes priority over mChoosePayTpye. Otherwise 1 clicks Alipay, 0 clicks WeChat,
        // and 2 clicks Huawei only if that row exists. callOnClick goes through onClick, so the
        // same h5/sdk choice applies.
        if (isCanPayNow) { //直接调起支付
            if (googleRL != null) {
                googleRL.callOnClick();
            } else if (mChoosePayTpye == 1) {
                aliRL.callOnClick();
            } else if (mChoosePayTpye == 0) {
                wxRL.callOnClick();
            } else if (mChoosePayTpye == 2) {
                if (hwRL != null) {
                    hwRL.callOnClick();
                }
            }
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_choose);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        payChooseLL = (LinearLayout) findViewById(R.id.payChooseLL);
        wxRL = (RelativeLayout) findViewById(R.id.wxRL);
        hwRL = (RelativeLayout) findViewById(R.id.hwRL);
        aliRL = (RelativeLayout) findViewById(R.id.aliRL);
        googleRL = (RelativeLayout) findViewById(R.id.googleRL);
        if (googleRL != null) {
            isCanPayNow = true;
        }

    }


    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Defaults: PAYTYPE 2 (charge), ISCANPAYNOW false, CHOOSEPAYTYPE 1 (Alipay).
        mPayType = intent.getIntExtra("PAYTYPE", 2);
        isCanPayNow = intent.getBooleanExtra("ISCANPAYNOW", false);
        mChoosePayTpye = intent.getIntExtra("CHOOSEPAYTYPE", 1);
        // The caller must put the extra that matches PAYTYPE, because each branch reads fields
        // from the cast info object without a null check. A PAYTYPE outside 0 to 7 leaves every
        // field unset.
        if (mPayType == 2) {//充值
            mChargePayInfo = (ChargePayInfo) intent.getSerializableExtra("CHARGEPAYINFO");
            aliPayType = mChargePayInfo.alipaytype;
            wxPayType = mChargePayInfo.wxpaytype;
            hwPayType = mChargePayInfo.hwpaytype;
            payRMB = mChargePayInfo.price;
            // chargepaytype is set only for charge and payType only for normal; addPayParams sends
            // either one as paytype.
            chargepaytype = mChargePayInfo.paytype;

        } else if (mPayType == 0) {//贵族
            mGuiZuPayInfo = (GuiZuPayInfo) intent.getSerializableExtra("GUIZUPAYINFO");
            aliPayType = mGuiZuPayInfo.alipaytype;
            wxPayType = mGuiZuPayInfo.wxpaytype;
            hwPayType = mGuiZuPayInfo.hwpaytype;
            payGuiZuId = mGuiZuPayInfo.guizuid;
            payRMB = mGuiZuPayInfo.price;

        } else if (mPayType == 7) {//通用
            mNormalPayInfo = (NormalPayInfo) intent.getSerializableExtra("NORMALPAYINFO");
            aliPayType = mNormalPayInfo.alipaytype;
            wxPayType = mNormalPayInfo.wxpaytype;
            hwPayType = mNormalPayInfo.hwpaytype;
            payType = mNormalPayInfo.paytype;
            payRMB = mNormalPayInfo.price;

        } else if (mPayType == 6) {//房管
            mFGPayInfo = (FGPayInfo) intent.getSerializableExtra("FGPAYINFO");
            aliPayType = mFGPayInfo.alipaytype;
            wxPayType = mFGPayInfo.wxpaytype;
            hwPayType = mFGPayInfo.hwpaytype;
            payFGId = mFGPayInfo.giftid;
            payFGUser = mFGPayInfo.userid;
            payRMB = mFGPayInfo.price;

        } else if (mPayType == 1) {//守护
            mShouHuPayInfo = (ShouHuPayInfo) intent.getSerializableExtra("SHOUHUPAYINFO");
            aliPayType = mShouHuPayInfo.alipaytype;
            wxPayType = mShouHuPayInfo.wxpaytype;
            hwPayType = mShouHuPayInfo.hwpaytype;
            payShouHuId = mShouHuPayInfo.shouhuid;
            payShouHuType = mShouHuPayInfo.shouhutype;
            payShouHuZhuboId = mShouHuPayInfo.zhuboid;
            payRMB = mShouHuPayInfo.price;

        } else if (mPayType == 4) {//乐券广告
            mLQAdvPayInfo = (LQAdvPayInfo) intent.getSerializableExtra("LQADVPAYINFO");
            aliPayType = mLQAdvPayInfo.alipaytype;
            wxPayType = mLQAdvPayInfo.wxpaytype;
            hwPayType = mLQAdvPayInfo.hwpaytype;
            payLQAdvId = mLQAdvPayInfo.lqadvid;
            payLQAdvZhuboId = mLQAdvPayInfo.zhuboid;
            payRMB = mLQAdvPayInfo.price;

        } else if (mPayType == 5) {//短视频置顶
            mVideoTopPayInfo = (VideoTopPayInfo) intent.getSerializableExtra("VIDEOTOPPAYINFO");
            aliPayType = mVideoTopPayInfo.alipaytype;
            wxPayType = mVideoTopPayInfo.wxpaytype;
            hwPayType = mVideoTopPayInfo.hwpaytype;
            payvideopayId = mVideoTopPayInfo.payid;
            payvideoid = mVideoTopPayInfo.videoid;
            payRMB = mVideoTopPayInfo.price;

        } else if (mPayType == 3) {//靓号
            mLiangHaoPayInfo = (LiangHaoPayInfo) intent.getSerializableExtra("LIANGHAOINFO");
            aliPayType = mLiangHaoPayInfo.alipaytype;
            wxPayType = mLiangHaoPayInfo.wxpaytype;
            hwPayType = mLiangHaoPayInfo.hwpaytype;
            payLiangHaoType = mLiangHaoPayInfo.paytype;
            payLiangHaoToId = mLiangHaoPayInfo.chooseuserid;
            payRMB = mLiangHaoPayInfo.price;
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // INVISIBLE keeps the chooser's space while the automatic click runs, so nothing is shown
        // to pick from.
        if (isCanPayNow) {//自动调用不用显示
            payChooseLL.setVisibility(View.INVISIBLE);
        } else {
            payChooseLL.setVisibility(View.VISIBLE);
            // Type 5 has no branch here, so its rows keep the visibility the layout declares.
            if (mPayType == 2) {
                setAliEnable(mChargePayInfo.needAliPay());
                setWxEnable(mChargePayInfo.needWxPay());
                setHwEnable(mChargePayInfo.needHwPay());
            } else if (mPayType == 0) {
                setAliEnable(mGuiZuPayInfo.needAliPay());
                setWxEnable(mGuiZuPayInfo.needWxPay());
                setHwEnable(mGuiZuPayInfo.needHwPay());
            } else if (mPayType == 7) {
                setAliEnable(mNormalPayInfo.needAliPay());
                setWxEnable(mNormalPayInfo.needWxPay());
                setHwEnable(mNormalPayInfo.needHwPay());
            } else if (mPayType == 6) {
                setAliEnable(mFGPayInfo.needAliPay());
                setWxEnable(mFGPayInfo.needWxPay());
                setHwEnable(mFGPayInfo.needHwPay());
            } else if (mPayType == 1) {
                setAliEnable(mShouHuPayInfo.needAliPay());
                setWxEnable(mShouHuPayInfo.needWxPay());
                setHwEnable(mShouHuPayInfo.needHwPay());
            } else if (mPayType == 3) {
                setAliEnable(mLiangHaoPayInfo.needAliPay());
                setWxEnable(mLiangHaoPayInfo.needWxPay());
                setHwEnable(mLiangHaoPayInfo.needHwPay());
            } else if (mPayType == 4) {
                setAliEnable(mLQAdvPayInfo.needAliPay());
                setWxEnable(mLQAdvPayInfo.needWxPay());
                setHwEnable(mLQAdvPayInfo.needHwPay());
            }
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Returning from a payment platform or the H5 page, whether it succeeded or was cancelled,
        // closes this screen once parameters were generated.
        if (hasGenParam) {
            finish();
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // A tap on the outer layout closes the screen without paying. Each row is null-checked
        // because a layout may not contain it.
        parentRL.setOnClickListener(this);
        if (wxRL != null) {
            wxRL.setOnClickListener(this);
        }
        if (aliRL != null) {
            aliRL.setOnClickListener(this);
        }
        if (hwRL != null) {
            hwRL.setOnClickListener(this);
        }
        if (googleRL != null) {
            googleRL.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.parentRL:
                finish();
                break;
            case R.id.wxRL:
                // "h5" opens a web payment page, and "sdk" posts to the WeChat charge endpoint
                // with WxPayCallback handling the reply.
                if ("h5".equals(wxPayType)) {
                    wxH5Pay();
                } else if ("sdk".equals(wxPayType)) {
                    wxNativePay();
                }
                break;
            case R.id.aliRL:
                if ("h5".equals(aliPayType)) {
                    aliH5Pay();
                } else if ("sdk".equals(aliPayType)) {
                    aliNativePay();
                }
                break;
            case R.id.hwRL:
                // The Huawei row always posts natively; hwPayType is not consulted.
                hwNativePay();
                break;
            case R.id.googleRL:
                googleInAppPay();
                break;
        }
    }


    /**
     * SKU prefixes, combined by genGoogleSkuId as prefix_price.
     */
    private static final String SKU_PRE_RECHARGE = "pay";//充值
    private static final String SKU_PRE_GUIZU = "guizu";//贵族
    private static final String SKU_PRE_SHOUHU = "shouhu";//守护
    private static final String SKU_PRE_LIANGHAO = "lianghao";//靓号
    private static final String SKU_PRE_LEQUAN = "lequan";//乐券广告
    private static final String SKU_PRE_LETUI = "letui";//短视频置顶


    GooglePayHelper googlePayHelper;

    private void googleInAppPay() {
        // Created on first use and reused for later taps.
        if (googlePayHelper == null) {
            googlePayHelper = new GooglePayHelper(this);
        }
        googlePayHelper.pay(genGoogleSkuId());
    }

    private String genGoogleSkuId() {//sku: 类型前缀_金额
        // Later checks override earlier ones, so the priority is payvideoid, then payLQAdvId,
        // payLiangHaoType, payShouHuId, payGuiZuId, and finally the recharge prefix. Normal and FG
        // purchases set none of these fields and therefore get "pay".
        String pre = SKU_PRE_RECHARGE;
        if (!StringUtil.isEmptyOrNull(payGuiZuId)) {
            pre = SKU_PRE_GUIZU;
        }
        if (!StringUtil.isEmptyOrNull(payShouHuId)) {
            pre = SKU_PRE_SHOUHU;
        }
        if (!StringUtil.isEmptyOrNull(payLiangHaoType)) {
            pre = SKU_PRE_LIANGHAO;
        }
        if (!StringUtil.isEmptyOrNull(payLQAdvId)) {
            pre = SKU_PRE_LEQUAN;
        }
        if (!StringUtil.isEmptyOrNull(payvideoid)) {
            pre = SKU_PRE_LETUI;
        }


        // Example: payShouHuId set and payRMB "30" gives "shouhu_30". Setting hasGenParam here
        // lets onResumed close the screen after the Google flow.
        String skuId = pre + "_" + payRMB;
        hasGenParam = true;
        return skuId;
    }


    private void wxNativePay() {
        // The Alipay and Huawei native paths build the same body, amount plus addPayParams, and
        // differ only in endpoint and callback class.
        HttpHelper.RequestParams mRequestParams = new HttpHelper.RequestParams();
        mRequestParams.add("amount", payRMB);
        addPayParams(mRequestParams);
        HttpHelper.getInstance(getApplication()).post(UrlConfig.baseUrl + "v4/charge/wx/android?", mRequestParams, new WxPayCallback(this));
    }

    private void wxH5Pay() {
        h5Pay("weixin");
    }

    private void aliNativePay() {
        HttpHelper.RequestParams mRequestParams = new HttpHelper.RequestParams();
        mRequestParams.add("amount", payRMB);
        addPayParams(mRequestParams);
        HttpHelper.getInstance(getApplication()).post(UrlConfig.baseUrl + "v4/charge/zfb/android?", mRequestParams, new AliPayCallback(this));
    }

    private void aliH5Pay() {
        h5Pay("alipay");
    }

    private void hwNativePay() {
        HttpHelper.RequestParams mRequestParams = new HttpHelper.RequestParams();
        mRequestParams.add("amount", payRMB);
        addPayParams(mRequestParams);
        HttpHelper.getInstance(getApplication()).post(UrlConfig.baseUrl + "v4/charge/hw/android?", mRequestParams, new HwPayCallback(this));
    }

    //-------------------------华为-----
    private HuaWeiPayHelper huaWeiHelper;

    /**
     * Packs the server's Huawei order reply into an Intent used as a parameter bag for
     * HuaWeiPayHelper. Each of productName, productDesc, appId and hwPayId falls back to a string
     * resource when the reply leaves it empty. orderid, hwsign and hwprivate_key are passed as
     * received.
     */
    final void getHwSign(HwPayResponse getHwSign) {
        Intent mIntent = new Intent();
        mIntent.putExtra("price", payRMB);
        mIntent.putExtra("paypubkey", "");

        String productName = getHwSign.productName;
        if (StringUtil.isEmptyOrNull(productName)) {
            productName = getResources().getString(R.string.HUAWEI_PRODUCT_NAME);
        }
        mIntent.putExtra("productName", productName);
        String productDesc = getHwSign.productDesc;
        if (StringUtil.isEmptyOrNull(productDesc)) {
            productDesc = getResources().getString(R.string.HUAWEI_PRODUCT_DES);
        }
        mIntent.putExtra("productDesc", productDesc);
        String appId = getHwSign.appId;
        if (StringUtil.isEmptyOrNull(appId)) {
            appId = getResources().getString(R.string.HUAWEI_APP_ID);
        }
        mIntent.putExtra("appId", appId);
        mIntent.putExtra("orderId", getHwSign.orderid);

        String hwPayId = getHwSign.hwPayId;
        if (StringUtil.isEmptyOrNull(hwPayId)) {
            hwPayId = getResources().getString(R.string.HUAWEI_PAYID);
        }
        mIntent.putExtra("hwPayId", hwPayId);
        mIntent.putExtra("sign", getHwSign.hwsign);
        mIntent.putExtra("private", getHwSign.hwprivate_key);
        mIntent.putExtra("merchantName", getResources().getString(R.string.HUAWEI_merchantName));
        mIntent.putExtra("extReserved", getResources().getString(R.string.HUAWEI_extReserved));
        // Created on first use. setParams must come before pay so the payment uses this order's
        // values.
        if (huaWeiHelper == null) {
            huaWeiHelper = new HuaWeiPayHelper();
        }
        huaWeiHelper.setParams(mIntent);
        huaWeiHelper.pay(this);
    }

    //-------------------------华为-end--

    private void h5Pay(String type) {
        HttpHelper.RequestParams mRequestParams = new HttpHelper.RequestParams();
        // extra joins the user number and price, e.g. user 1001 paying "30" gives "1001_30".
        mRequestParams.add("extra", UserCache.getInstance().getCache().usernumber + "_" + payRMB);
        mRequestParams.add("from", "android");
        mRequestParams.add("type", type);
        mRequestParams.add("amount", payRMB);
        addPayParams(mRequestParams);
        ArrayList<RequestParam.ParamKV> paramKVS = mRequestParams.getParams();
        // Joins the list into a query string, putting "&" before every entry but the first. For
        // example, extra, from and type entries give "extra=1001_30&from=android&type=alipay".
        // Values are concatenated as they are.
        String params = "";
        for (int i = 0; i < paramKVS.size(); i++) {
            RequestParam.ParamKV paramKV = paramKVS.get(i);
            if (i == 0) {
                params += paramKV.getKey() + "=" + paramKV.getValue();
            } else {
                params += "&" + paramKV.getKey() + "=" + paramKV.getValue();
            }
        }
        Intent intent = new Intent();
        // The web page route receives the full H5 payment URL in the URL extra.
        intent.putExtra("URL", UrlConfig.baseUrl + "v4/goto/h5pay?" + params);
        ActivityRouter.getActivity("WEBACTIVITY").startActivity(this, intent);
    }

    /**
     * 增加额外的参数 用于区分支付类型
     *
     * @param mRequestParams
     */
    private HttpHelper.RequestParams addPayParams(HttpHelper.RequestParams mRequestParams) {
        // Every request carries the current time in milliseconds.
        mRequestParams.add("time_android", String.valueOf(DateUtil.getCurrentMS()));
        // Each non-empty field adds its own entry in the order written. Because onGetIntent fills
        // only one kind's fields, normally only that kind's paytype, showuserid, agentid,
        // chooseuserid or photoid entries appear.
        if (!StringUtil.isEmptyOrNull(payType)) {
            mRequestParams.add("paytype", payType);
        }
        if (!StringUtil.isEmptyOrNull(payFGId)) {
            mRequestParams.add("paytype", payFGId);
        }
        if (!StringUtil.isEmptyOrNull(payFGUser)) {
            mRequestParams.add("showuserid", payFGUser);
        }
        if (!StringUtil.isEmptyOrNull(payGuiZuId)) {
            mRequestParams.add("paytype", payGuiZuId);
        }
        if (!StringUtil.isEmptyOrNull(payShouHuType)) {
            mRequestParams.add("paytype", payShouHuType);
        }
        if (!StringUtil.isEmptyOrNull(payShouHuZhuboId)) {
            mRequestParams.add("showuserid", payShouHuZhuboId);
        }
        if (!StringUtil.isEmptyOrNull(payShouHuId)) {
            mRequestParams.add("agentid", payShouHuId);
        }
        if (!StringUtil.isEmptyOrNull(payLiangHaoType)) {
            mRequestParams.add("paytype", payLiangHaoType);
        }
        if (!StringUtil.isEmptyOrNull(payLiangHaoToId)) {
            mRequestParams.add("chooseuserid", payLiangHaoToId);
        }
        if (!StringUtil.isEmptyOrNull(payLQAdvId)) {
            mRequestParams.add("paytype", payLQAdvId);
        }
        if (!StringUtil.isEmptyOrNull(payLQAdvZhuboId)) {
            mRequestParams.add("showuserid", payLQAdvZhuboId);
        }
        if (!StringUtil.isEmptyOrNull(payvideoid)) {
            mRequestParams.add("photoid", payvideoid);
        }
        if (!StringUtil.isEmptyOrNull(payvideopayId)) {
            mRequestParams.add("paytype", payvideopayId);
        }
        if (!StringUtil.isEmptyOrNull(chargepaytype)) {
            mRequestParams.add("paytype", chargepaytype);
        }
        // Set for H5 requests as well as native ones, so coming back from the web page also closes
        // this screen.
        hasGenParam = true;
        return mRequestParams;
    }


    public void setWxEnable(boolean needWxPay) {
        if (wxRL != null) {
            // GONE removes the row from the layout, so the remaining rows close up.
            wxRL.setVisibility(needWxPay ? View.VISIBLE : View.GONE);
        }
    }

    public void setAliEnable(boolean needAliPay) {
        if (aliRL != null) {
            aliRL.setVisibility(needAliPay ? View.VISIBLE : View.GONE);
        }
    }

    public void setHwEnable(boolean needHwPay) {
        if (hwRL != null) {
            hwRL.setVisibility(needHwPay ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs on a background thread, as declared in the EventBus annotation, and forwards the Google
     * purchase's skuId, packageName and purchaseToken to the server. GooglePayCallback handles the
     * reply.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onGooglePayResult(GooglePayResultData resultData) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("skuId", resultData.skuId);
        params.add("packageName", resultData.packageName);
        params.add("purchaseToken", resultData.purchaseToken);
        HttpHelper.getInstance(getApplication()).post(UrlConfig.baseUrl + "apis/googlepay/index.php?", params, new GooglePayCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePayResult(GooglePayStatusData googlePayStatusData) {
        // Runs on the main thread, so it can show the toast. Success closes the screen, while
        // failure leaves it open for another try.
        if (googlePayStatusData.success) {
            showToastShort(getResources().getString(R.string.google_pay_success));
            finish();
        } else {
            showToastShort(getResources().getString(R.string.google_pay_failure));
        }
    }
}

/*
 * Base activity that splits creation into a fixed chain of overridable hooks and moves part of
 * that chain off the main thread. onCreate runs the content-view hooks and sizes the status bar
 * views. It then submits CreateThreadRunnable to a single-thread executor, which calls
 * onRunOnCreateThread in the background and messages AbsActivityHandler. The handler calls
 * onAbsMainThread on the main thread to run the find-view, init-view, listener and after-create
 * hooks. The flags isOnCreated, isOnResumed, isViewInited and windowFocused make sure onResumed
 * and onLayoutShowed only run once the views exist. The class also keeps a reference-counted
 * shared progress dialog and toast helpers that post to the UI thread.
 */
package com.bratetix.commonbase.activity.abs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonbase.R;
import com.bratetix.commonbase.application.abs.AbsApp;
import com.bratetix.commonbase.dialog.progress.ProgressDialog2;
import com.bratetix.commonbase.trace.ActivityTrace;
import com.bratetix.commonbase.widget.view.StatusBarView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

/**
 * Subclasses must supply onSetContentView, onFindView and afterOnCreate; every other
 * before/on/after hook does nothing by default.
 */
public abstract class AbsActivity extends AppCompatActivity {
    /**
     * The progress and toast runnables in this package also use this tag when they log and swallow
     * an exception.
     */
    protected static final String TAG = "AbsActivity";
    /**
     * onCreate传入的状态
     */
    private Bundle mSavedInstanceState;

    /**
     * 后台线程执行池
     */
    private ExecutorService mAbsExecutorService;

    /**
     * 主线程Handler
     */
    AbsActivityHandler mAbsHandler;

    /**
     * 公共等待窗
     */
    ProgressDialog2 mProgressDialog;

    /**
     * 黑色状态条
     */
    protected View v_b_status_black;

    /**
     * 重写该方法，以改变状态条颜色
     *
     * @return 状态条颜色
     */
    protected int getStatusBarColor() {
        // Color.parseColor reads this as #AARRGGBB, so the alpha byte is zero and the default
        // colour is fully transparent. setStatusBar passes this colour to every StatusBarView and
        // paints it on v_b_status.
        return Color.parseColor("#00000000");
    }

    /**
     * Set once onAbsMainThread has finished the find-view and init-view hooks. It is one of the
     * two conditions that checkLayoutShowed waits for.
     */
    private boolean isViewInited = false;
    /**
     * Set on every onResume. It lets onAbsMainThread call onResumed itself when the activity was
     * resumed before the background creation step came back.
     */
    private boolean isOnResumed = false;
    /**
     * Set at the end of onAbsMainThread; until then onResume returns early without calling
     * onResumed.
     */
    private boolean isOnCreated = false;

    /**
     * True after onCreate and after each onResume once creation has finished, and false after
     * onPause; it is public so other code can read it.
     */
    public boolean isActive = false;

    /**
     * 是否窗口聚焦过
     */
    private boolean windowFocused = false;


    /**
     * 界面是否初始化完成，完成后调用 onLayoutShowed()
     */
    private boolean layoutHasShow = false;

    /**
     * 窗口聚焦且控件初始化完成后调用一次 onLayoutShowed()
     */
    private void checkLayoutShowed() {
        // Both the first window focus and the end of view initialisation call this, in either
        // order. Whichever comes second fires onLayoutShowed, and layoutHasShow keeps that to once
        // per activity instance.
        if (windowFocused && isViewInited && !layoutHasShow) {
            layoutHasShow = true;
            onLayoutShowed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first gain of focus counts; later focus changes and losing focus leave the
        // flags untouched.
        if (hasFocus && !windowFocused) {
            windowFocused = true;
            checkLayoutShowed();
        }
    }

    protected void beforeSetContentView(Bundle savedInstanceState) {

    }


    /**
     * 设置layout资源文件
     */
    protected abstract void onSetContentView(Bundle savedInstanceState);

    protected void afterSetContentView(Bundle savedInstanceState) {

    }

    /**
     * 状态条设置，透明状态条
     */
    protected final void setStatusBar() {
        // This is the base status bar height in pixels; the module dimension read on the next line
        // is added on top of it for most of the views below.
        int statusbarH = DisplayUtil.getStatusBarHeight(this);
        int hExtra = getResources().getDimensionPixelSize(R.dimen.module_base_status_h_extra);

        // Every StatusBarView id is optional in the layout. Each one that is found gets the same
        // colour, base height and extra height, and StatusBarView decides how to use the split.
        StatusBarView statusBarView = (StatusBarView) findViewById(R.id.statusBarView);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) findViewById(R.id.statusBarView_black);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) findViewById(R.id.statusBarView_trans);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) findViewById(R.id.statusBarView_trans_0);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) findViewById(R.id.statusBarView_trans_1);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) findViewById(R.id.statusBarView_trans_2);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) findViewById(R.id.statusBarView_trans_noextra);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) findViewById(R.id.statusBarView_trans_noextra_0);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) findViewById(R.id.statusBarView_trans_nofore);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        View statusBg;

        // The two noextra background views are sized before the extra is added, so they get the
        // bare status bar height.
        statusBg = findViewById(R.id.v_b_status_trans_noextra);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }

        statusBg = findViewById(R.id.v_b_status_trans_noextra_0);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }

        // From here on the height includes the extra. For example, a 72 px status bar with a 12 px
        // extra gives 72 to the two noextra views above and 84 to every view below, so moving this
        // line changes which views get which height.
        statusbarH += hExtra;

        statusBg = findViewById(R.id.v_b_status);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
            // Only v_b_status is painted; the trans and black views keep whatever colour their
            // layout gives them.
            statusBg.setBackgroundColor(getStatusBarColor());
        }

        statusBg = findViewById(R.id.v_b_status_trans);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }

        statusBg = findViewById(R.id.v_b_status_trans_0);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }

        statusBg = findViewById(R.id.v_b_status_trans_1);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }

        statusBg = findViewById(R.id.v_b_status_trans_2);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }

        // When the black background view is present it is kept in v_b_status_black for subclasses;
        // when it is absent the field keeps its earlier value.
        if ((statusBg = findViewById(R.id.v_b_status_black)) != null) {
            v_b_status_black = statusBg;
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }
    }


    /**
     * 状态条设置，透明状态条
     */
    protected final void setStatusBar(View parent) {
        // This does the same sizing as setStatusBar(), but looks the ids up under the given
        // parent, which must not be null. A v_b_status_black found here replaces any view stored
        // by an earlier call.
        int statusbarH = DisplayUtil.getStatusBarHeight(this);
        int hExtra = getResources().getDimensionPixelSize(R.dimen.module_base_status_h_extra);

        StatusBarView statusBarView = (StatusBarView) parent.findViewById(R.id.statusBarView);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) parent.findViewById(R.id.statusBarView_black);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) parent.findViewById(R.id.statusBarView_trans);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) parent.findViewById(R.id.statusBarView_trans_0);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) parent.findViewById(R.id.statusBarView_trans_1);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) parent.findViewById(R.id.statusBarView_trans_2);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) parent.findViewById(R.id.statusBarView_trans_noextra);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) parent.findViewById(R.id.statusBarView_trans_noextra_0);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        statusBarView = (StatusBarView) parent.findViewById(R.id.statusBarView_trans_nofore);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusbarH, hExtra);
        }

        View statusBg;

        statusBg = parent.findViewById(R.id.v_b_status_trans_noextra);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }

        statusBg = parent.findViewById(R.id.v_b_status_trans_noextra_0);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }

        statusbarH += hExtra;

        statusBg = parent.findViewById(R.id.v_b_status);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
            statusBg.setBackgroundColor(getStatusBarColor());
        }

        statusBg = parent.findViewById(R.id.v_b_status_trans);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }

        statusBg = parent.findViewById(R.id.v_b_status_trans_0);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }

        statusBg = parent.findViewById(R.id.v_b_status_trans_1);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }

        statusBg = parent.findViewById(R.id.v_b_status_trans_2);
        if (statusBg != null) {
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }

        if ((statusBg = parent.findViewById(R.id.v_b_status_black)) != null) {
            v_b_status_black = statusBg;
            ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
            layoutParams.height = statusbarH;
            statusBg.setLayoutParams(layoutParams);
        }
    }


    protected void beforeFindView(Bundle savedInstanceState) {

    }

    /**
     * 查找控件
     */
    protected abstract void onFindView(Bundle savedInstanceState);

    protected void afterFindView(Bundle savedInstanceState) {

    }

    protected void beforeInitViews(Bundle savedInstanceState) {

    }

    /**
     * 初始化控件
     */
    protected void onInitViews(Bundle savedInstanceState) {

    }

    protected void afterInitViews(Bundle savedInstanceState) {

    }

    protected void beforeSetListener(Bundle savedInstanceState) {

    }

    /**
     * 设置监听
     */
    protected void onSetListener(Bundle savedInstanceState) {

    }

    protected void afterSetListener(Bundle savedInstanceState) {

    }

    /**
     * 界面加载完成后，调用其他初始化操作
     */
    protected abstract void afterOnCreate(Bundle savedInstanceState);

    protected void afterOnCreated(Bundle savedInstanceState) {

    }

    /**
     * 在后台线程执行，完成后回到主线程继续初始化
     */
    protected void onRunOnCreateThread() {

    }

    /**
     * 在主线程中执行，可以获取异步信息
     */
    public void onAbsMainThread() {
        // Runs on the main thread after the background step. The hook order is fixed, and every
        // hook receives the Bundle saved in onCreate, which is null on a fresh start.
        beforeFindView(mSavedInstanceState);
        onFindView(mSavedInstanceState);
        afterFindView(mSavedInstanceState);
        beforeInitViews(mSavedInstanceState);
        onInitViews(mSavedInstanceState);
        afterInitViews(mSavedInstanceState);
        // Views count as initialised before listeners are set, so onLayoutShowed can already fire
        // here if the window has focus.
        isViewInited = true;
        checkLayoutShowed();
        beforeSetListener(mSavedInstanceState);
        onSetListener(mSavedInstanceState);
        afterSetListener(mSavedInstanceState);
        afterOnCreate(mSavedInstanceState);
        afterOnCreated(mSavedInstanceState);
        // If onResume came first it returned early, so this call makes up for the skipped
        // onResumed now that the views exist.
        isOnCreated = true;
        if (isOnResumed) {
            onResumed();
        }
    }

    private void onCreateThread() {
        // The executor and the handler are each created only once per instance. The handler is
        // built here on the main thread, so its default Looper is the main one and onAbsMainThread
        // runs on that thread.
        if (mAbsExecutorService == null) {
            mAbsExecutorService = Executors.newSingleThreadExecutor();
        }
        if (mAbsHandler == null) {
            mAbsHandler = new AbsActivityHandler(this);
        }

        // The handler must exist before submitting, because the runnable sends its completion
        // message through mAbsHandler.
        mAbsExecutorService.submit(new CreateThreadRunnable(this));
    }

    protected void onGetIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses read their intent extras here, before any layout hook runs.
        onGetIntent(getIntent());
        // Registers the activity with the application object; onDestroy removes it again.
        AbsApp.getInstance().pushActivity(this);
        ActivityTrace.onCreated(getClass());
        beforeSetContentView(savedInstanceState);
        onSetContentView(savedInstanceState);
        afterSetContentView(savedInstanceState);
        // Needs the content view set by the hooks above, since it looks views up by id.
        setStatusBar();
        // Stored so the hooks that onAbsMainThread runs later get the same Bundle.
        mSavedInstanceState = savedInstanceState;
        // Creation continues asynchronously, so onCreate returns before the find-view and init
        // hooks have run.
        onCreateThread();
        isActive = true;
    }

    @Override
    protected void onDestroy() {
        // Drops a pending creation message so that onAbsMainThread never runs on a destroyed
        // activity.
        if (mAbsHandler != null) {
            mAbsHandler.removeCallbacksAndMessages(null);
        }
        AbsApp.getInstance().removeActivity(this);
        // Replaces the content with an empty layout before tracing and shutdown.
        setContentView(R.layout.layout_base_view_null);
        ActivityTrace.onActivityDestroyed(this.getClass());
        // shutdownNow also tries to stop an onRunOnCreateThread that is still running and discards
        // queued tasks. Clearing the field makes the null checks skip this block on any later
        // call.
        if (mAbsExecutorService != null) {
            mAbsExecutorService.shutdown();
            mAbsExecutorService.shutdownNow();
            mAbsExecutorService = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard for the focused view before the activity pauses.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            hideSoftInput(focusView);
        }
        super.onPause();
        isActive = false;
    }

    /**
     * 隐藏软键盘
     *
     * @param view 触发者
     */
    public void hideSoftInput(View view) {
        SysUtil.hideSoftInput(view);
    }

    @Override
    protected final void onResume() {
        // This method is final, so subclasses use onResumed instead. isOnResumed stays true from
        // the first resume onward; onPause does not reset it.
        super.onResume();
        isOnResumed = true;
        // Until the background creation step has returned, onResumed is left for onAbsMainThread
        // to call.
        if (!isOnCreated) {
            return;
        }
        isActive = true;
        onResumed();
    }

    protected void onResumed() {

    }

    /**
     * 显示网络错误
     */
    public void showNetException() {
        showToastLong(getResources().getString(R.string.module_base_net_exception));
    }

    /**
     * 显示JSON错误
     */
    public void showJsonError() {
        showToastLong(getResources().getString(R.string.module_base_json_exception));
    }

    /**
     * 显示接口处理成功
     */
    public void showApiSuccess(String api_success_msg) {
        // A null or empty message falls back to the module's default success string; showApiError
        // does the same with its error string.
        if (StringUtil.isEmptyOrNull(api_success_msg)) {
            showToastLong(getResources().getString(R.string.module_base_api_success));
        } else {
            showToastLong(api_success_msg);
        }
    }

    /**
     * 显示接口处理失败
     */
    public void showApiError(String api_error_msg) {
        if (StringUtil.isEmptyOrNull(api_error_msg)) {
            showToastLong(getResources().getString(R.string.module_base_api_error));
        } else {
            showToastLong(api_error_msg);
        }
    }

    /**
     * 界面首次显示完成后调用
     */
    protected void onLayoutShowed() {

    }

    /**
     * 获取progress窗引用
     *
     * @return 等待窗
     */
    public ProgressDialog2 getProgressDialog(String msg) {
        // There is one dialog per activity, created on first use and then reused; each call only
        // changes its tip text.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog2(this);
        }
        mProgressDialog.setTipText(msg);
        return mProgressDialog;
    }

    /**
     * 通过主线程Handler执行，不延时
     *
     * @param runnable 具体内容
     */
    public final void runAbsHandler(Runnable runnable) {
        runAbsHandler(runnable, 0);
    }

    /**
     * 通过主线程Handler执行，是否延时
     *
     * @param runnable    具体内容
     * @param delayMillis 延时毫秒数
     */
    public final void runAbsHandler(Runnable runnable, long delayMillis) {
        // Before onCreate has created the handler, the runnable is dropped without notice. A delay
        // of zero or less posts it immediately.
        if (mAbsHandler != null) {
            if (delayMillis <= 0) {
                mAbsHandler.post(runnable);
            } else {
                mAbsHandler.postDelayed(runnable, delayMillis);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards the start to the application object; onStop forwards the stop the same way.
        AbsApp.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AbsApp.getInstance().onActivityStopped(this);
    }

    /**
     * Counts outstanding showProgress calls; the shared dialog is only dismissed when the count
     * falls back to zero.
     */
    private long progressCount = 0;

    /**
     * 显示默认进度对话框
     */
    public void showProgress() {
        showProgress(getResources().getString(R.string.module_base_progress_wait_default));
    }

    /**
     * 显示自定义进度对话框
     */
    public void showProgress(String msg) {
        // A count pushed below zero by extra dismiss calls is reset first, so the next show starts
        // again from one.
        if (progressCount < 0) {
            progressCount = 0;
        }
        progressCount++;
        // Posted through runOnUiThread, so callers may be on any thread; when the caller is
        // already on the UI thread it runs at once.
        runOnUiThread(new ShowProgressRunnable(this, msg));
    }

    /**
     * 取消进度对话框显示
     */
    public void dismissProgress() {
        // For example, two showProgress calls leave 2. The first dismiss leaves 1 and returns, and
        // the second leaves 0 and posts the dismiss.
        progressCount--;
        if (progressCount > 0) {
            return;
        }
        runOnUiThread(new DismissProgressRunnable(this));
    }

    /**
     * 取消进度对话框显示
     */
    public void dismissProgressAll() {
        // Resets the count however many shows are outstanding, then hides the dialog.
        progressCount = 0;
        runOnUiThread(new DismissProgressAllRunnable(this));

    }

    /**
     * 显示Toast提示
     *
     * @param message 提示信息
     */
    public void showToastLong(final String message) {
        // Can be called from any thread; ShowToastLongRunnable shows the toast on the UI thread.
        runOnUiThread(new ShowToastLongRunnable(this, message));
    }

    /**
     * 显示Toast提示
     *
     * @param message 提示信息
     */
    public void showToastShort(final String message) {
        runOnUiThread(new ShowToastShortRunnable(this, message));
    }
}

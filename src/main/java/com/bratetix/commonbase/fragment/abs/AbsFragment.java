/*
 * Base fragment that splits view setup into ordered hooks, with a background step between them.
 * onCreateView runs the content-view hooks and inflates the chosen layout. onViewCreated then
 * submits an AbsFragmentTask to a single-thread executor; it runs onRunOnCreateThread off the main
 * thread and messages AbsFragmentHandler. The handler calls onAbsMainThread on the main thread,
 * which runs the find, init and listener hooks and then afterOnCreate. Flags set by the lifecycle
 * and visibility callbacks decide when onResumed and afterOnCreateAndFirstVisible fire relative to
 * that chain. onDestroy drops pending messages and shuts the executor down.
 */
package com.bratetix.commonbase.fragment.abs;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonbase.R;
import com.bratetix.commonbase.dialog.progress.ProgressDialog2;
import com.bratetix.commonbase.activity.abs.AbsActivity;
import com.bratetix.commonbase.trace.ActivityTrace;
import com.bratetix.commonbase.widget.view.StatusBarView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

public abstract class AbsFragment extends Fragment {
    protected static final String TAG = "AbsFragment";

    /**
     * -1 means no layout id was chosen; onCreateView inflates only when setContentView(int) has
     * replaced it.
     */
    private int mLayoutId = -1;

    /**
     * Root returned from onCreateView, either inflated or supplied through setContentView(View).
     * findViewById and setStatusBar search only inside it.
     */
    private View mLayoutView;

    /**
     * Kept from onViewCreated because the hook chain runs later, from a handler message, and still
     * needs the saved state.
     */
    private Bundle mSavedInstanceState;

    /**
     * True from onViewCreated until onDestroyView. If the view is destroyed before the handler
     * message arrives, onAbsMainThread skips the whole chain.
     */
    private boolean isViewCreated;

    /**
     * Set once afterOnCreate has run; setUserVisibleHint reads it to decide whether
     * afterOnCreateAndFirstVisible can run right away.
     */
    private boolean isAfterOnCreate = false;

    /**
     * isOnCreated marks the end of the hook chain, and isOnResumed follows onResume and onPause.
     * Together they make onResumed wait until setup has finished, whichever of the two comes
     * first.
     */
    private boolean isOnCreated = false;
    private boolean isOnResumed = false;

    // 是否在pager中使用
    private boolean isInPager = true;

    // 是否第一次被看到
    private boolean isFirstVisible = true;

    /**
     * Set true in onCreateView and in onResume after setup, and false in onPause.
     */
    protected boolean isActive;// 当前界面是否处于活动中

    /**
     * Created lazily and reused across view recreations until onDestroy shuts it down and nulls
     * it.
     */
    private ExecutorService mAbsExecutorService;

    /**
     * Package-private so AbsFragmentTask can send its message. The handler is created on the
     * thread running onViewCreated, so it delivers to that thread's looper.
     */
    AbsFragmentHandler mAbsHandler;

    /**
     * Each call submits a new task, so a recreated view reruns onRunOnCreateThread and the whole
     * hook chain. The single thread runs queued tasks one at a time, in order.
     */
    private void onCreateThread() {
        if (mAbsExecutorService == null) {
            mAbsExecutorService = Executors.newSingleThreadExecutor();
        }
        if (mAbsHandler == null) {
            mAbsHandler = new AbsFragmentHandler(this);
        }
        mAbsExecutorService.submit(new AbsFragmentTask(this));
    }

    /**
     * If the host is not an AbsActivity, or the fragment is detached and getActivity gives null,
     * the resulting exception is logged and the call does nothing.
     */
    public void dismissProgress() {
        try {
            ((AbsActivity) getActivity()).dismissProgress();
        } catch (Exception e) {
            Log.e(TAG, "dismissProgress: ", e);
        }
    }


    /**
     * Returns null until a root view exists. T is inferred from the assignment, so a view of the
     * wrong type fails with ClassCastException in the caller.
     */
    protected final <T extends View> T findViewById(@IdRes int id) {
        if (mLayoutView == null) {
            return null;
        }
        return mLayoutView.findViewById(id);
    }

    /**
     * Returns null when the host cannot be reached as an AbsActivity.
     */
    public ProgressDialog2 getProgressDialog(String message) {
        try {
            return ((AbsActivity) getActivity()).getProgressDialog(message);
        } catch (Exception e) {
            Log.e(TAG, "getProgressDialog: ",e );
        }
        return null;
    }

    /**
     * Fully transparent by default; subclasses override this to tint the status bar views handled
     * in setStatusBar.
     */
    protected int getStatusBarColor() {
        return Color.parseColor("#00000000");
    }

    public void hideSoftInput(View view) {
        SysUtil.hideSoftInput(view);
    }



    /**
     * Main-thread half of setup, reached only through AbsFragmentHandler. Each stage runs as
     * before, on and after, in the order find, init, listener, and then afterOnCreate, so
     * listeners can rely on views that are already found and initialised.
     */
    public void onAbsMainThread() {

        if (!isViewCreated) {
            return;
        }

        beforeFindView(mSavedInstanceState);
        onFindView(mSavedInstanceState);
        afterFindView(mSavedInstanceState);

        beforeInitViews(mSavedInstanceState);
        onInitViews(mSavedInstanceState);
        afterInitViews(mSavedInstanceState);

        beforeSetListener(mSavedInstanceState);
        onSetListener(mSavedInstanceState);
        afterSetListener(mSavedInstanceState);

        afterOnCreate(mSavedInstanceState);

        isAfterOnCreate = true;

        // isAfterOnCreate is already true here, so only the visibility test matters. For example,
        // a fragment inside a pager whose hint has not yet been visible has isInPager true and
        // isFirstVisible true, so it skips this call; setUserVisibleHint(true) makes it later. A
        // fragment with setInPager(false) gets the call at once.
        if (isAfterOnCreate && (!isFirstVisible || !isInPager)) {//非pager或者不是第一次被显示时
            afterOnCreateAndFirstVisible();
        }

        isOnCreated = true;

        // If onResume arrived while setup was still pending, it returned early; the callback is
        // delivered here instead.
        if(isOnResumed){
            onResumed();
        }
    }


    /**
     * Arguments reach onGetBundle before onCreateView starts, so subclasses can read them when
     * choosing a layout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            onGetBundle(bundle);
        }
    }

    // 如果bundle中有内容，则这个方法在onCreate后面第一个被调用，如果bundle没内容，则这个方法不会被调用，它的调用时机会比onSetContentView更早
    protected void onGetBundle(Bundle bundle) {

    }

    /**
     * Final so the deferral cannot be bypassed. Before setup completes, this only records the
     * resume, and onAbsMainThread calls onResumed later.
     */
    @Override
    public final void onResume() {
        super.onResume();
        isOnResumed = true;
        if (!isOnCreated) {
            return;
        }
        isActive = true;
        onResumed();
    }

    protected void onResumed() {

    }

    /**
     * Clearing isOnResumed keeps a hook chain that finishes while paused from calling onResumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        isOnResumed = false;
        isActive = false;
    }

    protected abstract void afterOnCreate(Bundle savedInstanceState);

    protected void afterSetContentView(Bundle savedInstanceState) {

    }

    protected abstract void onSetContentView(Bundle savedInstanceState);

    protected void beforeSetContentView(Bundle savedInstanceState) {

    }


    /**
     * Subclasses choose their root inside onSetContentView by calling one of the setContentView
     * overloads. A layout id wins: inflating it replaces any view passed directly. If neither
     * overload is called, null is returned, no view exists and the hook chain is never started.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        beforeSetContentView(savedInstanceState);
        onSetContentView(savedInstanceState);
        if (mLayoutId != -1) {
            mLayoutView = inflater.inflate(mLayoutId, container, false);
        }
        afterSetContentView(savedInstanceState);
        setStatusBar();
        isActive = true;
        return mLayoutView;
    }

    /**
     * Looks up a fixed set of ids inside the root view. Each StatusBarView found gets the bar
     * color, the system status bar height and the extra height from the dimension resource. Each
     * plain spacer view found is resized to the sum; for example, a 24px bar plus 8px extra gives
     * 32px. Only v_b_status also receives the bar color as its background.
     */
    protected final void setStatusBar() {
        int statusBarH = DisplayUtil.getStatusBarHeight(getActivity());
        int statusExtraH = getResources().getDimensionPixelSize(R.dimen.module_base_status_h_extra);

        StatusBarView statusBarView = findViewById(R.id.statusBarView);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_black = findViewById(R.id.statusBarView_black);
        if (statusBarView_black != null) {
            statusBarView_black.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans = findViewById(R.id.statusBarView_trans);
        if (statusBarView_trans != null) {
            statusBarView_trans.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans_0 = findViewById(R.id.statusBarView_trans_0);
        if (statusBarView_trans_0 != null) {
            statusBarView_trans_0.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans_1 = findViewById(R.id.statusBarView_trans_1);
        if (statusBarView_trans_1 != null) {
            statusBarView_trans_1.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans_2 = findViewById(R.id.statusBarView_trans_2);
        if (statusBarView_trans_2 != null) {
            statusBarView_trans_2.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans_noextra = findViewById(R.id.statusBarView_trans_noextra);
        if (statusBarView_trans_noextra != null) {
            statusBarView_trans_noextra.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans_noextra_0 = findViewById(R.id.statusBarView_trans_noextra_0);
        if (statusBarView_trans_noextra_0 != null) {
            statusBarView_trans_noextra_0.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans_nofore = findViewById(R.id.statusBarView_trans_nofore);
        if (statusBarView_trans_nofore != null) {
            statusBarView_trans_nofore.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        View v_b_status = findViewById(R.id.v_b_status);
        int totalH = statusBarH + statusExtraH;

        if (v_b_status != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status.getLayoutParams();
            layoutParams.height = totalH;
            v_b_status.setLayoutParams(layoutParams);
            v_b_status.setBackgroundColor(getStatusBarColor());
        }

        View v_b_status_trans = findViewById(R.id.v_b_status_trans);
        if (v_b_status_trans != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status_trans.getLayoutParams();
            layoutParams.height = totalH;
            v_b_status_trans.setLayoutParams(layoutParams);
        }
        View v_b_status_trans_0 = findViewById(R.id.v_b_status_trans_0);
        if (v_b_status_trans_0 != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status_trans_0.getLayoutParams();
            layoutParams.height = totalH;
            v_b_status_trans_0.setLayoutParams(layoutParams);
        }
        View v_b_status_trans_1 = findViewById(R.id.v_b_status_trans_1);
        if (v_b_status_trans_1 != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status_trans_1.getLayoutParams();
            layoutParams.height = totalH;
            v_b_status_trans_1.setLayoutParams(layoutParams);
        }
        View v_b_status_trans_2 = findViewById(R.id.v_b_status_trans_2);
        if (v_b_status_trans_2 != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status_trans_2.getLayoutParams();
            layoutParams.height = totalH;
            v_b_status_trans_2.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same lookups as setStatusBar(), but searched in the given view. This covers layouts that are
     * not part of the fragment's root view.
     */
    protected final void setStatusBar(View view) {
        int statusBarH = DisplayUtil.getStatusBarHeight(getActivity());
        int statusExtraH = getResources().getDimensionPixelSize(R.dimen.module_base_status_h_extra);

        StatusBarView statusBarView = view.findViewById(R.id.statusBarView);
        if (statusBarView != null) {
            statusBarView.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_black = view.findViewById(R.id.statusBarView_black);
        if (statusBarView_black != null) {
            statusBarView_black.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans = view.findViewById(R.id.statusBarView_trans);
        if (statusBarView_trans != null) {
            statusBarView_trans.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans_0 = view.findViewById(R.id.statusBarView_trans_0);
        if (statusBarView_trans_0 != null) {
            statusBarView_trans_0.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans_1 = view.findViewById(R.id.statusBarView_trans_1);
        if (statusBarView_trans_1 != null) {
            statusBarView_trans_1.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans_2 = view.findViewById(R.id.statusBarView_trans_2);
        if (statusBarView_trans_2 != null) {
            statusBarView_trans_2.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans_noextra = view.findViewById(R.id.statusBarView_trans_noextra);
        if (statusBarView_trans_noextra != null) {
            statusBarView_trans_noextra.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans_noextra_0 = view.findViewById(R.id.statusBarView_trans_noextra_0);
        if (statusBarView_trans_noextra_0 != null) {
            statusBarView_trans_noextra_0.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        StatusBarView statusBarView_trans_nofore = view.findViewById(R.id.statusBarView_trans_nofore);
        if (statusBarView_trans_nofore != null) {
            statusBarView_trans_nofore.applyBarStyle(getStatusBarColor(), statusBarH, statusExtraH);
        }

        View v_b_status = view.findViewById(R.id.v_b_status);
        int totalH = statusBarH + statusExtraH;

        if (v_b_status != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status.getLayoutParams();
            layoutParams.height = totalH;
            v_b_status.setLayoutParams(layoutParams);
            v_b_status.setBackgroundColor(getStatusBarColor());
        }

        View v_b_status_trans = view.findViewById(R.id.v_b_status_trans);
        if (v_b_status_trans != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status_trans.getLayoutParams();
            layoutParams.height = totalH;
            v_b_status_trans.setLayoutParams(layoutParams);
        }
        View v_b_status_trans_0 = view.findViewById(R.id.v_b_status_trans_0);
        if (v_b_status_trans_0 != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status_trans_0.getLayoutParams();
            layoutParams.height = totalH;
            v_b_status_trans_0.setLayoutParams(layoutParams);
        }
        View v_b_status_trans_1 = view.findViewById(R.id.v_b_status_trans_1);
        if (v_b_status_trans_1 != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status_trans_1.getLayoutParams();
            layoutParams.height = totalH;
            v_b_status_trans_1.setLayoutParams(layoutParams);
        }
        View v_b_status_trans_2 = view.findViewById(R.id.v_b_status_trans_2);
        if (v_b_status_trans_2 != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status_trans_2.getLayoutParams();
            layoutParams.height = totalH;
            v_b_status_trans_2.setLayoutParams(layoutParams);
        }
    }

    protected void afterFindView(Bundle savedInstanceState) {

    }

    protected void afterInitViews(Bundle savedInstanceState) {

    }

    protected void afterSetListener(Bundle savedInstanceState) {

    }

    /**
     * Runs the runnable on the main-thread handler; a delay of zero or less posts it at once.
     * Before onViewCreated has created the handler, the runnable is silently dropped. Anything
     * still pending is removed in onDestroy.
     */
    protected final void runAbsHandler(Runnable runnable, long delay) {
        if (mAbsHandler != null) {
            if (delay <= 0) {
                mAbsHandler.post(runnable);
            } else {
                mAbsHandler.postDelayed(runnable, delay);
            }
        }
    }

    protected final void runAbsHandler(Runnable runnable) {
        runAbsHandler(runnable, 0);
    }

    protected void beforeFindView(Bundle savedInstanceState) {

    }

    protected void beforeInitViews(Bundle savedInstanceState) {

    }

    protected void beforeSetListener(Bundle savedInstanceState) {

    }

    protected abstract void onFindView(Bundle savedInstanceState);

    protected void onInitViews(Bundle savedInstanceState) {

    }

    protected void onSetListener(Bundle savedInstanceState) {

    }

    /**
     * Must be set before the hook chain finishes to take effect. With false,
     * afterOnCreateAndFirstVisible runs straight after afterOnCreate instead of waiting for a
     * visible hint.
     */
    public void setInPager(boolean inPager) {
        isInPager = inPager;
    }

    public void onFirstVisible() {

    }

    public void afterOnCreateAndFirstVisible() {

    }

    public void onVisible() {

    }

    public void onInVisible() {

    }

    /**
     * On the first visible hint, the flag flips and onFirstVisible runs.
     * afterOnCreateAndFirstVisible follows only if setup has finished. Otherwise the cleared flag
     * lets onAbsMainThread run it when setup ends. Either way it runs once per view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstVisible();
                if (isAfterOnCreate && !isFirstVisible) {
                    afterOnCreateAndFirstVisible();
                }
            }
            onVisible();
        } else {
            onInVisible();
        }

    }

    /**
     * Only records the id; inflation happens in onCreateView, so calling this later has no effect
     * on the current view.
     */
    protected void setContentView(int layoutId) {
        mLayoutId = layoutId;
    }

    /**
     * Applies only when no layout id is set, since an inflated layout overwrites this view.
     */
    protected void setContentView(View layoutView) {
        mLayoutView = layoutView;
    }

    /**
     * Resets the flags so a recreated view reruns the full hook chain. Pager fragments also wait
     * again for a visible hint before afterOnCreateAndFirstVisible.
     */
    @Override
    public void onDestroyView() {
        isViewCreated = false;
        isOnCreated = false;
        isAfterOnCreate = false;
        isFirstVisible = true;
        super.onDestroyView();
    }

    /**
     * Removing all callbacks and messages stops a queued onAbsMainThread or runAbsHandler runnable
     * from running after destroy. shutdownNow also drops queued tasks and interrupts a running
     * onRunOnCreateThread.
     */
    @Override
    public void onDestroy() {
        if (mAbsHandler != null) {
            mAbsHandler.removeCallbacksAndMessages(null);
        }
        ActivityTrace.remove(getClass());

        if (mAbsExecutorService != null) {
            mAbsExecutorService.shutdown();
            mAbsExecutorService.shutdownNow();
            mAbsExecutorService = null;
        }
        super.onDestroy();
    }

    /**
     * 在子线程中运行
     */

    protected void onRunOnCreateThread() {

    }

    /**
     * Setup continues asynchronously, so views are not yet found or initialised when this returns.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        isViewCreated = true;
        onCreateThread();
    }

    /**
     * A null or empty message falls back to the generic JSON error string resource.
     */
    public void showJsonError(String msg) {
        if (StringUtil.isEmptyOrNull(msg)) {
            showToastLong(getResources().getString(R.string.module_base_json_exception));
        } else {
            showToastLong(msg);
        }
    }

    public void showNetException() {
        showToastLong(getResources().getString(R.string.module_base_net_exception));
    }

    /**
     * Like the other host calls here, failures are logged and ignored.
     */
    public void showProgress(String message) {
        try {
            ((AbsActivity) getActivity()).showProgress(message);
        } catch (Exception e) {
            Log.e(TAG, "showProgress: ",e );
        }
    }

    public void showToastLong(String message) {
        try {
            ((AbsActivity) getActivity()).showToastLong(message);
        } catch (Exception e) {
            Log.e(TAG, "showToastLong: ",e );
        }
    }

    public void showToastShort(String message) {
        try {
            ((AbsActivity) getActivity()).showToastShort(message);
        } catch (Exception e) {
            Log.e(TAG, "showToastShort: ",e );
        }
    }
}

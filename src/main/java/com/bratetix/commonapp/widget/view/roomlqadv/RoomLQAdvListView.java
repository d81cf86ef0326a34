/*
 * Overlay listing paid room ads for an anchor; it inflates its own layout and starts hidden. show
 * stores the anchor id, registers on EventBus, sets up the list loader once and requests the
 * room's ad list. The result arrives as a RoomLQAdvListData event on the main thread, which fills
 * the shared items list and the price text. setActivity must run before show, since the loaders,
 * dialog and navigation all use that activity. hide unregisters, empties the list and hides the
 * overlay again.
 */
package com.bratetix.commonapp.widget.view.roomlqadv;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.lequan_adv.adv.LqAdvListHelper;
import com.bratetix.commonapp.module.lequan_adv.adv.LqAdvListViewHelper;
import com.bratetix.commonapp.module.lequan_adv.adv.RoomLQAdvListData;
import com.bratetix.commonapp.module.lequan_adv.adv.adapter.AdvCallback;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.ui.dialog.vip.OpenVipDialog;
import com.bratetix.commonapp.widget.activity.pay.LQAdvPayInfo;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomLQAdvListView extends RelativeLayout implements View.OnClickListener {
    /**
     * Package-visible so AdvSelectListener can start activities from it.
     */
    BaseActivity activity;

    private RelativeLayout container;

    private LinearLayout kaitongLayout;
    private TextView kaitongText;

    private TextView priceText;

    private RelativeLayout rightLayout;

    private MyRecyclerView recyclerView;

    private AdvCallback advCallback;

    private boolean anchor;

    private ArrayList<LQAdvItem> items;

    private LqAdvListViewHelper advLoader;

    private RoomLQAdvListData listData;

    private String anchorId;

    private LqAdvListHelper dataLoader;

    private OpenVipDialog dialog;

    private boolean started = false;

    public RoomLQAdvListView(Context context) {
        super(context);
        initViews();
    }

    public RoomLQAdvListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    public RoomLQAdvListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoomLQAdvListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    private void initViews() {
        container = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_room_lqadv, this, false);
        this.addView(container);

        kaitongText = (TextView) container.findViewById(R.id.tv_kaitong);
        recyclerView = (MyRecyclerView) container.findViewById(R.id.rv_list);
        kaitongLayout = (LinearLayout) container.findViewById(R.id.kaitongLL);
        priceText = (TextView) container.findViewById(R.id.tv_price);
        rightLayout = (RelativeLayout) container.findViewById(R.id.rightRL);
        container.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        kaitongText.setOnClickListener(this);

        // Stays hidden until show is called.
        setVisibility(GONE);
    }

    public void show(String zhuboid) {
        setVisibility(VISIBLE);
        this.anchorId = zhuboid;
        // Registers before the request is made, so the result event has a subscriber.
        EventBus.getDefault().register(RoomLQAdvListView.this);
        getGuiZuUsers();
        started = true;
    }


    /**
     * Returns false when this call hid the overlay, and true when it was already hidden and the
     * caller must close things itself.
     */
    public boolean closeIfShowing() {
        if (getVisibility() == VISIBLE) {
            hide();
            return false;
        }
        return true;//需要外层自己调用关闭
    }

    public void hide() {
        EventBus.getDefault().unregister(RoomLQAdvListView.this);
        // items and advLoader exist only after show has run startAdvLoad, so hide is meant to
        // follow show.
        items.clear();
        advLoader.refresh();
        setVisibility(GONE);
        started = false;
    }

    /**
     * Creates the list and loader only once. The loader gets the same items list, so clearing it
     * in hide and refreshing empties the view.
     */
    private void startAdvLoad() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (advLoader == null) {
            advLoader = new LqAdvListViewHelper(activity);
            advLoader.setModule(32);

            advLoader.setAdvList(items);
            advLoader.setRecyclerView(recyclerView);
            advLoader.setListener(getAdvCallback());

            advLoader.initAdapters();
        }
    }

    private AdvCallback getAdvCallback() {
        if (advCallback == null) {
            advCallback = new AdvSelectListener(this);
        }
        return advCallback;
    }

    private void getGuiZuUsers() {
        startAdvLoad();
        // Created once with the application context and reused on each show.
        if (dataLoader == null) {
            dataLoader = new LqAdvListHelper(activity.getApplication());
        }
        dataLoader.loadRoomAdvList(anchorId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click on the view with the parentRL id closes the overlay.
        if (id == R.id.parentRL) {
            hide();
        } else if (id == R.id.rightRL) {
            Intent intent = new Intent();
            intent.putExtra("URL", "");
            ActivityRouter.getActivity("WEBACTIVITY").start(activity, intent);
        } else if (id == R.id.tv_kaitong) {
            // The open button does nothing until the list data event has arrived.
            if (listData == null) {
                return;
            }
            // With left_num at 0 or below, the VIP dialog opens first and goPay runs when it
            // closes; with left_num 3, goPay runs at once.
            if (listData.left_num <= 0) {
                showOpenDialog();
            } else {
                goPay();
            }
        }
    }

    private void showOpenDialog() {
        // The dialog and its close listener are built once and reused.
        if (dialog == null) {
            dialog = new OpenVipDialog(activity);
            dialog.setCloseListener(new AdvCloseListener(this));
        }
        dialog.show();
    }

    /**
     * Reads listData without a null check; both routes here, the open button and the dialog close,
     * are reached only after onClick has found listData set.
     */
    final void goPay() {
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 4);
        LQAdvPayInfo roomPayInfo = new LQAdvPayInfo();
        roomPayInfo.alipaytype = listData.androidalitype;
        roomPayInfo.wxpaytype = listData.androidwxtype;
        roomPayInfo.lqadvid = "9040";
        roomPayInfo.zhuboid = anchorId;
        roomPayInfo.price = listData.price;
        intent.putExtra("LQADVPAYINFO", roomPayInfo);
        ActivityRouter.getActivity("PAYCHOOSEACTIVITY").start(activity, intent);
    }


    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Default no-op callback; override select to receive a user id.
     */
    public static class SelectListener {
        public void select(String userId) {
        }
    }

    private SelectListener listener;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(RoomLQAdvListData data) {
        listData = data;
        // Passes the shared items list with the new entries so the loader can fill it.
        advLoader.setListData(items, data.list);

        // The format string gets a spacer, the price and the validity value.
        priceText.setText(String.format(getResources().getString(R.string.lqadv_room_kaitong_priceformat), "    ", data.price,
                data.vaildate));

    }


    public void unregisterEvents() {
        // Any exception from unregistering is ignored, so this can be called whether or not show
        // registered the view.
        try {
            EventBus.getDefault().unregister(RoomLQAdvListView.this);
        } catch (Exception e) {
        }
    }

}

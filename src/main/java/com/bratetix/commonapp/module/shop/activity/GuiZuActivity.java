/*
 * Hosts a single GuiZuFragment in the framelayout container and passes it the room number taken
 * from the launching intent. The back image finishes the activity. mRoomNumber is read in
 * onGetIntent and used in showGuiZuFragment, so the intent must be read before the fragment is
 * built.
 */
package com.bratetix.commonapp.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.shop.fragment.guizu.GuiZuFragment;
import com.bratetix.commonbase.fragmentswitch.FragmentSwitcher;

public class GuiZuActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private FrameLayout framelayout;
    private GuiZuFragment guiZuFragment;
    private FragmentSwitcher mFragmentManager;
    private String mRoomNumber;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guizu);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // This is null when the launcher put no ROOMNUMBER extra, and the null is passed on to the
        // fragment unchanged.
        mRoomNumber = intent.getStringExtra("ROOMNUMBER");
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        showGuiZuFragment();
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is wired to this listener here, so after the base handling any click that
        // reaches it closes the screen.
        super.onClick(v);
        finish();
    }

    private void showGuiZuFragment() {
        // Each call creates a new switcher and a new fragment, both targeting the container id
        // located in onFindView.
        mFragmentManager = new FragmentSwitcher(this, R.id.framelayout);
        guiZuFragment = new GuiZuFragment(mRoomNumber);
        mFragmentManager.showWithoutAnim(guiZuFragment);
    }

}

/*
 * show rebuilds the sheet every time from the current config, so setBeautyConfig must come before
 * show; a config of neither known type leaves the sheet empty. Each slider carries an option
 * number from 0 to 8. While the user drags, onOptionChanged turns that number into one listener
 * call. Letting go saves both stored configs through the BeautyHelper, if one is set. The sliders
 * start from the config's values, but the dialog never writes to the config object itself.
 */
package com.bratetix.beauty.controler;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.FaceUBeautyConfig_5_0;
import com.bratetix.commonapp.R;
import com.bratetix.ksy.BaseBeautyConfig;
import com.bratetix.ksy.BeautyChangeListener;
import com.bratetix.ksy.BeautyConfigImp;

/**
 * A bottom sheet of sliders for the beauty settings in use: the FaceUnity 5.0 levels, or the
 * streamer's own whiten, rosy and smooth. Each move is told to the listener at once.
 */
public class BeautyOptionDialog extends Dialog {
    private static final int MAX = 100;

    private final LinearLayout content;
    private BeautyConfigImp config;
    private BeautyHelper beautyHelper;
    /**
     * A default, so a slider moved before setListener still has a listener to report to.
     */
    private BeautyChangeListener listener = new BeautyChangeListener();

    public BeautyOptionDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels; for example, density 3 gives 48.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setBeautyConfig(BeautyConfigImp config) {
        this.config = config;
    }

    public void setBeautyHelper(BeautyHelper beautyHelper) {
        this.beautyHelper = beautyHelper;
    }

    public void setListener(BeautyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Removing the old views first keeps a second show from stacking duplicate sliders.
        content.removeAllViews();
        if (config instanceof FaceUBeautyConfig_5_0) {
            FaceUBeautyConfig_5_0 faceUConfig = (FaceUBeautyConfig_5_0) config;
            // Blur runs from 0 to 6; for example, level 0.7 gives round(4.2) = 4.
            addSlider(R.string.sdk_beauty_blur, 6, Math.round(faceUConfig.mFaceBeautyBlurLevel * 6), 0);
            // These levels map 0–2 onto 0–100. For example, colour level 0.5 gives round(0.5 * 100
            // / 2) = 25. The listener later gets the raw progress together with MAX.
            addSlider(R.string.sdk_beauty_white, MAX, Math.round(faceUConfig.mFaceBeautyColorLevel * MAX / 2), 1);
            addSlider(R.string.sdk_beauty_red, MAX, Math.round(faceUConfig.mFaceBeautyRedLevel * MAX / 2), 2);
            addSlider(R.string.sdk_beauty_cheek, MAX, Math.round(faceUConfig.mFaceBeautyCheekThin * MAX / 2), 3);
            addSlider(R.string.sdk_beauty_eye, MAX, Math.round(faceUConfig.mFaceBeautyEnlargeEye * MAX / 2), 4);
            // The filter maps 0–1 onto 0–100, so the default 1.0 starts at 100.
            addSlider(R.string.sdk_beauty_filter, MAX, Math.round(faceUConfig.mFilterLevel * MAX), 5);
        } else if (config instanceof BaseBeautyConfig) {
            BaseBeautyConfig baseConfig = (BaseBeautyConfig) config;
            // The base values are used directly as progress from 0 to 100.
            addSlider(R.string.sdk_beauty_white, MAX, Math.round(baseConfig.nowWhite), 6);
            addSlider(R.string.sdk_beauty_red, MAX, Math.round(baseConfig.nowRed), 7);
            addSlider(R.string.sdk_beauty_grind, MAX, Math.round(baseConfig.nowGrind), 8);
        }
        super.show();
    }

    private void addSlider(int label, int max, int progress, final int option) {
        TextView title = new TextView(getContext());
        title.setText(label);
        content.addView(title);
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Only user drags count, so the setProgress call made while building the sheet
                // sends nothing to the listener.
                if (fromUser) {
                    onOptionChanged(option, value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves once on release rather than on every step, and saves both configs
                // whichever one the sheet shows.
                if (beautyHelper != null) {
                    beautyHelper.saveRoomBeautyConfig(getContext());
                    beautyHelper.saveBaseBeautyConfig(getContext());
                }
            }
        });
        content.addView(bar);
    }

    private void onOptionChanged(int option, int value) {
        switch (option) {
            case 0: listener.onChangeFaceU_5_0BlurLevel(value); break;
            case 1: listener.onChangeFaceU_5_0ColorLevel(value, MAX); break;
            case 2: listener.onChangeFaceU_5_0RedLevel(value, MAX); break;
            case 3: listener.onChangeFaceU_5_0CheekThin(value, MAX); break;
            case 4: listener.onChangeFaceU_5_0EnlargeEye(value, MAX); break;
            case 5: listener.onChangeFaceU_5_0FilterLevel(value, MAX); break;
            case 6: listener.onChangeBaseWhite(value); break;
            case 7: listener.onChangeBaseRed(value); break;
            // The default catches 8, the grind slider, and any other number.
            default: listener.onChangeBaseGrind(value); break;
        }
    }
}

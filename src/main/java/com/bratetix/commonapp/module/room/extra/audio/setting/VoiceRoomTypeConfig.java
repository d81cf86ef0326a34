/*
 * Holds a room type's code and name in public fields, and maps a type code to a label string
 * through a static lookup against the app's resources.
 */
package com.bratetix.commonapp.module.room.extra.audio.setting;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

/**
 * A voice room type: its code as the room sends it ("normal", "order", "FM", "friend") and its label.
 */
public class VoiceRoomTypeConfig {
    public String voice_type;
    public String typename;

    /** The label of a type code, as VoiceTypeView shows it; unknown codes read as the normal room. */
    public static String filtterTypeName(Resources resources, String voice_type) {
        // Comparing from the constant side lets a null code pass without error and fall through to
        // the normal label. Matches are case-sensitive, so "fm" also reads as normal.
        if ("order".equals(voice_type)) {
            return resources.getString(R.string.roomtype_txt_paidan);
        } else if ("FM".equals(voice_type)) {
            return resources.getString(R.string.roomtype_txt_diantai);
        } else if ("friend".equals(voice_type)) {
            return resources.getString(R.string.roomtype_txt_jiaoyou);
        }
        return resources.getString(R.string.roomtype_txt_normal);
    }
}

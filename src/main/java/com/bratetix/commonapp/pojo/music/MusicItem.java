/*
 * One song from the music list, which maps its download address to a file in AppConfig.audioDir
 * and tracks a loading flag that only ever turns true here.
 */
package com.bratetix.commonapp.pojo.music;

import android.text.TextUtils;

import com.bratetix.commonbase.config.AppConfig;

import java.io.File;
import java.io.Serializable;

public class MusicItem implements Serializable {
    public boolean loading;
    public String address;
    public String name;
    public String singer;

    /** Where the song downloaded from address is kept: the audio folder, under the address's file name. */
    public String getFilePath() {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        // For an address ending "/a/song.mp3" the path is audioDir plus "song.mp3", and with no
        // slash lastIndexOf gives -1, so the whole address is used.
        return AppConfig.audioDir + address.substring(address.lastIndexOf('/') + 1);
    }

    /** Downloaded when the file at getFilePath() is there. */
    public boolean isExist() {
        String filePath = getFilePath();
        // The disk is checked again on every call, so a file deleted later shows as not
        // downloaded.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading() {
        loading = true;
    }
}

/*
 * One gift as decoded, with a helper that builds the local path for its file.
 */
package com.bratetix.commonapp.pojo.gift;

import com.bratetix.commonbase.config.AppConfig;

import java.io.Serializable;

public class Gift implements Serializable {
    public String id;
    public String uptime;
    public String newpwd;
    public String giftimage;
    public String giftnum;
    public String giftname;
    public String name;

    /** The local file of the gift's animation, named by id and upload time so a new upload is fetched again. */
    public String getFileName() {
        // With id "7" and uptime "12" the name is "7_12" placed after AppConfig.giftDir, and a
        // null part appears as the text "null".
        return AppConfig.giftDir + id + "_" + uptime;
    }
}

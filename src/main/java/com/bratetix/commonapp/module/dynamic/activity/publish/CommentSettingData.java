/*
 * Serializable pair of a numeric type and its display name, both public and unvalidated.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import java.io.Serializable;

/**
 * Who may comment on a dynamic: type 0 all, 1 friends, 2 none; typename is the shown text.
 */
public class CommentSettingData implements Serializable {
    public int type;
    public String typename;
}

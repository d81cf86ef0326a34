/*
 * Serializable holder of one user id, kept as text in the public userid field.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class UserLianMaiApplyInfo implements Serializable {
    public String userid;
}

/*
 * Event carrying whether identity verification succeeded, for IdentityActivity.
 */
package com.bratetix.commonapp.module.identy;

import java.io.Serializable;

public class IdentityStatusData implements Serializable {
    public boolean success;//状态成功或失败
}

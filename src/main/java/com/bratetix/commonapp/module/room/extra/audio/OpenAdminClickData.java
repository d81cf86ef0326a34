/*
 * Empty Serializable class, told apart from others by type alone.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import java.io.Serializable;

public class OpenAdminClickData implements Serializable {
}

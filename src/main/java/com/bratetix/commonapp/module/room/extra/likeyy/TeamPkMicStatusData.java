/*
 * A serializable class with no members and no stored data.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

import java.io.Serializable;

public class TeamPkMicStatusData implements Serializable {
}

/*
 * Empty serializable type; any instance is the same as another.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

import java.io.Serializable;

public class TeamPKReadyData implements Serializable {
}

/*
 * A serializable class with no fields, so every instance is alike.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

import java.io.Serializable;

public class MarryEndData implements Serializable {
}

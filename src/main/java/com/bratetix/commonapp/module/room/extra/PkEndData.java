/*
 * Serializable class with no fields, distinguished only by its type.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class PkEndData implements Serializable {
}

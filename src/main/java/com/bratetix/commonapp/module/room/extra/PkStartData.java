/*
 * Serializable class without fields or methods, told apart by type alone.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class PkStartData implements Serializable {
}

/*
 * Serializable class with no fields, identified only by its type.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class XiaMaiData implements Serializable {
}

/*
 * Plain class, not Serializable, with no fields or methods.
 */
package com.bratetix.commonapp.module.room.extra;

public class RtcVolumeStatus {
}

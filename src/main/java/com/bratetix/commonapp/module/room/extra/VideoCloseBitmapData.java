/*
 * Empty Serializable class whose instances carry nothing but their type.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class VideoCloseBitmapData implements Serializable {
}

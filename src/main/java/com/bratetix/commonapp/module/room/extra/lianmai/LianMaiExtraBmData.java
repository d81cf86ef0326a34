/*
 * Declares an empty serializable type whose instances carry no fields.
 */
package com.bratetix.commonapp.module.room.extra.lianmai;

import java.io.Serializable;

public class LianMaiExtraBmData implements Serializable {
}

/*
 * An empty class that only marks itself Serializable and holds no fields.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import java.io.Serializable;

public class PkExtraBmData implements Serializable {
}

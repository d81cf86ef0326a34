/*
 * Declares an empty class with no fields or methods beyond the default constructor.
 */
package com.bratetix.commonapp.module.room.extra.pk;

public class PkAnimateCoverStatus {
}

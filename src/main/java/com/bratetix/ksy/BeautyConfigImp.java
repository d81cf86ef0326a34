package com.bratetix.ksy;

/**
 * A stored set of beauty settings, as a beauty controller hands it to the options dialog.
 */
public interface BeautyConfigImp {
}

/*
 * One constant and one static test, used to compare a stored valied string.
 */
package com.bratetix.smack.xml;

/**
 * The state of an invite ticket (one-to-one room, dispatch room or voice call) as it travels in a
 * chat message and is stored in table_chat.valied: "0" withdrawn or ended, "1" open, "2" accepted.
 */
public class InviteInfoXML {
    public static final String VALIED_OPEN = "1";

    /** Only an open invite can still be taken up. */
    public static boolean isValied(String valied) {
        // Calling equals on the constant makes a null valied return false, as do "0" and "2".
        return VALIED_OPEN.equals(valied);
    }
}

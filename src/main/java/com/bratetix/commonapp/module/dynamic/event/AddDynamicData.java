/*
 * Empty event with no fields; a subscriber scrolls its list to the top and reloads when one
 * arrives.
 */
package com.bratetix.commonapp.module.dynamic.event;

import java.io.Serializable;

public class AddDynamicData implements Serializable {

}

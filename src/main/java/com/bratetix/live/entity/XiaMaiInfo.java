/*
 * Serializable type with no fields, so an instance carries nothing beyond its class.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class XiaMaiInfo implements Serializable {
}

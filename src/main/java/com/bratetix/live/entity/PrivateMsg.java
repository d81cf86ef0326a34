/*
 * Serializable type with no fields, so an instance carries no data.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PrivateMsg implements Serializable {
}

/*
 * Subclass of FlyMsgInfo that adds nothing; the separate type marks which kind of message it is.
 */
package com.bratetix.live.entity;

public class SANInfo extends FlyMsgInfo {
}

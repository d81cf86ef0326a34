package com.bratetix.smack.event;

/**
 * Posted when an inform message asks the open chat to reload its order.
 */
public class ChatOrderRefData {
}

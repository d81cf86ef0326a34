/*
 * Plain event with a single flag that starts true unless the poster sets it false.
 */
package com.bratetix.commonapp.widget.activity.share;

/**
 * Posted on EventBus when the sign-in share succeeded; result true lets the sign-in go on.
 */
public class SignShareResult {
    public boolean result = true;
}

/*
 * Plain holder of four public text fields with no behaviour of its own.
 */
package com.bratetix.commonapp.module.message.chat;

public class ChatInfo {
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
}

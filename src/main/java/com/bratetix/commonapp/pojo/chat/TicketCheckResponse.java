/*
 * Response to a ticket check, adding the roomnumber string that the check returns.
 */
package com.bratetix.commonapp.pojo.chat;

import com.bratetix.commonapp.pojo.ResponseResult;

public class TicketCheckResponse extends ResponseResult {
    public String roomnumber;
}

/*
 * Response carrying a result string, with the Agent list in content and not in data.
 */
package com.bratetix.commonapp.pojo.iden;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class AgentListResponse extends ResponseResult {
    public String result;
    public ArrayList<Agent> content;
}

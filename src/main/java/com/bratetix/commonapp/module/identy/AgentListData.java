package com.bratetix.commonapp.module.identy;

import java.io.Serializable;

/**
 * Event telling the agent screen that its shown list changed.
 */
public class AgentListData implements Serializable {
}

package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamPKEndInfo implements Serializable {
    public String wuqileft;
    public String wuqiright;
    public ArrayList<TeamPkStartInfo.TeamPkUser> userinfo;
}

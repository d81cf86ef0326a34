/*
 * Serializable wrapper for a GameItem list; the field is public and unchecked.
 */
package com.bratetix.commonapp.module.game;

import java.io.Serializable;
import java.util.ArrayList;
import com.bratetix.commonapp.pojo.game.GameItem;


public class RankGameListData implements Serializable {
    public ArrayList<GameItem> list;
}

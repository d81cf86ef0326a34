/*
 * Serializable carrier of one GameItem list, with no constructor and no validation.
 */
package com.bratetix.commonapp.module.game.gameroom;

import java.io.Serializable;
import java.util.ArrayList;
import com.bratetix.commonapp.pojo.game.GameItem;


public class GameWebListData implements Serializable {
    public ArrayList<GameItem> list;
}

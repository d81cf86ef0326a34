/*
 * Holds a category's id and its catename_phone label, both as strings.
 */
package com.bratetix.commonapp.pojo.livelist;

import java.io.Serializable;

/**
 * The category a game-show list item belongs to; tapping it opens that category's tag list.
 */
public class GameShowListCate implements Serializable {
    public String id;
    public String catename_phone;
}

/*
 * A mutable record with public fields and no behaviour. Whoever builds a row fills the fields its
 * type needs, and the rest keep their defaults of null, zero or false. The level fields are held
 * as strings, not numbers.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.text.SpannableString;

/**
 * One row of the room's message list. type: 0 public, 1 system or tip, 3 heart, 4 gift,
 * 7 welcome, 9 verbose, 10 public with an SVGA emoji. The sender's level badges and custom
 * picture are drawn before the content; canclick opens the sender's card on a tap.
 */
public class RoomMsgItem {
    public int type;
    public SpannableString content;
    public String userid;
    public String touserid;
    public String giftid;
    public String level;
    public String levelanchor;
    public String costumImg;
    public float costumImgh;
    public boolean isadmin;
    public boolean canclick;
    public String svga_assets_path;
    public String svga_assets_png;
    public boolean svga_loop;
    public boolean svga_parsed;
}

/*
 * A serializable row holding a selected flag, a type and a name.
 */
package com.bratetix.commonapp.pojo.message.top;

import java.io.Serializable;

public class MessageTopItem implements Serializable {
    public boolean selected;
    public String type;
    public String name;
}

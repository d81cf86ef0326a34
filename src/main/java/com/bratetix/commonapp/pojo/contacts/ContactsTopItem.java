/*
 * One top entry with a name, a type string and a boolean selected flag.
 */
package com.bratetix.commonapp.pojo.contacts;

import java.io.Serializable;

public class ContactsTopItem implements Serializable {
    public String name;
    public boolean selected;
    public String type;
}

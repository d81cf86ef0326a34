/*
 * Carries the sender details of a message as a Smack extension element and parses them back. toXML
 * writes each non-null field as an attribute of one empty element. Provider reads the same five
 * attributes into a new instance, so the two must keep matching attribute names. All values are
 * strings, including time.
 */
package com.bratetix.smack.xml;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * The sender of a chat or group message: &lt;userinfo xmlns="bratetix:userinfo" userid="" name=""
 * avatar="" roomnumber="" time=""/&gt;. The same fields travel as JSON in socket messages.
 */
public class UserInfoXML implements ExtensionElement {
    public static final String ELEMENT = "userinfo";
    public static final String NAMESPACE = "bratetix:userinfo";

    /**
     * Any field may be null: a missing attribute parses to null, and a null field is left out of
     * the XML.
     */
    private String userid;
    private String name;
    private String avatar;
    private String roomnumber;
    private String time;

    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getRoomnumber() { return roomnumber; }
    public void setRoomnumber(String roomnumber) { this.roomnumber = roomnumber; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public CharSequence toXML() {
        // XmlStringBuilder(this) opens the element with the name and namespace from getElementName
        // and getNamespace.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.optAttribute("userid", userid);
        xml.optAttribute("name", name);
        xml.optAttribute("avatar", avatar);
        xml.optAttribute("roomnumber", roomnumber);
        xml.optAttribute("time", time);
        // The element is closed as empty and has no child content, so everything the receiver
        // needs must fit in attributes.
        xml.closeEmptyElement();
        return xml;
    }

    /** Reads the element back from a received stanza; registered by XmppService. */
    public static class Provider extends ExtensionElementProvider<UserInfoXML> {
        @Override
        public UserInfoXML parse(XmlPullParser parser, int initialDepth) {
            UserInfoXML info = new UserInfoXML();
            // Attributes are read with an empty namespace, which matches the plain unprefixed
            // attributes toXML writes; an absent attribute yields null.
            info.userid = parser.getAttributeValue("", "userid");
            info.name = parser.getAttributeValue("", "name");
            info.avatar = parser.getAttributeValue("", "avatar");
            info.roomnumber = parser.getAttributeValue("", "roomnumber");
            info.time = parser.getAttributeValue("", "time");
            return info;
        }
    }
}

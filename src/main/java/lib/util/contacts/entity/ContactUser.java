/*
 * A mutable pair that ContactsHelper fills from one phone row; name is null when the row has none.
 */
package lib.util.contacts.entity;

/** One phone number from the phone's contacts, with the contact's name. */
public class ContactUser {
    public String name;
    public String mobile;

    public ContactUser(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }
}

/*
 * Route opening ContactsActivity in message.contacts by its fully qualified class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class ContactsActivity extends BaseActivity2 {
    public ContactsActivity() {
        super("com.bratetix.commonapp.module.message.contacts.ContactsActivity");
    }
}

/*
 * Looks up the role's name by index in a string array resource. Any index outside the usable range
 * hides the view.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;

/**
 * The user's role as User.getUserRole gives it: 1 user, 2 anchor, 3 and 4 the two approved
 * player kinds, 5 and 6 the same still under review; 0 or unknown hides the view.
 */
public class UserRoleView extends AppCompatTextView {
    public UserRoleView(Context context) {
        super(context);
    }

    public UserRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRole(int role) {
        String[] names = getResources().getStringArray(R.array.user_role_names_widgets);
        // Index 0 is never shown, and any role at or past the array length is hidden instead of
        // reading past the end.
        if (role <= 0 || role >= names.length) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(names[role]);
    }

    public void setRole(String role) {
        try {
            setRole(Integer.parseInt(role));
        } catch (Exception e) {
            // A null or non-numeric role goes through the same path as role 0 and hides the view.
            setRole(0);
        }
    }
}

package com.bratetix.commonapp.list;

import com.bratetix.commonapp.pojo.user.User;

import java.util.Comparator;

// Orders users by fan count, highest first.
final class FansComparator implements Comparator<User> {
    @Override
    public int compare(User o1, User o2) {
        // Subtracting parsed counts sorts descending; fans_num must be numeric text or valueOf
        // throws NumberFormatException.
        return Integer.valueOf(o2.fans_num) - Integer.valueOf(o1.fans_num);
    }
}

/*
 * Holds one level as text fields, as LevelCache.getLevel builds it.
 */
package com.bratetix.commonapp.cache.level;

import java.io.Serializable;

/**
 * One user level: its number, name, and the experience it starts at (min) and ends at (max).
 */
public class UserLevel implements Serializable {
    public String level;
    public String name;
    public String min;
    public String max;
}

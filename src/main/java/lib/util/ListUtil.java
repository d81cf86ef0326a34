/*
 * Null-or-empty tests for collections, maps and arrays, so a caller needs one check where it would
 * otherwise need two.
 */
package lib.util;

import java.util.Collection;
import java.util.Map;

public class ListUtil {

    public static boolean isEmptyOrNull(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyOrNull(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyOrNull(Object[] array) {
        return array == null || array.length == 0;
    }
}

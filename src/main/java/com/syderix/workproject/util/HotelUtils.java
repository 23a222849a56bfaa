/*
 * Treats a null collection the same as an empty one, so callers need no separate null check.
 */
package com.syderix.workproject.util;

import java.util.Collection;

public class HotelUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}

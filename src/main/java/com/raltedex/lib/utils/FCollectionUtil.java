/*
 * Treats a null collection the same as an empty one.
 */
package com.raltedex.lib.utils;

import java.util.Collection;

public class FCollectionUtil
{
    public static boolean isEmpty(Collection<?> collection)
    {
        return collection == null || collection.isEmpty();
    }
}

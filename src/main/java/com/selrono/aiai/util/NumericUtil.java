/*
 * Tests a long against zero; a primitive long itself can never be null.
 */
package com.selrono.aiai.util;

public class NumericUtil {

    public static boolean isNotNullOr0(long value) {
        return value != 0;
    }
}

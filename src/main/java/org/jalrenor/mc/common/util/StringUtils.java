/*
 * Null counts as blank, as do empty and whitespace-only strings.
 */
package org.jalrenor.mc.common.util;

public class StringUtils {
    public static boolean isBlank(String value) {
        return value == null || value.isBlank();
    }
}

/*
 * Reports whether Double.parseDouble accepts the text; null or malformed input returns false
 * instead of throwing.
 */
package com.selrato.yichat.utils;

public class NumberUtils {
    public static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NullPointerException | NumberFormatException e) {
            return false;
        }
    }
}

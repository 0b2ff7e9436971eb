package com.tellalix.cardeasemobile;

/**
 * Text checks used by the PIN pad driver.
 */
class TextUtil {

    static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}

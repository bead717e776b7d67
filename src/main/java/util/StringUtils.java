/*
 * Tests whether a string is null or has no characters.
 */
package util;

public class StringUtils {
    public static boolean isNullOrEmpty(String str) {
        return str == null || "".equals(str);
    }
}

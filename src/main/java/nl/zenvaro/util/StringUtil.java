package nl.zenvaro.util;

/**
 * String helpers.
 */
public class StringUtil {

  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  /**
   * Pads s on the left with c up to the given length; a longer s is returned as it is.
   */
  public static String prepad(String s, int length, char c) {
    StringBuilder lStringBuilder = new StringBuilder();
    while (lStringBuilder.length() + s.length() < length) {
      lStringBuilder.append(c);
    }
    return lStringBuilder.append(s).toString();
  }

}

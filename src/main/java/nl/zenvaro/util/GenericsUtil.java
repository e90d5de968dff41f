package nl.zenvaro.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates collections without repeating their type arguments.
 */
public class GenericsUtil {

  public static <T> List<T> newArrayList() {
    return new ArrayList<T>();
  }

}

package nl.zenvaro.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class IOUtil {

  /**
   * Closes the given stream, if any, and returns null, so the caller can clear its reference.
   */
  public static Closeable close(Closeable closeable) throws IOException {
    if (closeable != null) {
      closeable.close();
    }
    return null;
  }

}

package nl.zenvaro.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates slf4j loggers.
 */
public class Slf4jUtil {

  /**
   * Returns a logger named after the class that calls this method.
   */
  public static Logger createLogger() {
    return LoggerFactory.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
  }

}

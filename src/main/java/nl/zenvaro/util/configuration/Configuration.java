package nl.zenvaro.util.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * The settings of a program: key=value main arguments over the file configuration.properties in
 * the working directory. A key is looked up qualified by the full class name first, then plain.
 */
public class Configuration {

  private static final Configuration INSTANCE = new Configuration();

  private static final Path FILE = Paths.get("configuration.properties");

  private final Properties mainArgs = new Properties();

  public static Configuration get() {
    return INSTANCE;
  }

  /**
   * Takes each argument of the form key=value as a setting; other arguments are skipped.
   */
  public void addConfigurationProviderForMainArgs(String[] args) {
    for (String lArg : args) {
      int lIdx = lArg.indexOf('=');
      if (lIdx > 0) {
        mainArgs.setProperty(lArg.substring(0, lIdx), lArg.substring(lIdx + 1));
      }
    }
  }

  public String get(Object object, String key) {
    return get(object.getClass(), key);
  }

  /**
   * Returns the value of "<full class name>.<key>", else of "<key>", else null. The file is read
   * on each call.
   */
  public String get(Class<?> clazz, String key) {
    Properties lProperties = new Properties();
    if (Files.isRegularFile(FILE)) {
      try (InputStream lInputStream = Files.newInputStream(FILE)) {
        lProperties.load(lInputStream);
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }
    lProperties.putAll(mainArgs);
    String lValue = lProperties.getProperty(clazz.getName() + "." + key);
    return lValue != null ? lValue : lProperties.getProperty(key);
  }

}

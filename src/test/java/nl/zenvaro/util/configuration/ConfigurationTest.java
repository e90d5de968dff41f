/*
 * Checks the lookup order of Configuration: a main argument beats the configuration file, and a
 * key qualified by the caller's class name beats the plain key.
 */
package nl.zenvaro.util.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class ConfigurationTest {

  @Test
  public void looksUpArgumentsOverTheFileAndQualifiedKeysOverPlainOnes() throws Exception {
    Path lConfigurationFile = Paths.get("configuration.properties");
    Files.writeString(lConfigurationFile, "testFileKey=file\ntestKey=file\n");
    try {
      Configuration lConfiguration = Configuration.get();
      lConfiguration.addConfigurationProviderForMainArgs(
          new String[] {"testKey=argument", getClass().getName() + ".testKey=qualified", "testNoValue"});
      assertEquals("file", lConfiguration.get(this, "testFileKey"));
      // java.lang.Object.testKey is unset, so the plain testKey is used, where the argument hides
      // the file's value.
      assertEquals("argument", lConfiguration.get(Object.class, "testKey"));
      assertEquals("qualified", lConfiguration.get(this, "testKey"));
      // testNoValue has no '=', so it was skipped and is null.
      assertNull(lConfiguration.get(this, "testNoValue"));
    } finally {
      Files.delete(lConfigurationFile);
    }
  }

}

/*
 * Watches a directory and splits each file that appears in it into the output directory, using the
 * SplitPdf barcode split. Both directories come from configuration or main arguments; a missing
 * one exits with status 1, and any Throwable exits with status 2.
 */
package nl.zenvaro.splitpdf;

import java.io.File;

import nl.zenvaro.util.DirectoryMonitor;
import nl.zenvaro.util.StringUtil;
import nl.zenvaro.util.configuration.Configuration;

public class SplitPdfByMonitoringDirectory {

  public static void main(String[] args) {
    Configuration.get().addConfigurationProviderForMainArgs(args);

    try {
      String lMonitorDirectoryName = Configuration.get().get(SplitPdfByMonitoringDirectory.class, "monitorDirectory");
      String lOutputDirectoryName = Configuration.get().get(SplitPdfByMonitoringDirectory.class, "outputDirectory");
      if (StringUtil.isEmpty(lMonitorDirectoryName) || StringUtil.isEmpty(lOutputDirectoryName)) {
        System.out.println("Usage: ... monitorDirectory=<monitorDirectory> outputDirectory=<outputDirectory>");
        System.out.println("Or set in configuration file");
        System.exit(1);
      }

      SplitPdfByMonitoringDirectory lSplitPdfByMonitoringDirectory = new SplitPdfByMonitoringDirectory();
      lSplitPdfByMonitoringDirectory.monitor(new File(lMonitorDirectoryName), new File(lOutputDirectoryName));
    } catch (Throwable t) {
      t.printStackTrace(System.out);
      System.exit(2);
    }

    System.out.println("SplitPdfByMonitoringDirectory done");
  }

  /**
   * One SplitPdf is shared by every callback. Each added file goes to splitPdf, which deletes it
   * after a successful split, and a RuntimeException for one file is thrown inside the listener.
   */
  public void monitor(final File monitorDir, final File dstDir) {
    final SplitPdf lSplitPdf = new SplitPdf();
    new DirectoryMonitor().withDirectory(monitorDir).withAddListener(new DirectoryMonitor.AddListener() {
      @Override
      public void added(File file) {
        lSplitPdf.splitPdf(file, dstDir);
      }
    }).start();
  }

}

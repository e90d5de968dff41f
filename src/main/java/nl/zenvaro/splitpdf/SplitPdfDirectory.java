/*
 * Splits every file ending in .pdf in one directory, once, writing the pieces to an output
 * directory. Both paths come from configuration or main arguments; a missing one exits with status
 * 1, and any Throwable exits with status 2.
 */
package nl.zenvaro.splitpdf;

import java.io.File;
import java.io.FilenameFilter;

import nl.zenvaro.util.StringUtil;
import nl.zenvaro.util.configuration.Configuration;

public class SplitPdfDirectory {

  public static void main(String[] args) {
    Configuration.get().addConfigurationProviderForMainArgs(args);

    try {
      String lScanDirectoryName = Configuration.get().get(SplitPdfDirectory.class, "scanDirectory");
      String lOutputDirectoryName = Configuration.get().get(SplitPdfDirectory.class, "outputDirectory");
      if (StringUtil.isEmpty(lScanDirectoryName) || StringUtil.isEmpty(lOutputDirectoryName)) {
        System.out.println("Usage: ... scanDirectory=<scanDirectory> outputDirectory=<outputDirectory>");
        System.out.println("Or set in configuration file");
        System.exit(1);
      }
      System.out.println("SplitPdfDirectory");
      System.out.println("- scanDirectory=" + lScanDirectoryName);
      System.out.println("- outputDirectory=" + lOutputDirectoryName);

      SplitPdfDirectory lSplitPdfDirectory = new SplitPdfDirectory();
      lSplitPdfDirectory.process(new File(lScanDirectoryName), new File(lOutputDirectoryName));
    } catch (Throwable t) {
      t.printStackTrace(System.out);
      System.exit(2);
    }

    System.out.println("SplitPdfDirectory done");
  }

  public void process(File scanDir, File dstDir) {
    SplitPdf lSplitPdf = new SplitPdf();
    // The suffix check is case-sensitive, so a name ending in .PDF is not processed.
    File[] lFiles = scanDir.listFiles(new FilenameFilter() {
      @Override
      public boolean accept(File dir, String name) {
        return name.endsWith(".pdf");
      }
    });
    // Files are handled one after another, and each successfully split file is deleted. A
    // RuntimeException from any file ends the run and leaves the remaining files untouched.
    for (File lFile : lFiles) {
      System.out.println("Processing " + lFile.getAbsolutePath());
      lSplitPdf.splitPdf(lFile, dstDir);
    }
  }

}

/*
 * Splits generated scans with SplitPdf.splitPdf and checks the returned split count, the page
 * counts of the parts and the deleted source.
 */
package nl.zenvaro.splitpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SplitPdfTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void splitsAtBarcodePagesAndDeletesTheSource() throws Exception {
    // Pages are 2 blank, A, 3 blank, B, 1 blank: each barcode page ends a part and is dropped, so
    // 2 splits give parts of 2, 3 and 1 pages.
    File lScan = TestPdfs.make(folder.newFile("scan.pdf"), null, null, "A", null, null, null, "B", null);
    File lOut = new File(folder.getRoot(), "out");
    assertEquals(2, new SplitPdf().splitPdf(lScan, lOut));
    assertFalse(lScan.exists());
    TestPdfs.assertParts(lOut, "scan", 2, 3, 1);
  }

  @Test
  public void splitsOnlyOnTheConfiguredBarcode() throws Exception {
    Path lConfigurationFile = Paths.get("configuration.properties");
    Files.writeString(lConfigurationFile, "splitOnBarcode=B\n");
    try {
      // With splitOnBarcode=B the A page stays an ordinary page, so one split gives parts of 3 and
      // 1 pages.
      File lScan = TestPdfs.make(folder.newFile("scan.pdf"), null, "A", null, "B", null);
      assertEquals(1, new SplitPdf().splitPdf(lScan, folder.getRoot()));
      TestPdfs.assertParts(folder.getRoot(), "scan", 3, 1);
    } finally {
      Files.delete(lConfigurationFile);
    }
  }

}

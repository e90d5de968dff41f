/*
 * Runs SplitPdfDirectory.main with key=value arguments and checks that each PDF in the scan
 * directory is split and deleted, while a non-PDF file stays.
 */
package nl.zenvaro.splitpdf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SplitPdfDirectoryTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void splitsEveryPdfInTheScanDirectory() throws Exception {
    File lIn = folder.newFolder("in");
    File lOut = new File(folder.getRoot(), "out");
    // Blank, A, blank, blank: barcode pages are dropped, giving parts of 1 and 2 pages.
    File lA = TestPdfs.make(new File(lIn, "a.pdf"), null, "A", null, null);
    // A leading barcode page gives no empty part, so b gives two 1-page parts.
    File lB = TestPdfs.make(new File(lIn, "b.pdf"), "B", null, "B", null);
    File lNotes = folder.newFile("in/notes.txt");
    SplitPdfDirectory.main(new String[] {"scanDirectory=" + lIn, "outputDirectory=" + lOut});
    assertFalse(lA.exists() || lB.exists());
    assertTrue(lNotes.exists());
    TestPdfs.assertParts(lOut, "a", 1, 2);
    TestPdfs.assertParts(lOut, "b", 1, 1);
  }

}

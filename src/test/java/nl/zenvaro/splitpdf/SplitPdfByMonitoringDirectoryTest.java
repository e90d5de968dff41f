package nl.zenvaro.splitpdf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SplitPdfByMonitoringDirectoryTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void splitsEachFileDroppedIntoTheMonitoredDirectory() throws Exception {
    File lIn = folder.newFolder("in");
    File lOut = folder.newFolder("out");
    new SplitPdfByMonitoringDirectory().monitor(lIn, lOut);
    File lNotes = new File(lIn, "notes.txt");
    Files.writeString(lNotes.toPath(), "no pdf");
    drop(TestPdfs.make(folder.newFile("a.pdf"), null, "A", null), lIn);
    TestPdfs.assertParts(lOut, "a", 1, 1);
    assertTrue(lNotes.exists());
    // A later file of the same name is split again.
    drop(TestPdfs.make(new File(folder.getRoot(), "a.pdf"), null, null, "A"), lIn);
    TestPdfs.assertParts(lOut, "a", 2, 1);
  }

  /**
   * Moves the scan into the directory and waits a bounded time for the split.
   */
  private void drop(File scan, File dir) throws Exception {
    File lScan = Files.move(scan.toPath(), new File(dir, scan.getName()).toPath()).toFile();
    for (int lWait = 0; lWait < 100 && lScan.exists(); lWait++) {
      Thread.sleep(100);
    }
    assertFalse(lScan.exists());
    // The last part is closed just after the source is deleted.
    Thread.sleep(200);
  }

}

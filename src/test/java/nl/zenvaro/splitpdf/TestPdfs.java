package nl.zenvaro.splitpdf;

import static org.junit.Assert.assertArrayEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.oned.Code39Writer;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes scans for the tests, and checks the parts that a split gives.
 */
class TestPdfs {

  /**
   * Writes a page for each code: an image of that Code 39 barcode, or for null an image without one.
   */
  static File make(File file, String... codes) throws Exception {
    Document lDocument = new Document();
    PdfWriter.getInstance(lDocument, new FileOutputStream(file));
    lDocument.open();
    for (String lCode : codes) {
      BufferedImage lImage = lCode == null ? new BufferedImage(300, 80, BufferedImage.TYPE_INT_RGB)
          : MatrixToImageWriter.toBufferedImage(new Code39Writer().encode(lCode, BarcodeFormat.CODE_39, 300, 80));
      lDocument.add(Image.getInstance(lImage, null));
      lDocument.newPage();
    }
    lDocument.close();
    return file;
  }

  /**
   * Asserts the page count of each part name_00001.pdf, name_00002.pdf, ... in dir, and that there
   * are no more.
   */
  static void assertParts(File dir, String name, int... pageCounts) throws Exception {
    int[] lPageCounts = new int[dir.list((d, n) -> n.startsWith(name + "_")).length];
    for (int lIdx = 0; lIdx < lPageCounts.length; lIdx++) {
      PdfReader lPdfReader = new PdfReader(new File(dir, name + "_0000" + (lIdx + 1) + ".pdf").getPath());
      lPageCounts[lIdx] = lPdfReader.getNumberOfPages();
      lPdfReader.close();
    }
    assertArrayEquals(pageCounts, lPageCounts);
  }

}

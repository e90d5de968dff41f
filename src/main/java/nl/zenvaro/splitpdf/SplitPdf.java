/*
 * Splits a scanned PDF into several PDFs at pages that carry a Code 39 barcode, then deletes the
 * source. splitPdfByBarcode makes two passes over the same file. First, PDFBox renders each page's
 * embedded images and Aspose reads barcodes from them, collecting the 1-based numbers of split
 * pages. Then iText copies every other page into numbered output files, starting a new file after
 * each split page. The split pages themselves are left out of the output, and main runs the whole
 * split once from the command line.
 */
package nl.zenvaro.splitpdf;

import com.aspose.barcoderecognition.BarCodeReadType;
import com.aspose.barcoderecognition.BarCodeReader;
import com.aspose.barcoderecognition.RecognitionHints;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.RandomAccessFileOrArray;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.zenvaro.util.GenericsUtil;
import nl.zenvaro.util.IOUtil;
import nl.zenvaro.util.Slf4jUtil;
import nl.zenvaro.util.StringUtil;
import nl.zenvaro.util.configuration.Configuration;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObjectImage;
import org.slf4j.Logger;

public class SplitPdf {

  private Logger logger = Slf4jUtil.createLogger();

  /**
   * Expects exactly a source file and a destination directory, and a wrong count exits with status
   * 1. Any Throwable from the split, including the RuntimeException wrapping I/O errors, exits
   * with status 2.
   */
  public static void main(String[] args) {
    Configuration.get().addConfigurationProviderForMainArgs(args);

    try {
      if (args.length != 2) {
        System.out.println("Usage: ... <srcfile> <dstdir>");
        System.exit(1);
      }
      String lSrcFilename = args[0];
      String lDstDirname = args[1];
      SplitPdf lSplitPdf = new SplitPdf();
      lSplitPdf.splitPdf(new File(lSrcFilename), new File(lDstDirname));
    } catch (Throwable t) {
      t.printStackTrace();
      System.exit(2);
    }
    System.out.println("SplitPdf done");
  }

  /**
   * Split pdf.
   * 
   * @param srcFile
   *          Given document, will be deleted.
   * @param dstDir
   *          Splitted files will be placed here.
   * @return Number of pages split on.
   */
  public int splitPdf(File srcFile, File dstDir) {
    if (logger.isInfoEnabled()) {
      logger.info("splitPdf " + srcFile.getAbsolutePath() + " -> " + dstDir.getAbsolutePath());
    }
    // The mkdirs result is not checked, so a directory that cannot be made only shows up later,
    // when the first output file is opened.
    if (!dstDir.exists()) {
      dstDir.mkdirs();
    }

    return splitPdfByBarcode(srcFile, dstDir);
  }

  /**
   * Returns the number of split pages found, not the number of files written. For example,
   * barcodes on pages 3 and 7 of a 10-page scan return 2, with output files holding pages 1-2, 4-6
   * and 8-10.
   */
  public int splitPdfByBarcode(File srcFile, File dstDir) {
    Configuration lConfiguration = Configuration.get();

    // When the setting is absent (null), any Code 39 barcode text marks a split page; otherwise
    // only an exact, case-sensitive match does.
    String lSplitOnBarcode = lConfiguration.get(this, "splitOnBarcode");

    // Holds 1-based page numbers in ascending order, each at most once, because pages are visited
    // in order and a page stops being scanned right after it is added.
    List<Integer> lSplitPages = GenericsUtil.newArrayList();

    try {
      PDDocument lPDDocument = null;

      try {
        lPDDocument = PDDocument.load(srcFile);
        // Counted from 1 by hand so the numbers line up with iText's 1-based page indexes in the
        // second pass.
        int lPageCnt = 0;
        Iterator<PDPage> lPDPageIterator = lPDDocument.getDocumentCatalog().getAllPages().iterator();

        while (lPDPageIterator.hasNext()) {
          lPageCnt++;
          if (logger.isInfoEnabled()) {
            logger.info("Processing page " + lPageCnt + "...");
          }

          PDPage page = lPDPageIterator.next();
          PDResources resources = page.getResources();
          Map<String, PDXObjectImage> lImages = resources.getImages();
          if (lImages != null) {
            Iterator<String> lImageIterator = lImages.keySet().iterator();
            // The contains check stops scanning the remaining images on this page once one of them
            // produced a matching barcode.
            while (lImageIterator.hasNext() && !lSplitPages.contains(lPageCnt)) {
              String lImageKey = lImageIterator.next();
              PDXObjectImage lPDXObjectImage = lImages.get(lImageKey);
              BufferedImage lBufferedImage = lPDXObjectImage.getRGBImage();

              // Only Code39Standard symbols are looked for. The hints make the reader pick its
              // threshold from the image and apply median smoothing before binarizing.
              BarCodeReader lBarCodeReader = new BarCodeReader(lBufferedImage, BarCodeReadType.Code39Standard);
              lBarCodeReader.SetHints(RecognitionHints.ThresholdHints.AutoCalculateByImage());
              lBarCodeReader.SetHints(RecognitionHints.ImageBinarizationHints.MedianSmoothing());

              /*
               * Barcodes are checked on a per-page basis. Once one barcode is
               * found, we assume that the page must be split; so we don't check
               * the rest of the images (and barcodes) for this page.
               */
              while (lBarCodeReader.read()) {
                String lBarcode = lBarCodeReader.getCodeText();
                if (logger.isInfoEnabled()) {
                  logger.info("Page " + lPageCnt + " contains barcode=" + lBarcode);
                }

                // A non-matching barcode does not end the read loop, so later barcodes in the same
                // image are still checked.
                if (lBarcode != null && (lSplitOnBarcode == null || lSplitOnBarcode.equals(lBarcode))) {
                  if (logger.isInfoEnabled()) {
                    logger.info("Must split on page " + lPageCnt + ", continue with next page");
                  }

                  lSplitPages.add(lPageCnt);
                  break;
                }
              }
            }
          }
        }
      } finally {
        // The PDFBox document is closed before iText opens the same file again for the copy pass.
        if (lPDDocument != null) {
          lPDDocument.close();
        }
      }

      FileInputStream lFileInputStream = new FileInputStream(srcFile);
      PdfReader lPdfReader = new PdfReader(new RandomAccessFileOrArray(lFileInputStream), null);

      if (logger.isInfoEnabled()) {
        logger.info("Document has " + lPdfReader.getNumberOfPages() + "pages, splitting on pages " + lSplitPages);
      }
      File lNewPdfFile = null;
      PdfCopy lPdfCopy = null;
      Document lDocument = null;

      try {
        int lNewFileCnt = 0;
        // A split page closes the current output and is itself skipped, and the next ordinary page
        // opens a new file. Consecutive split pages, or a split on page 1, find nothing open and
        // produce no empty file.
        for (int lPageIdx = 1; lPageIdx <= lPdfReader.getNumberOfPages(); lPageIdx++) {
          if (lSplitPages.contains(lPageIdx)) {
            if (logger.isInfoEnabled()) {
              logger.info("Page " + lPageIdx + " is a split page");
            }

            if (lDocument != null) {
              lDocument.close();
            }
            lDocument = null;
            if (lPdfCopy != null) {
              lPdfCopy.close();
            }
            lPdfCopy = null;
            continue;
          }

          lDocument = new Document(lPdfReader.getPageSizeWithRotation(lPageIdx));

          if (lPdfCopy == null) {
            lNewFileCnt++;
            // The output name is the source name without its last four characters, then an
            // underscore, then the running file counter prepadded to width 5 with '0', then .pdf.
            lNewPdfFile = new File(dstDir, srcFile.getName().substring(0, srcFile.getName().length() - 4) + "_"
                + StringUtil.prepad("" + lNewFileCnt, 5, '0') + ".pdf");
            lPdfCopy = new PdfCopy(lDocument, new FileOutputStream(lNewPdfFile));
            lDocument.open();
          }

          if (logger.isInfoEnabled()) {
            logger.info("Adding Page " + lPageIdx + " to " + lNewPdfFile.getAbsolutePath());
          }
          lPdfCopy.addPage(lPdfCopy.getImportedPage(lPdfReader, lPageIdx));
        }

        if (logger.isInfoEnabled()) {
          logger.info("Deleting " + srcFile.getAbsolutePath());
        }
        // The input is closed and its variable reset from IOUtil.close before the source is
        // deleted. Deletion is reached only when every page was copied without an exception.
        lFileInputStream = (FileInputStream) IOUtil.close(lFileInputStream);
        srcFile.delete();
      } finally {
        // Closes whatever output is still open, which completes the last segment after the final
        // split page.
        if (lDocument != null) {
          lDocument.close();
        }
        if (lPdfCopy != null) {
          lPdfCopy.close();
        }
        if (lFileInputStream != null) {
          lFileInputStream.close();
        }
        lPdfReader.close();
      }
    } catch (IOException e) {
      // Checked I/O and iText errors are rethrown unchecked, so callers see a RuntimeException and
      // the source file is not deleted.
      throw new RuntimeException(e);
    } catch (DocumentException e) {
      throw new RuntimeException(e);
    }

    return lSplitPages.size();
  }

}

// Stand-in for the commercial barcode library, which no registry here serves: only what SplitPdf
// calls, with the decoding handed to ZXing.
package com.aspose.barcoderecognition;

/**
 * Tuning hints for a BarCodeReader. ZXing's HybridBinarizer already takes its threshold from the
 * image, so these hints change nothing in the stand-in.
 */
public class RecognitionHints {

  /**
   * How the black/white threshold is chosen.
   */
  public static class ThresholdHints {
    public static RecognitionHints AutoCalculateByImage() {
      return new RecognitionHints();
    }
  }

  /**
   * How the image is prepared before binarization.
   */
  public static class ImageBinarizationHints {
    public static RecognitionHints MedianSmoothing() {
      return new RecognitionHints();
    }
  }

}

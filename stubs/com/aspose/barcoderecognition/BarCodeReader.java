// Stand-in for the commercial barcode library, which no registry here serves: only what SplitPdf
// calls, with the decoding handed to ZXing.
package com.aspose.barcoderecognition;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;

/**
 * Reads every barcode of one type on an image, one at a time: each read() moves to the next.
 */
public class BarCodeReader {

  private final BufferedImage image;

  private final BarCodeReadType type;

  private Result[] results;

  private int index = -1;

  public BarCodeReader(BufferedImage image, BarCodeReadType type) {
    this.image = image;
    this.type = type;
  }

  public void SetHints(RecognitionHints hints) {
  }

  /**
   * Moves to the next barcode found on the image; false when there is none left.
   */
  public boolean read() {
    if (results == null) {
      try {
        results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(
            new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))),
            Map.of(DecodeHintType.POSSIBLE_FORMATS, List.of(type.format), DecodeHintType.TRY_HARDER, Boolean.TRUE));
      } catch (NotFoundException e) {
        results = new Result[0];
      }
    }
    index++;
    return index < results.length;
  }

  public String getCodeText() {
    return results[index].getText();
  }

}

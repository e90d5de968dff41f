// Stand-in for the commercial barcode library, which no registry here serves: only what SplitPdf
// calls, with the decoding handed to ZXing.
package com.aspose.barcoderecognition;

import com.google.zxing.BarcodeFormat;

/**
 * The kinds of barcode that a BarCodeReader looks for.
 */
public enum BarCodeReadType {
  Code39Standard(BarcodeFormat.CODE_39);

  final BarcodeFormat format;

  BarCodeReadType(BarcodeFormat format) {
    this.format = format;
  }
}

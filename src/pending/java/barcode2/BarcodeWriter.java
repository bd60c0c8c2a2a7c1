/*
 * Contract for rendering contents in a format into a bit matrix of requested size with optional
 * hints, failing with WriterException.
 */
package barcode2;

import common.BitMatrix;

import java.util.Map;

public interface BarcodeWriter {

  BitMatrix encode(String contents,
                   BarcodeFormat format,
                   int width,
                   int height,
                   Map hints)
      throws WriterException;

}

/*
 * Dispatches encode to a writer chosen by BarcodeFormat, constructing a new one on every call, and
 * returns its BitMatrix as is; contents, size and hints pass through unchanged, so validation and
 * WriterException come from the chosen writer.
 */
package barcode2;

import aztec.AztecWriter;

import common.BitMatrix;

import datamatrix.DataMatrixWriter;

import oned.Code128Writer;
import oned.Code39Writer;
import oned.Code93Writer;
import oned.CodabarWriter;
import oned.Ean13Writer;
import oned.Ean8Writer;
import oned.ItfWriter;
import oned.UpcAWriter;
import oned.UpcEWriter;

import pdf417.Pdf417Writer;

import java.util.Map;

/**
 * This is a factory class which finds the appropriate Writer subclass for the BarcodeFormat
 * requested and encodes the barcode with the supplied contents.
 *
 */
public final class MultiFormatWriter implements BarcodeWriter {

  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width, int height,
                          Map hints) throws WriterException {

    BarcodeWriter writer;
    // A null format throws NullPointerException here, since switching on a null enum reference
    // fails before any case is tested.
    switch (format) {
      case EAN_8:
        writer = new Ean8Writer();
        break;
      case UPC_E:
        writer = new UpcEWriter();
        break;
      case EAN_13:
        writer = new Ean13Writer();
        break;
      case UPC_A:
        writer = new UpcAWriter();
        break;
      case QR_CODE:
        writer = new qrcode.QrCodeWriter();
        break;
      case CODE_39:
        writer = new Code39Writer();
        break;
      case CODE_93:
        writer = new Code93Writer();
        break;
      case CODE_128:
        writer = new Code128Writer();
        break;
      case ITF:
        writer = new ItfWriter();
        break;
      case PDF_417:
        writer = new Pdf417Writer();
        break;
      case CODABAR:
        writer = new CodabarWriter();
        break;
      case DATA_MATRIX :
        writer = new DataMatrixWriter();
        break;
      case AZTEC:
        writer = new AztecWriter();
        break;
      // Any format without a case is rejected with an unchecked IllegalArgumentException rather
      // than WriterException, so callers catching only the latter will not see it.
      default:
        throw new IllegalArgumentException("No encoder available for format " + format);
    }
    return writer.encode(contents, format, width, height, hints);
  }

}

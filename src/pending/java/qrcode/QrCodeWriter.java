/*
 * Encodes a string as a QR code and scales its module grid into a BitMatrix at least as large as
 * the requested size. encode checks the input, reads error correction and margin from the hints,
 * and calls Encoder. renderMatrix then paints each dark module as a square block of whole pixels,
 * centered in the output.
 */
package qrcode;

import common.BitMatrix;
import ecc.ErrorCorrectionLevel;
import encoder.ByteMatrix;
import encoder.Encoder;
import encoder.QrCode;

import barcode2.BarcodeFormat;
import barcode2.BarcodeWriter;
import barcode2.EncodeHint;
import barcode2.WriterException;

import java.util.Map;

public final class QrCodeWriter implements BarcodeWriter {
    private static BitMatrix renderMatrix(QrCode qrCode, int width, int height, int margin) {
        ByteMatrix matrix = qrCode.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int inputWidth = matrix.getWidth();
        int inputHeight = matrix.getHeight();
        // The quiet-zone margin is added on both sides; for example, a 21-module code with margin
        // 4 needs 29 modules per side.
        int paddedWidth = inputWidth + (margin << 1);
        int paddedHeight = inputHeight + (margin << 1);
        int outputWidth = Math.max(width, paddedWidth);
        int outputHeight = Math.max(height, paddedHeight);
        // The scale is the largest whole number that fits both axes: for a 200x200 request with 29
        // padded modules, min(200/29, 200/29) gives 6 pixels per module.
        int multiple = Math.min(outputWidth / paddedWidth, outputHeight / paddedHeight);
        // Centering uses the unpadded size, so in that example (200 - 21*6)/2 = 37 pixels sit on
        // the left, and pixels left over from integer scaling widen the border.
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        BitMatrix bitMatrix = new BitMatrix(outputWidth, outputHeight);
        int inputY = 0;
        int outputY = topPadding;
        while (inputY < inputHeight) {
            int inputX = 0;
            int outputX = leftPadding;
            while (inputX < inputWidth) {
                // Only cells equal to 1 are painted, each as a block multiple pixels wide and
                // high; all other cells stay unset.
                if (matrix.get(inputX, inputY) == 1) {
                    bitMatrix.setRegion(outputX, outputY, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            inputY++;
            outputY += multiple;
        }
        return bitMatrix;
    }

    @Override // barcode2.BarcodeWriter
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        // Empty content is rejected before the format is even checked.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format == BarcodeFormat.QR_CODE) {
            // A width or height of zero passes this check; any size smaller than the padded code
            // is raised to the padded size, with a scale of 1.
            if (width < 0 || height < 0) {
                throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
            }
            // The defaults are level L and a four-module margin. Hint values are read through
            // toString, so an unparsable margin or unknown level name throws from parseInt or
            // valueOf.
            ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
            int margin = 4;
            if (hints != null) {
                if (hints.containsKey(EncodeHint.ERROR_CORRECTION)) {
                    errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHint.ERROR_CORRECTION).toString());
                }
                if (hints.containsKey(EncodeHint.MARGIN)) {
                    margin = Integer.parseInt(hints.get(EncodeHint.MARGIN).toString());
                }
            }
            return renderMatrix(Encoder.encode(contents, errorCorrectionLevel, hints), width, height, margin);
        }
        // Any format other than QR_CODE ends here with an exception.
        throw new IllegalArgumentException("Can only encode QR_CODE, but got ".concat(String.valueOf(format)));
    }
}

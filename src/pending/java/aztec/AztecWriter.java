/*
 * Encodes a string as an Aztec code and scales it into a BitMatrix at least as large as the
 * requested size. encode reads the charset, error-correction percent and layer count from the
 * hints map, falling back to ISO-8859-1, 33 and 0. encodeToMatrix checks the format, turns the
 * string into bytes and calls Encoder.encode, and renderMatrix then scales and centres the symbol.
 */
package aztec;

import common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import barcode2.BarcodeFormat;
import barcode2.BarcodeWriter;
import barcode2.EncodeHint;

import encoder.AztecCode;
import encoder.Encoder;

/// This object renders an Aztec code as a {@link BitMatrix}.
public final class AztecWriter implements BarcodeWriter {

    private static BitMatrix encodeToMatrix(
            String contents,
            BarcodeFormat format,
            int width,
            int height,
            Charset charset,
            int eccPercent,
            int layers) {
        // Any other format is rejected with IllegalArgumentException before encoding starts.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        AztecCode aztec =
            Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return renderMatrix(aztec, width, height);
    }

    private static BitMatrix renderMatrix(AztecCode code, int width, int height) {
        BitMatrix input = code.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputwidth = input.getWidth();
        int inputheight = input.getHeight();
        // The output never shrinks below the symbol size, so a requested width or height of 0
        // yields the symbol at scale 1.
        int outputWidth = Math.max(width, inputwidth);
        int outputHeight = Math.max(height, inputheight);

        // Takes the smaller whole-number ratio so modules stay square: a 15x15 symbol in 100x80
        // gives min(6, 5) = 5, a 75x75 drawing, left padding (100-75)/2 = 12 and top padding
        // (80-75)/2 = 2.
        int multiple = Math.min(outputWidth / inputwidth, outputHeight / inputheight);
        int leftPadding = (outputWidth - (inputwidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputheight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputheight; inputY++, outputY += multiple) {

            for (int inputX = 0, outputX = leftPadding; inputX < inputwidth; inputX++, outputX += multiple) {
                if (input.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHint.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(EncodeHint.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHint.ERROR_CORRECTION)) {
                // Hint values are read through toString, so strings and numbers both work, but a
                // non-numeric value makes Integer.parseInt throw NumberFormatException.
                eccPercent =
                    Integer.parseInt(hints.get(EncodeHint.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHint.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHint.AZTEC_LAYERS).toString());
            }
        }
        return encodeToMatrix(
            contents, format, width, height, charset, eccPercent, layers);
    }
}

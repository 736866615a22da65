/*
 * Holds two fixed, read-only sets of ZXing formats for the decoder: eleven one-dimensional
 * formats, and QR on its own.
 */
package decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The barcode formats the scanner decodes: the 1-D product codes and QR codes.
 */
public final class BarcodeFormats {
    /**
     * The unmodifiable wrapper keeps callers from changing the shared set.
     */
    public static final Set<BarcodeFormat> ONE_D_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));

    public static final Set<BarcodeFormat> QR_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));

    /**
     * Holds constants only, so it is never instantiated.
     */
    private BarcodeFormats() {
    }
}

/*
 * Renders a string as a QR code bitmap of the requested size, optionally with a logo scaled into
 * its centre.
 */
package cn.rongcloud.im.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRCodeUtils {

    /**
     * The QR code of content, width by height pixels, with logo (may be null) in its centre fifth;
     * null if the content cannot be encoded.
     */
    public static Bitmap generateImage(String content, int width, int height, Bitmap logo) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Row-major order: pixel (x, y) sits at y * width + x, so (10, 2) in a 300-wide image is
        // at index 610.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // createBitmap from a pixel array gives an immutable bitmap, so a mutable copy is
            // needed before a Canvas can draw on it.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Uses integer fifths: for 300 by 300 the logo is scaled into 120 to 180 on each axis.
            new Canvas(bitmap).drawBitmap(logo, null,
                    new Rect(width * 2 / 5, height * 2 / 5, width * 3 / 5, height * 3 / 5), null);
        }
        return bitmap;
    }
}

/*
 * Stand-in for the code-scanner library's CodeScanner (com.budiyev.android.codescanner; the camera
 * device is not rebuilt). While the preview runs, each frame handed to its CodeScannerView is
 * decoded with zxing (the real com.google.zxing:core); a decoded code goes to the DecodeCallback
 * and stops the preview, as a single scan does, until startPreview is called again.
 */
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CodeScanner {

    private final MultiFormatReader reader = new MultiFormatReader();
    private DecodeCallback decodeCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        view.scanner = this;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void releaseResources() {
        previewActive = false;
    }

    boolean decode(byte[] frame, int width, int height) {
        if (!previewActive) {
            return false;
        }
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false))));
        } catch (ReaderException e) {
            return false;
        } finally {
            reader.reset();
        }
        previewActive = false;
        if (decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
        return true;
    }
}

/*
 * Stand-in for the code-scanner library's CodeScannerView (com.budiyev.android.codescanner; the
 * camera device is not rebuilt): the preview area. There is no camera here, so whatever plays the
 * camera hands its preview frames to onPreviewFrame, which passes them to the view's CodeScanner.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    CodeScanner scanner;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * A camera preview frame: luminance bytes, one per pixel, row by row (the Y plane of the
     * camera's NV21 frames). Returns whether a code was decoded.
     */
    public boolean onPreviewFrame(byte[] frame, int width, int height) {
        return scanner != null && scanner.decode(frame, width, height);
    }
}

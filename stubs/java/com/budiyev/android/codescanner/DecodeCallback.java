/*
 * Stand-in for the code-scanner library's DecodeCallback (com.budiyev.android.codescanner; the
 * camera device is not rebuilt): receives each decoded code.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {

    void onDecoded(Result result);
}

/*
 * Stand-in for the SpinKit library's SpinKitView (com.github.ybq:Android-SpinKit, not served):
 * a small working loading indicator, a bar that sweeps while the view is shown. Only what the app's
 * layouts use.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SpinKitView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFF5A623);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float x = (step % 20) * w / 20f;
        canvas.drawRect(x, h / 3f, Math.min(w, x + w / 4f), 2f * h / 3f, paint);
        step++;
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(50);
        }
    }
}

/*
 * Draws a single polyline of the most recent values, with the newest point at the right edge.
 * addValue and setMaximumNumberOfValues both call trim, so the list never holds more than the
 * maximum count and the oldest values drop off the front. Each setter calls invalidate, and onDraw
 * rebuilds the path from the current list on every pass.
 */
package com.zaldeto.arccustomerapp.libraries.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The traffic "snake": a line through the last values added, scaled between the minimum and the
 * maximum value. When more values than the maximum number arrive, the oldest ones drop out.
 */
public class TrafficMeter extends View {

    private float minValue = 0;
    private float maxValue = 100;
    private int maximumNumberOfValues = 10;
    private final List<Float> values = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TrafficMeter(Context context) {
        this(context, null);
    }

    public TrafficMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Sets the stroke to 4 dp in pixels, for example 12 px at density 3.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setMaximumNumberOfValues(int maximumNumberOfValues) {
        this.maximumNumberOfValues = maximumNumberOfValues;
        trim();
        invalidate();
    }

    public void addValue(float value) {
        values.add(value);
        trim();
        invalidate();
    }

    public void setStrokeColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    private void trim() {
        // Removes from the front, so the oldest values go first. Lowering the maximum from 10 to 4
        // when 10 values are held drops six at once.
        while (values.size() > maximumNumberOfValues) {
            values.remove(0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Needs two points to draw a line and a non-empty range for the division below. Because
        // trim caps the list at the maximum count, a maximum of 1 or less also stops here, before
        // the step divides by zero.
        if (values.size() < 2 || maxValue <= minValue) {
            return;
        }
        // Insets by the stroke width so the round caps at the edges are not clipped.
        float inset = paint.getStrokeWidth();
        float width = getWidth() - 2 * inset;
        float height = getHeight() - 2 * inset;
        // Splits the width into maximum-minus-one gaps. For example, a width of 900 with a maximum
        // of 10 gives a step of 100, so a full list spans the whole width.
        float step = width / (maximumNumberOfValues - 1);
        path.reset();
        for (int i = 0; i < values.size(); i++) {
            // Clamps the value so an out-of-range point sits on the top or bottom edge instead of
            // leaving the view.
            float value = Math.max(minValue, Math.min(maxValue, values.get(i)));
            // Aligns the points to the right. With a maximum of 10 and 4 values, i=0 lands at 6
            // steps and i=3 at 9 steps, which is the right edge.
            float x = inset + step * (maximumNumberOfValues - values.size() + i);
            // Inverts the y axis so larger values sit higher. With min 0, max 100, value 25 and
            // height 200, y is inset plus 150.
            float y = inset + height * (maxValue - value) / (maxValue - minValue);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}

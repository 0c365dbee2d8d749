/*
 * Stand-in for android-simple-tooltip's SimpleTooltip (io.github.douglasjunior.androidSimpleTooltip;
 * not served): a small working tooltip with the members the app calls. It shows a text bubble with
 * an arrow beside its anchor view in a PopupWindow. A modal tooltip lays a full-screen overlay over
 * the screen that takes every touch; the touch dismisses it when dismissOnOutsideTouch is set, and
 * a touch on the bubble does when dismissOnInsideTouch is.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    private final Builder builder;
    private PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Context context = builder.context;
        final View anchor = builder.anchorView;
        int gravity = Gravity.getAbsoluteGravity(builder.gravity, anchor.getLayoutDirection());
        boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
        float density = context.getResources().getDisplayMetrics().density;

        TextView text = new TextView(context);
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setBackgroundColor(builder.backgroundColor);
        int padding = (int) (8 * density);
        text.setPadding(padding, padding, padding, padding);
        TextView arrow = new TextView(context);
        arrow.setTextColor(builder.arrowColor);
        // The arrow is a text glyph in the arrow colour at the default text size, where the
        // library draws a triangle shape.
        arrow.setText(gravity == Gravity.TOP ? "\u25BC" : gravity == Gravity.BOTTOM ? "\u25B2"
                : gravity == Gravity.LEFT ? "\u25B6" : "\u25C0");
        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        bubble.setGravity(Gravity.CENTER);
        boolean arrowFirst = gravity == Gravity.BOTTOM || gravity == Gravity.RIGHT;
        bubble.addView(arrowFirst ? arrow : text);
        bubble.addView(arrowFirst ? text : arrow);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.dismissOnInsideTouch) {
                    popup.dismiss();
                }
            }
        });

        // The bubble's place on the screen, beside the anchor on the side that gravity names.
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        bubble.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.UNSPECIFIED);
        int width = bubble.getMeasuredWidth();
        int height = bubble.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + (anchor.getWidth() - width) / 2;
        int y = location[1] + (anchor.getHeight() - height) / 2;
        if (gravity == Gravity.TOP) {
            y = location[1] - height;
        } else if (gravity == Gravity.BOTTOM) {
            y = location[1] + anchor.getHeight();
        } else if (gravity == Gravity.LEFT) {
            x = location[0] - width;
        } else {
            x = location[0] + anchor.getWidth();
        }
        x = Math.max(0, Math.min(x, maxWidth - width));
        y = Math.max(0, y);

        if (builder.modal) {
            FrameLayout overlay = new FrameLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = x;
            params.topMargin = y;
            overlay.addView(bubble, params);
            overlay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (builder.dismissOnOutsideTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
                        popup.dismiss();
                    }
                    return true;
                }
            });
            popup = new PopupWindow(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setClippingEnabled(false);
            x = 0;
            y = 0;
        } else {
            popup = new PopupWindow(bubble, width, height);
            popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        }
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (builder.onDismissListener != null) {
                    builder.onDismissListener.onDismiss(SimpleTooltip.this);
                }
            }
        });
        popup.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, x, y);
    }

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    public static class Builder {

        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean modal;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private int backgroundColor = Color.BLACK;
        private int arrowColor = Color.BLACK;
        private int textColor = Color.WHITE;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder onDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public SimpleTooltip build() {
            // Builds without checks, so a missing anchor view fails only later in show() with a
            // NullPointerException; the library's build() throws IllegalArgumentException when the
            // context or anchor view is not set.
            return new SimpleTooltip(this);
        }
    }
}

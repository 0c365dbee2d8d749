package com.zaldeto.arccustomerapp.view.dashboard.chatbot;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Reports touches on the rows of a RecyclerView: down and up on the row under the finger, and a
 * single tap as a click. The view handed on is the row's root view. A RecyclerView keeps only the
 * newest of these listeners, so a row that is bound again does not report a tap twice.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemTouchDown(View childView, int adapterPosition);

        void onItemTouchUp(View childView, int adapterPosition);
    }

    private static final Map<RecyclerView, RecyclerItemClickListener> attached = new WeakHashMap<>();
    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        RecyclerItemClickListener old = attached.put(recyclerView, this);
        if (old != null) {
            recyclerView.removeOnItemTouchListener(old);
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(childView);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onItemTouchDown(childView, position);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.onItemTouchUp(childView, position);
        }
        if (gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, position);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

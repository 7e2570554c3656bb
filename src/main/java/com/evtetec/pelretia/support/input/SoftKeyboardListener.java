/*
 * Detects the soft keyboard opening or closing by measuring the window's visible frame height on
 * each global layout of the decor view. The first layout records a baseline height. Later layouts
 * compare against it, and a shrink or growth larger than a dimension resource reports OPEN or
 * CLOSE and becomes the new baseline. A listener can only be attached through setListener, which
 * builds an instance whose layout callback keeps it alive.
 */
package com.evtetec.pelretia.support.input;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evtetec.pelretia.support.R;

public class SoftKeyboardListener {

    /**
     * A value of 0 means no baseline has been recorded yet.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyboardChangeListener onSoftKeyboardChangeListener;
    private View rootView;

    public enum KeyboardStatus {
        OPEN, CLOSE
    }

    public interface OnSoftKeyboardChangeListener {
        void keyboardStatusChanged(KeyboardStatus keyboardStatus);
    }

    public SoftKeyboardListener(final Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int visibleHeight = r.height();
                // The first layout only sets the baseline and reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                // no keyboard status is changed
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                // minimum height change, in pixels, that counts as the keyboard opening or closing
                int minKeyBoardHeight = (int) activity.getResources().getDimension(R.dimen.input_method_minimum_height);

                // keyboard opens
                if (rootViewVisibleHeight - visibleHeight > minKeyBoardHeight) {
                    if (onSoftKeyboardChangeListener != null) {
                        onSoftKeyboardChangeListener.keyboardStatusChanged(KeyboardStatus.OPEN);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                // keyboard closes
                if (visibleHeight - rootViewVisibleHeight > minKeyBoardHeight) {
                    if (onSoftKeyboardChangeListener != null) {
                        onSoftKeyboardChangeListener.keyboardStatusChanged(KeyboardStatus.CLOSE);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

            }
        });
    }

    /**
     * Private, so setListener is the only way to attach a listener.
     */
    private void setOnSoftKeyboardChangeListener(OnSoftKeyboardChangeListener onSoftKeyboardChangeListener) {
        this.onSoftKeyboardChangeListener = onSoftKeyboardChangeListener;
    }

    /**
     * This method must pass an instance of OnSoftKeyboardChangeListener to be notified when the soft keyboard changes
     * status.
     * 
     * @param activity
     *               activity
     * @param listener
     *               onSoftKeyboardChangeListener
     */
    public static void setListener(Activity activity, OnSoftKeyboardChangeListener listener) {
        new SoftKeyboardListener(activity).setOnSoftKeyboardChangeListener(listener);
    }

}

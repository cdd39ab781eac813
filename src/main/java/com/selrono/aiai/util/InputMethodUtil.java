/*
 * Watches a ResizeLayout's size changes to tell a listener when the soft keyboard opens or closes
 * and how tall it is. It also wraps showing and hiding the keyboard. Only one listener is kept,
 * and resizes before it is set are ignored.
 */
package com.selrono.aiai.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selrono.aiai.view.ResizeLayout;

//软键盘
public class InputMethodUtil {

    public interface OnInputMethodListener {
        void onShow();

        void onHide();

        void onInputMethodHeight(int height);
    }

    private Activity activity;
    private InputMethodManager imm;
    private OnInputMethodListener listener;

    public InputMethodUtil(Activity activity, ResizeLayout layout) {
        this.activity = activity;
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        layout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                // The first layout has an old height of 0 and is skipped.
                if (listener == null || oldh == 0) {
                    return;
                }
                // A shrink of more than a quarter counts as the keyboard opening: 1600 to 1000 is
                // 600 > 400, which gives onShow and a height of 600.
                if (oldh - h > oldh / 4) {
                    listener.onShow();
                    listener.onInputMethodHeight(oldh - h);
                } else if (h - oldh > h / 4) {
                    listener.onHide();
                }
            }
        });
    }

    public void setOnInputMethodListener(OnInputMethodListener listener) {
        this.listener = listener;
    }

    public void showSoftInput(EditText editText) {
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hidenSoftInput() {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to close against, so nothing happens.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

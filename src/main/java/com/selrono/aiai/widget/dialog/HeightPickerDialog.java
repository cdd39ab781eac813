/*
 * Wraps AlertDialog with one centimetre picker and reports each new height to a listener.
 */
package com.selrono.aiai.widget.dialog;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * Height picker, 140 to 200 cm, widened to hold the value it opens at: the stored height, or 170.
 */
public class HeightPickerDialog extends AlertDialog implements NumberPicker.OnValueChangeListener {

    private int height;
    private OnHeightChangedListener listener;

    public HeightPickerDialog(Context context, int height) {
        super(context);
        // A stored height of 0 is treated as unset and replaced by 170.
        this.height = height == 0 ? 170 : height;
    }

    @Override
    public HeightPickerDialog builder() {
        super.builder();
        setMsg("身高(cm)").setMsgCenter();
        // The range widens to include the start value so setValue isn't clamped: 210 gives
        // 140–210, and 130 gives 130–200.
        addPicker(Math.min(140, height), Math.max(200, height), height).setOnValueChangedListener(this);
        return this;
    }

    public void setOnHeightChangedListener(OnHeightChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (listener != null) {
            // Only the new value is reported, once per change.
            listener.onHeightChanged(newVal);
        }
    }

    public interface OnHeightChangedListener {
        void onHeightChanged(int height);
    }
}

/*
 * Wraps AlertDialog with one kilogram picker and reports each new weight to a listener.
 */
package com.selrono.aiai.widget.dialog;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * Weight picker, 35 to 100 kg, widened to hold the value it opens at: the stored weight, or 50.
 */
public class WeightPickerDialog extends AlertDialog implements NumberPicker.OnValueChangeListener {

    private int weight;
    private OnWeightChangedListener listener;

    public WeightPickerDialog(Context context, int weight) {
        super(context);
        // A stored weight of 0 counts as unset and opens at 50.
        this.weight = weight == 0 ? 50 : weight;
    }

    @Override
    public WeightPickerDialog builder() {
        super.builder();
        setMsg("体重(kg)").setMsgCenter();
        // Widening keeps the start value in range so setValue isn't clamped: 120 gives 35–120, and
        // 30 gives 30–100.
        addPicker(Math.min(35, weight), Math.max(100, weight), weight).setOnValueChangedListener(this);
        return this;
    }

    public void setOnWeightChangedListener(OnWeightChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (listener != null) {
            listener.onWeightChanged(newVal);
        }
    }

    public interface OnWeightChangedListener {
        void onWeightChanged(int weight);
    }
}

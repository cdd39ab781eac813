package com.selrono.aiai.widget.dialog;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * Weight picker, 35 to 100 kg.
 */
public class WeightPickerDialog extends AlertDialog implements NumberPicker.OnValueChangeListener {

    private int weight;
    private OnWeightChangedListener listener;

    public WeightPickerDialog(Context context, int weight) {
        super(context);
        this.weight = weight == 0 ? 50 : Math.max(35, Math.min(100, weight));
    }

    @Override
    public WeightPickerDialog builder() {
        super.builder();
        setMsg("体重(kg)").setMsgCenter();
        addPicker(35, 100, weight).setOnValueChangedListener(this);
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

/*
 * Shows four number pickers for bust, cup, waist and hip, and reports all four current values
 * whenever any one moves.
 */
package com.selrono.aiai.widget.dialog;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * Measurements picker: bust, cup, waist and hip. Each change reports all four.
 */
public class BWHPickerDialog extends AlertDialog implements NumberPicker.OnValueChangeListener {

    private static final String[] CUPS = {"A", "B", "C", "D", "E", "F"};

    private NumberPicker bust;
    private NumberPicker cup;
    private NumberPicker waist;
    private NumberPicker hip;
    private OnBWHChangedListener listener;

    public BWHPickerDialog(Context context) {
        super(context);
    }

    @Override
    public BWHPickerDialog builder() {
        super.builder();
        setMsg("胸围 / 罩杯 / 腰围 / 臀围").setMsgCenter();
        // Bust and hip range from 70 to 110 and open at 90; waist ranges from 50 to 90 and opens
        // at 70.
        bust = addPicker(70, 110, 90);
        // The cup picker holds an index from 0 to 5, shown as A to F. It opens at 1, which is "B".
        cup = addPicker(0, CUPS.length - 1, 1);
        cup.setDisplayedValues(CUPS);
        waist = addPicker(50, 90, 70);
        hip = addPicker(70, 110, 90);
        bust.setOnValueChangedListener(this);
        cup.setOnValueChangedListener(this);
        waist.setOnValueChangedListener(this);
        hip.setOnValueChangedListener(this);
        return this;
    }

    public void setOnBWHChangedListener(OnBWHChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (listener != null) {
            listener.onBWHChanged(CUPS[cup.getValue()], bust.getValue(), waist.getValue(), hip.getValue());
        }
    }

    public interface OnBWHChangedListener {
        void onBWHChanged(String cup, int bust, int waist, int hip);
    }
}

/*
 * Adds a title to AlertDialog and redeclares its chained methods so calls keep the NormalDialog
 * type.
 */
package com.selrono.aiai.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * AlertDialog with a title.
 */
public class NormalDialog extends AlertDialog {

    public NormalDialog(Context context) {
        super(context);
    }

    /**
     * Returns this as a NormalDialog, so settitle can follow builder() in one chain.
     */
    @Override
    public NormalDialog builder() {
        super.builder();
        return this;
    }

    @Override
    public NormalDialog setMsgCenter() {
        super.setMsgCenter();
        return this;
    }

    public NormalDialog settitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public NormalDialog setMsg(String msg, boolean html) {
        setMsg(msg);
        return this;
    }
}

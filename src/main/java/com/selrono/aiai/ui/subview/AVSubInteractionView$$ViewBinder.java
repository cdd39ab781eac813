/*
 * Connects the fields and click handling of AVSubInteractionView to the views of its inflated
 * layout by resource id. bind looks up eleven required views, stores eight of them in the target's
 * fields, and sends clicks from six of them to the target's single onclick method. Each listener
 * is a ButterKnife DebouncingOnClickListener, so a rapid second click is dropped. unbind later
 * sets the stored fields back to null.
 */
package com.selrono.aiai.ui.subview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.aiai.R;

public class AVSubInteractionView$$ViewBinder<T extends com.selrono.aiai.ui.subview.AVSubInteractionView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the given description if an id is missing from source, so the
   * layout must contain all eleven ids. One local variable is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same found view is both cast into the field and given the click listener, which is why
    // the description names both the field and the method.
    view = finder.findRequiredView(source, R.id.layout_bg, "field 'layout_bg' and method 'onclick'");
    target.layout_bg = finder.castView(view, R.id.layout_bg, "field 'layout_bg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      // p0 is the clicked view, and onclick switches on its id to pick the action.
      @Override public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'layout_bottom_bar'");
    target.layout_bottom_bar = finder.castView(view, R.id.layout_bottom_bar, "field 'layout_bottom_bar'");
    view = finder.findRequiredView(source, R.id.recyclerview_chat, "field 'recyclerview_chat'");
    target.recyclerview_chat = finder.castView(view, R.id.recyclerview_chat, "field 'recyclerview_chat'");
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layout_btn'");
    target.layout_btn = finder.castView(view, R.id.layout_btn, "field 'layout_btn'");
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'btn_camera' and method 'onclick'");
    target.btn_camera = finder.castView(view, R.id.btn_camera, "field 'btn_camera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_chat, "field 'layout_chat'");
    target.layout_chat = finder.castView(view, R.id.layout_chat, "field 'layout_chat'");
    view = finder.findRequiredView(source, R.id.edit_chat, "field 'edit_chat'");
    target.edit_chat = finder.castView(view, R.id.edit_chat, "field 'edit_chat'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onclick'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    // btn_gift, btn_text and btn_chat_gift are looked up only to attach listeners. They are not
    // stored on the target, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_gift, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_text, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chat_gift, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Only the eight stored fields are cleared here. The listeners attached in bind are left on the
   * views.
   */
  @Override public void unbind(T target) {
    target.layout_bg = null;
    target.layout_bottom_bar = null;
    target.recyclerview_chat = null;
    target.layout_btn = null;
    target.btn_camera = null;
    target.layout_chat = null;
    target.edit_chat = null;
    target.btn_send = null;
  }
}

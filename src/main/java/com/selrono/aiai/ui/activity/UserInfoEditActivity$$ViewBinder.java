/*
 * Wires the views of UserInfoEditActivity's layout into its fields and sends their clicks to its
 * onClick. bind looks up each id in source through the Finder and casts it to the field's type.
 * For eight ids it also attaches a debouncing listener that passes the clicked view to
 * target.onClick. unbind sets the nine fields back to null. bind has to run before the activity
 * touches any of these fields, and the activity calls ButterKnife.bind in onCreate right after
 * setContentView.
 */
package com.selrono.aiai.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.aiai.R;

public class UserInfoEditActivity$$ViewBinder<T extends com.selrono.aiai.ui.activity.UserInfoEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing and castView throws when the view has the wrong
   * type. The quoted text names the field or method, so the error points at the binding that
   * failed. The local view is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = (View) finder.findRequiredView(source, R.id.image_user_head, "field 'image_user_head'");
    target.image_user_head = (ImageView) finder.castView(view, R.id.image_user_head, "field 'image_user_head'");
    view = (View) finder.findRequiredView(source, R.id.text_user_nick, "field 'text_user_nick'");
    target.text_user_nick = (TextView) finder.castView(view, R.id.text_user_nick, "field 'text_user_nick'");
    view = (View) finder.findRequiredView(source, R.id.text_user_birth, "field 'text_user_birth'");
    target.text_user_birth = (TextView) finder.castView(view, R.id.text_user_birth, "field 'text_user_birth'");
    view = (View) finder.findRequiredView(source, R.id.text_user_height, "field 'text_user_height'");
    target.text_user_height = (TextView) finder.castView(view, R.id.text_user_height, "field 'text_user_height'");
    view = (View) finder.findRequiredView(source, R.id.text_user_weight, "field 'text_user_weight'");
    target.text_user_weight = (TextView) finder.castView(view, R.id.text_user_weight, "field 'text_user_weight'");
    view = (View) finder.findRequiredView(source, R.id.text_user_bwh, "field 'text_user_bwh'");
    target.text_user_bwh = (TextView) finder.castView(view, R.id.text_user_bwh, "field 'text_user_bwh'");
    view = (View) finder.findRequiredView(source, R.id.layout_bwh, "field 'layout_bwh'");
    target.layout_bwh = (LinearLayout) finder.castView(view, R.id.layout_bwh, "field 'layout_bwh'");
    // more is both a field and a click target, so its description names both uses. The same view
    // gets a listener right after the cast.
    view = (View) finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = (TextView) finder.castView(view, R.id.more, "field 'more'");
    // DebouncingOnClickListener ignores a second click that arrives in quick succession. A double
    // tap therefore reaches onClick once and, for example, does not start AuthPhotoActivity twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // back and the six layout_user_* rows are bound only for clicks. The activity keeps no field
    // for them, so unbind has nothing to clear for these ids.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_user_head, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_user_nick, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_user_birth, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_user_height, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_user_weight, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_user_bwh, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners stay on their views and keep a reference to
   * target for as long as those views exist.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.image_user_head = null;
    target.text_user_nick = null;
    target.text_user_birth = null;
    target.text_user_height = null;
    target.text_user_weight = null;
    target.text_user_bwh = null;
    target.layout_bwh = null;
    target.more = null;
  }
}

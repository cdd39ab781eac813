/*
 * Connects UserInfo_S_Activity to its layout. bind looks up each view by resource id, casts it
 * into the matching field of the target activity, and attaches click listeners that all call
 * target.onClick, which decides what to do from the clicked view's id. unbind clears the fields
 * again so the activity stops holding the views. bind has to run after the layout is set, since
 * every lookup here is required.
 */
package com.selrono.aiai.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.aiai.R;

public class UserInfo_S_Activity$$ViewBinder<T extends com.selrono.aiai.ui.activity.UserInfo_S_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; for an activity bound with
   * ButterKnife.bind(this) it is the activity itself. findRequiredView fails when an id is absent,
   * and the quoted text names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair below repeats the same lookup-then-cast step; castView converts the found View to
    // the field's declared type, a TextView here.
    view = finder.findRequiredView(source, R.id.text_user_nick, "field 'text_user_nick'");
    target.text_user_nick = finder.castView(view, R.id.text_user_nick, "field 'text_user_nick'");
    // This view is both stored in a field and made clickable, so the same view reference is reused
    // for the listener below before view is reassigned.
    view = finder.findRequiredView(source, R.id.image_user_head_blur, "field 'image_user_head_blur' and method 'onClick'");
    target.image_user_head_blur = finder.castView(view, R.id.image_user_head_blur, "field 'image_user_head_blur'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches onClick once; p0 is
    // the clicked view, whose id onClick switches on.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_user_id, "field 'text_user_id'");
    target.text_user_id = finder.castView(view, R.id.text_user_id, "field 'text_user_id'");
    view = finder.findRequiredView(source, R.id.text_user_height, "field 'text_user_height'");
    target.text_user_height = finder.castView(view, R.id.text_user_height, "field 'text_user_height'");
    view = finder.findRequiredView(source, R.id.text_user_weight, "field 'text_user_weight'");
    target.text_user_weight = finder.castView(view, R.id.text_user_weight, "field 'text_user_weight'");
    view = finder.findRequiredView(source, R.id.text_user_bwh, "field 'text_user_bwh'");
    target.text_user_bwh = finder.castView(view, R.id.text_user_bwh, "field 'text_user_bwh'");
    view = finder.findRequiredView(source, R.id.layout_girl_special_info, "field 'layout_girl_special_info'");
    target.layout_girl_special_info = finder.castView(view, R.id.layout_girl_special_info, "field 'layout_girl_special_info'");
    view = finder.findRequiredView(source, R.id.layout_sex_color, "field 'layout_sex_color'");
    target.layout_sex_color = finder.castView(view, R.id.layout_sex_color, "field 'layout_sex_color'");
    view = finder.findRequiredView(source, R.id.image_sex, "field 'image_sex'");
    target.image_sex = finder.castView(view, R.id.image_sex, "field 'image_sex'");
    view = finder.findRequiredView(source, R.id.text_age, "field 'text_age'");
    target.text_age = finder.castView(view, R.id.text_age, "field 'text_age'");
    view = finder.findRequiredView(source, R.id.text_cost, "field 'text_cost'");
    target.text_cost = finder.castView(view, R.id.text_cost, "field 'text_cost'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_top = finder.castView(view, R.id.layout_top, "field 'layout_top'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.image_star, "field 'image_star'");
    target.image_star = finder.castView(view, R.id.image_star, "field 'image_star'");
    // back, more, layout_price and layout_star get no field, only a listener; the activity reaches
    // them only through the id passed to onClick.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_price, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_star, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the 14 view fields set in bind; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.text_user_nick = null;
    target.image_user_head_blur = null;
    target.text_user_id = null;
    target.text_user_height = null;
    target.text_user_weight = null;
    target.text_user_bwh = null;
    target.layout_girl_special_info = null;
    target.layout_sex_color = null;
    target.image_sex = null;
    target.text_age = null;
    target.text_cost = null;
    target.layout_top = null;
    target.ratingBar = null;
    target.image_star = null;
  }
}

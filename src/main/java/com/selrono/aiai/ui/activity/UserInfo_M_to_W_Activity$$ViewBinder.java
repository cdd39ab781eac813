/*
 * Binds the profile activity's layout views to its fields and wires its click handling, as the
 * Butter Knife view binder for UserInfo_M_to_W_Activity. bind looks up each view id in source
 * through the Finder, casts the view to the field's declared type and stores it on the target.
 * Eight ids also get a debouncing click listener that forwards to target.onClick: four of them are
 * fields and four (back, more, layout_price, layout_star) are not. unbind clears the same 25
 * fields. bind has to run before the activity reads any field, which the activity does by calling
 * ButterKnife.bind right after setContentView.
 */
package com.selrono.aiai.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.aiai.R;
import com.selrono.aiai.widget.image.CircularImage;
import com.universalvideoview.UniversalVideoView;

/**
 * T is bounded by the activity type so that bind and unbind can assign its package-private fields
 * directly.
 */
public class UserInfo_M_to_W_Activity$$ViewBinder<T extends com.selrono.aiai.ui.activity.UserInfo_M_to_W_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in. A single local view is reused for every
   * lookup. The description string in each call names the field or method that is reported if the
   * lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout missing
    // any of these ids stops bind partway, with the earlier fields already set.
    view = finder.findRequiredView(source, R.id.text_user_nick, "field 'text_user_nick'");
    // castView's return type is inferred from the assigned field, so the same call yields a
    // TextView here and a CircularImage for image_user_info_head.
    target.text_user_nick = finder.castView(view, R.id.text_user_nick, "field 'text_user_nick'");
    view = finder.findRequiredView(source, R.id.text_auth, "field 'text_auth'");
    target.text_auth = finder.castView(view, R.id.text_auth, "field 'text_auth'");
    view = finder.findRequiredView(source, R.id.image_user_info_head, "field 'image_user_info_head'");
    target.image_user_info_head = finder.castView(view, R.id.image_user_info_head, "field 'image_user_info_head'");
    view = finder.findRequiredView(source, R.id.image_user_head_blur, "field 'image_user_head_blur'");
    target.image_user_head_blur = finder.castView(view, R.id.image_user_head_blur, "field 'image_user_head_blur'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
    // The description names both the field and the method because this one view feeds both the
    // field and the onClick wiring.
    view = finder.findRequiredView(source, R.id.layout_chat, "field 'layout_chat' and method 'onClick'");
    target.layout_chat = finder.castView(view, R.id.layout_chat, "field 'layout_chat'");
    // The listener goes on the view that was just looked up, so a tap passes that view as p0, and
    // onClick tells the eight sources apart by getId.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Butter Knife's debouncing base class drops a click that arrives before the previous
        // one's handling has finished posting, so a quick double tap produces one onClick call.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_av, "field 'layout_av' and method 'onClick'");
    target.layout_av = finder.castView(view, R.id.layout_av, "field 'layout_av'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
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
    view = finder.findRequiredView(source, R.id.text_user_type, "field 'text_user_type'");
    target.text_user_type = finder.castView(view, R.id.text_user_type, "field 'text_user_type'");
    view = finder.findRequiredView(source, R.id.text_atten, "field 'text_atten'");
    target.text_atten = finder.castView(view, R.id.text_atten, "field 'text_atten'");
    view = finder.findRequiredView(source, R.id.layout_atten, "field 'layout_atten' and method 'onClick'");
    target.layout_atten = finder.castView(view, R.id.layout_atten, "field 'layout_atten'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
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
    // The cast target here is RatingBar, which the activity fills through setRating once data
    // arrives.
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.image_star, "field 'image_star'");
    target.image_star = finder.castView(view, R.id.image_star, "field 'image_star'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'video_layout'");
    target.video_layout = finder.castView(view, R.id.video_layout, "field 'video_layout'");
    view = finder.findRequiredView(source, R.id.image_preview, "field 'image_preview'");
    target.image_preview = finder.castView(view, R.id.image_preview, "field 'image_preview'");
    view = finder.findRequiredView(source, R.id.btn_video_play, "field 'btn_video_play' and method 'onClick'");
    target.btn_video_play = finder.castView(view, R.id.btn_video_play, "field 'btn_video_play'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // videoView is the UniversalVideoView the activity sizes, loads and plays; its callbacks come
    // back to the activity itself.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    // back has no field, so it is only looked up and given a listener, and its description
    // mentions the method alone.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // more follows the same pattern as back: listener only, no stored view.
    view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // layout_price is wired to onClick, whose case for it does nothing.
    view = finder.findRequiredView(source, R.id.layout_price, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // layout_star's click ends up in onClick, which shows the star explanation dialog.
    view = finder.findRequiredView(source, R.id.layout_star, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * unbind nulls the same 25 fields that bind assigned, so the activity no longer refers to those
   * views. The click listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.text_user_nick = null;
    target.text_auth = null;
    target.image_user_info_head = null;
    target.image_user_head_blur = null;
    target.layout_bottom = null;
    target.layout_chat = null;
    target.layout_av = null;
    target.text_user_id = null;
    target.text_user_height = null;
    target.text_user_weight = null;
    target.text_user_bwh = null;
    target.text_user_type = null;
    target.text_atten = null;
    target.layout_atten = null;
    target.layout_sex_color = null;
    target.image_sex = null;
    target.text_age = null;
    target.text_cost = null;
    target.layout_top = null;
    target.ratingBar = null;
    target.image_star = null;
    target.video_layout = null;
    target.image_preview = null;
    target.btn_video_play = null;
    target.videoView = null;
  }
}

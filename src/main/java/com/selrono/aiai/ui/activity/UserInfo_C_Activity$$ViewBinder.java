/*
 * Connects each bound view field and click handler of UserInfo_C_Activity to the views of its
 * inflated layout. bind looks up every id in source through the finder and casts each view into
 * its matching field. For eight ids it also attaches a listener that forwards clicks to the
 * activity's single onClick method. unbind clears the same fields, so bind must run before any of
 * them is read. Four click ids (back, more, layout_price, layout_star) get listeners but no field,
 * so nothing is stored or cleared for them.
 */
package com.selrono.aiai.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selrono.aiai.R;

/**
 * The type bound T lets one binder serve the activity and any subclass of it, because it only
 * touches fields and the onClick method that those inherit. Those members must not be private, or
 * the direct assignments below would not compile.
 */
public class UserInfo_C_Activity$$ViewBinder<T extends com.selrono.aiai.ui.activity.UserInfo_C_Activity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, which throws with the description string when the id is
     * absent from source. A layout missing any of these ids therefore fails here rather than
     * leaving a field null. The finder decides how source is searched, so the same code works
     * whether source is an activity or a view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines repeats one pattern: find the view, then cast it. castView checks the
        // view against the field's declared type, so changing a view's class in the layout without
        // changing the field type fails here with this description instead of later at first use.
        view = finder.findRequiredView(source, R.id.text_user_nick, "field 'text_user_nick'");
        target.text_user_nick = finder.castView(view, R.id.text_user_nick, "field 'text_user_nick'");
        view = finder.findRequiredView(source, R.id.text_auth, "field 'text_auth'");
        target.text_auth = finder.castView(view, R.id.text_auth, "field 'text_auth'");
        view = finder.findRequiredView(source, R.id.image_user_info_head, "field 'image_user_info_head'");
        target.image_user_info_head = finder.castView(view, R.id.image_user_info_head, "field 'image_user_info_head'");
        view = finder.findRequiredView(source, R.id.image_user_head_blur, "field 'image_user_head_blur'");
        target.image_user_head_blur = finder.castView(view, R.id.image_user_head_blur, "field 'image_user_head_blur'");
        view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
        target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
        // The description names both the field and the method because this id also gets a click
        // listener; the text is used only in the error message.
        view = finder.findRequiredView(source, R.id.layout_chat, "field 'layout_chat' and method 'onClick'");
        target.layout_chat = finder.castView(view, R.id.layout_chat, "field 'layout_chat'");
        // DebouncingOnClickListener ignores further clicks until its reset runs on a later
        // main-thread pass, so a fast double tap reaches onClick once. doClick passes the clicked
        // view on, and onClick switches on that view's id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_av, "field 'layout_av' and method 'onClick'");
        target.layout_av = finder.castView(view, R.id.layout_av, "field 'layout_av'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // These plain field bindings have no click handling. Each lookup is independent of the
        // others, so their order does not affect the result.
        view = finder.findRequiredView(source, R.id.text_user_id, "field 'text_user_id'");
        target.text_user_id = finder.castView(view, R.id.text_user_id, "field 'text_user_id'");
        view = finder.findRequiredView(source, R.id.text_user_height, "field 'text_user_height'");
        target.text_user_height = finder.castView(view, R.id.text_user_height, "field 'text_user_height'");
        view = finder.findRequiredView(source, R.id.text_user_weight, "field 'text_user_weight'");
        target.text_user_weight = finder.castView(view, R.id.text_user_weight, "field 'text_user_weight'");
        view = finder.findRequiredView(source, R.id.text_user_bwh, "field 'text_user_bwh'");
        target.text_user_bwh = finder.castView(view, R.id.text_user_bwh, "field 'text_user_bwh'");
        view = finder.findRequiredView(source, R.id.text_atten, "field 'text_atten'");
        target.text_atten = finder.castView(view, R.id.text_atten, "field 'text_atten'");
        view = finder.findRequiredView(source, R.id.layout_atten, "field 'layout_atten' and method 'onClick'");
        target.layout_atten = finder.castView(view, R.id.layout_atten, "field 'layout_atten'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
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
        view = finder.findRequiredView(source, R.id.video_layout, "field 'video_layout'");
        target.video_layout = finder.castView(view, R.id.video_layout, "field 'video_layout'");
        view = finder.findRequiredView(source, R.id.image_preview, "field 'image_preview'");
        target.image_preview = finder.castView(view, R.id.image_preview, "field 'image_preview'");
        // The play button is the only media control with a click listener; the video view and its
        // controller below are bound as fields only.
        view = finder.findRequiredView(source, R.id.btn_video_play, "field 'btn_video_play' and method 'onClick'");
        target.btn_video_play = finder.castView(view, R.id.btn_video_play, "field 'btn_video_play'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.media_controller, "field 'media_controller'");
        target.media_controller = finder.castView(view, R.id.media_controller, "field 'media_controller'");
        // From here ids are bound only for clicks: the view is looked up, given a listener, and
        // then dropped. The activity keeps no reference to it, and unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.layout_price, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.layout_star, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View view) {
                        target.onClick(view);
                    }
                });
    }

    /**
     * Nulls the 26 fields set in bind so the activity stops referencing the old view tree. The
     * click listeners stay attached to those views, and the four field-less ids are not touched.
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
        target.text_atten = null;
        target.layout_atten = null;
        target.layout_girl_special_info = null;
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
        target.media_controller = null;
    }
}

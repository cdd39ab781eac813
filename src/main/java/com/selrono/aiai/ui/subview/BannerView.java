/*
 * Builds a horizontally scrolling strip with one image per banner, sized from the screen width
 * that BaseActivity holds. The returned view is not attached to any parent; the caller adds it.
 */
package com.selrono.aiai.ui.subview;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrono.aiai.R;
import com.selrono.aiai.model.main.BannerModel;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.widget.glide.GlideImageUtil;

import java.util.List;

/**
 * Banner carousel: the banners' images side by side, each one screen wide.
 */
public class BannerView {

    public static View getBannerView(BaseActivity activity, List<BannerModel> banners) {
        HorizontalScrollView scrollView = new HorizontalScrollView(activity);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout layout = new LinearLayout(activity);
        scrollView.addView(layout);
        // An empty list gives an empty strip.
        for (BannerModel banner : banners) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each image is one screen wide and a third as tall: a width of 1080 gives 1080 by
            // 360.
            layout.addView(image, new LinearLayout.LayoutParams(BaseActivity.mScreenWidth, BaseActivity.mScreenWidth / 3));
            // No transform is passed; photo_default is the fallback drawable.
            GlideImageUtil.setPhotoFast(activity, null, banner.getImgUrl(), image, R.drawable.photo_default);
        }
        return scrollView;
    }
}

/** Stand-in for UniversalVideoView's media controller: a frame that holds the loading view. */
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UniversalMediaController extends FrameLayout {

    public UniversalMediaController(Context context) {
        super(context);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadingView(View loadingView) {
        addView(loadingView);
    }
}

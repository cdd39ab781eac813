/*
 * Home screen for AUTH users, showing a banner strip and a plain list of the user's video URLs.
 * onCreate registers one receiver for two actions and starts auto-login, banners and the video
 * list. REFRESH_MAIN_GIRL sends the video-list request again, and its result comes back through
 * setVideoList. A SENDER_VIDEO_INVITE broadcast starts AvActivity with all of its extras.
 */
package com.selrono.aiai.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selrono.aiai.R;
import com.selrono.aiai.model.main.BannerModel;
import com.selrono.aiai.model.user.UserMedia;
import com.selrono.aiai.net.task.AutoLoginTask;
import com.selrono.aiai.net.task.BannerTask;
import com.selrono.aiai.net.task.GirlsVideoListTask;
import com.selrono.aiai.ui.subview.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen for AUTH users: the banners and the user's own videos. An incoming call invite
 * opens the call screen on the serving side.
 */
public class MainGirlActivity extends BaseActivity {

    private LinearLayout layout_banner;
    private ListView list_video;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selrono.aiai.REFRESH_MAIN_GIRL".equals(intent.getAction())) {
                // Same request as in onCreate, so a refresh replaces the whole list.
                new GirlsVideoListTask(MainGirlActivity.this).request(0);
            } else {
                // Carries "User" (the caller) and "RoomNum" over.
                startActivity(new Intent(MainGirlActivity.this, AvActivity.class).putExtras(intent));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_girl);
        layout_banner = (LinearLayout) findViewById(R.id.layout_banner);
        list_video = (ListView) findViewById(R.id.list_video);
        IntentFilter filter = new IntentFilter("com.selrono.aiai.REFRESH_MAIN_GIRL");
        filter.addAction("com.selrono.aiai.SENDER_VIDEO_INVITE");
        // Unregistered in onDestroy; invites broadcast while this screen is gone are not received
        // here.
        registerReceiver(receiver, filter);
        new AutoLoginTask(this).request(0);
        new BannerTask(this).request(0);
        new GirlsVideoListTask(this).request(0);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void setBanners(List<BannerModel> list) {
        // Clearing first stops repeated banner results from stacking strips on top of each other.
        layout_banner.removeAllViews();
        layout_banner.addView(BannerView.getBannerView(this, list));
    }

    public void setVideoList(List<UserMedia> list) {
        List<String> urls = new ArrayList<>();
        // One row per media, in list order, showing its URL as text; an empty list gives an empty
        // ListView.
        for (UserMedia media : list) {
            urls.add(media.getMediaUrl());
        }
        // A new adapter on each call replaces the old rows.
        list_video.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, urls));
    }
}

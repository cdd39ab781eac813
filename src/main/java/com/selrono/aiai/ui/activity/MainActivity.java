/*
 * Home screen for users who are not AUTH, with one adapter that shows banners and the hot list
 * together. onCreate binds the list and the auth button, registers the receiver, and then fires
 * the auto-login, banner and hot-list requests. setBanners and setHotList put their results into
 * that same adapter. The receiver swaps to MainGirlActivity on CHANGE_MAIN and reveals the auth
 * button on CHANGE_MAIN_AUTH_BTN.
 */
package com.selrono.aiai.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selrono.aiai.R;
import com.selrono.aiai.adapter.MainHotRecyclerViewAdapter;
import com.selrono.aiai.model.main.BannerModel;
import com.selrono.aiai.model.main.HotGirlFriendModel;
import com.selrono.aiai.net.task.AuthCheckTask;
import com.selrono.aiai.net.task.AutoLoginTask;
import com.selrono.aiai.net.task.BannerTask;
import com.selrono.aiai.net.task.HotListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen for users who are not AUTH: the banners and the hot list, and the auth button.
 */
public class MainActivity extends BaseActivity {

    private MainHotRecyclerViewAdapter adapter;
    private View btn_auth;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only acts while this screen
     * exists.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selrono.aiai.CHANGE_MAIN".equals(intent.getAction())) {
                startActivity(new Intent(MainActivity.this, MainGirlActivity.class));
                // Finishing leaves only one main screen on the stack after the swap.
                finish();
            } else {
                // Only CHANGE_MAIN_AUTH_BTN reaches here; btn_auth is bound before the receiver is
                // registered, so it is never null at this point.
                btn_auth.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_hot);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MainHotRecyclerViewAdapter(recyclerView, this);
        recyclerView.setAdapter(adapter);
        btn_auth = findViewById(R.id.btn_auth);
        btn_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new auth check.
                new AuthCheckTask(MainActivity.this).request(0);
            }
        });
        IntentFilter filter = new IntentFilter("com.selrono.aiai.CHANGE_MAIN");
        filter.addAction("com.selrono.aiai.CHANGE_MAIN_AUTH_BTN");
        // Registered before the requests below start.
        registerReceiver(receiver, filter);
        new AutoLoginTask(this).request(0);
        new BannerTask(this).request(0);
        new HotListTask(this).request();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void setBanners(List<BannerModel> list) {
        adapter.setBanners(list);
        // The banners sit inside the adapter's rows, so the view is told to redraw after they are
        // set.
        adapter.notifyDataSetChanged();
    }

    /**
     * The row with userId 0 goes first: the adapter shows the banners in it.
     */
    public void setHotList(List<HotGirlFriendModel> list) {
        // A new list is built so the caller's list is left as it is; three hot entries give four
        // rows, with the placeholder at index 0.
        List<HotGirlFriendModel> rows = new ArrayList<>();
        rows.add(new HotGirlFriendModel());
        rows.addAll(list);
        adapter.setDatas(rows);
    }
}

/*
 * Shows the followed-profile list. Each row gets nick, age, height, hips, a star icon and a status
 * badge, plus a rounded head image. Tapping the head opens UserInfo_C_Activity for that profile.
 * girlState translates the state byte through AuthUserStateEnum, and for a known state it sets the
 * badge text, layout_state visibility, background and icon in one chain.
 */
package com.selrono.aiai.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.selrono.aiai.R;
import com.selrono.aiai.enums.AuthUserStateEnum;
import com.selrono.aiai.model.main.AttGirlFriendModel;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.UserInfo_C_Activity;
import com.selrono.aiai.util.AiAiUtil;
import com.selrono.aiai.util.DateUtil;
import com.selrono.aiai.widget.glide.GlideImageUtil;
import com.selrono.aiai.widget.glide.GlideRoundTransform;

public class MainAttenRecyclerViewAdapter extends BGARecyclerViewAdapter<AttGirlFriendModel> {

    BaseActivity activity;

    public MainAttenRecyclerViewAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_main_atten);
        this.activity = activity;
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, AttGirlFriendModel item) {

        // DateUtil.birth2Age turns the birth field into the number shown before "岁" (years). A
        // star level of 5 or above shows the star icon, and 4 or below hides it.
        bgaViewHolderHelper.setText(R.id.text_nick,item.getNick())
                .setText(R.id.text_user_info,DateUtil.birth2Age(item.getBirth())+"岁 " + item.getHeight()+"cm ")
                .setText(R.id.text_user_bwh,"三围 "+item.getHips())
                .setVisibility(R.id.image_star,item.getStarLevel()>=5? View.VISIBLE : View.GONE);

        girlState(bgaViewHolderHelper,item.getState());

        ImageView image_user_head = bgaViewHolderHelper.getImageView(R.id.image_user_head);
        // The fallback head drawable is chosen from the profile's sex through AiAiUtil, and the
        // rounding comes from GlideRoundTransform.getInstance.
        GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity),item.getPhotoUrl(),image_user_head, AiAiUtil.getHeadDefaultRroundPhoto(item.getSex()));
        // The tagged model lets the click open the profile this row was last bound to, passing its
        // user id as "tUserId".
        image_user_head.setTag(R.id.image_tag,item);
        image_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttGirlFriendModel model = (AttGirlFriendModel)v.getTag(R.id.image_tag);
                activity.startActivity(new Intent(activity, UserInfo_C_Activity.class).putExtra("tUserId",model.getUserId()));
            }
        });

    }

    /**
     * A byte that getType does not map returns null and changes nothing, so the badge keeps
     * whatever a previous bind set.
     */
    private void girlState(BGAViewHolderHelper bgaViewHolderHelper, byte girlStateByte) {
        AuthUserStateEnum girlState = AuthUserStateEnum.getType(girlStateByte);
        if(girlState != null){
            switch (AuthUserStateEnum.getType(girlStateByte))
            {
                case WAITING:
                    bgaViewHolderHelper.setText(R.id.text_state,"等待中...")
                            .setVisibility(R.id.layout_state, View.VISIBLE)
                            .setBackgroundRes(R.id.layout_state,R.drawable.main_bg_waiting)
                            .setImageResource(R.id.image_state,R.drawable.main_icon_waiting);
                    break;
                // Offline rows still set resting text and drawables, but set layout_state to GONE.
                case OFF_LINE:
                    bgaViewHolderHelper.setText(R.id.text_state,"休息中...")
                            .setVisibility(R.id.layout_state, View.GONE)
                            .setBackgroundRes(R.id.layout_state,R.drawable.main_bg_resting)
                            .setImageResource(R.id.image_state,R.drawable.main_icon_resting);
                    break;
                case ON_WORK:
                    bgaViewHolderHelper.setText(R.id.text_state,"正在热恋")
                            .setVisibility(R.id.layout_state, View.VISIBLE)
                            .setBackgroundRes(R.id.layout_state,R.drawable.main_bg_working)
                            .setImageResource(R.id.image_state,R.drawable.main_icon_working);
                    break;
            }

        }
    }
}

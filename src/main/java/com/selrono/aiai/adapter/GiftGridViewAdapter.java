/*
 * Fills a grid of gifts, showing each GiftModel's name, its price with a "金币" (coins) suffix and
 * its image. Each tile's send area calls AvActivity.sendGift with that tile's gift, provided the
 * adapter's activity is an AvActivity.
 */
package com.selrono.aiai.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.selrono.aiai.R;
import com.selrono.aiai.model.GiftModel;
import com.selrono.aiai.ui.activity.AvActivity;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.widget.glide.GlideImageUtil;

public class GiftGridViewAdapter extends BGAAdapterViewAdapter<GiftModel> {
    BaseActivity activity;

    public GiftGridViewAdapter(BaseActivity activity) {
        super(activity, R.layout.item_gift);
        this.activity = activity;
    }
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
    }
    @Override
    public void fillData(BGAViewHolderHelper helper, int position, GiftModel model) {
        helper.setText(R.id.text_gift_name,model.getName())
                .setText(R.id.text_gift_price,model.getAiCoin()+"金币");
        ImageView imageView = helper.getImageView(R.id.image_gift);
        GlideImageUtil.setPhotoFast(activity, null, model.getImgBlank(),imageView,R.drawable.photo_default);

        View ll_send_gift = helper.getView(R.id.layout_send_gift);
        // The click handler reads the gift from this tag at click time, so it sends the gift the
        // tile was last bound to.
        ll_send_gift.setTag(R.id.image_tag,model);
        ll_send_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftModel model = (GiftModel) v.getTag(R.id.image_tag);
                // With any other host activity, a tap does nothing.
                if(activity instanceof AvActivity){
                    ((AvActivity)activity).sendGift(model);
                }
            }
        });




    }

}

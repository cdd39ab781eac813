/*
 * Lists per-minute coin prices and checks the row whose coin amount equals the stored price. Each
 * row's text colour, checkbox and star-level hint are set by comparing F.user's star level with
 * the row's required level.
 */
package com.selrono.aiai.adapter;

import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.selrono.aiai.F;
import com.selrono.aiai.R;
import com.selrono.aiai.enums.PayWay;
import com.selrono.aiai.model.StarCoinModel;
import com.selrono.aiai.ui.activity.BaseActivity;

public class GiftsPriceListViewAdapter extends BGAAdapterViewAdapter<StarCoinModel> {

    private BaseActivity activity;
    private PayWay payWay = PayWay.ALI_PAY;
    /**
     * Compared against each row's getAiCoin to decide which checkbox is checked.
     */
    private long price ;//用户自己的价格

    public GiftsPriceListViewAdapter(BaseActivity activity, long price) {
        super(activity, R.layout.item_girls_price);
        this.activity = activity;
        this.price = price;
    }

    /**
     * Rows show the new price only once they are bound again.
     */
    public void setPrice(long price) {
        this.price = price;
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, StarCoinModel itemModel) {
        // Rows whose level is above F.user's star level get the lighter colour resource. The
        // checkbox is hidden and the level hint shown only when the user's level is below the
        // row's and the row is not the first. Example: a user at level 2 with a level-3 row at
        // position 1 sees "3星可选" and no checkbox. The same row at position 0 keeps its checkbox
        // and hides the hint.
        bgaViewHolderHelper.setText(R.id.text_price,itemModel.getAiCoin()+"金币/分钟")
                .setTextColorRes(R.id.text_price,F.user.getStarLevel()>= itemModel.getLevel() ? R.color.text_default_d : R.color.text_default_l)
                .setText(R.id.text_price_level,itemModel.getLevel()+"星可选")
                .setChecked(R.id.check_price,price == itemModel.getAiCoin())
                .setVisibility(R.id.check_price,F.user.getStarLevel() < itemModel.getLevel() && position != 0 ? View.GONE : View.VISIBLE )
                .setVisibility(R.id.text_price_level,F.user.getStarLevel() < itemModel.getLevel() && position != 0 ? View.VISIBLE : View.GONE );

    }
}

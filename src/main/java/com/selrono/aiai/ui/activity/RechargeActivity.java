/*
 * Lists recharge items and pays for the tapped one. onCreate sets the click handler and requests
 * the list. setRechargeList stores the items and shows one text row for each, so a row's position
 * indexes the stored items.
 */
package com.selrono.aiai.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.selrono.aiai.R;
import com.selrono.aiai.enums.PayWay;
import com.selrono.aiai.model.recharge.PayItemModel;
import com.selrono.aiai.net.task.RechargeListTask;
import com.selrono.aiai.net.task.RechargeTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge items; tapping one pays for it the chosen way.
 */
public class RechargeActivity extends BaseActivity {

    private ListView list_recharge;
    /**
     * Set only by setRechargeList; until then the list has no rows, so no click can read it.
     */
    private List<PayItemModel> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        final RadioGroup radio_pay = (RadioGroup) findViewById(R.id.radio_pay);
        list_recharge = (ListView) findViewById(R.id.list_recharge);
        list_recharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any checked button other than radio_ali, or none checked at all, pays by WX_PAY.
                PayWay payWay = radio_pay.getCheckedRadioButtonId() == R.id.radio_ali ? PayWay.ALI_PAY : PayWay.WX_PAY;
                // Position matches items because the rows were built from items in the same order.
                new RechargeTask(RechargeActivity.this).request(payWay.getType(), items.get(position).getId());
            }
        });
        new RechargeListTask(this).request();
    }

    public void setRechargeList(List<PayItemModel> list) {
        items = list;
        List<String> names = new ArrayList<>();
        for (PayItemModel item : list) {
            // An item named "VIP" priced 30 shows as "VIP  30元", with two spaces.
            names.add(item.getName() + "  " + item.getPrice() + "元");
        }
        list_recharge.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}

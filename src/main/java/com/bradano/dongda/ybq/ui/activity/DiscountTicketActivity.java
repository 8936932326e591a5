/*
 * Builds the coupon screen: a tab strip with two fixed tabs and, below it, a vertical list bound
 * to four placeholder strings. No tab listener is registered, so selecting a tab leaves the list
 * contents unchanged.
 */
package com.bradano.dongda.ybq.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.bradano.dongda.R;
import com.bradano.dongda.ybq.adapter.DiscountTicketRVAdapter;
import com.bradano.dongda.ybq.recycleviewTools.decoration.FullLLRVDecoration;

import java.util.ArrayList;
import java.util.List;

public class DiscountTicketActivity extends AppCompatActivity {

    protected TabLayout tl;
    protected RecyclerView rv;

    private DiscountTicketRVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_discount_ticket);
        initView();
        initParams();
    }

    private void initView() {
        tl = findViewById(R.id.tl);
        rv = findViewById(R.id.rv);
    }

    private void initParams() {
        // Tabs keep the order they are added in, so position 0 holds the first label and position
        // 1 the second.
        tl.addTab(tl.newTab().setText("可用优惠券"));
        tl.addTab(tl.newTab().setText("不可用优惠券"));
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The decoration receives the spacing_middle size converted to pixels and a drawable of
        // the grey_f6 colour.
        rv.addItemDecoration(new FullLLRVDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_middle), new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f6))));
        List<String> temp = new ArrayList<>();
        // Produces the strings "0", "1", "2" and "3", one list row each.
        for (int i = 0; i < 4; i++) {
            temp.add(String.valueOf(i));
        }
        adapter = new DiscountTicketRVAdapter(this, R.layout.item_discount_ticket, temp);
        rv.setAdapter(adapter);
    }
}

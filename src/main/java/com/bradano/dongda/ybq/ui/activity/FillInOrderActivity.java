/*
 * Builds the order-filling screen. It binds the receiver, shop list, points, payment and
 * bottom-bar views from the layout, then fills only the shop list with ten Integer placeholders.
 * The activity registers itself as the shop adapter's action callback. Apart from the shop list,
 * none of the bound views is given data or listeners in this class.
 */
package com.bradano.dongda.ybq.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.dongda.R;
import com.bradano.dongda.ybq.adapter.FillInOrderShopRVAdapter;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalLLRVDecoration;

import java.util.ArrayList;
import java.util.List;

public class FillInOrderActivity extends AppCompatActivity implements FillInOrderShopRVAdapter.OnActionCallback{

    protected ImageView ivLocation;
    protected TextView tvReceiveNameAndPhone;
    protected TextView tvReceiveAddress;
    protected ConstraintLayout clReceiveInfo;
    protected RecyclerView rvShop;
    protected CheckBox cbUsePoint;
    protected TextView tvUserPoint;
    protected EditText etUsePoint;
    protected TextView tvPointForMoney0;
    protected TextView tvPointForMoney1;
    protected TextView tvPointLimit;
    protected ConstraintLayout clPoint;
    protected TextView tvPaymentTypeHint;
    protected TextView tvPaymentType;
    protected ImageView ivPaymentTypeInto;
    protected ConstraintLayout clPaymentType;
    protected TextView tvTotalAmount;
    protected TextView tvSubmitOrder;
    protected ConstraintLayout clBottom;

    private FillInOrderShopRVAdapter fillInOrderShopRVAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fill_in_order);
        initView();
        initParams();
    }

    /**
     * Every id looked up here must exist in activity_fill_in_order; findViewById returns null for
     * a missing one, and that surfaces only when the field is later used.
     */
    private void initView() {
        ivLocation = findViewById(R.id.iv_location);
        tvReceiveNameAndPhone = findViewById(R.id.tv_receive_name_and_phone);
        tvReceiveAddress = findViewById(R.id.tv_receive_address);
        clReceiveInfo = findViewById(R.id.cl_receive_info);
        rvShop = findViewById(R.id.rv_shop);
        cbUsePoint = findViewById(R.id.cb_use_point);
        tvUserPoint = findViewById(R.id.tv_user_point);
        etUsePoint = findViewById(R.id.et_use_point);
        tvPointForMoney0 = findViewById(R.id.tv_point_for_money_0);
        tvPointForMoney1 = findViewById(R.id.tv_point_for_money_1);
        tvPointLimit = findViewById(R.id.tv_point_limit);
        clPoint = findViewById(R.id.cl_point);
        tvPaymentTypeHint = findViewById(R.id.tv_payment_type_hint);
        tvPaymentType = findViewById(R.id.tv_payment_type);
        ivPaymentTypeInto = findViewById(R.id.iv_payment_type_into);
        clPaymentType = findViewById(R.id.cl_payment_type);
        tvTotalAmount = findViewById(R.id.tv_total_amount);
        tvSubmitOrder = findViewById(R.id.tv_submit_order);
        clBottom = findViewById(R.id.cl_bottom);
    }

    /**
     * Nested scrolling is disabled on the shop list, so it does not dispatch nested scroll events
     * to a parent.
     */
    private void initParams() {
        //rv
        rvShop.setNestedScrollingEnabled(false);
        rvShop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvShop.addItemDecoration(new NormalLLRVDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_normal_plus)
                , new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f1))));
        // The adapter starts with null data. The real list arrives through setDatas before the
        // adapter is attached, so the RecyclerView never binds against the null state.
        fillInOrderShopRVAdapter = new FillInOrderShopRVAdapter(this, R.layout.item_fill_in_order_shop, null, this);
        List<Object> list = new ArrayList<>();
        // Autoboxing fills the list with Integer values 0 through 9, giving ten shop rows.
        for (int i = 0; i < 10; i++) {
            list.add(i);
        }
        fillInOrderShopRVAdapter.setDatas(list);
        rvShop.setAdapter(fillInOrderShopRVAdapter);
    }


}

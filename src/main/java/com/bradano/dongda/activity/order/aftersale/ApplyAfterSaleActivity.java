/*
 * Collects an after-sale request for one item of an order and sends it to the server. init takes
 * the goods and order beans from the launching bundle, shows the item as a one-row list and
 * prefills the form from both beans. ApplyAfter reads the refund-type radio choice, the reason and
 * the note, posts them through orderAction, and closes the screen on success. The reason picker
 * reports back through callselect, while the product-status picker reports back through handler
 * messages. onCheckedChanged keeps the two radio buttons from both being checked.
 */
package com.bradano.dongda.activity.order.aftersale;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.bean.GoodsBean;
import com.bradano.action.bean.JsonMessageBean2;
import com.bradano.action.bean.OrderInfoBean;
import com.bradano.action.impl.OrderActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.weiget.popwindow.TuanListWindow_hx;
import com.bradano.dongda.R;
import com.bradano.dongda.uitls.NormalLLRVDecoration;
import com.bradano.dongda.ybq.adapter.AfterSaleProductRVAdapter;
import com.bradano.httpapi.http.RequestBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, check-change and CallSelect listener; only the check-change role
 * is wired in the code here, to the two radio buttons in initParams.
 */
public class ApplyAfterSaleActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TuanListWindow_hx.CallSelect {

    /**
     * Layout
     */
    Button btnSubmit;
    TextView etAfterSaleReasonAmount;
    TextView tvProductStatusHint;
    TextView tvProductStatusAmount;
    LinearLayout layoutBackorder;
    ImageView ivHorLine0;
    ImageView ivHorLine1;
    ImageView ivHorLine2;
    ImageView ivHorLine3;
    ImageView ivHorLine4;
    ImageView ivHorLine5;
    ImageView ivHorLine6;
    TextView tvOrderSn;
    TextView tvOrderSnHint;
    RadioGroup etAfterSaleType;
    EditText etShippingSnAmount;
    TextView tvShippingSnHint;
    TextView tvNoteHint;
    EditText etNoteAmount;
    TextView tvAfterSaleAmountHint;
    EditText etAfterSaleAmount;
    TextView tvAfterSaleNumberHint;
    EditText etAfterSaleNumber;
    RadioButton rbTuihuo;
    RadioButton rbTuikuai;

    TextView tvAfterSaleTypeHint;
    TextView tvAfterSaleReasonHint;
    RecyclerView rvProduct;
    TextView tvReceiverHint;
    EditText etReceiverType;
    TextView tvReceiverPhoneHint;
    EditText etReceiverPhoneAmount;
    TextView tvReceiverAddressHint;
    EditText etReceiverAddressAmount;
    TextView tvShippingCompanyHint;
    TextView tvShippingCompany;
    ConstraintLayout clShippingCompany;
    ImageView ivShippingCompanyArrow;

    /**
     * Set only in ApplyAfter from the checked radio button; if neither is checked it keeps its
     * previous value, null on the first submit, and that value is sent.
     */
    private String back_type;//退款类型 退款 退货
    /**
     * Both branches of ApplyAfter assign "1" again, so the value sent is "1" on every path shown.
     */
    private String back_pay = "1";//退款方式
    private String back_reason;//退款理由
    private String back_postscript;//退款说明

    /**
     * Data
     */
    GoodsBean goodsBean;
    OrderInfoBean orderInfoBean;
    private AfterSaleProductRVAdapter productRVAdapter;
    private OrderActionImpl orderAction;
    TuanListWindow_hx choosePopWindow;
    //退货理由
    List<Map<String, String>> back_reasons = new ArrayList<>();

    // Puts the chosen return reason into the reason field
    TuanListWindow_hx.CallSelect callselect = new TuanListWindow_hx.CallSelect() {
        @Override
        public void callSelect(int location) {
            // location is a position in back_reasons; only the entry's "name" is kept, and its
            // "id" is dropped.
            etAfterSaleReasonAmount.setText(back_reasons.get(location).get("name"));
        }
    };

    @Override
    public String setTopTitle() {
        return getString(R.string.apply_backOrder);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_apply_after_sale;
    }

    @Override
    public void init() {

        tvOrderSnHint = findViewById(R.id.tv_order_sn_hint);
        tvOrderSn = findViewById(R.id.tv_order_sn);
        rvProduct = findViewById(R.id.rv_product);
        tvAfterSaleTypeHint = findViewById(R.id.tv_after_sale_type_hint);
        rbTuikuai = findViewById(R.id.rb_tuikuai);
        rbTuihuo = findViewById(R.id.rb_tuihuo);
        etAfterSaleType = findViewById(R.id.et_after_sale_type);
        ivHorLine0 = findViewById(R.id.iv_hor_line_0);
        tvAfterSaleNumberHint = findViewById(R.id.tv_after_sale_number_hint);
        etAfterSaleNumber = findViewById(R.id.et_after_sale_number);
        ivHorLine1 = findViewById(R.id.iv_hor_line_1);
        tvAfterSaleAmountHint = findViewById(R.id.tv_after_sale_amount_hint);
        etAfterSaleAmount = findViewById(R.id.et_after_sale_amount);
        ivHorLine2 = findViewById(R.id.iv_hor_line_2);
        tvProductStatusHint = findViewById(R.id.tv_product_status_hint);
        tvProductStatusAmount = findViewById(R.id.et_product_status_amount);
        ivHorLine3 = findViewById(R.id.iv_hor_line_3);
        tvAfterSaleReasonHint = findViewById(R.id.tv_after_sale_reason_hint);
        etAfterSaleReasonAmount = findViewById(R.id.et_after_sale_reason_amount);
        ivHorLine4 = findViewById(R.id.iv_hor_line_4);
        tvNoteHint = findViewById(R.id.tv_note_hint);
        etNoteAmount = findViewById(R.id.et_note_amount);
        tvReceiverHint = findViewById(R.id.tv_receiver_hint);
        etReceiverType = findViewById(R.id.et_receiver_type);
        ivHorLine5 = findViewById(R.id.iv_hor_line_5);
        tvReceiverPhoneHint = findViewById(R.id.tv_receiver_phone_hint);
        etReceiverPhoneAmount = findViewById(R.id.et_receiver_phone_amount);
        ivHorLine6 = findViewById(R.id.iv_hor_line_6);
        tvReceiverAddressHint = findViewById(R.id.tv_receiver_address_hint);
        etReceiverAddressAmount = findViewById(R.id.et_receiver_address_amount);
        tvShippingCompanyHint = findViewById(R.id.tv_shipping_company_hint);
        tvShippingCompany = findViewById(R.id.tv_shipping_company);
        ivShippingCompanyArrow = findViewById(R.id.iv_shipping_company_arrow);
        clShippingCompany = findViewById(R.id.cl_shipping_company);
        tvShippingSnHint = findViewById(R.id.tv_shipping_sn_hint);
        etShippingSnAmount = findViewById(R.id.et_shipping_sn_amount);
        layoutBackorder = findViewById(R.id.layout_backorder);
        btnSubmit = findViewById(R.id.btn_submit);

        orderAction = new OrderActionImpl(this);

        // With a bundle, the beans are read and the list and form are set up; without one, only
        // the no-content state is shown, so productRVAdapter and the radio listeners are never
        // set.
        if (bundle != null) {
            goodsBean = (GoodsBean) bundle.getSerializable("goodsBean");
            orderInfoBean = (OrderInfoBean) bundle.getSerializable("orderInfoBean");
            tvOrderSn.setText(orderInfoBean.getOrder_sn());
            // initParams wraps goodsBean for the adapter and wires the radio listeners; initView
            // then copies the bean fields into the form.
            initParams();
            initView();
            setNoContentVisible(false);
        } else {
            setNoContentVisible(true);
        }

    }

    /**
     * Nothing is fetched here, because init takes all its data from the launching bundle.
     */
    @Override
    public void loadData() {


    }

    @Override
    public BaseActivity.OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    private void initView() {
        // If either bean is missing the form stays blank. Otherwise the item's goods_number and
        // formated_subtotal fill the quantity and amount, and the order's consignee, address and
        // mobile fill the receiver fields.
        if (goodsBean != null && orderInfoBean != null) {
            tvOrderSn.setText(orderInfoBean.getOrder_sn());
            etAfterSaleNumber.setText(goodsBean.getGoods_number());
            etReceiverType.setText(orderInfoBean.getConsignee());
            etReceiverAddressAmount.setText(orderInfoBean.getAddress());
            etReceiverPhoneAmount.setText(orderInfoBean.getMobile());
            etAfterSaleAmount.setText(goodsBean.getFormated_subtotal());
        }

    }

    private void initParams() {
        // Nested scrolling is turned off for this list, so it does not take part in nested
        // scrolling with a scrolling parent.
        rvProduct.setNestedScrollingEnabled(false);
        rvProduct.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Rows are split by a divider whose height comes from spacing_line and whose colour comes
        // from grey_f6.
        rvProduct.addItemDecoration(new NormalLLRVDecoration(
                getResources().getDimensionPixelSize(R.dimen.spacing_line),
                new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f6))));
        // The adapter gets a new list holding only goodsBean, so exactly one row is shown: the
        // item being returned.
        List<GoodsBean> list = new ArrayList<>();
        list.add(goodsBean);
        productRVAdapter = new AfterSaleProductRVAdapter(this, R.layout.item_after_sale_product_1, list);
        rvProduct.setAdapter(productRVAdapter);
        // Both buttons share onCheckedChanged, which keeps at most one of them checked.
        rbTuikuai.setOnCheckedChangeListener(this);
        rbTuihuo.setOnCheckedChangeListener(this);

    }

    /**
     * Builds the request from the form as it is at submit time. With rbTuikuai checked, back_type
     * becomes "4"; with rbTuihuo checked, it becomes "1". The quantity, amount, receiver and
     * shipping fields are not read here.
     */
    private void ApplyAfter() {
        if (rbTuikuai.isChecked()) {//退款
            back_type = "4";
            back_pay = "1";
        } else if (rbTuihuo.isChecked()) {//退货
            back_type = "1";
            back_pay = "1";
        }
        // Reason and note are trimmed and may be empty strings; they are sent as they are.
        back_reason = etAfterSaleReasonAmount.getText().toString().trim();
        // The note the user typed is sent as the postscript.
        back_postscript = etNoteAmount.getText().toString().trim();
        // The dialog opens before the request; the callbacks below each call onDialogEnd.
        onDialogStart();
        // Arguments in order: user id from BaseApplication, order id, the fixed string "0", order
        // sn, goods id, reason, postscript, pay type, back type.
        orderAction.apply_back_order(
                BaseApplication.user_id,
                orderInfoBean.getOrder_id(), "0",
                orderInfoBean.getOrder_sn(),
                goodsBean.getGoods_id(), back_reason, back_postscript, back_pay, back_type)
                .setiRequestListener(new RequestBean.IRequestListener() {
                    @Override
                    public void onSuccess(String message, Object result) {
                        try {

                            // The result is cast to JsonMessageBean2, its message is toasted and
                            // the screen finishes. If the cast or a later call throws, the
                            // exception is printed and finish is not reached.
                            JsonMessageBean2 data = (JsonMessageBean2) result;
                            showToast(ApplyAfterSaleActivity.this, data.getMessage());
                            onDialogEnd();
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // The dialog is closed and the message toasted, leaving the form as it was
                        // so the user can submit again.
                        onDialogEnd();
                        showToast(ApplyAfterSaleActivity.this, message);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        onDialogEnd();
                        showToast(ApplyAfterSaleActivity.this, message);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs rather than else-ifs; because a view has one id, only one branch
        // can run per click.
        if (v.getId() == R.id.btn_submit) {
            ApplyAfter();
        }
        // The status list is built fresh on each tap with two entries, ids "1" and "2". The
        // handler is passed in, so a choice comes back as a Message to handler rather than through
        // CallSelect.
        if (v.getId() == R.id.et_product_status_amount) {
            final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", "未收到货");
            map.put("id", "1");
            list.add(map);
            map = new HashMap<String, String>();
            map.put("name", "已收到货");
            map.put("id", "2");
            list.add(map);
            // The popup gets the tapped view's width and drops down below it.
            choosePopWindow = new TuanListWindow_hx(this, list, handler, v.getWidth(), 0);
            choosePopWindow.showAsDropDown(v);
        }

        if (v.getId() == R.id.et_after_sale_reason_amount) {
            // Clearing first stops repeated taps from appending the four reasons again. The
            // entries go in with ids "1" to "4" in this order, which is the order callselect's
            // index refers to.
            back_reasons.clear();
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", "不想要了");
            map.put("id", "1");
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("name", "质量问题");
            map1.put("id", "2");
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("name", "商品与描述不符");
            map2.put("id", "3");
            Map<String, String> map3 = new HashMap<String, String>();
            map3.put("name", "其他");
            map3.put("id", "4");
            back_reasons.add(map);
            back_reasons.add(map1);
            back_reasons.add(map2);
            back_reasons.add(map3);
            // No handler is passed here; the choice comes back through callselect, which is set on
            // the next line.
            choosePopWindow = new TuanListWindow_hx(this, back_reasons, null, v.getWidth(), 0);
            choosePopWindow.setCallSelect(callselect);
            choosePopWindow.showAsDropDown(v);
        }
    }

    /**
     * A message with what == 1 carries the chosen entry's "name" in its data. That name is shown
     * in tvProductStatusAmount.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                tvProductStatusAmount.setText(bundle.getString("name"));
            }
        }
    };

    /**
     * Left empty; the reason picker reports to the callselect field, not to the activity itself.
     */
    @Override
    public void callSelect(int location) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so handleMessage cannot set text on views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The button just checked stays checked and the other is unchecked. Unchecks are ignored, so
     * the uncheck made here does not turn the choice back.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        // Example: with rbTuikuai checked, tapping rbTuihuo calls this with rbTuihuo and true.
        // Then rbTuikuai.setChecked(false) calls back with false and returns at once, and rbTuihuo
        // is already checked.
        if (buttonView == rbTuikuai) {
            rbTuikuai.setChecked(true);
            rbTuihuo.setChecked(false);
        }
        if (buttonView == rbTuihuo) {
            rbTuikuai.setChecked(false);
            rbTuihuo.setChecked(true);
        }
    }
}

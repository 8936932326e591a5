/*
 * Runs the order confirmation screen. It fetches a checkout summary for the goods named in the
 * launching intent and fills the address, goods, price, coupon, points, financing, invoice and
 * payment rows from it. Then it submits the order and hands off to payment. Data flows from
 * orderCheckoutBean into the views, while choices made on child screens come back through
 * onActivityResult into pay_id, choose_address_id and the single SupplierInfo entry.
 * calculatedTotalPrice rebuilds the bottom total whenever the coupon, points or financing state
 * changes. CommitOrder serializes supplierInfoLists with Gson and posts the order, and toPay
 * branches on pay_id to start a payment SDK or open a result screen.
 */
package com.bradano.dongda.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.IActionCallbackListener;
import com.bradano.action.bean.AddOrderBean;
import com.bradano.action.bean.BaseBean;
import com.bradano.action.bean.OrderCheckoutBean;
import com.bradano.action.bean.SubmitProductBean;
import com.bradano.action.impl.OrderActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ImageUtil;
import com.bradano.common.utils.MathUtil;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.EditTextView;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.pay.PayHelper;
import com.bradano.dongda.activity.pay.PaymentActivity;
import com.bradano.dongda.activity.pay.PaymentSucceedActivity;
import com.bradano.dongda.activity.userinfo.ReceiveAddressActivity;
import com.bradano.dongda.adapter.OrderConfirmGoodsRVAdapter;
import com.bradano.dongda.uitls.AppConfig;
import com.bradano.dongda.wxapi.WXEntryActivity;
import com.bradano.dongda.wxapi.WXPayEntryActivity;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalLLRVDecoration;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Address sent with the order: first taken from the checkout's default address, then replaced
     * by whatever the address screen returns.
     */
    private String choose_address_id;
    /**
     * Goods selection string from the launching intent, passed unchanged to both the checkout and
     * the add-order requests.
     */
    private String sel_goods;
    /**
     * JSON built in CommitOrder just before submit, shaped as an object whose "supplier" key holds
     * the serialized supplierInfoLists.
     */
    private String supplier;
    /**
     * Chosen payment id. It is defaulted in initParams, reset when financing is switched on, and
     * replaced by the payment screen's result; toPay switches on its value.
     */
    private String pay_id;
    private OrderCheckoutBean orderCheckoutBean;
    private OrderActionImpl orderApiImpl;
    /**
     * Points to spend, as typed in et_points, or empty when the points box is unchecked; set in
     * CommitOrder right before the request.
     */
    private String integral;
    private String surplus;
    private String quans_money;
    /**
     * Extra from the launching intent, forwarded as-is to the payment choice screen.
     */
    private String show;
    private OrderConfirmGoodsRVAdapter orderConfirmGoodsRVAdapter;
    /**
     * "1" while the financing box is checked, otherwise "0". It is read by calculatedTotalPrice to
     * add finance_price and sent to the server and the payment screens.
     */
    private String is_finance = "0";
    /**
     * Starts empty, becomes "0" when financing is switched on and "2" when it is switched off;
     * forwarded to the payment success screen.
     */
    private String is_qianyue="";
    private String goodsJson = "";
    /**
     * Gate for the two checkbox listeners, which act only after initView has finished setting up
     * and raised it to 1.
     */
    private int initTag = 0;
    /**
     * Stays null unless the checkout reports is_huping "1". When set, CommitOrder refuses to
     * submit with financing or an invoice selected.
     */
    private String ishuping;

    @Override
    public String setTopTitle() {
        // The toolbar title comes from the confirm_order string resource.
        return getString(R.string.confirm_order);
    }

    @Override
    public void init() {
        // Views bound here are used by the listeners initView registers, so this call has to come
        // first.
        __bindViews();
        orderApiImpl = new OrderActionImpl(this);
        initView();
        // Without a logged-in user id no checkout is requested, and the screen keeps its empty
        // layout.
        if (BaseApplication.user_id != null) {
            loadData();
        }
    }

    private void initData() {
        // Reads the goods selection and the show flag, then posts the checkout request. Results
        // arrive on the callback, which either fills the screen or shows the no-content state.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sel_goods = extras.getString("sel_goods");
            show = extras.getString("show");
        }
        // The loading dialog stays up until one of the three callback branches calls onDialogEnd.
        onDialogStart();

        orderApiImpl.order_checkout_post(BaseApplication.user_id, sel_goods, new IActionCallbackListener() {
            @Override
            public void onFailure(int statusCode, String errorMessage) {
                // For this failure code the user is told to add a delivery address and sent to the
                // address screen. Its result comes back under RequestCode_AddAddress and makes
                // onActivityResult reload the checkout.
                if (statusCode == 40001) {
                    BaseActivity.showToast(OrderConfirmActivity.this, "请添加您的收货地址");
                    Intent intent = new Intent();
                    intent.setClass(OrderConfirmActivity.this, ReceiveAddressActivity.class);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, AppConfig.RequestCode_AddAddress);
                }
                // Runs for every failure code, so the no-content view shows the server message
                // even while the address screen is being opened.
                OrderConfirmActivity.this.setNoContentVisible(true,errorMessage);

                onDialogEnd();
            }

            @Override
            public void onSuccess(Object data) {
                try {
                    // The default address id is kept as the order address until the user picks
                    // another one.
                    orderCheckoutBean = (OrderCheckoutBean) data;
                    choose_address_id = orderCheckoutBean.getData().getDef_addr().getAddress_id();
                    // The null check comes before equals, so a missing is_huping leaves ishuping
                    // null and submit stays unrestricted.
                    if (orderCheckoutBean.getData().getIs_huping()!=null &&orderCheckoutBean.getData().getIs_huping().equals("1")) {
                        ishuping = "1";
                    }
                    // initParams reads orderCheckoutBean, so it must run after the field is
                    // assigned above.
                    initParams();
                    setNoContentVisible(false);
                    onDialogEnd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // Network-level errors end the dialog and show the no-content view with the
                // message; no screen is opened.
                onDialogEnd();
                setNoContentVisible(true,message);
            }
        });
    }

    private void initView() {
        // 是否融资
        cbWhetherFinancing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (initTag == 1) {
                    // With financing on, the bottom total adds finance_price and the
                    // technology-fee row is visible. The payment method resets to the default
                    // choice.
                    if (isChecked) {
                        tv_price_hnint.setText("总计：");
                        is_finance = "1";
                        // With financing on, is_qianyue is "0"; the off branch below sets it to
                        // "2". Both values are forwarded to the payment success screen.
                        is_qianyue="0";
                        calculatedTotalPrice(tvGoodsPrice);
                        layout_technology_fee.setVisibility(View.VISIBLE);
                        cbWhetherFinancing.setBackgroundResource(R.mipmap.checkbox_check_red);
                        //            默认选中微信支付
                        if (orderCheckoutBean.getData().getPayment_list().size() > 0) {
                            // wx_pos stays 0 when no entry is named "weixin", so the first listed
                            // payment method becomes the fallback choice.
                            int wx_pos = 0;
                            for (int i = 0; i < orderCheckoutBean.getData().getPayment_list().size(); i++) {
                                if (orderCheckoutBean.getData().getPayment_list().get(i).getPay_name().equals("weixin")) {
                                    wx_pos = i;
                                    break;
                                }
                            }
                            pay_id = orderCheckoutBean.getData().getPayment_list().get(wx_pos).getPay_id();
                            tvPaymentTypeChoose.setText(orderCheckoutBean.getData().getPayment_list().get(wx_pos).getPay_desc());
                            // The icon field is a relative path, appended to the store's base
                            // address before loading.
                            ImageUtil.getInstance().loadImage("https://www.store.example/" + orderCheckoutBean.getData().getPayment_list().get(wx_pos).getIcon(), ivPaymentType);
                        }
                    } else {
                        is_finance = "0";
                        is_qianyue="2";
                        tv_price_hnint.setText("实付：");
                        layout_technology_fee.setVisibility(View.GONE);
                        // Restores the server's amount text first, then calculatedTotalPrice
                        // rebuilds the total without the finance price because is_finance is now
                        // "0".
                        tvGoodsPrice.setText(orderCheckoutBean.getData().getOrder_total().getAmount_formated());
                        calculatedTotalPrice(tvGoodsPrice);
                        cbWhetherFinancing.setBackgroundResource(R.mipmap.checkbox_uncheck);
                    }
                }
            }
        });
        //发票信息
        cbInvoiceInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (initTag == 1) {
                    if (isChecked) {
                        clInvoiceType.setVisibility(View.VISIBLE);
                        cbInvoiceInfo.setBackgroundResource(R.mipmap.checkbox_check_red);
                    } else {
                        // Unchecking wipes every invoice field on the supplier entry. Because Gson
                        // writes empty strings but skips nulls by default, the next submit sends
                        // these keys blank instead of carrying the earlier invoice data.
                        tvInvoiceStatus.setText("请选择发票类型");
                        if (supplierInfo != null) {
                            supplierInfo.setInv_bank_account("");
                            supplierInfo.setInv_registration_address("");
                            supplierInfo.setInv_registration_phone("");
                            supplierInfo.setInv_deposit_bank("");
                            supplierInfo.setInv_company_name("");
                            supplierInfo.setInv_type("");
                            supplierInfo.setInv_taxpayer_id("");
                            supplierInfo.setInv_content("");
                            supplierInfo.setInv_payee_type("");
                            supplierInfo.setInv_payee("");
                            invoice = "";
                        }

                        clInvoiceType.setVisibility(View.GONE);
                        cbInvoiceInfo.setBackgroundResource(R.mipmap.checkbox_uncheck);
                    }
                }
            }
        });
        // From here on, user toggles of the financing and invoice boxes are acted on.
        initTag = 1;
        ivLocation = (ImageView) findViewById(R.id.iv_location);
        tvReceiveNameAndPhone = (TextView) findViewById(R.id.tv_receive_name_and_phone);
        tvReceiveAddress = (TextView) findViewById(R.id.tv_receive_address);
        clReceiveInfo = (ConstraintLayout) findViewById(R.id.cl_receive_info);
        clReceiveInfo.setOnClickListener(this);

        rvGoods = (RecyclerView) findViewById(R.id.rv_goods);


        tvProductPrice = (TextView) findViewById(R.id.tv_product_price);
        tvFreightPrice = (TextView) findViewById(R.id.tv_freight_price);
        tvDiscountTicketAmount = (TextView) findViewById(R.id.tv_discount_ticket_amount);
        ivDiscountTicket = (ImageView) findViewById(R.id.iv_discount_ticket);
        tvDiscountTicket = (TextView) findViewById(R.id.tv_discount_ticket);
        tvDiscountTicketChoose = (TextView) findViewById(R.id.tv_discount_ticket_choose);
        ivDiscountTicketInto = (ImageView) findViewById(R.id.iv_discount_ticket_into);
        clDiscountTicket = (ConstraintLayout) findViewById(R.id.cl_discount_ticket);
        clDiscountTicket.setOnClickListener(this);

        ivPaymentType = (ImageView) findViewById(R.id.iv_payment_type);
        tvPaymentType = (TextView) findViewById(R.id.tv_payment_type);
        tvPaymentTypeChoose = (TextView) findViewById(R.id.tv_payment_type_choose);
        ivPaymentTypeInto = (ImageView) findViewById(R.id.iv_payment_type_into);
        clPaymentType = (ConstraintLayout) findViewById(R.id.cl_payment_type);
        clPaymentType.setOnClickListener(this);
        tvInvoiceStatus = (TextView) findViewById(R.id.tv_invoice_status);
        ivInvoiceInto = (ImageView) findViewById(R.id.iv_invoice_into);
        clInvoiceInfo = (ConstraintLayout) findViewById(R.id.cl_invoice_info);
        clInvoiceType = (ConstraintLayout) findViewById(R.id.cl_invoice_type);
        clInvoiceInfo.setOnClickListener(this);

        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        tvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        tvOrderformCommit = (TextView) findViewById(R.id.tv_orderform_commit);
        paytaexLayout = (RelativeLayout) findViewById(R.id.paytaex_layout);

        etLeaveMessage = (EditText) findViewById(R.id.et_leave_message);
        tvOrderformCommit.setOnClickListener(this);
        clInvoiceType.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The retry hooks and result handlers reload through this method, and it simply repeats
        // the checkout request.
        initData();
    }

    /**
     * 初始化页面数据
     */

    private void initParams() {
        // Fills every row from orderCheckoutBean. Only the first supplier's goods, coupons and
        // shipping are used, and each call appends one SupplierInfo to supplierInfoLists and
        // registers fresh points listeners.
        String receive_name_and_phone = orderCheckoutBean.getData().getDef_addr().getConsignee() + " " + orderCheckoutBean.getData().getDef_addr().getMobile();
        tvReceiveNameAndPhone.setText(receive_name_and_phone);

        String province_name = orderCheckoutBean.getData().getDef_addr().getProvince_name();
        String city_name = orderCheckoutBean.getData().getDef_addr().getCity_name();
        String district_name = orderCheckoutBean.getData().getDef_addr().getDistrict_name();

        String address = province_name + " " + city_name + " " + district_name + " " + orderCheckoutBean.getData().getDef_addr().getAddress();
        tvReceiveAddress.setText(address);

        tvProductPrice.setText(orderCheckoutBean.getData().getOrder_total().getGoods_price_formated());
        tvFreightPrice.setText(orderCheckoutBean.getData().getOrder_total().getShipping_fee_formated());
        tvDiscountTicketAmount.setText(orderCheckoutBean.getData().getOrder_total().getBonus_formated());
        // This is the server-formatted amount. It is shown as-is until an input change calls
        // calculatedTotalPrice.
        tvGoodsPrice.setText(orderCheckoutBean.getData().getOrder_total().getAmount_formated());

        System.out.println(orderCheckoutBean.getData().getSupplier_list().get(0).getGoods_list() + "~~~~~~~~~~~~");
        // The goods list shows only the first supplier's goods.
        orderConfirmGoodsRVAdapter = new OrderConfirmGoodsRVAdapter(this, R.layout.item_goods_list, orderCheckoutBean.getData().getSupplier_list().get(0).getGoods_list());
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.addItemDecoration(new NormalLLRVDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_line), new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f6))));
        rvGoods.setAdapter(orderConfirmGoodsRVAdapter);

        // With an empty coupon list the row reads "no coupons available", and onClick will not
        // open the coupon screen.
        if (orderCheckoutBean.getData().getSupplier_list().get(0).getBonus_list().size() == 0) {
            tvDiscountTicketChoose.setText("暂无可用优惠券");
        }
        // An empty finance price hides the technology-fee row. Otherwise the row shows the fee,
        // and the financing listener toggles its visibility.
        if (TextUtils.isEmpty(orderCheckoutBean.getData().getFinance_price()) || orderCheckoutBean.getData().getFinance_price().equals("")) {
            layout_technology_fee.setVisibility(View.GONE);
        } else {
            tv_technology_fee.setText("￥" + orderCheckoutBean.getData().getFinance_price());
        }

        if (orderCheckoutBean.getData().getPayment_list().size() > 0) {
            // Same default-payment choice as the financing listener: the first "weixin" entry,
            // otherwise index 0.
            int wx_pos = 0;
            for (int i = 0; i < orderCheckoutBean.getData().getPayment_list().size(); i++) {
                if (orderCheckoutBean.getData().getPayment_list().get(i).getPay_name().equals("weixin")) {
                    wx_pos = i;
                    break;
                }
            }
            pay_id = orderCheckoutBean.getData().getPayment_list().get(wx_pos).getPay_id();
            tvPaymentTypeChoose.setText(orderCheckoutBean.getData().getPayment_list().get(wx_pos).getPay_desc());
            ImageUtil.getInstance().loadImage("https://www.store.example/" + orderCheckoutBean.getData().getPayment_list().get(wx_pos).getIcon(), ivPaymentType);
        }
        //优惠信息

        String discount = orderCheckoutBean.getData().getOrder_total().getDiscount();
        // Only an exact "0" hides the discount row. A null or any other value shows it with a
        // leading minus sign.
        if (discount != null && "0".equals(discount)) {
            layoutDiscount.setVisibility(View.GONE);
        } else {
            tvDiscount.setText("-" + orderCheckoutBean.getData().getOrder_total().getFormated_discount());
            layoutDiscount.setVisibility(View.VISIBLE);
        }

        if (orderCheckoutBean.getData().getSupplier_list().size() > 0) {
            // The shipping id is the first shipping option, or empty when none is listed. The
            // coupon id and serial start empty until the coupon screen returns a choice.
            String supplier_id = orderCheckoutBean.getData().getSupplier_list().get(0).getSupplier_id();
            String shipping_id = "";
            if (orderCheckoutBean.getData().getSupplier_list().get(0).getShipping_list().size() > 0) {
                shipping_id = orderCheckoutBean.getData().getSupplier_list().get(0).getShipping_list().get(0).getShipping_id();
            }
            supplierInfo = new SupplierInfo();
            supplierInfo.setBonus_id("");
            supplierInfo.setBonus_sn("");
            supplierInfo.setShipping_id(shipping_id);
            supplierInfo.setSupplier_id(supplier_id);
            // The same object is held in supplierInfo and in the list, so later edits through
            // supplierInfo end up in the JSON built by CommitOrder.
            supplierInfoLists.add(supplierInfo);
        }
        tvCanUsePoint.setText("该订单最大可使用积分为" + orderCheckoutBean.getData().getOrder_info().getMax_use_integral());
        et_points.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (pointCheckBox.isChecked()) {
                    if (!TextUtils.isEmpty(et_points.getText().toString().trim())) {
                        Double point = Double.valueOf(et_points.getText().toString().trim());
                        Double max_use_integral = Double.valueOf(orderCheckoutBean.getData().getOrder_info().getMax_use_integral());
                        if (point > max_use_integral) {
                            point = max_use_integral;
                            et_points.setText(point + "");
                        }
                        String less = "-￥" + point / 100;
                        tvPointToMoney.setText("抵" + point / 100 + "元");
                        tvLess.setText(less);
                        calculatedTotalPrice(tvGoodsPrice);
                    } else {
                        // An emptied field is rewritten to "0", which fires the watcher again and
                        // recomputes with zero points.
                        et_points.setText("0");
                        tvPointToMoney.setText("抵0.0元");
                        tvLess.setText("-￥0.0");
                    }

                }
            }
        });
        pointCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box applies the current field value right away with the same clamp
                // and the 1/100 conversion. Unchecking zeroes the field and labels, then
                // recomputes so the points no longer reduce the total.
                if (isChecked) {
                    // An emptied field counts as no points, as the text watcher has it.
                    if (TextUtils.isEmpty(et_points.getText().toString().trim())) {
                        et_points.setText("0");
                    }
                    Double point = Double.valueOf(et_points.getText().toString().trim());
                    Double max_use_integral = Double.valueOf(orderCheckoutBean.getData().getOrder_info().getMax_use_integral());
                    if (point > max_use_integral) {
                        point = max_use_integral;
                        et_points.setText(point + "");
                    }
                    String less = "-￥" + point / 100;
                    tvPointToMoney.setText("抵" + point / 100 + "元");
                    tvLess.setText(less);
                    calculatedTotalPrice(tvGoodsPrice);
                } else {
                    et_points.setText("0");
                    tvPointToMoney.setText("抵0.0元");
                    tvLess.setText("-￥0.0");
                    calculatedTotalPrice(tvGoodsPrice);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // One intent serves the address branch; the other branches open screens through
        // openActivityForResult with their own bundles.
        Intent intent = new Intent();
        if (view.getId() == R.id.cl_receive_info) {
            intent.setClass(this, ReceiveAddressActivity.class);
            intent.putExtra("type", "1");
            startActivityForResult(intent, AppConfig.RequestCode_UpdataAddress);
        } else if (view.getId() == R.id.cl_discount_ticket) {
            // The coupon screen opens only when the first supplier has coupons. Its choice returns
            // as RequestCode_updataQuans.
            if (!orderCheckoutBean.getData().getSupplier_list().get(0).getBonus_list().isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bonus_list", (Serializable) orderCheckoutBean.getData().getSupplier_list().get(0).getBonus_list());
                openActivityForResult(OrderQuansActivity.class, bundle, AppConfig.RequestCode_updataQuans);
            }
        } else if (view.getId() == R.id.cl_payment_type) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            bundle.putString("is_finance", is_finance);
            bundle.putString("show", show);
            Gson gson = new Gson();
            // The payment list is passed as a Gson JSON string, together with the financing flag,
            // so the payment screen can build its own choices.
            String pay_json = gson.toJson(orderCheckoutBean.getData().getPayment_list());
            bundle.putString("pay_json", pay_json);
            openActivityForResult(PaymentActivity.class, bundle, AppConfig.RequestCode_UpdataPayWay);
        } else if (view.getId() == R.id.cl_invoice_type) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            openActivityForResult(InvoiceInfoActivity.class, bundle, AppConfig.RequestCode_UpdataInfo);
        } else if (view.getId() == R.id.tv_orderform_commit) {
            CommitOrder();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == AppConfig.RequestCode_UpdataAddress) {
            // If the address screen was opened to add an address after a failed checkout, the
            // whole checkout is fetched again instead of copying the returned fields.
            if (requestCode == AppConfig.RequestCode_AddAddress) {
                loadData();
            } else {
                Bundle bundle = data.getExtras();
                tvReceiveNameAndPhone.setText(bundle.getString("name") + " " + bundle.getString("phone"));
                tvReceiveAddress.setText(bundle.getString("address_detail"));
                choose_address_id = bundle.getString("address_id");
            }

        }
        if (resultCode == AppConfig.RequestCode_AddAddress) {
            loadData();
        }
        if (resultCode == AppConfig.RequestCode_UpdataPayWay) {
            Bundle bundle = data.getExtras();
            pay_id = bundle.getString("pay_id");
            tvPaymentTypeChoose.setText(bundle.getString("pay_name"));
            String iconUrl = bundle.getString("pay_icon");
            ImageUtil.getInstance().loadImage("https://www.store.example/" + iconUrl, ivPaymentType);
        }
        if (resultCode == AppConfig.RequestCode_updataQuans) {
            Bundle bundle = data.getExtras();
            // The coupon id and serial go onto the supplier entry sent with the order. The amount
            // label is set before calculatedTotalPrice because that method parses the label to get
            // the coupon deduction.
            supplierInfo.setBonus_id(bundle.getString("id"));
            supplierInfo.setBonus_sn(bundle.getString("bonus_sn"));
            tvDiscountTicketChoose.setText("-¥" + bundle.getString("type_money"));
            tvDiscountTicketAmount.setText("¥" + bundle.getString("type_money"));
            quans_money = bundle.getString("type_money");
            calculatedTotalPrice(tvGoodsPrice);
        }

        if (resultCode == AppConfig.RequestCode_UpdataInfo) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Each invoice field is copied only when the invoice screen returned it, so omitted
            // keys keep their earlier values.
            if (bundle.getString("inv_bank_account") != null) {
                if (supplierInfo != null)
                    supplierInfo.setInv_bank_account(bundle.getString("inv_bank_account"));
            }
            if (bundle.getString("inv_registration_address") != null) {
                if (supplierInfo != null)
                    supplierInfo.setInv_registration_address(bundle.getString("inv_registration_address"));
            }
            if (bundle.getString("inv_registration_phone") != null) {
                if (supplierInfo != null)
                    supplierInfo.setInv_registration_phone(bundle.getString("inv_registration_phone"));
            }
            if (bundle.getString("inv_deposit_bank") != null) {
                if (supplierInfo != null)
                    supplierInfo.setInv_deposit_bank(bundle.getString("inv_deposit_bank"));
            }
            if (bundle.getString("inv_company_name") != null) {
                if (supplierInfo != null) {
                    supplierInfo.setInv_company_name(bundle.getString("inv_company_name"));
                }
            }
            if (bundle.getString("inv_type") != null) {
                if (supplierInfo != null) {
                    supplierInfo.setInv_type(bundle.getString("inv_type"));
                }
                // An inv_type of "0" labels the row as an ordinary invoice and "1" as a VAT
                // invoice; any other value leaves the label unchanged.
                if (bundle.getString("inv_type").equals("0")) {
                    tvInvoiceStatus.setText("普通发票");
                } else if (bundle.getString("inv_type").equals("1")) {
                    tvInvoiceStatus.setText("增值税发票");
                }
            }
            if (bundle.getString("inv_taxpayer_id") != null) {
                if (supplierInfo != null)
                    supplierInfo.setInv_taxpayer_id(bundle.getString("inv_taxpayer_id"));
            }
            if (bundle.getString("inv_content") != null) {
                if (supplierInfo != null)
                    supplierInfo.setInv_content(bundle.getString("inv_content"));
            }
            if (bundle.getString("inv_payee_type") != null) {
                if (supplierInfo != null)
                    supplierInfo.setInv_payee_type(bundle.getString("inv_payee_type"));
            }
            if (bundle.getString("inv_payee") != null) {
                if (supplierInfo != null)
                    supplierInfo.setInv_payee(bundle.getString("inv_payee"));
            }
        }
    }

    /**
     * Sent as the invoice argument of addOrder_post; within this class it is only assigned when
     * the invoice box is unchecked.
     */
    private String invoice;

    /**
     * 确认提交订单
     */
    private void CommitOrder() {

        // For orders flagged by the checkout through is_huping, financing is refused first and an
        // invoice second, both with the same message.
        if (!TextUtils.isEmpty(ishuping) && ishuping.equals("1")) {
            if (!TextUtils.isEmpty(is_finance) && is_finance.equals("1")) {
                ToastUtil.showToast(this, getString(R.string.Nursing_goods_are_not_involved_in_financing_and_invoicing));
                return;
            } else {
                if (cbInvoiceInfo.isChecked()) {
                    ToastUtil.showToast(this, getString(R.string.Nursing_goods_are_not_involved_in_financing_and_invoicing));
                    return;
                }
            }

        }

        if (!TextUtils.isEmpty(etLeaveMessage.getText().toString().trim())) {
            // The trimmed message is attached to the first supplier entry, so it is serialized
            // into the supplier JSON below.
            supplierInfo.setMessage(etLeaveMessage.getText().toString().trim());
        }
        Gson gson = new Gson();
        // Gson uses the SupplierInfo field names as JSON keys, for example
        // {"supplier":[{"supplier_id":...,"shipping_id":...}]}, with null fields left out.
        supplier = "{\"supplier\":" + gson.toJson(supplierInfoLists) + "}";
        if (TextUtils.isEmpty(supplier)) {
            ToastUtil.showToast(this, getString(R.string.not_has_supplier));
            return;
        }
        if (TextUtils.isEmpty(choose_address_id)) {
            ToastUtil.showToast(this, getString(R.string.please_choose_address));
            return;
        }
        if (TextUtils.isEmpty(pay_id)) {
            ToastUtil.showToast(this, getString(R.string.please_choose_pay_way));
            return;
        }
        onDialogStart();
        // The points in use go as integral; invoice details travel inside the supplier JSON.
        integral = pointCheckBox.isChecked() ? et_points.getText().toString().trim() : "";
        orderApiImpl.addOrder_post(BaseApplication.user_id, sel_goods, supplier, choose_address_id, pay_id, integral, surplus, invoice, is_finance, new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    onDialogEnd();
                    // The response is cast to the add-order bean. Any cast or payment setup
                    // exception is printed and the screen stays open.
                    BaseBean<AddOrderBean> bean = (BaseBean<AddOrderBean>) data;
                    if (bean != null) {
                        toPay(OrderConfirmActivity.this, bean, pay_id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // On error the user is still taken to the order list with TagPage "1" and this
                // screen closes.
                BaseActivity.showToast(OrderConfirmActivity.this, message);
                onDialogEnd();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("TagPage", "1");
                intent.putExtra("data", bundle);
                intent.setClass(OrderConfirmActivity.this.activity, MyOrderActivity.class);
                startActivity(intent);
                OrderConfirmActivity.this.finish();
            }
        });
    }

    /**
     * Starts payment for the new order according to pay_id. Each id is tested by a separate if,
     * and since they are distinct values at most one branch runs. An id outside "1", "7", "0" and
     * "10" does nothing and leaves the screen open.
     */
    private void toPay(final Activity context, BaseBean<AddOrderBean> data, String pay_id) {
        String order_id = data.getData().getOrder_id();
        // Id "1" goes through PayHelper.AliPay with the prepay id. Its callback opens the success
        // screen on success or the order list on error.
        if (pay_id.equals("1")) {
            if (data.getData().getPayment() != null && data.getData().getPayment().getPrepay_id() != null) {
                new PayHelper(context).AliPay(data.getData().getPayment().getPrepay_id()).setActionCallbackListener(new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object result) {
                        try {

                            if (!TextUtils.isEmpty(order_id)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("order_id", order_id);
                                bundle.putString("is_finance", is_finance);
                                bundle.putString("is_qianyue", is_qianyue);

                                Intent intent = new Intent();
                                // Two broadcasts announce the new order and ask order lists to
                                // refresh before the success screen opens with the order id and
                                // the financing flags.
                                sendBroadcast(new Intent("com.bradano.AddOrder"));
                                intent.setAction("com.bradano.order_list.updata");
                                sendBroadcast(intent);
                                openActivity(PaymentSucceedActivity.class, bundle);
                                OrderConfirmActivity.this.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        BaseActivity.showToast(OrderConfirmActivity.this, message);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("TagPage", "1");
                        intent.putExtra("data", bundle);
                        intent.setClass(context, MyOrderActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                // Without a prepay id, payment is not started. The toast adds the server's error
                // text when present, and the user lands on the order list.
                if (data.getData().getPayment() != null && data.getData().getPayment().getError() != null) {
                    ToastUtil.showToast(this, "支付失败 " + data.getData().getPayment().getError());
                } else {
                    ToastUtil.showToast(this, "支付失败");
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("TagPage", "1");
                intent.putExtra("data", bundle);
                intent.setClass(context, MyOrderActivity.class);
                startActivity(intent);
                finish();
            }
        }
        // Id "7" hands the whole payment object to PayHelper.WeiXinPay. The result arrives later
        // through the listener set on WXPayEntryActivity, so this activity stays open until that
        // callback finishes it.
        if (pay_id.equals("7")) {
            if (data.getData().getPayment() != null && data.getData().getPayment().getPrepay() != null) {
                PayHelper payHelper = new PayHelper(this);
                payHelper.WeiXinPay(data.getData().getPayment());
                WXPayEntryActivity.setWxResListener(new WXEntryActivity.WxOnResponseListener() {
                    @Override
                    public void onSuccess(BaseResp resp) {

                        if (!TextUtils.isEmpty(order_id)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", order_id);
                            bundle.putString("is_finance", is_finance);
                            bundle.putString("is_qianyue", is_qianyue);

                            Intent intent = new Intent();
                            sendBroadcast(new Intent("com.bradano.AddOrder"));
                            intent.setAction("com.bradano.order_list.updata");
                            sendBroadcast(intent);
                            openActivity(PaymentSucceedActivity.class, bundle);
                            OrderConfirmActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFail(BaseResp resp) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("TagPage", "1");
                        intent.putExtra("data", bundle);
                        intent.setClass(context, MyOrderActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                if (data.getData().getPayment() != null && data.getData().getPayment().getError() != null) {
                    ToastUtil.showToast(this, "支付失败 " + data.getData().getPayment().getError());
                } else {
                    ToastUtil.showToast(this, "支付失败");
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("TagPage", "1");
                intent.putExtra("data", bundle);
                intent.setClass(context, MyOrderActivity.class);
                startActivity(intent);
                finish();
            }
        }
        // Id "0" needs no payment step: it shows the pay_success message and goes straight to the
        // success screen, as long as an order id came back.
        if ("0".equals(pay_id) && !TextUtils.isEmpty(order_id)) {
            ToastUtil.showToast(context, getString(R.string.pay_success));
            Bundle bundle = new Bundle();
            bundle.putString("order_id", order_id);
            bundle.putString("is_finance", is_finance);
            bundle.putString("is_qianyue", is_qianyue);
            Intent intent = new Intent();
            sendBroadcast(new Intent("com.bradano.AddOrder"));
            intent.setAction("com.bradano.order_list.updata");
            sendBroadcast(intent);
            openActivity(PaymentSucceedActivity.class, bundle);
            OrderConfirmActivity.this.finish();
        }
        // Id "10" sends the same two broadcasts in the other order and opens the order detail
        // screen, without the financing flags.
        if ("10".equals(pay_id) && !TextUtils.isEmpty(order_id)) {
            ToastUtil.showToast(context, getString(R.string.order_success));
            Bundle bundle = new Bundle();
            bundle.putString("order_id", order_id);
            Intent intent = new Intent();
            sendBroadcast(new Intent("com.bradano.order_list.updata"));
            intent.setAction("com.bradano.AddOrder");
            sendBroadcast(intent);
            openActivity(OrderDetailActivity.class, bundle);
            OrderConfirmActivity.this.finish();
        }

    }

    /**
     * Rebuilds the total into textView as goods price minus coupon plus freight, minus points/100
     * when points are used, plus finance_price when financing is on. Each amount drops its first
     * character, the currency sign, before parsing. For example "¥100.00" becomes 100.0, and 500
     * points take off 5.0. The result is written back as "¥" followed by the double.
     */
    private void calculatedTotalPrice(TextView textView) {
        // The goods price is written into the view first and then read back, so the calculation
        // always starts from the server figure and not from an earlier total.
        textView.setText(orderCheckoutBean.getData().getOrder_total().getGoods_price_formated());
        String priceStr = textView.getText().toString().trim().substring(1);
        double price = Double.parseDouble(priceStr);
        // The coupon deduction is read from the coupon amount label, whether it holds the server's
        // bonus text or the amount returned from the coupon screen.
        String preferentialStr = tvDiscountTicketAmount.getText().toString().trim().substring(1);
        String freightStr = orderCheckoutBean.getData().getOrder_total().getShipping_fee_formated().substring(1);
        if (!TextUtils.isEmpty(preferentialStr)) {
            price = MathUtil.sub(String.valueOf(price), preferentialStr);
        }
        if (!TextUtils.isEmpty(freightStr)) {
            price = MathUtil.add(String.valueOf(price), freightStr);
        }
        if (pointCheckBox.isChecked()) {
            // The points field is parsed as a number here, which is why the points listeners
            // rewrite an emptied field to "0".
            price = MathUtil.sub(price, Double.parseDouble(et_points.getText().toString().trim()) / 100);
        }
        if (is_finance.equals("1")) {
            price = MathUtil.add(String.valueOf(price), orderCheckoutBean.getData().getFinance_price());
        }
        textView.setText("¥" + price);

    }

    private void Calculatedprice(TextView tvPrice, TextView tvCheap) {
        String price = tvPrice.getText().toString().trim();
        String cheap = tvCheap.getText().toString().trim();
        if (!TextUtils.isEmpty(price)) {
            double amount = MathUtil.sub(price.substring(1), cheap.substring(1));
            tvPrice.setText("¥" + amount);
            tvGoodsPrice.setText("¥" + amount);
        }
    }

    @Override
    public int setLayout() {
        // The layout must contain every id looked up in __bindViews and initView.
        return R.layout.activity_order_confirm;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        // The retry callback of the base class is left empty on this screen.
        return new OnLoadingAgainClickListener() {
            @Override
            public void onLoadAgain() {

            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The supplier entry built by initParams; it is the same object held in supplierInfoLists, so
     * changes made through it are submitted.
     */
    SupplierInfo supplierInfo;
    List<SupplierInfo> supplierInfoLists = new ArrayList<>();
    SubmitProductBean shoppingCartBean = null;

    // 供应商
    class SupplierInfo {
        private String supplier_id;
        private String shipping_id;
        private String bonus_id;
        private String bonus_sn;
        private String message;
        private String inv_bank_account;
        private String inv_registration_address;
        private String inv_registration_phone;
        private String inv_deposit_bank;
        private String inv_company_name;
        private String inv_type = "0";
        private String inv_taxpayer_id;
        private String inv_content;
        private String inv_payee_type = "unit";
        private String inv_payee = "unit";

        public String getInv_payee_type() {
            return inv_payee_type;
        }

        public void setInv_payee_type(String inv_payee_type) {
            this.inv_payee_type = inv_payee_type;
        }

        public String getInv_payee() {
            return inv_payee;
        }

        public void setInv_payee(String inv_payee) {
            this.inv_payee = inv_payee;
        }

        public String getInv_content() {
            return inv_content;
        }

        public void setInv_content(String inv_content) {
            this.inv_content = inv_content;
        }

        public String getInv_type() {
            return inv_type;
        }

        public void setInv_type(String inv_type) {
            this.inv_type = inv_type;
        }

        public String getInv_taxpayer_id() {
            return inv_taxpayer_id;
        }

        public void setInv_taxpayer_id(String inv_taxpayer_id) {
            this.inv_taxpayer_id = inv_taxpayer_id;
        }

        public String getInv_company_name() {
            return inv_company_name;
        }

        public void setInv_company_name(String inv_company_name) {
            this.inv_company_name = inv_company_name;
        }

        public String getInv_registration_address() {
            return inv_registration_address;
        }

        public void setInv_registration_address(String inv_registration_address) {
            this.inv_registration_address = inv_registration_address;
        }

        public String getInv_registration_phone() {
            return inv_registration_phone;
        }

        public void setInv_registration_phone(String inv_registration_phone) {
            this.inv_registration_phone = inv_registration_phone;
        }

        public String getInv_deposit_bank() {
            return inv_deposit_bank;
        }

        public void setInv_deposit_bank(String inv_deposit_bank) {
            this.inv_deposit_bank = inv_deposit_bank;
        }

        public String getInv_bank_account() {
            return inv_bank_account;
        }

        public void setInv_bank_account(String inv_bank_account) {
            this.inv_bank_account = inv_bank_account;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setBonus_id(String bonus_id) {
            this.bonus_id = bonus_id;
        }

        public void setBonus_sn(String bonus_sn) {
            this.bonus_sn = bonus_sn;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getShipping_id() {
            return shipping_id;
        }

        public void setShipping_id(String shipping_id) {
            this.shipping_id = shipping_id;
        }

        public String getBonus_id() {
            return bonus_id;
        }

        public String getBonus_sn() {
            return bonus_sn;
        }
    }

    /**
     * View references filled by initView; the fields from tv_price_hnint down are filled by
     * __bindViews instead.
     */
    protected ConstraintLayout clReceiveInfo;
    protected ImageView ivLocation;
    protected TextView tvReceiveNameAndPhone;
    protected TextView tvReceiveAddress;
    protected RecyclerView rvGoods;
    protected TextView tvProductPrice;
    protected TextView tvFreightPrice;
    protected TextView tvDiscountTicketAmount;
    protected ImageView ivDiscountTicket;
    protected TextView tvDiscountTicket;
    protected TextView tvDiscountTicketChoose;
    protected ImageView ivDiscountTicketInto;
    protected ConstraintLayout clDiscountTicket;
    protected ImageView ivPaymentType;
    protected TextView tvPaymentType;
    protected TextView tvPaymentTypeChoose;
    protected ImageView ivPaymentTypeInto;
    protected ConstraintLayout clPaymentType;
    protected TextView tvGoodsPrice;
    protected ConstraintLayout clInvoiceInfo;
    protected ConstraintLayout clInvoiceType;
    protected TextView tvInvoiceStatus;
    protected ImageView ivInvoiceInto;
    protected TextView tvOrderformCommit;
    protected RelativeLayout paytaexLayout;
    protected NestedScrollView scrollView;
    protected EditText etLeaveMessage;
    TextView tv_price_hnint;
    ConstraintLayout layout_technology_fee;
    TextView tv_technology_fee;
TextView tvDiscount;
ConstraintLayout layoutDiscount ;
    CheckBox pointCheckBox;
    TextView tvUsePointHint ;
    EditTextView et_points ;
    TextView tvPointToMoney;
    TextView tvLess;
    TextView tvCanUsePoint;
    ConstraintLayout clCanUsePoint;
    CheckBox cbWhetherFinancing;
    CheckBox cbInvoiceInfo;
    /**
     * Looks up the points, discount, financing, invoice and technology-fee views. init calls it
     * before initView because initView registers listeners on the two checkboxes found here.
     */
    private void __bindViews() {
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        layoutDiscount = (ConstraintLayout) findViewById(R.id.layout_discount);
        pointCheckBox = (CheckBox) findViewById(R.id.checkBox);
        tvUsePointHint = (TextView) findViewById(R.id.tv_use_point_hint);
        et_points = (EditTextView) findViewById(R.id.et_points);
        tvPointToMoney = (TextView) findViewById(R.id.tv_point_to_money);
        tvLess = (TextView) findViewById(R.id.tv_less);
        tvCanUsePoint = (TextView) findViewById(R.id.tv_can_use_point);
        clCanUsePoint = (ConstraintLayout) findViewById(R.id.cl_can_use_point);
        cbWhetherFinancing = (CheckBox) findViewById(R.id.cb_whether_financing);
        cbInvoiceInfo = (CheckBox) findViewById(R.id.cb_invoice_info);
        tv_price_hnint = (TextView) findViewById(R.id.tv_price_hnint);
        layout_technology_fee = (ConstraintLayout) findViewById(R.id.layout_technology_fee);
        tv_technology_fee = (TextView) findViewById(R.id.tv_technology_fee);

    }
}

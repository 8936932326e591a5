/*
 * Shows the order-confirmation screen for exchanging goods with points, and submits that order.
 * The settlement JSON passed in the "PointsData" extra is parsed once in init into dataBean. That
 * parse fills in the address, the point total, the freight, the default payment and the goods
 * list. The address and payment rows open picker screens, and onActivityResult writes their
 * choices back into the views, into dataBean's address id and into payId. commit then reads
 * dataBean and payId and sends the exchange request. On success it closes this screen and opens
 * the order detail for the returned order id.
 */
package com.bradano.dongda.activity.points;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.PayBean;
import com.bradano.action.bean.PointsSettlement;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ImageUtil;
import com.bradano.common.weiget.EditTextView;
import com.bradano.common.weiget.LoadingDialog;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.order.OrderDetailActivity;
import com.bradano.dongda.activity.pay.PaymentActivity;
import com.bradano.dongda.activity.userinfo.ReceiveAddressActivity;
import com.bradano.dongda.adapter.PointsConfirmGoodsRVAdapter;
import com.bradano.dongda.uitls.AppConfig;
import com.bradano.httpapi.http.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsConfirmActivity extends BaseActivity {
    @Override
    public String setTopTitle() {
        return getString(R.string.confirm_order);
    }

    ImageView ivLocation;
    TextView tvReceiveNameAndPhone;
    TextView tvReceiveAddress;
    ConstraintLayout clReceiveInfo;
    RecyclerView rvGoods;
    TextView tvProductPrice;
    TextView tvFreightPrice;
    ImageView ivPaymentType;
    TextView tvPaymentTypeChoose;
    ImageView ivPaymentTypeInto;
    ConstraintLayout clPaymentType;
    EditTextView etLeaveMessage;
    /**
     * Parsed settlement, set once in init. Its address id is overwritten when a new address is
     * picked, and commit reads the supplier, goods, shipping and address from it.
     */
    private PointsSettlement.DataBean dataBean;
    NestedScrollView scrollView;
    TextView tvGoodsPrice;
    TextView tvOrderformCommit;
    /**
     * Payment id sent with the order. init sets it from the first payment entry only when that
     * entry is "1" or "7"; otherwise it stays null until a method is picked in PaymentActivity.
     */
    private String payId;
    RelativeLayout paytaexLayout;
    TextView tvPaymentType;
    private PointsConfirmGoodsRVAdapter pointsConfirmGoodsRVAdapter;
    private PersonalInformationActionImpl personalInformationAction;
    @Override
    public void init() {
        ivLocation = findViewById(R.id.iv_location);
        tvReceiveNameAndPhone = findViewById(R.id.tv_receive_name_and_phone);
        tvReceiveAddress = findViewById(R.id.tv_receive_address);
        clReceiveInfo = findViewById(R.id.cl_receive_info);
        rvGoods = findViewById(R.id.rv_goods);
        tvProductPrice = findViewById(R.id.tv_product_price);
        tvFreightPrice = findViewById(R.id.tv_freight_price);
        ivPaymentType = findViewById(R.id.iv_payment_type);
        tvPaymentType = findViewById(R.id.tv_payment_type);
        tvPaymentTypeChoose = findViewById(R.id.tv_payment_type_choose);
        ivPaymentTypeInto = findViewById(R.id.iv_payment_type_into);
        clPaymentType = findViewById(R.id.cl_payment_type);
        etLeaveMessage = findViewById(R.id.et_leave_message);
        scrollView = findViewById(R.id.scrollView);
        tvGoodsPrice = findViewById(R.id.tv_goods_price);
        tvOrderformCommit = findViewById(R.id.tv_orderform_commit);
        paytaexLayout = findViewById(R.id.paytaex_layout);

        clReceiveInfo.setOnClickListener(this);
        clPaymentType.setOnClickListener(this);
        tvOrderformCommit.setOnClickListener(this);

        loadAagin();
        // The whole screen is built from this extra: the raw settlement response string that
        // PointsGoodsDetailActivity forwards, parsed here rather than fetched again.
        String PointsData = getIntent().getStringExtra("PointsData");

        personalInformationAction = new PersonalInformationActionImpl(this);

        PointsSettlement pointsSettlement = StringRequest.getBean(PointsData, new TypeToken<PointsSettlement>() {
        });
        dataBean = pointsSettlement.getData();
        PointsSettlement.DataBean.DefAddrBean defAddrBean = dataBean.getDef_addr();
        tvReceiveNameAndPhone.setText(defAddrBean.getConsignee() + " " + defAddrBean.getMobile());
        // Province, city, district and street are joined with no separator between them.
        tvReceiveAddress.setText(defAddrBean.getProvince_name() + defAddrBean.getCity_name() + defAddrBean.getDistrict_name() + defAddrBean.getAddress());
        // The points value fills both the product price and the bottom total, so the total shows
        // points only and the freight stays on its own line.
        String exchange_integral = dataBean.getOrder_total().getExchange_integral();
        tvProductPrice.setText(exchange_integral);
        tvFreightPrice.setText(dataBean.getOrder_total().getShipping_fee_formated());
        tvGoodsPrice.setText(exchange_integral);

        // Only the first payment entry decides the default. Id "1" shows the Alipay icon and
        // label, and "7" shows the WeChat ones. For any other id the layout's default icon and
        // text remain, and payId stays null.
        String paymentId = dataBean.getPayment_list().get(0).getPay_id();
        switch (paymentId) {
            case "1":
                ivPaymentType.setImageResource(R.mipmap.payment_icon_alipay);
                tvPaymentType.setText("支付宝");
                payId = "1";
                break;
            case "7":
                ivPaymentType.setImageResource(R.mipmap.payment_icon_wechat);
                tvPaymentType.setText("微信");
                payId = "7";
                break;
            default:
                break;
        }
        // Only the first supplier's goods are listed. The layout manager below turns off vertical
        // scrolling so the list lays out in full and the surrounding NestedScrollView does the
        // scrolling.
        pointsConfirmGoodsRVAdapter = new PointsConfirmGoodsRVAdapter(this, R.layout.item_goods_list, dataBean.getSupplier_list().get(0).getGoods_list());
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvGoods.setAdapter(pointsConfirmGoodsRVAdapter);
        rvGoods.setLayoutManager(manager);

    }

    @Override
    public void loadData() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_points_confirm;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_receive_info:
                // Type "1" is passed to the address list, and the chosen address comes back
                // through onActivityResult.
                Intent intent = new Intent();
                intent.setClass(this, ReceiveAddressActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, AppConfig.RequestCode_UpdataAddress);
                break;
            case R.id.cl_payment_type:
                // The current payment list is sent as JSON so PaymentActivity offers the same
                // options. The chosen id, name and icon come back through onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("pay_json", new Gson().toJson(dataBean.getPayment_list()));
                openActivityForResult(PaymentActivity.class, bundle, AppConfig.RequestCode_UpdataPayWay);
                break;
            case R.id.tv_orderform_commit:
                commit();
                break;
        }
    }

    /**
     * Submits the exchange using only the first supplier, that supplier's first goods entry (for
     * rec_id) and its first shipping entry, so each of those lists must hold at least one item.
     * The supplier part is sent as JSON of the form
     * {"supplier":[{"bonus_id":"","bonus_sn":"","supplier_id":…,"shipping_id":…}]}, with both
     * bonus fields empty.
     */
    private void commit() {
        PointsSettlement.DataBean.SupplierListBean supplierListBean = dataBean.getSupplier_list().get(0);
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        String recId = supplierListBean.getGoods_list().get(0).getRec_id();
        List<SupplierInfo> supplierInfoList=new ArrayList<>();
        String supplierId = supplierListBean.getShipping_list().get(0).getSupplier_id();
        String shippingId = supplierListBean.getShipping_list().get(0).getShipping_id();
        SupplierInfo supplierInfo=new SupplierInfo();
        supplierInfo.setBonus_id("");
        supplierInfo.setBonus_sn("");
        supplierInfo.setShipping_id(shippingId);
        supplierInfo.setSupplier_id(supplierId);
        supplierInfoList.add(supplierInfo);
        HashMap<String,List<SupplierInfo>> hashMap = new HashMap<>();
        hashMap.put("supplier",supplierInfoList);
       String json= new Gson().toJson(hashMap);
        // The address id is the default address or the last one picked, and payId is the default
        // or the last method picked.
        personalInformationAction.pointsSubmit(BaseApplication.user_id, recId, json, dataBean.getDef_addr().getAddress_id(), payId, "CART_EXCHANGE_GOODS", getClass().getSimpleName(), new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                try {
                    // The success payload must be a JSON string whose data object holds order_id.
                    // This screen finishes before the order detail opens, so going back from the
                    // detail skips the confirmation.
                    JSONObject jsonObject=new JSONObject((String) data);
                    finish();
                    Bundle bundle=new Bundle();
                    bundle.putString("order_id",jsonObject.getJSONObject("data").getString("order_id"));
                    openActivity(OrderDetailActivity.class,bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorEvent) {
                // On error, the message is shown and the dialog is closed, and the screen stays
                // open so the user can submit again.
                showToast(errorEvent);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Gson turns this class's four fields into one element of the "supplier" array, so the field
     * names are the JSON keys and renaming them changes the request. Gson reads the fields
     * directly, not through the getters.
     */
    class SupplierInfo{
        private String bonus_id;
        private String bonus_sn;
        private String supplier_id;
        private String shipping_id;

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches test resultCode, not requestCode, so each picker must finish with the
        // matching AppConfig constant as its result code.
        if (resultCode == AppConfig.RequestCode_UpdataAddress) {
            Bundle bundle = data.getExtras();
            String name = bundle.getString("name");
            String phone = bundle.getString("phone");
            String addressDetail = bundle.getString("address_detail");
            tvReceiveNameAndPhone.setText(name + " " + phone);
            // The picked address also becomes the one the order is sent to.
            tvReceiveAddress.setText(addressDetail);
            dataBean.getDef_addr().setAddress_id(bundle.getString("address_id"));
        }
        if (resultCode == AppConfig.RequestCode_UpdataPayWay) {
            Bundle bundle = data.getExtras();
            // The returned pay_id replaces the default, so commit sends the picked method.
            payId= bundle.getString("pay_id");
            String payName = bundle.getString("pay_name");
            String pay_icon = bundle.getString("pay_icon");
            tvPaymentType.setText(payName);
            // pay_icon is a path relative to the mall site, so the site root is put in front of it
            // before loading.
            ImageUtil.getInstance().loadImage("https://www.mall.example/" + pay_icon, ivPaymentType);
        }
    }
}

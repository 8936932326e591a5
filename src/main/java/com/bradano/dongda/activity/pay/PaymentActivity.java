package com.bradano.dongda.activity.pay;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.IActionCallbackListener;
import com.bradano.action.bean.AddOrderBean;
import com.bradano.action.bean.BaseBean;
import com.bradano.action.bean.PayBean;
import com.bradano.action.impl.PayWayActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.order.MyOrderActivity;
import com.bradano.dongda.uitls.AppConfig;
import com.bradano.dongda.wxapi.WXEntryActivity;
import com.bradano.dongda.wxapi.WXPayEntryActivity;
import com.bradano.dongda.ybq.adapter.PaymentRVAdapter;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalLLRVDecoration;
import com.bradano.httpapi.http.RequestBean;
import com.bradano.httpapi.http.StringRequest;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Two modes, chosen by bundle "type". In "1", picking a method returns it to the caller through
 * setResult. In "2", the chosen method pays the order Order_id when submit is tapped.
 */
public class PaymentActivity extends BaseActivity implements PaymentRVAdapter.OnActionCallback {
    RecyclerView rv;
    Button       btnSubmit;
    private Button mBtnSubmit;
    private RecyclerView mRv;
    private String IntetnType     =    "";
    List<PayBean> paymentEntityList = new ArrayList<>();
    private String pay_id = "";
    private String Order_id = "";
    private String show;

    private String is_qianyue;
    private String is_finance;
    /**
     * 金额
     */
    private String order_price;


    @Override
    public String setTopTitle() {
        return getString(R.string.pay_way);
    }


    @Override
    public void init() {
        rv = (RecyclerView) findViewById(R.id.rv);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        payWayApi = new PayWayActionImpl(this);
        btnSubmit.setOnClickListener(this);
        // Without a bundle, only the no-content error is shown and nothing is loaded.
        if (bundle!=null){
            IntetnType = bundle.getString("type");
            if (!TextUtils.isEmpty(bundle.getString("is_qianyue"))){
                is_qianyue = bundle.getString("is_qianyue");
            }
            if (!TextUtils.isEmpty(bundle.getString("is_finance"))){
                is_finance = bundle.getString("is_finance");
            }
            loadAagin();
            // In mode "1" there is no submit step; tapping a list item returns at once.
            if (IntetnType!=null&&IntetnType.equals("1")){
                bundle.getString("pay_json");
                show=bundle.getString("show");
                loadData();
                btnSubmit.setVisibility(View.GONE);
            }else if (IntetnType!=null&&IntetnType.equals("2")){
                Order_id = bundle.getString("order_id");
                order_price = bundle.getString("order_price");
                loadData();
                btnSubmit.setVisibility(View.VISIBLE);
                String confirmPayText = getString(R.string.confirm_pay);
                // Example: order_price "99.00" gives "(99.00)" followed by the confirm_pay text.
                btnSubmit.setText("("+order_price+")"+confirmPayText);
            }
        }else{
            setNoContentVisible(true,getString(R.string.data_error_please_again));
        }
    }

    /**
     * 列表数据
     * @param value
     */
    private void loadPayList(String value) {
        paymentEntityList = StringRequest.getList(value, new TypeToken<List<PayBean>>() {
        });
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new NormalLLRVDecoration(getResources().getDimensionPixelSize(R.dimen
                .spacing_line), getResources().getDimensionPixelSize(R.dimen.spacing_normal_plus), new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f6))));
        paymentRVAdapter = new PaymentRVAdapter(this, R.layout.item_payment, paymentEntityList, PaymentActivity.this);
        rv.setAdapter(paymentRVAdapter);
    }


    @Override
    public void loadData() {
        //支付方式
        onDialogStart();
        // show is set only in mode "1", so mode "2" requests the list with show null.
        payWayApi.pay_list(BaseApplication.user_id, show, new IActionCallbackListener() {
            @Override
            public void onFailure(int code, String msg) {
                onDialogEnd();

            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // The callback object is cast to List<PayBean>; a failure here is only
                    // printed.
                    paymentEntityList = (List<PayBean>) object;
                    initParams();
                    onDialogEnd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                onDialogEnd();
            }
        });

    }

    @Override
    public int setLayout() {
        return R.layout.activity_payment;
    }



    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Builds the list UI, then drops pay_id "10" and "0" when is_finance is "1". The adapter is
     * refreshed after filtering.
     */
    private void initParams() {
        //支付列表的对象,在onclick中使用
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new NormalLLRVDecoration(getResources().getDimensionPixelSize(R.dimen
                .spacing_line), getResources().getDimensionPixelSize(R.dimen.spacing_normal_plus), new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f6))));
        paymentRVAdapter = new PaymentRVAdapter(this, R.layout.item_payment, paymentEntityList,
                PaymentActivity.this);
        rv.setAdapter(paymentRVAdapter);

        for (int i = 0; i < paymentEntityList.size(); i++) {
            PayBean paymentBean = paymentEntityList.get(i);
            // Every PayBean needs a non-null pay_id, or equals() throws.
            if (paymentBean.getPay_id().equals("10")) {
                if (!TextUtils.isEmpty(is_finance)&&is_finance.equals("1")){
                    paymentEntityList.remove(paymentBean);
                }
            }
        }
        for (int i = 0; i < paymentEntityList.size(); i++) {
            PayBean paymentBean = paymentEntityList.get(i);
            if (paymentBean.getPay_id().equals("0")) {
                if (!TextUtils.isEmpty(is_finance)&&is_finance.equals("1")){
                    paymentEntityList.remove(paymentBean);
                }
            }
        }
        paymentRVAdapter.notifyDataSetChanged();
    }

    /**
     * Single choice: everything is cleared, then pos is checked. pos indexes both getDatas() and
     * paymentEntityList, so the two must hold the same items in the same order.
     */
    @Override
    public void onPaymentItemClick(int pos) {
        //1、先重置所有按钮,然后设置当前点击的为选中
        for (PayBean paymentEntity : paymentRVAdapter.getDatas()) {
            paymentEntity.setCheck(false);
        }
        paymentRVAdapter.getDatas().get(pos).setCheck(true);
        paymentRVAdapter.notifyDataSetChanged();
        pay_id = paymentEntityList.get(pos).getPay_id();
        // Sends back id, description and icon under RequestCode_UpdataPayWay and closes.
        if (IntetnType!=null&&IntetnType.equals("1")){
            //设置支付方式。
            Bundle bundle=new Bundle();
            bundle.putString("pay_id",paymentEntityList.get(pos).getPay_id());
            bundle.putString("pay_name", paymentEntityList.get(pos).getPay_desc());
            bundle.putString("pay_icon", paymentEntityList.get(pos).getIcon());
            Intent       intent = new Intent();
            intent.putExtras(bundle);
            setResult(AppConfig.RequestCode_UpdataPayWay,intent);
            finish();
        }
    }
    private PaymentRVAdapter paymentRVAdapter;
    private PayWayActionImpl payWayApi;

    /**
     * Asks the server to move Order_id to this pay_id, then branches on it. "1" is Alipay, "7" is
     * WeChat, and "0" needs no client SDK. For any other id, only the dialog is closed.
     */
    private void toPay(String pay_id) {
        onDialogStart();
        payWayApi.change_pay(BaseApplication.user_id, Order_id, pay_id).setiRequestListener(new RequestBean.IRequestListener() {
            @Override
            public void onSuccess(String statuCode, Object object) {
                try {
                    // The dialog is closed before any payment UI starts.
                    onDialogEnd();
                    BaseBean<AddOrderBean> baseBean = (BaseBean<AddOrderBean>) object;
                    final  AddOrderBean   addOrderBean = baseBean.getData();
                    addOrderBean.getPayment();


                    if (pay_id.equals("1")){
                        // The returned prepay_id is used as the whole Alipay order string.
                        String  prepay_id = baseBean.getData().getPayment().getPrepay_id();
                        // Setting the listener after AliPay() returns still works; see PayHelper's
                        // handler.
                        new PayHelper(PaymentActivity.this).AliPay(prepay_id).setActionCallbackListener(new ActionCallbackListener() {
                            @Override
                            public void onSuccess(Object object) {
                                // Without an Order_id, success leaves the user on this page.
                                if (!TextUtils.isEmpty(Order_id)){
                                    Bundle bundle=new Bundle();
                                    bundle.putString("order_id",Order_id);
                                    if (!TextUtils.isEmpty(is_finance)){
                                        bundle.putString("is_finance", is_finance);
                                    }
                                    if (!TextUtils.isEmpty(is_qianyue)){
                                        bundle.putString("is_qianyue", is_qianyue);
                                    }
                                    Intent intent = new Intent();
                                    sendBroadcast(new Intent("com.bradano.AddOrder"));
                                    intent.setAction("com.bradano.order_list.updata");
                                    sendBroadcast(intent);
                                    openActivity(PaymentSucceedActivity.class,bundle);
                                    finish();
                                }
                            }

                            // On Alipay failure, only PayHelper's toast shows and the page stays.
                            @Override
                            public void onError(String error) {
                            }
                        });
                    }
                    if (pay_id.equals("7")){
                        // A missing prepay means the server gave no WeChat parameters. An error is
                        // shown and the order list opens.
                        if (baseBean.getData().getPayment() != null && baseBean.getData().getPayment().getPrepay() != null) {
                            new PayHelper(activity).WeiXinPay(baseBean.getData().getPayment());
                            // The WeChat result arrives later through WXPayEntryActivity, which
                            // calls this static listener.
                            WXPayEntryActivity.setWxResListener(new WXEntryActivity.WxOnResponseListener() {
                                @Override
                                public void onSuccess(BaseResp response) {
                                    if (!TextUtils.isEmpty(Order_id)){
                                        Bundle bundle=new Bundle();
                                        bundle.putString("order_id",Order_id);
                                        if (!TextUtils.isEmpty(is_finance)){
                                            bundle.putString("is_finance", is_finance);
                                        }
                                        if (!TextUtils.isEmpty(is_qianyue)){
                                            bundle.putString("is_qianyue", is_qianyue);
                                        }
                                        Intent intent = new Intent();
                                        sendBroadcast(new Intent("com.bradano.AddOrder"));
                                        intent.setAction("com.bradano.order_list.updata");
                                        sendBroadcast(intent);
                                        openActivity(PaymentSucceedActivity.class,bundle);
                                        finish();
                                    }
                                }

                                @Override
                                public void onFail(BaseResp response) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("TagPage", "1");
                                    intent.putExtra("data", bundle);
                                    intent.setClass(activity, MyOrderActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            // Appends the server's error text when there is one.
                            if (baseBean.getData().getPayment() != null && baseBean.getData().getPayment().getError() != null) {
                                ToastUtil.showToast(activity, "支付失败 " + baseBean.getData().getPayment().getError());
                            } else {
                                ToastUtil.showToast(activity, "支付失败");
                            }
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("TagPage", "1");
                            intent.putExtra("data", bundle);
                            intent.setClass(activity, MyOrderActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    // Uses the order id from the response, not Order_id.
                    if ("0".equals(pay_id)) {
                        String orderid = baseBean.getData().getOrder_id();
                        if (!TextUtils.isEmpty(orderid)){
                            Bundle bundle=new Bundle();
                            bundle.putString("order_id",orderid);
                            if (!TextUtils.isEmpty(is_finance)){
                                bundle.putString("is_finance", is_finance);
                            }
                            if (!TextUtils.isEmpty(is_qianyue)){
                                bundle.putString("is_qianyue", is_qianyue);
                            }
                            Intent intent = new Intent();
                            sendBroadcast(new Intent("com.bradano.AddOrder"));
                            intent.setAction("com.bradano.order_list.updata");
                            sendBroadcast(intent);
                            openActivity(PaymentSucceedActivity.class,bundle);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // The status code itself is shown as the toast text.
                BaseActivity.showToast(PaymentActivity.this, message);
                onDialogEnd();
            }

            @Override
            public void onFailure(int requestCode, String msg) {
                onDialogEnd();
            }
        });
    }

    @Override
    public void onClick(View v) {
        /**
         * 去结算
         */
        if (!TextUtils.isEmpty(pay_id)) {
            toPay(pay_id);
        } else {
            ToastUtil.showToast(activity, "请选择支付方式");
        }
    }
}

/*
 * Recharge screen. It shows the balance from the bundle, loads the available payment methods with
 * pay_list, and reveals the clZhifubao row for pay_id "1" and the clWx row for pay_id "7". The
 * chosen method lives in payId and the checked icon is tracked through image tags; each row tap
 * updates both. Tapping the recharge button checks the amount, then loadData calls recharge and
 * hands the returned payment data to PayHelper. That uses AliPay with the prepay_id when payId is
 * "1" and WeiXinPay with the PaymentBean otherwise. Either success path posts a "mine_refresh"
 * event, sets the result and finishes.
 */
package com.bradano.dongda.activity.balance;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.IActionCallbackListener;
import com.bradano.action.bean.AddOrderBean;
import com.bradano.action.bean.BaseBean;
import com.bradano.action.bean.PayBean;
import com.bradano.action.bean.PaymentBean;
import com.bradano.action.impl.PayWayActionImpl;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.LoadingDialog;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.pay.PayHelper;
import com.bradano.dongda.uitls.AppConfig;
import com.bradano.dongda.uitls.CashierInputFilter;
import com.bradano.dongda.uitls.Event;
import com.bradano.dongda.uitls.EventBusUtil;
import com.bradano.dongda.wxapi.WXEntryActivity;
import com.bradano.dongda.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class Balance_RechargeActivity extends BaseActivity implements View.OnClickListener {

    TextView tvMyMoney;
    TextInputEditText etMoney;
    ImageView ivWx;
    ConstraintLayout clWx;
    ImageView ivZhifubao;
    ConstraintLayout clZhifubao;
    Button btRecharge;
    private PersonalInformationActionImpl personalInformationAction;
    private String balance;

    private PayWayActionImpl payWayApi;
    /**
     * Replaced wholesale by the pay_list response; setPayID scans it to find an entry with the
     * wanted pay_id.
     */
    List<PayBean> paymentEntityList = new ArrayList<>();
    /**
     * pay_id string sent to recharge and compared with "1" to choose the payment path; null until
     * pay_list returns at least one entry.
     */
    private String payId;

    int PayWay = 1;

    @Override
    public int setLayout() {
        return R.layout.acitivty_recharge;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.recharge);
    }

    @Override
    public void init() {
        tvMyMoney = findViewById(R.id.tv_my_money);
        etMoney = findViewById(R.id.et_money);
        ivWx = findViewById(R.id.iv_wx);
        clWx = findViewById(R.id.cl_wx);
        ivZhifubao = findViewById(R.id.iv_zhifubao);
        clZhifubao = findViewById(R.id.cl_zhifubao);
        btRecharge = findViewById(R.id.bt_recharge);

        clWx.setOnClickListener(this);
        clZhifubao.setOnClickListener(this);
        btRecharge.setOnClickListener(this);

        // Everything below, including the action objects, the amount filter, the icon tags and the
        // pay list load, runs only when a bundle is present.
        if (bundle == null) {
            return;
        }
        balance = bundle.getString("Balance");
        tvMyMoney.setText("我的余额(" + balance + ")");
        personalInformationAction = new PersonalInformationActionImpl(this);
        payWayApi = new PayWayActionImpl(this);

        InputFilter[] filters = {new CashierInputFilter()};
        etMoney.setFilters(filters);

        // Each tag mirrors the drawable that was just set, because an ImageView does not report
        // its resource id; setCheck reads the tag to know the checked state, so both tags must be
        // set before any row can be tapped.
        ivWx.setImageResource(R.mipmap.check_is_icon);
        ivWx.setTag(R.mipmap.check_is_icon);
        ivZhifubao.setImageResource(R.mipmap.check_not_icon3);
        ivZhifubao.setTag(R.mipmap.check_not_icon3);
        // The dialog is closed by whichever pay_list callback runs.
        onDialogStart();
        loadPayList();
    }

    private void loadPayList() {
        payWayApi.pay_list(BaseApplication.user_id, "", new IActionCallbackListener() {
            @Override
            public void onFailure(int errorEvent, String message) {
                setNoContentVisible(true, message);
                onDialogEnd();
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    // The payload is cast without a check; anything other than a list of PayBean
                    // ends in the catch below.
                    paymentEntityList = (List<PayBean>) obj;
                    if (paymentEntityList != null && paymentEntityList.size() > 0) {
                        //默认选择第一个支付方式
                        payId = paymentEntityList.get(0).getPay_id();
                        // The rows are made visible only here, so a pay_id other than "1" or "7"
                        // gets no row. Example: for pay_ids ["1","7"], payId is first set to "1",
                        // both rows are shown, and then setPayID(7) changes payId to "7".
                        for (int i = 0; i < paymentEntityList.size(); i++) {
                            switch (paymentEntityList.get(i).getPay_id()) {
                                case "1":
                                    clZhifubao.setVisibility(View.VISIBLE);
                                    break;
                                case "7":
                                    clWx.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                        // The screen starts with the WeChat row checked.
                        setPayID(7);
                    }
                    // Also runs for an empty or null list: the content view is shown with no row
                    // visible and payId left null.
                    setNoContentVisible(false);
                    onDialogEnd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorEvent) {
                setNoContentVisible(true, errorEvent);
                onDialogEnd();
            }
        });
    }

    /**
     * The argument uses the same ids as the rows: 7 for clWx, 1 for clZhifubao. Entries are
     * matched by pay_id, and the last match wins. If nothing matches, payId keeps its
     * previous value, so the row is hidden only when payId was never set.
     */
    private void setPayID(int rowPayId) {
        if (rowPayId == 7) {
            for (int j = 0; j < paymentEntityList.size(); j++) {
                if ("7".equals(paymentEntityList.get(j).getPay_id())) {
                    payId = paymentEntityList.get(j).getPay_id();
                }
            }
            if (TextUtils.isEmpty(payId)) {
                clWx.setVisibility(View.GONE);
            }
        }
        // The two blocks are independent, but an argument can match only one of them, so a call
        // scans the list at most once.
        if (rowPayId == 1) {
            for (int j = 0; j < paymentEntityList.size(); j++) {
                if ("1".equals(paymentEntityList.get(j).getPay_id())) {
                    payId = paymentEntityList.get(j).getPay_id();
                }
            }
            if (TextUtils.isEmpty(payId)) {
                clZhifubao.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadData() {
        // A dialog local to this request, separate from the base-class dialog, dismissed at the
        // start of both callbacks.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        personalInformationAction.recharge(BaseApplication.user_id, payId, "",
                etMoney.getText().toString(), "", this.getClass().getSimpleName(),
                new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            BaseBean baseBean = (BaseBean) obj;
                            PayHelper payHelper = new PayHelper(Balance_RechargeActivity.this);
                            payHelper.setActionCallbackListener(payCallbackListener);
                            // "1" takes the AliPay path with the prepay_id; any other payId, in
                            // practice "7", takes the WeChat path.
                            if (payId.equals("1")) {
                                payHelper.AliPay(((AddOrderBean) baseBean.getData()).getPayment().getPrepay_id());
                            } else {
                                // Without a prepay value, a failure toast is shown and no payment
                                // is launched.
                                if (((AddOrderBean) baseBean.getData()).getPayment().getPrepay() != null) {
                                    PaymentBean paymentBean = ((AddOrderBean) baseBean.getData()).getPayment();
                                    if (paymentBean != null) {
                                        payHelper.WeiXinPay(paymentBean);
                                        // The response listener is registered with
                                        // WXPayEntryActivity right after WeiXinPay is called; its
                                        // success branch does the same as payCallbackListener.
                                        WXPayEntryActivity.setWxResListener(new WXEntryActivity.WxOnResponseListener() {
                                            @Override
                                            public void onSuccess(BaseResp resp) {
                                                EventBusUtil.sendEvent(new Event<String>("mine_refresh", ""));
                                                setResult(AppConfig.RequestCode_UpdataInfo);
                                                finish();
                                            }

                                            @Override
                                            public void onFail(BaseResp resp) {

                                            }
                                        });
                                    } else {
                                        ToastUtil.showToast(Balance_RechargeActivity.this, "支付失败");
                                    }
                                } else {
                                    ToastUtil.showToast(Balance_RechargeActivity.this, "支付失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorEvent) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        // The server's error text is shown as is.
                        ToastUtil.showToast(Balance_RechargeActivity.this, errorEvent);
                    }
                });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void onClick(View v) {
        // A row tap updates both the checked icon and payId, so the icon and the method sent to
        // recharge stay in step.
        switch (v.getId()) {
            case R.id.cl_zhifubao:
                setCheck(ivZhifubao, ivWx);
                setPayID(1);
                break;
            case R.id.cl_wx:
                setCheck(ivWx, ivZhifubao);
                setPayID(7);
                break;
            case R.id.bt_recharge:
                // Only emptiness is checked here; the field's filter governs what can be typed.
                if (etMoney.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "请输入充值金额");
                    return;
                }
                loadData();
                break;
        }
    }

    /**
     * The first image becomes checked and the second unchecked. Nothing changes if the first is
     * already checked.
     */
    private void setCheck(ImageView toCheck, ImageView toUncheck) {
        if ((int) toCheck.getTag() == R.mipmap.check_not_icon3) {
            toCheck.setImageResource(R.mipmap.check_is_icon);
            toCheck.setTag(R.mipmap.check_is_icon);
            toUncheck.setImageResource(R.mipmap.check_not_icon3);
            toUncheck.setTag(R.mipmap.check_not_icon3);
        }
    }

    /**
     * Passed to PayHelper before either payment path starts. On success it posts "mine_refresh" so
     * Me_BalanceFragment reloads, and it sets the result so the caller can refresh; a failure
     * leaves the screen open.
     */
    ActionCallbackListener payCallbackListener = new ActionCallbackListener() {
        @Override
        public void onSuccess(Object obj) {
            EventBusUtil.sendEvent(new Event<String>("mine_refresh", ""));
            setResult(AppConfig.RequestCode_UpdataInfo);
            finish();
        }

        @Override
        public void onError(String errorEvent) {

        }
    };
}

package com.bradano.dongda.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.UserAutologinBean;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.mine.UrlWebViewActivity;
import com.bradano.dongda.activity.order.MyOrderActivity;
import com.bradano.httpapi.http.StringRequest;

/**
 * 支付成功
 */

public class PaymentSucceedActivity extends BaseActivity {

    /**
     * Shown after a successful payment. btn_submit opens the financing contract page when
     * is_finance is "1", and otherwise goes home. btn_submit2 opens the order list.
     */
    TextView btnSubmit;
    TextView btnSubmit2;
    private TextView tvPrompt;
    TextView tv_prompt;
    String Order_id;

    @Override
    public void init() {
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        btnSubmit2 = (TextView) findViewById(R.id.btn_submit2);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        btnSubmit2.setOnClickListener(this);
        if (bundle != null) {
            // Empty bundle values keep the "0" defaults, which are set at construction before
            // init() runs.
            if (!TextUtils.isEmpty(bundle.getString("is_qianyue"))){
                is_qianyue = bundle.getString("is_qianyue");
            }
            if (!TextUtils.isEmpty(bundle.getString("is_finance"))){
                is_finance = bundle.getString("is_finance");
            }
            Order_id = bundle.getString("order_id");
            loadAagin();
            if (!TextUtils.isEmpty(bundle.getString("order_prompt"))) {
                tvPrompt.setText(bundle.getString("order_prompt"));
            }
        } else {
            setNoContentVisible(true, getString(R.string.data_error_please_again));
        }
        // The label changes to "sign" only when is_finance is "1" and is_qianyue is "0". The inner
        // check repeats the outer one.
        if (!TextUtils.isEmpty(is_finance)&&is_finance.equals("1")){
            if (is_finance.equals("1")){
                if (!TextUtils.isEmpty(is_qianyue)&&is_qianyue.equals("0")){
                    //立即签约
                    btnSubmit.setText(getString(R.string.pay_go_to_sign));
                }
            }
        }
    }
    private String  is_qianyue = "0";
    private String  is_finance = "0";

    @Override
    public void loadData() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_payment_succeed;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.pay_succeed);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // With is_finance "1", the contract URL is fetched whatever is_qianyue is; only
                // the label differs.
                if (!TextUtils.isEmpty(is_finance)&&is_finance.equals("1")){
                    //通过Order_id 请求接口换取签约地址.
                    getContractAddress();
                }else {
                    Intent intent = new Intent();
                    // Tells listeners of "com.MineFragment" to refresh before returning to
                    // MainActivity.
                    intent.setAction("com.MineFragment");
                    intent.putExtra("update", "update");
                    sendBroadcast(intent);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
            case R.id.btn_submit2:
                // Without an Order_id this button does nothing.
                if (!TextUtils.isEmpty(Order_id)){
                    Bundle bundle=new Bundle();
                    bundle.putString("order_id",Order_id);
                    bundle.putString("TagPage", "0");
                    Intent       intent=new Intent();
                    sendBroadcast(new Intent("com.bradano.AddOrder"));
                    intent.setAction("com.bradano.order_list.updata");
                    sendBroadcast(intent);

                    openActivity(MyOrderActivity.class,bundle);
                    finish();
                }

                break;
        }
    }

    /**
     * Exchanges Order_id for a contract URL. A web page opens, and this page closes, only when a
     * non-empty URL comes back. Errors and parse failures leave the user here with no message.
     */
    private void getContractAddress() {
        new PersonalInformationActionImpl(this).UserAutologin(BaseApplication.user_id, Order_id, "", new ActionCallbackListener() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    if (obj != null) {
                        UserAutologinBean userAutologinBean = StringRequest.getBean(obj.toString(), new TypeToken<UserAutologinBean>() {
                        });
                        if (userAutologinBean != null && userAutologinBean.getData() != null) {
                            if (!TextUtils.isEmpty(userAutologinBean.getData().getUrl())) {
                                String  url = userAutologinBean.getData().getUrl();
                                // 跳转到web页面显示。
                                Intent intent=new Intent(PaymentSucceedActivity.this, UrlWebViewActivity.class);
                                intent.putExtra("title","融资申请");
                                intent.putExtra("url",url);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
    @Override
     protected void onDestroy() {
        super.onDestroy();
    }


}

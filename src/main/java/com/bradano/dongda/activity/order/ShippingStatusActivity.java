/*
 * Shows the shipping status of one parcel. The carrier and tracking number come in the bundle and
 * are sent in a single request. The reply fills three text fields and a vertical timeline list.
 * init finds the views, creates the order API and starts the load; loadData opens the loading
 * dialog, and each of the three listener callbacks closes it.
 */
package com.bradano.dongda.activity.order;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.bean.ShippingBean;
import com.bradano.action.impl.OrderActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.ShippingTimeLineRVAdapter;
import com.bradano.httpapi.http.RequestBean;

/**
 * 物流状态
 */
public class ShippingStatusActivity extends BaseActivity {
    TextView tvShippingStatusHint;
    TextView tvShippingStatus;
    TextView tvShippingSnHint;
    TextView tvShippingSn;
    TextView tvShippingCompanyHint;
    TextView tvShippingCompany;
    TextView tvServicePhoneHint;
    TextView tvServicePhone;
    RecyclerView rv;

    /**
     * Last response received; replaced on each successful load.
     */
    ShippingBean shippingBean;

    OrderActionImpl orderAction;
    /**
     * Carrier and tracking values read from the bundle and passed as they are to getKuaiDi.
     */
    String typeCom;
    String typeNu;
    private ShippingTimeLineRVAdapter adapter;

    @Override
    public String setTopTitle() {
        return getString(R.string.ShippingStatus);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_shipping_status;
    }

    @Override
    public void init() {
        tvShippingStatusHint = (TextView) findViewById(R.id.tv_shipping_status_hint);
        tvShippingStatus = (TextView) findViewById(R.id.tv_shipping_status);
        tvShippingSnHint = (TextView) findViewById(R.id.tv_shipping_sn_hint);
        tvShippingSn = (TextView) findViewById(R.id.tv_shipping_sn);
        tvShippingCompanyHint = (TextView) findViewById(R.id.tv_shipping_company_hint);
        tvShippingCompany = (TextView) findViewById(R.id.tv_shipping_company);
        tvServicePhoneHint = (TextView) findViewById(R.id.tv_service_phone_hint);
        tvServicePhone = (TextView) findViewById(R.id.tv_service_phone);
        rv = (RecyclerView) findViewById(R.id.rv);

        orderAction = new OrderActionImpl(this);
        if (bundle != null) {
            typeCom = bundle.getString("typeCom");
            typeNu = bundle.getString("typeNu");
            // Loading starts only when a bundle supplied the two values.
            loadAagin();
            loadData();
        }
    }

    public void initView() {

    }

    @Override
    public void loadData() {
        onDialogStart();
        // getKuaiDi returns the request object, and the listener is attached to it afterwards.
        orderAction.getKuaiDi(typeCom, typeNu)
                .setiRequestListener(new RequestBean.IRequestListener() {
                    @Override
                    public void onSuccess(String action, Object data) {

                        try {
                            shippingBean = (ShippingBean) data;
                            // The timeline adapter is built from the response before the text
                            // fields are filled, so each reload creates a fresh adapter.
                            initParams(shippingBean);
                            tvShippingStatus.setText(shippingBean.getState());
                            tvShippingSn.setText(shippingBean.getNu());
                            tvShippingCompany.setText(shippingBean.getCom());
                            // onDialogEnd is last in the try block, so it runs only if every step
                            // above succeeded.
                            onDialogEnd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorEvent) {
                        // Error messages are shown to the user as a toast; onFailure closes the
                        // dialog without a message.
                        ToastUtil.showToast(activity, errorEvent);
                        onDialogEnd();
                    }

                    @Override
                    public void onFailure(int error, String errorEvent) {
                        onDialogEnd();
                    }
                });

    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Builds a new adapter over the response's data list on every call and turns off nested
     * scrolling for the list.
     */
    private void initParams(ShippingBean shippingBean) {
        adapter = new ShippingTimeLineRVAdapter(this, R.layout.item_shipping_time_line, shippingBean.getData());
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }
}

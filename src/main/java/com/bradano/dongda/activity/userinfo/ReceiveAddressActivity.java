/*
 * Shows the user's saved receive addresses in a RecyclerView and handles the row actions from
 * ReceiveAddressRVAdapter. Edit opens EditReceiveAddressActivity in mode "1" and the add button
 * opens it in mode "2"; delete and set-default call MineInfoActionImpl. LoadData fetches the list
 * and rebuilds the adapter on create, after set-default succeeds, and when the editor returns
 * RequestCode_UpdataInfo. When started with type "1", a tapped row is handed back to the caller. A
 * single loading dialog is shared by all requests, shown before each call and dismissed from its
 * callbacks.
 */
package com.bradano.dongda.activity.userinfo;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.AddressListBean;
import com.bradano.action.bean.DefaultAddressBean;
import com.bradano.action.impl.MineInfoActionImpl;
import com.bradano.common.base.ActivityManager;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.LoadingDialog;
import com.bradano.dongda.R;
import com.bradano.dongda.uitls.AppConfig;
import com.bradano.dongda.ybq.adapter.ReceiveAddressRVAdapter;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalLLRVDecoration;
import com.bradano.httpapi.http.HttpUtil;

import java.util.List;

public class ReceiveAddressActivity extends AppCompatActivity implements ReceiveAddressRVAdapter.OnActionCallback, View.OnClickListener {

    protected ImageView iv_back;
    protected TextView tvTitle;
    protected RecyclerView rv;
    protected Button btn_add_receive_address;

    private MineInfoActionImpl mineInfoAction;
    private ReceiveAddressRVAdapter rvAdpater;
    private List<AddressListBean.DataBean.ListBean> listBeen;
    private String type;
    public LoadingDialog loading_dialog = null;

    /**
     * Creates the dialog on first use and reuses it afterwards, so overlapping requests show and
     * dismiss the same instance.
     */
    public void onDialogStart() {
        try {
            if (loading_dialog == null)
                loading_dialog = new LoadingDialog(this);
            if (loading_dialog != null) {
                loading_dialog.setText(getString(R.string.dialog_loading));
                loading_dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onDialogEnd() {
        try {
            if (loading_dialog != null)
                loading_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tags every request; onDestroy cancels with the same simple class name, so the two must stay
     * equal.
     */
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancels pending requests carrying this screen's tag, then unregisters the activity
            // from ActivityManager.
            HttpUtil.getInstance().cancelPendingRequests(getClass().getSimpleName());
            ActivityManager.getInstance().RemoveActivity(this);
            setContentView(R.layout.text_no_content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onDialogEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_receive_address);
        initView();
        // Dialog is shown before the fetch; LoadData's success or error callback dismisses it.
        onDialogStart();
        LoadData();
    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        btn_add_receive_address = (Button) findViewById(R.id.btn_add_receive_address);
        btn_add_receive_address.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.receive_address));
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_back.setColorFilter(ContextCompat.getColor(this, R.color.white));
        // "1" means the caller wants an address picked and returned rather than just managed.
        type = getIntent().getStringExtra("type");
    }

    public void LoadData() {

        // A new MineInfoActionImpl is made on every load; delete and set-default use the one made
        // last, so a load must have run first.
        mineInfoAction = new MineInfoActionImpl(this, BaseApplication.user_id);
        mineInfoAction.act_rec_address(TAG, new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    onDialogEnd();
                    AddressListBean addressListBean = (AddressListBean) data;
                    AddressListBean.DataBean dataBean = addressListBean.getData();
                    listBeen = dataBean.getList();
                    // A null or empty list skips the rebuild, leaving whatever the RecyclerView
                    // showed before.
                    if (listBeen != null && listBeen.size() > 0) {
                        rv.setLayoutManager(new LinearLayoutManager(ReceiveAddressActivity.this, RecyclerView.VERTICAL, false));
                        // reloads must not stack another divider on top of the existing one
                        if (rv.getItemDecorationCount() == 0) {
                            rv.addItemDecoration(new NormalLLRVDecoration(getResources().
                                    getDimensionPixelSize(R.dimen.spacing_normal), new ColorDrawable(ContextCompat.getColor(ReceiveAddressActivity.this, R.color.grey_f6))));
                        }
                        // The adapter receives listBeen itself, and the row callbacks below index
                        // listBeen by the position the adapter reports.
                        rvAdpater = new ReceiveAddressRVAdapter(ReceiveAddressActivity.this, R.layout.item_receive_address, listBeen, ReceiveAddressActivity.this);
                        rv.setAdapter(rvAdpater);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(ReceiveAddressActivity.this, errorMsg);
                onDialogEnd();
            }
        });

    }

    @Override
    public void onEditClick(int position) {
        Intent intent = new Intent(this, EditReceiveAddressActivity.class);
        Bundle bundle = new Bundle();
        // Keys match what EditReceiveAddressActivity.init reads in mode "1".
        bundle.putString("province", listBeen.get(position).getProvince_name());
        bundle.putString("province_id", listBeen.get(position).getProvince());
        bundle.putString("city", listBeen.get(position).getCity_name());
        bundle.putString("city_id", listBeen.get(position).getCity());
        bundle.putString("district", listBeen.get(position).getDistrict_name());
        bundle.putString("district_id", listBeen.get(position).getDistrict());
        bundle.putString("address_id", listBeen.get(position).getAddress_id());
        bundle.putString("address", listBeen.get(position).getAddress());
        bundle.putString("consignee", listBeen.get(position).getConsignee());
        bundle.putString("mobile", listBeen.get(position).getMobile());
        bundle.putString("is_default", listBeen.get(position).getIs_default());
        intent.putExtra("type", "1");
        intent.putExtras(bundle);
        // The editor sets RequestCode_UpdataInfo as its result code after a successful save, which
        // onActivityResult turns into a reload.
        startActivityForResult(intent, AppConfig.RequestCode_UpdataInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checks the result code, not the request code, so any child returning
        // RequestCode_UpdataInfo triggers a reload.
        if (resultCode == AppConfig.RequestCode_UpdataInfo) {
            LoadData();
        }
    }

    @Override
    public void onDeleteClick(final int position) {
        onDialogStart();
        // position is fixed at click time; on success only the adapter row is removed, with no
        // reload from the server.
        mineInfoAction.act_delete_address(listBeen.get(position).getAddress_id(), TAG, new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                rvAdpater.removeItem(position);
                onDialogEnd();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(ReceiveAddressActivity.this, errorMsg);
                onDialogEnd();
            }
        });
    }

    @Override
    public void onIsDefaultClick(int position) {
        onDialogStart();
        mineInfoAction.act_is_default(listBeen.get(position).getAddress_id(), TAG, new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                // On success the dialog stays up; the LoadData call dismisses it when the
                // refreshed list arrives or fails.
                try {
                    DefaultAddressBean defaultAddressBean = (DefaultAddressBean) data;
                    String msg = defaultAddressBean.getMessage();
                    ToastUtil.showToast(ReceiveAddressActivity.this, msg);
                    LoadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(ReceiveAddressActivity.this, errorMsg);
                onDialogEnd();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Only in pick mode; otherwise a row tap does nothing here.
        if ("1".equals(type)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("name", listBeen.get(position).getConsignee());
            bundle.putString("phone", listBeen.get(position).getMobile());
            // The short address name goes back under "address_detail", with the address id, under
            // result code RequestCode_UpdataAddress.
            bundle.putString("address_detail", listBeen.get(position).getAddress_short_name());
            bundle.putString("address_id", listBeen.get(position).getAddress_id());
            intent.putExtras(bundle);
            setResult(AppConfig.RequestCode_UpdataAddress, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_add_receive_address:
                Intent intent = new Intent(this, EditReceiveAddressActivity.class);
                // Mode "2" opens an empty editor with no address_id; a successful save returns
                // RequestCode_UpdataInfo and triggers a reload.
                intent.putExtra("type", "2");
                startActivityForResult(intent, AppConfig.RequestCode_UpdataInfo);
                break;
            default:
                break;
        }
    }
}

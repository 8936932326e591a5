/*
 * Lets the user add or edit one receive address (name, mobile, a province, city and district
 * picked from popups, detail text and a default flag) and submits it through MineInfoActionImpl.
 * loadData fetches the region tree once into listBeen. Opening a level's row turns the current
 * bean list into id/name maps for a TuanListWindow_hx popup. Two callbacks handle a pick:
 * callSelect takes the position and narrows cityBeanList or districtBeanList to the chosen node's
 * children, and the handler takes the id and name for the fields. The shared type field tells both
 * callbacks which level is open, so it is set just before each popup is shown.
 */
package com.bradano.dongda.activity.userinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.AddAddressBean;
import com.bradano.action.bean.DistrictReceiveBean;
import com.bradano.action.impl.MineInfoActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.EditTextView;
import com.bradano.common.weiget.popwindow.TuanListWindow_hx;
import com.bradano.dongda.R;
import com.bradano.dongda.uitls.AppConfig;
import com.bradano.dongda.uitls.RegularlyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditReceiveAddressActivity extends BaseActivity implements TuanListWindow_hx.CallSelect {

    EditTextView etName;
    EditTextView etPhone;
    TextView tvProvince;
    LinearLayout llProvince;
    TextView tvCity;
    LinearLayout llCity;
    TextView tvDistrict;
    LinearLayout llDistrict;
    EditTextView etDetailAddress;
    CheckBox cbDefault;
    ConstraintLayout clDefault;
    Button btnConfirm;

    /**
     * Set just before each popup opens and read by both handler and callSelect; a value outside 1
     * to 3 makes both ignore a pick.
     */
    private int type = 1;//1省,2市,3区
    /**
     * Sent as the string "1" or "0"; seeded from the intent in edit mode and then flipped by the
     * checkbox click.
     */
    private String is_default = "0";
    private MineInfoActionImpl mineInfoAction;
    /**
     * Popup rows as maps with "id" and "name" keys, rebuilt on every row click from the bean lists
     * below.
     */
    private List<Map<String, String>> citylist = new ArrayList<>();
    private List<Map<String, String>> provicelist = new ArrayList<>();
    private List<Map<String, String>> districlist = new ArrayList<>();
    /**
     * Whole province tree from loadData; each province holds its cities and each city holds its
     * districts.
     */
    private List<DistrictReceiveBean.DataBean.ListBean> listBeen = new ArrayList<>();
    /**
     * Children of the province last picked here, replaced by callSelect; empty until a province is
     * picked on this screen, even in edit mode.
     */
    private List<DistrictReceiveBean.DataBean.ListBean.CityBean> cityBeanList = new ArrayList<>();
    private List<DistrictReceiveBean.DataBean.ListBean.CityBean.DistrictBean> districtBeanList = new ArrayList<>();
    /**
     * Ids passed to act_edit_address; address_id stays null in add mode, and the region ids come
     * from the extras until a popup pick replaces them.
     */
    private String address_id, provinceId, cityId, districtId;
    private String province, city, district, address;
    /**
     * "1" edits an existing address and "2" adds a new one, taken from the intent extra "type".
     */
    private String toType;
    /**
     * Receives the popup's pick as what == 1 with "id" and "name" in the data. Picking a higher
     * level blanks the lower levels' text and ids, so a city from the old province is not shown
     * or sent under the new one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                if (type == 1) {
                    provinceId = bundle.getString("id");
                    tvProvince.setText(bundle.getString("name"));
                    tvCity.setText("");
                    tvDistrict.setText("");
                    cityId = districtId = null;
                }
                if (type == 2) {
                    cityId = bundle.getString("id");
                    tvCity.setText(bundle.getString("name"));
                    tvDistrict.setText("");
                    districtId = null;
                }
                if (type == 3) {
                    districtId = bundle.getString("id");
                    tvDistrict.setText(bundle.getString("name"));
                }
            }
        }
    };


    @Override
    public String setTopTitle() {
        // init also branches on toType, so this read must have happened before init runs. A value
        // other than "1" or "2" leaves the title null.
        toType = getIntent().getStringExtra("type");
        String title = null;

        if (toType.equals("1")) {
            title = getResources().getString(R.string.edit_address);
        }
        if (toType.equals("2")) {
            title = getResources().getString(R.string.add_receive_address);
        }

        return title;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_edit_receive_address;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return null;
    }

    @Override
    public void init() {
        etName = (EditTextView) findViewById(R.id.et_name);
        etPhone = (EditTextView) findViewById(R.id.et_phone);
        tvProvince = (TextView) findViewById(R.id.tv_province);
        llProvince = (LinearLayout) findViewById(R.id.ll_province);
        tvCity = (TextView) findViewById(R.id.tv_city);
        llCity = (LinearLayout) findViewById(R.id.ll_city);
        tvDistrict = (TextView) findViewById(R.id.tv_district);
        llDistrict = (LinearLayout) findViewById(R.id.ll_district);
        etDetailAddress = (EditTextView) findViewById(R.id.et_detail_address);
        cbDefault = (CheckBox) findViewById(R.id.cb_default);
        clDefault = (ConstraintLayout) findViewById(R.id.cl_default);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        cbDefault.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        llProvince.setOnClickListener(this);
        llCity.setOnClickListener(this);
        llDistrict.setOnClickListener(this);
        loadAagin();
        mineInfoAction = new MineInfoActionImpl(this, BaseApplication.user_id);
        // Edit mode prefills from the extras under the same keys
        // ReceiveAddressActivity.onEditClick writes; the ids are kept so an untouched region is
        // resent unchanged.
        if (toType.equals("1")) {
            Bundle bundle = getIntent().getExtras();
            address_id = bundle.getString("address_id");
            province = bundle.getString("province");
            provinceId = bundle.getString("province_id");
            city = bundle.getString("city");
            cityId = bundle.getString("city_id");
            district = bundle.getString("district");
            districtId = bundle.getString("district_id");
            address = bundle.getString("address");
            tvProvince.setText(province);
            tvCity.setText(city);
            tvDistrict.setText(district);
            etDetailAddress.setText(address);
            etName.setText(bundle.getString("consignee"));
            etPhone.setText(bundle.getString("mobile"));
            // Anything other than "1", including a missing extra, becomes "0", so the flag only
            // ever holds "1" or "0".
            is_default = "1".equals(bundle.getString("is_default")) ? "1" : "0";
            cbDefault.setChecked(is_default.equals("1"));
        }

        loadData();
    }

    @Override
    public void loadData() {
        // On error or a payload that fails the cast, listBeen keeps its earlier value (empty at
        // first), so the province popup would list nothing.
        mineInfoAction.act_get_district(TAG, new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    DistrictReceiveBean districtReceiveBean = (DistrictReceiveBean) data;
                    DistrictReceiveBean.DataBean dataBean = districtReceiveBean.getData();
                    listBeen = dataBean.getList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_default:
                // Runs after the click has already toggled the box, so isChecked gives the new
                // state.
                if (cbDefault.isChecked()) {
                    is_default = "1";
                } else {
                    is_default = "0";
                }
                break;
            case R.id.btn_confirm:
                String detailaddress = etDetailAddress.getText().toString().trim();
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                RegularlyUtils regularlyUtils = new RegularlyUtils(this);
                // Chain of checks: consignee not blank, phone passing isMobile, detail not blank.
                // The request goes out only when isPass returns true.
                if (regularlyUtils.isNull(etName, getResources().getString(R.string.consignee)).
                        isMobile(etPhone).isNull(etDetailAddress, getResources().getString(R.string.input_detail_address)).isPass()) {
                    onDialogStart();
                    // One call serves both modes; in add mode address_id is null. The dialog stays
                    // up until one of the callbacks dismisses it.
                    mineInfoAction.act_edit_address(address_id, provinceId, cityId, districtId, detailaddress, name, phone,
                            is_default, TAG, new ActionCallbackListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    try {
                                        onDialogEnd();
                                        AddAddressBean addAddressBean = (AddAddressBean) data;
                                        String msg = addAddressBean.getMessage();
                                        showToast(EditReceiveAddressActivity.this, msg);
                                        // ReceiveAddressActivity reloads its list when it receives
                                        // this value as the result code.
                                        setResult(AppConfig.RequestCode_UpdataInfo);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(String errorMsg) {
                                    showToast(EditReceiveAddressActivity.this, errorMsg);
                                    onDialogEnd();
                                }
                            });
                }
                break;

            case R.id.ll_province:
                // Rows follow listBeen order, so the position later passed to callSelect indexes
                // the same province in listBeen.
                provicelist.clear();
                for (int i = 0; i < listBeen.size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", listBeen.get(i).getRegion_id());
                    map.put("name", listBeen.get(i).getRegion_name());
                    provicelist.add(map);
                }
                type = 1;
                TuanListWindow_hx provinceWindow = new TuanListWindow_hx(this, provicelist, handler, v.getWidth(), BaseApplication.screenHeight / 2);
                provinceWindow.showAsDropDown(v);
                break;

            case R.id.ll_city:
                citylist.clear();
                for (int i = 0; i < cityBeanList.size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", cityBeanList.get(i).getRegion_id());
                    map.put("name", cityBeanList.get(i).getRegion_name());
                    citylist.add(map);
                }
                // Needs the province popup to have been built on this screen and a province name
                // showing. In edit mode the prefilled name alone fails this, because provicelist
                // starts empty.
                if (provicelist.size() == 0 || tvProvince.getText().equals("")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.select_province));
                    return;
                }
                type = 2;
                TuanListWindow_hx cityWindow = new TuanListWindow_hx(this, citylist, handler, v.getWidth(), BaseApplication.screenHeight / 2);
                cityWindow.showAsDropDown(v);
                break;

            case R.id.ll_district:
                districlist.clear();
                for (int i = 0; i < districtBeanList.size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", districtBeanList.get(i).getRegion_id());
                    map.put("name", districtBeanList.get(i).getRegion_name());
                    districlist.add(map);
                }
                // The district popup needs both levels above: the province check as for cities,
                // plus a city list built when the city popup last opened.
                if (provicelist.size() == 0 || tvProvince.getText().equals("")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.select_province));
                    return;
                }

                if (citylist.size() == 0 || tvCity.getText().equals("")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.select_city));
                    return;
                }
                type = 3;
                TuanListWindow_hx districtWindow = new TuanListWindow_hx(this, districlist, handler, v.getWidth(), BaseApplication.screenHeight / 2);
                districtWindow.showAsDropDown(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void callSelect(int position) {
        // position indexes the same order the popup maps were built in. For example, picking the
        // third province sets cityBeanList to that province's cities. A type 3 pick has no
        // children, so nothing changes.
        if (type == 1) {
            cityBeanList = listBeen.get(position).getCity();
        } else if (type == 2) {
            districtBeanList = cityBeanList.get(position).getDistrict();
        }
    }
}

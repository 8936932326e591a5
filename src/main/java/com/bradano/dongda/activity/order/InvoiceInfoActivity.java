/*
 * Edits the user's saved invoice details. loadData fetches them with getUserinv and fills the
 * form, and the invoice-type radio group keeps inv_type in step with the checked button. The
 * right-hand title button submits. When the launching bundle carries type "1", submit validates
 * the form for inv_type "1", returns the values to the caller as extras, saves them through
 * SubmitDataSilently and finishes. Otherwise SubmitData saves them with a loading dialog and a
 * toast, and the screen stays open. Both save paths post a "mine_refresh" event on success.
 */
package com.bradano.dongda.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.UserInvBean;
import com.bradano.action.impl.MineInfoActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.EditTextView;
import com.bradano.dongda.R;
import com.bradano.dongda.uitls.AppConfig;
import com.bradano.dongda.uitls.Event;
import com.bradano.dongda.uitls.EventBusUtil;

public class InvoiceInfoActivity extends BaseActivity {

    protected RadioButton rbPaperInvoice;
    protected RadioButton rbZengzhishuiInvoice;
    protected RadioGroup rgInvoiceType;
    protected ImageView ivHorLine0;
    protected RadioButton rbPersonal;
    protected RadioButton rbOrganization;
    protected RadioGroup rgInvoiceTitle;
    protected EditTextView etName;
    protected EditTextView etIaxpayerId;
    protected EditTextView etRegisteredAddress;
    protected EditTextView etRegisteredTelephone;
    protected EditTextView etBankName;
    protected EditTextView etBankAccount;
    protected EditTextView etInvoiceContent;


    private MineInfoActionImpl mineInfoAction;
    /**
     * Invoice type code sent with every save: "0" for the paper button, "1" for the other button,
     * "-1" when getInvoiceType finds neither checked. It starts at "0" and is overwritten by the
     * server value in loadData and by each radio change.
     */
    private String inv_type = "0";
    private String inv_payee_type;
    private String inv_company_name;
    private String inv_taxpayer_id;
    private String inv_registration_address;
    private String inv_registration_phone;
    private String inv_deposit_bank;
    private String inv_bank_account;
    private String inv_content;

    /**
     * Holds the company name last loaded from the server. SubmitData uses it only to choose the
     * toast: the add-success text when it is empty, the edit-success text otherwise.
     */
    private String IdentificationName;

    /**
     * Screen mode taken from the launching bundle; only "1" selects the return-to-caller submit
     * path, and any other value or none at all selects SubmitData.
     */
    private String type;

    @Override
    public int setLayout() {
        return R.layout.activity_invoice_info;
    }

    @Override
    public String setTopTitle() {
        return "开票信息";
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void init() {
        if (bundle!=null&&!TextUtils.isEmpty(bundle.getString("type"))){
            type = bundle.getString("type");
        }
        loadAagin();
        initView();
        initParams();
        // mineInfoAction is created just before loadData, which calls through it. initParams has
        // already registered the radio listener by the time the response checks a button.
        mineInfoAction = new MineInfoActionImpl(this, BaseApplication.user_id);
        loadData();
    }

    @Override
    public void loadData() {
        onDialogStart();
        mineInfoAction.getUserinv(BaseApplication.user_id, new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                onDialogEnd();
                try {
                    UserInvBean userInvBean=(UserInvBean)data;
                    // Each field is written only when the server value is non-empty, so a blank
                    // value leaves the field as it was instead of clearing it. A null getData()
                    // skips everything, and any exception in the cast or the getters is caught and
                    // printed.
                    if (userInvBean.getData()!=null){
                        if (!TextUtils.isEmpty(userInvBean.getData().getInv_company_name())){
                            etName.setText(userInvBean.getData().getInv_company_name());
                            IdentificationName =userInvBean.getData().getInv_company_name();
                        }
                        if (!TextUtils.isEmpty(userInvBean.getData().getInv_taxpayer_id())){
                            etIaxpayerId.setText(userInvBean.getData().getInv_taxpayer_id());
                        }
                        if (!TextUtils.isEmpty(userInvBean.getData().getInv_deposit_bank())){
                            etBankName.setText(userInvBean.getData().getInv_deposit_bank());
                        }
                        if (!TextUtils.isEmpty(userInvBean.getData().getInv_bank_account())){
                            etBankAccount.setText(userInvBean.getData().getInv_bank_account());
                        }
                        if (!TextUtils.isEmpty(userInvBean.getData().getInv_registration_address())){
                            etRegisteredAddress.setText(userInvBean.getData().getInv_registration_address());
                        }

                        if (!TextUtils.isEmpty(userInvBean.getData().getInv_registration_phone())){
                            etRegisteredTelephone.setText(userInvBean.getData().getInv_registration_phone());
                        }
                        if (!TextUtils.isEmpty(userInvBean.getData().getInv_content())){
                            etInvoiceContent.setText(userInvBean.getData().getInv_content());
                        }
                        // Only "0" and "1" check a button. Checking a button inside rgInvoiceType
                        // also runs the listener from initParams, which restyles the two buttons;
                        // the direct getInvoiceType call then derives inv_type again from the
                        // checked button. Any other non-empty value, such as "2", is kept in
                        // inv_type as received, and no button changes.
                        if (!TextUtils.isEmpty(userInvBean.getData().getInv_type())){
                            inv_type = userInvBean.getData().getInv_type();
                            if (inv_type.equals("0")){
                                rbPaperInvoice.setChecked(true);
                                rbZengzhishuiInvoice.setChecked(false);
                                getInvoiceType();
                            }else if (inv_type.equals("1")){
                                rbPaperInvoice.setChecked(false);
                                rbZengzhishuiInvoice.setChecked(true);
                                getInvoiceType();
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorEvent) {
                // On error only the dialog ends; the form is left as laid out and inv_type stays
                // at its default.
                onDialogEnd();
            }
        });
    }

    private void initView() {

        rbPaperInvoice = (RadioButton) findViewById(R.id.rb_paper_invoice);
        rbZengzhishuiInvoice = (RadioButton) findViewById(R.id.rb_zengzhishui_invoice);
        rgInvoiceType = (RadioGroup) findViewById(R.id.rg_invoice_type);
        ivHorLine0 = (ImageView) findViewById(R.id.iv_hor_line_0);
        rbPersonal = (RadioButton) findViewById(R.id.rb_personal);
        rbOrganization = (RadioButton) findViewById(R.id.rb_organization);
        rgInvoiceTitle = (RadioGroup) findViewById(R.id.rg_invoice_title);
        etName = (EditTextView) findViewById(R.id.et_name);
        etIaxpayerId = (EditTextView) findViewById(R.id.et_iaxpayer_id);
        etRegisteredAddress = (EditTextView) findViewById(R.id.et_registered_address);
        etRegisteredTelephone = (EditTextView) findViewById(R.id.et_registered_telephone);
        etBankName = (EditTextView) findViewById(R.id.et_bank_name);
        etBankAccount = (EditTextView) findViewById(R.id.et_bank_account);
        ivHorLine0 = (ImageView) findViewById(R.id.iv_hor_line_0);
        etInvoiceContent = (EditTextView) findViewById(R.id.et_invoice_content);

        getRight_title().setText("提交");
        getRight_title().setVisibility(View.VISIBLE);
        getRight_title().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//提交数据到上一个页面
                if (!TextUtils.isEmpty(type)&&type.equals("1")) {
                    // The six required-field checks apply only in caller mode with inv_type "1";
                    // with "0" any field may be blank. The checks run in order and stop at the
                    // first field that is blank after trimming, showing that field's hint as a
                    // toast. Example: the name is filled but the taxpayer id is empty, so the
                    // taxpayer-id hint shows and nothing is returned or saved.
                    if (!TextUtils.isEmpty(inv_type)&&inv_type.equals("1")){
                        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                            ToastUtil.showToast(activity, getString(R.string.unit_name_hint));
                            return;
                        }
                        if (TextUtils.isEmpty(etIaxpayerId.getText().toString().trim())) {
                            ToastUtil.showToast(activity, getString(R.string.iaxpayer_id_hint));
                            return;
                        }
                        if (TextUtils.isEmpty(etRegisteredAddress.getText().toString().trim())) {
                            ToastUtil.showToast(activity, getString(R.string.registered_address_hint));
                            return;
                        }
                        if (TextUtils.isEmpty(etRegisteredTelephone.getText().toString().trim())) {
                            ToastUtil.showToast(activity, getString(R.string.registered_telephone_hint));
                            return;
                        }
                        if (TextUtils.isEmpty(etBankName.getText().toString().trim())) {
                            ToastUtil.showToast(activity, getString(R.string.bank_name_hint));
                            return;
                        }
                        if (TextUtils.isEmpty(etBankAccount.getText().toString().trim())) {
                            ToastUtil.showToast(activity, getString(R.string.bank_account_hint));
                            return;
                        }
                    }


                    // inv_payee_type and inv_payee are fixed to "unit" here, whichever button in
                    // the title radio group is checked.
                    Bundle bundle = new Bundle();
                    bundle.putString("inv_payee_type", "unit");
                    bundle.putString("inv_type", inv_type);
                    bundle.putString("inv_payee", "unit");
                    // In the returned bundle only the name and taxpayer id are trimmed.
                    // SubmitDataSilently trims everything but the content, so the two copies can differ
                    // by surrounding whitespace.
                    bundle.putString("inv_company_name", etName.getText().toString().trim());
                    bundle.putString("inv_taxpayer_id", etIaxpayerId.getText().toString().trim());
                    bundle.putString("inv_bank_account", etBankAccount.getText().toString());
                    bundle.putString("inv_registration_address", etRegisteredAddress.getText().toString());
                    bundle.putString("inv_registration_phone", etRegisteredTelephone.getText().toString());
                    bundle.putString("inv_deposit_bank", etBankName.getText().toString());
                    bundle.putString("inv_content", etInvoiceContent.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // The result is set before finish(). SubmitDataSilently is not awaited, so its
                    // callbacks can run after the activity has finished.
                    setResult(AppConfig.RequestCode_UpdataInfo, intent);
                    SubmitDataSilently();
                    finish();
                } else {
                    // This path does no field validation and does not finish the activity; the
                    // user stays on the form after the toast.
                    SubmitData();//提交到服务器
                }
            }
        });
    }

    private void initParams() {
        rgInvoiceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Each change first resets both buttons to the grey-bordered style and base text
                // color. It then gives the newly checked button, looked up by the id the group
                // passes, the red border and red text, so only the checked button is highlighted.
                rbPaperInvoice.setBackgroundResource(R.drawable.white_background_grey75_border_2r);
                rbPaperInvoice.setTextColor(ContextCompat.getColor(InvoiceInfoActivity.this, R.color.baseTextColor));
                rbZengzhishuiInvoice.setBackgroundResource(R.drawable.white_background_grey75_border_2r);
                rbZengzhishuiInvoice.setTextColor(ContextCompat.getColor(InvoiceInfoActivity.this, R.color.baseTextColor));
                ((RadioButton) findViewById(id)).setBackgroundResource(R.drawable.white_background_redc0_border_2r);
                ((RadioButton) findViewById(id)).setTextColor(ContextCompat.getColor(InvoiceInfoActivity.this, R.color.red_c0));
                // Keeps inv_type in step with the new selection.
                getInvoiceType();
            }
        });



    }

    /**
     * Reads the group's checked id and maps it both to a string code stored in inv_type and to the
     * returned int: paper gives "0" and 0, the other button "1" and 1, and no match "-1" and -1.
     * The callers shown use only the inv_type side effect.
     */
    private int getInvoiceType() {
        int id = rgInvoiceType.getCheckedRadioButtonId();
        if (id == rbPaperInvoice.getId())
        {
            inv_type = "0";
            return 0;
        }
        if (id == rbZengzhishuiInvoice.getId())
        {
            inv_type = "1";
            return 1;
        }
        inv_type = "-1";
        return -1;
    }

    //提交数据
    private void SubmitData() {
        // Every value except the content is trimmed and stored in the matching inv_ field before
        // the request. inv_type is sent as the radio group last set it.
        inv_taxpayer_id = etIaxpayerId.getText().toString().trim();
        inv_registration_address = etRegisteredAddress.getText().toString().trim();
        inv_registration_phone = etRegisteredTelephone.getText().toString().trim();
        inv_deposit_bank = etBankName.getText().toString().trim();
        inv_company_name = etName.getText().toString().trim();
        inv_bank_account = etBankAccount.getText().toString().trim();
        inv_content = etInvoiceContent.getText().toString();
        onDialogStart();
        mineInfoAction.act_insert_inv(BaseApplication.user_id, inv_bank_account, inv_company_name, inv_content,
                inv_deposit_bank, inv_registration_address, inv_registration_phone, inv_taxpayer_id, inv_type,new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success the refresh event is sent before the dialog ends, and the
                        // toast wording depends on whether loadData found a saved company name.
                        Event<Object> event=new Event<>("mine_refresh","");
                        EventBusUtil.sendEvent(event);
                        onDialogEnd();
                        if (TextUtils.isEmpty(IdentificationName)){
                            ToastUtil.showToast(activity,"添加成功");
                        }else {
                            ToastUtil.showToast(activity,"修改成功");
                        }
                    }

                    @Override
                    public void onError(String errorEvent) {
                        // On failure the error text from the callback is shown as a toast, and the
                        // form stays filled so the user can try again.
                        onDialogEnd();
                        ToastUtil.showToast(activity, errorEvent);
                    }
                });
    }
    /**
     * Sends the same request as SubmitData but opens no loading dialog and shows no success toast,
     * so success shows only through the mine_refresh event. A failure calls onDialogEnd and toasts
     * the error text.
     */
    private void SubmitDataSilently() {
        inv_taxpayer_id = etIaxpayerId.getText().toString().trim();
        inv_registration_address = etRegisteredAddress.getText().toString().trim();
        inv_registration_phone = etRegisteredTelephone.getText().toString().trim();
        inv_deposit_bank = etBankName.getText().toString().trim();
        inv_company_name = etName.getText().toString().trim();
        inv_bank_account = etBankAccount.getText().toString().trim();
        inv_content = etInvoiceContent.getText().toString();
        mineInfoAction.act_insert_inv(BaseApplication.user_id, inv_bank_account, inv_company_name, inv_content,
                inv_deposit_bank, inv_registration_address, inv_registration_phone, inv_taxpayer_id, inv_type,new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        Event<Object> event=new Event<>("mine_refresh","");
                        EventBusUtil.sendEvent(event);
                    }

                    @Override
                    public void onError(String errorEvent) {
                        onDialogEnd();
                        ToastUtil.showToast(activity, errorEvent);
                    }
                });
    }
}

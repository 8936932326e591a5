/*
 * Withdrawal screen. It shows the balance passed in the "Balance" extra, fills in the user's
 * default bank card through getBankDefault, and lets the user pick another card through
 * BankListActivity. When the user commits, it checks the card and amount and calls applyCash.
 * card_id is the state that ties these steps together: loadData and onActivityResult write it, and
 * the commit branch of onClick reads it. A successful withdrawal sets a result for the caller and
 * closes the screen.
 */
package com.bradano.dongda.activity.balance;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.GetBankDefault;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.mine.BankListActivity;
import com.bradano.dongda.uitls.AppConfig;

public class Balance_GetCashActivity extends BaseActivity implements View.OnClickListener {
    ImageView imgTypeIcon;
    TextView tvTypeName;
    View typeLineView;
    TextView tvMyMoney;
    LinearLayout linearLayout2;
    TextInputEditText etMoney;
    LinearLayout linearLayout3;
    Button btnCommit;
    private PersonalInformationActionImpl personalInformationAction;
    private String balance;
    /**
     * Id of the selected card. It stays null until the default-card response has a bank name or
     * BankListActivity returns a card, and it goes back to null when the returned name is empty;
     * commit is refused while it is null.
     */
    private String card_id;

    @Override
    public int setLayout() {
        return R.layout.activity_get_cash;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.Get_Cash);
    }

    @Override
    public void init() {
        loadAagin();
        imgTypeIcon = findViewById(R.id.iv_payment_type);
        tvTypeName = findViewById(R.id.tv_type_name);
        typeLineView = findViewById(R.id.type_line_view);
        tvMyMoney = findViewById(R.id.tv_my_money);
        linearLayout2 = findViewById(R.id.linearLayout2);
        etMoney = findViewById(R.id.et_money);
        linearLayout3 = findViewById(R.id.linearLayout3);
        btnCommit = findViewById(R.id.btn_commit);
        imgTypeIcon.setOnClickListener(this);
        tvTypeName.setOnClickListener(this);
        typeLineView.setOnClickListener(this);
        tvMyMoney.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        etMoney.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // Placeholder text and a hidden icon until loadData or a BankListActivity result supplies
        // a card.
        tvTypeName.setText(R.string.please_choose_bankcard);
        imgTypeIcon.setVisibility(View.GONE);
        balance = getIntent().getStringExtra("Balance");
        tvMyMoney.setText("我的余额(" + balance + ")");
        personalInformationAction = new PersonalInformationActionImpl(this);
        loadData();
    }

    @Override
    public void loadData() {
        personalInformationAction.getBankDefault(BaseApplication.user_id, this.getClass().getSimpleName(), new ActionCallbackListener() {
            @Override
            public void onSuccess(Object obj) {
                onDialogEnd();
                try {
                    GetBankDefault getBankDefault = (GetBankDefault) obj;
                    String bank_name = getBankDefault.getData().getBank_name();
                    // With no default bank name, card_id keeps its current value, which is null on
                    // first load, so commit stays blocked until the user picks a card.
                    if (bank_name == null) {
                        tvTypeName.setText(R.string.please_choose_bankcard);
                    } else {
                        tvTypeName.setText(bank_name);
                        card_id = getBankDefault.getData().getId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorEvent) {
                onDialogEnd();
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void onClick(View v) {
        // Of the views registered in init, only linearLayout2 and btn_commit do anything; taps on
        // the others match no case.
        switch (v.getId()) {
            case R.id.linearLayout2:
                Intent intent = new Intent(this, BankListActivity.class);
                // The result comes back in onActivityResult, which checks neither the request code
                // nor the result code.
                startActivityForResult(intent, AppConfig.RequestCode_UpdataInfo);
                break;
            case R.id.btn_commit:
                if (card_id == null) {
                    ToastUtil.showToast(this, "请选择银行卡");
                    return;
                }
                // The amount is only checked for being non-empty and is sent as the raw field
                // text.
                if (etMoney.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "请输入提现金额");
                    return;
                }
                onDialogStart();
                personalInformationAction.applyCash(BaseApplication.user_id, card_id, etMoney.getText().toString(),
                        "", this.getClass().getSimpleName(), new ActionCallbackListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                onDialogEnd();
                                ToastUtil.showToast(Balance_GetCashActivity.this, "提现成功！");
                                // The request code doubles as the result code, so the caller can
                                // tell that the balance changed.
                                setResult(AppConfig.RequestCode_UpdataInfo);
                                finish();
                            }

                            @Override
                            public void onError(String errorEvent) {
                                // On failure the dialog closes and the screen stays open with the
                                // same card and amount.
                                onDialogEnd();
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result without an intent, for example when the list is left without picking, keeps the
        // current selection.
        if (intent != null) {
            String bankName = intent.getStringExtra("BankName");
            // An empty name clears the selection, so commit is blocked again until a card is
            // chosen.
            if (bankName.equals("")) {
                tvTypeName.setText(R.string.please_choose_bankcard);
                card_id = null;
            } else {
                tvTypeName.setText(bankName);
                card_id = intent.getStringExtra("CardId");
            }
        }
    }
}

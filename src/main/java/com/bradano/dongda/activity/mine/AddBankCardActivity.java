/*
 * Collects a new bank card and submits it through PersonalInformationActionImpl.addBank. The user
 * picks the bank from a popup window, which reports back through setBank; setBank closes the
 * popup, shows the bank name and stores its id. The user then types the card number, branch and
 * holder name. On commit the fields are checked in that order, and the first empty one stops the
 * submit with a toast. On success the launching intent is returned with Refresh=true and result
 * code 10, and the screen finishes; BankListActivity reads that flag to reload its list.
 */
package com.bradano.dongda.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.FixedBankList;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.EditTextView;
import com.bradano.dongda.R;
import com.bradano.dongda.myinterface.ISetBank;
import com.bradano.dongda.weiget.BankPopuWindow;

public class AddBankCardActivity extends BaseActivity implements ISetBank, View.OnClickListener {
    RelativeLayout rlBankList;
    EditTextView etBankNumber;
    EditTextView etAccountBranch;
    EditTextView etName;
    Button btnCommit;
    TextView tvBankName;
    private PersonalInformationActionImpl personalInformationAction;
    /**
     * Stays empty until setBank stores the chosen bank's id, so the commit check reads the empty
     * string as "no bank chosen yet".
     */
    private String bank_id = "";
    /**
     * Kept in a field so that setBank can dismiss the same popup that the bank row opened.
     */
    private BankPopuWindow bankPopuWindow;
    RelativeLayout rlMain;

    @Override
    public void init() {
        loadAagin();
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        rlBankList = (RelativeLayout) findViewById(R.id.rl_bank_list);
        etBankNumber = (EditTextView) findViewById(R.id.et_bank_number);
        etAccountBranch = (EditTextView) findViewById(R.id.et_account_branch);
        etName = (EditTextView) findViewById(R.id.et_name);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        rlMain = (RelativeLayout) findViewById(com.bradano.dongda.R.id.rl_main);
        btnCommit.setOnClickListener(this);
        rlBankList.setOnClickListener(this);
        personalInformationAction = new PersonalInformationActionImpl(this);

        // loadData only closes the dialog, so this start/end pair wraps no network work.
        onDialogStart();
        loadData();
    }

    @Override
    public void loadData() {
        onDialogEnd();
    }

    @Override
    public String setTopTitle() {
        return "新增银行卡";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:

                // Each check returns at the first empty field, so one tap shows at most one toast.
                // The text fields are compared without trimming, so input of only spaces passes.
                if (bank_id.equals("")) {
                    ToastUtil.showToast(this, "银行名称不能为空");
                    return;
                }
                if (etBankNumber.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "银行卡号不能为空");
                    return;
                }
                if (etAccountBranch.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "开户支行不能为空");
                    return;
                }
                if (etName.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "姓名不能为空");
                    return;
                }

                // Both callbacks close this dialog, so it comes down whether the request succeeds
                // or fails.
                onDialogStart();
                personalInformationAction.addBank(BaseApplication.user_id, etName.getText().toString(),
                        bank_id, etBankNumber.getText().toString(), etAccountBranch.getText().toString(),
                        getClass().getSimpleName(),
                        new ActionCallbackListener() {
                            @Override
                            public void onSuccess(Object response) {
                                onDialogEnd();
                                // The result rides on the intent that started this screen;
                                // BankListActivity reads its Refresh flag in onActivityResult and
                                // reloads.
                                Intent intent = getIntent();
                                intent.putExtra("Refresh", true);
                                setResult(10, intent);
                                finish();
                            }

                            @Override
                            public void onError(String error) {
                                // On failure the form stays open with its input, so the user can
                                // tap commit again.
                                onDialogEnd();
                            }
                        });
                break;
            case R.id.rl_bank_list:
                // Each tap builds a new popup anchored to rlMain and replaces the stored
                // reference.
                bankPopuWindow = new BankPopuWindow(this, rlMain);
                break;
        }
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return null;
    }

    @Override
    public int setLayout() {
        return com.bradano.dongda.R.layout.activity_add_bank_card;
    }

    @Override
    public void setBank(FixedBankList.DataBean.ListBean bankBean) {
        // Relies on the popup having been opened from rl_bank_list, because bankPopuWindow is null
        // until then. The text colour switches to text_black_color once a real bank name is shown.
        bankPopuWindow.dismiss();
        tvBankName.setText(bankBean.getBank_name());
        tvBankName.setTextColor(getResources().getColor(R.color.text_black_color));
        bank_id = bankBean.getId();
    }
}

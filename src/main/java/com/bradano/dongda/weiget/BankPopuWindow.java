/*
 * Shows a bottom sheet listing banks fetched for the current user and dims the host activity while
 * it is open. The constructor inflates and animates the content and wires a RecyclerView to an
 * adapter that shares listBeen. It then starts the network load, lowers the window alpha and shows
 * itself at the bottom of the given view. loadData fills listBeen when the reply arrives and tells
 * the adapter, and dismiss restores the window alpha. The context must be an Activity, since both
 * the dimming and its undo cast it.
 */
package com.bradano.dongda.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.FixedBankList;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.weiget.LoadingDialog;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.BankAdapter;

import java.util.ArrayList;
import java.util.List;

public class BankPopuWindow extends PopupWindow {
    private PersonalInformationActionImpl personalInformationAction;
    private LoadingDialog loadingDialog;
    private RecyclerView rvBank;
    /**
     * Shared with bankAdapter by reference, so rows appear only after items are added here and
     * notifyDataSetChanged is called.
     */
    private List<FixedBankList.DataBean.ListBean> listBeen;
    private BankAdapter bankAdapter;

    private Context context;

    public BankPopuWindow(Context context, View view) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //加载布局
        View contentView = View.inflate(context, R.layout.bank_popu, null);
        contentView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));

        RelativeLayout mAlipayBtn = contentView.findViewById(R.id.ll_layout);
        // The whole content fades in while the inner ll_layout block plays its own push-in from
        // the bottom.
        mAlipayBtn.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

        this.context = context;
        personalInformationAction = new PersonalInformationActionImpl(context);
        loadingDialog = new LoadingDialog(context);
        listBeen = new ArrayList<>();

        rvBank = contentView.findViewById(R.id.rv_bank);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        bankAdapter = new BankAdapter(context, R.layout.item_bank, listBeen);
        rvBank.setLayoutManager(linearLayoutManager);
        rvBank.setAdapter(bankAdapter);

        // The request starts before the window is shown; its reply may arrive at any time later,
        // and the adapter is already in place to receive it.
        loadData();

        //屏幕变暗
        Activity mActivity = (Activity) context;
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Dims the activity window to half opacity; dismiss is the only place that sets it back to
        // 1.0.
        lp.alpha = 0.5f;
        mActivity.getWindow().setAttributes(lp);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置可以点击
        this.setFocusable(true);
        // 设置点击外边可消失
        this.setOutsideTouchable(true);
        this.setContentView(contentView);

        // Shown at once, so callers get a visible window just by constructing it.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        update();
    }

    private void loadData() {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        personalInformationAction.fixedBankList(BaseApplication.user_id, getClass().getSimpleName(), new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    if (null != loadingDialog) {
                        // The loading dialog closes before parsing, so a malformed reply still
                        // clears it; the exception is then only printed.
                        loadingDialog.dismiss();
                    }

                    FixedBankList fixedBankList = (FixedBankList) data;
                    // Appends rather than replaces; each instance loads once, so the list starts
                    // empty.
                    listBeen.addAll(fixedBankList.getData().getList());
                    bankAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}

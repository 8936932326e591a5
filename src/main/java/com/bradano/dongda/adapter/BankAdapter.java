/*
 * Lists fixed bank names and hands the tapped bank's bean to the hosting screen through ISetBank.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradano.action.bean.FixedBankList;
import com.bradano.common.base.BaseRecyclerAdapter;
import com.bradano.common.base.BaseRecyclerViewHolder;
import com.bradano.dongda.R;
import com.bradano.dongda.myinterface.ISetBank;

import java.util.List;

public class BankAdapter extends BaseRecyclerAdapter<FixedBankList.DataBean.ListBean> {
    private ISetBank setBank;

    public BankAdapter(Context context, int layoutId, List<? extends FixedBankList.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
        // The context must implement ISetBank, or this cast throws ClassCastException when the
        // adapter is built.
        setBank = (ISetBank) context;
    }

    @Override
    protected <T extends FixedBankList.DataBean.ListBean> void convert(BaseRecyclerViewHolder holder, final T bean, int position) {
        TextView tv_bank = (TextView) holder.getView(R.id.tv_bank);
        tv_bank.setText(bean.getBank_name());
        // Only the name text is clickable, and its listener passes that row's own bean to the
        // host.
        tv_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBank.setBank(bean);
            }
        });
    }

}

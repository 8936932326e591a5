/*
 * Shows the user's saved bank cards and lets them pick a default card, view a card or delete one,
 * with each change sent through PersonalInformationActionImpl before the list is updated. The
 * field index remembers the adapter position of the current default row; convert sets it while
 * binding, and the success callbacks update it. Taps on a card body, and a successful delete of
 * the default card, are reported to the hosting screen through IGetBankInformation. Adapter
 * positions are one greater than the matching indexes in the data list, and each list lookup
 * subtracts one.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.BankList;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.bradano.dongda.myinterface.IGetBankInformation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BankListAdapter extends PullRecylerBaseAdapter<BankList.DataBean.ListBean> {
    /**
     * Adapter position of the row whose is_default is "1". The default-card click compares against
     * it, and deleting the default card sets it to -1.
     */
    private int index;
    private PersonalInformationActionImpl personalInformationAction;
    private IGetBankInformation getBankInformation;

    public BankListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        personalInformationAction = new PersonalInformationActionImpl(context);
        // The context must implement IGetBankInformation, or this cast throws ClassCastException.
        getBankInformation = (IGetBankInformation) context;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, final BankList.DataBean.ListBean item) {
        holder.setText(R.id.tv_bank_name, item.getCard_name());
        holder.setText(R.id.tv_bank_type, item.getCard_info());
        String card_number = item.getCard_number();
        // Only the last four characters are shown, so "6222001234567890" displays as "7890".
        holder.setText(R.id.tv_bank_num, card_number.substring(card_number.length() - 4, card_number.length()));
        final ImageView img_bank_icon = (ImageView) holder.getView(R.id.img_bank_icon);
        ImageLoader.getInstance().displayImage("https://www.shop.example/" + item.getBank_icon(), img_bank_icon, BaseApplication.options);

        final String is_default = item.getIs_default();
        final ImageView cb_defuilt = (ImageView) holder.getView(R.id.cb_defuilt);
        if (is_default.equals("1")) {
            // Binding the default row records its position, so index follows whichever row last
            // bound with is_default "1".
            index = holder.getAdapterPosition();
            cb_defuilt.setImageResource(R.mipmap.check_is_icon2);
        } else {
            cb_defuilt.setImageResource(R.mipmap.check_not_icon2);
        }

        holder.getView(R.id.ll_defult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already the default sends no request.
                if (index != holder.getAdapterPosition()) {
                    personalInformationAction.setBankDefault(BaseApplication.user_id, item.getId(), context.getClass().getSimpleName(),
                            new ActionCallbackListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    try {
                                        index = holder.getAdapterPosition();
                                        cb_defuilt.setImageResource(R.mipmap.check_is_icon2);
                                        // On success every bean is cleared to "0" and only the
                                        // tapped one is set to "1". notifyDataSetChanged then
                                        // rebinds all rows, which redraws the old default's icon
                                        // as unchecked.
                                        for (int i = 0; i < getDatas().size(); i++) {
                                            getDatas().get(i).setIs_default("0");
                                        }
                                        getDatas().get(holder.getAdapterPosition() - 1).setIs_default("1");
                                        notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(String res) {

                                }
                            });
                }
            }
        });

        ConstraintLayout layout_bg = (ConstraintLayout) holder.getView(R.id.layout_bg);
        // bank_color must be a string that Color.parseColor accepts, such as "#RRGGBB"; other
        // values throw IllegalArgumentException.
        int color = Color.parseColor(item.getBank_color());
        layout_bg.setBackgroundColor(color);
        layout_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped card is read from the list at adapter position minus one and passed
                // to the host.
                BankList.DataBean.ListBean bankInformation = getDatas().get(holder.getAdapterPosition() - 1);
                getBankInformation.getBankInformation(bankInformation);
            }
        });

        holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personalInformationAction.deleteBank(BaseApplication.user_id, item.getId(), context.getClass().getSimpleName(),
                        new ActionCallbackListener() {
                            @Override
                            public void onSuccess(Object data) {
                                try {
                                    // The host is told before the removal when the deleted card
                                    // was the default; no row is the default after that.
                                    if (index == holder.getAdapterPosition()) {
                                        getBankInformation.deleteBankInformation();
                                        index = -1;
                                    } else if (index > holder.getAdapterPosition()) {
                                        index--;
                                    }
                                    // The bean is removed at position minus one, and the removal
                                    // is announced at the adapter position so only that row
                                    // animates out.
                                    datas.remove(holder.getAdapterPosition() - 1);
                                    notifyItemRemoved(holder.getAdapterPosition());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String res) {

                            }
                        });
            }
        });
    }
}

/*
 * Binds favourited goods with name, price and thumbnail, and reports row taps and delete taps by
 * adapter position to a callback. It also runs per-row checkboxes in edit mode. Selection state
 * lives in static fields of MyCollectionActivity. isAllSelect chooses between "1" (force all
 * checked), "2" (force all unchecked) and "3" (follow each item). recId is a comma-terminated
 * string of selected ids. The context is cast to IOnSetAllSelectStatus and told "2" when any row
 * is unchecked and "1" when a check leaves every row checked.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradano.action.bean.MyCollectionList;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.mine.MyCollectionActivity;
import com.bradano.dongda.myinterface.IOnSetAllSelectStatus;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 收藏列表界面适配器
 */
public class MyCollectionRVAdapter extends PullRecylerBaseAdapter<MyCollectionList.DataBean.ListBean> {

    private OnActionCallback onActionCallback;
    /**
     * Obtained by casting the constructor's context, which must implement IOnSetAllSelectStatus or
     * construction throws ClassCastException.
     */
    private IOnSetAllSelectStatus onSetAllSelectStatus;

    public MyCollectionRVAdapter(Context context, int layoutId, List<MyCollectionList.DataBean.ListBean> datas
            , OnActionCallback onActionCallback) {
        super(context, layoutId, datas);
        this.onActionCallback = onActionCallback;
        this.onSetAllSelectStatus = (IOnSetAllSelectStatus) context;
    }

    @Override
    public void convert(PullRecylerViewHolder holder, final MyCollectionList.DataBean.ListBean item) {
        holder.setText(R.id.tv_goods_name, item.getGoods_name());
        holder.setText(R.id.tv_price, "¥" + item.getShop_price());

        // The item's thumb path is appended to a fixed base URL and loaded with the shared display
        // options.
        ImageLoader.getInstance().displayImage("https://www.store.example/" + item.getThumb(),
                ((ImageView) holder.getView(R.id.img_good_pic)),
                BaseApplication.options);

        ((ConstraintLayout) holder.getView(R.id.cl_content)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time, so it follows the current data after inserts or
                // removals.
                onActionCallback.onItemClick(holder.getAdapterPosition());
            }
        });
        ((Button) holder.getView(R.id.btn_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionCallback.onItemDeleteClick(holder.getAdapterPosition());
            }
        });

        //选择按钮
        LinearLayout cb = (LinearLayout) holder.getView(R.id.cb);
        ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
        // In modes "1" and "2", each bind rewrites the check flag of every item, not just the one
        // being bound.
        if (MyCollectionActivity.isAllSelect.equals("1")) { //全选状态
            setIvSelect(ivSelect, R.mipmap.check_is_icon);
            setCheckStatus(true);
        } else if (MyCollectionActivity.isAllSelect.equals("2")) { //全不选状态
            setIvSelect(ivSelect, R.mipmap.check_not_icon3);
            setCheckStatus(false);
        }
        if (item.isEditMode()) {
            cb.setVisibility(View.VISIBLE);
        } else {
            cb.setVisibility(View.GONE);
        }

        // In mode "3" the icon follows this item's own flag.
        if (MyCollectionActivity.isAllSelect.equals("3")) {
            if (item.isCheck()) {
                setIvSelect(ivSelect, R.mipmap.check_is_icon);
            } else {
                setIvSelect(ivSelect, R.mipmap.check_not_icon3);
            }
        }
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap switches to per-item mode, so later binds keep individual choices
                // instead of forcing all on or off.
                MyCollectionActivity.isAllSelect = "3";
                String rec_id = item.getRec_id();
                // The tag holds the icon last set through setIvSelect, so the current visual
                // state, not item.isCheck(), decides the direction.
                int tag = (Integer) ivSelect.getTag();
                //选中  -->  不选中
                if (tag == R.mipmap.check_is_icon) {
                    setIvSelect(ivSelect, R.mipmap.check_not_icon3);
                    item.setCheck(false);
                    // Unchecking any single row reports that not everything is selected.
                    onSetAllSelectStatus.setAllSelectStatus("2");
                    if (("," + MyCollectionActivity.recId).indexOf("," + rec_id + ",") != -1) {
                        // recId is a list where each id ends with a comma. Whole ids are matched:
                        // "12,2," minus "2" gives "12,".
                        MyCollectionActivity.recId = ("," + MyCollectionActivity.recId).replace("," + rec_id + ",", ",").substring(1);
                    }
                }
                //不选中  -->  选中
                else {
                    item.setCheck(true);
                    setIvSelect(ivSelect, R.mipmap.check_is_icon);
                    boolean allSelect = true;
                    // Runs after this item is set; for example, with three items of which one is
                    // still unchecked, allSelect ends false and nothing is reported.
                    for (int i = 0; i < getDatas().size(); i++) {
                        if (!getDatas().get(i).isCheck()) {
                            allSelect = false;
                        }
                    }
                    // Adds the id with a trailing comma, so "12," plus "7" gives "12,7,"; the
                    // string is not checked for an existing copy.
                    MyCollectionActivity.recId = MyCollectionActivity.recId + rec_id + ",";
                    if (allSelect) {
                        onSetAllSelectStatus.setAllSelectStatus("1");
                    }
                }
            }
        });

    }

    /**
     * Applies one flag to every item in the list.
     */
    private void setCheckStatus(boolean ischeck) {
        for (int i = 0; i < getDatas().size(); i++) {
            getDatas().get(i).setCheck(ischeck);
        }
    }

    /**
     * The resource id is also stored as the tag so the click handler can read the current state
     * back.
     */
    private void setIvSelect(ImageView iv, int resourceId) {
        iv.setImageResource(resourceId);
        iv.setTag(resourceId);
    }

    /**
     * Implemented by the caller that builds the adapter; it receives adapter positions, not items.
     */
    public interface OnActionCallback {

        void onItemClick(int position);

        void onItemDeleteClick(int position);
    }
}

/*
 * Binds goods comment rows: the reviewer's avatar and name, the star rating, time, text, the
 * chosen goods attributes, and a nested list of attached photos shown through CommentPicRVAdapter.
 * Because rows are recycled, the nested RecyclerView keeps the adapter from its first bind, and
 * later binds only swap its data.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.bean.GoodsCommentBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.weiget.CircleImageView;
import com.bradano.dongda.R;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalVerGLRVDecoration;
import com.bradano.dongda.ybq.widgets.CustomRatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsCommentAdapter extends PullRecylerBaseAdapter<GoodsCommentBean.DataBean.CommentListBean> {

    public GoodsCommentAdapter(Context context, int layoutId, List<GoodsCommentBean.DataBean.CommentListBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, GoodsCommentBean.DataBean.CommentListBean bean) {
        CircleImageView civ_head = (CircleImageView) holder.getView(R.id.civ_head_icon);
        ImageLoader.getInstance().displayImage("https://www.shop.example/" + bean.getHeadimg(), civ_head, BaseApplication.options);
        TextView tv_user_name = (TextView) holder.getView(R.id.tv_user_name);
        tv_user_name.setText(bean.getUser_name());
        // comment_rank must be a decimal integer string, or parseInt throws NumberFormatException;
        // "4" passes 4 to setItemSelectedNumber.
        int sum = Integer.parseInt(bean.getComment_rank());
        CustomRatingBar custom_ratingbar = (CustomRatingBar) holder.getView(R.id.custom_ratingbar);
        custom_ratingbar.setItemSelectedNumber(sum);
        TextView tv_commnet_times = (TextView) holder.getView(R.id.tv_commnet_times);
        tv_commnet_times.setText(bean.getAdd_time_str());
        TextView tv_commnets = (TextView) holder.getView(R.id.tv_commnets);
        tv_commnets.setText(bean.getContent());


        if (!TextUtils.isEmpty(bean.getGoods_attr())) {
            // Line breaks are stripped so the attributes show on one line; an empty or null value
            // clears the text, so a recycled row shows nothing stale.
            holder.setText(R.id.tv_goods_type, bean.getGoods_attr().replace("\n", ""));
        } else {
            holder.setText(R.id.tv_goods_type, "");
        }

        RecyclerView rv_show_pic = (RecyclerView) holder.getView(R.id.rv_show_pic);

        if (bean.getShaidan_imgs() != null && bean.getShaidan_imgs().size() > 0) {
            rv_show_pic.setVisibility(View.VISIBLE);

            // The decoration is added only while the nested list has no adapter, so a recycled row
            // does not stack extra spacing on every bind.
            if (rv_show_pic.getAdapter() == null) {
                rv_show_pic.addItemDecoration(new NormalVerGLRVDecoration(context.getResources().getDimensionPixelSize(R.dimen.spacing_line), new ColorDrawable(ContextCompat.getColor(context, R.color.white))));

                rv_show_pic.setAdapter(new CommentPicRVAdapter(context, R.layout.item_comment_pic, bean.getShaidan_imgs()));
            } else {
                CommentPicRVAdapter adapter = (CommentPicRVAdapter) rv_show_pic.getAdapter();
                // A recycled row reuses its nested adapter and hands it this comment's photos
                // through updatalist.
                adapter.updatalist(bean.getShaidan_imgs());
            }
        } else {
            // With no photos, or a null list, the nested list is hidden so no space is left for
            // it.
            rv_show_pic.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the pull list can bind before any data arrives.
        return datas == null ? 0 : datas.size();
    }
}

/*
 * Shows the photos attached to one goods comment, loading each from the shop host plus the image's
 * relative path; GoodsCommentAdapter nests it inside each comment row.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bradano.action.bean.GoodsCommentBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentPicRVAdapter extends PullRecylerBaseAdapter<GoodsCommentBean.DataBean.CommentListBean.ShaidanImgsBean> {
    public CommentPicRVAdapter(Context context, int layoutId, List<GoodsCommentBean.DataBean.CommentListBean.ShaidanImgsBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, GoodsCommentBean.DataBean.CommentListBean.ShaidanImgsBean bean) {
        ImageView iv_pic = (ImageView) holder.getView(R.id.iv_pic);
        ImageLoader.getInstance().displayImage("https://www.shop.example/" + bean.getImage(), iv_pic, BaseApplication.options);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so a comment with no photo list binds without error.
        return datas == null ? 0 : datas.size();
    }
}

package com.bradano.dongda.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.bean.GoodsClassBean;
import com.bradano.common.utils.ImageUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.Type_GoodsClassifyAdapter;

import java.util.ArrayList;

/**
 * Right pane of the category screen: a three-column grid of the selected category's
 * sub-categories under a full-width head row. When the category has none, the grid is hidden and
 * the category's name and ad are shown instead.
 */
public class Type_GoodsClassifyFragment extends Fragment {
    private Type_GoodsClassifyAdapter goodsClassifyAdapter;
    private RecyclerView rvGoodsClassify;
    private View layoutTypeHead;
    private TextView tvType;
    private ImageView imgTypeAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_type_goodsclassify, container, false);
        rvGoodsClassify = view.findViewById(R.id.rv_goods_classify);
        layoutTypeHead = view.findViewById(R.id.layout_type_head);
        tvType = view.findViewById(R.id.tv_type);
        imgTypeAd = view.findViewById(R.id.img_type_ad);
        goodsClassifyAdapter = new Type_GoodsClassifyAdapter(getContext(), R.layout.item_type_goodsclassify,
                R.layout.item_type_goodsclassify_head, new ArrayList<GoodsClassBean.CatIdBean>());
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return goodsClassifyAdapter.getItemViewType(position) == Type_GoodsClassifyAdapter.TYPE_HEAD ? layoutManager.getSpanCount() : 1;
            }
        });
        rvGoodsClassify.setLayoutManager(layoutManager);
        rvGoodsClassify.setAdapter(goodsClassifyAdapter);
        return view;
    }

    public Type_GoodsClassifyAdapter getGoodsClassifyAdapter() {
        return goodsClassifyAdapter;
    }

    public void setListVGone(boolean gone) {
        rvGoodsClassify.setVisibility(gone ? View.GONE : View.VISIBLE);
        layoutTypeHead.setVisibility(gone ? View.VISIBLE : View.GONE);
    }

    public void updateAdImg(String url) {
        if (TextUtils.isEmpty(url)) {
            imgTypeAd.setImageDrawable(null);
            imgTypeAd.setVisibility(View.GONE);
        } else {
            imgTypeAd.setVisibility(View.VISIBLE);
            ImageUtil.getInstance().loadListImage("https://www.store.example/" + url, imgTypeAd, false);
        }
    }

    public void updateTvType(String name) {
        tvType.setText(name == null ? "" : name);
    }
}

/*
 * Shows a shop product list topped by three sort tabs: recommend, sales and price. initView binds
 * the views and registers this fragment as the click listener on each tab's container.
 * onViewCreated then configures the vertical list and highlights the first tab. Tab clicks go
 * through onClick to onSortClick, which only recolours the three tab labels; the adapter's list is
 * left unchanged.
 */
package com.bradano.dongda.ybq.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.dongda.R;
import com.bradano.dongda.ybq.adapter.ShopPageProductRVAdapter;
import com.bradano.dongda.ybq.recycleviewTools.decoration.FullLLRVDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShopProductFragment extends Fragment implements View.OnClickListener {
    protected View rootView;
    protected TextView tvRecommend;
    protected ConstraintLayout clRecommend;
    protected TextView tvSell;
    protected ConstraintLayout clSell;
    protected TextView tvPrice;
    protected ImageView ivPrice;
    protected ConstraintLayout clPrice;
    protected RecyclerView rvProduct;

    private ShopPageProductRVAdapter adapter;

    public static ShopProductFragment newInstance() {
        return new ShopProductFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shop_product, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        tvRecommend = rootView.findViewById(R.id.tv_recommend);
        clRecommend = rootView.findViewById(R.id.cl_recommend);
        // The listener sits on the container rather than the text, so the whole tab area reacts to
        // taps. onClick tells the three tabs apart by view id.
        clRecommend.setOnClickListener(this);
        tvSell = rootView.findViewById(R.id.tv_sell);
        clSell = rootView.findViewById(R.id.cl_sell);
        clSell.setOnClickListener(this);
        tvPrice = rootView.findViewById(R.id.tv_price);
        ivPrice = rootView.findViewById(R.id.iv_price);
        clPrice = rootView.findViewById(R.id.cl_price);
        clPrice.setOnClickListener(this);
        rvProduct = rootView.findViewById(R.id.rv_product);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initParams();
    }

    private void initParams() {
        // Disabling nested scrolling hands scroll handling to any enclosing scrolling parent
        // instead of the list.
        rvProduct.setNestedScrollingEnabled(false);
        rvProduct.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Dividers are spacing_line pixels thick and filled with the grey_f6 colour.
        rvProduct.addItemDecoration(new FullLLRVDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.spacing_line), new ColorDrawable(ContextCompat.getColor(getContext(), R.color.grey_f6))));
        // Seven entries, 0 through 6, which the adapter receives as its item list.
        List<Integer> productList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            productList.add(i);
        }
        adapter = new ShopPageProductRVAdapter(getContext(), R.layout.item_shop_page_product, productList);
        rvProduct.setAdapter(adapter);
        // Highlights the recommend tab on first display. This works only because initView has
        // already bound the three TextView fields.
        onSortClick(0);
    }

    /**
     * Maps position 0 to recommend, 1 to sales and 2 to price. For example, onSortClick(2) turns
     * all three labels grey_33, then turns tvPrice red_c0.
     */
    private void onSortClick(int position) {
        // Resetting every label to grey first ensures that only the newly chosen tab stays red.
        // Any position outside 0 to 2 leaves all three grey.
        tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_33));
        tvSell.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_33));
        tvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_33));
        if (position == 0) {
            tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.red_c0));
        } else if (position == 1) {
            tvSell.setTextColor(ContextCompat.getColor(getContext(), R.color.red_c0));
        } else if (position == 2) {
            tvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.red_c0));
        }
    }

    @Override
    public void onClick(View view) {
        // Each recognised container id maps to its tab index. Clicks from any other view fall
        // through every branch and change nothing.
        if (view.getId() == R.id.cl_recommend) {
            onSortClick(0);
        } else if (view.getId() == R.id.cl_sell) {
            onSortClick(1);
        } else if (view.getId() == R.id.cl_price) {
            onSortClick(2);
        }
    }
}

/*
 * Shows a shop landing screen: a layout with a top ad image, a product grid and a bottom ad image.
 * onCreateView inflates the layout and binds the three views into fields. onViewCreated then sets
 * up the grid, which depends on those fields already being filled. The grid has two vertical
 * columns, spacing between items, and an adapter fed with the integers 0 to 6.
 */
package com.bradano.dongda.ybq.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.dongda.R;
import com.bradano.dongda.ybq.adapter.ShopIndexPageProcuctRVAdapter;
import com.bradano.dongda.ybq.recycleviewTools.decoration.FullVerGLRVDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShopIndexPageFragment extends Fragment {
    protected View rootView;
    protected ImageView ivTopShopAd;
    protected RecyclerView rvShopIndexProduct;
    protected ImageView ivBottomShopAd;

    private ShopIndexPageProcuctRVAdapter productAdapter;

    public static ShopIndexPageFragment newInstance() {
        return new ShopIndexPageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves it to the fragment framework to add the returned
        // view to the container. Passing true would add it a second time.
        rootView = inflater.inflate(R.layout.fragment_shop_index_page, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        ivTopShopAd = rootView.findViewById(R.id.iv_top_shop_ad);
        rvShopIndexProduct = rootView.findViewById(R.id.rv_shop_index_product);
        ivBottomShopAd = rootView.findViewById(R.id.iv_bottom_shop_ad);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has called initView, so rvShopIndexProduct is already bound.
        // Calling initParams any earlier would dereference a null field.
        initParams();
    }

    private void initParams() {
        // Turning off nested scrolling stops the grid from handling nested scroll events itself.
        // Any enclosing scrolling container then drives the scrolling.
        rvShopIndexProduct.setNestedScrollingEnabled(false);
        rvShopIndexProduct.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        // Item spacing is the spacing_normal_plus dimension converted to pixels. The gaps are
        // filled with a solid white drawable.
        rvShopIndexProduct.addItemDecoration(new FullVerGLRVDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.spacing_normal_plus), new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white))));
        List<Integer> productList = new ArrayList<>();
        // Builds seven entries, 0 through 6. In two columns these fill three full rows and a
        // fourth row with one item.
        for (int i = 0; i < 7; i++) {
            productList.add(i);
        }
        productAdapter = new ShopIndexPageProcuctRVAdapter(getContext(), R.layout.item_shop_index_page_product, productList);
        rvShopIndexProduct.setAdapter(productAdapter);
    }
}

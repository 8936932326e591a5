/*
 * Shows the shop information screen by inflating a fixed layout, with no arguments or saved state;
 * newInstance only calls the constructor. The view is inflated without being attached to the
 * container, because the Fragment framework attaches it.
 */
package com.bradano.dongda.ybq.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bradano.dongda.R;

/**
 * 店铺信息
 */
public class ShopInfoFragment extends Fragment {

    public static ShopInfoFragment newInstance() {
        return new ShopInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_info, container, false);
    }
}

/*
 * Shopping cart screen that hides the base title bar and hosts a ShopCartFragment in its main
 * layout, telling the fragment through its arguments to use the goods type.
 */
package com.bradano.dongda.activity.goods;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.bradano.common.base.BaseActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.fragment.ShopCartFragment;

public class ShopCartActivity extends BaseActivity {

    @Override
    public int setLayout() {
        return R.layout.activity_fragment_in;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.Shopping_Cart);
    }

    @Override
    public void init() {
        setNoTitleBar();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ShopCartFragment fragment = new ShopCartFragment();
        // 传递type
        Bundle bundle = new Bundle();
        // The fragment reads its mode from this type argument.
        bundle.putString("type", "goods");
        fragment.setArguments(bundle);
        // Added into the container of the shared fragment layout, not replaced, so it sits on top
        // of whatever that container already holds.
        fragmentTransaction.add(R.id.layout_main, fragment);
        fragmentTransaction.commit();
        loadAagin();
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }


    @Override
    public void loadData() {

    }

}

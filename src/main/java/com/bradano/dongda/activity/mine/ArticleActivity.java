/*
 * Shows article categories as tabs over a ViewPager, with one ArticleFragment per category. init
 * binds the views and creates the action object and empty lists in initParams. It then calls
 * loadData, which requests the article list. On success the callback builds one fragment and one
 * tab for each returned category and wires the adapter to the pager. Retries go through the base
 * class's loadingAgainListener.
 */
package com.bradano.dongda.activity.mine;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.ArticleList;
import com.bradano.action.impl.MessageActionImpl;
import com.bradano.common.adapter.ViewPagerAdapter;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.BaseFragment;
import com.bradano.dongda.R;
import com.bradano.dongda.fragment.ArticleFragment;

import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends BaseActivity {

    TabLayout tl;
    ViewPager viewPager;
    private ViewPagerAdapter fragmentAdapter;
    private List<BaseFragment> fragment_lists;
    private List<String> list_title;
    private MessageActionImpl messageAction;

    @Override
    public String setTopTitle() {
        return getString(R.string.article);
    }

    @Override
    public void init() {
        loadAagin();
        tl = (TabLayout) findViewById(R.id.tl);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // initParams must run before loadData, because the callback adds to fragment_lists and
        // list_title, which would otherwise be null.
        initParams();

        onDialogStart();
        loadData();
    }

    @Override
    public void loadData() {
        messageAction.articleList("12", "1", "10", getClass().getSimpleName(),
                new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            onDialogEnd();
                            List<ArticleList.DataBean.CategoryBean> categoryBeen =
                                    ((ArticleList) response).getData().getCategory();


                            for (int i = 0; i < categoryBeen.size(); i++) {
                                ArticleFragment articleFragment = new ArticleFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("id", categoryBeen.get(i).getId());
                                // ArticleCount is the last index, not the count; with 4 categories
                                // each fragment gets ArticleCount 3 and an Index from 0 to 3.
                                bundle.putInt("ArticleCount", categoryBeen.size() - 1);
                                bundle.putInt("Index", i);
                                articleFragment.setArguments(bundle);
                                fragment_lists.add(articleFragment);
                                list_title.add(categoryBeen.get(i).getName());
                                tl.addTab(tl.newTab().setText(categoryBeen.get(i).getName()));
                            }

                            // In fixed mode all tabs share the bar's width instead of scrolling.
                            tl.setTabMode(TabLayout.MODE_FIXED);
                            fragmentAdapter = new ViewPagerAdapter(fragment_lists, getSupportFragmentManager(), list_title);
                            // A limit equal to the category count keeps every fragment alive, so
                            // switching tabs does not recreate them.
                            viewPager.setOffscreenPageLimit(categoryBeen.size());
                            viewPager.setAdapter(fragmentAdapter);
                            // setupWithViewPager rebuilds the tab bar from the adapter's page
                            // titles, so the tabs added in the loop are replaced by ones tied to
                            // the pager.
                            tl.setupWithViewPager(viewPager);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        onDialogEnd();
                    }
                });
    }


    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }


    /**
     * All three are created fresh on each init, and loadData fills the two lists in matching
     * order.
     */
    private void initParams() {
        messageAction = new MessageActionImpl(this, BaseApplication.user_id);
        fragment_lists = new ArrayList<>();
        list_title = new ArrayList<>();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_article;
    }


}

/*
 * Shows a two-pane goods category browser. A left ListView of top-level categories, a quarter of
 * the screen wide, drives a child Type_GoodsClassifyFragment that shows the chosen category's
 * sub-items, ad image and title. loadData fetches the categories, stores the response as JSON
 * under "CLASSJson" and builds both panes through initFirstClass. The stored JSON is used instead
 * when the request fails, and when the fragment is shown again with no network. initFirstClass
 * adds a brand category made from the brand list and puts a header sub-item at the top of every
 * category before selecting the first one.
 */
package com.bradano.dongda.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.BrandBean;
import com.bradano.action.bean.GoodClassifyBean;
import com.bradano.action.bean.GoodsClassBean;
import com.bradano.action.impl.GoodsActionImpl;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.BaseFragment;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.SystemHelper;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.goods.SearchProductActivity;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.mine.MyMessageActivity;
import com.bradano.httpapi.http.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsClassifyFragment extends BaseFragment {

    /**
     * Found by id in init; every selection pushes sub-items, the ad image and the title into this
     * child.
     */
    private Type_GoodsClassifyFragment goodclassify_fragment;
    private ShareUtil shareUtil;
    TextView homeSearchTvTitle;
    FrameLayout homeSearchTvLayout;
    TextView tvMessageNum;
    ImageView imgMessage;
    ListView goodsclassifyList;
    /**
     * Replaced each time initFirstClass runs; the click handler reads and marks the selection
     * through its data list.
     */
    private com.bradano.dongda.adapter.Type_TypesListAdapter listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fm_goodsclassify, container, false);
        __bindViews(mView);
        __bindClicks(mView);
        return mView;
    }

    private void __bindClicks(View mView) {
        mView.findViewById(R.id.home_search_tv_title).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        mView.findViewById(R.id.layout_home_message).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
    }

    private void __bindViews(View mView) {
        homeSearchTvTitle = (TextView) mView.findViewById(R.id.home_search_tv_title);
        homeSearchTvLayout = (FrameLayout) mView.findViewById(R.id.home_search_tv_layout);
        tvMessageNum = (TextView) mView.findViewById(R.id.tv_message_num);
        imgMessage = (ImageView) mView.findViewById(R.id.img_message);
        goodsclassifyList = (ListView) mView.findViewById(R.id.goodsclassify_list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init has to run first because the loadData callbacks use shareUtil and the child
        // fragment that init sets up.
        init();
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The stored JSON is replayed only when the fragment becomes visible with no network; with
        // network nothing is reloaded here.
        if (!hidden) {
            boolean isNetwork = SystemHelper.checkNewWork(getActivity());
            if (!isNetwork) {
                String cat_json = shareUtil.GetContent("CLASSJson");
                if (!TextUtils.isEmpty(cat_json)) {
                    GoodClassifyBean goodClassifyBean = new Gson().fromJson(cat_json, GoodClassifyBean.class);
                    try {
                        initFirstClass(goodClassifyBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void init() {
        shareUtil= new ShareUtil(getActivity());
        goodclassify_fragment = (Type_GoodsClassifyFragment) getChildFragmentManager().findFragmentById(R.id.goodclassify_fragmen);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) goodsclassifyList.getLayoutParams(); //取列表当前的布局参数
        linearParams.width = BaseApplication.screenWidth/4;// 列表宽度设为屏幕宽度的四分之一
        goodsclassifyList.setLayoutParams(linearParams);
        goodsclassifyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // The tapped row is scrolled to the top of the list.
                goodsclassifyList.smoothScrollToPositionFromTop(index, 0);
                // Only the tapped row is marked clicked and every other row is cleared; the redraw
                // after this moves the highlight.
                for(int i=0;i<listAdapter.getdatalist().size();i++){
                    if(i==index){
                        listAdapter.getdatalist().get(i).setClick(true);
                    }else{
                        listAdapter.getdatalist().get(i).setClick(false);
                    }
                }
                listAdapter.notifyDataSetChanged();
                List<GoodsClassBean.CatIdBean> catIdBeanList=listAdapter.getdatalist().get(index).getCat_id();
                goodclassify_fragment.getGoodsClassifyAdapter().updatalist(catIdBeanList);
                // A null sub-list does not count as empty here, so only an empty, non-null list
                // hides the child's list.
                if(catIdBeanList!=null&&catIdBeanList.isEmpty()){
                    goodclassify_fragment.setListVGone(true);
                }else{
                    goodclassify_fragment.setListVGone(false);
                }
                // The child gets the first ad's image URL, or null when the category has no ads.
                if (listAdapter.getdatalist().get(index).getCat_ad() != null && !listAdapter.getdatalist().get(index).getCat_ad().isEmpty()) {
                    goodclassify_fragment.updateAdImg(listAdapter.getdatalist().get(index).getCat_ad().get(0).getImg_url());
                } else {
                    goodclassify_fragment.updateAdImg(null);
                }
                if (listAdapter.getdatalist().get(index).getName() != null && !listAdapter.getdatalist().get(index).getName().isEmpty()) {
                    goodclassify_fragment.updateTvType(listAdapter.getdatalist().get(index).getName());
                }else {
                    goodclassify_fragment.updateTvType(null);
                }
            }
        });

    }

    @Override
    public void loadData() {
        GoodsActionImpl goodsAction=new GoodsActionImpl(getActivity());
        // On a non-null response the JSON is stored before the panes are built, so a later failure
        // or offline show can replay the same data.
        goodsAction.category_query_get("0","0", new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // A null response shows the request-error toast and leaves the stored JSON and
                    // the panes unchanged.
                    if (data == null) {
                        Toast.makeText(getContext(), getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    GoodClassifyBean goodClassifyBean = (GoodClassifyBean) data;
                    shareUtil.SetContent("CLASSJson",new Gson().toJson(goodClassifyBean));
                    initFirstClass(goodClassifyBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorEvent) {
                // Falls back to the last stored response; with nothing stored the panes stay as
                // they were.
                String cat_json = shareUtil.GetContent("CLASSJson");
                if (!TextUtils.isEmpty(cat_json)) {
                    GoodClassifyBean goodClassifyBean = new Gson().fromJson(cat_json, GoodClassifyBean.class);
                    initFirstClass(goodClassifyBean);
                }
            }
        });
    }

    private void initFirstClass(GoodClassifyBean goodClassifyBean) {
         try {
             // The bean's own category list is changed in place: a brand category is added at the
             // end and each category gets a header item at the front.
             List<GoodsClassBean> list = goodClassifyBean.getData().getCategory_list();
             // Brands are copied into a local list, so a null brand list gives an empty brand
             // category instead of an error.
             List<BrandBean> brandBeanList=new ArrayList<>();
             if(goodClassifyBean.getData().getBrand_list()!=null){
                 brandBeanList.addAll(goodClassifyBean.getData().getBrand_list());
             }
             //把品牌转换成分类项
             List<GoodsClassBean.CatIdBean> brandCatIds=new ArrayList<>();
             GoodsClassBean brandClass=new GoodsClassBean();
             if(brandBeanList.size()>0&brandBeanList!=null){
                 for(int i=0;i<brandBeanList.size();i++){
                     // Each brand becomes one sub-item: its logo goes to cat_nameimg, its id to id
                     // and its name to name. For example, three brands give three sub-items under
                     // the brand category.
                     GoodsClassBean.CatIdBean catIdBean=new GoodsClassBean.CatIdBean();
                     catIdBean.setCat_nameimg(brandBeanList.get(i).getBrand_logo());
                     catIdBean.setId(brandBeanList.get(i).getBrand_id());
                     catIdBean.setName(brandBeanList.get(i).getBrand_name());
                     catIdBean.setBrand(true);
                     brandCatIds.add(catIdBean);
                 }
             }
             // The brand category always gets an empty ad list, so choosing it clears the child's
             // ad image.
             brandClass.setCat_id(brandCatIds);
             brandClass.setCat_ad(new ArrayList<>());
             brandClass.setName(getString(R.string.brand_class));
             brandClass.setBrand(true);
             list.add(brandClass);
             // Every category, the brand one included, gets a header sub-item at position 0 with
             // its name and, when it has one, its first ad image. A category whose getCat_id() is
             // null makes add throw, and the catch below stops the whole build.
             for (int i = 0; i < list.size(); i++) {
                 GoodsClassBean.CatIdBean catIdBean=new GoodsClassBean.CatIdBean();
                 if(list.get(i).getCat_ad()!=null&&list.get(i).getCat_ad().size()>0){
                     catIdBean.setCat_nameimg(list.get(i).getCat_ad().get(0).getImg_url());
                 }
                 catIdBean.setName(list.get(i).getName());
                 list.get(i).getCat_id().add(0,catIdBean);
             }
             // The first row starts selected, matching what the child is loaded with just below.
             list.get(0).setClick(true);
             listAdapter=new com.bradano.dongda.adapter.Type_TypesListAdapter(list,getContext(), R.layout.item_typelist_item);
             goodsclassifyList.setAdapter(listAdapter);
             // This repeats the click handler for row 0 but skips the empty-sub-list check, so the
             // child's list visibility is left as it was.
             goodclassify_fragment.getGoodsClassifyAdapter().updatalist(list.get(0).getCat_id());
             if (list.get(0).getCat_ad() != null && !list.get(0).getCat_ad().isEmpty()) {
                 goodclassify_fragment.updateAdImg(list.get(0).getCat_ad().get(0).getImg_url());
             } else {
                 goodclassify_fragment.updateAdImg(null);
             }
             if (listAdapter.getdatalist().get(0).getName() != null && !listAdapter.getdatalist().get(0).getName().isEmpty()) {
                 goodclassify_fragment.updateTvType(listAdapter.getdatalist().get(0).getName());
             } else {
                 goodclassify_fragment.updateTvType(null);
             }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Chooses by view id. The search title opens SearchProductActivity. The message area opens
     * MyMessageActivity at once when the user is logged in, and otherwise from the callback given
     * to the login flow.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_search_tv_title:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchProductActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_home_message:
                //我的消息

                if (!LoginUtil.isLogin(getActivity())) {
                    LoginUtil.openLoginActivity(getActivity(), LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                        @Override
                        public void login() {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MyMessageActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(getActivity(), MyMessageActivity.class);
                    startActivity(intent2);
                }

                break;
        }
    }
}

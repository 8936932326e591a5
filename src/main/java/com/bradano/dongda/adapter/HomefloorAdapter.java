/*
 * Renders each home-page floor as a row with a title, a grid of its goods, an optional ad image
 * and a link to the full goods list. convert builds a fresh HomeGoodsListAdapter over the floor's
 * goods on every bind, and the grid's item click reads that same list, so a grid position maps
 * straight to a goods entry. Opening a goods detail first checks the network and shows a
 * no-connection toast instead when offline.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bradano.action.bean.Product;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.SystemHelper;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.MyGridview;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.goods.GoodsDetailActivity;
import com.bradano.dongda.activity.goods.GoodsListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomefloorAdapter extends PullRecylerBaseAdapter {
    public HomefloorAdapter(Context context, int idLayoutId, List data) {
        super(context, idLayoutId, data);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, Object object) {
        // Items must be Product instances; anything else fails this cast.
        final Product homeFloorBean = (Product) object;
        holder.setText(R.id.tv_floor_name, homeFloorBean.getTitle());
        List<Product.ListBean> list = homeFloorBean.getList();
        // A new adapter on every bind keeps a recycled row from showing the previous floor's
        // goods.
        HomeGoodsListAdapter myGoodsAdapter=new HomeGoodsListAdapter(list,context, R.layout.item_home_goods);
        MyGridview myGridview=(MyGridview) holder.getView(R.id.home_GridView);
        myGridview.setAdapter(myGoodsAdapter);
        myGridview.setFocusable(false);
        // Only the first ad is shown; with no ads the image view is hidden, and shown again for a
        // recycled row whose floor has one.
        if(homeFloorBean.getAd()!=null&&homeFloorBean.getAd().size()>0){
            holder.getView(R.id.iv_ad).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("https://www.store.example/"+homeFloorBean.getAd().get(0).getAd_code(), ((ImageView) holder.getView(R.id.iv_ad)),BaseApplication.options);
        }else {
            holder.getView(R.id.iv_ad).setVisibility(View.GONE);
        }
        // The view with id textView10 opens the goods list for this floor, passing the floor's
        // type under "Filter".
        holder.getView(R.id.textView10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("Filter",homeFloorBean.getType());
                context.startActivity(intent);
            }
        });
        myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the floor's goods list, which is the list the grid adapter was
                // built from in this bind.
                if (SystemHelper.checkNewWork(context)) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", homeFloorBean.getList().get(position).getGoods_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.NoConnectionError));

                }
            }
        });
    }
}

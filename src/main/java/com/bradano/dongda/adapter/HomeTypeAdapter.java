/*
 * Binds each home-menu icon item to a row showing its name and image, and turns a tap on the image
 * into navigation chosen by the item's type string. The hosting Context does double duty: it
 * starts the activities and, cast to ICutoverPage in the constructor, switches pages inside the
 * host for types 1, 3 and 4. Types 3, 4, 5, 6, 7, 11, 12 and 16 first check LoginUtil.isLogin and,
 * when logged out, show a login toast and stop without navigating.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bradano.action.bean.Home;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.activity.balance.MyBalanceActivity;
import com.bradano.dongda.activity.goods.GoodsListActivity;
import com.bradano.dongda.activity.mine.ArticleActivity;
import com.bradano.dongda.activity.mine.MyCollectionActivity;
import com.bradano.dongda.activity.mine.MyQuansActivity;
import com.bradano.dongda.activity.order.MyOrderActivity;
import com.bradano.dongda.activity.points.MyPointsActivity;
import com.bradano.dongda.activity.points.PointsGoodsListActivity;
import com.bradano.dongda.activity.setting.SettingActivity;
import com.bradano.dongda.myinterface.ICutoverPage;

import java.util.List;

/**
 * PullRecylerBaseAdapter calls convert once per bound item with the layout given in the
 * constructor; items must be Home.DataBean.HeadBean.IconBean or the cast in convert fails.
 */
public class HomeTypeAdapter extends PullRecylerBaseAdapter {
    /**
     * Same object as the Context passed in; used for page switches inside the host rather than for
     * starting new activities.
     */
    private ICutoverPage cutoverPage;
    public HomeTypeAdapter(Context context, int idLayoutId, List data) {
        super(context, idLayoutId, data);
        // The Context must implement ICutoverPage; any other Context makes this cast throw
        // ClassCastException when the adapter is created.
        this.cutoverPage = (ICutoverPage)context;
    }

    @Override
    public void convert(PullRecylerViewHolder holder, Object object) {
        // Final so the click listener below captures the item it was bound with; each bind sets a
        // new listener, replacing the one left on a recycled row.
        final Home.DataBean.HeadBean.IconBean typesBean = (Home.DataBean.HeadBean.IconBean) object;
        holder.setText(R.id.tv_type_name, typesBean.getMenu_name());
        ImageUtil.getInstance().loadListImage("https://www.store.example/" + typesBean.getMenu_img(), ((ImageView)holder.getView(R.id.iv_payment_type)), true);
        holder.getView(R.id.iv_payment_type).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent;
                Bundle bundle;
                // The type string alone picks the destination; any value without a case here, such
                // as "14", leaves the tap with no effect.
                switch (typesBean.getType()){
                    case "0":
                        // Type 0 opens a web page: the menu name becomes the title and menu_url is
                        // passed as it is, without the host prefix used for images.
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title",typesBean.getMenu_name());
                        intent.putExtra("url",typesBean.getMenu_url() );
                        context.startActivity(intent);
                        break;
                    case "1":
                    // No login check here, unlike types 3 and 4; what page "1" means is decided by
                    // the host's cutoverPage.
                    cutoverPage.cutoverPage("1");
                    break;
                    case "2":
                        intent = new Intent(context, PointsGoodsListActivity.class);
                        context.startActivity(intent);
                        break;
                    case "3":
                        // The early return skips both the navigation and the break, so a
                        // logged-out tap only shows the toast; the later login-guarded cases
                        // follow the same pattern.
                        if(!LoginUtil.isLogin(context)){
                            ToastUtil.showToast(context, context.getString(R.string.please_login));
                            return;
                        }
                        cutoverPage.cutoverPage("3");

                        break;
                    case "4":
                        if(!LoginUtil.isLogin(context)){
                            ToastUtil.showToast(context, context.getString(R.string.please_login));
                            return;
                        }
                        cutoverPage.cutoverPage("4");
                        break;
                    case "5":
                        if(!LoginUtil.isLogin(context)){
                            ToastUtil.showToast(context, context.getString(R.string.please_login));
                            return;
                        }
                        intent = new Intent(context, MyQuansActivity.class);
                        context.startActivity(intent);
                        break;
                    case "6":
                        if(!LoginUtil.isLogin(context)){
                            ToastUtil.showToast(context, context.getString(R.string.please_login));
                            return;
                        }
                        intent = new Intent(context, MyOrderActivity.class);
                        context.startActivity(intent);
                        break;
                    case "7":
                        if(!LoginUtil.isLogin(context)){
                            ToastUtil.showToast(context, context.getString(R.string.please_login));
                            return;
                        }
                        intent = new Intent(context, MyCollectionActivity.class);
                        context.startActivity(intent);
                        break;
                    case "8":
                        intent = new Intent(context, ArticleActivity.class);
                        context.startActivity(intent);
                        break;
                    case "9":
                        intent = new Intent(context, SettingActivity.class);
                        context.startActivity(intent);
                        break;
                    case "10":
                        // Type 10 opens the goods list for this item's category, passing cat_id in
                        // a Bundle under the key "cat_id".
                        intent = new Intent(context, GoodsListActivity.class);
                        bundle = new Bundle();
                        bundle.putString("cat_id", typesBean.getCat_id());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case "11":
                        if(!LoginUtil.isLogin(context)){
                            ToastUtil.showToast(context, context.getString(R.string.please_login));
                            return;
                        }
                        // setClass on an empty Intent gives the same explicit target as the
                        // two-argument constructor used in the earlier cases.
                        intent=new Intent();
                        intent.setClass(context, MyBalanceActivity.class);
                        context.startActivity(intent);
                        break;
                    case "12":
                        if(!LoginUtil.isLogin(context)){
                            ToastUtil.showToast(context, context.getString(R.string.please_login));
                            return;
                        }
                        intent=new Intent();
                        // Type 12 reaches the same collection screen as type 7, behind the same
                        // login check.
                        intent.setClass(context, MyCollectionActivity.class);
                        context.startActivity(intent);
                        break;
                    case "13":
                        intent=new Intent();
                        // Type 13 opens the same ArticleActivity as type 8, with no login check.
                        intent.setClass(context, ArticleActivity.class);
                        context.startActivity(intent);
                        break;
                    case "16":
                        if(!LoginUtil.isLogin(context)){
                            ToastUtil.showToast(context, context.getString(R.string.please_login));
                            return;
                        }
                        intent=new Intent();
                        intent.setClass(context, MyPointsActivity.class);
                        context.startActivity(intent);
                        break;


                }
            }
        });
    }
}

/*
 * Shows the personal-centre entry list, with an icon and name for each TypesBean, and opens a
 * screen chosen by the row's position (0 to 5). Every click first checks the network. Rows 0, 1, 2
 * and 4 then require login and open the login screen otherwise. For rows 2 and 4 the login
 * listener opens the target afterwards, while rows 0 and 1 leave the user on the login result.
 * setMsg stores an unread count and refreshes all rows, and the count appears only on the row
 * whose name equals the my_message string. setDataBean supplies the profile fields that row 0
 * passes on.
 */
package com.bradano.dongda.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bradano.action.bean.MineCenterBean;
import com.bradano.action.bean.TypesBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.MyUtil;
import com.bradano.common.utils.SystemHelper;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.mine.ArticleActivity;
import com.bradano.dongda.activity.mine.MyCollectionActivity;
import com.bradano.dongda.activity.mine.MyInfoActivity;
import com.bradano.dongda.activity.mine.MyMessageActivity;
import com.bradano.dongda.activity.order.InvoiceInfoActivity;
import com.bradano.dongda.activity.setting.SettingActivity;

import java.util.List;

/**
 * Raw type, so convert receives Object and casts it; datas must contain only TypesBean items.
 */
public class MineTypeAdapter extends PullRecylerBaseAdapter {

    private Context context;
    List<TypesBean> types_list;

    /**
     * Unread message count; zero or a negative value hides the badge.
     */
    private int Msg = 0;
    private MineCenterBean.DataBean dataBean;

    /**
     * Refreshes every row so the badge on the message row is redrawn with the new count.
     */
    public void setMsg(int msg) {
        this.Msg = msg;
        this.notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; it must be set before a logged-in user taps row 0, whose click
     * reads four fields from it.
     */
    public void setDataBean(MineCenterBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }


    public MineTypeAdapter(Context context, int layoutID, List datas) {
        super(context, layoutID, datas);
        this.context = context;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, Object o) {
        final TypesBean types = (TypesBean) o;
        holder.setText(R.id.tv_type_name, types.getTypeName());
        holder.setImageResource(R.id.iv_payment_type, types.getIcon_src());
        // The last row hides its divider but keeps its space; with six entries, only position 5
        // does so.
        if (holder.getLayoutPosition() == datas.size() - 1) {
            holder.getView(R.id.type_line_view).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.type_line_view).setVisibility(View.VISIBLE);
        }

        /**
         * 每一项跳转页面实现
         */
        holder.getView(R.id.cl_payment_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a network no row navigates, including rows 3 and 5, which need no login.
                if (!SystemHelper.checkNewWork(context)) {
                    ToastUtil.showToast(context, context.getString(R.string.NoConnectionError));
                    return;
                }
                // One intent is shared by all branches; only one branch matches because each tests
                // a different position.
                Intent intent = new Intent();

                //我的信息
                if (holder.getLayoutPosition() == 0) {
                    if (!LoginUtil.isLogin(context)) {
                        // The after-login action is empty, so the user must tap the row again once
                        // logged in.
                        LoginUtil.openLoginActivity(context, LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                            @Override
                            public void login() {
                            }
                        });
                    } else {
                        intent.setClass(context, MyInfoActivity.class);
                        // Profile fields are handed to the info screen as extras.
                        intent.putExtra("username", dataBean.getUser_name());
                        intent.putExtra("headimg", dataBean.getHeadimg());
                        intent.putExtra("phone", dataBean.getMobile_phone());
                        intent.putExtra("sex", dataBean.getSex());
                        context.startActivity(intent);
                    }
                }

                //发票信息
                if (holder.getLayoutPosition() == 1) {
                    if (!LoginUtil.isLogin(context)) {
                        LoginUtil.openLoginActivity(context, LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                            @Override
                            public void login() {
                            }
                        });
                    } else {
                        intent.setClass(context, InvoiceInfoActivity.class);
                        context.startActivity(intent);
                    }
                }

                //我的收藏
                if (holder.getLayoutPosition() == 2) {
                    if (!LoginUtil.isLogin(context)) {
                        LoginUtil.openLoginActivity(context, LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                            @Override
                            public void login() {
                                // After login this path uses plain startActivity, while the
                                // logged-in path below uses the animated helper.
                                Intent intent = new Intent();
                                intent.setClass(context, MyCollectionActivity.class);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        intent.setClass(context, MyCollectionActivity.class);
                        // The cast means context must be an Activity for this row.
                        MyUtil.OpenActivityWithAnim((Activity) context, intent);
                    }
                }

                //我的帖子
                if (holder.getLayoutPosition() == 3) {
                    // Rows 3 and 5 open directly with no login check.
                    intent.setClass(context, ArticleActivity.class);
                    context.startActivity(intent);
                }

                //我的消息
                if (holder.getLayoutPosition() == 4) {
                    if (!LoginUtil.isLogin(context)) {
                        LoginUtil.openLoginActivity(context, LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                            @Override
                            public void login() {


                                Intent intent = new Intent();
                                intent.setClass(context, MyMessageActivity.class);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        intent.setClass(context, MyMessageActivity.class);
                        context.startActivity(intent);
                    }
                }

                //设置
                if (holder.getLayoutPosition() == 5) {
                    intent.setClass(context, SettingActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        /**
         * Msg > 0 时显示消息数
         */
        if (types.getTypeName().equals(context.getString(R.string.my_message))) {
            if (Msg > 0) {
                holder.setText(R.id.tv_mine_massage, String.valueOf(Msg));
                holder.getView(R.id.tv_mine_massage).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_mine_massage).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.tv_mine_massage).setVisibility(View.GONE);
        }
    }
}

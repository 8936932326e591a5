/*
 * Binds one order per row of a pull-to-refresh list: a nested list of its goods, its number, time,
 * total and item count, a status label, and up to three action buttons. The status string goes to
 * checkStaus, which sets each button's visibility, text and an integer tag. The click listeners
 * installed in convert read that tag back to choose the action, so the listeners and the status
 * table must agree on the tag codes. Cancel, confirm receipt and delete ask for confirmation, call
 * OrderActionImpl.UserOrder and, on success, broadcast the order-list update action. Pay, comment
 * and view open other screens, and the contract button fetches a URL through getContractAddress
 * and opens it in a web view.
 */
package com.bradano.dongda.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.GoodsBean;
import com.bradano.action.bean.OrdersBean;
import com.bradano.action.bean.UserAutologinBean;
import com.bradano.action.impl.OrderActionImpl;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.DialogUtil;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.MyListView;
import com.bradano.common.weiget.popwindow.SingleChooseDialog;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.mine.UrlWebViewActivity;
import com.bradano.dongda.activity.order.OrderCommentActivity;
import com.bradano.dongda.activity.order.OrderDetailActivity;
import com.bradano.dongda.activity.pay.PaymentActivity;
import com.bradano.httpapi.http.StringRequest;

import java.util.List;

public class MyOrderAdapter extends PullRecylerBaseAdapter {

    /**
     * Created once per adapter and shared by every row's cancel, confirm-receipt and delete
     * handlers.
     */
    private OrderActionImpl orderAction;

    public MyOrderAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        // The order action is built from the same context that later starts activities and sends
        // broadcasts.
        orderAction = new OrderActionImpl(context);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, Object o) {

        // The goods list is nested inside the row and gets its own adapter for each bound order.
        final MyListView goodsListView = (MyListView) holder.getView(R.id.lv_goods_list);
        // Keeps the nested list from taking focus away from the enclosing row.
        goodsListView.setFocusable(false);

        final OrdersBean ordersBean = (OrdersBean) o;
        GoodsListAdapter goodsListAdapter = new GoodsListAdapter(ordersBean.getGoods_list(), context, R.layout.item_goods_list);
        // The goods adapter is also handed to the comment dialog below, so both show the same
        // goods in the same order.
        goodsListAdapter.setOrder_id(ordersBean.getOrder_id());
        goodsListView.setAdapter(goodsListAdapter);

        LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
        // Tapping the row frame and tapping any goods line both open the order detail screen with
        // this order's id under the "data" bundle.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_id", ordersBean.getOrder_id());
                intent.putExtra("data", bundle);
                context.startActivity(intent);
            }
        });
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_id", ordersBean.getOrder_id());
                intent.putExtra("data", bundle);
                context.startActivity(intent);
            }
        });
        holder.setText(R.id.tv_order_sn, context.getString(R.string.order_sn_) + ordersBean.getOrder_sn());
        holder.setText(R.id.tv_order_time, "下单时间：" + ordersBean.getOrder_time());
        holder.setText(R.id.tv_pay_money, ordersBean.getFormat_total_fee());
        holder.setText(R.id.tv_goods_nummber, "共" + ordersBean.getGoods_count() + "件商品");

        final Button btn_cancel = (Button) holder.getView(R.id.btn_cancel);
        Button btn_to_be_signed = (Button) holder.getView(R.id.btn_to_be_signed);
        final Button btn_confirm = (Button) holder.getView(R.id.btn_confirm);
        // The cancel button has only one action, and it acts only when checkStaus has tagged it 1
        // (the awaiting-payment states "1" and "2").
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int dotype = 0;
                try {
                    // getTag returns Object, and the cast unboxes it; a missing tag throws, is
                    // caught, and leaves dotype at 0, so the tap does nothing.
                    dotype = (int) v.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dotype == 1) {
                    DialogUtil.getInstance().ShowDeleteDialog(context, "是否取消？", "您是否取消该订单？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The server call runs only after the user confirms the dialog; its
                            // error text is shown as a toast.
                            orderAction.UserOrder(OrderActionImpl.OrderCancle, BaseApplication.user_id, ordersBean.getOrder_id(), new ActionCallbackListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    Intent intent = new Intent();
                                    // On success no row is changed here; the broadcast is the only
                                    // signal that the list should reload.
                                    intent.setAction("com.bradano.order_list.updata");
                                    context.sendBroadcast(intent);
                                }

                                @Override
                                public void onError(String errorEvent) {
                                    ToastUtil.showToast(context, errorEvent);
                                }
                            });
                        }
                    });
                }
            }
        });
        // One listener serves every confirm-button role, and the tag set by checkStaus picks the
        // role: 1 pay, 2 confirm receipt, 4 delete, 5 comment, 6 view order.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dotype = 0;
                try {
                    dotype = (int) v.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dotype == 1) {//去支付
                    Intent intent = new Intent(context, PaymentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", ordersBean.getOrder_id());
                    bundle.putString("order_price", ordersBean.getFormat_total_fee());
                    bundle.putString("is_finance", ordersBean.getIs_finance());
                    bundle.putString("is_qianyue", ordersBean.getIs_qianyue());
                    // PaymentActivity receives the order id, formatted total, the two
                    // finance/signing flags and this source type in the "data" bundle.
                    bundle.putString("type", "2");//我的订单为 2
                    intent.putExtra("data", bundle);
                    context.startActivity(intent);
                }
                // Confirm receipt follows the same confirm, call, broadcast pattern as cancel,
                // with the OrderArrive action.
                if (dotype == 2) {//确定收货
                    DialogUtil.getInstance().ShowDeleteDialog(context, "是否确认？", "您是否确认该订单商品已送达？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            orderAction.UserOrder(OrderActionImpl.OrderArrive, BaseApplication.user_id, ordersBean.getOrder_id(), new ActionCallbackListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    Intent intent = new Intent();
                                    intent.setAction("com.bradano.order_list.updata");
                                    context.sendBroadcast(intent);
                                }

                                @Override
                                public void onError(String errorEvent) {
                                    ToastUtil.showToast(context, errorEvent);
                                }
                            });
                        }
                    });

                }

                // Delete uses the OrderDelete action; checkStaus assigns this tag to cancelled
                // orders (status "0").
                if (dotype == 4) {//删除
                    DialogUtil.getInstance().ShowDeleteDialog(context, "是否删除？", "您是否删除该订单？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            orderAction.UserOrder(OrderActionImpl.OrderDelete, BaseApplication.user_id, ordersBean.getOrder_id(), new ActionCallbackListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    Intent intent = new Intent();
                                    intent.setAction("com.bradano.order_list.updata");
                                    context.sendBroadcast(intent);
                                }

                                @Override
                                public void onError(String errorEvent) {
                                    ToastUtil.showToast(context, errorEvent);
                                }
                            });
                        }
                    });
                }

                if (dotype == 5) {//评论
                    // The cast requires the adapter's context to be an Activity, or this tap
                    // throws ClassCastException.
                    new SingleChooseDialog((Activity) context)
                            .setTitle("请选择评论的商品")
                            .setChooseListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The dialog shows goodsListAdapter, which was built from this
                                    // same goods list, so the chosen position indexes it directly.
                                    // For example, picking the second entry yields
                                    // goods_list.get(1).
                                    GoodsBean goodsBean = ordersBean.getGoods_list().get(position);

                                    Intent intent = new Intent(context, OrderCommentActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("order_id", goodsBean.getOrder_id());
                                    bundle.putSerializable("goods_id", goodsBean.getGoods_id());
                                    bundle.putSerializable("rec_id", goodsBean.getRec_id());
                                    intent.putExtra("data", bundle);
                                    context.startActivity(intent);
                                }
                            }).setAdapter(goodsListAdapter).show();
                }

                // Tag 6 is set for status "3" and opens the same detail screen as a row tap.
                if (dotype == 6) {//查看订单
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", ordersBean.getOrder_id());
                    intent.putExtra("data", bundle);
                    context.startActivity(intent);
                }
            }
        });

        // Rows are reused, so all three buttons are hidden first; checkStaus and the finance check
        // then show only what this order needs.
        btn_to_be_signed.setVisibility(View.GONE);
        btn_confirm.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
        TextView tv_orders_type = (TextView) holder.getView(R.id.tv_orders_type);
        // The String-based table is used here; the status must be non-null, because a switch on a
        // null String throws NullPointerException.
        checkStaus(btn_confirm, btn_cancel, tv_orders_type, ordersBean.getStatus());


        // 待签约获取合同
        if (!TextUtils.isEmpty(ordersBean.getIs_finance())) {
            // The contract button appears only when is_finance is exactly "1"; an empty or null
            // value leaves it hidden.
            if (ordersBean.getIs_finance().equals("1")) {
                btn_to_be_signed.setVisibility(View.VISIBLE);
            }
        }

        // With no logged-in user id, the tap does nothing; otherwise the contract URL is fetched
        // for this order.
        btn_to_be_signed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户信息校验
                if ((TextUtils.isEmpty(BaseApplication.user_id))) {

                } else {
                    getContractAddress(ordersBean);
                }
            }
        });
    }

    /**
     * 获取合同的地址
     */
    private void getContractAddress(OrdersBean ordersBean) {
        PersonalInformationActionImpl userAction = new PersonalInformationActionImpl(context);
        // Sends the current user id and order id with an empty third argument; both a failed
        // request and a response without a URL end without opening anything or showing a message.
        userAction.UserAutologin(BaseApplication.user_id, ordersBean.getOrder_id(), "", new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    try {
                        // The raw response is parsed into UserAutologinBean; any parse exception
                        // is caught and ignored.
                        UserAutologinBean autologinBean = StringRequest.getBean(data.toString(), new TypeToken<UserAutologinBean>() {
                        });
                        if (autologinBean != null) {
                            // The web view opens only when the payload's data block exists and
                            // carries a non-empty URL.
                            if (autologinBean.getData() != null && !TextUtils.isEmpty(autologinBean.getData().getUrl())) {
                                String urlStr = autologinBean.getData().getUrl();
                                Intent intent = new Intent(context, UrlWebViewActivity.class);
                                intent.putExtra("title","融资申请");
                                intent.putExtra("url", urlStr);
                                context.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(String errorEvent) {

            }
        });
    }


    /**
     * An alternative status table keyed by an int status plus a shipping status. Unlike
     * checkStaus, it uses 0 for ordinary orders, 5 for awaiting receipt, 6 for awaiting comment
     * and 7 for cancelled.
     */
    public static void checkCando(Button btn_confirm, Button btn_cancel, TextView tv_orders_type, int status, int shipping_status) {
        switch (status) {
            case 0://普通订单
                tv_orders_type.setText("");
                btn_confirm.setVisibility(View.GONE);
                btn_confirm.setTag(0);
                btn_cancel.setVisibility(View.GONE);
                btn_confirm.setTag(0);
                // For status 0, the label comes from the shipping status alone: 3 gives "awaiting
                // shipment", 5 gives "completed", and any other value leaves it blank.
                if (shipping_status == 3) {
                    tv_orders_type.setText("待发货");
                }
                if (shipping_status == 5) {//已收货
                    tv_orders_type.setText("已完成");
                }
                break;
            // Awaiting payment shows both buttons: confirm tagged 1 for pay, cancel tagged 1 for
            // cancel.
            case 1://待付款
                tv_orders_type.setText("待付款");
                btn_confirm.setVisibility(View.VISIBLE);
                btn_confirm.setTag(1);
                btn_confirm.setText(R.string.confirm_pay);

                btn_cancel.setVisibility(View.VISIBLE);
                btn_cancel.setTag(1);
                btn_cancel.setText(R.string.cancel_order);
                break;
            // Confirm is tagged 2, so the shared listener runs the confirm-receipt call.
            case 5://待收货、已发货
                tv_orders_type.setText("待收货");
                btn_confirm.setVisibility(View.VISIBLE);
                btn_confirm.setText(R.string.confirm_shouhuo);
                btn_confirm.setTag(2);

                btn_cancel.setVisibility(View.GONE);
                btn_cancel.setTag(0);
                break;
            // Tag 5 makes the confirm button open the goods chooser for commenting.
            case 6:// 待评论
                tv_orders_type.setText("待评论");
                btn_confirm.setText(R.string.go_comment);

                btn_confirm.setVisibility(View.VISIBLE);
                btn_confirm.setTag(5);

                btn_cancel.setVisibility(View.GONE);
                btn_cancel.setTag(0);
                break;
            // Cancelled orders get tag 4, which the shared listener treats as delete.
            case 7:// 已取消
                tv_orders_type.setText("已取消");
                btn_confirm.setText(R.string.go_delete);
                btn_confirm.setTag(4);

                btn_confirm.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.GONE);
                btn_cancel.setTag(0);
                break;
            // Unknown statuses blank the label and hide both buttons.
            default:
                tv_orders_type.setText("");
                btn_confirm.setVisibility(View.GONE);
                btn_confirm.setTag(0);
                btn_cancel.setVisibility(View.GONE);
                btn_confirm.setTag(0);
                break;
        }
    }

    /**
     * Maps the string order status to the label text and to each button's visibility, text and
     * tag, which the listeners in convert later read. "1" and "2" behave the same except for the
     * pay button's text.
     */
    @Deprecated
    public static void checkStaus(Button btn_confirm, Button btn_cancel, TextView tv_orders_type, String status) {
        switch (status) {
            // In this table, "0" means cancelled and offers delete (tag 4), unlike checkCando,
            // where 0 is an ordinary order.
            case "0"://已取消
                tv_orders_type.setText("已取消");
                btn_cancel.setVisibility(View.GONE);
                btn_cancel.setTag(0);
                btn_confirm.setVisibility(View.VISIBLE);
                btn_confirm.setTag(4);
                btn_confirm.setText(R.string.delete_order);
                break;
            case "1":// 待付款
                tv_orders_type.setText("待付款");
                btn_cancel.setVisibility(View.VISIBLE);
                btn_cancel.setTag(1);
                btn_cancel.setText(R.string.cancel_order);

                btn_confirm.setVisibility(View.VISIBLE);
                btn_confirm.setTag(1);
                btn_confirm.setText(R.string.to_pay);
                break;
            case "2":// 待付款
                tv_orders_type.setText("待付款");
                btn_cancel.setVisibility(View.VISIBLE);
                btn_cancel.setTag(1);
                btn_cancel.setText(R.string.cancel_order);

                btn_confirm.setVisibility(View.VISIBLE);
                btn_confirm.setTag(1);
                btn_confirm.setText(R.string.confirm_pay);
                break;
            // The cancel tag is 1 here, but the button is hidden, so it cannot be tapped.
            case "3":// 待发货
                tv_orders_type.setText("待发货");
                btn_cancel.setVisibility(View.GONE);
                btn_cancel.setTag(1);
                btn_confirm.setVisibility(View.VISIBLE);
                btn_confirm.setTag(6);
                btn_confirm.setText("查看订单");
                break;
            case "4"://待收货、已发货
                tv_orders_type.setText("待收货");
                btn_cancel.setVisibility(View.GONE);
                btn_cancel.setTag(0);
                btn_confirm.setVisibility(View.VISIBLE);
                btn_confirm.setText(R.string.confirm_shouhuo);
                btn_confirm.setTag(2);
                break;
            case "5":// 已完成
                tv_orders_type.setText("已完成");
                btn_cancel.setVisibility(View.GONE);
                btn_cancel.setTag(0);
                btn_confirm.setVisibility(View.VISIBLE);
                btn_confirm.setText(R.string.go_comment);

                btn_confirm.setTag(5);
                break;
            // Any other status, including an empty string, leaves both buttons hidden with tag 0,
            // so neither listener acts.
            default:
                tv_orders_type.setText("");
                btn_cancel.setVisibility(View.GONE);
                btn_cancel.setTag(0);
                btn_confirm.setVisibility(View.GONE);
                btn_confirm.setTag(0);
                break;
        }
    }
}

/*
 * Shows one order fetched by its id. init binds the views and, when the launch bundle carries an
 * order_id, loadData asks OrderActionImpl for the detail and passes the result to initView.
 * initView fills the amounts, payment, invoice and goods list, and wires the two bottom buttons.
 * MyOrderAdapter.checkStaus receives both buttons, the status text and the order status. The click
 * handlers then act on the integer tag found on the clicked button: cancel, pay, confirm receipt,
 * delete or comment. After cancel, confirm or delete succeeds, loadData runs again, so the whole
 * screen is refilled from fresh data.
 */
package com.bradano.dongda.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.GoodsBean;
import com.bradano.action.bean.OrderDetailBean;
import com.bradano.action.impl.OrderActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.DialogUtil;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.MyListView;
import com.bradano.common.weiget.popwindow.SingleChooseDialog;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.pay.PaymentActivity;
import com.bradano.dongda.adapter.GoodsDetailListAdapter;
import com.bradano.dongda.adapter.MyOrderAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * The activity is the click listener for the two logistics views; the bottom buttons also get it
 * in init, but initView replaces their listeners once data arrives.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{

    TextView orderSn;
    TextView orderStatus;
    TextView orderTime;
    TextView receiveName;
    TextView receivePhone;
    TextView receiveAddress;
    TextView wuliuLayout;                        //查看物流并跳转
    TextView addressInfo;
    TextView addressTime;
    LinearLayout layout_wuliu_info;
    MyListView listviewGoodsList;               // 商品详情vlist
    TextView tvGoodsMoney;                      // 商品总金额
    TextView tvGoodsBouns;                      //优惠券金额
    TextView tvDiscount;                        //折扣
    RelativeLayout layout_discount;             //整个折扣行
    View line_discout;
    TextView tv_goods_shipping;
    TextView tvGoodsPaymoney;                   //实付金额
    TextView tvQuansChoose;
    ConstraintLayout contentView;
    ImageView imgTypeIcon;
    TextView tvBillType;                    // 发票类型
    TextView tvBillHead;                    // 发票抬头
    TextView tvBillSuih;                    // 发票内容
    TextView tvLeaveMessage;                //留言
    LinearLayout layoutBillInfo;
    Button commit;                          //底部按钮
    Button commit2;                         //底部按钮2
    LinearLayout layoutPayBtn;
    RelativeLayout rl_technology_fee;               ///技术费
    TextView tv_technology_fee;
    View v_technology_fee;
    /**
     * Read from the launch bundle in init; loadData requests this id and toAliPay forwards it.
     */
    private String order_id;
    /**
     * Built by initGoodsLists on each load; the comment picker in initView reuses it as its dialog
     * adapter, so dialog positions line up with getGoods_list indices.
     */
    private GoodsDetailListAdapter goodsListadapter;
    /**
     * Created only when a bundle is present; loadData relies on it, so loadData is reached only on
     * that path.
     */
    private OrderActionImpl orderAction;
    /**
     * Last detail received; null until the first successful load, and the button handlers and
     * onClick read the order id, status and invoice number from it.
     */
    private OrderDetailBean orderDetailBean;
    @Override
    public String setTopTitle() {
        return getString(R.string.order_detail);
    }

    @Override
    public void init() {
        orderSn = (TextView) findViewById(R.id.order_sn);
        orderStatus = (TextView) findViewById(R.id.order_status);
        orderTime = (TextView) findViewById(R.id.order_time);
        receiveName = (TextView) findViewById(R.id.receive_name);
        receivePhone = (TextView) findViewById(R.id.receive_phone);
        receiveAddress = (TextView) findViewById(R.id.receive_address);
        wuliuLayout = (TextView) findViewById(R.id.wuliu_layout);
        addressInfo = (TextView) findViewById(R.id.address_info);
        addressTime = (TextView) findViewById(R.id.address_time);
        layout_wuliu_info = (LinearLayout) findViewById(R.id.layout_wuliu_info);
        listviewGoodsList = (MyListView) findViewById(R.id.listview_goodsList);
        tvGoodsMoney = (TextView) findViewById(R.id.tv_goods_money);
        tvGoodsBouns = (TextView) findViewById(R.id.tv_goods_bouns);
        tvDiscount = (TextView) findViewById(R.id.tv_goods_discount);
        layout_discount = (RelativeLayout) findViewById(R.id.layout_discount);
        line_discout = findViewById(R.id.line_discout);
        tv_goods_shipping = (TextView) findViewById(R.id.tv_goods_shipping);
        rl_technology_fee = (RelativeLayout) findViewById(R.id.rl_technology_fee);
        v_technology_fee = findViewById(R.id.v_technology_fee);
        tvGoodsPaymoney = (TextView) findViewById(R.id.tv_goods_paymoney);
        tvQuansChoose = (TextView) findViewById(R.id.tv_quans_choose);
        contentView = (ConstraintLayout) findViewById(R.id.cl_payment_type);
        imgTypeIcon = (ImageView) findViewById(R.id.iv_payment_type);
        tvBillType = (TextView) findViewById(R.id.tv_bill_type);
        tvBillHead = (TextView) findViewById(R.id.tv_bill_head);
        tvBillSuih = (TextView) findViewById(R.id.tv_bill_suih);
        tvLeaveMessage = (TextView) findViewById(R.id.tv_leave_message);
        layoutBillInfo = (LinearLayout) findViewById(R.id.layout_bill_info);
        commit = (Button) findViewById(R.id.commit);
        commit2 = (Button) findViewById(R.id.commit2);
        layoutPayBtn = (LinearLayout) findViewById(R.id.layout_pay_btn);
        tv_technology_fee = (TextView) findViewById(R.id.tv_technology_fee);
        layout_wuliu_info.setOnClickListener(this);
        // onClick handles neither button id, so until initView sets the real listeners, clicks on
        // these buttons do nothing.
        commit.setOnClickListener(this);

        commit2.setOnClickListener(this);
        layout_wuliu_info.setOnClickListener(this);
        wuliuLayout.setOnClickListener(this);
        // Without a bundle no request is made and the error placeholder is shown instead.
        if (bundle != null){
            order_id = bundle.getString("order_id");
            orderAction = new OrderActionImpl(this);
            //请求数据
            loadData();

        }else {
            setNoContentVisible(true,getString(R.string.data_error_please_again));
        }
    }
    @Override
    public void loadData() {
        // The loading dialog stays up until one of the callbacks below closes it.
        onDialogStart();
        // Dialog end and the content switch run only after initView returns. If initView throws,
        // the dialog is closed and the error state is shown instead.
        orderAction.getUserOrderDetail(BaseApplication.user_id, order_id, new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // The cast expects getUserOrderDetail to deliver an OrderDetailBean; any other
                    // type throws ClassCastException and ends in the catch below.
                    orderDetailBean = ((OrderDetailBean) data);
                    initView(orderDetailBean);
                    onDialogEnd();
                    setNoContentVisible(false);
                }catch (Exception e){
                    e.printStackTrace();
                    onDialogEnd();
                    setNoContentVisible(true,getString(R.string.data_error_please_again));
                }
            }

            @Override
            public void onError(String message) {
                // On failure the server message is both toasted and used as the placeholder text.
                onDialogEnd();
                showToast(OrderDetailActivity.this,message);
                setNoContentVisible(true,message);
            }
        });
    }

    /*******************************************************************************************************************
     * 数据加载后的界面初始化
     * @param orderDetailBean
     */
    private void initView(final  OrderDetailBean orderDetailBean) {
        // Every value below comes from getOrder_info(). A null order info or payment object throws
        // here, and loadData's catch turns that into the error placeholder.
        orderSn.setText(orderDetailBean.getOrder_info().getOrder_sn());
        orderTime.setText(orderDetailBean.getOrder_info().getAdd_time());
        receiveName.setText(orderDetailBean.getOrder_info().getConsignee());
        receivePhone.setText(orderDetailBean.getOrder_info().getMobile());
        receiveAddress.setText(orderDetailBean.getOrder_info().getAddress());
        tvGoodsMoney.setText(orderDetailBean.getOrder_info().getFormated_goods_amount());  //商品总额
        tv_goods_shipping.setText(orderDetailBean.getOrder_info().getFormated_shipping_fee());  //运费
        tvGoodsBouns.setText(orderDetailBean.getOrder_info().getFormated_bonus());  //优惠
        tvGoodsPaymoney.setText(orderDetailBean.getOrder_info().getFormated_order_amount());     //实付
        tvQuansChoose.setText(orderDetailBean.getOrder_info().getPayment().getPay_desc());
        // Only a discount of exactly "0" hides the discount row and its divider. Null or any other
        // text, such as "0.00", keeps the row and shows the formatted discount.
        if (orderDetailBean.getOrder_info().getDiscount()!=null && "0".equals(orderDetailBean.getOrder_info().getDiscount())){
            layout_discount.setVisibility(View.GONE);
            line_discout.setVisibility(View.GONE);
        }else {
            tvDiscount.setText(orderDetailBean.getOrder_info().getFormated_discount());              //折扣
        }
        // For finance orders (is_finance "1") the technology-fee row is shown and the paid amount
        // is recomputed as total plus fee.
        if (orderDetailBean.getOrder_info().getIs_finance()!=null && "1".equals(orderDetailBean.getOrder_info().getIs_finance())){
            rl_technology_fee.setVisibility(View.VISIBLE);
            v_technology_fee.setVisibility(View.VISIBLE);
            if (orderDetailBean.getOrder_info().getFinace_price()!=null){
                tv_technology_fee.setText("￥"+orderDetailBean.getOrder_info().getFinace_price());
                //            实付金额 加上技术费
                try {
                    // If either string fails Float parsing, the NumberFormatException is swallowed
                    // and the label keeps the formatted order amount set above.
                    if (orderDetailBean.getOrder_info().getTotal()!=null && orderDetailBean.getOrder_info().getFinace_price()!=null) {
                        // Example: total "100" and fee "5.5" give 105.5, which ##0.00 formats as
                        // "105.50", shown as "￥105.50".
                        float tatol = Float.valueOf(orderDetailBean.getOrder_info().getTotal()) + Float.valueOf(orderDetailBean.getOrder_info().getFinace_price());
                        String totalText = new DecimalFormat("##0.00").format(tatol);
                        tvGoodsPaymoney.setText("￥" + totalText);
                    }
                }catch (NumberFormatException n){

                }
            }
        }else {
            // Non-finance orders hide the fee row and show the server's formatted order amount
            // unchanged.
            rl_technology_fee.setVisibility(View.GONE);
            v_technology_fee.setVisibility(View.GONE);
            tvGoodsPaymoney.setText(orderDetailBean.getOrder_info().getFormated_order_amount());     //实付
        }

        tvLeaveMessage.setText(orderDetailBean.getOrder_info().getMessage());                   //留言

        // 发票信息
        tvBillType.setText("\u65e0");
        // All three invoice fields get the same fixed text whatever the order data holds.
        tvBillHead.setText("\u65e0");
        tvBillSuih.setText("\u65e0");

        //根据订单状态设置按钮
        MyOrderAdapter.checkStaus(commit2,commit,orderStatus,orderDetailBean.getOrder_info().getStatus());
        // Status "3" hides both buttons after checkStaus has set them up, so no action is offered
        // for that status.
        if (orderDetailBean.getOrder_info().getStatus().equals("3")){
            commit2.setVisibility(View.GONE);
            commit.setVisibility(View.GONE);
        }

        //支付
        ImageLoader.getInstance().displayImage("https://www.mall-host.example/"+orderDetailBean.getOrder_info().getPayment().getIcon(), imgTypeIcon);
        // Pay id "0" makes a second image request for the same imgTypeIcon view with a fixed
        // balance icon, after the payment icon requested above.
        if ("0".equals(orderDetailBean.getOrder_info().getPayment().getPay_id())){
            String banlancePic = "https://www.mall-host.example/data/payment/icon/balance.png";
            ImageLoader.getInstance().displayImage(banlancePic, imgTypeIcon);
        }
        //商品列表
        initGoodsLists( orderDetailBean);

        //Commit1
        commit .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is expected to be an Integer set on the button. A missing or non-integer
                // tag is logged and left at 0, which matches no action.
                int tag = 0;
                try {
                    tag = (int) v.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //取消订单
                if (tag == 1) {
                    // Tag 1 on commit means cancel. The request is sent only from the listener
                    // handed to the confirmation dialog.
                    DialogUtil.getInstance().ShowDeleteDialog(OrderDetailActivity.this,
                            "\u662f\u5426\u53d6\u6d88\uff1f",
                            "\u60a8\u662f\u5426\u53d6\u6d88\u8be5\u8ba2\u5355\uff1f",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onDialogStart();
                                    // A successful cancel broadcasts so the order list can
                                    // refresh, and reloads this screen.
                                    orderAction.UserOrder(OrderActionImpl.OrderCancle, BaseApplication.user_id,
                                            orderDetailBean.getOrder_info().getOrder_id(), new ActionCallbackListener() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    //通知订单列表刷新
                                                    Intent i = new Intent();
                                                    // This action string is the only link to any
                                                    // receiver; renaming it here means renaming it
                                                    // wherever it is registered.
                                                    i.setAction("com.bradano.order_list.updata");
                                                    OrderDetailActivity.this.sendBroadcast(i);
                                                    // loadData starts a new request, and the screen is
                                                    // refilled asynchronously when that request returns.
                                                    loadData();
                                                    onDialogEnd();
                                                }

                                                @Override
                                                public void onError(String message) {
                                                    // A failed cancel only closes the dialog; no message
                                                    // is shown, unlike the delete path.
                                                    onDialogEnd();
                                                }
                                            });
                                }
                            });
                }

            }
        });

        //Commit2
        commit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tag parsing as commit: 1 pays, 2 confirms receipt, 4 deletes and 5
                // comments. Any other value does nothing.
                int tag = 0;
                try {
                    tag = (int) v.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //付款
                if (tag == 1) {
                    // Payment receives the order id, formatted amount, is_finance and type "2" in
                    // a nested bundle under the "data" extra. finish() then removes this screen
                    // from the back stack.
                    Intent intent = new Intent(OrderDetailActivity.this, PaymentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderDetailBean.getOrder_info().getOrder_id());
                    if (orderDetailBean.getOrder_info().getIs_finance()!=null && "1".equals(orderDetailBean.getOrder_info().getIs_finance())){
                        bundle.putString("order_price", orderDetailBean.getOrder_info().getFormated_order_amount());
                    }else{
                        bundle.putString("order_price", orderDetailBean.getOrder_info().getFormated_order_amount());
                    }
                    bundle.putString("is_finance", orderDetailBean.getOrder_info().getIs_finance());
                    bundle.putString("type", "2");
                    intent.putExtra("data", bundle);
                    startActivity(intent);
                    finish();
                }
                //确定收货2
                if (tag == 2) {
                    //OrderArrive
                    DialogUtil.getInstance().ShowDeleteDialog(OrderDetailActivity.this,
                            "\u662f\u5426\u786e\u8ba4\uff1f",
                            "\u60a8\u662f\u5426\u786e\u8ba4\u8be5\u8ba2\u5355\u5546\u54c1\u5df2\u9001\u8fbe\uff1f",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirm receipt sends OrderArrive and reloads on success;
                                    // unlike cancel, it sends no broadcast.
                                    onDialogStart();
                                    orderAction.UserOrder(OrderActionImpl.OrderArrive, BaseApplication.user_id,
                                            orderDetailBean.getOrder_info().getOrder_id(), new ActionCallbackListener() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    //刷新视图
                                                    loadData();
                                                    onDialogEnd();
                                                }

                                                @Override
                                                public void onError(String message) {
                                                    onDialogEnd();
                                                }
                                            });
                                }
                            });
                }
                //删除订单4
                if (tag == 4){
                    // Delete asks for confirmation first; on success the detail for the same
                    // order_id is requested again.
                    DialogUtil.getInstance().ShowDeleteDialog(OrderDetailActivity.this,
                            "\u662f\u5426\u5220\u9664\uff1f",
                            "\u60a8\u662f\u5426\u5220\u9664\u8be5\u8ba2\u5355\uff1f",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onDialogStart();
                                    orderAction.UserOrder(OrderActionImpl.OrderDelete, BaseApplication.user_id,
                                            orderDetailBean.getOrder_info().getOrder_id(), new ActionCallbackListener() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    loadData();
                                                    onDialogEnd();
                                                }

                                                @Override
                                                public void onError(String message) {

                                                    // Only the delete path shows the server's error text
                                                    // to the user.
                                                    ToastUtil.showToast(OrderDetailActivity.this,message);
                                                    onDialogEnd();
                                                }
                                            });
                                }
                            });

                }
                //评论5
                if (tag == 5){
                    // As in the order list: pick the goods line, then comment on it.
                    new SingleChooseDialog(OrderDetailActivity.this).setTitle("请选择评论的商品").setChooseListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes getGoods_list directly; this relies on
                            // goodsListadapter having been built from that same list in
                            // initGoodsLists.
                            GoodsBean goodsBean = orderDetailBean.getGoods_list().get(position);
                            Intent intent = new Intent(OrderDetailActivity.this,OrderCommentActivity.class);
                            // The comment screen gets the order id, goods id and rec_id in a
                            // "data" bundle; this screen stays open.
                            Bundle mbundle = new Bundle();
                            mbundle.putString("order_id",orderDetailBean.getOrder_info().getOrder_id());
                            mbundle.putString("goods_id",goodsBean.getGoods_id());
                            mbundle.putString("rec_id",goodsBean.getRec_id());
                            intent.putExtra("data",mbundle);
                            startActivity(intent);
                        }
                    }).setAdapter(goodsListadapter).show();
                }
            }
        });



    }
    /*******************************************************************************************************************
     * 商品列表加入
     *
     * @param bean
     */
    private void initGoodsLists(OrderDetailBean bean) {
        // The adapter is recreated on every load, so a reload after an action also replaces the
        // adapter the comment picker uses.
        goodsListadapter = new GoodsDetailListAdapter(bean.getGoods_list(),this,R.layout.item_goods_list);
        listviewGoodsList.setAdapter(goodsListadapter);
        // Statuses "3" and "4" turn the adapter's back-order setting off. Every other status turns
        // it on and also passes the order info to the adapter.
        if (bean.getOrder_info().getStatus().equals("3") || bean.getOrder_info().getStatus().equals("4")){
            goodsListadapter.setBackOrder(false);
        }else {
            goodsListadapter.setBackOrder(true);
            goodsListadapter.setOrderInfoBean(bean.getOrder_info());
        }

    }

    @Override
    public int setLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void onClick(View v) {
        // Only the two logistics ids are handled here; the bottom buttons' clicks go to the
        // listeners set in initView.
        switch (v.getId()){
            case R.id.layout_wuliu_info:
            case R.id.wuliu_layout:
                // 查看物流
                if (orderDetailBean.getOrder_info().getInvoice_no() != null &&
                        !TextUtils.isEmpty(orderDetailBean.getOrder_info().getInvoice_no())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("typeNu", orderDetailBean.getOrder_info().getInvoice_no());
                    bundle.putString("typeCom", orderDetailBean.getOrder_info().getShipping_name());
                    openActivity(ShippingStatusActivity.class, bundle);
                }
                break;
        }
    }
    /*******************************************************************************************************************
     * 支付宝支付，暂时没用
     *
     * @param string
     */
    private void toAliPay(String string) {
        // Opens PaymentActivity with type "2", the launch order_id and the formatted amount
        // through openActivity. Unlike commit2's payment path, it sends no is_finance and does not
        // call finish().
        Bundle bundle = new Bundle();
        bundle.putString("type","2");
        bundle.putString("order_id",order_id);
        bundle.putString("order_price",orderDetailBean.getOrder_info().getFormated_order_amount());
        openActivity(PaymentActivity.class,bundle);
    }
}

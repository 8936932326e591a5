/*
 * A popup that shows a goods item's property rows and lets the user pick one value per property.
 * Once every property has a value, it asks for the price and stock of that combination. It also
 * lets the user step the buy quantity, then posts the quantity, the quick flag and the chosen spec
 * ids to the caller's Handler. The constructor must run init() before init_view(), because
 * init_view() uses the views that init() looks up. Selections live in two arrays indexed by
 * property position, and isChoseGuige decides whether commit is accepted.
 */
package com.bradano.dongda.weiget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.GoodsAttrBean;
import com.bradano.action.bean.GoodsBean;
import com.bradano.action.bean.GoodsValues;
import com.bradano.action.impl.GoodsActionImpl;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.MyLog;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShopPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Value placed in Message.what on the message sent to the caller's Handler when commit
     * succeeds.
     */
    public static final int SUBMIT_PRODUCT = 0x2329;
    private Context context;
    private View contenView;
    ImageView shopPopAdd;
    ImageView shopPopJian;
    ImageView img_goods_Img;
    ImageView img_dismiss;
    TextView tv_goods_nums;
    TextView tv_goods_price;
    EditText tv_buy_Nums;
    Button commit;
    private TextView shopPop_attr;
    private String GoodsPrice;
    private GoodsBean goodsBean;
    private GoodsValues GoodsItembean = new GoodsValues();
    private GoodsActionImpl goodsAction;
    Handler handler;
    ShopGoodsTypeLinearLayout popShopGuigeLin;
    NestedScrollView pop_shop_sl;
    /**
     * Passed through unchanged into the submit bundle under "quick".
     */
    private String quick;

    public ShopPopWindow(final Context context, Handler handler, GoodsBean goodsBean, String quick) {
        super();
        this.quick = quick;
        goodsAction = new GoodsActionImpl(context);
        this.context = context;
        contenView = View.inflate(context, R.layout.pop_shop_view, null);
        setContentView(contenView);
        // 设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击外部可关闭
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        this.handler = handler;
        this.goodsBean = goodsBean;
        init();
        init_view();
        //默认隐藏光标，按下时再显示
        tv_buy_Nums.setCursorVisible(false);
        // Returning false leaves the touch to the EditText's own handling, so focus and typing
        // still work; the listener only turns the cursor on at the first press.
        tv_buy_Nums.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_buy_Nums.setCursorVisible(true);
                }

                return false;
            }
        });

    }

    private void init_view() {
        // Goods without a property list are taken as goods with no properties.
        if (goodsBean.getProperties() == null) {
            goodsBean.setProperties(new ArrayList<>());
        }
        popShopGuigeLin.setdatas(goodsBean);
        popShopGuigeLin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int h = popShopGuigeLin.getMeasuredHeight();
                System.out.println(h + "~~~~~~~~~~h~~~~~popShopGuigeLin~~~");
            }
        });
        // Sized after the null list has been replaced, so the length is never below zero. With no
        // properties both arrays are empty and commit adds no specs.
        SpeceIdStrArry = new String[goodsBean.getProperties().size()];
        SpeceNameStrArry = new String[goodsBean.getProperties().size()];
        pop_shop_sl.setVisibility(View.VISIBLE);

        // The scroll view holding the property rows is hidden when there is nothing to choose.
        if (goodsBean == null || goodsBean.getProperties() == null || goodsBean.getProperties().size() == 0) {

            pop_shop_sl.setVisibility(View.GONE);
        }
        //如果没有属性，则不要做判断
        if (goodsBean.getProperties() != null && goodsBean.getProperties().size() == 0) {
            shopPop_attr.setText("");
            isChoseGuige = true;
        }
        popShopGuigeLin.setItemClickListener(new ShopGoodsTypeLinearLayout.ItemClickListener() {
            @Override
            public void itmeClick(Object goodsValues) {
                GoodsValues bean = (GoodsValues) goodsValues;
                MyLog.logResponse(bean.toString());
                // 这里目的是重组规格ID和名称
                boolean isHasduogou = false;

                // Only the slot whose index equals the clicked value's TAG_Layout is written, and
                // a later click in the same row overwrites it. A TAG_Layout outside the property
                // range changes nothing.
                for (int i = 0; i < goodsBean.getProperties().size(); i++) {
                    if (i == bean.getTAG_Layout()) {
                        SpeceIdStrArry[i] = bean.getId();
                        SpeceNameStrArry[i] = bean.getLabel();
                    }
                }

                //重新组装id
                SpesIdStr = "";
                // Any empty slot clears the flag. For example, with two properties and only id "5"
                // picked in row 0, the string becomes "5,null", the flag is false and no price
                // request is made. Picking "8" in row 1 then gives "5,8" and the request goes out.
                isHasduogou = true;
                for (int i = 0; i < SpeceIdStrArry.length; i++) {
                    SpesIdStr += SpeceIdStrArry[i] + ",";
                    if (SpeceIdStrArry[i] == null) {
                        isHasduogou = false;

                    }

                }
                // Removes the trailing comma added by the loop above.
                if (SpesIdStr != null && SpesIdStr.length() > 0) {
                    SpesIdStr = SpesIdStr.substring(0, SpesIdStr.length() - 1);
                }

                String SpeceName = "";
                // Unpicked rows are skipped, so the label shows partial choices. Labels "Red" and
                // "XL" give "Red XL " with a trailing space.
                for (int i = 0; i < SpeceNameStrArry.length; i++) {
                    if (SpeceNameStrArry[i] != null) {
                        SpeceName += SpeceNameStrArry[i] + " ";
                    }
                }
                shopPop_attr.setText(SpeceName);
                if (isHasduogou == false) {
                    return;
                }
                // Runs only when every property has an id; the comma-joined ids identify the
                // combination.
                goodsAction.getGoodsPrice(BaseApplication.user_id, goodsBean.getGoods_id(), "1", SpesIdStr, new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            GoodsAttrBean bean = (GoodsAttrBean) data;
                            // Stock "0" shows out of stock and disables commit. Any other value
                            // shows the stock and price, marks the selection as complete and
                            // re-enables commit. A null stock clears the stock text and disables
                            // commit, and isChoseGuige keeps its previous value.
                            if (bean.getAttr_num() != null) {
                                if (bean.getAttr_num().equals("0")) {
                                    tv_goods_nums.setText("暂无库存");
                                    commit.setText("缺货");
                                    commit.setEnabled(false);
                                    commit.setBackgroundResource(R.color.gray);
                                } else {
                                    tv_goods_nums.setText("库存" + bean.getAttr_num() + "件");
                                    isChoseGuige = true;
                                    tv_goods_price.setText(bean.getResult());
                                    commit.setText("确认");
                                    commit.setEnabled(true);
                                    commit.setBackgroundResource(R.color.red);
                                }


                            } else {
                                tv_goods_nums.setText("");
                                commit.setEnabled(false);
                            }
                        } catch (Exception e) {
                            // A failed cast or other exception leaves the popup as it was; onError
                            // below also changes nothing.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        });

    }

    /**
     * Slot i holds the id and label chosen in property row i, and stays null until that row is
     * picked.
     */
    private String[] SpeceIdStrArry, SpeceNameStrArry;
    private boolean isChoseGuige = false;
    /**
     * Filled from the id array at commit time and sent as the "spec" list.
     */
    private ArrayList<String> SpeceList = new ArrayList<String>();
    /**
     * Comma-joined ids of the current selection, rebuilt on every row click.
     */
    String SpesIdStr = "";

    /**
     * Looks up every view in the inflated layout and routes the four clickable views to onClick.
     */
    private void init() {
        tv_goods_price = contenView.findViewById(R.id.shopPop_price);
        shopPop_attr = contenView.findViewById(R.id.shopPop_attr);
        tv_goods_nums = contenView.findViewById(R.id.shopPop_num);
        tv_buy_Nums = contenView.findViewById(R.id.tv_buy_nums);
        img_dismiss = contenView.findViewById(R.id.pop_shop_dismiss);
        shopPopJian = contenView.findViewById(R.id.shopPop_jian);
        shopPopAdd = contenView.findViewById(R.id.shopPop_add);
        img_goods_Img = contenView.findViewById(R.id.shopPop_img);
        commit = contenView.findViewById(R.id.commit);
        commit.setEnabled(true);
        popShopGuigeLin = contenView.findViewById(R.id.pop_shop_guige_lin);
        pop_shop_sl = contenView.findViewById(R.id.pop_shop_sl);
        commit.setOnClickListener(this);
        shopPopAdd.setOnClickListener(this);
        shopPopJian.setOnClickListener(this);
        img_dismiss.setOnClickListener(this);
    }

    public void setShopPop_img(String uri) {
        ImageLoader.getInstance().displayImage(uri, img_goods_Img, BaseApplication.options);
    }

    public void setShopPop_price(String price) {
        tv_goods_price.setText(price);
    }

    public void setShopPop_goodNums(String num) {
        tv_goods_nums.setText("库存" + num + "件");
    }

    /**
     * Never goes below 1: 3 gives 2, and 1 or 0 gives 1.
     */
    private void Jian_num(int count, TextView textView) {
        if (count > 1) {
            textView.setText(String.valueOf(count - 1));
        } else {
            textView.setText(String.valueOf(1));
        }
    }

    /**
     * A count of 0 or less becomes 1, so an empty or non-numeric field starts at 1; 4 gives 5.
     */
    private void add_num(int count, TextView textView) {
        if (count > 0) {
            textView.setText(String.valueOf(1 + count));
        } else {
            textView.setText(String.valueOf(1));
        }
    }

    // 输入框为空或不是数字时按0处理
    private int parseCount(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        int count;
        switch (v.getId()) {
            case R.id.commit:
                // Commit is refused with a toast until the goods has no properties or a price
                // reply reported non-zero stock. A zero-stock reply disables the button instead.
                if (!isChoseGuige) {
                    ToastUtil.showToast(context, context.getString(R.string.please_choos_attr));
                    return;
                }
                for (int i = 0; i < SpeceIdStrArry.length; i++) {
                    SpeceList.add(SpeceIdStrArry[i]);
                }
                Message message = handler.obtainMessage();
                message.what = SUBMIT_PRODUCT;
                Bundle bundle = new Bundle();
                // The quantity is sent as the raw field text and is not parsed or range-checked
                // here.
                bundle.putString("order_number", tv_buy_Nums.getText().toString());
                bundle.putString("quick", quick);
                bundle.putStringArrayList("spec", SpeceList);
                message.setData(bundle);
                handler.sendMessage(message);
                this.dismiss();
                break;
            case R.id.pop_shop_dismiss:
                this.dismiss();
                break;
            case R.id.shopPop_jian:
                count = parseCount(tv_buy_Nums.getText().toString());
                Jian_num(count, tv_buy_Nums);
                break;
            case R.id.shopPop_add:
                count = parseCount(tv_buy_Nums.getText().toString());
                add_num(count, tv_buy_Nums);
                break;
        }
    }

}

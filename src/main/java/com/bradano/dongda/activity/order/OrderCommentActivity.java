/*
 * Lets the user rate and comment on one purchased item, identified by order_id, goods_id and
 * rec_id from the launch bundle. Submitting sends the star count and the text through
 * OrderActionImpl.addUserComment, and each result callback moves to the UI thread before touching
 * views. On success it broadcasts MyOrderActivity.BROADCAST_ACTION, so an open order list reloads
 * its current tab, and then it closes. A four-column grid starts with one entry for adding photos;
 * tapping it only shows a notice, and delete removes an entry by position.
 */
package com.bradano.dongda.activity.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.impl.OrderActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.weiget.EditTextView;
import com.bradano.dongda.R;
import com.bradano.dongda.ybq.adapter.AddPhotoRVAdapter;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalVerGLRVDecoration;
import com.bradano.dongda.ybq.widgets.CustomRatingBar;
import com.bradano.httpapi.http.RequestBean;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentActivity extends BaseActivity implements AddPhotoRVAdapter.OnActionCallback {
    protected TextView tvCommentHint;
    protected CustomRatingBar crb;
    protected EditTextView etComment;
    protected RecyclerView rv;
    private AddPhotoRVAdapter addPhotoRVAdapter;
    private OrderActionImpl orderActionImpl;
    private String order_id;
    private String rec_id;
    private String goods_id;
    protected Button btnSubmit;
    @Override
    public String setTopTitle() {
        return getString(R.string.orderComment);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_comment;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void init() {
        orderActionImpl = new OrderActionImpl(this);
        // Without a bundle, the three ids stay null and are passed to the request as they are.
        if (bundle != null) {
            order_id = bundle.getString("order_id");
            goods_id = bundle.getString("goods_id");
            rec_id = bundle.getString("rec_id");
        }
        loadAagin();
        initView();
        initParams();
    }


    @Override
    public void loadData() {

    }

    private void initView() {
        tvCommentHint = (TextView) findViewById(R.id.tv_comment_hint);
        crb = (CustomRatingBar) findViewById(R.id.crb);
        etComment = (EditTextView) findViewById(R.id.et_comment);
        rv = (RecyclerView) findViewById(R.id.rv);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = etComment.getText().toString();
                toComment(comment);
            }
        });
    }

    private void toComment(String comment) {
        int rating = crb.getItemSelectedNumber();
        // The rating is the number of stars selected, sent as a string, so 4 stars becomes "4".
        // The empty-string arguments leave those request fields blank.
        RequestBean requestAddUserComment = orderActionImpl.addUserComment(BaseApplication.user_id, goods_id, order_id, rating + "", rec_id, "", comment, "", "", "", "");
        requestAddUserComment.setiRequestListener(new RequestBean.IRequestListener() {
            @Override
            public void onSuccess(String object, Object body) {
                // Each callback posts its work with runOnUiThread, since it shows toasts, ends the
                // dialog and may finish the activity.
                OrderCommentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDialogEnd();
                        showToast(OrderCommentActivity.this, "提交成功");
                        Intent intent = new Intent();
                        intent.setAction(MyOrderActivity.BROADCAST_ACTION);//和之后action对应
                        // MyOrderActivity's receiver for this action sets its visible tab back to
                        // page 1 and reloads it, so the list is fresh when the user returns.
                        sendBroadcast(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onError(String object) {
                OrderCommentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(OrderCommentActivity.this, "提交失败");
                        onDialogEnd();
                    }
                });
            }

            @Override
            public void onFailure(int stateCode, String object) {
                OrderCommentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(OrderCommentActivity.this, "提交失败");
                        onDialogEnd();
                    }
                });
            }
        });
    }

    private void initParams() {


        // Four columns, so photo entries wrap to a new row after every fourth one.
        rv.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new NormalVerGLRVDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_normal_plus),
                new ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent))));

        List<AddPhotoRVAdapter.AddPhotoEntity> entities = new ArrayList<AddPhotoRVAdapter.AddPhotoEntity>();
        // The grid starts with a single entity, so position 0 is the only entry at first.
        entities.add(new AddPhotoRVAdapter.AddPhotoEntity());
        addPhotoRVAdapter = new AddPhotoRVAdapter(this, R.layout.item_add_photo, entities, this);
        rv.setAdapter(addPhotoRVAdapter);
    }


    @Override
    public void onPhotoClick(int position) {
        // Only position 0 acts; taps on any other entry are ignored.
        if (position == 0) {
            takePhoto();
        }
    }

    private void takePhoto() {
        showToast(this, "暂未开放");
    }

    @Override
    public void onDeleteClick(int position) {
        // Removal goes straight to the adapter's list, so position must be a current index in that
        // list. notifyDataSetChanged then redraws the whole grid.
        addPhotoRVAdapter.getDatas().remove(position);
        addPhotoRVAdapter.notifyDataSetChanged();
    }
}

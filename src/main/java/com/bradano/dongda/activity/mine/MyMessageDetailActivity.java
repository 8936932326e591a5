/*
 * Shows one message fetched by the id passed in the launching intent's "message_id" extra, and
 * lets the user delete it. onCreate binds the views, then the click handlers, then runs init. init
 * builds the loading dialog and MessageActionImpl before loadData requests the detail. The detail
 * request and the delete request both show the loading dialog and dismiss it in their callbacks. A
 * successful delete hands the same id back to the caller with result code
 * MyMessageActivity.DELETE_DETAIL and closes the screen.
 */
package com.bradano.dongda.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.MyNewsDetail;
import com.bradano.action.impl.MessageActionImpl;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.weiget.LoadingDialog;
import com.bradano.dongda.R;

public class MyMessageDetailActivity extends Activity implements View.OnClickListener {

    ImageView ivBack;
    ImageView ivDelete;
    TextView tvTitle;
    TextView tvTime;
    TextView tvDetail;

    private LoadingDialog loadingDialog;
    private MessageActionImpl messageAction;
    private String message_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news);
        // bindViews must run before init, because init tints ivBack and the loadData callback
        // writes into the three text views; with the order swapped those fields would still be
        // null.
        bindViews();
        bindClicks();
        init();
    }

    private void bindClicks() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
    }

    private void bindViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
    }

    public void init(){
        loadingDialog = new LoadingDialog(this);
        ivBack.setColorFilter(ContextCompat.getColor(this, R.color.white));
        messageAction = new MessageActionImpl(this, BaseApplication.user_id);
        // If the extra is absent, message_id is null and is passed unchanged to both the detail
        // request and the delete request.
        message_id = getIntent().getStringExtra("message_id");
        loadData();
    }

    public void loadData() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        messageAction.getMyNewsDetail(message_id, getClass().getSimpleName(), new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                // Any failure while filling the views is caught and printed, such as data that is
                // not a MyNewsDetail or a null getData() result, and the texts stay as the layout
                // set them.
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    MyNewsDetail detail = (MyNewsDetail) data;
                    MyNewsDetail.DataBean dataBean = detail.getData();
                    tvTitle.setText(dataBean.getTitle());
                    tvTime.setText(dataBean.getReceive_time());
                    tvDetail.setText(dataBean.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorEvent) {
                // On error the dialog is only dismissed; no message is shown and the three text
                // views keep their layout text.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                messageAction.deleteMyNews(message_id, getClass().getSimpleName(), new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // The launching intent is reused as the result intent, so the caller
                            // gets back its own extras with message_id written into it again.
                            Intent intent = getIntent();
                            intent.putExtra("message_id",message_id);
                            setResult(MyMessageActivity.DELETE_DETAIL,intent);
                            finish();
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(String errorEvent) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                break;
        }
    }
}

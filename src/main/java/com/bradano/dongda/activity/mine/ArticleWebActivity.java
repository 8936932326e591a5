/*
 * Shows a single article in a Tencent X5 WebView: its title, its time and its HTML body. With an
 * "ArticleId" extra the article comes from MessageActionImpl.articleDetails; without one, loadData
 * uses MineInfoActionImpl.fixedArticleDetails with the "typeId" extra. An optional "Title" extra
 * replaces the top bar title. Both paths wrap the content with WebViewUtil.getHtmlData and load it
 * as UTF-8 text/html. onDestroy then destroys the WebView.
 */
package com.bradano.dongda.activity.mine;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.ArticleDetails;
import com.bradano.action.bean.FixedArticleDetails;
import com.bradano.action.impl.MessageActionImpl;
import com.bradano.action.impl.MineInfoActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.utils.WebViewUtil;
import com.bradano.dongda.R;
import com.tencent.smtt.sdk.WebView;

public class ArticleWebActivity extends BaseActivity {

    WebView webView;
    TextView tvTitle;
    TextView tvTime;
    RelativeLayout activity_main;
    private String articleId;
    private MessageActionImpl messageAction;

    @Override
    public void init() {
        loadAagin();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        activity_main = (RelativeLayout) findViewById(R.id.activity_main);
        webView = (WebView) findViewById(R.id.webView);
        messageAction = new MessageActionImpl(this, BaseApplication.user_id);
        // WebViewUtil configures the WebView before any content is loaded into it.
        WebViewUtil webViewUtil = new WebViewUtil(this, webView);
        webViewUtil.setWebView();
        Intent intent = getIntent();
        articleId = intent.getStringExtra("ArticleId");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(com.tencent.smtt.sdk.WebView.LAYER_TYPE_SOFTWARE, null);
        }
        String Title = intent.getStringExtra("Title");
        // The default title from setTopTitle stays unless the caller passed a Title extra.
        if (Title != null) {
            top_title.setText(Title);
        }
        loadData();
    }

    @Override
    public void loadData() {
        onDialogStart();
        // A null id, meaning no ArticleId extra, selects the fixed-article path keyed by typeId.
        if (articleId == null) {
            MineInfoActionImpl mineInfoAction = new MineInfoActionImpl(this, BaseApplication.user_id);
            String typeID = getIntent().getStringExtra("typeId");
            mineInfoAction.fixedArticleDetails(typeID,getClass().getSimpleName(), new ActionCallbackListener() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        onDialogEnd();
                        FixedArticleDetails fixedArticleDetails = (FixedArticleDetails) response;
                        FixedArticleDetails.DataBean articleDetails = fixedArticleDetails.getData();
                        tvTitle.setText(articleDetails.getTitle());
                        tvTime.setText("时间: " + articleDetails.getAdd_time());
                        // With a null base URL, relative links in the article HTML have no site to
                        // resolve against.
                        webView.loadDataWithBaseURL(null, WebViewUtil.getHtmlData(((FixedArticleDetails) response).getData().getContent()), "text/html", "UTF-8", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(String error) {
                    // The error text from the action layer is shown to the user as is.
                    ToastUtil.showToast(activity,error);
                    onDialogEnd();
                }
            });


        } else {


            messageAction.articleDetails(articleId,getClass().getSimpleName(), new ActionCallbackListener() {
                @Override
                public void onSuccess(Object response) {
                    onDialogEnd();
                    // A null response makes activity_main visible and leaves the views unfilled. A
                    // parsed article hides it, and an exception during parsing makes it visible
                    // again.
                    if (response == null) {
                        activity_main.setVisibility(View.VISIBLE);
                        return;
                    }
                    try {
                        activity_main.setVisibility(View.GONE);
                        ArticleDetails articleDetails = (ArticleDetails) response;
                        tvTitle.setText(articleDetails.getData().getTitle());
                        tvTime.setText("时间: " + articleDetails.getData().getAdd_time());
                        webView.loadDataWithBaseURL(null, WebViewUtil.getHtmlData(((ArticleDetails) response).getData().getContent()), "text/html", "UTF-8", null);
                    } catch (Exception e) {
                        activity_main.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onError(String error) {
                    ToastUtil.showToast(activity,error);
                    onDialogEnd();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is destroyed explicitly after super.onDestroy to release its resources.
            // The null check covers the case where init never bound it.
            webView.destroy();
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_article_web;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return null;
    }

    @Override
    public String setTopTitle() {
        return "文章详情";
    }
}

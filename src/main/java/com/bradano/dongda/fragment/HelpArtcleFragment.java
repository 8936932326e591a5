/*
 * Shows one fixed article, chosen by the "typeId" argument, as a title, a time line and HTML
 * content in a com.tencent.smtt WebView. onCreateView binds the views and then calls init, which
 * sets up the WebView, opens the loading dialog and requests the article. Both callbacks close the
 * dialog. The WebView is destroyed in onDestroyView.
 */
package com.bradano.dongda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.FixedArticleDetails;
import com.bradano.action.impl.MineInfoActionImpl;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.BaseFragment;
import com.bradano.common.utils.WebViewUtil;
import com.bradano.dongda.R;
import com.tencent.smtt.sdk.WebView;

public class HelpArtcleFragment extends BaseFragment {
    private String type_id;
    TextView tvTitle;
    TextView tvTime;
    WebView webView;
    private MineInfoActionImpl mineInfoAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.activity_article_web, container, false);
        __bindViews(mView);
        // init runs here as soon as the views are bound, not in onActivityCreated.
        init();
        return mView;
    }

    private void __bindViews(View mView) {
        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        tvTime = (TextView) mView.findViewById(R.id.tv_time);
        webView = (WebView) mView.findViewById(R.id.webView);
    }

    @Override
    public void init() {
        mineInfoAction = new MineInfoActionImpl(getActivity(), BaseApplication.user_id);
        Bundle bundle = getArguments();
        // loadData calls equals on type_id, so an argument bundle without "typeId" makes it throw
        // there.
        type_id = bundle.getString("typeId");
        WebViewUtil webViewUtil = new WebViewUtil(getActivity(), webView);
        webViewUtil.setWebView();
        onDialogStart();
        loadData();
    }

    @Override
    public void loadData() {
        if (type_id.equals("1")) {
        }
        mineInfoAction.fixedArticleDetails(type_id, getClass().getSimpleName(), new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                FixedArticleDetails fixedArticleDetails;
                // The dialog is closed before the response is read, so a failed cast or a null
                // field still leaves no dialog open; the exception is only printed.
                onDialogEnd();
                try {
                    if (type_id.equals("3")) {
                        fixedArticleDetails = (FixedArticleDetails) data;
                    } else {
                        fixedArticleDetails = (FixedArticleDetails) data;
                    }
                    FixedArticleDetails.DataBean dataBean = fixedArticleDetails.getData();
                    tvTitle.setText(dataBean.getTitle());
                    tvTime.setText("时间: " + dataBean.getAdd_time());
                    // The content is loaded as an HTML string in UTF-8, taken as it is (a "#" or
                    // "%" in it is text, not URL syntax). Relative links have no base URL to
                    // resolve against.
                    webView.loadDataWithBaseURL(null, fixedArticleDetails.getData().getContent(), "text/html",
                            "UTF-8", null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorEvent) {
                onDialogEnd();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroy frees the WebView when its view hierarchy goes away; the check skips it when the
        // layout gave no view for that id.
        if (null != webView) {
            webView.destroy();
        }
    }
}

package com.bradano.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Common set-up of an X5 web view, and wrapping of HTML fragments into a phone-sized page.
 */
public class WebViewUtil {
	private final Activity activity;
	private final WebView webView;

	public WebViewUtil(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	public void setWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http://") || url.startsWith("https://")) {
					view.loadUrl(url);
					return true;
				}
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});
	}

	private static final String HEAD = "<head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">"
			+ "<style>img{max-width:100%;height:auto;}*{word-wrap:break-word;}";

	/** An article body as a page: images fit the width. */
	public static String getHtmlData(String bodyHTML) {
		return "<html>" + HEAD + "body{margin:8px;}</style></head><body>" + bodyHTML + "</body></html>";
	}

	/** A goods description as a page: images fit the width, no margins and no gaps between them. */
	public static String getHtmlData2(String bodyHTML) {
		return "<html>" + HEAD + "body{margin:0;padding:0;}img{display:block;width:100%;}p{margin:0;}</style></head><body>" + bodyHTML + "</body></html>";
	}
}

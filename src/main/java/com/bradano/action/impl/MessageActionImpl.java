/*
 * Sends the message-centre and article requests and hands their replies to an
 * ActionCallbackListener. A MessageImpl created with a tag builds each RequestBean. The httpUtil
 * and context inherited from ActionImpl send it as a GET tagged with the inherited TAG field,
 * whatever tag argument a caller passes. Each reply is parsed into a bean with
 * StringRequest.getBean, passed on raw, or, for Get_Listarray, handed to get_datalist. Listeners
 * are called without null checks.
 */
package com.bradano.action.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.action.ListDatasAction;
import com.bradano.action.bean.ArticleDetails;
import com.bradano.action.bean.ArticleList;
import com.bradano.action.bean.MessageBean;
import com.bradano.action.bean.MyNewsDetail;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.RequestBean;
import com.bradano.httpapi.http.StringRequest;
import com.bradano.httpapi.impl.MessageImpl;

import java.util.List;

/**
 * The context, httpUtil and TAG fields come from ActionImpl; this class only adds the MessageImpl
 * request builder.
 */
public class MessageActionImpl extends ActionImpl implements ListDatasAction {
    /**
     * Set once in the constructor and used by every method; it is the only source of URLs and
     * parameter maps here.
     */
    private MessageImpl message;

    /**
     * The TAG parameter shadows the inherited field and goes only to MessageImpl; the requests
     * below read the field TAG, which this constructor does not set.
     */
    public MessageActionImpl(Context context, String TAG) {
        super(context);
        this.context = context;
        // The shared HttpUtil instance is stored so every method sends through the same object.
        this.httpUtil = HttpUtil.getInstance();
        message = new MessageImpl(TAG);
    }

    @Override
    public void my_message( int page, int pageSize, String tag, final ActionCallbackListener actionCallbackListener) {
        // The ints become strings by concatenation, for example page 2 and pageSize 10 become "2"
        // and "10".
        RequestBean requestBean = message.my_message(page+"",pageSize+"");
        // A null listener would throw inside Error or Failure, where there is no try; in Result
        // the NullPointerException is caught and printed.
        httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, TAG, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    MessageBean bean = StringRequest.getBean(result, new TypeToken<MessageBean>() {
                    });
                    actionCallbackListener.onSuccess(bean);
                }catch(Exception e){
                    // A reply that does not parse into MessageBean is printed here and the
                    // listener never hears of it.
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String errorMsg) {
                actionCallbackListener.onError(errorMsg);
            }

            @Override
            public void Failure(int i, String s) {
                actionCallbackListener.onError(s);
            }
        });

    }

    @Override
    public <T> void Get_Listarray(String pageSize, int page, List<T> datas, String objStr, final ActionCallbackListener actionCallbackListener) {
        // The same builder as my_message is used, with pageSize passed through already as a string
        // and page converted, for example 3 becomes "3".
        RequestBean requestBean = message.my_message(page+"",pageSize);
        httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, TAG, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // The raw reply, objStr, page, datas and the listener all go to the inherited
                    // get_datalist, which delivers the result; page and datas are effectively
                    // final so the anonymous class can capture them.
                    get_datalist(result, objStr,  page, datas, actionCallbackListener);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void Error(String errorMsg) {
                actionCallbackListener.onError(errorMsg);
            }

            @Override
            public void Failure(int i, String s) {
                // Only the message is forwarded; the failure code i is dropped, as in every method
                // of this class.
                actionCallbackListener.onError(s);
            }
        });
    }

    @Override
    public void act_message_detail(String notificationId, String tag, final ActionCallbackListener callbackListener) {
        // Detail requests are built from the notification id alone and parsed into the same
        // MessageBean type as the list.
        RequestBean requestBean = message.act_message_detail(notificationId);
        httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, TAG, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    MessageBean bean = StringRequest.getBean(result, new TypeToken<MessageBean>() {
                    });
                    callbackListener.onSuccess(bean);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String errorMsg) {
                callbackListener.onError(errorMsg);
            }

            @Override
            public void Failure(int i, String s) {
                callbackListener.onError(s);
            }
        });
    }

    @Override
    public void act_delete_message(String notificationId, String tag, final ActionCallbackListener callbackListener) {
        // Deletion is sent as a GET like the reads, and its reply is also parsed into MessageBean.
        RequestBean requestBean = message.act_delete_message(notificationId);
        httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, TAG, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    MessageBean bean = StringRequest.getBean(result, new TypeToken<MessageBean>() {
                    });
                    callbackListener.onSuccess(bean);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String errorMsg) {
                callbackListener.onError(errorMsg);
            }

            @Override
            public void Failure(int i, String s) {
                callbackListener.onError(s);
            }
        });
    }

    @Override
    public void act_all_read(String tag, final ActionCallbackListener callbackListener) {
        // This call takes no id, so the builder's request covers all messages at once.
        RequestBean requestBean = message.act_all_read();
        httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, TAG, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    MessageBean bean = StringRequest.getBean(result, new TypeToken<MessageBean>() {
                    });
                    callbackListener.onSuccess(bean);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String errorMsg) {
                callbackListener.onError(errorMsg);
            }

            @Override
            public void Failure(int i, String s) {
                callbackListener.onError(s);
            }
        });
    }

    @Override
    public void articleList(String cat_id, String page, String size, String tag, final ActionCallbackListener callbackListener) {
        // Unlike my_message, page and size arrive as strings and go to the builder unchanged.
        RequestBean requestBean = message.articleList(cat_id,page,size);
        httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, TAG, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    ArticleList bean = StringRequest.getBean(result, new TypeToken<ArticleList>() {
                    });
                    callbackListener.onSuccess(bean);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String errorMsg) {
                callbackListener.onError(errorMsg);
            }

            @Override
            public void Failure(int i, String s) {
                callbackListener.onError(s);
            }
        });
    }

    @Override
    public void articleDetails(String articleId, String tag, final ActionCallbackListener callbackListener) {
        // The article id is the only request parameter, and the reply is parsed into
        // ArticleDetails.
        RequestBean requestBean = message.articleDetails(articleId);
        httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, TAG, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    ArticleDetails bean = StringRequest.getBean(result, new TypeToken<ArticleDetails>() {
                    });
                    callbackListener.onSuccess(bean);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String errorMsg) {
                callbackListener.onError(errorMsg);
            }

            @Override
            public void Failure(int i, String s) {
                callbackListener.onError(s);
            }
        });
    }

    @Override
    public void deleteMyNews(String messageId, String tag, final ActionCallbackListener callbackListener) {
        // The reply is not parsed; the listener gets the raw text and has to read any status from
        // it.
        RequestBean requestBean = message.deleteMyNews(messageId);
        httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, TAG, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // The try here only catches exceptions thrown by the listener's own onSuccess,
                    // since nothing is parsed.
                    callbackListener.onSuccess(result);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String errorMsg) {
                callbackListener.onError(errorMsg);
            }

            @Override
            public void Failure(int i, String s) {
                callbackListener.onError(s);
            }
        });
    }

    @Override
    public void haveRead(String tag, final ActionCallbackListener callbackListener) {
        // Like act_all_read it takes no id, and like deleteMyNews it forwards the raw response
        // text.
        RequestBean requestBean = message.haveRead();
        httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, TAG, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    callbackListener.onSuccess(result);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String errorMsg) {
                callbackListener.onError(errorMsg);
            }

            @Override
            public void Failure(int i, String s) {
                callbackListener.onError(s);
            }
        });
    }

    @Override
    public void getMyNewsDetail(String messageId, String tag, final ActionCallbackListener callbackListener) {
        // The message id builds the request, and the reply is parsed into MyNewsDetail; a parse
        // failure is printed without any callback.
        RequestBean requestBean = message.getMyNewsDetail(messageId);
        httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, TAG, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    MyNewsDetail bean = StringRequest.getBean(result, new TypeToken<MyNewsDetail>() {
                    });
                    callbackListener.onSuccess(bean);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String errorMsg) {
                callbackListener.onError(errorMsg);
            }

            @Override
            public void Failure(int i, String s) {
                callbackListener.onError(s);
            }
        });
    }
}

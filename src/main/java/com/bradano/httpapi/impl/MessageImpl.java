/*
 * Builds RequestBean objects for the user's message box and for article pages, all tied to one
 * user id held in the instance. Every method puts user_id from that field, together with its own
 * arguments, into a key-sorted TreeMap without emptiness checks. It then passes the map to
 * ContactUtil.putConstantParams and pairs it with a fixed endpoint URL. Because user_id is read
 * when each request is built, calling setUser_id changes every request built afterwards, while
 * maps already returned keep the old value. The latest result is also kept in requestBean.
 */
package com.bradano.httpapi.impl;

import com.bradano.httpapi.api.MessageApi;
import com.bradano.httpapi.http.ContactUtil;
import com.bradano.httpapi.http.RequestBean;

import java.util.Map;
import java.util.TreeMap;

public class MessageImpl implements MessageApi {
    RequestBean requestBean;
    /**
     * Read by every builder; if it is null, a null user_id entry is put into the map.
     */
    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public MessageImpl(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public RequestBean my_message(String page, String size) {

        Map<String, String> paramMap = new TreeMap<String, String>();
        // The size argument goes under the key page_size.
        paramMap.put("user_id", user_id);
        paramMap.put("page", page);
        paramMap.put("page_size", size);
        ContactUtil.putConstantParams(paramMap);
        String url = "https://www.mall.example/qdapi/?act=user/getMyNews";
        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    @Override
    public RequestBean act_message_detail(String id) {

        Map<String, String> paramMap = new TreeMap<String, String>();

        // The message id goes under l_id, the key shared by the detail and delete builders.
        paramMap.put("l_id", id);
        paramMap.put("user_id", user_id);

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=user/getMyNewsDetail";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    /**
     * 删除信息
     */
    @Override
    public RequestBean act_delete_message(String id) {


        // Builds the same parameters and endpoint as deleteMyNews.
        Map<String, String> paramMap = new TreeMap<String, String>();

        paramMap.put("l_id", id);
        paramMap.put("user_id", user_id);

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=user/delMyNews";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    @Override
    public RequestBean act_all_read() {
        // Builds the same request as haveRead: only user_id plus what putConstantParams adds.
        Map<String, String> paramMap = new TreeMap<String, String>();

        paramMap.put("user_id", user_id);
        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=user/getMyNewsChange";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    @Override
    public RequestBean articleList(String cat_id, String page, String size) {

        Map<String, String> paramMap = new TreeMap<String, String>();

        // Paging matches my_message, with size under page_size, plus a cat_id entry.
        paramMap.put("cat_id", cat_id);
        paramMap.put("user_id", user_id);
        paramMap.put("page", page);
        paramMap.put("page_size", size);
        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=article/getArticleList";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    @Override
    public RequestBean articleDetails(String id) {
        Map<String, String> paramMap = new TreeMap<String, String>();

        paramMap.put("user_id", user_id);
        // The article id goes under the plain key id, unlike the l_id key used for messages.
        paramMap.put("id", id);

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=article/getArticleDefault";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    @Override
    public RequestBean deleteMyNews(String id) {

        Map<String, String> paramMap = new TreeMap<String, String>();

        paramMap.put("l_id", id);
        paramMap.put("user_id", user_id);

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=user/delMyNews";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    @Override
    public RequestBean haveRead() {
        Map<String, String> paramMap = new TreeMap<String, String>();

        paramMap.put("user_id", user_id);
        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=user/getMyNewsChange";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    @Override
    public RequestBean getMyNewsDetail(String id) {
        // Same parameters and endpoint as act_message_detail.
        Map<String, String> paramMap = new TreeMap<String, String>();

        paramMap.put("l_id", id);
        paramMap.put("user_id", user_id);

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=user/getMyNewsDetail";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }
}

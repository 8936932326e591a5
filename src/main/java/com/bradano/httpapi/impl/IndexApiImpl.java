/*
 * Builds unsent RequestBean objects for the home screen. Each method puts any arguments into a
 * key-sorted TreeMap, passes the map to ContactUtil.putConstantParams, pairs it with a fixed
 * endpoint URL, and keeps the result in requestBean before returning it.
 */
package com.bradano.httpapi.impl;

import android.text.TextUtils;

import com.bradano.httpapi.api.IndexApi;
import com.bradano.httpapi.http.ContactUtil;
import com.bradano.httpapi.http.RequestBean;

import java.util.Map;
import java.util.TreeMap;

/**
 * 首页
 */
public class IndexApiImpl implements IndexApi {

    private RequestBean requestBean;

    @Override
    public RequestBean getIndexHead() {
        TreeMap<String, String> paramMap = new TreeMap<String, String>();

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=index/head";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }


    @Override
    public RequestBean getIndexAd() {
        // With no position_id, the ad endpoint receives only what putConstantParams adds.
        TreeMap<String, String> paramMap = new TreeMap<String, String>();

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=index/ad";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    @Override
    public RequestBean getIndexAd(String position_id) {
        Map<String, String> paramMap = new TreeMap<String, String>();

        // Put without an emptiness check, so a null position_id still becomes an entry.
        paramMap.put("position_id", position_id);

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=index/ad";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    @Override
    public RequestBean getHome(String user_id) {
        Map<String, String> paramMap = new TreeMap<String, String>();

        // user_id is optional; without it, the home request carries no user key.
        if (!TextUtils.isEmpty(user_id)) {
            paramMap.put("user_id", user_id);
        }

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=index/all";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }


}

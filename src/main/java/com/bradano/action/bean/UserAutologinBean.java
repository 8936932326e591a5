/*
 * Maps a JSON reply with code, message and a data object holding url onto objects through Gson.
 * Static factories build one object or a list, either from the whole text or from the value under
 * one key of an outer JSON object, which org.json extracts before Gson parses it; DataBean repeats
 * the same four factories for the data object alone.
 */
package com.bradano.action.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAutologinBean {

    /**
     * code is an Integer, so Gson leaves it null when the key is absent, and callers must handle
     * null before unboxing it for a comparison.
     */
    private Integer code;
    private String message;
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static UserAutologinBean objectFromData(String str) {

        return new Gson().fromJson(str, UserAutologinBean.class);
    }

    /**
     * The key's value is read as a string and that text parsed again by Gson; a missing key or bad
     * outer text throws JSONException, which is printed and ends in null, while malformed JSON
     * found by Gson throws JsonSyntaxException, not caught here.
     */
    public static UserAutologinBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), UserAutologinBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<UserAutologinBean> arrayUserAutologinBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps ArrayList<UserAutologinBean> at runtime; a bare
        // ArrayList.class would leave Gson building maps instead of beans.
        Type listType = new TypeToken<ArrayList<UserAutologinBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<UserAutologinBean> arrayUserAutologinBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<UserAutologinBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On JSONException the keyed list form returns an empty ArrayList rather than null, unlike
        // the keyed single-object form above.
        return new ArrayList();
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public static DataBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<DataBean> arrayDataBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<DataBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }
    }
}

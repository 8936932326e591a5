/*
 * Sends form and query requests to a signing HTTP API, through Volley for callback-driven GET and
 * POST and through OkHttp for multipart uploads and raw GETs. Each Volley request has its
 * parameters signed by Md5_Sign, is queued with addToRequestQueue under a tag, and ends in one of
 * the three GetResultListener callbacks chosen by StringRequest.checkJsonCode. GET failures fall
 * back to a response stored in ShareUtil under the exact request URL. One lazily built
 * RequestQueue and a list of pending tags are shared by every call through the singleton, and
 * cancelPendingRequests cancels by tag.
 */
package com.bradano.httpapi.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.bradano.httpapi.R;

import java.io.File;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil {

    /**
     * Volley
     */
    private RequestQueue requestQueue;
    public final String TAG = "VolleyPatterns";
    /**
     * Created on the first getInstance call; the private constructor keeps other code from making
     * a second instance, so the queue and tag list stay shared.
     */
    private static HttpUtil instance;// 单例模式

    /**
     * 获取尚未完成的请求标识列表。
     * @return
     */
    public List<String> getRequestTagsList() {
        return requestTagsList;
    }

    /**
     * Gets a tag on each tagged enqueue and loses one copy of it on response, error or cancel,
     * because List.remove(Object) removes only the first match.
     */
    private List<String> requestTagsList = new ArrayList<String>();

    /**
     * 获取HttpUtil单例。
     *
     * @return HttpUtil
     */
    public static HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }
    private HttpUtil() {

    }


 	/**
 	 * Every file part is labelled as PNG, whatever format the file on disk has.
 	 */
 	private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
 	/**
 	 * Adds a Result overload that carries an int; the Volley methods here call only the inherited
 	 * three callbacks.
 	 */
 	public interface IResultListener extends GetResultListener{

   		public  void Result(String jsonResult,int what);
	}

	public interface  GetResultListener
    {
   		public  void Result(String jsonResult);
	   	public  void Error(String msg);//请求失败 资源异常等
   		/**
   		 * code is the status returned by StringRequest.checkJsonCode, and json is the message that
   		 * StringRequest.getJsonMsg extracts.
   		 */
   		public  void Failure(int code,String json);//错误码 已定义
	}
 	GetResultListener resultListner;
 	static String result=null;
 	/**
 	 * Shared by all calls and overwritten by each GET; the Volley callbacks therefore read their
 	 * own captured copy instead.
 	 */
 	static String Url;
    /**
     * Builds a multipart POST from map and hands the OkHttp result to callback, which runs off the
     * main thread.
     */
    public static void UpLoadPhoto(String uri, Map<String, String> map, Callback callback)
    {

        HttpLog.logResult("Url:" + uri);
        HttpLog.LogMap(map);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        MultipartBody.Builder mbodyBuilder=new MultipartBody.Builder();
        mbodyBuilder.setType(MultipartBody.FORM);

        // 图片字段以文件形式上传，其余字段作为普通表单项
        for(Map.Entry<String, String> entry : map.entrySet()) {
            // These fixed keys, plus any key containing "upload_file", have a local file path as
            // their value rather than text.
            if(entry.getKey().equals("filedata")||entry.getKey().equals("visa")||
                    entry.getKey().equals("proof_residence")||entry.getKey().equals("location_verification")
                    ||entry.getKey().equals("headimg")||entry.getKey().equals("clock_img")
                    ||entry.getKey().indexOf("upload_file")!=-1
                    ) {


                // The path string is sent as the part's file name, and the file body is read from
                // that same path.
                mbodyBuilder.addFormDataPart(entry.getKey(),entry.getValue(),RequestBody.create(MEDIA_TYPE_PNG, new File(entry.getValue())));


            }else {
                mbodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());

            }

        }



        RequestBody mbody=mbodyBuilder.build();
        Request request = new Request.Builder()
                .url(uri)
                .post(mbody)
                .build();
        mOkHttpClient.newCall(request).enqueue(callback);

    }




    public static void Getquest(String uri,  Map<String, String> paraMap, Callback callback)
    {


        OkHttpClient mOkHttpClient = new OkHttpClient();
        StringBuilder sb = new StringBuilder();
        sb.append("&");
        for(Map.Entry<String, String> entry : paraMap.entrySet()) {
            // Null and empty values are both sent as an empty parameter, and Md5_Sign treats them
            // the same way, so the signature still matches.
            String value = !TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : "";
            sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value));
            sb.append('&');
        }

        // For {a=1} this gives uri + "&a=1&api_sign=" followed by 32 hex characters; uri must
        // already contain a query because the parameters start with "&".
        Url=uri+sb+"api_sign="+Md5_Sign(paraMap);
        Request request = new Request.Builder()
                .url(Url)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(callback);

    }




    //静态参数
    private static ShareUtil shareUtil;
    /**
     * @param url 请求地址
     * @param paraMap 请求参数
     * @param context 上下文，可用于提示网络异常
     * @param tag 请求关联的标识，可用来取消请求
     * @param Resultlistenner 返回结果接口
     */
    public void RequestGet(String url, final Map<String, String> paraMap, final Context context, final String tag,final GetResultListener Resultlistenner) {
        // Captured so that the callbacks log and look up the URL of this request even after
        // another call has replaced the static Url.
        final String urlnow;
        StringBuilder sb = new StringBuilder();
        // A leading "&" means url must already end in a query string; the header overload below
        // starts with "?".
        sb.append("&");
        for(Map.Entry<String, String> entry : paraMap.entrySet()) {
            String value = !TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : "";
            sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value));
            sb.append('&');
        }
        Url=url+sb+"api_sign="+Md5_Sign(paraMap);
        urlnow=Url;
        StringRequest request = new StringRequest(Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String json) {
                        HttpLog.logResult("Url:"+ urlnow);
                        HttpLog.logJson(json);
                        requestTagsList.remove(tag);
                        // A success status passes the raw JSON on, a failure status becomes a
                        // generic network error, and every other status goes to Failure with the
                        // server's message.
                        int status = StringRequest. checkJsonCode(context, json,true);
                        if(status == StringRequest.json_Success){
                            //请求成功
                            try{
                                Resultlistenner.Result(json);
                            }catch(Exception e) {
                                e.printStackTrace();
                                // An exception thrown inside the caller's Result handler is turned
                                // into an Error callback, so it does not reach Volley.
                                Resultlistenner.Error(context.getString(R.string.NetworkError));

                            }


                        }else if(status == StringRequest.json_Failure){
                            //处理标准以外的异常
                            Resultlistenner.Error(context.getString(R.string.NetworkError));

                        }else if(status == StringRequest.json_Toast){
                            //处理其他异常
                            Resultlistenner.Failure(StringRequest.json_Toast,StringRequest.getJsonMsg(json));
                        }else{
                            //处理其他异常
                            Resultlistenner.Failure(status,StringRequest.getJsonMsg(json));
                        }

                    }
                },
                new Response.ErrorListener() {//网络异常  网络连接失败等
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        HttpLog.logResult("Villey 错误情况下的 Url:"+ urlnow+"\nVolleyError:"+volleyError);
                        shareUtil=new ShareUtil(context);
                        requestTagsList.remove(tag);
                        // If a response was stored under this exact URL, the toast still shows but
                        // the caller gets the stored JSON through Result instead of Error.
                        if(shareUtil.GetContent(urlnow)!=null){
                            ShowErrorToast(volleyError, context);
                            Resultlistenner.Result(shareUtil.GetContent(urlnow));
                        }else{
                            Resultlistenner.Error(ShowErrorToast(volleyError, context));
                        }

                        }
                }
        );
        //设置请求重发机制
        request.setRetryPolicy(new DefaultRetryPolicy(60*1000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The policy set above allows one attempt with a 60-second timeout, so a slow server
        // produces a TimeoutError instead of a second request.
        addToRequestQueue(request, tag, context);
    }


    /**
     * @param url 请求地址
     * @param paraMap 请求参数
     * @param context 上下文，可用于提示网络异常
     * @param tag 请求关联的标识，可用来取消请求
     */
    public void RequestGet(String url, final Map<String, String> paraMap, final Map<String, String> headerMap, final Context context, final String tag, final GetResultListener Resultlistenner) {
        final String urlnow;

        StringBuilder sb = new StringBuilder();
        // The parameters begin the query here, so url must not already contain one.
        sb.append("?");
        for(Map.Entry<String, String> entry : paraMap.entrySet()) {
            String value = !TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : "";
            sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value));
            sb.append('&');
        }
        Url=url+sb+"api_sign="+Md5_Sign(paraMap);
        urlnow=Url;
        StringRequest request = new StringRequest(urlnow,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String json) {
                        HttpLog.logResult("Url:" + urlnow);
                        HttpLog.logJson(json);

                        requestTagsList.remove(tag);
                        int status = StringRequest. checkJsonCode(context, json,true);
                        if(status == StringRequest.json_Success){
                            //请求成功
                            try{
                                Resultlistenner.Result(json);
                            }catch(Exception e) {
                                e.printStackTrace();
                                Resultlistenner.Error(context.getString(R.string.NetworkError));

                            }
                        }else if(status == StringRequest.json_Failure){
                            //处理标准以外的异常
                            Resultlistenner.Error(context.getString(R.string.NetworkError));

                        }else if(status == StringRequest.json_Toast){
                            //处理其他异常
                            Resultlistenner.Failure(StringRequest.json_Toast,StringRequest.getJsonMsg(json));
                        }else{
                            //处理其他异常
                            Resultlistenner.Failure(status,StringRequest.getJsonMsg(json));
                        }

                    }
                },
                new Response.ErrorListener() {//网络异常  网络连接失败等
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        HttpLog.logResult("Url:" + urlnow+"\nVolleyError:"+volleyError);
                        shareUtil=new ShareUtil(context);
                        requestTagsList.remove(tag);
                        if(shareUtil.GetContent(urlnow)!=null){
                            ShowErrorToast(volleyError, context);
                            Resultlistenner.Result(shareUtil.GetContent(urlnow));
                        }else{
                            Resultlistenner.Error(ShowErrorToast(volleyError, context));
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // The caller's headers replace Volley's defaults; a null map would reach Volley
                // unchanged.
                return headerMap;
            }
        };
        // No retry policy is set on this request, so Volley's default timeout and retry count
        // apply.
        addToRequestQueue(request, tag, context);
    }
    /**
     * @param url 请求地址
     * @param paraMap 请求参数
     * @param context 上下文，可用于提示网络异常
     * @param tag 请求关联的标识，可用来取消请求
     * @param Resultlistenner 返回结果接口

     */
    public void RequestPost(final String url, final Map<String, String> paraMap, final Context context, final String tag, final GetResultListener Resultlistenner) {

        // The URL carries no parameters; they travel in the form body that getParams builds below.
        StringRequest request =new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String json) {
                        HttpLog.logResult("Url:" + url);
                        HttpLog.logResponse("json>" + json);

                        // The raw body is always logged above; only a non-empty body is also given
                        // to the JSON logger.
                        if (json != null && json.length() > 0)
                            HttpLog.logJson(json);
                        requestTagsList.remove(tag);
                                int status = StringRequest. checkJsonCode(context, json,true);
                                if(status == StringRequest.json_Success){
                                    //请求成功

                                        try{
                                            Resultlistenner.Result(json);
                                        }catch(Exception e) {
                                            e.printStackTrace();

                                        }

                                }else if(status == StringRequest.json_Failure){
                                    //处理标准以外的异常
                                    Resultlistenner.Error(context.getString(R.string.NetworkError));
                                }else if(status == StringRequest.json_Toast){
                                    //处理其他异常
                                    Resultlistenner.Failure(StringRequest.json_Toast,StringRequest.getJsonMsg(json));
                                }else{
                                    //处理其他异常
                                    Resultlistenner.Failure(status,StringRequest.getJsonMsg(json));
                                }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        requestTagsList.remove(tag);
                        Resultlistenner.Error(ShowErrorToast(volleyError, context));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = paraMap;
                // This writes api_sign into the caller's own map; Md5_Sign skips that key, so
                // signing the same map again gives the same value.
                map.put("api_sign", Md5_Sign(paraMap));
                HttpLog.LogMap(paraMap);
                return map;
            }
        };
        //设置请求重发机制
        request.setRetryPolicy(new DefaultRetryPolicy(60*1000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        addToRequestQueue(request, tag, context);
    }

    /**
     * Unlike the other POST, it sends paraMap unsigned with caller-supplied headers and uses
     * Volley's default retry policy.
     */
    public void RequestPost(final String url, final Map<String, String> paraMap, final Map<String, String> headerMap, final Context context, final String tag, final GetResultListener Resultlistenner) {

        StringRequest request =new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String json) {
                        HttpLog.logResult("Url:" + url);
                        HttpLog.logResponse("json>" + json);

                        if (json != null && json.length() > 0)
                            HttpLog.logJson(json);
                        requestTagsList.remove(tag);
                        int status = StringRequest. checkJsonCode(context, json,true);
                        if(status == StringRequest.json_Success){
                            //请求成功

                            try{
                                Resultlistenner.Result(json);
                            }catch(Exception e) {
                                e.printStackTrace();
                                Resultlistenner.Error(context.getString(R.string.NetworkError));

                            }


                        }else if(status == StringRequest.json_Failure){
                            //处理标准以外的异常
                            Resultlistenner.Error(context.getString(R.string.NetworkError));
                        }else if(status == StringRequest.json_Toast){
                            //处理其他异常
                            Resultlistenner.Failure(StringRequest.json_Toast,StringRequest.getJsonMsg(json));
                        }else{
                            //处理其他异常
                            Resultlistenner.Failure(status,StringRequest.getJsonMsg(json));
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        requestTagsList.remove(tag);
                        Resultlistenner.Error(ShowErrorToast(volleyError, context));

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HttpLog.LogMap(paraMap);
                return paraMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                return headerMap;
            }


        };
        addToRequestQueue(request, tag, context);
    }




    /**
     * Turns a Volley error into a localized message and shows it as a short toast, except for
     * authentication failures.
     */
    private static String ShowErrorToast(VolleyError volleyError, final Context context)
    {
        volleyError.toString();
        if (volleyError instanceof TimeoutError)
        {
            Toast.makeText(context,R.string.TimeoutError,Toast.LENGTH_SHORT).show();
            return context.getString(R.string.TimeoutError);
        }
        else if (volleyError instanceof NoConnectionError)
        {
            // NoConnectionError is a subclass of NetworkError in Volley, so it has to be tested
            // first to get its own message.
            Toast.makeText(context,R.string.NoConnectionError,Toast.LENGTH_SHORT).show();
            return context.getString(R.string.NoConnectionError);
        }
        else if (volleyError instanceof NetworkError)
        {
            Toast.makeText(context,R.string.NetworkError,Toast.LENGTH_SHORT).show();
            return context.getString(R.string.NetworkError);
        }
        else if (volleyError instanceof AuthFailureError)
        {
            return context.getString(R.string.AuthFailureError);
        }
        else if (volleyError instanceof ServerError)
        {
            // For a 500 response the text is the ServerError string followed by "500" and a fixed
            // suffix.
            Toast.makeText(context, context.getString(R.string.ServerError) +
                    volleyError.networkResponse.statusCode+"，服务器发生错误", Toast.LENGTH_SHORT)
                    .show();
            return context.getString(R.string.ServerError) +
                    volleyError.networkResponse.statusCode+"，服务器发生错误";
        }

        // Error types that match no branch return an empty message and show no toast.
        return "";
    }

    /**
     * 获取Volley请求队列，防止请求队列重复实例化。
     * @return
     */
    public RequestQueue getRequestQueue(Context context) {
        // The context of the first call builds the queue; contexts passed later are ignored.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }
    /**
     * Concatenates a fixed key, then each key immediately followed by its value, then the key
     * again, and hashes the result; {a=1, b=""} hashes the key, then "a1b", then the key. The
     * order follows the map's iteration order, so the caller's map type fixes the signature.
     */
    public static String Md5_Sign(Map<String, String> paraMap) {
        StringBuilder sb = new StringBuilder();
        sb.append("YOUR_API_SIGN_KEY");
        for(Map.Entry<String, String> entry : paraMap.entrySet()) {
            if (entry.getKey() != null) {
                // Skipping the signature field lets a map that already holds api_sign be signed
                // again without changing the result.
                if (entry.getKey().equals("api_sign")){ continue;}
                sb.append(entry.getKey());
                sb.append(!TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : "");
                if(TextUtils.isEmpty(entry.getValue()))
                    HttpLog.logResponse("this  key>>> "+entry.getKey()+" <<<<  is Emity Value");
            }
        }
        sb.append("YOUR_API_SIGN_KEY");
        return getMD5String(sb.toString());
    }
    /**
     * Returns the MD5 digest as 32 uppercase hex characters, two for each of the 16 bytes.
     */
    public final static String getMD5String(String plainText) {

        char hexChar[] = {  '0', '1', '2', '3', '4', '5', '6', '7', '8',  '9', 'A',
                'B', 'C', 'D', 'E', 'F'};

        try {
            // The platform default charset decides the bytes, so non-ASCII text hashes the same
            // only where the defaults agree.
            byte[] strTemp = plainText.getBytes();
            MessageDigest mdTemp = MessageDigest .getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // A byte is sign-extended to int, and the mask keeps only the high nibble; byte
                // 0xAB (-85) gives 'A' here and 'B' on the next line.
                str[k++] = hexChar[byte0 >>> 4 & 0xf];
                str[k++] = hexChar[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if hashing threw, so callers can receive null as a signature.
        return null;
    }

    /**
     * 以指定标识将请求加入队列，并记录该标识。
     * @param req
     * @param tag
     * @param context
     */
    public <T> void addToRequestQueue(StringRequest req, String tag, Context context) {
        // An empty tag tags the request with TAG in Volley but is still recorded as given in
        // requestTagsList.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        HttpLog.Log("Volley addToRequestQueue TAG::" + tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        getRequestQueue(context).add(req);
        // Nothing checks for an existing entry, so requests sharing a tag each add one copy.
        requestTagsList.add(tag);
    }

    /**
     * 以默认标识将请求加入队列。
     * @param req
     * @param context
     */
    public  <T> void addToRequestQueue(StringRequest req, Context context) {
        // Requests queued this way are not recorded in requestTagsList.
        req.setTag(TAG);
        getRequestQueue(context).add(req);
    }

    /**
     * 取消指定标识的所有请求。
     * @param tag
     */
    public void cancelPendingRequests(final String tag) {
        // Before any request has built the queue there is nothing to cancel, and the tag list is
        // left as it is.
        if (requestQueue != null) {
            HttpLog.Log("Volley cancelPendingRequests TAG::" + tag);
            requestTagsList.remove(tag);
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(com.android.volley.Request<?> request) {
                    // An empty tag matches no request, so it cancels nothing.
                    if (!TextUtils.isEmpty(tag)) {
                        Object obj = request.getTag();
                        if (obj != null) {
                            // Tags are compared without regard to case, so "Home" also cancels
                            // requests tagged "home".
                            return tag.equalsIgnoreCase(obj.toString());
                        }
                    }
                    return false;
                }
            });
        }
    }

   
    /**
     * 过滤字段
     * @param msg
     * @return
     */
    public String filterField(String msg) {
    	// Removes the listed fields from a JSON string by plain text replacement when they hold an
    	// empty array or object, or when a key has no value.
    	List<String> list = new ArrayList<String>();
    	list.add("comment");
    	list.add("properties");
    	list.add("supplier");
    	list.add("package_goods");
    	list.add("promotion");
    	list.add("goods_gallery");
    	list.add("properties_pro");
    	list.add("relative_goods");
    	list.add("chat");
    	list.add("goods_tag_num");
    	list.add("comment_list");
    	if(list.size()>0){
    		for (int i = 0; i < list.size(); i++) {
    			String field = list.get(i);
    			// The empty-array and empty-object forms are tried before the bare ",\"field\":"
    			// form; with the other order, {"a":1,"chat":[]} would lose only the key and leave
    			// a stray [] behind.
    			if(msg.contains("\"" + field + "\":" + "[],")){
    				msg = msg.replace("\"" + field + "\":" + "[],", "");
    			}
    			if(msg.contains("," + "\"" + field + "\":" + "[]")){
    				msg = msg.replace("," + "\"" + field + "\":" + "[]", "");
    			}
    			if(msg.contains("\"" + field + "\":" + "," )){
    				msg = msg.replace("\"" + field + "\":" + ",", "");
    			}
    			// This form removes only the comma and the key, so any value that follows the key
    			// stays in the string.
    			if(msg.contains("," + "\"" + field + "\":")){
    				msg = msg.replace("," + "\"" + field + "\":", "");
    			}
    			if(msg.contains("\"" + field + "\":{},")){
    				msg = msg.replace("\"" + field + "\":{}," , "");
    			}
    			if(msg.contains("," + "\"" + field + "\":{}")){
    				msg = msg.replace("," + "\"" + field + "\":{}" , "");
    			}
    		}
    	}
    	// Writes the filtered text to standard output as well as returning it.
    	System.out.println(msg+"~~~~~~msg~~~~~~~~~");
    	return msg;
    }
}

/*
 * A Volley request whose parse step turns the raw response bytes into a String and whose delivery
 * step hands that String to the caller's listener, bundled with static helpers that read a JSON
 * envelope made of "code", "message" and "data" fields. The helpers reparse the raw text with
 * Gson's JsonParser on each use and share the code constants json_Success, json_Toast and
 * json_Failure. CheckJson and checkJsonCode classify a reply, the getJson... and getTotalPage
 * methods pull pieces out of "data", and getList and getBean bind JSON to typed objects through
 * Gson. The two methods that show a Toast need an Android Context for it.
 */
package com.bradano.httpapi.http;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringRequest extends Request<String> {
	/**
	 * Receives the decoded body; it is final, so every delivery goes to the listener given at
	 * construction.
	 */
	private final Response.Listener<String> mListener;

	public StringRequest(int method,String mUrl, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, mUrl, errorListener);
		this.mListener = listener;
	}

	/**
	 * Convenience form that issues a GET.
	 */
	public StringRequest(String mUrl, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		this(Method.GET, mUrl, listener, errorListener);
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		// Decodes with the charset named in the response headers via HttpHeaderParser; if that
		// charset is rejected, the bytes are decoded with the platform default charset instead.
		try {
			parsed = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
		} catch (Exception e) {
			parsed = new String(response.data);
		}
		// This step never reports an error, so any body that reaches it is delivered as success;
		// the cache entry built from the response headers lets Volley's cache follow them.
		return Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
	}
	/**
	 * Returns true only when the code is json_Success (or there is no message) and the data object
	 * carries no error field. Examples: {"code":500,"message":"busy"} shows a toast reading busy
	 * and returns false; {"code":404,"message":"x"} returns false with no toast;
	 * {"code":200,"message":"ok","data":{"error":"e"}} shows e and returns false. Null, empty or
	 * unparseable text returns false.
	 */
	@SuppressWarnings("static-access")
	public static boolean CheckJson(Context context, String json) {
		try {
			if (json != null && json.length() > 0) {
				JsonObject jsonObj;
				jsonObj = new JsonParser().parse(json).getAsJsonObject();
				if (jsonObj != null && jsonObj.get("message") != null
						&& jsonObj.get("code").getAsInt() != json_Success) {

					if (jsonObj != null && jsonObj.get("message") != null
							&& jsonObj.get("code").getAsInt() != json_Toast) {
						return false;
					} else {
						Toast.makeText(
								context,
								new JsonParser().parse(json).getAsJsonObject()
										.get("message").getAsString(),
								Toast.LENGTH_SHORT).show();
						return false;
					}
				} else {
					if (jsonObj.get("data") != null && new JsonParser().parse(json).getAsJsonObject()
							.get("data").isJsonObject()&& new JsonParser().parse(json).getAsJsonObject()
									.get("data").getAsJsonObject().get("error")!= null) {
						Toast.makeText(
								context,
								new JsonParser().parse(json).getAsJsonObject()
										.get("data").getAsJsonObject().get("error").getAsString(),
								Toast.LENGTH_SHORT).show();
						return false;
					}
					return true;
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Accepts any text JsonParser can parse, whether object, array or primitive, and prints the
	 * rejected text to standard output when parsing fails.
	 */
	public static boolean isGoodJson(String json) {
		try {
			new JsonParser().parse(json);
			return true;
		} catch (JsonParseException e) {
			System.out.println("bad json: " + json);
			return false;
		}
	}
	/**
	 * Values compared against the envelope's code field; json_Failure is also what checkJsonCode
	 * returns when the text cannot be parsed or fits no accepted shape.
	 */
	public static final int json_Success = 200;
	public static final int json_Toast = 500;
	public static final int json_Failure = 999;
	/**
	 * In detail mode, the envelope's code is returned as is whenever both message and code are
	 * present, because the switch maps every value to itself; for example
	 * {"code":404,"message":"x"} gives 404. Without those fields, a data object or array gives
	 * json_Success, and anything else, including a top-level array, gives json_Failure. Outside
	 * detail mode only the top-level kind matters: any object or array gives json_Success.
	 */
	@SuppressWarnings("static-access")
	public static int checkJsonCode(Context context, String json,
									boolean isdetail) {
		if (isdetail) {
			boolean isJsonObject = true;
			try {
				JsonParser parser = new JsonParser();
				isJsonObject = parser.parse(json).isJsonObject();
			} catch (Exception e) {
				// Parse failures are logged with the offending text before json_Failure is
				// returned.
				HttpLog.logResponse("json>error:" + json);
				return json_Failure;
			}
			if (json != null && json.length() > 0 && isJsonObject) {
				JsonObject jsonObj;

				jsonObj = new JsonParser().parse(json).getAsJsonObject();

				if (jsonObj != null && jsonObj.get("message") != null
						&& jsonObj.get("code") != null) {
					int retCode = jsonObj.get("code").getAsInt();
					switch (retCode) {
					case json_Success:
						retCode = json_Success;
						break;
					case json_Toast:
						retCode = json_Toast;
						break;
					case json_Failure:
						retCode = json_Failure;
						break;
					default:
						retCode = retCode;
						break;
					}
					return retCode;
				} else {
					if (jsonObj != null && jsonObj.get("data") != null&& jsonObj.get("data").isJsonObject()) {
						return json_Success;
					}
					else if(jsonObj != null && jsonObj.get("data") != null&& jsonObj.get("data").isJsonArray()){
						return json_Success;
					}
				}

			}
		} else {
			try {
				boolean isJsonObject = new JsonParser().parse(json).isJsonObject();
				boolean isJsonArray = new JsonParser().parse(json).isJsonArray();
				if (isJsonObject || isJsonArray) {
					return json_Success;
				}
			} catch (Exception e) {
				HttpLog.logResponse("json>error:" + json);
				return json_Failure;
			}
		}
		return json_Failure;
	}
	/**
	 * Returns the array stored under jsonArrayname inside the data object, written back out as
	 * JSON text, or an empty string when data is not an object or that member is not an array.
	 */
	public static String getJsonArray(String jsonArrayname, String jsonResult) {

		if (new JsonParser().parse(jsonResult).getAsJsonObject().get("data") != null
				&& new JsonParser().parse(jsonResult).getAsJsonObject().get("data").isJsonObject()) {
			JsonObject jsonObject = new JsonParser().parse(jsonResult).getAsJsonObject().get("data").getAsJsonObject();
			if (jsonObject.get(jsonArrayname) != null && jsonObject.get(jsonArrayname).isJsonArray()) {
				JsonArray jsonArray = jsonObject.get(jsonArrayname).getAsJsonArray();
				return jsonArray.toString();
			}
		}
		return "";
	}

	/**
	 * Starts from an empty JsonObject, so callers get a non-null object to query even when data is
	 * missing or is not an object.
	 */
	public static JsonObject getJsonObj(String jsonResult) {
		JsonObject jsonObj = new JsonObject();
		if (new JsonParser().parse(jsonResult).getAsJsonObject().get("data") != null
				&& new JsonParser().parse(jsonResult).getAsJsonObject().get("data").isJsonObject()) {
			jsonObj = new JsonParser().parse(jsonResult).getAsJsonObject().get("data").getAsJsonObject();
		}
		return jsonObj;
	}

	/**
	 * Empty string when the envelope has no message.
	 */
	public static String getJsonMsg(String jsonResult) {
		String msg = "";
		if(new JsonParser().parse(jsonResult).getAsJsonObject().get("message")!=null)
		{
			msg = new JsonParser().parse(jsonResult).getAsJsonObject().get("message").getAsString();
		}
		return msg;
	}

	/**
	 * Counterpart to getJsonObj for a data field that is itself an array; returns its JSON text or
	 * an empty string.
	 */
	public static String getJsonArray(String jsonResult) {
		String result = new String();
		if (new JsonParser().parse(jsonResult).getAsJsonObject().get("data") != null
				&& new JsonParser().parse(jsonResult).getAsJsonObject().get("data").isJsonArray()) {
			JsonArray jsonArray = new JsonParser().parse(jsonResult).getAsJsonObject().get("data").getAsJsonArray();
			result = jsonArray.toString();
		}
		return result;
	}

	/**
	 * Defaults to one page when data lacks page_count; it reads through getJsonObj, so a missing
	 * or non-object data also gives 1.
	 */
	public static int getTotalPage(String jsonResult) {
		int totalpage = 1;
		if(getJsonObj(jsonResult).get("page_count")!=null)
		{
			totalpage=getJsonObj(jsonResult).get("page_count").getAsInt();
		}
		return totalpage;
	}

	// gson解析
	public static <T> List<T> getList(String jsonList, TypeToken<List<T>> token) {
		// The TypeToken carries the full generic type, including the element type, which Gson
		// needs to build elements of T rather than generic maps.
		Gson gson = new Gson();
		List<T> list = gson.fromJson(jsonList, token.getType());
		return list;
	}

	public static <T> T getBean(String jsonString, TypeToken<T> token) {
		// Stays null when Gson rejects the text as malformed, so callers must handle a null
		// result.
		T t = null;
		try {
			Gson gson = new Gson();
			t = gson.fromJson(jsonString, token.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return t;

	}

	/**
	 * 以Toast显示json中的message信息
	 */
	public static void showJsonInfo(Context context, String json) {
		// Unlike CheckJson, this shows the message for any code, as long as a code field is
		// present.
		try {
			if (json != null && json.length() > 0) {
				JsonObject jsonObj;
				jsonObj = new JsonParser().parse(json).getAsJsonObject();
				if (jsonObj != null && jsonObj.get("code") != null
						&& jsonObj.get("message").getAsString() != null) {
					Toast.makeText(
							context,
							new JsonParser().parse(json).getAsJsonObject()
									.get("message").getAsString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
}

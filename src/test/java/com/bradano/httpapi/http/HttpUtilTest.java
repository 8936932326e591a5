/*
 * Tests HttpUtil's GET and POST requests against the test server through a listener that records
 * in outcome which callback fired and with what text. Results, server refusals with code 500 and
 * unreachable hosts each land in a different callback. StringRequest.checkJsonCode is checked on
 * several response envelopes, and Md5_Sign is compared with an MD5 worked out here.
 */
package com.bradano.httpapi.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bradano.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private static final String API = "https://www.mall.example/qdapi/?act=";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * outcome[0] names the callback fired ("result", "error" or "failure " plus the code) and
     * outcome[1] holds its text; awaitOutcome polls until outcome[0] is set.
     */
    private final String[] outcome = new String[2];

    private final HttpUtil.GetResultListener listener = new HttpUtil.GetResultListener() {
        @Override
        public void Result(String jsonResult) {
            outcome[0] = "result";
            outcome[1] = jsonResult;
        }

        @Override
        public void Error(String msg) {
            outcome[0] = "error";
            outcome[1] = msg;
        }

        @Override
        public void Failure(int code, String json) {
            outcome[0] = "failure " + code;
            outcome[1] = json;
        }
    };

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private void awaitOutcome() {
        TestSupport.await(() -> outcome[0] != null);
    }

    @Test
    public void getAndPostReachResult() {
        Map<String, String> params = new TreeMap<>();
        params.put("cat_id", "0");
        HttpUtil.getInstance().RequestGet(API + "category/query", params, context, "t", listener);
        awaitOutcome();
        assertEquals("result", outcome[0]);
        assertTrue(outcome[1].contains("category_list"));

        // Cleared so that awaitOutcome waits for the second response instead of returning on the
        // first.
        outcome[0] = null;
        Map<String, String> form = new TreeMap<>();
        form.put("keywords", "");
        form.put("page", "1");
        form.put("size", "4");
        HttpUtil.getInstance().RequestPost(API + "goods/query", form, context, "t", listener);
        awaitOutcome();
        assertEquals("result", outcome[0]);
        assertTrue(StringRequest.getJsonObj(outcome[1]).has("pager"));
    }

    @Test
    public void serverRefusalReachesFailureWithItsMessage() {
        Map<String, String> params = new TreeMap<>();
        params.put("goods_id", "99999");
        // An unknown goods id makes the server refuse with code 500, which reaches Failure with a
        // non-empty message.
        HttpUtil.getInstance().RequestGet(API + "goods/getGoodsInfo", params, context, "t", listener);
        awaitOutcome();
        assertEquals("failure 500", outcome[0]);
        assertTrue(outcome[1].length() > 0);

        outcome[0] = null;
        Map<String, String> form = new TreeMap<>();
        form.put("user_id", "");
        // An empty user_id is refused in the same way for a POST.
        HttpUtil.getInstance().RequestPost(API + "cart/addToCart", form, context, "t", listener);
        awaitOutcome();
        assertEquals("failure 500", outcome[0]);
    }

    @Test
    public void noServerReachesError() {
        // Nothing listens on port 9 of localhost, so the connection fails and Error is called
        // instead of Failure.
        HttpUtil.getInstance().RequestPost("http://localhost:9/qdapi/?act=index/all", new TreeMap<>(), context, "t", listener);
        awaitOutcome();
        assertEquals("error", outcome[0]);
    }

    @Test
    public void checkJsonCodeMapsEnvelopes() {
        // A code field is returned as given; without one, a data array counts as 200, while string
        // data, a bare array or non-JSON give 999 when the last flag is true, and a bare array
        // gives 200 when it is false.
        assertEquals(200, StringRequest.checkJsonCode(context, "{\"code\":200,\"message\":\"\",\"data\":{}}", true));
        assertEquals(500, StringRequest.checkJsonCode(context, "{\"code\":500,\"message\":\"no\",\"data\":{}}", true));
        assertEquals(40001, StringRequest.checkJsonCode(context, "{\"code\":40001,\"message\":\"x\"}", true));
        assertEquals(200, StringRequest.checkJsonCode(context, "{\"data\":[1]}", true));
        assertEquals(999, StringRequest.checkJsonCode(context, "{\"data\":\"x\"}", true));
        assertEquals(999, StringRequest.checkJsonCode(context, "[1,2]", true));
        assertEquals(999, StringRequest.checkJsonCode(context, "<html", true));
        assertEquals(200, StringRequest.checkJsonCode(context, "[1,2]", false));
    }

    @Test
    public void md5SignCoversEveryParameterButTheSignItself() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("api_sign", "old");
        params.put("b", "x");
        // The expected sign is the key, then each name and value in insertion order with api_sign
        // skipped ("a1bx"), then the key again, MD5-hashed as 32 upper-case hex digits padded with
        // zeros.
        byte[] digest = MessageDigest.getInstance("MD5").digest("YOUR_API_SIGN_KEYa1bxYOUR_API_SIGN_KEY".getBytes());
        String expected = String.format("%032X", new BigInteger(1, digest));
        assertEquals(expected, HttpUtil.Md5_Sign(params));
    }
}

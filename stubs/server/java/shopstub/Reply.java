// Part of the shop's backend replacement (the real backend can't be had): the JSON envelope
// {code, message, data} the app reads; thrown to answer an error (code 500 = the app toasts the message).
package shopstub;

import com.google.gson.JsonObject;

public final class Reply extends RuntimeException {

    public final int code;
    public final Object data;

    public Reply(int code, String message, Object data) {
        super(message, null, false, false);
        this.code = code;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(200, "ok", data);
    }

    public static Reply ok(String message, Object data) {
        return new Reply(200, message, data);
    }

    public static Reply fail(String message) {
        return new Reply(500, message, null);
    }

    /** data is always sent (an empty object when none): the app reads data on every 200 reply. */
    String json() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", getMessage());
        o.add("data", data == null ? new JsonObject() : ShopServer.GSON.toJsonTree(data));
        return ShopServer.GSON.toJson(o);
    }
}

// Part of the shop's backend replacement (the real backend can't be had): one /qdapi/ request, its query,
// form (urlencoded or multipart) parameters and uploaded files.
package shopstub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    public final String method, act;
    public final Map<String, String> p = new HashMap<>();
    /** multipart file parts: field name -> bytes (p holds the file name under the same key) */
    public final Map<String, byte[]> files = new HashMap<>();

    Req(HttpExchange x) throws IOException {
        method = x.getRequestMethod();
        form(x.getRequestURI().getRawQuery());
        byte[] body = x.getRequestBody().readAllBytes();
        String type = x.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(new String(body, StandardCharsets.ISO_8859_1), type.replaceAll(".*boundary=\"?([^\";]*).*", "$1"));
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.ISO_8859_1));
        }
        act = get("act");
    }

    private void form(String s) {
        if (s == null) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) {
                p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void multipart(String body, String boundary) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) {
                continue;
            }
            String head = part.substring(0, h), val = part.substring(h + 4);
            if (val.endsWith("\r\n")) {
                val = val.substring(0, val.length() - 2);
            }
            Matcher n = NAME.matcher(head), f = FILE.matcher(head);
            if (!n.find()) {
                continue;
            }
            if (f.find()) {
                files.put(n.group(1), val.getBytes(StandardCharsets.ISO_8859_1));
                p.put(n.group(1), f.group(1));
            } else {
                p.put(n.group(1), new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The parameter, or "" when absent. */
    public String get(String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    /** The parameter; a missing or empty one answers code 500. */
    public String need(String k) {
        String v = get(k);
        if (v.isEmpty()) {
            throw Reply.fail("缺少参数 " + k);
        }
        return v;
    }

    public int num(String k, int def) {
        try {
            return Integer.parseInt(get(k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double real(String k) {
        try {
            return Double.parseDouble(get(k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

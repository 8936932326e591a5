// The shop's backend replacement (the real backend can't be had): HTTPS on 127.0.0.1:443 and HTTP on
// 127.0.0.1:80 serving the app's /qdapi/?act=... calls, placeholder images and plain html pages.
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer {

    /** One endpoint: returns the reply's data (or a Reply); throws a Reply to answer an error. */
    public interface Act {
        Object run(Req q);
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** act -> handler; each area class (if present) fills it in its static register(Map). */
    static final Map<String, Act> ACTS = new HashMap<>();
    private static final String[] AREAS = {"FrontApi", "AccountApi", "OrderApi", "MineApi"};
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();
    private static boolean started;
    private static HttpServer[] servers;

    private ShopServer() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            Store.load();
            for (String area : AREAS) {
                Class<?> c;
                try {
                    c = Class.forName("shopstub." + area);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                c.getMethod("register", Map.class).invoke(null, ACTS);
            }
            String ip = System.getProperty("shopstub.ip", "127.0.0.1");
            HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
            servers = new HttpServer[]{https, http};
            for (HttpServer s : servers) {
                s.createContext("/", ShopServer::handle);
                s.setExecutor(Executors.newCachedThreadPool());
                s.start();
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("shop server did not start", e);
        }
    }

    public static synchronized void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        started = false;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("shop server: https://127.0.0.1:443 and http://127.0.0.1:80, " + ACTS.size() + " acts");
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("shopstub.keystore");
        if (file == null) {
            throw new IllegalStateException("-Dshopstub.keystore=<keystore.p12> is not set");
        }
        char[] pass = System.getProperty("shopstub.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), method = x.getRequestMethod();
            if (path.startsWith("/qdapi") || path.startsWith("/ecsapi")) {
                send(x, 200, "application/json; charset=utf-8", api(new Req(x)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/sns/")) {
                send(x, 200, "application/json; charset=utf-8", AccountApi.weixin(path, new Req(x)).getBytes(StandardCharsets.UTF_8));
            } else if (!method.equals("GET") && !method.equals("HEAD")) {
                send(x, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.toLowerCase().matches(".*\\.(png|jpe?g|gif)")) {
                byte[] upload = Store.files.get(path.substring(1));
                send(x, 200, "image/png", upload != null ? upload : image(path));
            } else {
                send(x, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    static String api(Req q) {
        Reply r;
        Act act = ACTS.get(q.act);
        try {
            if (act == null) {
                throw Reply.fail("未知接口 " + q.act);
            }
            synchronized (Store.class) {
                Object o = act.run(q);
                r = o instanceof Reply ? (Reply) o : Reply.ok(o);
            }
        } catch (Reply e) {
            r = e;
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = Reply.fail("请求有误: " + e.getMessage());
        }
        System.out.println("shopstub " + q.method + " " + q.act + " -> " + r.code + " " + r.getMessage());
        return r.json();
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        boolean head = x.getRequestMethod().equals("HEAD");
        x.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            x.getResponseBody().write(body);
        }
    }

    /** A small solid PNG, one colour per path. */
    static byte[] image(String path) {
        return IMAGES.computeIfAbsent(path, p -> {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((p.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
            Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    static String page(String path) {
        String t = path.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>" + t
                + "</h3></body></html>";
    }
}

// Replacement of the app's backend, which can't be had: a small working server over
// com.sun.net.httpserver on a loopback port. It answers every endpoint RequestServer calls
// (the endpoint list is com.bravivio.dcxj.xszs.server.ServerUrl, the calls RequestServer) from
// records it keeps in memory, seeded from stubs/server/seed.json (see the README). Replies use
// OKHttpUtils's envelope {"success", "message", "data"}. BackendServer.start() listens on the port
// System property "xszs.server" names (else a free one), returns its base URL and puts it into
// that property, which ServerUrl reads when it loads. Uploaded files are served at upload/...,
// which ServerUrl.MAIN_URL (property "xszs.main") prefixes to build image and video addresses.
package com.bravivio.dcxj.xszs.server.replacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    /** One endpoint: computes the reply data from the request and the store. */
    interface Handler {
        Object handle(Req r);
    }

    /** Ends a request with success=false and the given message. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message, null, false, false);
        }
    }

    /** A successful reply with its own message. */
    static final class Reply {
        final String message;
        final Object data;

        Reply(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    static final Map<String, Handler> ROUTES = new HashMap<>();
    static Path uploads;
    private static String baseUrl;

    private BackendServer() {
    }

    /** Starts the server once (later calls return the same address) and returns its base URL, ending in "/". */
    public static synchronized String start() {
        if (baseUrl != null) return baseUrl;
        try {
            String seed = System.getProperty("xszs.seed", "stubs/server/seed.json");
            Store.load(JSON.parseObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8),
                    com.alibaba.fastjson.parser.Feature.OrderedField));
            uploads = Files.createTempDirectory("xszs-upload");
            AccountRoutes.register();
            HouseRoutes.register();
            InfoRoutes.register();
            // The build reserves a free loopback port and names it in xszs.server (pom.xml), so that
            // ServerUrl, whenever it loads, already points here; without the setting any free port.
            Matcher port = Pattern.compile("^http://127\\.0\\.0\\.1:(\\d+)/$").matcher(System.getProperty("xszs.server", ""));
            HttpServer server;
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port.find() ? Integer.parseInt(port.group(1)) : 0), 0);
            } catch (java.net.BindException e) {
                // 同一JVM中另一个类加载器（Robolectric沙箱）已在该端口启动
                return baseUrl = System.getProperty("xszs.server");
            }
            server.createContext("/", BackendServer::exchange);
            server.start();
            // The app keeps only "https://" image addresses as stored files (its forms upload the
            // rest), so files are also served over HTTPS where xszs.main names a port, with the key
            // the build made and the tests trust (pom.xml).
            Matcher files = Pattern.compile("^https://127\\.0\\.0\\.1:(\\d+)/$").matcher(System.getProperty("xszs.main", ""));
            if (files.find()) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(files.group(1))), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls()));
                https.createContext("/", BackendServer::exchange);
                https.start();
            }
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("xszs.server", baseUrl);
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("backend replacement did not start", e);
        }
    }

    /** A TLS context with the key in the trust store the tests use (javax.net.ssl.trustStore). */
    private static SSLContext tls() throws IOException {
        try {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore")))) {
                keys.load(in, password);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("upload/")) {
                Path file = uploads.resolve(path.substring(7)).normalize();
                boolean found = file.startsWith(uploads) && Files.isRegularFile(file);
                send(ex, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0], "application/octet-stream");
                return;
            }
            Req r = new Req(path);
            r.parse(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (b.find()) multipart(r, body, b.group(1));
            else r.parse(new String(body, StandardCharsets.UTF_8));
            if (path.equals("mobile/sysset/jumpXieYi") || path.equals("mobile/common/advert/customInfo")) {
                send(ex, 200, InfoRoutes.html(r).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            Handler h = ROUTES.get(path);
            JSONObject reply = Store.obj("success", false, "message", "接口不存在", "data", null);
            if (h != null) {
                try {
                    Object data = h.handle(r);
                    reply = Store.obj("success", true, "message", data instanceof Reply ? ((Reply) data).message : "操作成功",
                            "data", data instanceof Reply ? ((Reply) data).data : data);
                } catch (Fail f) {
                    reply.put("message", f.getMessage());
                }
            }
            send(ex, 200, JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, ("{\"success\":false,\"message\":\"服务器错误\",\"data\":null}").getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Splits a multipart/form-data body; file parts are stored under the upload directory. */
    private static void multipart(Req r, byte[] body, String boundary) throws IOException {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String key = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                String fileName = file.group(1);
                String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
                String stored = System.nanoTime() + ext;
                Files.write(uploads.resolve(stored), content.getBytes(StandardCharsets.ISO_8859_1));
                r.files.computeIfAbsent(key.trim(), k -> new ArrayList<>()).add("upload/" + stored);
            } else {
                r.add(key, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The request: its path, its parameters (query, form or multipart fields) and its uploaded files. */
    static final class Req {
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<String>> files = new LinkedHashMap<>();

        Req(String path) {
            this.path = path;
        }

        void parse(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                add(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** The first present value of a key wins; missing, "" and "null" count as absent. */
        void add(String key, String value) {
            if (value == null || value.isEmpty() || value.equals("null")) return;
            params.putIfAbsent(key, value);
        }

        String s(String key) {
            return params.get(key);
        }

        /** A filter value: like s, but "-1" also means "any". */
        String f(String key) {
            String v = s(key);
            return "-1".equals(v) ? null : v;
        }

        int i(String key, int def) {
            String v = s(key);
            try {
                return v == null ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String key) {
            String v = s(key);
            try {
                return v == null ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The caller's member id (final param memberId), or 0 when logged out. */
        int me() {
            return i("memberId", 0);
        }

        /** The caller's member record; fails when nobody is logged in. */
        JSONObject member() {
            JSONObject m = Store.find("member", me());
            if (m == null) throw new Fail("请先登录");
            return m;
        }

        double lat() {
            return s("lat") != null ? d("lat") : d("latitude");
        }

        double lng() {
            return s("lng") != null ? d("lng") : d("longitude");
        }
    }
}

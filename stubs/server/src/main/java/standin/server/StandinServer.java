// Stand-in for the app's own server (API.java's API and H5 hosts) and for the storage it uploads pictures to (OSS and
// the picture hosts), on this machine only: HTTP on 127.0.0.1:80 and :8088, HTTPS on 127.0.0.1:443. stubs/server/hosts
// maps the app's host names to 127.0.0.1 (-Djdk.net.hosts.file); the HTTPS key is made at the first start into
// target/standin-trust.p12 (password "standin"), which the run's JVM is told to trust (-Djavax.net.ssl.trustStore).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandinServer {

    static final String OSS_HOST = "oss-cn-hangzhou.aliyuncs.com";
    /** Hosts the app loads pictures from (API.rootUrl, PublishArticlesActivity, EditArticlesActivity, adapters). */
    static final List<String> IMAGE_HOSTS = Arrays.asList("oss-img.app-host.example", "oss-img.example",
            "img-cdn.example", "oss-bucket.example", "img.example", "seopic.699pic.com");
    /** Of those, the hosts of fixed placeholder pictures written into the app's code (not uploads). */
    static final List<String> PLACEHOLDER_HOSTS = Arrays.asList("img.example", "seopic.699pic.com");
    static final List<String> HTTPS_HOSTS = new ArrayList<>(Arrays.asList(OSS_HOST, "lijiaoss." + OSS_HOST));
    static {
        HTTPS_HOSTS.addAll(IMAGE_HOSTS);
    }
    static final File KEY_FILE = new File("target", "standin-trust.p12");
    static final char[] PASS = "standin".toCharArray();
    static final String ALIAS = "standin";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private static final Map<String, String> objectTypes = new ConcurrentHashMap<>();
    private static Model model;
    private static Api api;
    private static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in server listening on 127.0.0.1: http :80 (" + "dev.app-host.example, app-api.app-host.example, "
                + "manager.app-host.example), http :8088 (H5), https :443 (" + String.join(", ", HTTPS_HOSTS) + ")");
        Thread.currentThread().join();
    }

    /** Starts the stand-in once per JVM; returns at once when a stand-in already answers on the ports. */
    public static synchronized void start() {
        // A stand-in of another JVM ends with that JVM: check it still answers before relying on it.
        if (started && (model != null || otherStandinRunning())) return;
        try {
            InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            final HttpServer http;
            try {
                http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            } catch (BindException e) {
                if (!otherStandinRunning()) throw new IllegalStateException("127.0.0.1:80 is taken by something else", e);
                started = true;
                return;
            }
            model = new Model();
            api = new Api(model);
            ensureKey();
            final HttpServer h5 = HttpServer.create(new InetSocketAddress(loopback, 8088), 0);
            final HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            });
            for (HttpServer s : new HttpServer[]{http, h5, https}) {
                s.setExecutor(pool);
                s.createContext("/", s == https ? StandinServer::storage : StandinServer::web);
            }
            // Started from a daemon thread so that the servers' own threads do not keep a test JVM alive.
            Thread t = new Thread(() -> {
                http.start();
                h5.start();
                https.start();
            });
            t.setDaemon(true);
            t.start();
            t.join();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    /** The code last sent to this number: the SMS gateway is a device, so tests read it here. */
    public static String lastSmsCode(String mobile) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File("target", "standin-sms-" + mobile).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The code is printed and written to a file under target rather than sent as a text message,
     * so no phone receives it.
     */
    static void smsSent(String mobile, String code) {
        System.out.println("SMS code for " + mobile + ": " + code);
        // A file, so that a test sees it whichever class loader, or JVM sharing this stand-in, asks.
        try {
            java.nio.file.Files.write(new File("target", "standin-sms-" + mobile).toPath(), code.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static boolean otherStandinRunning() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:80/").openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            c.getResponseCode();
            return "standin".equals(c.getHeaderField("Server"));
        } catch (IOException e) {
            return false;
        }
    }

    // ---- TLS key ----

    private static void ensureKey() throws Exception {
        if (KEY_FILE.isFile() && keyUsable()) return;
        KEY_FILE.delete();
        KEY_FILE.getAbsoluteFile().getParentFile().mkdirs();
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : HTTPS_HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=standin", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", KEY_FILE.getPath(), "-storepass", "standin", "-keypass", "standin")
                .redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    /** The key file is kept while it loads, is not about to expire and names every HTTPS host. */
    private static boolean keyUsable() {
        try (InputStream in = new FileInputStream(KEY_FILE)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASS);
            if (!ks.isKeyEntry(ALIAS)) return false;
            X509Certificate c = (X509Certificate) ks.getCertificate(ALIAS);
            c.checkValidity(Date.from(Instant.now().plus(Duration.ofDays(1))));
            List<String> names = new ArrayList<>();
            Collection<List<?>> alt = c.getSubjectAlternativeNames();
            if (alt != null) for (List<?> x : alt) if (Integer.valueOf(2).equals(x.get(0))) names.add((String) x.get(1));
            return names.containsAll(HTTPS_HOSTS);
        } catch (Exception e) {
            return false;
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_FILE)) {
            ks.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, PASS);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- HTTP plumbing ----

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Server", "standin");
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void sendJson(HttpExchange ex, int status, Object o) throws IOException {
        send(ex, status, "application/json;charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) return "";
        int i = h.lastIndexOf(':');
        return (i > 0 ? h.substring(0, i) : h).toLowerCase(Locale.ROOT);
    }

    /** Port 80 and 8088: the API, the H5 pages and the update download. */
    private static void web(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/h5/")) h5(ex, path);
            else api(ex);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                sendJson(ex, 500, Api.obj("code", 500, "msg", "服务器内部错误：" + t));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex) throws IOException {
        Api.Req r = new Api.Req();
        r.method = ex.getRequestMethod();
        for (String s : ex.getRequestURI().getPath().split("/")) if (!s.isEmpty()) r.path.add(s);
        r.query = form(ex.getRequestURI().getRawQuery());
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            r.body = JsonParser.parseString(text).getAsJsonObject();
        } else {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : form(text).entrySet()) o.addProperty(e.getKey(), e.getValue());
            r.body = o;
        }
        Map<String, Object> reply;
        synchronized (model) {
            Api.Handler h = api.match(r);
            if (h == null) {
                sendJson(ex, 404, Api.obj("code", 404, "msg", "接口不存在：" + r.method + " " + ex.getRequestURI().getPath()));
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) r.user = model.userByToken(auth.substring(7).trim());
            try {
                if (Api.needsLogin(r) && r.user == null) {
                    throw new Model.Fail(401, auth == null || !auth.startsWith("Bearer ") ? "请先登录" : "登录已失效，请重新登录");
                }
                reply = Api.obj("code", 200, "msg", "操作成功", "data", h.handle(r));
            } catch (Model.Fail f) {
                reply = Api.obj("code", f.code, "msg", f.getMessage());
            }
        }
        sendJson(ex, 200, reply);
    }

    // ---- H5 pages ----

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head>"
                + "<body style=\"font-family:sans-serif;padding:16px\"><h1>" + esc(title) + "</h1>" + body
                + "<p style=\"color:#888\">This page is a placeholder served by the development stand-in server; "
                + "the real page is not available here.</p></body></html>";
    }

    private static void h5(HttpExchange ex, String path) throws IOException {
        String html;
        switch (path) {
            case "/h5/privacy/privacy.html":
                html = page("隐私政策", "<p>隐私政策的正文由正式服务器提供，替身服务器只放这一占位页。</p>");
                break;
            case "/h5/privacy/agreement.html":
                html = page("用户协议", "<p>用户协议的正文由正式服务器提供，替身服务器只放这一占位页。</p>");
                break;
            case "/h5/privacy/MedalRules.html": {
                StringBuilder b = new StringBuilder("<p>勋章按你的行为累计获得（替身服务器的规则，取自 seed.json）：</p><ul>");
                synchronized (model) {
                    for (Model.Metal m : model.seed.metals) {
                        b.append("<li>").append(esc(m.metalName)).append("<ul>");
                        for (Model.Level l : m.levels) b.append("<li>Lv.").append(l.level).append("：").append(esc(l.describe)).append("</li>");
                        b.append("</ul></li>");
                    }
                }
                html = page("勋章规则", b.append("</ul>").toString());
                break;
            }
            case "/h5/landing/index.html":
                html = page("文章分享页", "<p id=\"a\"></p><script>document.getElementById('a').textContent="
                        + "'分享的文章：' + (location.hash.split('id=')[1] || '');</script>");
                break;
            case "/h5/bind/index.html":
                // The app's bridge "lijia" answers getToken() with setToken(token, refreshToken, referer), and takes
                // bindingScuccess() once the server has bound the user; this host serves the API paths too.
                html = page("绑定组织者", "<p>输入整理师给你的邀请码：</p><input id=\"code\"> <button onclick=\"bind()\">绑定</button>"
                        + "<p id=\"msg\" style=\"color:#c00\"></p><script>var token = '';"
                        + "function setToken(t) { token = t; }"
                        + "function bind() { fetch('/app/user/bindingArrangeUser', {method: 'POST', headers: {'Content-Type': "
                        + "'application/json', 'Authorization': 'Bearer ' + token}, body: JSON.stringify({code: "
                        + "document.getElementById('code').value})}).then(function (r) { return r.json(); }).then(function (r) {"
                        + " if (r.code == 200) lijia.bindingScuccess(); else document.getElementById('msg').textContent = r.msg; }); }"
                        + "lijia.getToken();</script>");
                break;
            case "/h5/model/index.html":
                html = page("二维码页", "<p>二维码页的占位页。</p>");
                break;
            case "/h5/androidapk/app.apk":
                send(ex, 200, "application/vnd.android.package-archive", placeholderApk());
                return;
            default:
                send(ex, 404, "text/html;charset=utf-8", page("404", "<p>" + esc(path) + "</p>").getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The update download: a zip that says what it is, not an app. */
    private static byte[] placeholderApk() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("STANDIN.txt"));
            z.write("Placeholder served by the development stand-in server: not an installable app.\n".getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return b.toByteArray();
    }

    // ---- storage (OSS) and pictures, port 443 ----

    private static void storage(HttpExchange ex) {
        try {
            String host = host(ex);
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (host.equals(OSS_HOST) || host.endsWith("." + OSS_HOST)) {
                String bucket;
                String key;
                if (host.equals(OSS_HOST)) {
                    String p = path.substring(1);
                    int i = p.indexOf('/');
                    bucket = i < 0 ? p : p.substring(0, i);
                    key = i < 0 ? "" : p.substring(i + 1);
                } else {
                    bucket = host.substring(0, host.length() - OSS_HOST.length() - 1);
                    key = path.substring(1);
                }
                boolean known;
                synchronized (model) {
                    known = model.seed.buckets.contains(bucket);
                }
                if (!known) {
                    ossError(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
                } else if (key.isEmpty()) {
                    ossError(ex, 400, "InvalidObjectName", "The object name is empty.");
                } else if ("PUT".equals(method)) {
                    String err = verify(ex, bucket, key);
                    if (err != null) {
                        ossError(ex, 403, err, "The request was refused: " + err);
                    } else {
                        byte[] data = readAll(ex.getRequestBody());
                        String type = ex.getRequestHeaders().getFirst("Content-Type");
                        objects.put(bucket + "/" + key, data);
                        objectTypes.put(bucket + "/" + key, type == null ? "application/octet-stream" : type);
                        StringBuilder md5 = new StringBuilder();
                        for (byte x : MessageDigest.getInstance("MD5").digest(data)) md5.append(String.format("%02X", x));
                        ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
                        send(ex, 200, null, new byte[0]);
                    }
                } else if ("GET".equals(method) || "HEAD".equals(method)) {
                    byte[] data = objects.get(bucket + "/" + key);
                    if (data == null) ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
                    else send(ex, 200, objectTypes.get(bucket + "/" + key), data);
                } else {
                    // Every other method, DELETE included, gets 405 here, whereas OSS accepts
                    // DELETE to remove an object.
                    ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
                }
            } else if (IMAGE_HOSTS.contains(host) && ("GET".equals(method) || "HEAD".equals(method))) {
                String key = path.replaceAll("/{2,}", "/").substring(1);
                String found = null;
                synchronized (model) {
                    for (String b : model.seed.buckets) if (objects.containsKey(b + "/" + key)) found = b + "/" + key;
                }
                if (found != null) send(ex, 200, objectTypes.get(found), objects.get(found));
                else if (key.startsWith("img/seed/") || PLACEHOLDER_HOSTS.contains(host)) send(ex, 200, "image/png", png(key));
                else send(ex, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", ("unknown host or method: " + host).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", t.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private static void ossError(HttpExchange ex, int status, String code, String msg) throws IOException {
        // The error body carries only Code and Message, whereas an OSS error reply also carries
        // RequestId and HostId.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + esc(msg)
                + "</Message></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Checks an upload signed with STS credentials from getStsToken: Authorization "OSS keyId:signature", the
     * signature being Base64(HMAC-SHA1(secret, VERB\nContent-MD5\nContent-Type\nDate\n[x-oss-* headers]/bucket/key)).
     * Returns null when it holds, else the OSS error code.
     */
    private static String verify(HttpExchange ex, String bucket, String key) throws Exception {
        Headers h = ex.getRequestHeaders();
        String auth = h.getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) return "AccessDenied";
        String id = auth.substring(4, auth.lastIndexOf(':')).trim();
        String sig = auth.substring(auth.lastIndexOf(':') + 1).trim();
        Model.Sts s;
        synchronized (model) {
            s = model.stsKeys.get(id);
        }
        if (s == null) return "InvalidAccessKeyId";
        if (Instant.now().isAfter(s.expires)) return "SecurityTokenExpired";
        if (!s.token.equals(h.getFirst("x-oss-security-token"))) return "InvalidSecurityToken";
        TreeMap<String, String> oss = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : h.entrySet()) {
            String k = e.getKey().toLowerCase(Locale.ROOT);
            if (k.startsWith("x-oss-")) oss.put(k, String.join(",", e.getValue()).trim());
        }
        // Content-MD5 and Date are only signed here. The body is never checked against
        // Content-MD5, and Date is never compared with the clock, so an old Date still passes. OSS
        // refuses a mismatched digest and a request whose time is too far off.
        StringBuilder toSign = new StringBuilder(ex.getRequestMethod()).append('\n')
                .append(nz(h.getFirst("Content-MD5"))).append('\n')
                .append(nz(h.getFirst("Content-Type"))).append('\n')
                .append(nz(h.getFirst("Date"))).append('\n');
        for (Map.Entry<String, String> e : oss.entrySet()) toSign.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        // The signed resource is just /bucket/key, with the query string left out. OSS adds
        // sub-resources such as ?acl to it. Since the query is ignored here for routing too, a PUT
        // with a sub-resource simply stores its body as the object.
        toSign.append('/').append(bucket).append('/').append(key);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(s.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
        return expected.equals(sig) ? null : "SignatureDoesNotMatch";
    }

    private static String nz(String s) { return s == null ? "" : s; }

    /** A small picture made from the name: a coloured square with a lighter disc ("grey" names are grey). */
    static byte[] png(String name) throws IOException {
        int size = 96;
        int hash = name.hashCode();
        int[] base = {60 + (hash & 0x7f), 60 + ((hash >> 8) & 0x7f), 60 + ((hash >> 16) & 0x7f)};
        if (name.contains("grey")) base = new int[]{170, 170, 170};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                boolean disc = (x - 48) * (x - 48) + (y - 48) * (y - 48) < 30 * 30;
                for (int c : base) raw.write(disc ? Math.min(255, c + 70) : c);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}

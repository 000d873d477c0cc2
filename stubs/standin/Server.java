/*
 * Stand-in for the game's servers, on this machine's port 443 (the hosts file points the code's
 * server names here; the build makes its key store): the sign-in service (register, log in,
 * certification, phone binding), billing, which never takes a payment, and the log server's
 * receiver, which records the last form that reached each /receive/<suffix>.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {
    /**
     * Keyed by the path after /receive/; a later form on the same suffix replaces the earlier one.
     */
    public static final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
    /**
     * Users keyed by uid string; passwords are keyed by account name.
     */
    private static final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    private static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static HttpsServer server;

    /**
     * A second call returns at once, and synchronized keeps concurrent callers from binding the
     * port twice.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        // The trust-store properties name the PKCS12 file and its password, so the same file
        // serves as this server's key store. Both properties must be set.
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Binds loopback port 443; a backlog of 0 leaves the queue length to the system default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Server::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Only the request body is parsed as a form. A pair without "=" is dropped, "a=b=c" gives
        // a the value "b=c", and a repeated key keeps its last value.
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        Object answer;
        // String.valueOf turns a missing uid into "null", which matches no numeric uid, so the
        // user stays null.
        Map<String, String> user = users.get(String.valueOf(form.get("uid")));
        // Log receipts are stored before the sign-in check, so they need no uid.
        if (path.startsWith("/receive/")) {
            received.put(path.substring("/receive/".length()), form);
            answer = new HashMap<>();
        } else if (path.equals("/user/register")) {
            // An account name that is already taken gets 400.
            if (passwords.containsKey(form.get("account"))) {
                status = 400;
                answer = "账号已存在";
            } else {
                user = new HashMap<>();
                // uids count up from 100000: the first user gets 100000 and the second 100001.
                user.put("uid", String.valueOf(100000 + users.size()));
                user.put("account", form.get("account"));
                user.put("usertype", "1");
                user.put("isverify", "0");
                user.put("userage", "0");
                user.put("phone", "");
                users.put(user.get("uid"), user);
                passwords.put(form.get("account"), form.get("password"));
                answer = login(user);
            }
        } else if (path.equals("/user/login")) {
            // A missing password gets 400. So does an unknown account, since its stored password
            // is null and equals never matches null.
            if (form.get("password") == null || !form.get("password").equals(passwords.get(form.get("account")))) {
                status = 400;
                answer = "账号或密码错误";
            } else {
                // The account is known here, because it has a password, so findFirst always finds
                // its user.
                answer = login(users.values().stream().filter(u -> u.get("account").equals(form.get("account"))).findFirst().get());
            }
        } else if (user == null) {
            status = 401;
            answer = "请先登录";
        } else if (path.equals("/user/certification")) {
            String idcard = form.get("idcard");
            try {
                // Characters 6 to 14 hold the yyyyMMdd birth date; for 110101200001011234 that is
                // 20000101. A short, null or unparsable number throws here and is caught below as
                // a RuntimeException.
                LocalDate birth = LocalDate.parse(idcard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                if (idcard.length() != 18) {
                    throw new IllegalArgumentException();
                }
                user.put("isverify", "1");
                // The age is counted in whole years, so a birthday exactly 16 years ago gives 16.
                user.put("userage", String.valueOf(Period.between(birth, LocalDate.now()).getYears()));
                answer = user;
            } catch (RuntimeException e) {
                status = 400;
                answer = "身份证号格式错误";
            }
        } else if (path.equals("/user/bindphone")) {
            user.put("phone", form.get("phone"));
            answer = user;
        } else if (path.equals("/pay/order")) {
            // Billing answers every order with 402 and never takes a payment.
            status = 402;
            answer = "订单未支付";
        } else {
            status = 404;
            answer = "not found";
        }
        // String answers go out as plain text and everything else as Gson JSON. The length sent is
        // the UTF-8 byte count, not the character count.
        byte[] out = (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /**
     * A fresh token for each log in.
     */
    private static Map<String, String> login(Map<String, String> user) {
        // The token is stored on the shared user map, so each later answer carrying this user
        // shows the newest token.
        user.put("token", UUID.randomUUID().toString());
        return user;
    }
}

package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A plain stand-in for the app's backend servers (www.*.example/GiftDany/*.php, api.server.example and the
 * survey wall): one HTTPS server on ${giftdany.server.ip}:443 with the key in ${giftdany.server.keystore}
 * (password changeit), routing each request path to a handler that works on the in-memory Store.
 * Start it with: java -cp target/classes -Dgiftdany.server.keystore=target/server.jks server.BackendServer
 */
public class BackendServer {

    /** A handler answers a request with the response body */
    public interface Handler {
        String handle(Request request) throws Exception;
    }

    /** The route table: request path -> handler */
    public static final Map<String, Handler> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put("/GiftDany/guncel.php", GiftDanyApi::versionCheck);
        ROUTES.put("/GiftDany/getsplash.php", GiftDanyApi::splash);
        ROUTES.put("/GiftDany/Loginapi.php", GiftDanyApi::login);
        ROUTES.put("/GiftDany/send_mail.php", GiftDanyApi::sendMail);
        ROUTES.put("/GiftDany/Registerapi.php", GiftDanyApi::register);
        ROUTES.put("/GiftDany/PromoCodeapi.php", GiftDanyApi::promoCode);
        ROUTES.put("/GiftDany/getbilgilerapi.php", GiftDanyApi::userInfo);
        ROUTES.put("/GiftDany/Sprofil.php", GiftDanyApi::profile);
        ROUTES.put("/GiftDany/UpdateProfile.php", GiftDanyApi::updateProfile);
        ROUTES.put("/GiftDany/ChangePassword.php", GiftDanyApi::changePassword);
        ROUTES.put("/GiftDany/Payout.php", GiftDanyApi::payout);
        ROUTES.put("/lastbuysapi.php", GiftDanyApi::lastBuys);
        ROUTES.put("/GiftDany/Slastbuys.php", GiftDanyApi::userLastBuys);
        ROUTES.put("/crash", new CrashReportHandler());
        SurveyWallApi.register(ROUTES);
        HomeApi.register(ROUTES);
    }

    public static HttpsServer server;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in listening on https://" + ip() + ":443");
    }

    private static String ip() {
        return System.getProperty("giftdany.server.ip", "127.0.0.1");
    }

    /** Starts the server once; returns if it runs already (here, in another class loader or another process) */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(System.getProperty("giftdany.server.keystore"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Sets up the TLS tables now, before a test's security provider (Robolectric's Conscrypt) comes first
            ssl.createSSLEngine();
            HttpsServer https;
            try {
                https = HttpsServer.create(new InetSocketAddress(ip(), 443), 50);
            } catch (BindException alreadyRunning) {
                return;
            }
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", BackendServer::serve);
            https.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            https.start();
            server = https;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** Routes one exchange by its path and writes the handler's answer (404 for an unknown path) */
    static void serve(HttpExchange exchange) {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), body);
            Handler handler = ROUTES.get(request.path);
            int status = 200;
            String answer;
            if (handler == null) {
                status = 404;
                answer = "Not Found";
            } else {
                try {
                    answer = handler.handle(request);
                } catch (Exception e) {
                    status = 500;
                    answer = "{\"message\":\"Some Error Occured\"}";
                }
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    answer.startsWith("{") || answer.startsWith("[") ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            exchange.close();
        }
    }
}

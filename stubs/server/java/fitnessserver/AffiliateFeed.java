/*
 * A stand-in for the outside affiliate product feed that the product listing
 * (view/dashboard/ecommerce/ProductListingActivity) reads over HTTPS, which can't be had. It listens
 * with TLS beside the API server replacement (its port plus one), with the self-signed certificate
 * in feed.p12 (for localhost), and answers GET feeds/CATEGORY/ with that category's products from
 * feed.json, to a caller whose Fk-Affiliate-Id and Fk-Affiliate-Token headers name a registered
 * affiliate.
 */
package fitnessserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AffiliateFeed {

    /** The certificate and key the feed serves, and their password. */
    public static final String KEYSTORE = "stubs/server/feed.p12";
    public static final char[] PASSWORD = "feedpass".toCharArray();
    private static final String DATA = "stubs/server/feed.json";

    /** The feed's own address, https://HOST:PORT/. */
    public static String url;
    private static JsonObject feed;
    private static HttpsServer server;

    private AffiliateFeed() {
    }

    static void start(String host, int port) throws IOException {
        // Unlike the public feed's certificate, this self-signed one chains to no certificate
        // authority, so a client that verifies TLS in the usual way refuses it unless told to
        // trust it.
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            url = "https://" + host + ":" + port + "/";
            feed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)
                    .replace("{base}", FitnessServer.baseUrl).replace("{feed}", url)).getAsJsonObject();
            server = HttpsServer.create(new InetSocketAddress(host, port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/feeds/", AffiliateFeed::products);
            server.start();
        } catch (GeneralSecurityException e) {
            throw new IOException("The feed's certificate in " + KEYSTORE + " can't be used", e);
        }
    }

    static void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void products(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        int code = 200;
        String id = exchange.getRequestHeaders().getFirst("Fk-Affiliate-Id");
        String token = exchange.getRequestHeaders().getFirst("Fk-Affiliate-Token");
        String category = exchange.getRequestURI().getPath().replaceAll("^/feeds/|/$", "");
        boolean known = false;
        for (JsonElement affiliate : feed.getAsJsonArray("affiliates")) {
            JsonObject a = affiliate.getAsJsonObject();
            known |= a.get("id").getAsString().equals(id) && a.get("token").getAsString().equals(token);
        }
        JsonArray products = new JsonArray();
        for (JsonElement product : feed.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("category").getAsString().equals(category)) {
                JsonObject item = new JsonObject();
                item.add("productBaseInfoV1", product.getAsJsonObject().get("productBaseInfoV1"));
                products.add(item);
            }
        }
        if (!known) {
            code = 401;
            reply.addProperty("error", "Unknown affiliate id or token");
        } else if (products.size() == 0) {
            code = 404;
            reply.addProperty("error", "No such category: " + category);
        } else {
            reply.add("products", products);
        }
        FitnessServer.send(exchange, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }
}

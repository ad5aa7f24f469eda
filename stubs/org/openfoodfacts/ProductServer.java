// Stand-in for the Open Food Facts product server (world.openfoodfacts.org), which can't be had here.
// An HTTPS server on this machine's port 443 that answers the product API's path
// /api/v0/product/<barcode>.json from its own small product data set: status 1 with the product's
// name and nutriments per serving for a known barcode, status 0 for an unknown one. The JVM reaches it
// through its settings (surefire's argLine): jdk.net.hosts.file maps world.openfoodfacts.org to this
// machine, and javax.net.ssl.trustStore is the keystore that build-res.sh makes, whose key and
// certificate this server serves with.
package org.openfoodfacts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ProductServer {
    /** Barcode, product name, then per serving: kcal, protein, carbohydrates and fat in grams. */
    private static final Object[][] PRODUCTS = {
            {"5012345678900", "Oat Bar", 180, 5, 30, 4},
            {"4012345678901", "Greek Yogurt", 146, 20, 8, 4},
            {"3012345678902", "Peanut Butter", 188, 8, 6, 16},
            {"2012345678903", "Orange Juice", 112, 1.7, 26, 0.5}};
    private static HttpsServer server;

    private ProductServer() {
    }

    /** Starts the server once, with the key of the keystore that the JVM trusts. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/v0/product/", ProductServer::answer);
        server.start();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String code = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.json$", "");
        byte[] body;
        try {
            body = product(code).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer for a barcode: the product with status 1, or status 0 when no product has it. */
    private static JSONObject product(String code) throws JSONException {
        JSONObject answer = new JSONObject().put("code", code);
        for (Object[] product : PRODUCTS) {
            if (product[0].equals(code)) {
                JSONObject nutriments = new JSONObject()
                        .put("energy-kcal_serving", product[2])
                        .put("proteins_serving", product[3])
                        .put("carbohydrates_serving", product[4])
                        .put("fat_serving", product[5]);
                return answer.put("status", 1).put("status_verbose", "product found")
                        .put("product", new JSONObject().put("code", code).put("product_name", product[1]).put("nutriments", nutriments));
            }
        }
        return answer.put("status", 0).put("status_verbose", "product not found");
    }
}

/*
 * Sends a JSON body by HTTP POST and reads the body of a 200 answer as UTF-8 text. Any other
 * status, a timeout or any exception gives null. Before connecting, a system property can send the
 * request to another host and port; which property applies depends on whether the URL is https.
 * postEncrypted encrypts the body with CryptoUtils and sends the result through post.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// POSTs a JSON body to the backend and returns the answer's body, or null when the call fails.
public class HttpHelper {
    // Points the backend's URLs at another host, e.g. -Dbeauty.api.host=127.0.0.1:8090, and its https
    // URLs (the sign-in calls) at -Dbeauty.api.https.host=127.0.0.1:8091
    public static final String HOST_PROPERTY = "beauty.api.host";
    public static final String HTTPS_HOST_PROPERTY = "beauty.api.https.host";
    private static final String API_HOST = "api.service.example";

    public static String post(String url, String json) {
        try {
            // An https URL looks only at the https property, so setting just the plain property
            // leaves https calls on the real host.
            String host = System.getProperty(url.startsWith("https:") ? HTTPS_HOST_PROPERTY : HOST_PROPERTY);
            if (host != null && !host.isEmpty()) {
                url = url.replaceFirst("//" + API_HOST + "/", "//" + host + "/");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 10 s to connect and 15 s for each read. Either timeout throws, lands in the
            // catch and returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Every status other than 200, including other 2xx codes, is treated as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String postEncrypted(String url, String json) {
        try {
            // A failure to get the key or to encrypt also returns null, the same as a failed
            // request.
            return post(url, CryptoUtils.encrypt(CryptoUtils.getKey(), json));
        } catch (Exception e) {
            return null;
        }
    }
}

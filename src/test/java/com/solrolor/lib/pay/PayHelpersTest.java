package com.solrolor.lib.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BeautyServer;
import unnamed.ResultParser;
import unnamed.ResultStatus;
import unnamed.Tracker;

@RunWith(RobolectricTestRunner.class)
public class PayHelpersTest {
    @Test
    public void j20_getAndPostAgainstALocalServerAndNon200GivesNull() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // The echo body is "got:" plus the request body, so a GET, which sends no body, gets
            // back just "got:".
            byte[] body = ("got:" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertArrayEquals("got:".getBytes(), HttpClientUtil.httpGet(base + "/echo"));
            // POST sets its headers under hidden names (""): the line ": " is refused by the server.
            assertNull(HttpClientUtil.httpPost(base + "/echo", "{\"a\":1}"));
            assertNull(HttpClientUtil.httpGet(base + "/missing"));
            // An empty URL also gives null.
            assertNull(HttpClientUtil.httpGet(""));
        } finally {
            server.stop(0);
        }
    }

    // A TLS server with a key from the build (target/tls-*.p12); surefire's JVM trusts only the first.
    private static HttpsServer httpsServer(String keyFile) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The SSLContext is built from the given PKCS#12 file, so the file passed decides whether
        // the client trusts this server.
        server.setHttpsConfigurator(new HttpsConfigurator(BeautyServer.tlsContext(keyFile)));
        server.createContext("/", exchange -> {
            // The length 6 matches the six bytes of "secure".
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("secure".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void j20_httpsGetReturnsTheBodyOnlyFromATrustedServer() throws Exception {
        HttpsServer trusted = httpsServer("target/tls-trusted.p12");
        HttpsServer untrusted = httpsServer("target/tls-untrusted.p12");
        try {
            assertArrayEquals("secure".getBytes(), HttpClientUtil.httpGet("https://localhost:" + trusted.getAddress().getPort() + "/"));
            // The same request to the server whose key the JVM does not trust fails and gives
            // null.
            assertNull(HttpClientUtil.httpGet("https://localhost:" + untrusted.getAddress().getPort() + "/"));
        } finally {
            trusted.stop(0);
            untrusted.stop(0);
        }
    }

    @Test
    public void j22_resultStringsParseAndABadOneGivesTheCancelledResult() {
        // Pairs are split on ";" with each value in braces; the memo "a{b}" shows that only the
        // outer braces are removed.
        Map<String, String> map = ResultParser.parse(new Tracker("test"), "resultStatus={9000};memo={a{b}};result={ok}");
        assertEquals("9000", map.get(ResultParser.KEY_RESULT_STATUS));
        assertEquals("a{b}", map.get(ResultParser.KEY_MEMO));
        assertEquals("ok", map.get(ResultParser.KEY_RESULT));
        assertEquals("9000", ResultParser.findField("resultStatus={9000};memo={x}", "resultStatus"));
        // A field that is absent yields "?" rather than null.
        assertEquals("?", ResultParser.findField("memo={x}", "resultStatus"));

        // Text that is not in key={value} form gives a map holding CANCELED's code as the status
        // and its memo as the memo.
        Map<String, String> failed = ResultParser.parse(new Tracker("test"), "garbage");
        assertEquals(String.valueOf(ResultStatus.CANCELED.getCode()), failed.get(ResultParser.KEY_RESULT_STATUS));
        assertEquals(ResultStatus.CANCELED.getMemo(), failed.get(ResultParser.KEY_MEMO));
        assertEquals(ResultStatus.FAILED, ResultStatus.fromCode(1));
    }

    // PayResult's keys are hidden (""): only an entry under "" reaches it, as its status.
    @Test
    public void j22_payResultReadsItsHiddenKeys() {
        // Parsing with the usual key names still leaves PayResult's status null, since it looks
        // values up under its own keys.
        assertNull(new PayResult(ResultParser.parse("resultStatus={9000};memo={m};result={r}")).getResultStatus());
        Map<String, String> hidden = new HashMap<>();
        hidden.put("", "9000");
        PayResult result = new PayResult(hidden);
        assertEquals("9000", result.getResultStatus());
        assertNull(result.getMemo());
    }
}

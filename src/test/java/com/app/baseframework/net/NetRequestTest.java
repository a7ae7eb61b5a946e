/*
 * Runs NetRequest against an in-process JDK HttpServer on a free loopback port, which records each
 * request line, headers and body and answers with whatever status, body and gzip setting the
 * current test has placed in the volatile fields. Tests compare what the server recorded, or what
 * NetRequest returned, with the expected values; asynchronous calls are followed through the
 * listener's event list. The AES key size is global state on the AESCrypt singleton, so setUp and
 * tearDown both reset it to 128.
 */
package com.app.baseframework.net;

import static cn.com.talvonia.servyouzhuhai.AppTestSupport.idleUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.crypt.AESCrypt;
import com.app.baseframework.net.crypt.demo.AESCryptActivity;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {

    /**
     * Used for every encryption in these tests and for decrypting on the checking side.
     */
    private static final String KEY = "test-key";
    /**
     * A failure reported inside a successful HTTP answer: the parser turns it into message M with
     * code C1.
     */
    private static final String FAIL = "{\"success\":false,\"message\":\"M\",\"messageCode\":\"C1\"}";
    private HttpServer server;
    private String base;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String line, body;
    private volatile Headers headers;
    /**
     * Synchronized because the listener callbacks and the test thread both touch it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private volatile int status = 200;
    /**
     * The default answer is a success whose data is "D".
     */
    private volatile String answer = "{\"success\":true,\"data\":\"D\"}";
    private volatile boolean gzip;

    private final INetResultListener listener = new INetResultListener() {
        public void iResultStart(String tag) {
            events.add("start " + tag);
        }

        public void iResultSuccess(NetResponse response, String tag) {
            events.add("success " + tag + " " + response.getResult());
        }

        public void iResultFailure(NetException e, String tag) {
            events.add("failure " + tag + " " + e.getMsgInfo() + " " + e.getCode());
        }
    };

    @Before
    public void setUp() throws Exception {
        AESCrypt.getInstance().setEncryptBits(128);
        // Port 0 lets the system pick a free port, read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Method plus raw URI including the query string, so the tests see exactly how
            // parameters were encoded.
            line = ex.getRequestMethod() + " " + ex.getRequestURI();
            headers = ex.getRequestHeaders();
            body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            byte[] out = answer.getBytes(UTF_8);
            if (gzip) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                try (GZIPOutputStream z = new GZIPOutputStream(b)) {
                    z.write(out);
                }
                out = b.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            // A length of -1 tells the server a 204 has no body; otherwise the length is that of
            // the possibly compressed bytes.
            ex.sendResponseHeaders(status, status == 204 ? -1 : out.length);
            ex.getResponseBody().write(status == 204 ? new byte[0] : out);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AESCrypt.getInstance().setEncryptBits(128);
    }

    private NetRequest request(String path, RequestMethod method) {
        NetRequest r = NetRequest.obtain();
        r.setBaseUrl(base);
        r.setMethodUrl(path);
        r.setRequestMethod(method);
        return r;
    }

    /** GET puts the query parameters, URL-encoded, in the URL (or its REST placeholders) and sends the headers. */
    @Test
    public void getSendsQueryParamsAndHeaders() {
        NetRequest r = request("/q", RequestMethod.Get);
        r.addQueryParam("a", 1);
        // A null value is dropped; "skip" never appears in the expected URL.
        r.addQueryParam("skip", null);
        r.addQueryParam("b", "x y&c=税");
        // Calendar months count from zero, so 11 is the twelfth month; a Date goes out formatted
        // as year-month-day hour:minute:second.
        r.addQueryParam("t", new GregorianCalendar(2026, 11, 16, 15, 4, 5).getTime());
        r.addHeaderParam("ChannelId", "Demo");
        assertEquals("D", r.doRequestSync().getResult());
        // Space becomes +, while &, = and the non-ASCII character are percent-encoded as UTF-8, so
        // the value cannot split the query.
        assertEquals("GET /q?a=1&b=x+y%26c%3D%E7%A8%8E&t=2026-12-16+15%3A04%3A05", line);
        assertEquals("Demo", headers.getFirst("ChannelId"));

        NetRequest rest = request("/user/{id}/{kind}", RequestMethod.Get);
        // In REST mode the parameters fill the {name} placeholders and no query string is left.
        rest.setRestFull(true);
        rest.addQueryParam("id", 5);
        rest.addQueryParam("kind", "doc");
        rest.doRequestSync();
        assertEquals("GET /user/5/doc", line);
    }

    /** POST sends its body as JSON, or else its query parameters as a URL-encoded form. */
    @Test
    public void postSendsBodyOrQueryParamsAsForm() {
        NetRequest r = request("/p", RequestMethod.Post);
        r.setBody(Collections.singletonMap("n", "张三"));
        r.doRequestSync();
        assertEquals("POST /p {\"n\":\"张三\"}", line + " " + body);

        NetRequest f = request("/f", RequestMethod.Post);
        // With no body, the parameters go as a URL-encoded form, again without the null one.
        f.addQueryParam("djxh", "1 1");
        f.addQueryParam("area", null);
        f.addQueryParam("t", "/a&b");
        f.doRequestSync();
        assertEquals("POST /f djxh=1+1&t=%2Fa%26b", line + " " + body);
        assertTrue(headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
    }

    /** File parameters (a File or a path) go as a multipart form, the query parameters as its fields. */
    @Test
    public void fileParamsSentAsMultipartForm() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "file-content".getBytes(UTF_8));
        NetRequest r = request("/up", RequestMethod.Post);
        r.addQueryParam("title", "t1");
        // The explicit name becomes the filename; the path-only form gets the filename "default".
        r.addFileParam("doc", file, "a.txt");
        r.addFileParam("byPath", file.getPath());
        r.doRequestSync();
        assertTrue(headers.getFirst("Content-Type").startsWith("multipart/form-data"));
        assertTrue(body, body.contains("name=\"title\"") && body.contains("t1"));
        assertTrue(body, body.contains("name=\"doc\"; filename=\"a.txt\""));
        assertTrue(body, body.contains("name=\"byPath\"; filename=\"default\""));
        // Splitting with limit -1 keeps empty pieces, so two occurrences give three pieces: each
        // file part holds the content once.
        assertEquals(body, 3, body.split("file-content", -1).length);
    }

    /** Query, header and body values to encrypt arrive AES-encrypted at the request's key size; others plain. */
    @Test
    public void encryptedParamsHeadersAndBody() throws Exception {
        AESCrypt aes = AESCrypt.getInstance();
        NetRequest g = request("/e", RequestMethod.Get);
        // Per-request key size and key; the checks set the singleton to the same size before
        // decrypting.
        g.setEncrypt(192, KEY);
        g.addQueryParam("id", "330", true);
        g.addQueryParam("plain", "p", false);
        g.addHeaderParam("Token", "secret", true);
        g.doRequestSync();
        // Parameters keep their adding order, so the encrypted id comes first and must be
        // URL-decoded before decrypting.
        String[] query = line.substring("GET /e?".length()).split("&");
        aes.setEncryptBits(192);
        assertEquals("330", aes.decrypt(KEY, URLDecoder.decode(query[0].substring("id=".length()), "UTF-8")));
        assertEquals("plain=p", query[1]);
        assertEquals("secret", aes.decrypt(KEY, headers.getFirst("Token")));

        NetRequest p = request("/e", RequestMethod.Post);
        p.setEncrypt(256, KEY);
        p.setEncryptBody(true);
        p.setBody("{\"a\":1}");
        p.doRequestSync();
        aes.setEncryptBits(256);
        assertEquals("{\"a\":1}", aes.decrypt(KEY, body));

        NetRequest noKey = request("/e", RequestMethod.Get);
        // Without setEncrypt, asking for encryption throws UnsupportedOperationException and adds
        // nothing, so both maps stay null.
        for (Runnable add : new Runnable[] {() -> noKey.addQueryParam("id", "330", true),
                () -> noKey.addHeaderParam("Token", "secret", true)}) {
            try {
                add.run();
                fail("sent unencrypted");
            } catch (UnsupportedOperationException expected) {
            }
        }
        assertNull(noKey.getQueryParams());
        assertNull(noKey.getHeaderParams());
    }

    /** doRequestAsyn reports start, then success with the data or failure with the parser's message, with the tag. */
    @Test
    public void asyncReportsStartThenSuccessOrFailureWithTag() throws Exception {
        NetRequest r = request("/a", RequestMethod.Get);
        r.setTag("T1");
        r.setINetResultListener(listener);
        r.doRequestAsyn();
        idleUntil(() -> events.size() == 2);
        // The same request is reused with a new tag; swapping the answer makes its second call
        // fail at the parser.
        answer = FAIL;
        r.setTag("T2");
        r.doRequestAsyn();
        idleUntil(() -> events.size() == 4);
        assertEquals(Arrays.asList("start T1", "success T1 D", "start T2", "failure T2 M C1"), events);
    }

    /** A 200 answer is parsed by the request's class (DefaultParser, another class, null for raw text); bad JSON is a 500. */
    @Test
    public void okAnswerParsedByRequestClass() {
        NetRequest r = request("/r", RequestMethod.Get);
        answer = FAIL;
        // A parser-level failure still arrives as the result, as a NetException.
        NetException e = (NetException) r.doRequestSync().getResult();
        assertEquals("M C1", e.getMsgInfo() + " " + e.getCode());
        answer = "{\"name\":\"N\"}";
        // setClazz parses the JSON into that class; null returns the raw text unchanged.
        r.setClazz(Map.class);
        assertEquals("N", ((Map<?, ?>) r.doRequestSync().getResult()).get("name"));
        r.setClazz(null);
        assertEquals(answer, r.doRequestSync().getResult());

        answer = "{broken";
        r.setClazz(Map.class);
        // An unparseable 200 is turned into status 500 with status false and an empty code.
        NetResponse bad = r.doRequestSync();
        assertEquals(500, bad.statusCode);
        assertFalse(bad.status);
        assertEquals("", ((NetException) bad.getResult()).getCode());
    }

    /** 204 is a success with no result; 400, 401, 404 and 500 give their NetException, any other status a general one. */
    @Test
    public void statusCodesMapToTheirResults() {
        status = 204;
        NetResponse none = request("/s", RequestMethod.Get).doRequestSync();
        assertTrue(none.status);
        assertNull(none.getResult());
        for (String expected : new String[] {"Request Error 400", "Time out,Please re-login 401",
                "System error,no found resource 404", "Server exception 500", "Request failed 403",
                "Request failed 502"}) {
            // The status comes from the expected text's last three characters, e.g. "Request
            // failed 403" gives 403; 403 and 502 fall outside the mapped codes and get the general
            // message.
            status = Integer.parseInt(expected.substring(expected.length() - 3));
            NetResponse res = request("/s", RequestMethod.Get).doRequestSync();
            NetException e = (NetException) res.getResult();
            assertEquals(expected, e.getMsgInfo() + " " + e.getCode());
            assertEquals(status, res.statusCode);
            assertFalse(res.status);
        }
    }

    /** A gzip answer is decompressed before parsing; the request asks for gzip. */
    @Test
    public void gzipAnswerIsDecompressed() {
        gzip = true;
        answer = "{\"success\":true,\"data\":\"压缩\"}";
        assertEquals("压缩", request("/z", RequestMethod.Get).doRequestSync().getResult());
        assertTrue(headers.getFirst("Accept-Encoding").contains("gzip"));
    }

    /** With no server, doRequestAsyn reports NetAsyncTask's network failure. */
    @Test
    public void noConnectionGivesNetworkFailure() throws Exception {
        // Binds and then closes a socket to get a port with nothing listening, so the connection
        // is refused.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            base = "http://127.0.0.1:" + s.getLocalPort();
        }
        NetRequest r = request("/x", RequestMethod.Get);
        r.setTag("T3");
        r.setINetResultListener(listener);
        r.doRequestAsyn();
        idleUntil(() -> events.size() == 2);
        assertEquals(Arrays.asList("start T3",
                "failure T3 Can not connect to the service,please check your network A9000"), events);
    }

    /** A file download calls start and get-result, then finish when get-result leaves the answer to the task; failure on another status. */
    @Test
    public void fileDownloadCallsStartGetResultFinish() throws Exception {
        String url = base + "/dl.bin";
        IFileNetResultListener files = new IFileNetResultListener() {
            public void iFileDownloadStart(String u) {
                events.add("start " + u);
            }

            public void iFileDownloadFinish(String u, String info) {
                events.add("finish " + u);
            }

            public void iFileDownloadLoading(String l, String s, String t) {
            }

            public void iFileDownloadFailure(String u, String info) {
                events.add("failure " + u + " " + info);
            }

            public boolean iFileDownloadGetResult(String u, HttpResponse response) {
                events.add("get " + u + " " + response.getStatusLine().getStatusCode());
                // Returning false leaves handling the answer to the task, which then reports
                // finish.
                return false;
            }
        };
        NetRequest.obtain().doFileRequestAsyn(url, files);
        idleUntil(() -> events.size() == 3);
        assertEquals(Arrays.asList("start " + url, "get " + url + " 200", "finish " + url), events);
        assertEquals("GET /dl.bin", line);
        status = 404;
        NetRequest.obtain().doFileRequestAsyn(url, files);
        idleUntil(() -> events.size() == 5);
        // Index 4 follows the second start; for 404 the failure info is the HTTP status line.
        assertEquals("failure " + url + " HTTP/1.1 404 Not Found", events.get(4));
    }

    /** AESCrypt decrypts back to the text at 128, 192 and 256 bits, each size giving its own cipher text; its demo starts. */
    @Test
    public void aesRoundTripsAtEachKeySize() throws Exception {
        // Only checks that the demo activity starts without throwing.
        Robolectric.buildActivity(AESCryptActivity.class).setup();
        AESCrypt aes = AESCrypt.getInstance();
        Set<String> seen = new HashSet<>();
        for (int bits : new int[] {128, 192, 256}) {
            aes.setEncryptBits(bits);
            String enc = aes.encrypt(KEY, "纳税人 330");
            // add returns false on a duplicate, so each key size must produce different cipher
            // text.
            assertTrue(seen.add(enc));
            assertEquals("纳税人 330", aes.decrypt(KEY, enc));
        }
    }
}

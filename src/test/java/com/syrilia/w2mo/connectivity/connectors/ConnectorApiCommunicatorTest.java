/*
 * Runs ConnectorApiCommunicator against an in-process HTTP server on the loopback address and
 * checks how it handles sessions. A 401 answer is followed by one form login and one retry. The
 * cookie of the latest login goes with later calls. Other HTTP errors reach the caller as
 * RetrofitException without a login. An HTTPS call succeeds when the configured keystore holds the
 * server's certificate. Each test's server records every login body and every Cookie header that
 * reaches api/items, and the tests compare these recordings with what the communicator should have
 * sent; the static httpsServer helper is also used by LoginActivityTest.
 */
package com.syrilia.w2mo.connectivity.connectors;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.syrilia.w2mo.connectivity.GeneralRestService;
import com.syrilia.w2mo.connectivity.httpExceptions.RetrofitException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.http.GET;
import rx.Observable;

public class ConnectorApiCommunicatorTest {

    /**
     * Paths are relative and resolve against the configured webapp URL, which ends in a slash. The
     * tests expect a JSON string body such as "ok" in quotes to come back as the plain text ok.
     */
    public interface ItemService {
        @GET("api/items")
        Observable<String> items();

        @GET("api/broken")
        Observable<String> broken();
    }

    private HttpServer server;
    private ConnectorApiCommunicator communicator;
    /**
     * Written on the server's handler thread and read on the test thread, hence synchronized; each
     * entry is one login request body, in arrival order.
     */
    private final List<String> logins = Collections.synchronizedList(new ArrayList<>());
    /**
     * One entry per api/items request: its Cookie header, or the text null when it had none, so an
     * unauthenticated first try can be told from a retry.
     */
    private final List<String> itemCookies = Collections.synchronizedList(new ArrayList<>());

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        final byte[] bytes = body.getBytes(UTF_8);
        // A length of -1 tells HttpServer there is no body at all, whereas 0 would announce a
        // chunked body of unknown length; the empty array then writes nothing, and close ends the
        // exchange.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress; a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/auth/login", exchange -> {
            logins.add(new String(ByteStreams.toByteArray(exchange.getRequestBody()), UTF_8));
            // The value counts logins, so the first login gets s1 and the second s2, which shows
            // which login's cookie a later call carries.
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=s" + logins.size() + "; Path=/");
            respond(exchange, 200, "");
        });
        server.createContext("/api/items", exchange -> {
            final String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            itemCookies.add(String.valueOf(cookie));
            // Any Cookie header is enough for 200; without one the answer is an empty 401, the
            // status that makes the relogin logic act.
            respond(exchange, cookie == null ? 401 : 200, cookie == null ? "" : "\"ok\"");
        });
        // A fixed 500, to show that errors other than 401 lead to no login.
        server.createContext("/api/broken", exchange -> respond(exchange, 500, "failed"));
        server.start();

        final ConnectionConfig config = new ConnectionConfig();
        config.setW2moWebappUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        config.setUserName("picker");
        // The space must arrive percent-encoded in the login form, as pa%20ss in the first test.
        config.setPassword("pa ss");
        communicator = new ConnectorApiCommunicator(config);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void unauthorizedCallIsRetriedAfterLogin() {
        final ItemService service = communicator.createRestService(ItemService.class);

        // Trace: the first request has no cookie and gets 401; the relogin logic posts one login,
        // which sets SESSION=s1, and subscribes again, so the second request carries s1 and
        // returns ok.
        final String result = communicator.addReloginLogic(service.items()).toBlocking().single();

        assertEquals("ok", result);
        assertEquals(Collections.singletonList("username=picker&password=pa%20ss"), logins);
        assertEquals(Arrays.asList("null", "SESSION=s1"), itemCookies);
    }

    @Test
    public void sessionCookieOfTheLatestLoginIsSentBack() {
        final GeneralRestService general = communicator.createRestService(GeneralRestService.class);
        // Two logins set SESSION=s1 and then SESSION=s2 under the same name and path; the later
        // value must replace the earlier one.
        general.loginObservable("picker", "pa ss").toBlocking().single();
        general.loginObservable("picker", "pa ss").toBlocking().single();

        // A second service made by the same communicator shares its cookies, so the session from
        // GeneralRestService's logins goes with the api/items call.
        communicator.createRestService(ItemService.class).items().toBlocking().single();

        assertEquals(Collections.singletonList("SESSION=s2"), itemCookies);
    }

    /**
     * a key pair for 127.0.0.1 with its self-signed certificate
     */
    public static final String KEYSTORE = "src/test/data/localhost.p12";

    /**
     * @return an HTTPS server on 127.0.0.1, not started, that shows the keystore's certificate
     */
    public static HttpsServer httpsServer() throws Exception {
        // The keystore holds the key and certificate that the server presents; the HTTPS test
        // gives the same file to the connector as its trust source.
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        final KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        final SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keys.getKeyManagers(), null, null);
        // Returned unstarted, so the caller adds its contexts and must start and stop the server
        // itself.
        final HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        return https;
    }

    @Test
    public void callsOverHttpsTrustingTheKeystoresCertificate() throws Exception {
        // the server's key and the connector's trust
        final HttpsServer https = httpsServer();
        https.createContext("/api/items", exchange -> respond(exchange, 200, "\"secure\""));
        https.start();
        try {
            final ConnectionConfig config = new ConnectionConfig();
            config.setW2moWebappUrl("https://127.0.0.1:" + https.getAddress().getPort() + "/");
            // The connector is configured with the server's own keystore, so it trusts the
            // self-signed certificate.
            config.setHttpsConfig(new HttpsConfig("PKCS12", KEYSTORE, "changeit"));

            assertEquals("secure", new ConnectorApiCommunicator(config).createRestService(ItemService.class).items().toBlocking().single());
        } finally {
            https.stop(0);
        }
    }

    @Test
    public void otherHttpErrorPassesThroughWithoutLogin() {
        final ItemService service = communicator.createRestService(ItemService.class);
        try {
            // The 500 is not retried: the error reaches toBlocking as a RetrofitException of kind
            // HTTP that still carries the response, and no login is posted.
            communicator.addReloginLogic(service.broken()).toBlocking().single();
            fail("no error");
        } catch (RetrofitException e) {
            assertEquals(RetrofitException.Kind.HTTP, e.getKind());
            assertEquals(500, e.getResponse().code());
        }
        assertEquals(Collections.emptyList(), logins);
    }
}

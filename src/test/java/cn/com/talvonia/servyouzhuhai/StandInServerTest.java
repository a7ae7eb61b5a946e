package cn.com.talvonia.servyouzhuhai;

import org.junit.After;
import org.junit.Before;

import stubserver.AppServer;

/** Base of the tests in which the app makes requests: the stand-in server runs for each test. */
public abstract class StandInServerTest {

    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}

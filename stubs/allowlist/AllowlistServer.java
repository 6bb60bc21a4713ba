// Stand-in for the privileged-apps allowlist server (https://www.gstatic.com): answers that host with a document
// kept on this machine; every other https address goes to the JDK's own handler.
package allowlist;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class AllowlistServer {
    static final String HOST = "www.gstatic.com";
    // A system property, so every Robolectric sandbox's copy of this class serves the same file.
    static final String PROPERTY = "bettersign.allowlist";

    /** From now on https://www.gstatic.com/... answers with the bytes of document. */
    public static void serve(File document) {
        System.setProperty(PROPERTY, document.getAbsolutePath());
        URL jdkHttps;
        try {
            // Made before the factory is set, so it keeps the JDK's handler; URLs resolved against it inherit it.
            jdkHttps = new URL("https://" + HOST + "/");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler(jdkHttps) : null);
        } catch (Error alreadySet) {
            // The JVM takes one factory: an earlier call (from this or another class loader's copy) set it, and it
            // reads the same property.
        }
    }

    static final class Handler extends URLStreamHandler {
        final URL jdkHttps;

        Handler(URL jdkHttps) {
            this.jdkHttps = jdkHttps;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (!HOST.equalsIgnoreCase(url.getHost())) {
                return new URL(jdkHttps, url.toExternalForm()).openConnection();
            }
            return new URLConnection(url) {
                @Override
                public void connect() {
                    connected = true;
                }

                @Override
                public InputStream getInputStream() throws IOException {
                    String path = System.getProperty(PROPERTY);
                    if (path == null) throw new FileNotFoundException(url.toString());
                    return new FileInputStream(path);
                }
            };
        }
    }
}

/*
 * Stand-in for the push server https://push.gamesdk.example/push/... (see stubs/push-server/README.md).
 * It holds no server key, so it cannot read a request's "p" nor sign a "data" block: it checks only
 * that the form has the two encrypted fields (p: Base64 of AES blocks, ts: Base64 of one RSA-1024
 * block, each URL-encoded twice), then answers report, tag/bind and tag/unbind with code 0, and
 * register with a non-zero code, as it cannot issue device ids.
 * The app reaches it through JVM settings only: https.proxyHost/https.proxyPort make the JDK open a
 * CONNECT tunnel to this server, which then speaks TLS as push.gamesdk.example with the certificate
 * in stubs/push-server/server.p12 (trusted through javax.net.ssl.trustStore).
 */
package example.gamesdk.push;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class PushServer {
    /** Paths of the requests answered, in order ("/push/register", ...). */
    public static final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    /** While set, every request gets this body instead of the usual answer (a run may set it); a retried request gets the same. */
    public static volatile String fixedReply;

    private static ServerSocket serverSocket;
    private static SSLSocketFactory tls;

    public static synchronized void start() throws Exception {
        if (serverSocket != null) {
            return;
        }
        char[] password = System.getProperty("push.server.keystorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(System.getProperty("push.server.keystore", "stubs/push-server/server.p12"));
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        tls = context.getSocketFactory();
        final ServerSocket server = new ServerSocket(Integer.parseInt(System.getProperty("https.proxyPort", "18443")),
                50, InetAddress.getLoopbackAddress());
        serverSocket = server;
        Thread acceptor = new Thread("push-server") {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        new Thread("push-server-conn") {
                            @Override
                            public void run() {
                                handle(socket);
                            }
                        }.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static synchronized void stop() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
            serverSocket = null;
        }
    }

    private static void handle(Socket raw) {
        try {
            InputStream in = raw.getInputStream();
            String connect = readLine(in);
            while (readLine(in).length() > 0) {
                // proxy request headers
            }
            if (!connect.startsWith("CONNECT ")) {
                raw.close();
                return;
            }
            OutputStream out = raw.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
            out.flush();
            SSLSocket socket = (SSLSocket) tls.createSocket(raw, raw.getInetAddress().getHostAddress(), raw.getPort(), true);
            socket.setUseClientMode(false);
            in = socket.getInputStream();
            String request = readLine(in);
            int length = 0;
            String header;
            while ((header = readLine(in)).length() > 0) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring("content-length:".length()).trim());
                }
            }
            byte[] body = new byte[length];
            int read = 0;
            while (read < length) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String path = request.split(" ")[1];
            byte[] reply = answer(path, new String(body, "UTF-8")).getBytes("UTF-8");
            out = socket.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: "
                    + reply.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
            out.write(reply);
            out.flush();
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String answer(String path, String form) throws Exception {
        paths.add(path);
        String reply = fixedReply;
        if (reply != null) {
            return reply;
        }
        String p = null;
        String ts = null;
        for (String field : form.split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                String value = URLDecoder.decode(URLDecoder.decode(field.substring(eq + 1), "UTF-8"), "UTF-8");
                if (field.startsWith("p=")) {
                    p = value;
                } else if (field.startsWith("ts=")) {
                    ts = value;
                }
            }
        }
        if (p == null || ts == null || Base64.getDecoder().decode(p).length % 16 != 0
                || Base64.getDecoder().decode(ts).length != 128) {
            return "{\"code\":400,\"msg\":\"bad request: p and ts expected\"}";
        }
        if (path.equals("/push/register")) {
            return "{\"code\":1001,\"msg\":\"push server stand-in cannot issue device ids (it holds no server key)\"}";
        }
        if (path.equals("/push/report") || path.equals("/push/tag/bind") || path.equals("/push/tag/unbind")) {
            return "{\"code\":0,\"msg\":\"ok\"}";
        }
        return "{\"code\":404,\"msg\":\"unknown path " + path + "\"}";
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }
}

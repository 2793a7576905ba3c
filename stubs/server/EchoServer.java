/*
 * Stand-in for the game server, the SD server and the BP server (not those servers):
 * a small TCP server on 127.0.0.1 that echoes back what it reads.
 * Its main listens on the ports the code names: 9090 (game), 9500 (SD), 9093 (BP).
 */
package server;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class EchoServer implements Closeable {
    public static final int[] PORTS = { 9090, 9500, 9093 };

    private final ServerSocket server = new ServerSocket();

    public EchoServer(int port) throws IOException {
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        new Thread(this::accept).start();
    }

    private void accept() {
        try {
            while (true) {
                Socket client = server.accept();
                new Thread(() -> echo(client)).start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private static void echo(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0)
                out.write(buf, 0, len);
        } catch (IOException e) {
            // the client went away
        }
    }

    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws IOException {
        for (int port : PORTS)
            new EchoServer(port);
        System.out.println("echo server on 127.0.0.1 ports 9090, 9500, 9093");
    }
}

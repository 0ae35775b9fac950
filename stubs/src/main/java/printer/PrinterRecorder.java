/*
 * STAND-IN for a label printer on the network (a TEC or Zebra printer is a device and is not
 * rebuilt). It listens on 127.0.0.1 only and records every byte a print job sends: as a raw
 * socket printer (port 9100 and the like), or, with "lpd", as a line printer daemon (RFC 1179,
 * port 515) that acknowledges each command and data file with a zero byte and records the data
 * files' bytes.
 *   java -cp lib/stubs-1.0.jar printer.PrinterRecorder <port> <file> [lpd]
 */
package printer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class PrinterRecorder implements Closeable {

    private final ServerSocket server;
    private final boolean lpd;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private OutputStream copy;

    /** Listens on 127.0.0.1 at the port (0: any free port). */
    public PrinterRecorder(int port, boolean lpd) throws IOException {
        this.lpd = lpd;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(this::serve, "printer recorder " + port);
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The bytes received so far (for lpd: the data files only). */
    public synchronized byte[] received() {
        return received.toByteArray();
    }

    public synchronized void clear() {
        received.reset();
    }

    private synchronized void record(byte[] b, int off, int len) throws IOException {
        received.write(b, off, len);
        if (copy != null) {
            copy.write(b, off, len);
            copy.flush();
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                if (lpd)
                    lpd(s.getInputStream(), s.getOutputStream());
                else
                    raw(s.getInputStream());
            } catch (IOException e) {
                // the job's connection ended; wait for the next
            }
        }
    }

    private void raw(InputStream in) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;)
            record(buf, 0, n);
    }

    /** RFC 1179: 02 queue LF, then per file 02/03 count SP name LF, count bytes, a zero byte. */
    private void lpd(InputStream in, OutputStream out) throws IOException {
        String command = line(in);
        if (command == null || command.isEmpty() || command.charAt(0) != 2)
            return;
        out.write(0);
        out.flush();
        while ((command = line(in)) != null && !command.isEmpty()) {
            char code = command.charAt(0);
            if (code == 1) { // abort job
                out.write(0);
                out.flush();
                continue;
            }
            int count = Integer.parseInt(command.substring(1, command.indexOf(' ')).trim());
            out.write(0);
            out.flush();
            byte[] data = in.readNBytes(count);
            if (code == 3)
                record(data, 0, data.length);
            if (in.read() != 0 || data.length < count)
                return;
            out.write(0);
            out.flush();
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n';) {
            if (c < 0)
                return sb.length() == 0 ? null : sb.toString();
            sb.append((char) c);
        }
        return sb.toString();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws Exception {
        PrinterRecorder r = new PrinterRecorder(Integer.parseInt(args[0]), args.length > 2 && "lpd".equals(args[2]));
        r.copy = new FileOutputStream(args[1], true);
        System.out.println("recording 127.0.0.1:" + r.getPort() + " to " + args[1]);
        Thread.currentThread().join();
    }
}

/*
 * Sends print data to a network printer over a TCP socket channel. The caller opens the connection
 * with a "host" or "host,port" string, queues byte arrays with addData, then calls flush, which
 * joins all queued arrays into one buffer and writes it to the socket. addData and flush share the
 * queue and its running byte count, and only open resets them. Socket errors during open are shown
 * to the user in dialogs and end open without throwing.
 */
package garrelia.PrinterDrivers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import garrelia.Utils;

/**
 * Driver di interfacciamento per le stampanti di rete
 */
public final class EthernetPrinterDriver extends Thread implements PrinterDriver2 {

    private SocketChannel channel;
    /**
     * Used when the connection string has no port. A port parsed by an earlier open stays here and
     * is reused by later opens that omit it.
     */
    private int port = 8000;

    private Vector pendingData;
    private int pendingBytes = 0;

    private boolean started = false;

    public EthernetPrinterDriver() {

    }

    public final boolean isOpen() {
        // ritorna true se la connessione e' attiva
        if (channel == null) {
            return false;
        }
        return channel.isConnected();
    }

    /**
     * When a connection is already up, no new one is made, but the queue is still replaced below,
     * which drops any unflushed data.
     */
    public final void open(String connectionInformations) {
        // apre la connessione solo se non e' gia' aperta
        if (channel == null || !channel.isConnected()) {
            try {
                String[] tokens = connectionInformations.split(",");
                if (tokens.length > 1) {
                    port = Integer.parseInt(tokens[1]); // se c'e' la porta specificata, prova con quella
                }
                InetSocketAddress address = new InetSocketAddress(tokens[0], port);
                // A failed host name lookup is turned into UnknownHostException here, so it gets
                // that dialog before any connect is tried.
                if (address.isUnresolved()) {
                    throw new UnknownHostException(tokens[0]);
                }
                channel = SocketChannel.open();
                channel.connect(address);
            } catch (NoRouteToHostException tnh) {
                JOptionPane.showMessageDialog(null, Utils.getText("printingConnectErrorNet"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
                System.out.println("Unknown host");
                tnh.printStackTrace();
                return;
            } catch (UnknownHostException e) {
                JOptionPane.showMessageDialog(null,
                        "Impossibile collegarsi alla stampante.\nControllare:\n1. che sia acesa.\n2. che l'indirizzo di rete sia corretto.",
                        Utils.getText("error"),
                        JOptionPane.ERROR_MESSAGE);
                System.out.println("Unknown host");
                System.out.println(e);
                return;
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null, "Impossibile collegarsi alla rete dati.\nControllare:\n- che il computer sia correttamente collegato alla rete.", Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
                System.out.println(e);
                System.out.println("IO error creating socket");
                JOptionPane.showMessageDialog(null,
                        "Impossibile collegarsi alla stampante.\nControllare:\n1. che il cavo non sia dannegiato.\n2. che la trasmissione non sia disturbata.", Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
                System.out.println("IO error getting streams");
                System.out.println(e);
                return;
            }
        }

        // The early returns above skip this, so the queue stays null if open never succeeded, and
        // addData then returns -1.
        pendingData = new Vector();
        pendingBytes = 0;
    }

    public final int addData(byte[] bytes) {
        // aggiunge una serie di bytes da stampare agli elementi in vettore
        int lunghezza = 0;

        try {
            pendingData.add(bytes);
            pendingBytes += bytes.length;
        } catch (Exception e) {
            lunghezza = -1;
            e.printStackTrace();
        }

        return lunghezza;
    }

    public final int flush() {

        // invia i byte in attesa
        try {
            // Only open resets the count, so it grows across flushes. A 10-byte job followed by a
            // 5-byte job gives a capacity of 15 with 5 bytes put, and flip then limits the write
            // to those 5.
            ByteBuffer buffer = ByteBuffer.allocate(pendingBytes);


            Iterator iter = pendingData.iterator();
            byte[] data;

            while (iter.hasNext()) {
                data = (byte[]) iter.next();
                buffer.put(data);
            }
            buffer.flip();

            try {
                // A single write may send only part of the buffer, so it repeats until nothing
                // remains.
                while (buffer.hasRemaining()) {
                    channel.write(buffer);
                }
                Thread.currentThread().sleep(100);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null, Utils.getText("printingWriteStreamError") + "\n" + e.getMessage(), Utils.getText("error") + " " + getClass().getName(), JOptionPane.ERROR_MESSAGE);
            }
            // The queue is emptied even after a write error, so failed data is not resent.
            pendingData.removeAllElements();
        } catch (Exception ee) {
            System.out.println("Errore della rete (invio):" + ee);
            ee.printStackTrace();
        }

        // buffer per la risposta della stampante, che non viene letta
        try {
            ByteBuffer printerStatus = ByteBuffer.allocate(13);
        } catch (Exception e) {
            System.out.println("Errore della rete:" + e);
        }

        return 0;
    }

    public final void close() {
        // chiude il canale socket
        try {
            // finishConnect returns true at once for a connected channel. After close, isOpen
            // reports false.
            channel.finishConnect();
            channel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

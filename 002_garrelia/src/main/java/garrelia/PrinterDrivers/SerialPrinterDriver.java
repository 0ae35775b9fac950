/*
 * Drives a printer on an RS-232 port through purejavacomm. open parses "port,speed,..." settings,
 * opens and configures the port, and registers this object for serial events. Only after all of
 * that does it mark the driver open and create the queue. addData queues byte arrays, flush writes
 * them to the port's output stream in order, and close releases the streams and port so that a
 * later open can start again. Bytes the printer sends back arrive through serialEvent and are read
 * but not kept.
 */
package garrelia.PrinterDrivers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.TooManyListenersException;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.NoSuchPortException;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;
import purejavacomm.SerialPortEvent;
import purejavacomm.SerialPortEventListener;
import purejavacomm.UnsupportedCommOperationException;
import javax.swing.JOptionPane;

import garrelia.Utils;

/**
 * Driver di interfacciamento per le stampanti seriali (Rs232)
 */
public final class SerialPrinterDriver extends Thread implements SerialPortEventListener, PrinterDriver2 {

    private CommPortIdentifier portIdentifier;
    private SerialPort serialPort;
    private OutputStream outputStream;
    private InputStream inputStream;
    private boolean open = false;

    /**
     * Holds the queued arrays in the order they were added. It is created only at the end of a
     * successful open, so until then it is null and addData returns -1.
     */
    private Vector pendingData;
    private boolean active = false;

    private FileOutputStream logStream; // log dello stream di stampa su file

    public final boolean isOpen() {
        return this.open;
    }

    public SerialPrinterDriver() {
    }

    /**
     * Each queued array is written whole, then the stream is flushed. An exception on any array
     * stops the loop, so the remaining arrays are never written. The return value is 0 in every
     * case.
     */
    public final int flush() {
        // copia il contenuto dei dati nello stream
        Iterator iter = pendingData.iterator();
        byte[] data;
        try {
            while (iter.hasNext()) {
                data = (byte[]) iter.next();
                outputStream.write(data, 0, data.length);
                if (logStream != null) {
                    try {
                        logStream.write(data, 0, data.length);
                    } catch (Exception impossibile) {
                        impossibile.printStackTrace();
                    }
                }
            }
            outputStream.flush();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, Utils.getText("printingWriteStreamError") + "\n" + e.getMessage(), Utils.getText("error") + " " + getClass().getName(), JOptionPane.ERROR_MESSAGE);
        }
        // Runs after success or failure, so a failed job is dropped rather than kept for the next
        // flush.
        pendingData.removeAllElements();
        return 0;
    }

    /**
     * inizializza la connessione
     *
     * @param settings impostazioni (porta,speed,bit di dati,parita',bit di stop)
     */
    public final void open(String settings) {
        // The flag is set only by the last step of a successful open, so a call after a failed
        // attempt starts again from scratch.
        if (open) {
            return;
        }

        String comPort = settings.split(",")[0];

        // prova ad aprire la porta se non si riesce, segnala l'errore all'utente
        try {
            portIdentifier = CommPortIdentifier.getPortIdentifier(comPort);
        } catch (NoSuchPortException e) {
            JOptionPane.showMessageDialog(null, Utils.getText("printingNoSerialError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            System.out.println(e.getMessage());
            return;
        }

        try {
            // Waits up to 5000 ms for another owner to release the port. If it stays busy, open
            // ends with the same dialog as for a missing port.
            serialPort = (SerialPort) portIdentifier.open("NSTLabelEditor", 5000);
        } catch (PortInUseException e) {
            JOptionPane.showMessageDialog(null, Utils.getText("printingNoSerialError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            System.out.println(e.getMessage());
            return;
        }

        // prova a settare i parametri di comunicazione
        try {
            // For "COM1,9600,8,1,0", tokens 1 to 4 reach the library in its parameter order:
            // speed, data bits, stop bits, parity.
            serialPort.setSerialPortParams(
                    Integer.parseInt(settings.split(",")[1]),
                    Integer.parseInt(settings.split(",")[2]),
                    Integer.parseInt(settings.split(",")[3]),
                    Integer.parseInt(settings.split(",")[4]));
        } catch (Exception e) {
            // A missing token, a non-numeric token or rejected values only show a dialog. open
            // then carries on with whatever settings the port already had.
            JOptionPane.showMessageDialog(null, Utils.getText("printingSerialConnectionError") + e.getMessage(), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            System.out.println(e.getMessage());
        }

        // ottiene lo stream di scrittura verso la porta seriale
        try {
            outputStream = (serialPort.getOutputStream());
            inputStream = (serialPort.getInputStream());
        } catch (IOException e) {
            // From here on the port is already owned, so each failure closes it before returning
            // and leaves open false.
            serialPort.close();
            JOptionPane.showMessageDialog(null, Utils.getText("printingSerialStreamError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            System.out.println(e.getMessage());
            return;
        }

        try {
            serialPort.addEventListener(this);
        } catch (TooManyListenersException e) {
            serialPort.close();
            JOptionPane.showMessageDialog(null, Utils.getText("printingSerialListenerError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            System.out.println(e.getMessage());
            return;
        }

        // aggiunge il notify
        serialPort.notifyOnDataAvailable(true);

        // notifica anche le interruzioni di break
        serialPort.notifyOnBreakInterrupt(true);

        // If the port cannot set a 30 ms receive timeout, the error is ignored and open still
        // succeeds.
        try {
            serialPort.enableReceiveTimeout(30); // timeout di ricezione
        } catch (UnsupportedCommOperationException e) {
        }

        open = true;
        pendingData = new Vector();

    }

    public final void serialEvent(SerialPortEvent event) {
        switch (event.getEventType()) {

            case SerialPortEvent.BI:
            case SerialPortEvent.OE:
            case SerialPortEvent.FE:
            case SerialPortEvent.PE:
            case SerialPortEvent.CD:
            case SerialPortEvent.CTS:
            case SerialPortEvent.DSR:
            case SerialPortEvent.RI:
                break;
            case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
                break;
            case SerialPortEvent.DATA_AVAILABLE:
                /* this will be called when there is something to read */
                // la risposta letta non viene utilizzata

                StringBuffer readBuffer = new StringBuffer();
                int c = 0;

                // Reads one byte at a time until read returns -1 or throws. Either way the method
                // returns from inside the loop, and the collected text is discarded.
                while (c != -1) {
                    try {
                        if ((c = inputStream.read()) == -1) {
                            return;
                        }
                        // A carriage return (13) is stored as '\n'; every other byte is appended
                        // as a char.
                        if (13 == (char) c) {
                            readBuffer.append('\n');
                        } else {
                            readBuffer.append((char) c);
                        }
                    } catch (IOException e) {
                        System.err.println(e);
                        return;
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * aggiunge dati da visualizzare nel buffer
     *
     * @param dati array di bytes
     * @return 0 OK <0 errore con codice
     */
    public final int addData(byte[] dati) {
        int dimensione = 0;

        try {
            // Stores a reference to the caller's array, not a copy, so changes made to it before
            // flush are what gets sent.
            pendingData.add(dati);
        } catch (Exception e) {
            dimensione = -1;
            e.printStackTrace();
        }

        return dimensione;
    }

    public final void close() {
        // Does nothing unless a full open succeeded, so a second close returns at once.
        if (!open) {
            return;
        }

        if (serialPort != null) {
            try {
                // If closing the output stream throws, the input stream close is skipped and the
                // error is printed, but the port below is still closed.
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                System.err.println(e);
            }
            serialPort.close();
        }
        if (logStream != null) {
            try {
                logStream.flush();
                logStream.close();
            } catch (Exception impossibile) {
                impossibile.printStackTrace();
            }
        }
        // Clears the queue and resets the flag so the next open reopens the port and replaces the
        // queue.
        pendingData.removeAllElements();
        open = false;
    }
}

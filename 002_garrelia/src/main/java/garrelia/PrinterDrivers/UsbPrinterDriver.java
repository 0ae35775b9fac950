package garrelia.PrinterDrivers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import garrelia.Utils;

/**
 * Classe che gestisce la stampa per stampanti USB. Usa il processo esterno Rawprint per l'invio di data raw al
 * path USB.
 */
public final class UsbPrinterDriver extends Thread implements PrinterDriver2 {
    /**
     * With the directory, forms the file path that each flush overwrites and hands to RawPrint.
     */
    private String fileName; // file utilizzato per scrivere i bytes da stampare nella porta
    private String directory; // directory di appoggio per i files di stampa
    private FileOutputStream fileOutput;
    private boolean open = false;
    private boolean started = false;

    private FileOutputStream logStream; // log dello stream di stampa su file
    private Vector pendingData; // dati in attesa di essere stampati
    private String printerName;

    private int pendingBytes = 0;

    public final boolean isOpen() {
        return open;
    }

    /**
     * Spegne la stampante
     */
    public final void close() {

        // No device is held, so closing only clears the flag and discards pending data.
        if (!open) return; // se la stampante e' gia' stata spenta salta il processo di "spegnimento"

        open = false;

        if (logStream != null) {
            try {
                logStream.flush();
                logStream.close();
            } catch (Exception impossibile) {
                impossibile.printStackTrace();
            }
        }

        // azzera gli oggetti per la stampa
        pendingData.removeAllElements();

    }

    public UsbPrinterDriver() {
        super();
        fileName = "USB_001"; // nome di default
        directory = System.getProperty("java.io.tmpdir");
    }

    /**
     * Accende la stampante
     */
    public final void open(String address) {
        // The name is passed in quotes to RawPrint. open() cannot fail and resets pending data
        // even when already open.
        printerName = address; 		// nome della stampante
        pendingData = new Vector(); //Stores bytes until flush () is called
        pendingBytes = 0;

        open = true;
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

    /**
     * Collects all chunks into one temporary file, then runs RawPrint on it and waits for it to
     * exit.
     */
    public final int flush() {
        Iterator iter = pendingData.iterator();

        // scrive nello stream
        try {
            fileOutput = new FileOutputStream(directory + fileName);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, Utils.getText("printingParallelOpenError"), Utils.getText("Error"), JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
            pendingData.removeAllElements();
            return -1;
        }

        try {
            // Sized from the addData total, e.g. chunks of 4 and 12 bytes give 16.
            ByteBuffer buffer = ByteBuffer.allocate(pendingBytes);
            byte[] dati;
            //copia il contenuto dei dati nello stream
            while (iter.hasNext()) {
                dati = (byte[]) iter.next();
                buffer.put(dati);
            }

            FileChannel fc = fileOutput.getChannel();

            buffer.flip();
            fc.write(buffer);
            // Forces the bytes to disk before the external process reads the file.
            fc.force(true);

            fileOutput.flush();
            fileOutput.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, Utils.getText("printingWriteStreamError") + "\n" + e.getMessage(), Utils.getText("error") + " " + getClass().getName(), JOptionPane.ERROR_MESSAGE);
            pendingData.removeAllElements();
            return -1;
        }

        // azzera i bytes in attesa
        pendingData.removeAllElements();

        // lancia l'eseguibile RawPrint per l'invio raw al path specificato
        Runtime runtime = Runtime.getRuntime();
        try {
            // For printer name "Label 1" this runs: RawPrint "Label 1" followed by the temp
            // directory plus USB_001.
            String cmd = "RawPrint " + "\"" + printerName + "\" " + directory + fileName;
            System.out.println("\n\ncomando: " + cmd);
            Process prg = runtime.exec(new String[] {"RawPrint", printerName, directory + fileName});
            // Blocks the calling thread until RawPrint exits.
            prg.waitFor();
        } catch (IOException ecc) {
            JOptionPane.showMessageDialog(null, ecc.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            ecc.printStackTrace();
            return -1;
        } catch (InterruptedException ecc) {
            ecc.printStackTrace();
        }

        return 0;
    }
}

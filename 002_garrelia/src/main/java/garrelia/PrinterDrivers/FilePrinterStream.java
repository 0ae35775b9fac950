package garrelia.PrinterDrivers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JOptionPane;

import garrelia.Utils;

/**
 * Gestione della scrittura di un flusso di stampa attraverso lo stream.
 * Incapsula il flusso di dati verso la stampante e in piu'
 * eventualmente anche una copia dei dati verso un file.<br>
 */
public final class FilePrinterStream extends Thread implements InterfaceNameTable {
  // stream di dati uscita
  private OutputStream stream;
  // a true se lo stream e' stato aperto
  private boolean opened = false;
  // flag che regola la creazione di un file a copia della stampa fatta sul parallerlo
  private boolean copyEnabled = false;
  // stream di dati copia del Port
  private FileOutputStream copyStream;
  // buffer dei dati
  private java.util.Vector buffer;
  /**
   * Lo stream e' stato aperto?
   * @return boolean true se lo stream e' aperto
   */
  @Override
  public final boolean isOpen() {
    return opened;
  }
  /**
   * Chiude lo stream.
   */
  @Override
  public final void close() {
    // A second close, or a close before open, does nothing.
    if (!opened)
      return;
    opened = false;
    try {
      stream.flush();
      stream.close();
    } catch (Exception e) {
      JOptionPane.showMessageDialog(null,"Impossible to close previous printing stream.\n"+e.getMessage(),Utils.getText("error")+" "+this.getClass().getName(),JOptionPane.ERROR_MESSAGE);
      System.out.println("impossibile chiudere gli stream");
      e.printStackTrace();
    }
    opened = false;
    // cerco di chiudere i stream di fileout
    if (copyStream != null) {
      try {
        copyStream.flush();
        copyStream.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Blocks still waiting to be written are dropped.
    buffer.removeAllElements();
  }
  /**
   * Apre lo stream di stampa verso il file indicato.
   * @param file nome del file da aprire.
   */
  @Override
  public final void open(String file) {
    try {
      // The name is lowercased, so on a case-sensitive file system the path used can differ from
      // the one passed.
      stream = new FileOutputStream(file.toLowerCase());
    } catch (Exception e) {
      JOptionPane.showMessageDialog(null,Utils.getText("printingParallelOpenError"),Utils.getText("Error"),JOptionPane.ERROR_MESSAGE);
      e.printStackTrace();
      stream = null;
      opened = false;
      return;
    }
	// Each open starts with an empty buffer.
	buffer = new java.util.Vector();
	opened = true;
  }
  /**
   * Aggiunge un byte[] ai dati da stampare e incrementa la quantita' dei dati.
   */
  @Override
  public final int addData(byte[] data){
    try {
      buffer.add(data);
      return 0;
    } catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
  }
  /**
   * Completa la stampa inviando i dati già bufferizzati tramite flush.
   */
  @Override
  public final int flush() {
    if (stream == null)
      return -1;
    for (Object element : buffer) {}
    byte[] bt;
    try {
      for (Object buffer1 : buffer) {
        bt = (byte[])buffer1;
        // Blocks are written in the order they were added.
        stream.write(bt,0,bt.length);
        if (copyStream != null) {
          try {
            // A failed copy is only logged and does not stop the main write.
            copyStream.write(bt,0,bt.length);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      stream.flush();
    } catch (IOException ie) {
        JOptionPane.showMessageDialog(null,Utils.getText("printingWriteStreamError")+"\n"+ie.getMessage(),Utils.getText("error")+" "+this.getClass().getName(),JOptionPane.ERROR_MESSAGE);
    }
    // The buffer is cleared and 0 is returned even after a write error, which is reported only by
    // the dialog.
    buffer.removeAllElements();
    return 0;
  }
}

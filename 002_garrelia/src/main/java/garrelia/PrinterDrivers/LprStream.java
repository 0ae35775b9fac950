package garrelia.PrinterDrivers;

import javax.swing.JOptionPane;

import garrelia.Utils;

/**
 * Gestione del protocollo LPR per lo stream di stampa.
 */
final class LprStream extends Thread implements InterfaceNameTable {
  /**
   * Shared by all instances; in flush it runs 1..998 and then wraps to 0, because 998 + 1 = 999
   * and 999 % 999 = 0.
   */
  private static int jobNumber = 0;
  // la socket di collegamento con la stampante
  private static java.net.Socket s = null;
  // stream di dati uscita
  private static java.io.OutputStream outStrmPrinter = null;
  // stream di dati ingresso
  private static java.io.InputStreamReader inStrmPrinter = null;

  /**
   * Stays true until a failed transfer drops the connection; while true, later flushes on any
   * instance skip the queue command.
   */
  private static boolean queueCreated = false;
  private static boolean opened = false;

  private String printerName;
  // Un Vector che contiene i blocchi di dati da inviare alla stampante.
  private java.util.Vector listElements;
  private boolean pendingData = false;
  // dimensione del buffer
  private int dim = 0;
  /**
   * Lo stream e' stato aperto?
   * @return boolean true se lo stream e' aperto
   */
  @Override
  public final boolean isOpen() {
    return opened;
  }
  /**
   * Apre la connessione LPR con la stampante (porta 515), se non e' gia aperta,
   * e ne prende gli stream di input e output.
   * @param option parametri separati da virgola: host, nome della coda e indirizzo di rete della stampante.
   */
  @Override
  public final void open(String option) {
    // option must hold at least three comma-separated fields: o[0] is the host connected to, o[1]
    // the queue, and o[2] is resolved only for the error message.
    String [] o = option.split(",");
    // la coda e' sicuramente definita
    printerName = o[1];
    java.net.InetAddress inetAddr = null;
    // devo stabilire la connesione la prima volta
    if ((s == null) || (!s.isConnected())) {
      try {
        // indirizzo IP
        inetAddr = java.net.InetAddress.getByName(o[2]);
        // connescio alla stampante
        s = new java.net.Socket(o[0],515);
        // Reads give up after 5 seconds with an IOException instead of blocking.
        s.setSoTimeout(5000);
        s.setKeepAlive(true);
      } catch (java.lang.SecurityException e) {
        // restituita si e' cercato di instaurare una connesione e questo non e' possibile
        // per problemi di sicurezza.
        javax.swing.JOptionPane.showMessageDialog(null,"Impossibile collegarsi alla stampante.\nPer problemi di sicurezza.\nStep"+0,Utils.getText("error"),javax.swing.JOptionPane.ERROR_MESSAGE);
        System.out.println("Security");
        e.printStackTrace();
        return;
      } catch (java.net.UnknownHostException e) {
        // restituita si e' verificato un errore aprendo la socket
        // l'indirizzo di Host e' errato.
        javax.swing.JOptionPane.showMessageDialog(null,"Impossibile collegarsi alla stampante.\nControllare:\n1. che sia acesa.\n2. che l'indirizzo di rete sia corretto.",Utils.getText("error"),javax.swing.JOptionPane.ERROR_MESSAGE);
        System.out.println("Unknown host");
        System.out.println(e);
        return;
      } catch (java.io.IOException e) {
        // interferenze con i dati
        javax.swing.JOptionPane.showMessageDialog(null,"*Impossibile collegarsi alla rete dati.\nControllare:\n- che il computer sia correttamente collegato alla rete.\ndest="+o[0]+", remotePort=515, host="+inetAddr+", localPort=722",Utils.getText("error"),javax.swing.JOptionPane.ERROR_MESSAGE);
        System.out.println(e);
        System.out.println("IO error creating socket");
        return;
      }
    }
    opened = true;
    // dopo aver creato la socket andiamo a prendere gli stream di input e output da
    // utilizzare per comunicare con la stampante.
    try {
      inStrmPrinter = new java.io.InputStreamReader(s.getInputStream());
      outStrmPrinter = s.getOutputStream();
    } catch (java.io.IOException e) {
      javax.swing.JOptionPane.showMessageDialog(null,Utils.getText("printingConnectErrorNet"),Utils.getText("error"),javax.swing.JOptionPane.ERROR_MESSAGE);
      System.out.println("IO error getting streams");
      System.out.println(e);
      return;
    }
    // Every open discards blocks added before it.
    listElements = new java.util.Vector();
    dim = 0;
  }
  /**
   * Crea una coda di stampa con nome stringa.
   */
  private final int createQueue(String pPrinterName) {
    // Spedisce la richiesta di porre in attesa la stampa e mette in ascolto la stampante.
    int ret;
    // LPD command 0x02, receive a printer job, followed by the queue name and a line feed.
    String flag = (char)(2)+pPrinterName+"\n";
    try {
      outStrmPrinter.write(flag.getBytes());
      outStrmPrinter.flush();
    } catch (java.io.IOException e) {
      javax.swing.JOptionPane.showMessageDialog(null,Utils.getText("printingQueueError"),Utils.getText("error"),javax.swing.JOptionPane.ERROR_MESSAGE);
    }
    try {
      // The printer acknowledges with a single zero byte; any other value means the queue was
      // refused.
      if((ret=inStrmPrinter.read())!=0) {
        javax.swing.JOptionPane.showMessageDialog(null,Utils.getText("printingQueueError"),Utils.getText("error"),javax.swing.JOptionPane.ERROR_MESSAGE);
        System.out.println("Errore il carettere non e' 0="+ret);
        return -1;
      }
    } catch (java.io.IOException e) {
      javax.swing.JOptionPane.showMessageDialog(null,Utils.getText("printingConnectErrorNet"),Utils.getText("error"),javax.swing.JOptionPane.ERROR_MESSAGE);
      return -1;
    }
    queueCreated = true;
    return 0;
  }
  /**
   * Aggiunge un byte[] ai dati da stampare e incrementa la quantita' dei dati.
   */
  @Override
  public final int addData(byte[] data) {
    try {
      listElements.add(data);
      // dim keeps the total so flush can allocate one array for every block.
      dim += data.length;
    } catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
    return 0;
  }
  /**
   * Completa la stampa inviando i dati gia bufferizzati tramite flush.
   */
  @Override
  public final int flush() {
    jobNumber = ++jobNumber % 999;
    java.text.DecimalFormat df = new java.text.DecimalFormat("000");
    String jobName =  df.format(jobNumber);
    // crea la coda di stampa (se necessario)
    if (!queueCreated) {
      // Retries until the queue is accepted or the user declines; declining closes the streams and
      // socket and returns -1.
      while (createQueue(printerName)!=0) {
        int option = javax.swing.JOptionPane.showConfirmDialog(null,"Riprovare a stampare ?",Utils.getText("error"),JOptionPane.YES_NO_OPTION,javax.swing.JOptionPane.ERROR_MESSAGE);
        System.out.println("Impossibile aprire la coda di stampa");
        if (option != javax.swing.JOptionPane.YES_OPTION) {
          try {
            if (null != inStrmPrinter) {
              inStrmPrinter.close();
              inStrmPrinter = null;
            }
          } catch (Exception ex) {
            javax.swing.JOptionPane.showMessageDialog(null,"impossibile chiudere lo stream di input",Utils.getText("error"),javax.swing.JOptionPane.ERROR_MESSAGE);
            System.out.println("Impossibile chiudere lo stream di input"+ex);
          }
          try {
            if (null != outStrmPrinter) {
              outStrmPrinter.flush();
              outStrmPrinter.close();
              outStrmPrinter = null;
            }
          } catch (Exception ex) {
            javax.swing.JOptionPane.showMessageDialog(null,"impossibile chiudere lo stream di output",Utils.getText("error"),javax.swing.JOptionPane.ERROR_MESSAGE);
            System.out.println("Impossibile chiudere lo stream di output"+ex);
          }
          if (s.isConnected()) {
            try {
              s.close();
              s = null;
            } catch (java.io.IOException e) {
              javax.swing.JOptionPane.showMessageDialog(null,"impossibile chiudere la connesione",Utils.getText("error"),javax.swing.JOptionPane.ERROR_MESSAGE);
              System.out.println("IO error closing socket");
              System.out.println(e);
            }
          }
          return -1;
        }
      }
    }
    java.util.Iterator it = listElements.iterator();
    int x = 0;
    // The blocks are joined in the order they were added; dim must match their total length.
    byte[] toSend = new byte[dim];
    while (it.hasNext()) {
      byte[] bt = (byte[])it.next();
      System.arraycopy(bt,0,toSend,x,bt.length);
      x += bt.length;
    }
    // invia il processo di stampa.
    boolean compr = true;
    while (compr) {
      String commandLine = ((char)3)+Integer.toString(dim);
      commandLine += " dfA"+jobName+"SERVER\n";
      try {
        outStrmPrinter.write(commandLine.getBytes(),0,commandLine.length());
        outStrmPrinter.flush();
      } catch (java.io.IOException e) {
        System.out.println("STEP 1:Errore della rete (invio):");
        e.printStackTrace();
      }
      // attende la conferma della stampante.
      boolean accepted = false;
      try {
        int ret;
        if ((ret=inStrmPrinter.read())!=0) {
          System.out.println("STEP 2: Errore il carettere non /u0233 0="+ret);
        } else {
          accepted = true;
        }
      } catch (java.io.IOException e) {
        System.out.println("STEP 2: Errore della rete:"+e);
      }
      try {
        // Waits half a second after the acknowledgement before sending the data.
        java.lang.Thread.sleep(500);
      } catch (java.lang.InterruptedException ex) {
        System.out.println("STEP 3: timeout error");
        ex.printStackTrace();
      }
      if (accepted) {
        try {
          outStrmPrinter.write(toSend,0,toSend.length);
          // A trailing zero byte marks the end of the data file.
          byte [] b = {0};
          outStrmPrinter.write(b,0,1);
          outStrmPrinter.flush();
        } catch (java.io.IOException e) {
          System.out.println("STEP 3:Errore della rete (invio):");
          e.printStackTrace();
        }
      }
      try {
        int ret = -1;
        // A zero reply accepts the file and ends the loop; any other reply, after a Yes from the
        // user, resends the command and all the data.
        if(!accepted || (ret=inStrmPrinter.read())!=0) {
          System.out.println("STEP 4: Errore il carettere non e' 0="+ret);
          compr = true;
        } else {
          compr = false;
        }
      } catch (java.io.IOException e) {
        System.out.println("STEP 4: Errore della rete:"+e);
      }
      if (compr) {
        int option2 = javax.swing.JOptionPane.showConfirmDialog(null,"Problemi nell'invio dei dati alla stampante.\nRiprovare?","Errore di stampa",JOptionPane.YES_NO_OPTION,javax.swing.JOptionPane.ERROR_MESSAGE);
        if(option2 != JOptionPane.YES_OPTION) {
          try {
            s.close();
          } catch (java.io.IOException e) {
            System.out.println("IO error closing socket");
          }
          s = null;
          queueCreated = false;
          listElements.removeAllElements();
          dim = 0;
          return -1;
        }
      } else {
        listElements.removeAllElements();
        dim = 0;
      }
    }
    return 0;
  }
  /**
   * Chiude lo stream.
   */
  @Override
  public final void close() {
    // Only clears the flag; the socket and streams stay open for the next open to reuse.
    opened = false;
  }
}

package garrelia.PrinterDrivers;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

import garrelia.PrintingManagerEtiSemplice;

/**
 * Gestore del processo di stampa delle etichette.
 * Realizza una coda di stampa.
 */
public final class PrintJobQueue implements java.lang.Runnable {
  private java.util.ArrayList jobs;
  private PrinterDriver driver;
  /**
   * Static, so job numbers keep rising across every queue in the program.
   */
  private static int processNum;
  private boolean debug = true;
  private void printDebug(String s) {
    if (debug) System.out.println(s);
  }
  /**
   * 0 means no worker running, 1 running, 2 paused.
   */
  private volatile int state;
  private Thread printer;
  private synchronized void start() {
    // A paused queue never starts a worker; restartPrinter sets state 1 before calling start.
    if (state == 2)
      return;
    // At most one worker thread takes jobs; a new one is made only after the previous one has left its loop.
    if ((printer == null) || (!printer.isAlive())) {
      printer = new Thread(this);
      printer.start();
      state = 1;
    }
  }
  /**
   * Aggiunge ala coda di stampa. Riceve un'istanza della classe Manager.
   */
  public final void enqueue(garrelia.PrintingManagerEtiSemplice pp) {
    if (state == 2) {
      // Only an explicit No drops the job; any other answer still enqueues it.
      int confirm = javax.swing.JOptionPane.showConfirmDialog(null,"La stampante e' in pausa.\nSi vuole accodare una stampa?","Stampante in pausa",javax.swing.JOptionPane.YES_NO_OPTION,javax.swing.JOptionPane.QUESTION_MESSAGE);
      if (confirm == javax.swing.JOptionPane.NO_OPTION)
        return;
    }
    synchronized (this) {
      jobs.add(new PrintJobStamp(pp));
      processNum++;
      pp.processNumber = processNum;
      printDebug("aggiunto processo"+processNum);
      start();
    }
  }
  /**
   * @see java.lang.Runnable#run()
   */
  public final void run() {
    while (true) {
      PrintJobStamp p;
      synchronized (this) {
        if (jobs.isEmpty()) {
          // Reached only when the list is empty; a paused queue keeps its state.
          if (state != 2)
            state = 0;
          printer = null;
          return;
        }
        p = (PrintJobStamp)jobs.remove(0);
      }
      PrintingManagerEtiSemplice pp = p.manager;
      printDebug("esegue: "+pp.processNumber);
      pp.run();
      // Pause takes effect between jobs: the current job finishes, then the worker checks the
      // state once a second.
      while (state == 2) {
        try {
          Thread.currentThread().sleep(1000);
        } catch (InterruptedException ie) {
          ie.printStackTrace();
        }
      }
    }
  }
  /**
   * Annulla una stampa scelta dalla coda.
   */
  public final void cancelJob() {
    Object[] obj;
    synchronized (this) {
      obj = jobs.toArray();
    }
    JList jl = new JList(obj);
    jl.setSelectedIndex(0);
    jl.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    boolean wrong = true;
    while (wrong) {
      wrong = false;
      jl.setVisibleRowCount(5);
      jl.setFixedCellWidth(250);
      int rc = javax.swing.JOptionPane.showConfirmDialog(null,new javax.swing.JScrollPane(jl,javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED),"Seleziona una stampa da annullare ",JOptionPane.OK_CANCEL_OPTION,javax.swing.JOptionPane.QUESTION_MESSAGE);
      if(rc!=javax.swing.JOptionPane.OK_OPTION)
        return;
      if ((jl.getSelectedIndex() < 0)&&(wrong==false)) {
        javax.swing.JOptionPane.showMessageDialog(null,"Selezionare almeno una stampa !","",javax.swing.JOptionPane.ERROR_MESSAGE);
        wrong = true;
      }
    }
    synchronized (this) {
      jobs.removeAll(java.util.Arrays.asList(jl.getSelectedValues()));
    }
  }
  /**
   * Ferma la stampante.
   */
  public final void pausePrinter() {
    JOptionPane.showMessageDialog(null, "La stampante: " + driver.getPrinterName() + " viene messa in pausa.");
    driver.pause();
    // State changes even though driver.pause() returns a result that is not checked.
    synchronized (this) {
      state = 2;
    }
  }
  /**
   * Riavvia la stampante.
   */
  public final void restartPrinter() {
    JOptionPane.showMessageDialog(null, "La stampante: " + driver.getPrinterName() + " viene riavviata.");
    driver.restart();
    synchronized (this) {
      state = 1;
      start();
    }
  }
  /**
   * Restituisce lo stato del gestore di stampa.
   */
  public final int getState() {
    return state;
  }
  /**
   * Creazione di un gestore di stampa.
   */
  public PrintJobQueue(PrinterDriver driver) {
    state = 0;
    this.driver = driver;
    jobs = new java.util.ArrayList(10);
  }
  static {
    processNum = 0;
  }
}

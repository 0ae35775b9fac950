/*
 * Prints a label job with variable data: each selected record of the job's variable-field list
 * fills the label's editable objects before that label is sent. It reuses the parent's driver
 * setup, size check, rendering and printLabels, but swaps in PrintUnionDialog and a
 * backgroundPrint that goes through the records. run reads the copy count, ordering, selected
 * variants and white-label option from the dialog, so choose must come first. Counters in the
 * original label are found by unique id and advanced by one each time a record is filled.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/*
 * PrintingManagerEtiVariabile
 *
 * gestisce la stampa delle etichette
 * con più varianti
 */
public class PrintingManagerEtiVariabile extends PrintingManagerEtiSemplice{
    /**
     * True prints each record with all its copies together; false prints the whole record set once
     * per copy.
     */
    public boolean sequenceMode=true;//stampa della sequenza o in parallelo

    /**
     * When set, a form feed follows each record in sequence mode, or each full pass otherwise.
     */
    private boolean whiteLabel=false;
    PrintUnionDialog variableDialog;

    public PrintingManagerEtiVariabile(boolean verifyPrinter, MainFrame c, garrelia.Lavoro l, Config config) {
        super(verifyPrinter, c, l, config);
    }


    /*
     * seleziona la stampate e il numero di copie
     */
    @Override
    public boolean choose(boolean b) {
        if (verificaAreaStampa(label.getDirezioneDiStampa())) return true;

        Point position=parentFrame.getLocation();
        Dimension size=parentFrame.getSize();

        variableDialog=new PrintUnionDialog(parentFrame,printerDriver.getPrinterName()+": "+Utils.getText("printList"),true);

        // The dialog is built from the clone, not from the caller's job.
        variableDialog.initialize(jobCopy);


        variableDialog.setSize(450,390);
        variableDialog.setLocation(position.x+size.width/2-180,position.y+size.height/2-150);
        variableDialog.setVisible(true);
        // The dialog's cancelled flag is what choose returns; printer-check mode still turns false
        // into true below.
        boolean confermato=variableDialog.cancelled;

        if(verifyPrinter && !confermato) {
            JOptionPane.showMessageDialog(parentFrame,
                    Utils.getText("wrongVerStp"),
                    Utils.getText("info"), JOptionPane.INFORMATION_MESSAGE);
            confermato=true;
        }
        if(b) parentFrame.endBusyState();
        return confermato;
    }


    /*
     * se è stata scelta, effettua la stampa
     *
     */
    @Override
    public void run() {

        // Comes from the dialog filled by choose, so run cannot be called before it.
        int nummorocopie=variableDialog.copies;
        sequenceMode=variableDialog.ordered;

        int[] variantiSelezionate=null;
        // Selected variants are 1-based record numbers; they are also stored on the caller's
        // label.
        if(variableDialog.isSelectVariants()) {
            variantiSelezionate=variableDialog.getSelectedVariants();
            job.getEtichetta().setVariantiSelezionate(variantiSelezionate);
        }
        //valuta l'effetto White label
        whiteLabel=variableDialog.whiteLabelCheckBox.isSelected();
        job.getEtichetta().setStamapEtiBianca(variableDialog.whiteLabelCheckBox.isSelected());
        backgroundPrint(
                processNumber,
                nummorocopie,
                variableDialog.isSelectVariants(),
                variantiSelezionate
        );
        System.gc();

    }

    /**
     * Same waiting, session and clean-up steps as the parent. The work goes to printRecords with
     * the selected numbers, or to printAllRecords when no selection was made.
     */
    public synchronized void backgroundPrint(int processo,int numeroCopie,boolean selectRecord, int[] variantDaStampare) {
        String prefisso;
        while (printerDriver.isConnected()) {
            try {
                Thread.currentThread().sleep(700L);
                prefisso=Utils.getText("printingPrinterProcess")+processNumber+
                        Utils.getText("printingPrinterWaiting")+Utils.getText("printingPrinterQuque");
            }
            catch (InterruptedException ie) {ie.printStackTrace(); }
        }
        /*****
         *INIZIA TENTATIVO DI CONNESSIONE====================
         */
        boolean localConnect;
        try {
            localConnect = printerDriver.initPrintingSession();

        }
        catch(Exception e) {
            e.printStackTrace();
            localConnect=false;
        }
        if(localConnect) {// la stampa dipende dal tipo di oggetto
            if(selectRecord) {
                printRecords(numeroCopie,variantDaStampare);
            }
            else {
                printAllRecords(numeroCopie);
            }

        }
        else {
            JOptionPane.showMessageDialog(parentFrame,
                    Utils.getText("printingConnectError"),
                    Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
        }

        if(printerDriver.isConnected()) {
            printerDriver.closePrintingSession();
        }


        jobCopy=null;
        this.notifyAll();

    }
    /*
       * attiva la stampa di tutti i record con quantità specificata in
       * numeroCopie
       */
    private void printAllRecords(int numeroCopie) {
        // Builds the 1-based list of every record; 3 records give {1, 2, 3}.
        int[] variantDaStampare=new int[jobCopy.getListaCampiVariabili().getNumRecord()];
        for(int i=0;i<variantDaStampare.length;i++) variantDaStampare[i]=i+1;
        printRecords(numeroCopie,variantDaStampare);
    }
    /*
     * ciclo di stampa dei record selezionati della lavorazione
     */
    private void printRecords(
            int numeroCopie, int[] variantDaStampare) {
        ArrayList oggetti=jobCopy.getEtichetta().getOggettiVettoriali();
        ListaCampiVariabili variabili=jobCopy.getListaCampiVariabili();


        // Sequence mode makes one pass and lets the printer repeat each record numeroCopie times;
        // otherwise numeroCopie passes print one label per record. Records {1, 2} with 3 copies
        // print 1,1,1,2,2,2 in sequence mode and 1,2,1,2,1,2 otherwise.
        int printNumeroPezzi=numeroCopie;

        if(sequenceMode) {
            printNumeroPezzi=1;
        }

        for(int e=0;e<printNumeroPezzi;e++) {
            for(int record=0;record<variantDaStampare.length;record++) {
                int indiceRiga;
                /**
                 * A record number of 0 or less gives a negative index and is skipped.
                 */
                if((indiceRiga=variantDaStampare[record]-1)<0) continue;//salta i record contredistinti dallo 0

                /**
                 * The position in the selection list, not the record index, is passed on as the
                 * counter's sequence position.
                 */
                fillVariableTexts(oggetti,variabili.getRecord(indiceRiga),variabili,record);

                if(!sequenceMode) {//se nonè mosalita sequenza
                    // A failed send ends the whole run, skipping the remaining records and passes.
                    if(!printLabels(1)) return;
                }
                else {//sequenza

                    if (!printLabels(numeroCopie)) {// il numero di n copie viene delegato alla stampante
                        return;
                    }
                    if(whiteLabel) {
                        FormFeedThread f=new FormFeedThread();
                        f.sendFormFeed(printerDriver);
                    }
                }


            }
            if(whiteLabel && !sequenceMode) {
                FormFeedThread f=new FormFeedThread();
                f.sendFormFeed(printerDriver);
            }
        }


    }

    /*
     * riempie i valori variabili degli oggetti con il record in parametro
     */
     private void fillVariableTexts(ArrayList oggetti, String[] record,
                                                          ListaCampiVariabili variabili, int numeroRecord) {

         // Only classes implementing more than one interface are examined. The
         // SelfEditableGraphicObject test comes first because that name also contains
         // EditableGraphicObject; the else-if keeps counters out of text filling.
         for (int i = 0; i < oggetti.size(); i++) {
             GraphicObjects g = (GraphicObjects) oggetti.get(i);
            Class[] ifassi = g.getClass().getInterfaces();
             System.out.println(" classe=" + g.getClass().getName());
            if (ifassi.length > 1) {
                for (int h = 0; h < ifassi.length; h++) {
                    try {
                        String nomeClasse = ifassi[h].getName();
                         if (nomeClasse.contains("SelfEditableGraphicObject")) {
                             if(g instanceof Counter) {
                                 Counter c=(Counter)g;
                                 c.setPosizioneSequenza(numeroRecord);
                                 Counter valoreOriginale = findLiveCounter(label.getOggettiVettoriali(), g.getUniqueId());
                                 // The matching counter in the original label, searched by id even
                                 // inside groups, advances by one per record filled.
                                 if (valoreOriginale != null) valoreOriginale.incrementCounter(1);
                             }
                         }
                         else if (nomeClasse.contains("EditableGraphicObject"))
                         {

                             EditableGraphicObject e = (EditableGraphicObject) g;
                             // The field index is looked up by the object's unique id, and a
                             // negative index leaves the object's text as it is. An index past the
                             // end of the record throws, which is caught below and only logged.
                             int indiceCampo = variabili.getIndexof(g.getUniqueId());
                             System.out.println("\t indice=" + indiceCampo);
                             if (indiceCampo >= 0) {
                                 System.out.println(e.getClass().getSimpleName() + " impostato testo:"
                                         + record[indiceCampo]);
                                 e.setVariableText(record[indiceCampo]);
                             }
                         }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //se è un gruppo, richiama ricorsivamente a se stesso
            if(g.getClass().getName().indexOf("GraphicObjectsGroup")>=0) {
                fillVariableTexts(((GraphicObjectsGroup)g).getObjects(),record,variabili,numeroRecord);
            }
        }
    }

    /*
     * cerca il contatore originale con lo stesso id, anche dentro i gruppi
     */
    private Counter findLiveCounter(ArrayList oggetti, Object id) {
        // Depth-first search that returns the first Counter with an equal id at any nesting level,
        // or null. id must not be null, since equals is called on it.
        for (int i = 0; i < oggetti.size(); i++) {
            Object o = oggetti.get(i);
            if (o instanceof Counter && id.equals(((GraphicObjects) o).getUniqueId())) return (Counter) o;
            if (o instanceof GraphicObjectsGroup) {
                Counter c = findLiveCounter(((GraphicObjectsGroup) o).getObjects(), id);
                if (c != null) return c;
            }
        }
        return null;
    }
}

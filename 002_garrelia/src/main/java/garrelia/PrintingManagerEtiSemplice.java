/*
 * Prints a single-variant label job on a label printer. The constructor keeps the caller's job and
 * its label, and it works on a clone of the job. init picks the default printer driver. choose
 * checks that the label fits the printer and asks for the copy count through a dialog, and run
 * passes the dialog's choices to backgroundPrint. backgroundPrint waits for the driver to be free,
 * opens a session, advances counters on the original label and calls printLabels, which adds the
 * cut mark, renders, rotates or flips the image and sends it. backgroundPrint ends by setting the
 * clone to null, so one instance serves one print.
 */
package garrelia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import garrelia.PrinterDrivers.PrinterDriver;

/*
 * PrintingManagerEtiSemplice
 *
 * gestisce la stampa delle etichette
 * con singola variante
 */
public class PrintingManagerEtiSemplice {
    /**
     * Clone of the job that is rendered and altered while printing (addCutMark appends lines to
     * its objects); set to null when backgroundPrint ends.
     */
    Lavoro jobCopy;
    /**
     * The caller's job; run writes the chosen cut-mark option back into its label.
     */
    Lavoro job;
    /**
     * Label of the caller's job, not of the clone: counters and the printed-labels total are
     * updated here, so those changes stay after the print.
     */
    Label label;
    protected PrinterDriver printerDriver;
    Config config;

    MainFrame parentFrame;

    private LabelPrintDialog printDialog;

    /**
     * When true only one copy is printed, and choose still returns true when the dialog was not
     * confirmed.
     */
    boolean verifyPrinter=true;

    private boolean sessionActive=false;

    /**
     * Only appears in log output.
     */
    public int processNumber;

    public garrelia.PrinterDrivers.PrinterDriver getStampanteUtilizzata() {
        return printerDriver;
    }
    public void setStampante(PrinterDriver p) {
        printerDriver=p;
    }

    public PrintingManagerEtiSemplice(boolean verifyPrinter, MainFrame c, garrelia.Lavoro l, Config config) {
        this.verifyPrinter=verifyPrinter;

        this.jobCopy=(Lavoro)l.clone();
        this.job=l;
        this.label=l.getEtichetta();

        this.parentFrame=c;

        this.config=config;
    }

    /*
     * verifica che ci sia una stampante installata e seleziona quella predefinita
     */
    public boolean init() {
        // With no installed printer no driver is chosen and printerDriver keeps its previous
        // value; false tells the caller to stop.
        if (config.getStampantiInstallate().isEmpty()) {
            JOptionPane.showMessageDialog(parentFrame, Utils.getText("printingNoPrinter"),Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
            System.out.println("nessuna stampante installata");
            return false;
        }

        printerDriver=config.getDefaultPrinterDriver();

        return true;
    }


    /**
     * Total width covers every lane plus the gaps between lanes: xSize + (xSize + distVie) * (vie
     * - 1). For a label 50 wide, 3 lanes and a gap of 2 that is 50 + 52 * 2 = 154, compared with
     * maxWidth; one lane gives just xSize. ySize is compared with maxLen. Any excess shows an
     * error dialog and returns false.
     */
    public boolean controllaDimensioni(float xSize,float ySize,int vie,float distVie) {
        float xTotal;
        if ((xTotal = xSize + (xSize + distVie) * (vie - 1)) > printerDriver.maxWidth()) {
            JOptionPane.showMessageDialog(parentFrame,
                    Utils.getText("printingExceedingPrinterWidth"),
                    Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if(ySize>printerDriver.maxLen()) {
            JOptionPane.showMessageDialog(parentFrame,
                    Utils.getText("printingExceedingPrinterHeight"),
                    Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
    /**
     * Directions whose value modulo 4 is 2 or 3 print the label turned, so width and height are
     * swapped before the check; direction 6 gives 6 % 4 = 2. The result is the reverse of
     * controllaDimensioni: false when the label fits, true when it was rejected. Sizes come from
     * the original label, lanes and lane gap from the clone.
     */
    public boolean verificaAreaStampa(int direzioneStampa) {
        int v;
        if ((v=direzioneStampa%4)>1) {
            if(controllaDimensioni(
                    label.getDimensioneEtichetta().getHeight(),
                    label.getDimensioneEtichetta().getWidth(),
                    jobCopy.getEtichetta().getVie(),
                    jobCopy.getEtichetta().getDistVie())) return false;
        }
        else {
            if(controllaDimensioni(
                    label.getDimensioneEtichetta().getWidth(),
                    label.getDimensioneEtichetta().getHeight(),
                    jobCopy.getEtichetta().getVie(),
                    jobCopy.getEtichetta().getDistVie())) return false;
        }
        return true;
    }


    /*
     * seleziona la stampate e il numero di copie
     */
    public boolean choose(boolean b) {
        // A rejected size makes choose return true at once, without opening the dialog.
        if (verificaAreaStampa(label.getDirezioneDiStampa())) return true;

        Point position=parentFrame.getLocation();
        Dimension size=parentFrame.getSize();



        String stampanteDescrizione=printerDriver.getPrinterName();
        printDialog=new LabelPrintDialog(parentFrame,stampanteDescrizione+": "+Utils.getText("printLabelTitle"),true);

        printDialog.buildLayout(jobCopy);


        printDialog.setSize(450,290);
        // The dialog is placed relative to the frame centre: a frame at (100, 50) sized 1000 x 800
        // puts it at (420, 300).
        printDialog.setLocation(position.x+size.width/2-180,position.y+size.height/2-150);
        printDialog.setVisible(true);
        // The confirmed flag and the copies and cut-mark fields used by run are read from the
        // dialog after setVisible returns.
        boolean confermato=printDialog.confirmed;

        // In printer-check mode an unconfirmed dialog still gives true, after an info message.
        if(verifyPrinter && !confermato) {
            JOptionPane.showMessageDialog(parentFrame,
                    Utils.getText("wrongVerStp"),
                    Utils.getText("info"), JOptionPane.INFORMATION_MESSAGE);
            confermato=true;
        }
        // b says whether this call must end the frame's busy state.
        if(b) parentFrame.endBusyState();
        return confermato;
    }

    /*
     * se è stata scelta, effettua la stampa
     */
    public void run() {
        System.out.println("PrintingManagerEtiSemplice: inizio stampa processo: "+processNumber);

        // printDialog is only created by choose, so run must follow a choose call that opened the
        // dialog.
        job.getEtichetta().setStampaTacca(printDialog.tapeTagCombo.getSelectedIndex());
        System.out.println("PrintingManagerEtiSemplice: richima backgroundPrint");
        backgroundPrint(printDialog.copies);
        System.gc();

    }


    /**
     * Synchronized on the manager; the notifyAll at the end wakes threads waiting on it.
     */
    public synchronized void backgroundPrint(int numeroPezzi) {
        /*
         * attendo fino a quando la stampante non si è liberata
         */
        while (printerDriver.isConnected()) {
            try {
                Thread.currentThread().sleep(700L);
            }
            catch (InterruptedException ie) {ie.printStackTrace(); }

        }


        /*
         * stampa ======================================================
         */
        boolean localConnect;
        try {
            System.out.println("initPrintingSession");
            localConnect = printerDriver.initPrintingSession();
        }
        catch(Exception e) {
            e.printStackTrace();
            localConnect=false;
        }
        if (localConnect) {// la stampa dipende dal tipo di oggetto
            System.out.println("stampaEtichettaSemplice");
            int copie=numeroPezzi;

            PrintingManagerEtiSemplice processProduzioneEtiquetta = this;

            {
                ArrayList oggettiVettoriali=jobCopy.getEtichetta().getOggettiVettoriali();

                // In printer-check mode one copy goes out whatever count was requested.
                if (processProduzioneEtiquetta.verifyPrinter) copie=1;

                boolean counterPresente=false;
                Class ifassi[];
                // Objects of the clone whose class implements more than one interface, one of them
                // named like SelfEditableGraphicObject, mark the label as having a counter.
                for (int i = 0; i < oggettiVettoriali.size(); i++) {
                    GraphicObjects g = (GraphicObjects) oggettiVettoriali.get(i);
                    ifassi = g.getClass().getInterfaces();
                    if (ifassi.length > 1) {
                        for (int h = 0; h < ifassi.length; h++) {
                            try {
                                String nomeClasse = ifassi[h].getName();
                                if (nomeClasse.contains("SelfEditableGraphicObject")) {
                                    if (g instanceof Counter) {
                                        // legge il counter dalla sequenza che contiene gli oggetti originali
                                        Counter counterOrignale = (Counter) processProduzioneEtiquetta.label.getOggettiVettoriali().get(i);


                                        counterOrignale.incrementCounter(copie);
                                        System.out.println("aggiorna l'originale");
                                    }
                                    counterPresente = true;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                // With a counter each copy is a separate printLabels(1) call, stopping at the
                // first failure; without one the driver gets the whole count in a single call.
                if (counterPresente) {// stampa più volte se l'etichetta contiene il counter
                    System.out.println("stampa con oggetto counter");
                    for(int ncopies=0;ncopies<copie;++ncopies) {
                        if (!printLabels(1)) break;
                        System.out.println("counter:"+ncopies+" di "+copie);
                    }
                }
                else {// stampa le copie in singolo
                    printLabels(copie);

                }


            }

        }
        else {
            JOptionPane.showMessageDialog(parentFrame,
                    Utils.getText("printingConnectError"),
                    Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
        }
        // The session is closed only if the driver still reports a connection, both after printing
        // and after a failed connect.
        if(printerDriver.isConnected()) {
            System.out.println("Chiude la connessione");
            printerDriver.closePrintingSession();
        }


        // With the clone gone this manager cannot print again; a new instance is needed.
        jobCopy=null;
        this.notifyAll();

    }

    /**
     * Clears the selection, then renders the label's objects to an image. For bitmap export the
     * size is scaled by the printer caliber and the zoom is divided by it, so ppm_height 8 and
     * caliber 2 give zoom 4; otherwise caliber 1 keeps the zoom equal to ppm_height.
     */
    protected final BufferedImage renderLabelImage(boolean exportToBitmap,Label label) {

        label.unSelectAll();
        Dimension d=new Dimension();

        float caliber=1.0f;
        if(exportToBitmap) caliber=printerDriver.getPrintingCaliber();

        LabelRenderer renderer=new LabelRenderer(2);
        renderer.setScaledLabelDimension(label.getDimensioneEtichetta(),caliber);
        renderer.setGraphicObjects(label.getOggettiVettoriali());

        {
            float zoom=(float)1.0*(printerDriver.ppm_height()/caliber);
            renderer.setZoom(zoom);
        }

        renderer.render();
        BufferedImage imgtmp = (BufferedImage) renderer.getRenderedImage();

        return imgtmp;
    }

    /**
     * Adds a black cut-mark line to the clone's objects according to the label's cut-mark option,
     * with length and thickness taken from Config. Offsetting by half the thickness keeps the
     * stroke inside the label edge. direzioneStampa below 2 draws along the top edge, otherwise
     * along the left edge. Option 0 or an unknown value adds nothing.
     */
    protected final void addCutMark(int direzioneStampa){
      float larghezzaTacca = config.getLarghezzaTacca();
      float spessoreTacca = config.getSpessoreTacca();
      float spessoreTaccaMetaSpessore = spessoreTacca/2;

      switch(jobCopy.getEtichetta().getStampaTacca()) {
            case 0://no taccatura
                break;
            case 1://linea singola
                GraphicObjects line;
                if(direzioneStampa<2){//orizzontale
                    line = new Line(
                        0, spessoreTaccaMetaSpessore, larghezzaTacca-spessoreTaccaMetaSpessore, spessoreTaccaMetaSpessore
                        , Color.BLACK, spessoreTacca
                    );
                }else{
                    // The vertical variant casts its coordinates to int, dropping fractions.
                    line = new Line(
                        (int)spessoreTaccaMetaSpessore, 0, (int)spessoreTaccaMetaSpessore, (int)(larghezzaTacca-spessoreTaccaMetaSpessore)
                        , Color.BLACK, spessoreTacca
                    );
                }
                jobCopy.getEtichetta().getOggettiVettoriali().add(line);
                break;
            // Centred mark from (W - L + s) / 2 to (W + L - s) / 2; with W 100, L 20 and s 2 it
            // runs from 41 to 59.
            case 2://linea singola al centro
                if(direzioneStampa<2){//orizzontale
                    float etichettaWidth = jobCopy.getEtichetta().getDimensioneEtichetta().getWidth();
                    line = new Line(
                        (etichettaWidth-larghezzaTacca+spessoreTacca)/2, spessoreTaccaMetaSpessore, (etichettaWidth+larghezzaTacca-spessoreTacca)/2, spessoreTaccaMetaSpessore
                        , Color.BLACK, spessoreTacca
                    );
                }else{
                    float etichettaHeight = jobCopy.getEtichetta().getDimensioneEtichetta().getHeight();
                    line = new Line(
                        spessoreTaccaMetaSpessore, (etichettaHeight-larghezzaTacca+spessoreTacca)/2, spessoreTaccaMetaSpessore, (etichettaHeight+larghezzaTacca-spessoreTacca)/2
                        , Color.BLACK, spessoreTacca
                    );
                }
                jobCopy.getEtichetta().getOggettiVettoriali().add(line);
                break;
            // Mark ending at the far edge, from W - L + s/2 to W; with W 100, L 20 and s 2 it runs
            // from 81 to 100.
            case 3://linea singola a destra
                if(direzioneStampa<2){//orizzontale
                    float etichettaWidth = jobCopy.getEtichetta().getDimensioneEtichetta().getWidth();
                    line = new Line(
                        etichettaWidth-larghezzaTacca+spessoreTaccaMetaSpessore, spessoreTaccaMetaSpessore, etichettaWidth, spessoreTaccaMetaSpessore
                        , Color.BLACK, spessoreTacca
                    );
                }else{
                    float etichettaHeight = jobCopy.getEtichetta().getDimensioneEtichetta().getHeight();
                    line = new Line(
                        spessoreTaccaMetaSpessore, etichettaHeight-larghezzaTacca+spessoreTaccaMetaSpessore, spessoreTaccaMetaSpessore, etichettaHeight
                        , Color.BLACK, spessoreTacca
                    );
                }
                jobCopy.getEtichetta().getOggettiVettoriali().add(line);
                break;
            // Full-width line on the top edge, drawn the same way whatever the direction.
            case 4://linea nera lungo tutto il lato lungo
                float etichettaWidth = jobCopy.getEtichetta().getDimensioneEtichetta().getWidth();
                line = new Line(
                    0, 0, etichettaWidth, 0
                    , Color.BLACK, spessoreTacca
                );
                jobCopy.getEtichetta().getOggettiVettoriali().add(line);
                break;
        }
    }

    /*
     * stampa sulla stampante i dati dell'etichetta
     */
    final boolean printLabels(int labelsCount) {

        // The original label's printed total grows by copies times lanes, so 5 copies over 3 lanes
        // add 15. It is added before the send, so a failed send still counts.
        label.setEtichetteStampate(label.getEtichetteStampate()+labelsCount*label.getVie());

        int direzioneOriginale = jobCopy.getEtichetta().getDirezioneDiStampa();


        // Only the direction modulo 4 decides the cut-mark edge and the rotation; directions 4 to
        // 7 are also mirrored further down.
        int rotationOffset=direzioneOriginale%4;

        addCutMark(rotationOffset);

        LabelDimension dimensioneStampa;
        BufferedImage img;


        // Upright directions are rendered at caliber 1 at the label's own size. Turned ones are
        // rendered with the printer caliber, rotated 90 degrees clockwise, and given a print size
        // with width and height swapped.
        if (rotationOffset < 2) {
            dimensioneStampa=new LabelDimension(jobCopy.getEtichetta().getDimensioneEtichetta());
            img = renderLabelImage(false, jobCopy.getEtichetta());
        }
        else {
            img = rotateImage(renderLabelImage(true, jobCopy.getEtichetta()));
            dimensioneStampa=new LabelDimension(
                    jobCopy.getEtichetta().getDimensioneEtichetta().getHeight(),
                    jobCopy.getEtichetta().getDimensioneEtichetta().getWidth()
            );
        }


        //se la stampante AVERY va ribaltata
        if (printerDriver.getManufacter().toUpperCase().contains("AVERY")) {
            // For these printers even directions are turned 180 degrees by writing each pixel to
            // the opposite corner. Odd directions are left unchanged, and mirrorImage is never
            // applied to them.
            switch (jobCopy.getEtichetta().getDirezioneDiStampa()) {
                case 0:
                case 2:
                case 4:
                case 6:
                {
                    int mirrorWidth=img.getWidth();
                    int mirrorHeight=img.getHeight();
                    BufferedImage img1 = new BufferedImage(mirrorWidth,mirrorHeight,img.getType());
                    for(int y=0;y<mirrorHeight;y++) {
                        for(int x=0;x<mirrorWidth;x++) {
                            img1.setRGB(mirrorWidth-1-x,mirrorHeight-1-y, img.getRGB(x,y));
                        }
                    }
                    img=img1;
                    break;
                }

            }
        }
        else {
            // Other printers mirror left to right for directions 4 and above.
            if(jobCopy.getEtichetta().getDirezioneDiStampa()>3)
                img=mirrorImage(img);

        }


        // The driver first takes the image, print size and label gap. sendLabel then transfers it
        // with mode, lanes and lane gap, and only on success is printLabel asked for labelsCount
        // copies with the job's settings.
        printerDriver.analizeLabel(img,dimensioneStampa,jobCopy.getEtichetta().getDistEti());
        printerDriver.setLabel(img);


        if (printerDriver.sendLabel(
            jobCopy.getEtichetta().getModalitaDiStampa(),
            jobCopy.getEtichetta().getVie(),
            jobCopy.getEtichetta().getDistVie()
        )) {
            printerDriver.printLabel(
                        labelsCount,//numero di etichette da stampare
                        jobCopy.getEtichetta().getTipoSupporto(),
                        jobCopy.getEtichetta().getDirezioneDiStampa(),
                        jobCopy.getEtichetta().getModalitaDiStampa(),
                        jobCopy.getEtichetta().getVie(),
                        jobCopy.getEtichetta().getDistVie(),
                        jobCopy.getEtichetta().getVelocitaStampa(),
                        jobCopy.getEtichetta().getIntervalloDiTaglio()
            );

        }
        else {
            // A failed send shows an error, and false makes the counter and record loops stop.
            JOptionPane.showMessageDialog(parentFrame,
                    Utils.getText("printError"),
                    Utils.getText("error"), JOptionPane.ERROR_MESSAGE);

            System.out.println("non va: stampante.sendLabel(" +
                jobCopy.getEtichetta().getModalitaDiStampa() + "," +
                jobCopy.getEtichetta().getVie() + "," +
                    jobCopy.getEtichetta().getDistVie() + ");");
            return false;
        }

        return true;
    }


    /**
     * Flips left to right: column x of the result takes column width-1-x of the source, rows stay
     * unchanged, and size and image type are kept.
     */
    static BufferedImage mirrorImage(BufferedImage src) {
        BufferedImage img1 = new BufferedImage(
                src.getWidth(),
                src.getHeight(),
                src.getType()
        );
        for(int x=0;x<src.getWidth();x++) {
            for(int y=0;y<src.getHeight();y++) {
                img1.setRGB(x,y, src.getRGB(src.getWidth()-1-x,y));
            }
        }
        return img1;
    }
    /*
     * ruota di 90 gradi in senso orario
     */
    static BufferedImage rotateImage(BufferedImage img) {
        // The result swaps width and height. Result pixel (y, x) takes source pixel (x,
        // height-1-y), so with a 3 x 2 source the top-left pixel (0, 0) lands at (1, 0), the
        // top-right of the 2 x 3 result.
        int lastXSrc=img.getHeight()-1;
        int widthSrc=img.getWidth();
        int heightSrc=img.getHeight();

        BufferedImage img1=new BufferedImage(heightSrc,widthSrc,img.getType());

        Runtime runtime = Runtime.getRuntime();
        int cores = runtime.availableProcessors();

        for (int x = 0; x < widthSrc; x++) {
            for (int y = 0; y < heightSrc; y++) {
                img1.setRGB(y, x, img.getRGB(x, lastXSrc-y));
            }
        }
        return img1;
    }
    @Override
    public String toString(){
        // Needs printerDriver to be set, by init or setStampante, before it is called.
        return printerDriver.getPrinterName();
    }

}

/*
 * Builds and prints the reference strips of a tape job, apart from the label images. It makes a
 * Label sized from the outline's height and the two lengths plus twice the offset, then adds a
 * dashed line, a caption chosen by the strip kind and optional edge lines. It renders the label
 * through the manager and sends it to its own driver clone. setDriver must be called first;
 * otherwise printing only logs a message and returns.
 */
package garrelia;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import garrelia.PrinterDrivers.PrinterDriver;

//classe destinata a stampare i riferimenti, separedentemente dalla normale stampa delle etichette
final class ReferenceTapePrinter {
    ReferenceTapePrinter(PrintingManagerNstSemplice manager){
    stampanteRiferimenti=null;
    m=manager;
    }
         
    public final void setDriver(PrinterDriver driver) {
        // Keeps a clone of the driver; a null driver throws here, since clone is called on it.
        stampanteRiferimenti = (PrinterDriver) driver.clone();
   }


    public final void printReference(float byStartForArrivo, float byEndForRitorno,
            Label outline,
            int i, int j) {
        // Same as printReferenceWithOffset with an offset of zero.
        printReferenceWithOffset(byStartForArrivo, byEndForRitorno, outline,
              i, j, 0);
    }

    /**
     * i picks the caption: 0 is the start strip, with j printed after the text; -1 is the return
     * strip, with both sample summaries; any other value is a numbered strip shown as "i/j".
     */
    public final void printReferenceWithOffset(float byStartForArrivo,
            float byEndForRitorno, Label outline,
            int i, int j, int off) {
        if (stampanteRiferimenti == null) {
            System.out.println(
                    "impostaRiferimento non stampa i riferimetni, stampanteRiferimenti non definita (==null)");
            return;
        }
        
        Label labelCopy=new Label(new LabelDimension(outline.getDimensioneEtichetta().getHeight(), byStartForArrivo+byEndForRitorno+(off*2)));
                      
        ArrayList oggetti=labelCopy.getOggettiVettoriali();
            // The margin is half the width left after whole 15-unit steps, raised to at least 5.
            // For example, width 107 leaves 2, halved to 1, so the margin becomes 5.
            double marginRighe=(labelCopy.getWidth()%15)/2f;
            if(marginRighe<5)
               marginRighe=5;
        // Draws 12-long dashes every 15 along the strip start (plus offset), stopping before the
        // width minus twice the margin.
        for(double i1=marginRighe;i1<(labelCopy.getWidth()-(marginRighe*2)); i1+=15f)
            oggetti.add(new Line(new LabelPoint(i1,byStartForArrivo+off), new LabelPoint(i1+12,byStartForArrivo+off), Color.BLACK,0.5f));

        int lunghezzaTotaleStrisciaStampata=(int) (byStartForArrivo+byEndForRitorno);
        // Remaining NTE length is the configured maximum minus what was already printed and this
        // strip's truncated length. For example, max 1000, printed 300 and lengths 40+60 give 600.
        int lunghezzaStrisciaRimanenteNTE=m.config.getLunghezzaMAXstrisciaNTE()-(m.printedLength+lunghezzaTotaleStrisciaStampata); 

        if(i==0){ // si sta stampando il riferimento di partenza
               String TestoInizialeStriscia = Utils.getText("printTapeStartStripe") + j+ "\nNTE position:\n" +lunghezzaStrisciaRimanenteNTE;
               MultiLineText mt=new MultiLineText(new LabelPoint(5, (float) (byStartForArrivo+5)),TestoInizialeStriscia, new Font("Arial", Font.PLAIN, 12),0);
               mt.setInterlinea(0.9);
               oggetti.add(mt);
        }else if(i==-1){ // si sta stampando il riferimento di ritorno
            String TestoInizialeStriscia = Utils.getText("printTapeEndStripe")+ "\nNTE position:\n" +lunghezzaStrisciaRimanenteNTE;
            // The return caption sits 12 units above the strip start, while the start caption sits
            // 5 below it.
            MultiLineText mt=new MultiLineText(new LabelPoint(2, (float) (byStartForArrivo-12)),TestoInizialeStriscia, new Font("Arial", Font.PLAIN, 12),0);
               mt.setInterlinea(0.9);
               oggetti.add(mt);
        // riepilogo del campionario di andata e di ritorno

        String TestoDispositivoDiModifica= Utils.getText("menuDispEdit")+"\n";
        // The arrival summary starts with the heading line; the return summary's leading blank
        // line keeps its rows aligned with it.
        String TestoArrivoCampionario=TestoDispositivoDiModifica+m.job.getCampionario().getAndata().riepilogo();
        MultiLineText tArrivo=new MultiLineText(new LabelPoint(2, (float) (byStartForArrivo+5)),TestoArrivoCampionario, new Font("Arial", Font.PLAIN, 10),0);
               tArrivo.setInterlinea(0.9);
               oggetti.add(tArrivo);
   
        String TestoRitornoCampionario=" \n"+m.job.getCampionario().getRitorno().riepilogo();
        // The return summary starts at the label's horizontal midpoint, so the two summaries sit
        // side by side.
        MultiLineText tRitorno=new MultiLineText(new LabelPoint(1+(labelCopy.getWidth()/2f), (float) (byStartForArrivo+5)),TestoRitornoCampionario, new Font("Arial", Font.PLAIN, 10),0);
               tRitorno.setInterlinea(0.9);
               oggetti.add(tRitorno);

        oggetti.add(new Line(new LabelPoint(20, byStartForArrivo+6), new LabelPoint(20, byStartForArrivo+40), java.awt.Color.BLACK,0.5f));
        oggetti.add(new Line(new LabelPoint(2, byStartForArrivo+6), new LabelPoint(labelCopy.getWidth()-2, byStartForArrivo+6), java.awt.Color.BLACK,0.5f)); // riga orizzontale

        }  else{
               String TestoInizialeStriscia = Utils.getText("printTapeInitStripe") + " "+ i+"/"+j;
               oggetti.add(new Text(new LabelPoint(5, (float) (byStartForArrivo+5)),TestoInizialeStriscia, new Font("Arial", Font.PLAIN, 12),0));
        }

        // opzione riga di delimitazione in alto e in basso
        if(m.config.isStampaRigheTessuto()){
        // Edge lines go at y=1 and one unit before the strip end, inset 10 from each side; they
        // use the length without the offset.
        oggetti.add(new Line(new LabelPoint(10, 1), new LabelPoint(labelCopy.getWidth()-10, 1), java.awt.Color.BLACK,0.5f));
        oggetti.add(new Line(new LabelPoint(10, (lunghezzaTotaleStrisciaStampata-1)), new LabelPoint(labelCopy.getWidth()-10, lunghezzaTotaleStrisciaStampata-1), java.awt.Color.BLACK,0.5f));
        }

        BufferedImage riferimentoDaStampare = m.renderLabelImage(true, labelCopy);
        // Manufacturer names containing AVERY in any case get each pixel copied to (width-1-x,
        // height-1-y), which turns the image by 180 degrees.
        if(stampanteRiferimenti.getManufacter().toUpperCase().contains("AVERY")){
            int height=riferimentoDaStampare.getHeight();
            int width=riferimentoDaStampare.getWidth();
            BufferedImage riferimentoDaStampareVerticallyMirrored = new BufferedImage(width, height, riferimentoDaStampare.getType());
        
            // Rotate the image by 180 degrees
        
            for (int yd = 0; yd < height; yd++) {
                for (int xd = 0; xd < width; xd++) {
                    riferimentoDaStampareVerticallyMirrored.setRGB(width-1-xd, height-1-yd, riferimentoDaStampare.getRGB(xd, yd));
        
                }
            }
        
        riferimentoDaStampare= riferimentoDaStampareVerticallyMirrored ; 
       }
                    
       // The driver first analyses the image with the strip's dimension and label distance, then
       // takes the image through setLabel before sending.
       stampanteRiferimenti.analizeLabel(riferimentoDaStampare,labelCopy.getDimensioneEtichetta(), labelCopy.getDistEti());
        System.gc();
        stampanteRiferimenti.setLabel(riferimentoDaStampare);
        sendLabel(stampanteRiferimenti, outline);
        }
    
       /**
        * If the driver's sendLabel returns false, an error dialog opens over the manager's parent
        * frame and no tape is printed. Otherwise printTape runs once with the direction modulo 2
        * (3 gives 1), plus the print mode and speed.
        */
       private void sendLabel(PrinterDriver stampante, Label outline) {
        if(stampante==null){
            System.out.println("inviaRiferimento stampante Ant non definita (==null)");
            return;
            }
            if(!stampante.sendLabel(outline.getModalitaDiStampa(), outline.getVie(), outline.getDistVie())) 
                

            JOptionPane.showMessageDialog(m.parentFrame,
                    Utils.getText("printError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            else
            stampante.printTape(1,outline.getDirezioneDiStampa() % 2, outline.getModalitaDiStampa(), outline.getVelocitaStampa());   
    }
   
 /**
  * Null until setDriver runs; printReferenceWithOffset checks this before doing any work.
  */
 private PrinterDriver stampanteRiferimenti=null; //stampante a cui saranno inviati i riferimenti
/**
 * Supplies the config, printedLength, job samples, parent frame and image rendering used above.
 */
private PrintingManagerNstSemplice m;
}

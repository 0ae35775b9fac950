/*
 * Prints variable-data labels as tape, one batch of tapes per record of the job's variable field
 * list. It reuses the parent's segment layout and tape loop, but before each record it writes that
 * record's values into the label's editable objects, may add a notch line and re-renders the
 * image. choose also carries the spread settings and pause flag back to the job. backgroundPrint
 * picks either the variants chosen in the dialog or all records and passes them to
 * stampaNastroVariabile, which can pause after each record.
 */
package garrelia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import garrelia.PrinterDrivers.PrinterDriver;

public class PrintingManagerNstVariabile
    extends PrintingManagerNstSemplice
{
    public PrintingManagerNstVariabile(boolean modalitaVer, MainFrame parentFrame, Lavoro lavoro, Config cfg)
    {
        super(modalitaVer, parentFrame, lavoro, cfg);
    }

    /**
     * Like the parent's choose but without the dimension check and with the union dialog; on
     * success it also copies the spread fabric count, spread height and pause-per-variant flag
     * back to the job.
     */
    @Override
    public boolean choose(boolean waitCursor)
    {
        printDialog = null;
        Point dialPt = parentFrame.getLocation();
        Dimension dialSiz = parentFrame.getSize();
        // tapeSegments and both tape counts come from the inherited computation.
        computeSegments();
        if (tapeSegments == null)
        {
            if (waitCursor) parentFrame.endBusyState();
            return true;
        }
        printDialog = new PrintSetupDialog(parentFrame, printerDriver.getPrinterName() + ": " + Utils.getText("menuProdTape"), true);
        printDialog.setupUnionDialog(jobCopy, baseTapeCount, tapeCount);
        Dimension dim = printDialog.getSize();
        printDialog.setLocation(dialPt.x + (dialSiz.width - dim.width) / 2, dialPt.y + (dialSiz.height - dim.height) / 2);
        printDialog.setVisible(true);
        boolean aborted = printDialog.aborted;
        if (verifyPrinter && !aborted)
        {
            JOptionPane.showMessageDialog(parentFrame, Utils.getText("wrongVerStp"), Utils.getText("info"), 1);
            aborted = true;
        }
        if (!aborted)
        {
            job.getCampionario().setStampaUltima(jobCopy.getCampionario().getStampaUltima());
            job.getCampionario().setNumeroTessutiStesa(jobCopy.getCampionario().getNumeroTessutiStesa());
            job.getCampionario().setAltezzaStesa(jobCopy.getCampionario().getAltezzaStesa());
            job.getCampionario().setPausaAFineVariante(jobCopy.getCampionario().getPausaAFineVariante());
            label.setSpazioLiberoPost(printDialog.postSpaceField.getText());
            label.setSpazioLiberoAnt(printDialog.antSpaceField.getText());
            label.setStampaTacca(jobCopy.getEtichetta().getStampaTacca());
        }
        if (waitCursor) parentFrame.endBusyState();
        return aborted;
    }

    @Override
    public void run()
    {
        backgroundPrint(processNumber);
        System.gc();
    }

    /**
     * Polls every 700 ms until the printer is free. Unlike the parent it reads printDialog without
     * a null check, so choose must have created the dialog before this runs.
     */
    @Override
    public synchronized void backgroundPrint(int nproc)
    {
        boolean openOK = false;
        while(printerDriver.isConnected())
        {
            try
            {
                wait(700L);
                String msg;
                msg = Utils.getText("printingPrinterProcess") + nproc + Utils.getText("printingPrinterWaiting") + Utils.getText("printingPrinterQuque");
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            openOK = printerDriver.initPrintingSession();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        if(openOK)
        {
            // In selection mode the chosen variant numbers are stored on the job's label and
            // printed; otherwise every record is printed.
            if(printDialog.isSelectionMode())
            {
                int[] seletcted = printDialog.getSelectedVariants();
                job.getEtichetta().setVariantiSelezionate(seletcted);
                printRecords(printDialog.getSelectedVariants());
            } else
            {
                printAllRecords();
            }
        } else
        {
            JOptionPane.showMessageDialog(parentFrame, Utils.getText("printingConnectError"), Utils.getText("error"), 0);
        }
        if(printerDriver.isConnected()) printerDriver.closePrintingSession();
        jobCopy = null;
        notifyAll();
    }

    private void printAllRecords()
    {
        int[] index;
        int i;
        // One slot per record; the loop relies on j++ picking the slot before the right side reads
        // j, so with 3 records it fills {1, 2, 3}.
        index = new int[i = jobCopy.getListaCampiVariabili().getNumRecord()];
        // record numbers are 1-based
        for(int j = 0; j < i;)
            index[j++] = j;

        printRecords(index);
    }

    /**
     * Walks the object tree depth first, recursing into groups recognised by class name, and gives
     * each editable object the record value at the position of its unique id in the field list.
     */
    private void applyVariableTexts(ArrayList objectList, String recordValues[], ListaCampiVariabili campi, int copynum)
    {
        for(int i = 0; i < objectList.size(); i++)
        {
            GraphicObjects actualObject = (GraphicObjects)objectList.get(i);
            if(actualObject.getClass().getName().indexOf("GraphicObjectsGroup") >= 0)
                applyVariableTexts(((GraphicObjectsGroup)actualObject).getObjects(), recordValues, campi, copynum);
            else
            if(actualObject.isEditable())
            {
                EditableGraphicObject object = (EditableGraphicObject)actualObject;
                int idx = campi.getIndexof(actualObject.getUniqueId());
                object.setVariableText(recordValues[idx]);
            }
        }

    }

    /**
     * Uses the dialog's total stripe count as the tapes per record, so printDialog must be
     * non-null here.
     */
    private void printRecords(int[] records)
    {
        stampaNastroVariabile(records, printDialog.totalStripes);
    }

    /**
     * For each record number in index, fills the label with that record, renders it and prints
     * nEtichette tapes with the shared segment layout, each followed by reference stripes offset
     * by the record's position in the spread.
     */
    public void stampaNastroVariabile(int[] index, int nEtichette)
    {
        printerDriver.initPrintingSession();
        printedLength = 0;
        ArrayList arraylist = jobCopy.getEtichetta().getOggettiVettoriali();
        ListaCampiVariabili campi = jobCopy.getListaCampiVariabili();
        for(int i = 0; i < index.length; i++)
        {
            // Record numbers are 1-based, so 1 is subtracted to index the field list.
            String t[] = campi.getRecord(index[i] - 1);
            applyVariableTexts(arraylist, t, campi, i);
            int j = i;
            int offsetF = 0;
            int offsetG = 0;
            int offsetH = 0;
            // With a dialog the reference printer gets a clone of the driver; from a script it
            // gets the driver itself and nEtichette is replaced by the script tape count.
            if(printDialog != null)
            {
                feeder = new ReferenceTapePrinter(this);
                offsetF = printDialog.postSpaceMm;
                offsetG = printDialog.antSpaceMm;
                fabricWidth = printDialog.job.getCampionario().getLarghezzaTessuto();
                if(offsetF != 0 || offsetG != 0) feeder.setDriver((PrinterDriver)printerDriver.clone());
            } else
            {
                nEtichette = scriptTapeCount;
                offsetF = scriptOffsetF;
                offsetG = scriptOffsetG;
                fabricWidth = scriptFabricWidth;
                feeder = new ReferenceTapePrinter(this);
                if(offsetG != 0 || offsetF != 0) feeder.setDriver(printerDriver);
            }
            // Notch setting 2 adds a vertical line centred on the label height, setting 3 one
            // ending at the bottom edge. Example: height 40 and notch width 5 give a line from 15
            // to 25 with setting 2 and from 35 to 40 with setting 3.
            switch (jobCopy.getEtichetta().getStampaTacca()) {
			case 0:
				break;
			case 1:
	            float larghezza =  config.getLarghezzaTacca();
	            float spessore = config.getSpessoreTacca();
	            Line taglio = new Line(0,0,0,larghezza,Color.BLACK,spessore);
	            break;
			case 2:
	            larghezza =  config.getLarghezzaTacca();
	            spessore = config.getSpessoreTacca();
	            float altezzaEt = jobCopy.getEtichetta().getDimensioneEtichetta().getHeight();
	            taglio = new Line(0,(int)(altezzaEt/2-larghezza),0,(int)(altezzaEt/2+larghezza),Color.BLACK,spessore);
	            jobCopy.getEtichetta().getOggettiVettoriali().add(taglio);
				break;
			case 3:
	            larghezza =  config.getLarghezzaTacca();
	            spessore = config.getSpessoreTacca();
	            altezzaEt = jobCopy.getEtichetta().getDimensioneEtichetta().getHeight();
	            taglio = new Line(0,(int)(altezzaEt-larghezza),0,(int)(altezzaEt),Color.BLACK,spessore);
	            jobCopy.getEtichetta().getOggettiVettoriali().add(taglio);
				break;
			}
            BufferedImage img = renderLabelImage(true, jobCopy.getEtichetta());
            img = rotateImage(img);
            if(jobCopy.getEtichetta().getDirezioneDiStampa() > 3) img = mirrorImage(img);
            LabelDimension lb = new LabelDimension();
            lb.setWidth(jobCopy.getEtichetta().getDimensioneEtichetta().getHeight());
            lb.setHeight(jobCopy.getEtichetta().getDimensioneEtichetta().getWidth());
            printerDriver.analizeLabel(img, lb, jobCopy.getEtichetta().getDistEti());
            printerDriver.setLabel(img);
            offsetH = 0;
            // Shifts the reference stripes by this record's share of the spread height: height
            // 1200 over 4 fabrics gives 300 per record, so the third record (j = 2) gets 600.
            if(feeder != null)
            {
                int nCampioni = jobCopy.getCampionario().getNumeroTessutiStesa();
                float lunghezza = jobCopy.getCampionario().getAltezzaStesa();
                offsetH = (int)((lunghezza / (float)nCampioni) * (float)j);
            }
            boolean OK = true;
            for(int d = 0; d < nEtichette; d++)
            {
                // Each tape follows the parent's order: reference stripe, label, then the segments
                // in the order set by the application direction.
                feeder.printReferenceWithOffset(offsetF, offsetG, jobCopy.getEtichetta(), d, nEtichette, offsetH);
                if(!printerDriver.sendLabel(jobCopy.getEtichetta().getModalitaDiStampa(),jobCopy.getEtichetta().getVie(),jobCopy.getEtichetta().getDistVie()))
                {
                    JOptionPane.showMessageDialog(parentFrame, Utils.getText("printError"), Utils.getText("error"), 0);
                    OK = false;
                    break;
                }
                for(int ii = 0; ii < tapeSegments.size(); ii++)
                {
                    int dirStampa = (jobCopy.getEtichetta().getDirezioneDiStampa() % 4 + 1) % 2;
                    if(jobCopy.getEtichetta().getDirezioneDiApplicazione() == 0)
                    {
                        SpacingRepeat gr = (SpacingRepeat)tapeSegments.get(tapeSegments.size() - 1 - ii);
                        printerDriver.printTape(gr.repetitions,dirStampa,jobCopy.getEtichetta().getModalitaDiStampa(),jobCopy.getEtichetta().getVelocitaStampa());
                        printerDriver.feed(gr.spacing);
                    } else
                    {
                        SpacingRepeat gr = (SpacingRepeat)tapeSegments.get(ii);
                        printerDriver.feed(gr.spacing);
                        printerDriver.printTape(gr.repetitions,dirStampa,jobCopy.getEtichetta().getModalitaDiStampa(),jobCopy.getEtichetta().getVelocitaStampa());
                    }
                }
                printedLength += offsetF + offsetG + fabricWidth;

            }

            // A rejected label stops all remaining records and skips this record's closing
            // reference stripe.
            if(!OK) break;
            // Closing reference call with index -1 after this record's tapes.
            feeder.printReferenceWithOffset(offsetF, offsetG, jobCopy.getEtichetta(), -1, nEtichette, offsetH);
            // With the pause flag set the user is asked after each record; No stops the remaining
            // records, while Yes or closing the dialog continues.
            if(jobCopy.getCampionario().getPausaAFineVariante() == 1) {
                int answer = JOptionPane
                        .showConfirmDialog(
                                parentFrame,
                                Utils.getText("printTapePrintingPauseQuestion"),
                                Utils.getText("printTapePrintingPauseTitle"),
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE);
            	if (answer == JOptionPane.NO_OPTION) {
            		return;
            	}
            }
        }

    }

}

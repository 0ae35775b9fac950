/*
 * Lays out label runs across a fabric sample and prints them as tape. computeSegments turns the
 * sample's return cuts into a list of gap and repetition pairs and derives the tape count; choose
 * runs it, shows the setup dialog and copies accepted settings back to the job. backgroundPrint
 * then waits for the printer and takes the tape count and free spaces from the dialog or from
 * setScriptParam. printLabels renders the label once and repeats the segment walk for every tape,
 * with a ReferenceTapePrinter adding stripes around each one.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class PrintingManagerNstSemplice
    extends PrintingManagerEtiSemplice
{

    /**
     * Set by choose; null when the job is started through setScriptParam instead, which makes
     * backgroundPrint read the script fields.
     */
    PrintSetupDialog printDialog;

    /**
     * Number of tapes to print; computeSegments adds to its current value, and backgroundPrint
     * overwrites it with the dialog or script count before printing.
     */
    int tapeCount = 0;

    /**
     * Tape count for a single fabric, saved by computeSegments before the multiplication by the
     * number of fabrics; the dialog is given it alongside tapeCount.
     */
    int baseTapeCount = 0;

    /**
     * SpacingRepeat entries in cross-fabric order, each a gap to feed and a number of labels to
     * print; the last entry has zero repetitions and holds the leftover width. Null after a failed
     * width check.
     */
    ArrayList tapeSegments;

    /**
     * Added to printedLength once per tape, together with both free spaces.
     */
    int fabricWidth = 0;

    // tape printed so far in the job, reference stripes included; ReferenceTapePrinter reads it
    int printedLength = 0;

    /**
     * Prints the reference stripes around each tape; backgroundPrint creates a new one for every
     * job.
     */
    ReferenceTapePrinter feeder;

    /**
     * This and the next three fields are set by setScriptParam and read only when printDialog is
     * null.
     */
    int scriptTapeCount;

    int scriptOffsetG;

    int scriptOffsetF;

    int scriptFabricWidth;

    public PrintingManagerNstSemplice(boolean modalitaVer, MainFrame parentFrame, Lavoro lavoro, Config cfg)
    {
        super(modalitaVer, parentFrame, lavoro, cfg);
    }

    /**
     * Returns true when printing must not go ahead: failed dimension check, failed segment
     * computation, cancelled dialog or verify mode. Only on success are the last-print flag, free
     * spaces and notch setting copied from jobCopy back into the job and label. The busy cursor is
     * ended on every exit when waitCursor is set.
     */
    @Override
    public boolean choose(boolean waitCursor)
    {
    	if (!controllaDimensioni(label.getDimensioneEtichetta().getHeight(),label.getDimensioneEtichetta().getWidth(),
    			jobCopy.getEtichetta().getVie(),jobCopy.getEtichetta().getDistVie())) {
    		if (waitCursor) parentFrame.endBusyState();
    		return true;
    	}
        printDialog = null;
        Point dialPt = parentFrame.getLocation();
        Dimension dialSiz = parentFrame.getSize();
        // Must run before the dialog is built, because the dialog is set up with baseTapeCount and
        // tapeCount.
        computeSegments();
        if (tapeSegments == null)
        {
            if (waitCursor) parentFrame.endBusyState();
            return true;
        }
        printDialog = new PrintSetupDialog(parentFrame, printerDriver.getPrinterName() + ": " + Utils.getText("menuProdTape"), true);
        printDialog.setupTapeDialog(jobCopy, baseTapeCount, tapeCount);
        Dimension dim = printDialog.getSize();
        // Centres the dialog over the parent frame.
        printDialog.setLocation(dialPt.x + (dialSiz.width - dim.width) / 2, dialPt.y + (dialSiz.height - dim.height) / 2);
        printDialog.setVisible(true);
        boolean aborted = printDialog.aborted;
        // In verify mode an accepted dialog is still turned into an abort after an information
        // message, so nothing is printed.
        if (verifyPrinter && !aborted)
        {
            JOptionPane.showMessageDialog(parentFrame, Utils.getText("wrongVerStp"), Utils.getText("info"), 1);
            aborted = true;
        }
        if (!aborted)
        {
            job.getCampionario().setStampaUltima(jobCopy.getCampionario().getStampaUltima());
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
     * Synchronized so that wait releases this manager's monitor while it polls; it checks every
     * 300 ms until the driver is no longer connected, then opens its own session.
     */
    @Override
    public synchronized void backgroundPrint(int nproc)
    {
        boolean openOK = false;
        while(printerDriver.isConnected())
        {
            try
            {
                wait(300L);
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
        // Parameters come from the dialog when choose ran, otherwise from setScriptParam.
        if(openOK)
        {
            int offsetF = 0;
            int offsetG = 0;
            if(printDialog != null)
            {
                tapeCount = printDialog.copies;
                offsetF = printDialog.postSpaceMm;
                offsetG = printDialog.antSpaceMm;
                fabricWidth = printDialog.job.getCampionario().getLarghezzaTessuto();
            } else
            {
                tapeCount = scriptTapeCount;
                fabricWidth = scriptFabricWidth;
                offsetF = scriptOffsetF;
                offsetG = scriptOffsetG;
            }
            feeder = new ReferenceTapePrinter(this);
            // The reference printer is handed the driver only when at least one free space is
            // nonzero.
            if(offsetG != 0 || offsetF != 0) feeder.setDriver(printerDriver);
            printLabels(tapeCount, offsetF, offsetG);
        } else
        {
            JOptionPane.showMessageDialog(parentFrame, Utils.getText("printingConnectError"), Utils.getText("error"), 0);
        }
        // Whatever the outcome, the session is closed, jobCopy is dropped and notifyAll wakes any
        // thread waiting on this manager.
        if(printerDriver.isConnected()) printerDriver.closePrintingSession();
        jobCopy = null;
        notifyAll();
    }

    /**
     * Fills tapeSegments with (gap, repetitions) pairs across the fabric width and derives
     * tapeCount. If the label width differs from the most repeated return cut, it shows an error,
     * clears tapeSegments and returns without setting tapeCount.
     */
    protected final void computeSegments()
    {
        DimensioniCampionario nast = jobCopy.getCampionario();
        int traf,fin;
        traf = (int)jobCopy.getEtichetta().getDimensioneEtichetta().getWidth();
        fin = nast.getDimTaglioPiuRipetuto("ritorno");
        // The label width must equal the most repeated return cut, since only cuts of exactly that
        // width become printed segments.
        if(traf != fin) {
        	JOptionPane.showMessageDialog(parentFrame, Utils.getText("printWrongLabelDipsDim"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
        	tapeSegments = null;
        	return;
        }
        tapeSegments = new ArrayList(10);
        int largUsata = 0;
        MisureTagli mr = nast.getRitorno();
        int tag = 0;
        int inc = 0;
        // Keeps laying out passes while the unused width exceeds the first cut plus one label plus
        // the inner trim. Example: width 200, label 50, trim 10, one cut of 50 repeated twice: the
        // first pass adds (0, 2) and uses 100; 100 is not above 110, so the loop ends and the
        // final entry is (100, 0).
        while(nast.getLarghezzaTessuto() - largUsata > mr.getQta(0) + traf + nast.getRifiloInterno())
        {
            for(int i = tag; i < mr.getNumeroTagli(); i++)
            {
                int liberi = nast.getLarghezzaTessuto() - largUsata - inc;
                int iter;
                // Repetitions are capped by both the cut's repeat count and what still fits in the
                // free width; zero-size cuts give none.
                if(mr.getQta(i) > 0)
                    iter = Math.min(mr.getRip(i), liberi / mr.getQta(i));
                else
                    iter = 0;
                // A cut matching the label width closes a segment whose gap is the width of the
                // non-matching cuts gathered before it; other cuts only add to that gap.
                if(traf == mr.getQta(i))
                {
                    SpacingRepeat gr = new SpacingRepeat(inc, iter);
                    tapeSegments.add(gr);
                    largUsata += inc + traf * iter;
                    inc = 0;
                } else
                {
                    inc += mr.getQta(i) * iter;
                }
            }

            // Later passes skip the first cut and start with a gap of the inner trim plus 40.
            tag = 1;
            inc = nast.getRifiloInterno() + 40;
        }
        int extra = nast.getLarghezzaTessuto() - largUsata;
        SpacingRepeat gr = new SpacingRepeat(extra, 0);
        tapeSegments.add(gr);
        // Tapes per fabric are the summed repeat counts of the outgoing cuts with nonzero size.
        for(int i = 0; i < nast.getNumeroTagli(); i++) {
	    		if(nast.getAndata().getQta(i) > 0) {
	    			tapeCount += nast.getAndata().getRip(i);
	    		}
        	}
        baseTapeCount = tapeCount;
        int nTessuti = nast.getNumeroQuadri(0);
        tapeCount *= nTessuti;
        // The spread length left after whole fabrics adds one tape per outgoing cut that still
        // fits with room to spare. Example: outgoing cut 100 repeated 3, two fabrics, cross total
        // 300, spread 750: count 6, remainder 150; 150-100=50 adds a tape, 50-100 stops, giving 7.
        int reliquato = nast.getLunghezzaStesa() - nast.totaleTrasversale() * nTessuti;
        for(int i = 0; i < nast.getNumeroTagli(); i++)
        {
            if(nast.getAndata().getQta(i) > 0)
            {
                for(int j = 0; j < nast.getAndata().getRip(i) && (reliquato -= nast.getAndata().getQta(i)) > 0; j++) tapeCount++;
            }
            if(reliquato < 0) break;
        }

    }

    /**
     * Supplies the values backgroundPrint uses when no dialog was shown, so it must be called
     * before the print starts.
     */
    public void setScriptParam(int nastriBuono, int offsetG, int offsetF, int campionarioLarghezzaTessuto)
    {
        scriptTapeCount = nastriBuono;
        scriptOffsetG = offsetG;
        scriptOffsetF = offsetF;
        scriptFabricWidth = campionarioLarghezzaTessuto;
    }

    /**
     * Renders the label once, then for each tape prints a reference stripe, sends the label and
     * walks the segments; returns false if the printer rejects the label, which stops the
     * remaining tapes.
     */
    private boolean printLabels(int nEtichette, int offsetF, int offsetG)
    {
        addCutMark(2);
        BufferedImage img = renderLabelImage(true, jobCopy.getEtichetta());
        img = rotateImage(img);
        // Print directions above 3 use the mirrored image.
        if(jobCopy.getEtichetta().getDirezioneDiStampa() > 3) img = mirrorImage(img);
        LabelDimension lb = new LabelDimension();
        // Width and height are swapped to match the rotated image.
        lb.setWidth(jobCopy.getEtichetta().getDimensioneEtichetta().getHeight());
        lb.setHeight(jobCopy.getEtichetta().getDimensioneEtichetta().getWidth());
        printerDriver.analizeLabel(img, lb, jobCopy.getEtichetta().getDistEti());
        printerDriver.setLabel(img);
        System.out.println("spazioLiberoPost " + offsetF + ", spazioLiberoAnt " + offsetG);
        // Reset at the start of each job so the reference printer counts from this job's first
        // tape.
        printedLength = 0;
        for(int d = 0; d < nEtichette; d++)
        {
            feeder.printReference(offsetF, offsetG, jobCopy.getEtichetta(), d, nEtichette);
            if(!printerDriver.sendLabel(jobCopy.getEtichetta().getModalitaDiStampa(), jobCopy.getEtichetta().getVie(), jobCopy.getEtichetta().getDistVie()))
            {
                JOptionPane.showMessageDialog(parentFrame, Utils.getText("printError"), Utils.getText("error"), 0);
                return false;
            }
            for(int i = 0; i < tapeSegments.size(); i++)
            {
                // Gives 1 for even print directions and 0 for odd ones: 0 and 4 give 1, 3 gives 0.
                int dirStampa = (jobCopy.getEtichetta().getDirezioneDiStampa() % 4 + 1) % 2;
                // Application direction 0 walks the segments from the last one backwards and
                // prints before feeding; any other direction walks forwards and feeds before
                // printing.
                if(jobCopy.getEtichetta().getDirezioneDiApplicazione() == 0)
                {
                    SpacingRepeat gr = (SpacingRepeat)tapeSegments.get(tapeSegments.size() - 1 - i);
                    printerDriver.printTape(gr.repetitions, dirStampa, jobCopy.getEtichetta().getModalitaDiStampa(), jobCopy.getEtichetta().getVelocitaStampa());
                    printerDriver.feed(gr.spacing);
                } else
                {
                    SpacingRepeat gr = (SpacingRepeat)tapeSegments.get(i);
                    printerDriver.feed(gr.spacing);
                    printerDriver.printTape(gr.repetitions, dirStampa, jobCopy.getEtichetta().getModalitaDiStampa(), jobCopy.getEtichetta().getVelocitaStampa());
                }
            }
            printedLength += offsetF + offsetG + fabricWidth;

        }

        // A final reference call with index -1 follows the last tape.
        feeder.printReference(offsetF, offsetG, jobCopy.getEtichetta(), -1, nEtichette);
        return true;
    }

}

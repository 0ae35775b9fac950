package HtmlViewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;

/**
 * Knows how to print Swing components.
 * This is an implementation of the Printable interface.
 */
public class PrintUtilities implements Printable{

    /**
     * The component to be printed. 
     */
    private Component componentToBePrinted;
    double panelWidth;
    double panelHeight;
    String capitolo="";
    boolean numeraPagine=false;
    /**
     * <p>This is the easiest way to print something. </p>
     * <p>Just create a PrintUtilities  object on the fly.
     * For example from a JFrame containing a JPanel named "mainPanel",
     * you could say:</p>
     * 
     * PrintUtilities.printComponent(mainPanel);
     *
     */
    public static void printComponent(Component c) {
    	new PrintUtilities(c).print();
    }
    
    /**
     * <p>This is the easiest way to print something. </p>
     * <p>Just create a PrintUtilities  object on the fly.
     * For example from a JFrame containing a JPanel named "mainPanel",
     * you could say:</p>
     * 
     * PrintUtilities.printComponent(mainPanel);
     * usual set the parameter numeroPagina to enumerate the pages of each panel
     *
     */
    public static void printComponent(Component c,String nomeCapitolo,boolean numeroPagina){
    	PrintUtilities p=new PrintUtilities(c);
    	p.numeraPagine = numeroPagina;
    	p.capitolo = nomeCapitolo;
    	p.print();
    }
    
    /**
     * Creates a PrintUtilities object to print some component.
     *
     * @param componentToBePrinted The Swing component to be printed.
     */
    public PrintUtilities(Component componentToBePrinted) {
        this.componentToBePrinted = componentToBePrinted;
        // The size is read once, here, so the component must already be laid out. A width of 0
        // makes scala infinite.
        Dimension d = componentToBePrinted.getSize();
        panelWidth=d.width;
        panelHeight=d.height;
    }

    /**
     * Begins the printing process.
     */
    public void print() {
        PrinterJob printJob = PrinterJob.getPrinterJob();
        printJob.setPrintable(this);
        // Nothing is printed if the user cancels the print dialog.
        if (printJob.printDialog())
            try {
				printJob.print();
			} catch(PrinterException pe) {
				System.out.println("Error printing: " + pe);
			}
    }
    
    /**
     * Description copied from interface: Printable
     * Determine if the component fits on a page, and print,
     * scaling the component if needed to fit on the page. 
     */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        int risultato=Printable.NO_SUCH_PAGE;
        Graphics2D g2d=(Graphics2D)g;
        g2d.setColor(Color.black);
        int altezzaFont=g2d.getFontMetrics().getHeight();
        int altezzaDescent=g2d.getFontMetrics().getDescent();
        // Double buffering is switched off in the shared RepaintManager for the whole paint, and
        // turned back on after painting.
        disableDoubleBuffering(componentToBePrinted);
        double altezzaInstanza=pageFormat.getImageableHeight();
        double larghezza=pageFormat.getImageableWidth();
        // Scaling makes the component fit the page width. For example, a 468-point imageable width
        // and a 936-pixel panel give scala 0.5.
        double scala=larghezza/panelWidth;
        String telaio="";
        if (numeraPagine){
            // With numbering on, one font line is taken from each page's slice, so more pages may
            // be needed.
            altezzaInstanza=pageFormat.getImageableHeight()-altezzaFont;
        	if (capitolo.equals("")){
        		telaio="Pag. "+(pageIndex+1);
        	} else {
        		telaio=capitolo+"/"+(pageIndex+1);	
        	}
        }
        // The page count is the scaled height over the usable page height, rounded up. For
        // example, with scala 0.5, a 2000-pixel panel and a 700-point slice, ceil(1000/700) = 2,
        // so only indices 0 and 1 exist. The printing system may call this more than once for the
        // same index, so each call must draw the same page.
        if (pageIndex>=(int)Math.ceil(Math.min(scala,1.0)*panelHeight/altezzaInstanza)){
        	risultato=Printable.NO_SUCH_PAGE;
        	enableDoubleBuffering(componentToBePrinted);
        } else {
        	echo(pageIndex,componentToBePrinted.getHeight(),pageFormat.getImageableHeight());
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            // This shifts the drawing up by whole slices, so the clip shows only this page's part
            // of the component.
            g2d.translate(0f,-pageIndex*altezzaInstanza);
            if (numeraPagine){
            	g2d.drawString(telaio, (int)larghezza-35, (int)(pageIndex*altezzaInstanza+(altezzaFont-altezzaDescent)));
            }
            // Only shrinking is applied. A panel narrower than the page is centred, not enlarged,
            // and the page count above uses a scale of 1 for it.
            if (scala<1.0f){
            	g2d.scale(scala,scala);
            }else if (scala>1.0f){
                g2d.translate((larghezza-panelWidth)/2f,0f);
            }
            componentToBePrinted.paint(g2d);
        	enableDoubleBuffering(componentToBePrinted);
        	risultato=Printable.PAGE_EXISTS;
        }
        return risultato;
    }
    //test method
    private void echo(int pageIndex,int altezzaComponente,double altezzaPagina){
    	System.out.println("Stampa pagina: "+pageIndex);
    	System.out.println("\tAltezza componente: "+altezzaComponente);
    	System.out.println("\tAltezza pagina: "+altezzaPagina);
    }
    /** The speed and quality of printing suffers dramatically if
     *  any of the containers have double buffering turned on.
     *  So this turns if off globally.
     *  @see enableDoubleBuffering
     */
    public static void disableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }

    /** Re-enables double buffering globally. */
    
    public static void enableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }
}

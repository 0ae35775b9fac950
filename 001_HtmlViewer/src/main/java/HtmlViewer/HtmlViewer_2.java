/*
 * A Swing dialog that shows HTML pages from the working directory or from a jar, with Back, Home
 * and Forward history and an optional index pane, or that prints a queued list of pages. main
 * reads the arguments into fields through setters. In mode 0 it calls init, which builds the base
 * URL, loads the start page and index, and lays out the panels. In mode 1 it sends every Report in
 * pageList to printPages. Hyperactive and the button listeners share pane, textField and the two
 * history stacks visitedUrl and previousUrl, so every navigation step keeps those stacks and the
 * enabled state of the Back and Forward buttons in step.
 */
package HtmlViewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class HtmlViewer_2 extends JDialog{
	private JEditorPane pane = null;
    private JEditorPane paneIndex = null;
    private JPanel navigatorPanel=null;
    private JPanel urlPanel = new JPanel();
    private JTextField textField;
    /**
     * Created by initNavigatorPanel. The enabled state of indietro and avanti follows whether the
     * back and forward stacks hold anything.
     */
    JButton indietro,avanti,inizio,stampa;
    private String titolo=null;
    private String indice=null;
    private String paginaIniziale=null;
    private String sorgente=null;
    /**
     * Home URL built by init from the base path and paginaIniziale, and reloaded by home and
     * buttonInizio.
     */
    private URL Default;
    /**
     * Back stack: the current page is pushed when a link is followed or Forward is pressed, and
     * its last element is the page Back returns to.
     */
    private Vector  visitedUrl = new Vector(50);
    /**
     * Forward stack: created on the first Back press and set to null when a new link is followed.
     * buttonAvanti calls isEmpty on it, which works because avanti is only enabled after
     * buttonIndietro has created it.
     */
    private Vector previousUrl = null;

    /**
     * Set only by main; in init it makes closing the window end the process instead of just hiding
     * it.
     */
    private boolean standAlone=false;
    JRootPane parentRootPanel;
    /**
     * Becomes true through setContainer, making init build the viewer into c rather than into this
     * dialog's content pane.
     */
    boolean inWindows=false;
    private static  boolean advanced=false;
    Container c;
    static final String appName = "HtmlViewer";
    /**
     * 0 shows pages in the viewer, 1 prints them; main switches to 1 when it meets -q.
     */
    private	int mode=0;
    /**
     * Pages queued by addPage, used in queue order by preview (one tab each) and printPages.
     */
    private Vector <Report> pageList = new Vector <Report> (10);
    /**
     * Set to true only after the preview's print button has run, so the caller of the modal
     * preview can tell printing from closing.
     */
    boolean chiudibile=false;
    
    /**
     * Arguments are scanned left to right, and an option is recognised when the argument starts
     * with it. Each of -i, -t and -s takes the next argument as its value.
     */
    public static void main(String[]arg){
    	int nArg=arg.length;
    	if (nArg<1){
    		String help="Usage: HtmlViewer.jar [-q] [-i Help_Index_IT.html] [-t windowTile] [-s jarsourceFile.jar] DefaultPage.html "+"\nex :";
    		JOptionPane.showMessageDialog(null,help+"\n\t java HtmlViewer.jar -i Help_Index_IT.html -t windowTile -s jarsourceFile.jar DefaultPage.html ","HtmlViewer error:",JOptionPane.ERROR_MESSAGE);
	        System.exit(-1);
    	}
    	HtmlViewer_2 app = new HtmlViewer_2();
	    app.standAlone=true;
    	for (int i=0;i<nArg;i++){
	      if (arg[i].indexOf("-q")==0){
	    	  app.setMode(1);
	      } else if (arg[i].indexOf("-i")==0){
	    	  app.setIndice(arg[++i]);
	      } else if (arg[i].indexOf("-t")==0){
	    	  app.setTitolo(arg[++i]);
	      } else if (arg[i].indexOf("-s")==0){
	    	  app.setSorgente(arg[++i]);
	      } else {
	    	  	// The mode is read at the moment each bare argument is seen, so -q must come
	    	  	// before the page names. For example "-q a.html b.html" queues both pages, while
	    	  	// "a.html -q b.html" makes a.html the start page and queues only b.html.
	    	  	if (app.getMode()==0)
	    	  		app.setPaginaIniziale(arg[i]);
	    	  	else {
	    	  		app.addPage(arg[i],"");
	    	  	}
	      }
	    }
    	
    	if (app.getMode()==0){
    		app.init();
    		app.setVisible(true);
    	} else if (app.getMode()==1){
    		// Print mode never builds or shows the viewer window.
    		app.printPages(PrintServiceLookup.lookupDefaultPrintService());
    	}
	}
    
    /*
     * con questo metodo viene visualizzata la finestra di dialogo, contenente i pannelli di stampa per una preview  
     */
    public void preview (String titlePage,PrintService fileService){
		// Builds one tab per queued Report, each with its own JEditorPane loading that Report's
		// URL. A load failure disposes the dialog and returns before anything is shown.
		JTabbedPane tabbedPane = new JTabbedPane();
		Object [] os = this.pageList.toArray();
		// Final copies, so the print listener below can capture them.
		final PrintService ps = fileService;
		final JEditorPane pannelli[]=new JEditorPane[os.length];
		for (int i=0;i<pannelli.length;i++){
			pannelli[i]=new JEditorPane();//declare a tab
			pannelli[i].setEditable(false);//don't allow editing
			Report r = (Report)os[i];
			try {
				pannelli[i].setPage(r.url);//call setPage to generate an HTML form
			} catch (Exception e) {
				JOptionPane.showMessageDialog(this,"Error loading " + os[i] + ": " + e,
			                "File Open Error",JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
				dispose(); 
				return;
			}
			tabbedPane.addTab(r.nome,new JScrollPane(pannelli[i]));
		}
	
	    // Closing the preview only hides it; the dialog is not disposed.
	    this.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent we){
	    		setVisible(false);		    					
			}
	    });
	    
	    //panello comandi
	    JPanel panelOperations = new JPanel();
	    // Create an instance of the ImageIcon class by loading an image from the same 
        // package as the application class
	    ImageIcon icon = createImageIcon("Print24.png","");
	    JButton buttonPrint = new JButton(icon);
	    buttonPrint.addActionListener(new ActionListener () {
			//listening start printing
		    public void actionPerformed(ActionEvent e){
		    	// Prints the tabs in tab order to ps without a print dialog. A failure on one page
		    	// shows a warning and printing goes on with the next page.
		    	for (int i=0;i<pannelli.length;i++)
		    		try {
		    			pannelli[i].print(null,null,false,ps,null,false);
		    		} catch (PrinterException printEx) {
		    			JOptionPane.showMessageDialog(null, "Error printing " + pannelli[i].getPage() + "\n" + printEx,
		    				"Print Error", JOptionPane.WARNING_MESSAGE);
		    		}
	    		setVisible(false);
	    		chiudibile=true;
	    	}
	    });
	    panelOperations.add(buttonPrint);
	    //end panello printbutton
	    //close button start
	    ImageIcon icon1 = createImageIcon("Close24.png","");
	    JButton buttonClose = new JButton(icon1);
	    buttonClose.addActionListener(new ActionListener () {
			//close the dialog
		    public void actionPerformed(ActionEvent e){
	    		setVisible(false);			
	    	}
	    });
	    panelOperations.add(buttonClose);
	    //end close button
	    
	    //add the compounent to content Pane
		
		JPanel panelMain= new JPanel(new BorderLayout());
		panelMain.add(tabbedPane,BorderLayout.CENTER);
		panelMain.add(panelOperations,BorderLayout.SOUTH);
		this.getContentPane().add(panelMain);
		
	    this.setTitle(titlePage);
	    // Because the dialog is modal, the setVisible(true) below blocks the caller until the
	    // print or close button hides it.
	    setModal(true);
	    this.setSize(640,480);
	    setVisible(true);
	}
    
    /*
     *ritorna il valore del campo chiudibile usato per far chiudere il JDialog 
     */
    public boolean getChiudibile(){
    	return chiudibile;
    }
	/*
	 *  print the pages without header and footer
	 */
	public void printPages(PrintService fileService){
		// Same as the three-argument form with no header and no footer.
		printPages(fileService,null,null);
	}
	public void printPages( PrintService fileService, 
							MessageFormat header,
							MessageFormat footer ){
		final PrintService ps=fileService;
		final MessageFormat testata=header,piedipagina=footer;
		Object [] os = this.pageList.toArray();
		for (int i=0;i<os.length;i++){
			// Each page gets its own off-screen editor pane with an 800x600 preferred size.
			final JEditorPane item=new JEditorPane();
			//Set standard page size to 800x600
			item.setPreferredSize(new Dimension(800,600));
			item.setEditable(false);//don't allow editing
			try {
				item.setPage(((Report)os[i]).url);//call setPage to generate an HTML form
			} 
			catch (IOException ioEx) {
				JOptionPane.showMessageDialog(this,"Error loading " + os[i] + ": " + ioEx);
				ioEx.printStackTrace();
				// A load failure stops the loop, but print threads already started for earlier
				// pages keep running.
				return;
			}
			// Each page prints on its own new thread, so this method returns before printing ends
			// and pages can finish in any order.
			Runnable doPrint = new Runnable(){
				public void run(){
					try {
						item.print(testata,piedipagina,false,ps,null,false);
					} catch (PrinterException previewEx) {
						JOptionPane.showMessageDialog(null, "Error printing " + item.getPage() + "\n" + previewEx,
						"Print Error", JOptionPane.WARNING_MESSAGE);
					}
				}
			};
			new Thread(doPrint).start();
		}
	}
	/*
	 * with this function you can add a page to print
	 */
	public void addPage(String fileName,String fileNamePos){
		// The name is only prefixed with "file:", so "docs/a.html" becomes "file:docs/a.html". A
		// malformed URL is printed and that page is skipped, leaving the queue unchanged.
		String aPath="file:"+fileName;
		URL pagina=null;
		try{
			URL url = new URL(aPath);
			this.pageList.add(new Report(url,fileNamePos));
		}catch(MalformedURLException mex){
			mex.printStackTrace();
		}
	}
	/*
	 * set mode to HtmlViewer.
	 * 0 work as normal wiever
	 * 1 work in printing mode
	 */
	private void setMode(int mode){
		this.mode=mode;
	}
	/*
	 * get mode value
	 */
	private int getMode(){
		return this.mode;
	}
	public HtmlViewer_2(){}
	public HtmlViewer_2(JDialog father){
        super(father);
    }
	/**
	 * init will clear this root pane's content pane and build the viewer inside it.
	 */
	public HtmlViewer_2(JRootPane jrp){
		parentRootPanel=jrp;
		// The viewer content is placed in the content pane of the given root pane.
		setContainer(parentRootPanel.getContentPane());
	}
	/*
	 * management of buttonPanel Navigation button
	 */
	private JPanel initNavigatorPanel(){
    	
		// Back and Forward start disabled because both history stacks are empty. If an icon
		// resource is missing, createImageIcon returns null and the button has no icon.
		JPanel bottoni=new JPanel();
		
	    // Create an instance of the ImageIcon class by loading an image from the same 
        // package as the application class
	    ImageIcon icon = createImageIcon("Home24.png","");
		inizio=new JButton(icon);
		inizio.addActionListener(new buttonInizio());
		
		icon=createImageIcon("Back24.png","");
		indietro=new JButton(icon);
		indietro.addActionListener(new buttonIndietro());
		indietro.setEnabled(false);
		
		icon=createImageIcon("Forward24.png","");
		avanti=new JButton(icon);
		avanti.addActionListener(new buttonAvanti());
		avanti.setEnabled(false);
		
		icon=createImageIcon("Print24.png","");
		stampa=new JButton(icon);
		stampa.addActionListener(new buttonStampa());
		bottoni.add(indietro);
		bottoni.add(inizio);
		bottoni.add(avanti);
		bottoni.add(stampa);
		return bottoni;
	}
	/**
	 * Has an effect only if called before init, which reads inWindows to choose the target
	 * container.
	 */
	public void setContainer(Container c){
		this.c=c;
		inWindows=true;
	}
	
	public void init(){
		// After setContainer, c is cleared and laid out here, and the panels below are added
		// to it.
		if (!inWindows)
			c=getContentPane();
		// The container is emptied first, so calling init again replaces the layout instead of
		// stacking panels.
		c.removeAll();
		c.setLayout(new BorderLayout());
		if (titolo==null){
			titolo="HtmlViewer";
		}
		// Requires paginaIniziale to be set and non-empty. A leading slash is dropped because the
		// base path built below already ends in "/" or "!/".
		if (paginaIniziale.charAt(0)=='/')
			paginaIniziale=paginaIniziale.substring(1);
		// The base directory comes from the absolute path of "tmp" in the working directory, cut
		// at that name. For example, working directory /home/u/app gives "/home/u/app/tmp", then
		// "file:/home/u/app/". With -s lib/h.jar the base is "jar:file:lib/h.jar!/".
		File fp=new File("tmp");
		String path=fp.getAbsolutePath();
		if (sorgente!=null){
			path="jar:file:"+sorgente+"!/";
		} else {
			path="file:"+path.substring(0,path.lastIndexOf("tmp"));
		}
		try {
			this.Default = new URL(path+paginaIniziale);
		} catch (Exception e) {
	      JOptionPane.showMessageDialog(
	          this.pane,
	          new String[]{"Unable to open file:1",path+paginaIniziale},
	          "File Open Error",
	          JOptionPane.ERROR_MESSAGE);
		  e.printStackTrace();
	      return;
		}
		if (paginaIniziale.lastIndexOf("/")>-1){
			// The suffix keeps the slash. For example "help/intro.html" gives the title
			// "HtmlViewer:/intro.html".
			this.setTitle(this.titolo+":"+paginaIniziale.substring(paginaIniziale.lastIndexOf("/")));
	    } else {
	    	this.setTitle(this.titolo+":"+paginaIniziale);
	    }
	    this.pane = new JEditorPane();
	    this.pane.setEditable(false);
	    // One listener serves both panes and always loads into pane, so clicking in the index
	    // changes the main page.
	    Hyperactive hy=new Hyperactive(this,titolo);
	    this.pane.addHyperlinkListener(hy);
	    try {
	    	this.pane.setPage(Default);
	    } catch (Exception e) {
	      JOptionPane.showMessageDialog(
	          this.pane,
	          new String[]{"Unable to open file:2",Default.toString()},
	          "File Open Error",
	          JOptionPane.ERROR_MESSAGE);
	      e.printStackTrace();
	      this.dispose(); 
	      return;
	    }
	    if (this.indice!=null){
	    	if (this.indice.charAt(0)=='/')
	    		this.indice=this.indice.substring(1);
	        paneIndex=new JEditorPane();
	        paneIndex.setEditable(false);
	    	paneIndex.addHyperlinkListener(hy);
	        try {
	      	  // indice is overwritten with its full URL string, which home and buttonInizio later
	      	  // pass straight to setPage.
	      	  this.indice=path+this.indice;
	      	  paneIndex.setPage(this.indice);
	        } catch (IOException e){
	          JOptionPane.showMessageDialog(
	        		paneIndex,
		            new String[]{"Unable to open file", paginaIniziale},
		            "File Open Error",
		            JOptionPane.ERROR_MESSAGE);
	        }
	    }
	    if (paneIndex!=null){
	    	JScrollPane sP=new JScrollPane(paneIndex);
	    	sP.setBorder(new TitledBorder("Index:"));
	    	JSplitPane splitPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
	    			sP,
	    			new JScrollPane(this.pane));
	    	// The index sits on the left at 215 pixels; a resize weight of 0 gives any extra width
	    	// to the page.
	    	splitPane.setResizeWeight(0.0);
	    	splitPane.setOneTouchExpandable(true);
	    	splitPane.setContinuousLayout(true);
	    	splitPane.setDividerLocation(215);
	    	
	    	c.add(splitPane,BorderLayout.CENTER);
	    } else {
	    	c.add(new JScrollPane(this.pane), BorderLayout.CENTER);	    	
	    }
	    // The navigator panel is built once and reused by later init calls.
	    if (this.navigatorPanel==null)
	    	this.navigatorPanel=this.initNavigatorPanel();
    	c.add(this.navigatorPanel,BorderLayout.NORTH);
	    this.urlPanel.setLayout(new BorderLayout(4, 4));
	    JLabel urlLabel = new JLabel("URL: ", JLabel.RIGHT);
	    this.urlPanel.add(urlLabel, BorderLayout.WEST);
	    this.textField = new JTextField(32);
	    this.textField.setText(this.paginaIniziale);
	    this.urlPanel.add(this.textField, BorderLayout.CENTER);
	    c.add(this.urlPanel, BorderLayout.SOUTH);
	    // The typed text goes to setPage as an absolute URL; a malformed one raises
	    // MalformedURLException, an IOException, and the error dialog shows. Pages opened here are
	    // not added to history.
	    this.textField.addActionListener(
	        new ActionListener() {
	          public void actionPerformed(ActionEvent event) {
	            String text = textField.getText();
	              try {
	            	  pane.setPage(text);
	              } catch(IOException ioEx) {
	                JOptionPane.showMessageDialog(pane,
	                    new String[]{"Unable to open file", text},
	                    "File Open Error",
	                    JOptionPane.ERROR_MESSAGE);
	              }
	          }
	        });
	// Set the icon image
	    this.setIconImage((createImageIcon("Help16.png","")).getImage());

	    // Add a window listener for close button
	    if (standAlone){	
		    // Standalone: closing the window ends the whole process.
		    this.addWindowListener(new WindowAdapter() {
			    public void windowClosing(WindowEvent we) {
		    		setVisible(false);
		            System.exit(0);		    					
				}
		    });
	    } else {
	    	// Embedded: closing only hides the dialog.
	    	this.addWindowListener(new WindowAdapter() {
			    public void windowClosing(WindowEvent we){
		    		setVisible(false);		    					
				}
		    });

	    }
	    this.setSize(640,480);
	    setVisible(true);
	}
	/**
     * Returns an ImageIcon, or null if the path was invalid.
	 * @param path 
	 * @param description 
     */
    protected static ImageIcon createImageIcon(String path,String description) {
        // Resolved relative to this class's package on the classpath. A missing resource gives
        // null, and init's setIconImage call dereferences the result.
        java.net.URL imgURL = HtmlViewer_2.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL, description);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }
	//Back to Home page 
    public void home(){
    	// Reloads the home page and the index without touching the history stacks or the URL
    	// field.
    	try {
			this.pane.setPage(Default);
			if (paneIndex!=null)
				paneIndex.setPage(indice);
			this.setTitle(titolo);
			this.getRootPane().updateUI();
		} catch(Exception ev){
			ev.printStackTrace();
		}
    }
	/**
	 * @return the indice
	 */
	public String getIndice() {
		return indice;
	}

	/**
	 * @return the sorgente
	 */
	public String getSorgente() {
		return sorgente;
	}

	/**
	 * @return the paginaIniziale
	 */
	public String getPaginaIniziale() {
		return paginaIniziale;
	}

	/**
	 * @return the titolo
	 */
	public String getTitolo() {
		return titolo;
	}

	/**
	 * @param indice the indice to set
	 */
	public void setIndice(String indice) {
		this.indice = indice;
	}

	/**
	 * @param sorgente the sorgente to set
	 */
	public void setSorgente(String sorgente) {
		// A path that is not an existing regular file is ignored, leaving sorgente as it was, so
		// init falls back to the working directory.
		if (new File(sorgente).isFile())
			this.sorgente = sorgente;
	}

	/**
	 * @param paginaIniziale the paginaIniziale to set
	 */
	public void setPaginaIniziale(String paginaIniziale) {
		this.paginaIniziale = paginaIniziale;
	}

	/**
	 * @param titolo the titolo to set
	 */
	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}
	/**
	 * Frame links are handed to the main pane's HTMLDocument, which loads them into their target
	 * frame. Any other activated link pushes the current page on the back stack, clears the
	 * forward stack and loads the new URL.
	 */
	class Hyperactive implements HyperlinkListener {
		JDialog h2;
		String mTitolo;
		public Hyperactive(JDialog h2, String title){
			this.h2=h2;
			mTitolo=title;
		}
		public void hyperlinkUpdate(HyperlinkEvent e){
	      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
	    	    if ( e instanceof HTMLFrameHyperlinkEvent ) {
	    	    	HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;
	    	        HTMLDocument doc = (HTMLDocument)pane.getDocument();
	    	        doc.processHTMLFrameHyperlinkEvent(evt);
	    	    } else {
	    	    	try {
	                //add history
		    		visitedUrl.add(pane.getPage());
    	    		avanti.setEnabled(false);
		    		indietro.setEnabled(true);
		    		previousUrl=null;
		    		String url=e.getURL().toString();
		    		pane.setPage(e.getURL());
		    		// The fragment is cut for display only. For example "file:/d/a.html#s2" shows
		    		// "file:/d/a.html" and the title "…:/a.html".
		    		int l=url.indexOf("#");
		    		if (l>0)
		    			url=url.substring(0,url.lastIndexOf("#"));
	                textField.setText(url);
	                textField.repaint();
	                url=url.substring(url.lastIndexOf("/"));
	                h2.setTitle(mTitolo+":"+url);
	                } catch(Throwable t) {
	                  t.printStackTrace();
	                }
	            }
	        }
		}
	}
	class buttonInizio implements ActionListener {
		public void actionPerformed(ActionEvent a){
			try {
				// Same as home.
				pane.setPage(Default);
				if (paneIndex!=null)
					paneIndex.setPage(indice);
				setTitle(titolo);
				getRootPane().updateUI();
			} catch(Exception ev){
				ev.printStackTrace();
			}
		}
	}
	class buttonAvanti implements ActionListener {
		public void actionPerformed(ActionEvent a){
			try {
				// Pops the forward stack into the pane and pushes the current page on the back
				// stack. Starting at A and following links to B and C gives back [A,B]; two Backs
				// give back [] and forward [C,B]; Forward then shows B with back [A] and forward
				// [C].
				if (previousUrl.isEmpty()){
					avanti.setEnabled(false);
					return;
				}
	    		visitedUrl.add(pane.getPage());
	    		indietro.setEnabled(true);
    	    	URL ul=(URL) previousUrl.lastElement();
    	    	previousUrl.remove(previousUrl.size()-1);
    	    	if (previousUrl.isEmpty()){
    	    		avanti.setEnabled(false);
    	    	}
				pane.setPage(ul);
                textField.setText(ul.toString());
                textField.repaint();
			} catch(Exception ev){
				ev.printStackTrace();
			}
		}
	}
	class buttonIndietro implements ActionListener {
		public void actionPerformed(ActionEvent a){
			try {
	    	    URL ul=null;
				// Mirror of Forward: the current page goes on the forward stack, and the last page
				// on the back stack is removed and loaded.
				if (visitedUrl.isEmpty()){
					indietro.setEnabled(false);
					return;
				}
				ul=(URL) visitedUrl.lastElement();
				if (previousUrl==null){
					previousUrl=new Vector(50);
				}
    	    	previousUrl.add(pane.getPage());
	    		avanti.setEnabled(true);
    	    	visitedUrl.remove(visitedUrl.size()-1);
    	    	if (visitedUrl.isEmpty()){
		    		indietro.setEnabled(false);
    	    	}
				pane.setPage(ul);
                textField.setText(ul.toString());
                textField.repaint();
			} catch(Exception ev){
				ev.printStackTrace();
			}
		}

	}
	class buttonStampa implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			// Prints only the main pane, after the user confirms the system print dialog.
			PrintUtilities.printComponent(pane);
		}
	}
	
	/*inner class that memorize name of page and its url */
	class Report{
		/**
		 * Used as the preview's tab title; main queues pages with an empty name.
		 */
		String nome;
		URL url;
		
		public Report(URL url,String nome) {
			this.nome = nome;
			this.url=url;
		}
	}

}

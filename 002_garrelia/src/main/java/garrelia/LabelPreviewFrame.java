/*
 * Shows a zoomable preview of a job's label in an internal frame, for stepping through the records
 * of a variable-field table. A LabelRenderer draws the label into an image that an ImageLabel
 * shows inside a scroll pane. The zoom buttons change the renderer's zoom, and repaint()
 * re-renders, replacing the icon only when the zoom differs from lastScale. applyRecord writes one
 * record's values into the label's editable objects. Arrow and page keys ask the RecordEditorFrame
 * to move to a neighbouring record.
 */
package garrelia;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;

public final class LabelPreviewFrame extends JInternalFrame 
{
    
    public ImageLabel canvas;
    LabelRenderer renderer;
    /**
     * The main constructor replaces this with the label's own dimension, and only toString reads
     * it.
     */
    private LabelDimension labelSize = new LabelDimension();
    private RecordEditorFrame pager;

    private JScrollPane scrollPane;

    private JToolBar toolBar;
    private Lavoro job;
    private MainFrame mainFrame;
    
    /**
     * The main constructor replaces this empty list with the label's own object list, so
     * applyRecord edits those objects.
     */
    private ArrayList graphicObjects = new ArrayList(100);
    /**
     * This is the zoom at the last icon update, and repaint compares the renderer's zoom against
     * it.
     */
    private float lastScale=1.0f;
    public LabelPreviewFrame() {}

    /**
     * The frame opens at (10, 10) with a size of 220 by 230.
     */
    public LabelPreviewFrame(Lavoro job, MainFrame frame, RecordEditorFrame host) 
    {
        this(job, new Rectangle(10, 10, 220, 230), frame, host);
    }

    private LabelPreviewFrame(Lavoro labJob, Rectangle bounds, MainFrame frame, RecordEditorFrame pager) 
    	{
        this.pager = pager;
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        mainFrame = frame;
        setTitle(labJob.getEtichetta().getNomeEtichetta());
        job = labJob;
        labelSize = job.getEtichetta().getDimensioneEtichetta();
        graphicObjects = job.getEtichetta().getOggettiVettoriali();
        renderer = new LabelRenderer(job.getEtichetta());
        renderer.setRenderMode(3);
        ImageIcon icon =  new ImageIcon(renderer.getRenderedImage());
        canvas = new ImageLabel(icon);
        canvas.setFocusable(true);
        canvas.setOpaque(true);
        canvas.addKeyListener(new PreviewKeyListener(this, this));
        canvas.addMouseListener(new PreviewMouseListener(this));
        
        // ----> esamina il campionario
        if(job.getCampionario()!=null)
        {
        // When the label width equals the sample set's most repeated "ritorno" cut size, the
        // renderer highlights half the longitudinal tape width, so a tape width of 40 gives a
        // highlight width of 20.
        if((job.getEtichetta().getDimensioneEtichetta().getWidth()==job.getCampionario().getDimTaglioPiuRipetuto("ritorno")))
        {
         renderer.setHighlightWidth((float)(job.getCampionario().getLarghezzaNastroLongitudinale()/2));
         renderer.enableHighlight(true);
        }
        }
        // Recording the zoom right after the first render means the first repaint does not rebuild
        // the icon.
        renderer.render();
        lastScale=renderer.getZoom();
        scrollPane = new JScrollPane(canvas);        
        scrollPane.setPreferredSize(new Dimension(300,250));
  
        scrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));  
        scrollPane.setBackground(new Color(150,150,255));      
        JViewport viewport = scrollPane.getViewport();
        viewport.setBackground(new Color(141,255,92));
       
        Container container = getContentPane(); 
        container.add(scrollPane);        
        LabelPreviewFrame labelpreviewframe = this;
        // Orientation 0 is horizontal.
        JToolBar jtoolbar = new JToolBar(0);   

        JButton jButton0 = new JButton();	// --------- zoom in ---------
        jButton0.addActionListener(new ZoomInListener(labelpreviewframe));
        jButton0.setToolTipText("Zoom +");
        jButton0.setIcon(Utils.createImageIcon("images/zoomin.png"));
        jButton0.setBorderPainted(false);
        jtoolbar.add(jButton0);
		
		JButton jButton1 = new JButton();  // --------- zoom out ---------
        jButton1.addActionListener(new ZoomOutListener(labelpreviewframe));
        jButton1.setToolTipText("Zoom -");
        jButton1.setIcon(Utils.createImageIcon("images/zoomout.png"));
        jButton1.setBorderPainted(false);
        jtoolbar.add(jButton1);
        
        toolBar = jtoolbar;
        JPanel toolbarPanel = new JPanel();       
        toolbarPanel.add(toolBar);
        // FlowLayout alignment 0 is left.
        FlowLayout flowlayout = new FlowLayout(0);
        toolbarPanel.setLayout(flowlayout);
        // The toolbar panel also gets a key listener, so paging keys work when it has focus, not
        // only when the canvas has it.
        toolbarPanel.addKeyListener(new PreviewKeyListener(this, this));
        // "First" puts the toolbar above the scroll pane in the content pane's BorderLayout.
        container.add(toolbarPanel, "First");
        setMaximizable(true);
        setIconifiable(true);
        setResizable(true);
        setClosable(true);
        setFrameIcon(Utils.createImageIcon("images/Anteprima16.png"));
        // This localized title replaces the label name set earlier.
        setTitle(Utils.getText("varFieldsPrev"));       
        addInternalFrameListener(new PreviewFrameListener(this, this));
        setVisible(true);
        mainFrame.contentPane.repaint();
    }

    public final void dispose() 
    {
        super.dispose();
    }

    /**
     * Fills the label's editable objects, including those inside groups, with the values of record
     * i, then revalidates and repaints.
     */
    public final void applyRecord(int i, ListaCampiVariabili variableTable) 
    {
    	applyVariables(graphicObjects, variableTable.getRecord(i) , variableTable);
        revalidate();
        repaint();
    }
    
    /**
     * Walks objectList recursively and looks only at objects whose class directly implements more
     * than one interface, because getInterfaces lists only the interfaces that class declares. For
     * an EditableGraphicObject, getIndexof maps its unique id to a column of the record, and a
     * negative result leaves the object unchanged. For example, with an id mapped to 2 and fields
     * {"A", "B", "C"}, the variable text becomes "C".
     */
    private void applyVariables(ArrayList objectList, String fields[], ListaCampiVariabili variableTable)
    {
        GraphicObjects currentObject;
        
        for(int i=0; i<objectList.size(); i++)
        {
            currentObject=(GraphicObjects)objectList.get(i);
            Class interfaceList[] = (Class[])currentObject.getClass().getInterfaces();
            // questo for legge le 'implements' dell'oggetto e imposta il testo dei campi variabili.
            if(interfaceList.length>1)
            {
                for(int j=0; j<interfaceList.length; j++)
                {
                    try
                    {
                        String shortName = interfaceList[j].getName();
                        // This test must come first, because "EditableGraphicObject" is also a
                        // substring of "SelfEditableGraphicObject".
                        if(shortName.contains("SelfEditableGraphicObject"))
                        {
                            if(currentObject instanceof Counter)
                            {
                            }
                        }
                        else if(shortName.contains("EditableGraphicObject"))
                        {
                            EditableGraphicObject d1 = (EditableGraphicObject)currentObject;
                            int pos=variableTable.getIndexof(currentObject.getUniqueId());
                            if(pos>=0)
                            	d1.setVariableText(fields[pos]);
                            
                        }
                    }
                    catch(Exception exception)
                    {
                    	// A failure on one interface is printed, and the loop goes on with the
                    	// remaining interfaces and objects.
                    	exception.printStackTrace();
                    }
                }
            }
            // Groups are found by class name and filled with the same record whatever their
            // interfaces.
            if(currentObject.getClass().getName().contains("GraphicObjectsGroup"))
                {
            		GraphicObjectsGroup g =(GraphicObjectsGroup)currentObject;
                	applyVariables(g.getObjects(), fields, variableTable);
                }
        }
    }

    /**
     * Re-renders on every repaint, but rebuilds the icon and revalidates the viewport only after a
     * zoom change, so the scroll pane lays out for the new image size. The null check skips
     * rendering when no renderer exists, as with the no-argument constructor.
     */
    public final void repaint() 
    {
        if(renderer != null) 
        	{    
            	renderer.render();
            	if(renderer.getZoom() != lastScale)											// ---> c'e' stato uno zoom...
            		{
            		lastScale=renderer.getZoom();
            		ImageIcon icon =  new ImageIcon(renderer.getRenderedImage());
            		canvas.setIcon(icon);
            		scrollPane.getViewport().revalidate();
            	}           	
        	}
        super.repaint();
    }

    public final String toString() 
    	{        		
        return (new StringBuilder()).append("DimEtichetta[").append(labelSize).append("] ").append(" JLabel[").append(canvas).append("] ListaOggetti[").append(graphicObjects)
        	.append("] ").append(" LabelRender[").append(renderer).append("]").toString();
        	}


	/**
	 * PreviewFrameListener calls this when the frame is closing.
	 */
	final void refreshUI()
	{
		mainFrame.contentPane.updateUI();
	}
	
	/**
	 * Both directions pass false to the pager, and all other keys are ignored.
	 */
	final void handleKey(KeyEvent keyevent) 
    {
        switch(keyevent.getKeyCode()) 
        {
        default:
            break;

        case 33: // PAGE UP
        case 37: // LEFT
            pager.moveToPrevious(false);
            break;

        case 34: // PAGE DOWN
        case 39: // RIGHT
            pager.moveToNext(false);
            break;
        }
    }
}

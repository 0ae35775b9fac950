/*
 * Edits the vector objects of one label inside an internal window. The label is drawn by
 * LabelRenderer into an image, shown in a JLabel in a scroll pane with millimetre rulers on its
 * edges. Toolbars, the context menu and the mouse, wheel and key handlers all act on two shared
 * lists: allObjects, the label's objects, and selectedObjects, the subset currently marked as
 * selected. Alignment, delete, cut and paste report each touched object to the UndoRedoManager.
 * repaint() then re-renders the label, and it resizes the canvas and rulers when the zoom has
 * changed. Copy and paste go through the system clipboard as XMLEncoder text.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

/////////////////////////////////////////////////
/////  costruisce l'edtitor, lo popola della lista degli oggetti vettoriali 
/////  contenuti nell'etichetta, ne definisce l'aspetto ed il comportamento durante 
/////  l' interazione utente
 
public final class LabelEditorFrame extends JInternalFrame implements ClipboardOwner {
    
   /**
    * Info panel for the current object; it may be null, so every use checks for null first and,
    * where needed, for visibility.
    */
   ObjectInfoFrame objectInfo;
   
   /**
    * Running offset added to each paste so that repeated pastes fan out by 5 units per step; a
    * copy resets it to 0 and pasteObjects() resets an axis when a copy runs past the label edge.
    */
   double pasteOffsetX=0, pasteOffsetY=0;        
   static final float[] dashPattern={5,5};       
   
   public ImageLabel canvas;               
   LabelRenderer labelRenderer;            
   /**
    * Label size used for the rulers and for the wrap-around limits in pasteObjects(); the
    * constructor replaces this default with the label's own size.
    */
   private LabelDimension labelSize=new LabelDimension();   
   JLabel statusLabel;                    
   
   JToolBar drawingToolBar;            
   JToolBar editToolBar;                   
   private JToolBar alignToolBar;          
   private JToolBar printToolBar;      
   private JPanel toolBarPanel=new JPanel();            
   private JScrollPane scrollPane;     
   JPopupMenu popupMenu;                
   
   JFileChooser fileChooser;               
   MainFrame mainWindow;                  
   
   /**
    * defaultToolTip reads the static toolButtonLabels, which is filled when the class loads, so it
    * is already set when this instance field is initialized.
    */
   String pendingText="", defaultToolTip=toolButtonLabels[0];
   /**
    * Every object on the label; the constructor points it at the list returned by the label, so
    * adding or removing here changes what the renderer draws.
    */
   ArrayList allObjects=new ArrayList(100);                      
   /**
    * Objects currently selected; each one in here should also have setSelected(true), and the
    * methods below clear that flag whenever they drop an entry.
    */
   ArrayList selectedObjects=new ArrayList(100);                 
   UndoRedoManager undoManager;
   
   /**
    * Objects from the last copy, cut or paste; if the system clipboard holds no text, a paste
    * reuses this list.
    */
   ArrayList clipboardObjects=new ArrayList(100);          
   GraphicObjects lastCutObject;       
   
   private Ruler horizontalRuler;       
   private Ruler verticalRuler;           
   
   
   Lavoro job;
  
   
   CanvasMouseDrawHandler inputHandler;            
   SelectionMouseHandler mouseHandler;             
   private MouseWheelListener wheelHandler;  
   
   Cursor defaultCursor;               
   
   
   /**
    * Button labels loaded once per class from Utils; each label array is indexed together with the
    * matching icon-name array below, so the two must stay in the same order.
    */
   static final  String[] toolButtonLabels=(String[])Utils.getObject("editorToolButtons");                      
   static final String[] utilityButtonLabels=(String[])Utils.getObject("editorUtilityButtons");                 
   static final String[] editorButtonLabels=(String[])Utils.getObject("editorEditorButtons");                        
   static final String[] printButtonLabels=(String[])Utils.getObject("editorPrintButtons");                           
   /**
    * Drawing tool icons; the last two are the barcode and counter tools, which
    * createDrawingToolBar() drops in the restricted edition by cutting the loop count.
    */
   private static String[] toolIconNames={"linea.png","rettangolo.png","cerchio.png","testo.png","testoMultilinea.png","simboli.png","immagine.png","barcode.png","Counter16.png"};
   private static String[] utilityIconNames={"seleziona.png","cancella.png","undo.png","Redo16.png","zoomin.png","zoomout.png","grid.png","snap.png","Information16.png"};   
   private static String[] alignIconNames={"AlignLeft16.png","AlignCenter16.png","AlignRight16.png","AlignTop16.png","AlignMiddle16.png","AlignBottom16.png","AlignLableCenter16.png","AlignLableMiddle16.png"};       
   private static String[] printIconNames={"PrintLabel16.png","PrintLabelList16.png","PrintTapes16.png","PrintTapesList16.png","PrintPrev16.png"};    
   
                       
   String[] contextMenuLabels=(String[])Utils.getObject("editorContextualMenu");                   //nomi voci menu contestuale 
   String[] emptyContextMenuLabels=(String[])Utils.getObject("editorContextualMenuVuoto");
   /**
    * menuMnemonics, menuEnabled, menuAccelerators and menuIconNames are read with the same index
    * as contextMenuLabels in createMenuItems(), so each needs at least as many entries as that
    * label array.
    */
   private static char[] menuMnemonics={'C','X','V','E','+','-','G'};                            
   private boolean[] menuEnabled={true,true,true,true,true,true,true};                             
   private static KeyStroke[] menuAccelerators={KeyStroke.getKeyStroke(KeyEvent.VK_C,InputEvent.CTRL_MASK,false)
                                                ,KeyStroke.getKeyStroke(KeyEvent.VK_X,InputEvent.CTRL_MASK,false)
                                                 ,KeyStroke.getKeyStroke(KeyEvent.VK_V,InputEvent.CTRL_MASK,false)
                                                  ,KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0,false)
                                                   ,KeyStroke.getKeyStroke(KeyEvent.VK_PLUS,InputEvent.CTRL_MASK,false)
                                                    ,KeyStroke.getKeyStroke(KeyEvent.VK_MINUS,InputEvent.CTRL_MASK,false)
                                                     ,KeyStroke.getKeyStroke(KeyEvent.VK_G,InputEvent.CTRL_MASK,false)
   };
   private static String[] menuIconNames ={"copy.png","cut.png","paste.png","cancella.png","Primopiano.png","Sulfondo.png","Raggruppa.png"};
   int pendingCount;
   /**
    * Shared icon slots; createMenuItems() and the empty-selection menu in showPopupMenu() both
    * overwrite them before use.
    */
   ImageIcon menuIcons[]=new ImageIcon[menuIconNames.length];   
   
   /**
    * Zoom of the last rendered image, cached so repaint() can tell when the renderer's zoom has
    * changed and the canvas must be resized.
    */
   private float zoomFactor=1.0F;      

   
   FontChooserDialog2 fontChooser2;
   FontChooserDialog fontChooser;          
   FontDialog fontDialog;                 
   
   SymbolDialog symbolDialog;
   BarcodeSelectionDialog barcodeDialog;
   CounterDialog counterDialog;
   
   String caption;
   
   boolean dirty=false;   
                            
  /**
   * Builds a bare frame with none of the editor wiring: the renderer, canvas, toolbars and
   * handlers all stay null.
   */
  public LabelEditorFrame(){}

  public LabelEditorFrame(Lavoro job,MainFrame mainFrame)
  {
    // Delegates with a default window of 220x230 at position (10,10).
    this(job,new Rectangle(10,10,220,230),mainFrame);
  }
  
  
  private LabelEditorFrame(Lavoro job,Rectangle bounds,MainFrame mainFrame)
  {    
    // From here on the order matters: the renderer must exist and render before the canvas, the
    // rulers and the print toolbar read its image, zoom and highlight state.
    setBounds(bounds.x,bounds.y,bounds.width,bounds.height);
    
    mainWindow=mainFrame;
    setTitle(job.getEtichetta().getNomeEtichetta());        
    
    this.job=job;
    // labelSize and allObjects now come from the job's label, replacing the field defaults.
    labelSize=job.getEtichetta().getDimensioneEtichetta(); 
    allObjects=job.getEtichetta().getOggettiVettoriali();
    selectedObjects=new ArrayList(100);  
    
    labelRenderer=new LabelRenderer(job.getEtichetta());
    // The canvas shows the renderer's image as an icon; repaint() swaps in a new icon when the
    // zoom changes.
    ImageIcon renderedImageIcon=new ImageIcon(labelRenderer.getRenderedImage()); 
    canvas=new ImageLabel(renderedImageIcon);          
    canvas.setFocusable(true);   
    // The canvas is made focusable so it can receive the key events handled by handleKeyPressed()
    // through KeyReleaseListener.
    canvas.addKeyListener(new KeyReleaseListener(LabelEditorFrame.this,LabelEditorFrame.this));
    
    
    // Highlight is turned on only when there is a sample set and the label width equals its
    // getDimTaglioPiuRipetuto("ritorno") value; the band is half the longitudinal tape width, e.g.
    // a tape of 10 gives a highlight width of 5.
    if(job.getCampionario()!=null&&job.getEtichetta().getDimensioneEtichetta().getWidth()==this.job.getCampionario().getDimTaglioPiuRipetuto("ritorno"))
    {
      labelRenderer.setHighlightWidth((float)(job.getCampionario().getLarghezzaNastroLongitudinale()/2));
      labelRenderer.enableHighlight(true);
    }
    
    labelRenderer.setGridStep(this.mainWindow.config.getDimGriglia());
    labelRenderer.render();    
    // Caches the zoom right after the first render so that the first repaint() does not see a
    // change and rebuild the icon.
    zoomFactor=labelRenderer.getZoom();
    
    Color gray=new Color(150,150,255);
    JLabel corner=new JLabel(Utils.getText("mm"),JLabel.CENTER); 
    corner.setBackground(gray);
    corner.setOpaque(true);    
    corner.setFont(new Font("SansSerif",Font.PLAIN,10));
    // The rulers span the label size in label units but are stretched to the pixel size of the
    // rendered icon, and they read their markers from the renderer.
    horizontalRuler=new Ruler(0,labelSize.getWidth(),true, gray,this);      
    horizontalRuler.setMarkerList(labelRenderer);  
    horizontalRuler.addMouseListener(new RulerMouseListener(horizontalRuler));   
    verticalRuler=new Ruler(1,labelSize.getHeight(),true,gray ,this);      
    verticalRuler.setMarkerList(labelRenderer);  
    verticalRuler.addMouseListener(new RulerMouseListener(verticalRuler));   
    // Ruler lengths follow the rendered image, so they must be set again whenever the zoom changes
    // (see repaint()).
    horizontalRuler.setRulerWidth(canvas.getIcon().getIconWidth());
    verticalRuler.setRulerHeight(canvas.getIcon().getIconHeight());
    
    scrollPane=new JScrollPane(canvas);       
    scrollPane.setColumnHeaderView(horizontalRuler);
    scrollPane.setRowHeaderView(verticalRuler);   
    scrollPane.setCorner("UPPER_LEFT_CORNER",corner);
    scrollPane.setPreferredSize(new Dimension(300,250));
    scrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));    
    scrollPane.setBackground(gray);
    JViewport viewport=scrollPane.getViewport(); 
    viewport.setBackground(gray);
    getContentPane().add(scrollPane);         
    
    setMaximizable(true);
    setIconifiable(true);
    setResizable(true);
    setClosable(true); 
    
    // The toolbars are built here because createPrintToolBar() depends on the highlight state set
    // above, and the undo manager below needs buttons from editToolBar.
    drawingToolBar=createDrawingToolBar();
    editToolBar=createEditToolBar();    
    alignToolBar=createAlignToolBar();
    printToolBar=createPrintToolBar();
    
    // When the application locks toolbars, none of the four can be dragged out of the frame.
    if(mainWindow.appInfo.toolBarsLocked)
    {  //toolBarsLocked=true=>l'utente non puo' spostare le toolbar
      drawingToolBar.setFloatable(false);
      editToolBar.setFloatable(false);
      alignToolBar.setFloatable(false); 
      printToolBar.setFloatable(false);
    }
        
    ///listener mouse e tastiera
    inputHandler=new CanvasMouseDrawHandler(this,LabelEditorFrame.this);
    // The selection handler listens for both clicks and drags on the canvas; the wheel handler
    // sits on the scroll pane, so wheel events over the rulers reach it too.
    mouseHandler=new SelectionMouseHandler(this,LabelEditorFrame.this);
    wheelHandler=new ZoomWheelHandler(this,LabelEditorFrame.this);    
    canvas.addMouseListener(mouseHandler); 
    canvas.addMouseMotionListener(mouseHandler); 
    scrollPane.addMouseWheelListener(wheelHandler);
  
    statusLabel=mainFrame.statusLabel;
    
    defaultCursor=new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(defaultCursor);
    
    if(mainWindow.elegyMode)
    {
      setFrameIcon(Utils.createImageIcon("images/labelElegy.png")); 
    }
    else
    {
      setFrameIcon(Utils.createImageIcon("images/label.png"));   
    }
    
    toolBarPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    toolBarPanel.add(editToolBar);
    toolBarPanel.add(alignToolBar);
    // The print toolbar is added only when the configuration reports an installed printer, though
    // it is built in every case.
    if(mainWindow.config.isStampanteInstallata()) //solo con stampanti installate
    {
      toolBarPanel.add(printToolBar);
    }    
    
    /////listener chiusura-distruzione finestra
    addInternalFrameListener(new LabelEditorClosingListener(this,LabelEditorFrame.this));   
    // Must follow createEditToolBar(): components 2 and 3 are the buttons built with the undo and
    // redo icons, which the manager enables and disables.
    undoManager=new UndoRedoManager(allObjects,editToolBar.getComponent(2),editToolBar.getComponent(3));    
    
    getContentPane().add(toolBarPanel,BorderLayout.PAGE_START);
    getContentPane().add(drawingToolBar,BorderLayout.BEFORE_LINE_BEGINS);
    
    setVisible(true); 
  
    // After the frame becomes visible, the main window's content pane is repainted so the new
    // frame is drawn at once.
    mainWindow.contentPane.repaint();
   
   new DialogLauncher(null,LabelEditorFrame.this,new ListChangeListener(LabelEditorFrame.this));
  }
 
  @Override
  public final void dispose()
  {
    super.dispose();
  }
  
  /**
   * Tells the undo manager which object the menu will act on, then builds the standard item set at
   * the click point.
   */
  final JMenuItem[] createPopupItems(int x,int y,GraphicObjects object)
  { 
    undoManager.setEditedObject(object);
    return createMenuItems(x,y);
  }
  
  public final JToolBar getEditToolBar(){return editToolBar;}
  
  /**
   * Builds one item per context-menu label, each sharing a single listener that knows the click
   * coordinates; with more labels than the seven mnemonic, accelerator or icon entries, indexing
   * past those arrays throws.
   */
  final JMenuItem[] createMenuItems(int x,int y)
  {
    JMenuItem[] popup=new JMenuItem[contextMenuLabels.length];    
    ToolbarEditListener menuListener=new ToolbarEditListener(this,x,y);
    
    // Icons are reloaded on every call because the empty-selection menu in showPopupMenu() writes
    // other icons into the same slots.
    for(int i=0;i<menuIconNames.length;i++)
      menuIcons[i]=Utils.createImageIcon("images/"+menuIconNames[i]);
    
    for(int i=0;i<popup.length;i++)
    {
      popup[i]=new JMenuItem(contextMenuLabels[i],menuIcons[i]);
      popup[i].setMnemonic(menuMnemonics[i]);
      popup[i].setAccelerator(menuAccelerators[i]);
      popup[i].setEnabled(menuEnabled[i]);
      popup[i].addActionListener(menuListener);
    }
    
    return popup;
  }
  
  private JToolBar createDrawingToolBar()
  {   
    ToolsModeListener drawingListener=new ToolsModeListener(this);
    JToolBar toolBar=new JToolBar(JToolBar.VERTICAL); 
    // In the restricted edition with one particular editor name, the loop count drops by 2,
    // leaving out the last two tools (barcode and counter); in every other case all tools are
    // built.
    int numButtons=toolIconNames.length;    
    //tolgo codici a barre e contatori in caso di LightVersion
    if(!mainWindow.appInfo.getEdition().equals("LIGHT")||!mainWindow.appInfo.getEditorName().equals("NstLabelEditor"))
      numButtons-=0;
    else
      numButtons-=2;
    // Each drawing tool is a toggle button whose action command is its label, which is how
    // ToolsModeListener tells the tools apart.
    for(int i=0;i<numButtons;i++)
    {
      JToggleButton button=new JToggleButton();
      button.setActionCommand(toolButtonLabels[i]);        
      button.addActionListener(drawingListener);          
      button.setToolTipText(toolButtonLabels[i]);          
      button.setIcon(Utils.createImageIcon("images/"+toolIconNames[i]));
      button.setBorderPainted(false);
      toolBar.add(button);
    }    
    return toolBar;
  }
  
  private JToolBar createEditToolBar()
  {
    ToolbarButtonListener editListener=new ToolbarButtonListener(this,this);           
    UtilityModeListener cursorListener=new UtilityModeListener(this);
    JToolBar toolbar=new JToolBar(JToolBar.HORIZONTAL);      
    // Button 0 is the selection tool: it gets the cursor-mode listener and starts selected, while
    // every other button goes to the shared edit listener.
    for(int i=0;i<utilityButtonLabels.length;i++)
    {
      JToggleButton button=new JToggleButton();
      button.setActionCommand(utilityButtonLabels[i]); 
      if(i==0){
        button.addActionListener(cursorListener);
        button.setSelected(true);}
      else
        button.addActionListener(editListener);
      button.setToolTipText(utilityButtonLabels[i]);
      button.setIcon(Utils.createImageIcon("images/"+utilityIconNames[i]));
      button.setBorderPainted(false);   
      toolbar.add(button);      
    }
    return toolbar;
  }
  
  private JToolBar createAlignToolBar(){ 
    
    ToolBarActionListener actionListener=new ToolBarActionListener(this);
    JToolBar toolbar=new JToolBar(JToolBar.HORIZONTAL);    
    // One plain button per alignment label; the action command is the label, so
    // ToolBarActionListener picks the operation by its text.
    for(int i=0;i<editorButtonLabels.length;i++)
    {
      JButton button=new JButton();
      button.setActionCommand(editorButtonLabels[i]);
      button.addActionListener(actionListener);
      button.setToolTipText(editorButtonLabels[i]);          
      button.setIcon(Utils.createImageIcon("images/"+alignIconNames[i]));
      button.setBorderPainted(false);
      toolbar.add(button);    
    }
    return toolbar;
  }
  
  private JToolBar createPrintToolBar(){       
    CursorModeListener cursorListener=new CursorModeListener(this);
    JToolBar toolbar=new JToolBar(JToolBar.HORIZONTAL);     
    // Picks a slice of the print labels: in elegy mode or without highlight it builds buttons 0 up
    // to length-3, otherwise buttons 2 up to the end. With five labels, as printIconNames has,
    // that is buttons 0 and 1, or buttons 2, 3 and 4.
    int offsetIndex=printButtonLabels.length,offsetContatore=0;
    if(mainWindow.elegyMode||!labelRenderer.isHighlightOn())
    {
      offsetIndex-=3;
      offsetContatore=0;
    }
    else
      offsetContatore+=2;
    for(int i=offsetContatore;i<offsetIndex;i++)
    {
      JButton button=new JButton();
      button.setActionCommand(printButtonLabels[i]);          
      button.addActionListener(cursorListener);          
      button.setToolTipText(printButtonLabels[i]);          
      button.setIcon(Utils.createImageIcon("images/"+printIconNames[i]));
      button.setBorderPainted(false);  
      toolbar.add(button);      
    }
    return  toolbar;
  }
  
  @Override
  public final void repaint()
  {
    // The info panel is refreshed on every repaint so it shows the current state of its object.
    if(objectInfo!=null)
    {
      objectInfo.repaint(); 
    } 
    
    // The null check covers repaint calls that arrive before the constructor has created the
    // renderer.
    if(labelRenderer!=null)
    {
      // Renders the label on every repaint; the canvas icon and the rulers are rebuilt only when
      // the renderer's zoom differs from the cached value.
      labelRenderer.render();
      if(labelRenderer.getZoom()!=zoomFactor)
      {
        zoomFactor=labelRenderer.getZoom();
        ImageIcon renderedImageIcon=new ImageIcon(labelRenderer.getRenderedImage());     
        canvas.setIcon(renderedImageIcon);
        
        // After a zoom change, the rulers are resized to the new icon and revalidated, and the
        // viewport is revalidated so the scroll bars match the new image size.
        horizontalRuler.setRulerWidth(canvas.getIcon().getIconWidth());
        horizontalRuler.revalidate(); 
        horizontalRuler.repaint();
        verticalRuler.setRulerHeight(canvas.getIcon().getIconHeight());
        verticalRuler.revalidate(); 
        verticalRuler.repaint();
        scrollPane.getViewport().revalidate();
        
      } 
    }      
    super.repaint();
  } 
  
  
  @Override
  public final String toString()
  {
    // Debug text listing the label size, canvas, object list and renderer.
    return new StringBuilder().append("DimEtichetta[").append(labelSize).append("]").
           append("  JLabel[").append(canvas).append("]").append(" ListaOggetti[").
           append(allObjects).append("] ").append(" LabelRender[").append(labelRenderer).
           append("]").toString();
  }	
  
  /**
   * Empties selectedObjects by removing the head element on each pass and clearing its selected
   * flag, then blanks the info panel if it is showing; unlike unselectAll() it does not repaint.
   */
  final void clearSelection()
  {
    if(selectedObjects!=null)
    { 
      for(Iterator itr=selectedObjects.iterator();itr.hasNext();)
      {
        GraphicObjects obj=(GraphicObjects)selectedObjects.remove(0);
        obj.setSelected(false);
      }
      if(objectInfo!=null&&objectInfo.isVisible())
        objectInfo.setObject(null);                              //update dell' infoframe
    }   
  }
  
  @Override
  public final void lostOwnership(Clipboard clipboard,Transferable transferable){System.out.println("lost ownercship");}
  
  /**
   * Centres each selected object across the label width, passing the range 0..width to the object;
   * an empty selection still returns true.
   */
  final boolean centerHorizontally()
  {
    GraphicObjects obj;    
    LabelPoint bounds=new LabelPoint(0,job.getEtichetta().getDimensioneEtichetta().getWidth());
    for(Iterator itr=selectedObjects.iterator();itr.hasNext();)
    {
      obj=(GraphicObjects)itr.next();   
      // Each object is reported to the undo manager before it moves; every operation in this class
      // passes its own code.
      undoManager.recordChange(obj,4);
      obj.centraOrizzontalmente(bounds);          
    }   
    return true;
  }
  
  final boolean centerVertically()
  {
    GraphicObjects obj;    
    // Same as centerHorizontally() but over the range 0..height.
    LabelPoint bounds=new LabelPoint(0,job.getEtichetta().getDimensioneEtichetta().getHeight());
    for(Iterator itr=selectedObjects.iterator();itr.hasNext();)
    {
      obj=(GraphicObjects)itr.next();   
      undoManager.recordChange(obj,5);
      obj.centraVerticalmente(bounds);          
    }   
    return true;
  }
  
  /**
   * Moves the selected objects so their tops line up with the smallest origin Y. Returns false
   * with an empty selection.
   */
  final boolean alignTop()
  { 
    int len=0;   
    double y0,topY;    
    if((len=selectedObjects.size())>0)
    {
      // Starts at Double.MAX_VALUE so the first origin always replaces it; topY ends as the
      // minimum origin Y.
      topY=Double.MAX_VALUE;
      for(int i=0;i<len;i++)
      {
        GraphicObjects obj;
        if((obj=(GraphicObjects)selectedObjects.get(i)).getOrigin().getY()<topY)
          topY=((GraphicObjects)obj).getOrigin().getY();
      }
      for(int i=0;i<len;i++)
      {
        GraphicObjects obj;
        obj=(GraphicObjects)selectedObjects.get(i); 
        undoManager.recordChange(obj,9);
        y0=obj.getOrigin().getY();
      // The origin of an editable text sits at its bottom (alignMiddleVertical() takes origin
      // minus half the height as its centre), so adding the height puts the top on topY. Example:
      // topY 10, origin 30, height 8 gives a shift of -12, which leaves the origin at 18 and the
      // top at 10.
      if(obj.isEditableTypeObject())
          obj.translatObject(0,topY-y0+obj.getObjectDimension().getY());
        else
      if(obj instanceof MultiLineText)
      {
        // Multi-line text gets an extra half line height, where a line is the height divided by
        // the number of \n-separated lines. Example: height 30 with 3 lines gives 10 per line, so
        // the shift is topY-y0+5.
        int linesLen=((String)obj.getText()).split("\n").length;//numero presunto di righe modeste cmq,
        obj.translatObject(0,topY-y0+((int)(obj.getObjectDimension().getY()/linesLen))/2);//distanza tra bordo alto e riga centrale
      }
      else
        obj.translatObject(0,topY-y0);                          
      }      
      return true;
    }
    return false;
  }
  
  /**
   * Moves every selected object so its origin X equals the smallest origin X in the selection;
   * widths are ignored. Returns false when nothing is selected.
   */
  final boolean alignLeft()
  { 
    int len=0;    
    double x0,leftX;
   
    if((len=selectedObjects.size())>0)
    {
      leftX=Double.MAX_VALUE;
      for(int i=0;i<len;i++)
      {
        GraphicObjects obj;
        if((obj=(GraphicObjects)selectedObjects.get(i)).getOrigin().getX()<leftX)
          leftX=((GraphicObjects)obj).getOrigin().getX();
      }
      for(int i=0;i<len;i++)
      {
        GraphicObjects obj;
        obj=(GraphicObjects)selectedObjects.get(i); 
        undoManager.recordChange(obj,6);
        x0=obj.getOrigin().getX();
        obj.translatObject(leftX-x0,0);
      }      
      return true;
    }
    return false;
  }
  
  /**
   * Lines up the bottom edges of the selected objects on the largest bottom found, using the same
   * per-type rule in both passes so that the reference and the shift agree.
   */
  final boolean alignBottom()
  {
    int len=0;  
    double y0,bottomY;      
    if((len=selectedObjects.size())>0)
    {
      // bottomY starts at 0, so it ends as the largest bottom value as long as any bottom is at
      // least 0.
      bottomY=0;
      for(int i=0;i<len;i++)
      {
        GraphicObjects obj;
        // For a Line the Y of getObjectDimension() is an absolute end point, so it is used
        // directly as the bottom.
        if((obj=(GraphicObjects)selectedObjects.get(i)) instanceof Line)
          y0=obj.getObjectDimension().getY();
        else
        if(obj.isEditableTypeObject())
          y0=obj.getOrigin().getY();//centro del testo
        else
        if(obj instanceof MultiLineText)
        {
          int linesLen=((String)obj.getText()).split("\n").length; //numero presunto di righe modeste cmq,  
          int lineSpacing=(int)(obj.getObjectDimension().getY()/linesLen);
          // For multi-line text the bottom is half a line above the full box bottom. Example:
          // origin 20, height 30, 3 lines gives 20+30-5 = 45.
          y0=obj.getOrigin().getY()+obj.getObjectDimension().getY()-lineSpacing/2;
        }          
        else
          y0=obj.getOrigin().getY()+obj.getObjectDimension().getY();          
        if(y0>bottomY)
          bottomY=y0;
      }
      for(int i=0;i<len;i++)
      {
        GraphicObjects obj;
        obj=(GraphicObjects)selectedObjects.get(i);   
        undoManager.recordChange(obj,10);
        if(obj instanceof Line)
          y0=obj.getObjectDimension().getY();
        else
        if(obj.isEditableTypeObject())
          y0=obj.getOrigin().getY();
        else
        if(obj instanceof MultiLineText)
        {
          int linesLen=((String)obj.getText()).split("\n").length;//numero presunto di righe modeste cmq,  
          int lineSpacing=(int)(obj.getObjectDimension().getY()/linesLen);
          y0=obj.getOrigin().getY()+obj.getObjectDimension().getY()-lineSpacing/2;
        }                  
        else
          y0=obj.getOrigin().getY()+obj.getObjectDimension().getY();          
        // Example: bottomY 60 and an object whose bottom is 45 moves down by 15.
        obj.translatObject(0,bottomY-y0);
      }      
      return true;
    }
    return false;
  }
  
  /**
   * Lines up the right edges on the largest right edge. For a Line the X of getObjectDimension()
   * is already an absolute end point; for other objects it is origin X plus width.
   */
  final boolean alignRight()
  {
    int len=0;  
    double x0,rightX;      
    if((len=selectedObjects.size())>0)
    {
      // rightX starts at 0 and ends as the largest right edge in the selection.
      rightX=0;      
      for(int i=0;i<len;i++)
      {
        GraphicObjects obj;
        if((obj=(GraphicObjects)selectedObjects.get(i)) instanceof Line)
          x0=obj.getObjectDimension().getX();        
        else
          x0=obj.getOrigin().getX()+obj.getObjectDimension().getX();
        if(x0>rightX)
          rightX=x0;
      }
      for(int i=0;i<len;i++)
      {
        GraphicObjects obj;
        obj=(GraphicObjects)selectedObjects.get(i);        
        undoManager.recordChange(obj,7);
        if(obj instanceof Line)
          x0=obj.getObjectDimension().getX();//gli oggetti linea hanno gia dim assoluta
        else
          x0=obj.getOrigin().getX()+obj.getObjectDimension().getX();
        obj.translatObject(rightX-x0,0);
      }      
      return true;
    }
    return false;
  }
  
  /**
   * Vertically centres every selected object on the centre of the tallest one. The first pass
   * finds that centre, and the second pass moves each object's centre, computed by the same
   * per-type rule, onto it.
   */
  final boolean alignMiddleVertical()
  {
    int len=0;    
    double y0,h,middleY,maxH;      
    if((len=selectedObjects.size())>0)
    {
      middleY=0;
      maxH=0;
      for(int i=0;i<len;i++)
      {
        GraphicObjects obj;
        if((obj=(GraphicObjects)selectedObjects.get(i)) instanceof Line)
        {
          // For a Line both points are absolute, so the centre is the mean of the start and end Y,
          // and the height is their difference.
          y0=(obj.getOrigin().getY()+obj.getObjectDimension().getY())/2.0;
          h=obj.getObjectDimension().getY()-obj.getOrigin().getY();
        }
        else
        if(obj.isEditableTypeObject())//testi MONORIGA
        {
          // For single-line editable text the origin is the bottom, so the centre is half the
          // height above it.
          y0=obj.getOrigin().getY()-obj.getObjectDimension().getY()/2.0;
          h=obj.getObjectDimension().getY();
        }
        else
        if(obj instanceof MultiLineText)//testi MULTIRIGA
        {
          int linesLen=((String)obj.getText()).split("\n").length;//numero presunto di righe modeste cmq,  
          int lineSpacing=(int)(obj.getObjectDimension().getY()/linesLen);        
          // Multi-line centre: the box height less one line height, halved, below the origin.
          // Example: origin 10, height 30, 3 lines gives 10+(30-10)/2 = 20.
          y0=obj.getOrigin().getY()+(obj.getObjectDimension().getY()-lineSpacing)/2.0;
          h=obj.getObjectDimension().getY();
        }         
        else//altri oggetti (cchio...)
        {
          y0=obj.getOrigin().getY()+obj.getObjectDimension().getY()/2.0;
          h=obj.getObjectDimension().getY();
        }
        // Only a strictly greater height replaces the reference, so when heights tie the first
        // such object in selection order sets middleY.
        if(h>maxH)
        {
          maxH=h;
          middleY=y0;
        }
      }
      
      for(int i=0;i<len;i++)
      {
        GraphicObjects obj;
        obj=(GraphicObjects)selectedObjects.get(i);  
        undoManager.recordChange(obj,11);
        if(obj instanceof Line)
        {
          y0=(obj.getOrigin().getY()+obj.getObjectDimension().getY())/2.0;          
        }
        else
        if(obj.isEditableTypeObject())
        {
          y0=obj.getOrigin().getY()-obj.getObjectDimension().getY()/2.0;
        }
        else
        if(obj instanceof MultiLineText)
        {
          int linesLen=((String)obj.getText()).split("\n").length;//numero presunto di righe modeste cmq,  
          int lineSpacing=(int)(obj.getObjectDimension().getY()/linesLen);        
          y0=obj.getOrigin().getY()+(obj.getObjectDimension().getY()-lineSpacing)/2.0;
        }         
        else          
          y0=obj.getOrigin().getY()+obj.getObjectDimension().getY()/2.0;
        // Example: middleY 40 and an object centred at 25 moves down by 15.
        obj.translatObject(0,middleY-y0);
      }      
      return true;
    }
    return false;
  } 
  
  /**
   * Horizontally centres every selected object on the centre of the widest one; a Line uses the
   * mean of its start and end X, and its width is their difference.
   */
  final boolean alignMiddleHorizontal()
  {
    int len=0;     
    double x0,w,middleX,maxW;      
    if((len=selectedObjects.size())>0)
    {
      middleX=0;
      maxW=0;
      for(int i=0;i<len;i++)
      {
        GraphicObjects obj;
        if((obj=(GraphicObjects)selectedObjects.get(i)) instanceof Line)
        {
          x0=(obj.getOrigin().getX()+obj.getObjectDimension().getX())/2.0;
          w=obj.getObjectDimension().getX()-obj.getOrigin().getX();
        }
        else
        {
          x0=obj.getOrigin().getX()+obj.getObjectDimension().getX()/2.0;
          w=obj.getObjectDimension().getX();
        }
        // A strict comparison keeps the first object among equal widths as the reference.
        if(w>maxW)
        {
          maxW=w;
          middleX=x0;
        }
      }
      for(int i=0;i<len;i++)
      {
        GraphicObjects obj;
        obj=(GraphicObjects)selectedObjects.get(i); 
        undoManager.recordChange(obj,8);
        if(obj instanceof Line)
          x0=(obj.getOrigin().getX()+obj.getObjectDimension().getX())/2.0;
        else
          x0=obj.getOrigin().getX()+obj.getObjectDimension().getX()/2.0;
        obj.translatObject(middleX-x0,0);
      }      
      return true;
    }
    return false;
  }   
  
  /**
   * Removes every selected object from the label. Each one is taken from the head of the selection
   * and reported to the undo manager before it leaves allObjects. Returns false when nothing was
   * selected.
   */
  final boolean deleteSelected()
  {
    int n=0;
    if((n=selectedObjects.size())>0)
    {
      for(int i=0;i<n;i++)
      {
        GraphicObjects obj;
        obj=(GraphicObjects)selectedObjects.remove(0); 
        undoManager.recordChange(obj,1);
        allObjects.remove(obj);
      }
      return true;
    }
    return false;
  }
  
  /**
   * Takes the drawing and edit toolbars out of the main window's content pane and refreshes its
   * UI.
   */
  final void removeToolBars()
  {
    mainWindow.getContentPane().remove(drawingToolBar);
    mainWindow.getContentPane().remove(editToolBar);
    mainWindow.contentPane.updateUI();    
  }
  
  /**
   * Clears the selection and repaints, but only when something was selected, so an empty selection
   * causes no repaint.
   */
  final void unselectAll()
  {  
    if(selectedObjects.size()>0)
    {
      while(selectedObjects.size()>0)
      {
        GraphicObjects obj=(GraphicObjects)selectedObjects.remove(0);
        obj.setSelected(false);
      }
      repaint();
    }
  }
  
  final void handleKeyPressed(KeyEvent e)
  {    
      // Key handling for the canvas; unless a case returns early, the method ends with one
      // repaint.
      switch(e.getKeyCode())
      {
        case KeyEvent.VK_ESCAPE:
        // ESC always clears the selection, while D does so only with Ctrl held.
        case KeyEvent.VK_D:  //ESC sempre, D solo con CTRL
          if(e.getKeyCode()==KeyEvent.VK_ESCAPE||e.isControlDown())
            clearSelection();
          break;
        // Both the keypad and main-keyboard plus and minus keys zoom, and only with Ctrl held; the
        // new zoom is picked up by the repaint at the end.
        case KeyEvent.VK_ADD:
        case KeyEvent.VK_PLUS:
          if(e.isControlDown())
            labelRenderer.zoomIn();
          break;
        case KeyEvent.VK_SUBTRACT:
        case KeyEvent.VK_MINUS:
          if(e.isControlDown())
            labelRenderer.zoomOut();
          break;
        case KeyEvent.VK_DELETE:
            // On a successful delete the method repaints and returns, which skips the final
            // repaint.
            if(deleteSelected())
            {
              repaint();
              return;
            }
            else
              System.out.println("non cancellati");
            break;
        // Arrow keys move each selected object by the configured arrow step; these moves are not
        // reported to the undo manager.
        case KeyEvent.VK_LEFT:
            for(Iterator itr=selectedObjects.iterator();itr.hasNext();)
            { 
              GraphicObjects obj;
              obj=(GraphicObjects)itr.next();         
              obj.translatObject(-mainWindow.config.getArrowStep(),0);
            }
            break;
        case KeyEvent.VK_RIGHT: 
            for(Iterator itr=selectedObjects.iterator();itr.hasNext();)
            { 
              GraphicObjects obj;
              obj=(GraphicObjects)itr.next();         
              obj.translatObject(mainWindow.config.getArrowStep(),0);
            }
            break;
        case KeyEvent.VK_UP:
            for(Iterator itr=selectedObjects.iterator();itr.hasNext();)
            { 
              GraphicObjects obj;
              obj=(GraphicObjects)itr.next();         
              obj.translatObject(0,-mainWindow.config.getArrowStep());
            }
            break;
        case KeyEvent.VK_DOWN:
            for(Iterator itr=selectedObjects.iterator();itr.hasNext();)
            { 
              GraphicObjects obj;
              obj=(GraphicObjects)itr.next();         
              obj.translatObject(0,mainWindow.config.getArrowStep());
            }
            break;
        case KeyEvent.VK_A:
          if(e.isControlDown())
          {         
            // Ctrl+A clears the flag on the current selection and starts a fresh list, then adds
            // and flags every object on the label.
            for(Iterator itr=selectedObjects.iterator();itr.hasNext();)
            {
              GraphicObjects obj=(GraphicObjects)itr.next();
              obj.setSelected(false);
              selectedObjects=new ArrayList();
            }
            for(Iterator itr=allObjects.iterator();itr.hasNext();)
            {
              GraphicObjects obj=(GraphicObjects)itr.next();
              selectedObjects.add(obj);
              obj.setSelected(true);
            }
          }
          break;
        case KeyEvent.VK_C:          
        case KeyEvent.VK_COPY: //copia  
          if(e.getKeyCode()==KeyEvent.VK_COPY||e.isControlDown())
          {
            // A new copy resets the paste offsets, so the first paste of it lands 5,5 away from
            // the originals.
            pasteOffsetX=0;//riazzero offsets di copia e incolla
            pasteOffsetY=0;
            
            clipboardObjects=new ArrayList();
            for(Iterator itr=selectedObjects.iterator();itr.hasNext();)
            {
              GraphicObjects obj=(GraphicObjects)itr.next();              
              // Clones are stored, so later edits to the originals do not change what gets pasted.
              clipboardObjects.add((GraphicObjects)obj.clone());
            }           
            copyToClipboard(clipboardObjects);
            editToolBar.getComponent(1).setEnabled(false);
            editToolBar.getComponent(2).setEnabled(true);
          }
          break;
        case KeyEvent.VK_X:
        case KeyEvent.VK_CUT: //taglia
          if(e.getKeyCode()==KeyEvent.VK_CUT||e.isControlDown())
          {
            // Cut moves objects rather than cloning them: each one leaves both the selection and
            // the label, is reported to the undo manager, and is kept in clipboardObjects.
            clipboardObjects=new ArrayList();
            for(Iterator itr=selectedObjects.iterator();itr.hasNext();)
            {
              lastCutObject=(GraphicObjects)itr.next();
              itr.remove();
              clipboardObjects.add(lastCutObject);
              allObjects.remove(lastCutObject);
              undoManager.recordChange(lastCutObject,2);
            } 
            copyToClipboard(clipboardObjects);
            editToolBar.getComponent(1).setEnabled(false);
            editToolBar.getComponent(2).setEnabled(true);
          }
          break; 
        case KeyEvent.VK_V:
        case KeyEvent.VK_PASTE: //incolla  
          if(e.getKeyCode()==KeyEvent.VK_PASTE||e.isControlDown())
          {
            // Paste prefers the system clipboard: any text there replaces clipboardObjects,
            // otherwise the list from the last copy or cut is pasted again.
            Clipboard clipboard=Toolkit.getDefaultToolkit().getSystemClipboard();
            Transferable content=clipboard.getContents(LabelEditorFrame.this);
            boolean hasTransferableText=content!=null&&content.isDataFlavorSupported(DataFlavor.stringFlavor);
            if(hasTransferableText)
              clipboardObjects=pasteFromClipboard(content);
            if(clipboardObjects.size()>0)
            {
              pasteObjects();            
            }
            else
              System.out.println("la clipboard e' vuota");
          }
          break;
        case KeyEvent.VK_F2:
          // F2 opens the object's own edit dialog only when exactly one object is selected.
          if(selectedObjects.size()==1)
          {
            GraphicObjects selObj=(GraphicObjects)selectedObjects.get(0);//se ammette modifiche richiama il dialog associato
            selObj.modifica(this);               
          }
          break;               
      } 
      repaint();
  }
 
  /**
   * Writes the list with XMLEncoder into an in-memory buffer and places that XML on the system
   * clipboard as plain text, with this frame as owner.
   */
  final void copyToClipboard(ArrayList clipboardObjects)
  {
    ByteArrayOutputStream objectStream=new ByteArrayOutputStream();
    PrintStream printStream=new PrintStream(objectStream);
    XMLEncoder encoder=new XMLEncoder(printStream);
    encoder.writeObject(clipboardObjects);
    // The encoder has to be closed before the buffer is read, because close is what finishes the
    // XML document.
    encoder.close();
    printStream.flush();
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(objectStream.toString()),this); 
  }
  
  /**
   * Turns clipboard text back into objects. Text that contains the package prefix "garrelia." is
   * decoded as XML after passing through LabelFileManager.checkedJobXml; any other text becomes
   * one new text object. Errors are printed and give an empty list.
   */
  static ArrayList pasteFromClipboard(Transferable transferableText)
  {
    ArrayList objectList=new ArrayList();
    try
    {
       String clipboardText=(String)transferableText.getTransferData(DataFlavor.stringFlavor);
       if(clipboardText.contains("garrelia."))
       {        
         XMLDecoder decoder=new XMLDecoder(LabelFileManager.checkedJobXml(new ByteArrayInputStream(clipboardText.getBytes())));
         // The decoded top-level object is cast to ArrayList, matching what copyToClipboard()
         // writes.
         objectList=(ArrayList)decoder.readObject(); //<--- oggetti serializzati
         decoder.close();
       }          
       else//normale testo
       {
          GraphicObjects newObj;
         LabelPoint origin=new LabelPoint(10,10);
         // Text with a line break becomes a MultiLineText, otherwise a single-line Text, both at
         // (10,10) in Arial 10.
         if(clipboardText.contains("\n"))
           newObj=new MultiLineText (origin,clipboardText,new Font("Arial",Font.PLAIN,10));    
         else  
           newObj=new Text(origin,clipboardText,new Font("Arial",Font.PLAIN,10));          
         objectList=new ArrayList(1);
         objectList.add(newObj);      
       }
    }
    catch(UnsupportedFlavorException ex)
    {
       ex.printStackTrace();
    }
    catch(IOException ex)
    {
        ex.printStackTrace();
    }
    return objectList;
  }
  
  /**
   * Adds a fresh copy of every object in clipboardObjects, selected and offset, and replaces the
   * current selection with the pasted objects.
   */
  final void pasteObjects()
  {    
    clearSelection();       
    GraphicObjects originalObj,copiedObj;
    // The offset grows by 5 on each paste without a copy in between, e.g. 5, 10, 15 on the first,
    // second and third paste.
    pasteOffsetX+=5;
    pasteOffsetY+=5; 
    for(Iterator itr=clipboardObjects.iterator();itr.hasNext();)
    {
      originalObj=(GraphicObjects)itr.next();
      // In the restricted edition with that editor name, barcode and counter objects are skipped
      // with an error message and the rest are still pasted.
      if(mainWindow.appInfo.getEdition().equals("LIGHT")&&mainWindow.appInfo.getEditorName().equals("NstLabelEditor")&&
           (originalObj instanceof Barcode||originalObj instanceof Counter))//IN versione light non e possibile creare copie cardoni
      {
        JOptionPane.showMessageDialog(LabelEditorFrame.this,Utils.getText("editionErrorNoCopy"),Utils.getText("editionError"),JOptionPane.ERROR_MESSAGE);
        continue;//se trova un cardone lo salta non lo incolla in conflitto con edizione light
      }
      copiedObj=(GraphicObjects)originalObj.clone();
      // Each copy gets a new id from UniqueIdGenerator so it does not share the original's id.
      copiedObj.setUniqueId(UniqueIdGenerator.nextId());
      copiedObj.translatObject(pasteOffsetX,pasteOffsetY); 
      // When the copy's origin passes the label width, both the copy and the stored original are
      // put at X 5 and the X offset restarts. Example: width 100, original at 90, offset 15 gives
      // 105, so the copy goes to X 5.
      if(copiedObj.getOrigin().getX()>labelSize.getWidth()) //se sforo a destra ristarto dal bordo sx
      {
        copiedObj.getOrigin().setX(5);
        originalObj.getOrigin().setX(5);
        pasteOffsetX=0;
      }      
      // The same wrap-around applies downward against the label height, restarting at Y 5.
      if(copiedObj.getOrigin().getY()>labelSize.getHeight()) //se sforo in basso ristarto dal bordo top
      {
        copiedObj.getOrigin().setY(5);
        originalObj.getOrigin().setY(5);
        pasteOffsetY=0;
      }
      copiedObj.setSelected(true);
      allObjects.add(copiedObj);
      selectedObjects.add(copiedObj);
      // The paste is reported to the undo manager after the copy joins allObjects.
      undoManager.recordChange(copiedObj,3);
    }
  }  
  
  //aggiunge all'etichetta immagini e file di testo trascinati sull'editor
  static void addDroppedFiles(LabelEditorFrame frame,List files)
  {
    // The shared origin moves by 5,5 before each file is handled, so the first file lands at (5,5)
    // and later ones step diagonally; files that get rejected still advance it.
    Iterator itr=files.iterator();
    GraphicObjects newObj=null;
    LabelPoint origin=new LabelPoint(0,0);
    // Clears the current selection so that only the dropped objects end up selected.
    if(frame.selectedObjects!=null)
    {
      while(frame.selectedObjects.size()>0)
      {
        GraphicObjects obj=(GraphicObjects)frame.selectedObjects.remove(0);
        obj.setSelected(false);
      }
    }
    else
      frame.selectedObjects=new ArrayList();
    while(itr.hasNext())
    {
      origin.translate(5,5);
      File file=(File)itr.next();
      System.out.println(file.getName());
      String fileName=file.getName().toUpperCase();
      // The extension check is on the upper-cased name, so .jpg and .JPG are both accepted; JPG,
      // BMP, GIF and PNG become pictures and TXT becomes multi-line text.
      if(!fileName.endsWith(".JPG")&&!fileName.endsWith(".BMP")&&!fileName.endsWith(".GIF")&&!fileName.endsWith(".PNG"))
      {
        if(fileName.endsWith(".TXT"))
        {
          String text="";
          BufferedReader reader=null;
          try
          {
            reader=new BufferedReader(new FileReader(file));
            String line;
            // Each line is appended with a trailing \n. If reading fails after an error message,
            // the object is still created from whatever text was read so far.
            while((line=reader.readLine())!=null)
              text=text+line+"\n";
          }
          catch(IOException ex)
          {
            JOptionPane.showMessageDialog(frame,Utils.getText("fileDrop")+file.getName(),Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
          }
          finally
          {
            Utils.closeQuietly(reader);
          }
          Font font=new Font("Arial",Font.PLAIN,10);
          newObj=new MultiLineText(origin,text,font,0.8);
        }
        else
        {
          JOptionPane.showMessageDialog(frame,Utils.getText("imageFileError"),Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
          // Any other file type shows an error and is skipped.
          continue;//file non supportato: non viene aggiunto
        }
      }
      else
        newObj=new Picture(file,origin,origin,frame.labelRenderer.getLabelDimension());
      newObj.setSelected(true);
      frame.selectedObjects.add(newObj);
      // The info panel, when showing, follows the last dropped object.
      if(frame.objectInfo!=null&&frame.objectInfo.isVisible())
        frame.objectInfo.setObject(newObj);
      frame.allObjects.add(newObj);
    }
  }
  
  final void showPopupMenu(MouseEvent e,LabelEditorFrame owner)
  {
    // Instance shortcut that passes this frame to the static version.
    showPopupMenu(this,e,owner);
  }
  
  //mostra il menu contestuale in base agli oggetti selezionati
  static void showPopupMenu(LabelEditorFrame frame,MouseEvent e,LabelEditorFrame owner)
  {
    // The menu depends on the selection size: one object gets its own menu, several get the
    // generic edit menu, and none gets the canvas menu.
    if(frame.selectedObjects.size()==1)
    {
      GraphicObjects obj=(GraphicObjects)frame.selectedObjects.get(0);
      // In the restricted edition with that editor name, a selected barcode or counter shows an
      // error and gets the generic menu instead of its own.
      if(frame.mainWindow.appInfo.getEdition().equals("LIGHT")&&frame.mainWindow.appInfo.getEditorName().equals("NstLabelEditor"))
      {
        if(!(obj instanceof Barcode)&&!(obj instanceof Counter))
          frame.popupMenu=obj.getPopUpMenu(frame.createPopupItems(e.getX(),e.getY(),obj),owner);
        else
        {
          JOptionPane.showMessageDialog(frame,"Impossibile editare nella versioen light","Version Error",JOptionPane.ERROR_MESSAGE);
          JMenuItem[] items=frame.createMenuItems(e.getX(),e.getY());
          frame.popupMenu=new JPopupMenu();
          for(int i=0;i<items.length;i++)
          {
            // A separator is placed before item 4, splitting the first four items from the rest.
            if(i==4)
              frame.popupMenu.addSeparator();
            frame.popupMenu.add(items[i]);
          }
        }
      }
      else
        frame.popupMenu=obj.getPopUpMenu(frame.createPopupItems(e.getX(),e.getY(),obj),owner);
      frame.popupMenu.show(e.getComponent(),e.getX(),e.getY());
      return;
    }
    if(frame.selectedObjects.size()>1)
    {
      JMenuItem[] items=frame.createMenuItems(e.getX(),e.getY());
      frame.popupMenu=new JPopupMenu();
      for(int i=0;i<items.length;i++)
      {
        if(i==4)
          frame.popupMenu.addSeparator();
        frame.popupMenu.add(items[i]);
      }
      frame.popupMenu.show(e.getComponent(),e.getX(),e.getY());
      return;
    }
    //nessun oggetto selezionato
    String[] emptyMenuIconNames={"vuoto16.png","zoomin.png","zoomout.png","grid.png","ridimensiona.png"};
    frame.popupMenu=new JPopupMenu();
    SelectionActionListener menuListener=new SelectionActionListener(frame,frame.emptyContextMenuLabels);
    for(int i=0;i<emptyMenuIconNames.length;i++)
      frame.menuIcons[i]=Utils.createImageIcon("images/"+emptyMenuIconNames[i]);
    for(int i=0;i<frame.emptyContextMenuLabels.length;i++)
    {
      // Separators go before items 1 and 4 of the empty-selection menu.
      if(i==1||i==4)
        frame.popupMenu.addSeparator();
      JMenuItem item=new JMenuItem(frame.emptyContextMenuLabels[i],frame.menuIcons[i]);
      item.addActionListener(menuListener);
      frame.popupMenu.add(item);
    }
    // If a copy or cut has filled clipboardObjects, item 2 of the standard set (the paste entry,
    // going by its icon) is added after a separator.
    if(!frame.clipboardObjects.isEmpty())
    {
      frame.popupMenu.addSeparator();
      JMenuItem[] items=frame.createMenuItems(e.getX(),e.getY());
      frame.popupMenu.add(items[2]);
    }
    frame.popupMenu.show(e.getComponent(),e.getX(),e.getY());
  }
}

/*
 * Internal window that edits one sample layout: fabric width and spread length, the cutting plane
 * model with its blade and plane sizes, the two tape widths, and two tables of cut sizes with
 * repeat counts, the andata sizes laid along the spread length and the ritorno sizes across the
 * fabric width. Four cards hold these inputs, and the select methods switch between them and set
 * the help topic. The update methods copy field text into the DimensioniCampionario held in
 * sampling, and most of them end in repaint. Its override redraws a scale picture, anchored at the
 * bottom of the table, into an off-screen image shown on the right. computeTotalPieces turns the
 * spread length into a piece count and updateLengthFromSamples turns a piece count back into a
 * length, each held back by its own static flag, while saveDimensions builds a fresh model from
 * the text, validates it and hands it to the work item.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import garrelia.calc.LengthCalculator;

public final class SamplingDisplayFrame extends JInternalFrame {
    /**
     * Drawing palette: green for the fabric, brown for the table, blue for the mattress outline,
     * red then dark red for ritorno cut stripes, yellow then mustard for andata stripes, and light
     * blue to mark the selected tab label; the same colours tint the card borders.
     */
    static final Color redColor = new Color(247, 74, 48);
    private static Color darkRedColor = new Color(164, 45, 27);
    static final Color yellowColor = Color.YELLOW;
    private static Color mustardColor = new Color(202, 197, 18);
    static final Color greenColor = new Color(164, 206, 116);
    static final Color blueColor = Color.BLUE;
    private static Color lightBlueColor = new Color(210, 220, 255);
    private static Color brownColor = new Color(162, 91, 34);
    private JLabel fabricLabel = new JLabel();
    private JLabel planeLabel = new JLabel();
    private JLabel longCutLabel = new JLabel();
    private JLabel transCutLabel = new JLabel(); 
    private JScrollPane displayScroll = new JScrollPane();
    private JPanel tabPanel = new JPanel();
    private BorderLayout borderLayout = new BorderLayout();
    private JPanel cardPanel = new JPanel();
    private JLabel heightLabel = new JLabel();
    private JLabel unitLabelE = new JLabel();
    private JLabel unitLabelMt = new JLabel();
    private JLabel hintLabel = new JLabel();
    /**
     * Package-visible because the static updateLengthFromSamples reads the requested count from
     * it; computeTotalPieces writes its result here.
     */
    JTextField sampleCountField = new JTextField();
    private JPanel fabricPanel = new JPanel();
    private JPanel planePanel = new JPanel();
    private JPanel longCutPanel = new JPanel();
    private JPanel transCutPanel = new JPanel();
    private JPanel displayPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JScrollPane longCutScroll = new JScrollPane();
    private JScrollPane transCutScroll = new JScrollPane();
    private JLabel lengthLabel = new JLabel();
    /**
     * Shows the spread length in metres; the model keeps that value times 1000, so 12500 is shown
     * as "12.5".
     */
    JTextField lengthField = new JTextField();
    private JLabel modelLabel = new JLabel();
    /**
     * The selected index is used directly as the TagliaCampioni model number, both when the frame
     * opens and in onModelChanged and saveDimensions.
     */
    private JComboBox modelCombo = new JComboBox(TagliaCampioni.modelNames);
    private JLabel longLabel = new JLabel();
    private JTextField planeLengthField = new JTextField();
    private JLabel planeLengthUnitLabel = new JLabel();
    private JLabel planeWidthLabel = new JLabel();
    private JTextField cutPlaneField = new JTextField();
    private JLabel cutPlaneUnitLabel = new JLabel();
    private JLabel tapeTransLabel = new JLabel();
    private JLabel tapeTransUnitLabel = new JLabel();
    /**
     * One entry per cut index from 0 to getNumeroTagli()-1; index 0 is the trim row, which gets a
     * size field but no visible repeat field.
     */
    private JLabel andataLengthLabels[];
    private JLabel andataRipLabels[];
    private JLabel ritornoCutLabels[];
    private JLabel ritornoRipLabels[];
    /**
     * Sized once in the constructor from the cut count of the sampling present then; every update
     * method walks these arrays and writes the same indices into the model.
     */
    private JTextField andataLengthFields[];
    private JTextField andataRipFields[];
    private JTextField ritornoLengthFields[];
    private JTextField ritornoRipFields[];
    /**
     * Row geometry shared by the andata and ritorno cards, so both tables line up row for row;
     * replacement repeat fields built in the rips methods reuse these rectangles.
     */
    private Rectangle cutLabelBounds[];
    private Rectangle ripLabelBounds[];
    private Rectangle lengthFieldBounds[];
    private Rectangle ripFieldBounds[];
    /**
     * One listener instance per column is registered on the document of every field in that
     * column, so a single object serves all rows.
     */
    private  AndataLengthsDocumentListener andataLengthListener =
    		new AndataLengthsDocumentListener(this);
    private  AndataRipsDocumentListener andataRipListener =
    		new AndataRipsDocumentListener(this);
    private  RitornoLengthsDocumentListener ritornoLengthListener  =
    	new RitornoLengthsDocumentListener(this);
    private  RitornoRipsDocumentListener ritornoRipListener  =
    		new RitornoRipsDocumentListener(this);
    private JFormattedTextField tapeTransField = new JFormattedTextField();
    private JFormattedTextField tapeLongField = new JFormattedTextField();
    private JLabel tapeLongLabel = new JLabel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    /**
     * Model edited in place by the update methods and drawn by drawDisplay; package-visible for
     * updateLengthFromSamples.
     */
    DimensioniCampionario sampling;
    private JFormattedTextField fabricWidthField = new JFormattedTextField(); // larghezza del Tessuto
    /**
     * Label that shows the buffered image; drawing through displayGraphics changes that image, and
     * repaint then repaints this label so the change appears.
     */
    private JLabel displayImageLabel;
    private Graphics2D displayGraphics;
    /**
     * Mattress size in display pixels, one pixel per 10 model units, kept in step by
     * updateMattressLength and updateMattressWidth.
     */
    private int mattressTransPx;
    private int mattressLongPx;
    /**
     * Table length in display pixels; the display image is 10 pixels taller, with a 5-pixel margin
     * above and below the table.
     */
    private int tableLengthPx;
    /**
     * Piece count written by computeTotalPieces and by readSampleCount.
     */
    private int totalPieces;
    private JLabel nameLabel = new JLabel();
    private JTextField nameField = new JTextField();
    private JLabel maxLenLabel = new JLabel();
    private Border lineBorderLong;
    private TitledBorder titledLongBorder ;
    private Border lineBorderPlane;
    private TitledBorder titledPlaneBorder;
    private Border lineBorderFabric;
    private TitledBorder titledFabricBorder;
    private Border lineBorderTran;
    private TitledBorder titledTranBorder;
    private BorderLayout displayLayout = new BorderLayout();
    private Lavoro workItem;
    private JLabel tapeLongUnitLabel = new JLabel();
    private JButton helpButton = new JButton();
    private MainFrame mainFrame;
	Config config;
	/**
	 * Key passed to the main frame's help; each select method sets the topic that matches the card
	 * it shows.
	 */
	private String helpTopic = "Display";
	private JButton refreshLengthButton;
	private JButton refreshTapeButton;
	/**
	 * Static, so a single value is shared by every open frame; while true, computeTotalPieces
	 * computes but does not write its result into sampleCountField.
	 */
	static boolean suppressUpdate = false;
	/**
	 * Static like suppressUpdate; while true, updateLengthFromSamples still stores the sample
	 * count and runs the calculator but leaves the spread length and lengthField untouched.
	 */
	static boolean suppressLengthUpdate = false;
	
	/**
	 * Changes only the stored value; the image was sized from the earlier value in initComponents.
	 */
	public final void setTableLength( int s ) {
		tableLengthPx = s;
	}

	public final void setDisplayGraphics( Graphics2D v ) {
		displayGraphics = v;
	}

	/**
	 * The field arrays keep the length taken from the sampling given to the constructor, so the
	 * update methods index the new model with those positions.
	 */
	public final void setSampling( DimensioniCampionario v ) {
		sampling = v;
	}

	public final void setDisplayImageLabel( JLabel v ) {
		displayImageLabel = v;
	}

	/**
	 * Runs no initComponents, so there are no cut fields, no image and no sampling until the
	 * setters are used.
	 */
	public SamplingDisplayFrame() {
		super();
	}

	/**
	 * Order matters: the model must exist before initComponents, because every field is sized and
	 * filled from it.
	 */
	public SamplingDisplayFrame(Frame parent, Lavoro work, Config conf) {
	    super( Utils.getText("dimDispTitle" ), false, true, true, true );
	    mainFrame = (MainFrame)parent;
	    config = conf;
	    workItem = work;
	    // With no stored layout, a new model is made and seeded with the configuration's model,
	    // blade and plane values.
	    if( workItem.getCampionario() == null ) {
	    	sampling = new DimensioniCampionario(config);
		      sampling.getTagliaCampioni().setModello( config.getTagliaCampioni().getModello() );
		      sampling.getTagliaCampioni().setLama( config.getTagliaCampioni().getLama() );
		      sampling.getTagliaCampioni().setPiano( config.getTagliaCampioni().getPiano() );
	      } else
		    sampling = workItem.getCampionario();		 
	    // All per-cut arrays share this length; a later change to getNumeroTagli does not resize
	    // them.
	    cutLabelBounds = new Rectangle[sampling.getNumeroTagli()];
	    ripLabelBounds = new Rectangle[sampling.getNumeroTagli()];
	    lengthFieldBounds = new Rectangle[sampling.getNumeroTagli()];
	    ripFieldBounds = new Rectangle[sampling.getNumeroTagli()];
	    andataLengthFields = new JTextField[sampling.getNumeroTagli()];
	    andataRipFields =  new JTextField[sampling.getNumeroTagli()];
	    ritornoLengthFields =  new JTextField[sampling.getNumeroTagli()];
	    ritornoRipFields =  new JTextField[sampling.getNumeroTagli()];
	    // Model sizes become pixels by integer division by 10, so a mattress of 1205 gives 120
	    // pixels.
	    mattressTransPx = sampling.getMisuraTrasversaleMaterasso() / 10;
	    mattressLongPx = sampling.getMisuraLongitudinaleMaterasso() / 10;
	    sampling.getLunghezzaStesa();
	    try {
	        initComponents();
	        setFrameIcon(Utils.createImageIcon("images/camp.png"));
	        // Inside the try, so the frame is shown only when initComponents completes; a failure
	        // is printed and leaves the frame hidden.
	        this.show();
	    } catch (Exception exception) {
	        exception.printStackTrace();
	    }
	}

	/**
	 * Derives how many pieces the spread yields: the spread length is divided by the length of one
	 * full andata sequence, each sequence multiplied by the andata repeats whose size matches the
	 * andata most-repeated value and by the ritorno repeats whose size matches the ritorno one,
	 * then a partial sequence left at the end adds more rows. Example: andata row 0 size 10, inner
	 * trim 5, row 1 size 100 repeated 3; ritorno row 1 size 80 repeated 2; spread 1100 gives 3
	 * sequences of 315, 3*3*2 = 18, and the 155 left over adds 155/100*2 = 2, for 20.
	 */
	final void computeTotalPieces() {
		int longThreadAndata = 0;
 		int transThreadRitorno = sampling.getDimTaglioPiuRipetuto("ritorno");
 		int longThreadRitorno = sampling.getDimTaglioPiuRipetuto("andata");
 		// If either value from getDimTaglioPiuRipetuto is zero or less, the method returns before
 		// any division, leaving totalPieces and the field unchanged.
 		if (transThreadRitorno <= 0) return;
 		if( longThreadRitorno <= 0 ) return;
 		int nRips = 0;
 		MisureTagli sampleDims = sampling.getRitorno();
 		// Starts at 1, so the trim row never counts toward the repeats.
 		for( int i = 1; i < sampling.getNumeroTagli(); i++ ) {
 			if( sampleDims.getQta( i ) > 0 ) {
 				if( sampleDims.getQta( i ) == transThreadRitorno )
 					nRips += sampleDims.getRip( i );
 			}
 		}
 		int rips = 0;
 		sampleDims = sampling.getAndata();
 		// One full andata sequence: the trim row size plus the inner trim once, then each later
 		// row's size times its repeats.
 		longThreadAndata = sampleDims.getQta( 0 ) + sampling.getRifiloInterno();
 		for( int i = 1; i < sampling.getNumeroTagli(); i++ ) {
 			longThreadAndata += sampleDims.getQta( i ) * sampleDims.getRip( i );
 			if( sampleDims.getQta( i ) > 0 ) {
 				if( sampleDims.getQta( i ) == longThreadRitorno )
 					rips += sampleDims.getRip( i );
 			}
 		}	
 		// Integer division drops the partial sequence; the remainder is handled just below.
 		int nTransThreads = sampling.getLunghezzaStesa() / longThreadAndata;
     	totalPieces = nTransThreads * rips * nRips;
 		// Leftover length after the whole sequences; it adds pieces only when it holds at least
 		// one cut of the andata most-repeated size.
 		int remBits = sampling.getLunghezzaStesa() - nTransThreads * longThreadAndata;
 		if( remBits >= longThreadRitorno )
 			totalPieces += remBits / longThreadRitorno * nRips;
 		// The count is computed even when suppressed; only writing it to the field and redrawing
 		// are skipped.
 		if( suppressUpdate ) return;
 		sampleCountField.setText(""+totalPieces);
 		sampleCountField.revalidate();
 		repaint();
 	}

	/**
	 * Builds the four cards, the tab labels, the buttons and the display image, filling every
	 * field from the model, then ends with computeTotalPieces so the count and the picture match
	 * the loaded values.
	 */
	private void initComponents() {
		lineBorderLong = BorderFactory.createLineBorder( yellowColor, 1 );
		titledLongBorder= new TitledBorder(lineBorderLong, Utils.getText( "dimDipLong" ) );
		lineBorderTran = BorderFactory.createLineBorder( redColor, 1 );
		titledTranBorder= new TitledBorder(lineBorderTran, Utils.getText( "dimDipTran" ) );
		lineBorderPlane=BorderFactory.createLineBorder( blueColor );
		titledPlaneBorder = new TitledBorder(lineBorderPlane, Utils.getText( "dimDispDimPlane" ));
		lineBorderFabric = BorderFactory.createLineBorder( greenColor, 1 );
		titledFabricBorder = new TitledBorder(lineBorderFabric, Utils.getText( "dimDispDimFabric" ));
		getContentPane().setLayout(borderLayout);
		transCutLabel.addMouseListener( new TransCutLabelMouseListener( this ) );
		longCutLabel.addMouseListener( new LongCutLabelMouseListener( this ) );
		planeLabel.addMouseListener( new PlaneLabelMouseListener( this ) );
		fabricLabel.addMouseListener( new FabricLabelMouseListener( this ) );
		nameLabel.setText( Utils.getText( "dimDispName" ) );
		// These panels use no layout manager, so every component needs explicit bounds or it will
		// not appear.
		nameLabel.setBounds(new Rectangle(15, 25, 200, 20));
		nameField.setBounds(new Rectangle(25, 55, 180, 24));
		nameField.setText( sampling.getNomeCampionario() );
		heightLabel.setText( Utils.getText( "dimDispFabricHeigh" ) );
		heightLabel.setBounds(new Rectangle(15, 85, 185, 20));
		unitLabelE.setText("mm (E)");
		unitLabelE.setBounds(new Rectangle(115, 115, 50, 20));
		lengthLabel.setText( Utils.getText( "dimDispFabricLenght" ) );
		lengthLabel.setBounds(new Rectangle(15, 145, 185, 20));
		lengthLabel.setToolTipText(Utils.getText( "dimDispFabricLenghtTip" ) );
		unitLabelMt.setBounds(new Rectangle(115, 175, 24, 20));
		unitLabelMt.setText("mt");
		fabricWidthField.setHorizontalAlignment(SwingConstants.RIGHT);
		fabricWidthField.setText( ""+sampling.getLarghezzaTessuto());
		fabricWidthField.setToolTipText(Utils.getText( "dimDispFabricLenghtTip" ) );
		fabricWidthField.setBounds(new Rectangle(25, 115, 79, 24));
		fabricWidthField.getDocument().addDocumentListener(new FabricWidthDocumentListener(this));
		refreshLengthButton = 
			new JButton( Utils.createImageIcon("images/Aggiorna16.png"));
		refreshLengthButton.setBounds(new Rectangle(135, 175, 24, 24));
		refreshLengthButton.addActionListener( new AiAccessActionListener( this ) );
		lengthField.setBounds(new Rectangle(25, 175, 79, 24));
		lengthField.setToolTipText(Utils.getText( "dimDispFabricLenghtTip" ) );
		// Divides by 1000.0f so the field shows metres with decimals, for example 2500 becomes
		// "2.5".
		lengthField.setText(""+sampling.getLunghezzaStesa()/1000.0f);
		lengthField.setHorizontalAlignment(SwingConstants.RIGHT);
		lengthField.getDocument().addDocumentListener(new FabricLengthDocumentListener(this));
		refreshTapeButton = 
			new JButton( Utils.createImageIcon("images/Aggiorna16.png"));
		refreshTapeButton.setBounds(new Rectangle(135, 235, 24, 24));
		refreshTapeButton.addActionListener( new TotalPiecesActionListener( this ) );
		hintLabel.setText( Utils.getText( "dimDispNumSwatchTip" ) );
		hintLabel.setBounds(new Rectangle(15, 205, 190, 24));
		// Placeholder; computeTotalPieces at the end of this method overwrites it unless it
		// returns early or suppressUpdate is set.
		sampleCountField.setText( "1" );
		sampleCountField.setBounds(new Rectangle(25, 235, 79, 24));
		sampleCountField.setHorizontalAlignment(SwingConstants.RIGHT);
		sampleCountField.getDocument().addDocumentListener(new SampleCountDocumentListener(this));
		fabricPanel.setLayout(null);
		fabricPanel.add(unitLabelE, null);
		fabricPanel.add(heightLabel, null);
		fabricPanel.add(lengthLabel, null);
		fabricPanel.add(lengthField, null);
		fabricPanel.add(refreshTapeButton );
		fabricPanel.add(unitLabelMt, null);
		fabricPanel.add(fabricWidthField, null);
		fabricPanel.add(nameLabel);
		fabricPanel.add(nameField );
		fabricPanel.add(hintLabel);
		fabricPanel.add(sampleCountField);
		fabricPanel.add( refreshLengthButton );
		planePanel.setLayout(null);
		modelLabel.setBounds(new Rectangle(15, 25, 130, 22));
		modelLabel.setText( Utils.getText( "dimDispPinkModel" ) );
		modelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		modelCombo.setBounds(new Rectangle(150, 25, 150, 22));
		modelCombo.addActionListener( new ModelChangeActionListener( this ) );
		// Sets the combo to the stored model number, which must be a valid index into
		// TagliaCampioni.modelNames.
		modelCombo.setSelectedIndex( sampling.getTagliaCampioni().getModello() );
		longLabel.setBounds(new Rectangle(15, 60, 130, 20));
		longLabel.setText( Utils.getText( "dimDispLong" ) );
		longLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		planeLengthField.setToolTipText( Utils.getText( "dimDispLongTip" ) );
		planeLengthField.setBounds(new Rectangle(150, 60, 53, 22));
		planeLengthField.setText(""+sampling.getTagliaCampioni().getPiano() );
		planeLengthField.getDocument().addDocumentListener(new ValueDocumentListener(this));
		planeLengthUnitLabel.setText( Utils.getText( "mm" ) );
		planeLengthUnitLabel.setBounds(new Rectangle(210, 60, 24, 25));
		planeWidthLabel.setBounds(new Rectangle(15, 95, 130, 20));
		planeWidthLabel.setText( Utils.getText( "dimDispTran" ) );
		planeWidthLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		cutPlaneField.setToolTipText( Utils.getText( "dimDispFabricCutPlaneTip" ) );
		cutPlaneField.setBounds(new Rectangle(150, 95, 53, 24));
		cutPlaneField.setText(""+sampling.getTagliaCampioni().getLama() );
		cutPlaneField.getDocument().addDocumentListener(new MattressWidthDocumentListener(this));
		cutPlaneUnitLabel.setBounds(new Rectangle(210, 95, 24, 25));
		cutPlaneUnitLabel.setText( Utils.getText( "mm" ) );
		tapeTransLabel.setText( Utils.getText( "dimDispTapeTrasv" ) );
		tapeTransLabel.setBounds(new Rectangle(10, 130, 220, 20));
		tapeTransLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		tapeTransField.setHorizontalAlignment(SwingConstants.RIGHT);
		tapeTransField.setToolTipText( Utils.getText( "dimDispTranTip" ) );
		tapeTransField.setBounds(new Rectangle(235, 130, 40, 24));
		tapeTransField.setText(""+sampling.getLarghezzaNastroTrasversale() );
		tapeTransField.getDocument().addDocumentListener(new TapeTransDocumentListener(this));
		tapeTransUnitLabel.setBounds(new Rectangle(280, 130, 31, 22));
		tapeTransUnitLabel.setText( Utils.getText( "mm" ) );
		tapeLongLabel.setBounds(new Rectangle(10, 165, 220, 20));
		tapeLongLabel.setText( Utils.getText( "dimDispTapeLong" ) );
		tapeLongLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		tapeLongField.setText(""+sampling.getLarghezzaNastroLongitudinale() );
		tapeLongField.setBounds(new Rectangle(235, 165, 40, 24));
		tapeLongField.setToolTipText( Utils.getText( "dimDispTranTip" ) );
		tapeLongField.setHorizontalAlignment(SwingConstants.RIGHT);
		tapeLongField.getDocument().addDocumentListener(new TapeWidthsDocumentListener(this));
		tapeLongUnitLabel.setBounds(new Rectangle(280, 165, 34, 22));
		tapeLongUnitLabel.setText( Utils.getText( "mm" ) );
		planePanel.add(modelLabel, null);
		planePanel.add(modelCombo, null);
		planePanel.add(planeWidthLabel, null);
		planePanel.add(cutPlaneField);
		planePanel.add(tapeTransField, null);
		planePanel.add(tapeTransUnitLabel);
		planePanel.add(cutPlaneUnitLabel, null);
		planePanel.add(tapeTransLabel, null);
		planePanel.add(tapeLongField, null);
		planePanel.add(planeLengthUnitLabel, null);
		planePanel.add(planeLengthField, null);
		planePanel.add(tapeLongUnitLabel);
		planePanel.add(tapeLongLabel, null);
		planePanel.add(longLabel, null);
		longCutPanel.setLayout(null);
		longCutPanel.setMinimumSize(new Dimension(300, 600));
		longCutPanel.setPreferredSize(new Dimension(300, 600));
		transCutPanel.setLayout(null);
		transCutPanel.setMinimumSize(new Dimension(300, 600));
		transCutPanel.setPreferredSize(new Dimension(300, 600));
		andataLengthLabels = new JLabel[sampling.getNumeroTagli()];
		andataRipLabels = new JLabel[sampling.getNumeroTagli()];
		ritornoCutLabels = new JLabel[sampling.getNumeroTagli()];
		ritornoRipLabels = new JLabel[sampling.getNumeroTagli()];
		// Each row sits 28 pixels below the previous one, starting at y = 15, so row 3 is at y =
		// 99; the four bounds arrays share these rows.
		for( int i  = 0; i < sampling.getNumeroTagli(); i++ )
			cutLabelBounds[i] = new Rectangle((int)5, (int)(15+28*i ), 78, 16);

	    for( int i  = 0; i < sampling.getNumeroTagli(); i++ )
	    	ripLabelBounds[i] = new Rectangle((int)140, (int)(15+28*i ), 70, 16);
	    for( int i  = 0; i < sampling.getNumeroTagli(); i++ )
	    	lengthFieldBounds[i] = new Rectangle((int)85, (int)(15+28*i ), 36, 24);
		for( int i  = 0; i < sampling.getNumeroTagli(); i++ )
	    	ripFieldBounds[i] = new Rectangle((int)212, (int)(15+28*i ), 26, 24);
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setParseIntegerOnly( true );
	    // Each size field starts with the model's value for that row and reports edits through the
	    // shared column listener.
	    for( int j = 0; j < andataLengthFields.length; j++ ) {
	    	andataLengthFields[j] = new JTextField();
	    	andataLengthFields[j].setColumns(5);
	    	andataLengthFields[j].setHorizontalAlignment(JTextField.RIGHT);
	    	andataLengthFields[j].setText( ""+sampling.getAndata().getQta(j));
	    	andataLengthFields[j].setToolTipText(Utils.getText( "dimDispCutDim" ));
 	    	andataLengthFields[j].setBounds( lengthFieldBounds[j] );
	    	andataLengthFields[j].getDocument().
	    		addDocumentListener( andataLengthListener );
	    }
	    for( int j = 0; j < andataRipFields.length; j++ ) {
	    	andataRipFields[j] = new JTextField();
	    	andataRipFields[j].setColumns(2);
	    	andataRipFields[j].setText( ""+sampling.getAndata().getRip(j));
	    	andataRipFields[j].setHorizontalAlignment(JTextField.RIGHT);
	    	andataRipFields[j].setToolTipText(Utils.getText( "dimDispCutRip" ));
	    	andataRipFields[j].setBounds( ripFieldBounds[j] );
	    	andataRipFields[j].getDocument().
	    		addDocumentListener( andataRipListener );
	    }

	    for( int j = 0; j < ritornoLengthFields.length; j++ ) {
	    	ritornoLengthFields[j] = new JTextField();
	    	ritornoLengthFields[j].setColumns(5);
	    	ritornoLengthFields[j].setHorizontalAlignment(JTextField.RIGHT);
	    	ritornoLengthFields[j].setText( ""+sampling.getRitorno().getQta(j));
	    	ritornoLengthFields[j].setToolTipText(Utils.getText( "dimDispCutDim" ));
	    	ritornoLengthFields[j].setBounds( lengthFieldBounds[j] );
	    	ritornoLengthFields[j].getDocument().
	    		addDocumentListener( ritornoLengthListener );
	    }
	    for( int j = 0; j < ritornoRipFields.length; j++ ) {
	    	ritornoRipFields[j] = new JTextField();
	    	ritornoRipFields[j].setColumns(2);
	    	ritornoRipFields[j].setText( Integer.toString(sampling.getRitorno().getRip(j)));
	    	ritornoRipFields[j].setHorizontalAlignment(JTextField.RIGHT);
	    	ritornoRipFields[j].setToolTipText(Utils.getText( "dimDispCutRip" ));
	    	ritornoRipFields[j].setBounds( ripFieldBounds[j]  );
	    	ritornoRipFields[j].getDocument().
	    		addDocumentListener( ritornoRipListener );
	    }

	    // Row 0 is labelled as the trim cut; later rows are labelled with the cut text and their
	    // index, for example "…2:".
	    for( int i = 0; i < ritornoLengthFields.length; i++ ) {
	    	if( i == 0 ) {
	    		andataLengthLabels[i] = new JLabel( Utils.getText( "dimDispTrimCut" )  );
	    		ritornoCutLabels[i] =  new JLabel( Utils.getText( "dimDispTrimCut" ));
	    	} else {
	    		andataLengthLabels[i] = new JLabel( Utils.getText( "dimDispCut" ) + i + ":" );
	    		ritornoCutLabels[i] =  new JLabel( Utils.getText( "dimDispCut") + i + ":" );
	    	}
	    	andataLengthLabels[i].setPreferredSize(new Dimension(46, 16));
	    	andataLengthLabels[i].setHorizontalTextPosition(SwingConstants.LEADING);
	    	andataLengthLabels[i].setLabelFor(andataLengthFields[i]);
	    	andataLengthLabels[i].setBounds( cutLabelBounds[i] );
	    	ritornoCutLabels[i].setPreferredSize(new Dimension(46, 16));
	    	ritornoCutLabels[i].setHorizontalTextPosition(SwingConstants.LEADING);
	    	ritornoCutLabels[i].setLabelFor(ritornoLengthFields[i]);
	    	ritornoCutLabels[i].setBounds( cutLabelBounds[i] );
	    }
	    for( int i = 0; i < andataRipFields.length; i++ ) {
	    	andataRipLabels[i] = new JLabel( "mm  Rip." );
	    	andataRipLabels[i].setPreferredSize(new Dimension(46, 16));
	    	andataRipLabels[i].setHorizontalTextPosition(SwingConstants.LEADING);
	    	andataRipLabels[i].setBounds( ripLabelBounds[i] );
	    }
		for( int i = 0; i < ritornoRipFields.length; i++ ) {
	    	ritornoRipLabels[i] = new JLabel( "mm  Rip.");
	    	ritornoRipLabels[i].setPreferredSize(new Dimension(46, 16));
	    	ritornoRipLabels[i].setHorizontalTextPosition(SwingConstants.LEADING);
	    	ritornoRipLabels[i].setBounds( ripLabelBounds[i] );
	    }
	    okButton.setToolTipText(Utils.getText( "dimDispOKTip" ));
	    okButton.setText(Utils.getText( "OK" ));
	    okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
	    okButton.addActionListener(new SaveDimensionsActionListener(this));
	    cancelButton.setToolTipText(Utils.getText( "dimDispCancelTip" ));
	    cancelButton.setText(Utils.getText( "cancel" ));
	    cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
	    cancelButton.addActionListener(new SamplingCancelListener(this));
	    helpButton.setText(Utils.getText( "HelpButton" ));
	    helpButton.setToolTipText(Utils.getText( "HelpButtonTooTip" ));
	    helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
	    helpButton.addActionListener(new SamplingHelpListener(this));
	    longCutScroll.setMinimumSize(new Dimension(300, 400));
	    longCutScroll.setPreferredSize(new Dimension(300, 400));
	    longCutScroll.setToolTipText(Utils.getText( "dimDispCutTipForw" ));
	    transCutScroll.setMinimumSize(new Dimension(300, 400));
	    transCutScroll.setPreferredSize(new Dimension(300, 400));
	    transCutScroll.setToolTipText(Utils.getText( "dimDispCutTipBack" ));
	    displayPanel.setLayout(displayLayout);
	    displayPanel.setMinimumSize(new Dimension(189, 225));
	    displayPanel.setPreferredSize(new Dimension(189, 225));
	    // The image is 169 pixels wide and tableLengthPx + 10 high, so a table of 3000 gives 300
	    // pixels and an image 310 high.
	    tableLengthPx = config.getLunghTavoloStesa()/10;
	    BufferedImage displayBufferImage = 
	    	new BufferedImage( 169, tableLengthPx + 5 + 5, BufferedImage.TYPE_3BYTE_BGR );
	    displayGraphics = displayBufferImage.createGraphics();
	    // Draws into the buffer before the label exists; the label created next shows whatever was
	    // drawn.
	    drawDisplay();
	    displayImageLabel = new JLabel( new ImageIcon( displayBufferImage ) );
	    displayImageLabel.setMaximumSize(new Dimension(169,tableLengthPx + 5 + 5));
	    displayImageLabel.setMinimumSize(new Dimension(169, tableLengthPx + 5 + 5));
	    displayImageLabel.setPreferredSize(new Dimension(169, tableLengthPx + 5 + 5));
	    // Replaces the scroll pane created with the field, so the scroll-to-bottom in the
	    // drawDisplay call above acted on the earlier pane.
	    displayScroll = new JScrollPane();
	    displayScroll.getViewport().add(displayImageLabel);
	    displayPanel.add(displayScroll, BorderLayout.CENTER);
	    maxLenLabel.setText( Utils.getText( "dimDispMaxLen" ) );
	    addInternalFrameListener(new FrameClosingListener(this));
	    for( int i = 0; i < andataLengthFields.length; i++ ) {
	    	longCutPanel.add(andataLengthLabels[i]);
	    	longCutPanel.add(andataLengthFields[i]);
	    }
	    // Repeat label and field start at row 1; the trim row has no visible repeat field, though
	    // its hidden field is still read.
	    for( int i = 1; i < andataRipFields.length; i++ ) {
	    	longCutPanel.add(andataRipLabels[i]);
	    	longCutPanel.add(andataRipFields[i]);
		   }
	    for( int i = 0; i < ritornoLengthFields.length; i++ ) {
	    	transCutPanel.add(ritornoLengthFields[i]);
	    	transCutPanel.add(ritornoCutLabels[i]);
	    }
	    for( int i = 1; i < ritornoRipFields.length; i++ ) {
	    	transCutPanel.add(ritornoRipLabels[i]);
	    	transCutPanel.add(ritornoRipFields[i]);
	    }
	    planePanel.setBorder(titledPlaneBorder);
	    fabricPanel.setBorder( titledFabricBorder );
	    buttonPanel.add(okButton);
	    buttonPanel.add(cancelButton);
	    buttonPanel.add(helpButton);
	    longCutScroll.setBorder(titledLongBorder);
	    longCutScroll.getViewport().add(longCutPanel);
	    transCutScroll.setBorder(titledTranBorder);
	    transCutScroll.getViewport().add(transCutPanel);
	    // Card names are the translated texts of the same keys that showCard looks up, so the two
	    // must stay in step.
	    cardPanel = new JPanel();
	    cardPanel.setLayout(new CardLayout());
	    cardPanel.setBorder(BorderFactory.createEtchedBorder());
	    cardPanel.setMaximumSize(new Dimension(290,251));
	    cardPanel.setMinimumSize(new Dimension(290, 251));
	    cardPanel.setPreferredSize(new Dimension(290, 251));
	    cardPanel.add( fabricPanel, Utils.getText("dimDispDimFabric"));
	    cardPanel.add( planePanel, Utils.getText("dimDispDimPlane") );
	    cardPanel.add( longCutScroll, Utils.getText("dimDispCutLong") );
	    cardPanel.add( transCutScroll,Utils.getText("dimDispCutTran") );
	    Font labFont =  new Font("Serif", Font.PLAIN, fabricLabel.getFont().getSize()); 
	    fabricLabel.setFont( labFont );
	    fabricLabel.setIcon( Utils.createImageIcon("images/RotoloTessuto32.png") );
	    fabricLabel.setText( Utils.getText("dimDispDimFabric")  );
	    fabricLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
	    fabricLabel.setHorizontalTextPosition( SwingConstants.CENTER);
	    // Starts highlighted because the fabric card is added first and so is the card shown when
	    // the frame opens.
	    fabricLabel.setBackground( lightBlueColor );
	    fabricLabel.setFocusable( true );
	    planeLabel.setFont( labFont );
	    planeLabel.setIcon( Utils.createImageIcon("images/Taglierina32.png") );
	    planeLabel.setText( Utils.getText( "dimDispDimPlane"));
	    planeLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
	    planeLabel.setHorizontalTextPosition( SwingConstants.CENTER);
	    planeLabel.setBackground( Color.WHITE );
	    planeLabel.setFocusable( true );
	    longCutLabel.setFont( labFont );
	    longCutLabel.setIcon( Utils.createImageIcon("images/Longitudinali32.png"));
	    longCutLabel.setText( Utils.getText( "dimDispCutLong" ));
	    longCutLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
	    longCutLabel.setHorizontalTextPosition( SwingConstants.CENTER);
	    longCutLabel.setBackground( Color.WHITE );
	    longCutLabel.setFocusable( true );
	    transCutLabel.setFont( labFont );
	    transCutLabel.setIcon( Utils.createImageIcon("images/Trasversali32.png"));
	    transCutLabel.setText( Utils.getText("dimDispCutTran") );
	    transCutLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
	    transCutLabel.setHorizontalTextPosition( SwingConstants.CENTER);
	    transCutLabel.setBackground( Color.WHITE );
	    transCutLabel.setFocusable( true );
	    FlowLayout fl = new FlowLayout();
	    fl.setAlignment( FlowLayout.LEADING );
	    tabPanel.setLayout(fl);
	    tabPanel.setBackground( Color.WHITE);
	    tabPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
	    tabPanel.add( fabricLabel );
	    tabPanel.add( planeLabel );
	    tabPanel.add( longCutLabel );
	    tabPanel.add( transCutLabel );
	    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	    getContentPane().add(tabPanel, BorderLayout.NORTH);
	    getContentPane().add(displayPanel, BorderLayout.EAST);
	    getContentPane().add(cardPanel, BorderLayout.CENTER);
	    // Runs last, after every field and the image exist, since it reads the model and ends in
	    // repaint.
	    computeTotalPieces();
	}


	/**
	 * Every repaint also redraws the buffered picture; the null check lets this run before the
	 * image label has been created.
	 */
	@Override
	public final void repaint() {
		super.repaint();
		drawDisplay();
		if( displayImageLabel != null )
			displayImageLabel.repaint();
	}

	/**
	 * Redraws the whole picture at one pixel per 10 model units, measured upward from the bottom
	 * edge of the table: table, fabric, ritorno cuts as vertical stripes, andata cuts as
	 * horizontal stripes, then the mattress outline. It draws nothing until displayGraphics is
	 * set.
	 */
	public final void drawDisplay() {
		Color oc = null;
		if( displayGraphics != null  ) {
			// Tape widths are divided by 20, half the scale of the rest, with a minimum of 1
			// pixel, so a 30 tape is 1 pixel and a 10 tape is also 1.
			int transWidthPx =  sampling.getLarghezzaNastroTrasversale() / 20;
			if( transWidthPx <= 0 )
				transWidthPx = 1;
			
			int w =  sampling.getLarghezzaNastroLongitudinale() / 20;
		    if( w <= 0 )
		    	w = 1;
			displayGraphics.setColor( Color.BLACK );
			// Clears the image to black before each redraw, so stripes from an earlier state do
			// not remain.
			displayGraphics.fillRect( 0, 0, 166, tableLengthPx + 5 + 5 );
			displayGraphics.setColor( brownColor );
			displayGraphics.fillRect( 2, 5, 162, tableLengthPx );
			// The fabric length is clipped to the table: a spread of 4000 on a 300-pixel table
			// draws 300 pixels.
			int tl = sampling.getLunghezzaStesa() / 10;
			int tw = sampling.getLarghezzaTessuto() / 10;
			if( sampling.getLunghezzaStesa() /10 > tableLengthPx )
				tl = tableLengthPx;
			displayGraphics.setColor( greenColor );
		    // The fabric rectangle sits on the bottom of the table and grows upward by tl pixels.
		    displayGraphics.fillRect( 4, 5+ tableLengthPx - tl, tw , tl );
		    // minStep is a tenth of the total transversal width, at least 1: 350 gives 35, while
		    // 10 or less gives 1.
		    int pitch = sampling.totaleTrasversale();
		    int minStep = 1;
		    if( pitch > 10 )
		    	minStep = pitch / 10;
		    MisureTagli ritorno = sampling.getRitorno();
		    for( int i = 0; i < sampling.getNumeroTagli(); i++ ) {
		    	ritorno.getQta( i );
		    	ritorno.getRip( i );
		    }
		    oc = redColor;
			displayGraphics.setColor( oc );
			// x of the last longitudinal cut drawn; transversal cuts stop there
			int end = tw;
			int offset = 0;
			int count;
			// Cut index at which each later pass checks that the first two ritorno sizes still fit
			// before going on.
			count = sampling.getRitorno().getPrimotaglio();
			if( !sampling.getRitorno().isVuoto() ) {
				int je = 0;
				int passStart = -1;
				// Each pass lays the return cut sequence across the fabric width once more, the
				// first pass red and later ones dark red, until offset passes tw or a later pass
				// leaves it where it was, as every pass after it would (cuts under 10 mm move 0 px).
				while( offset <= tw && offset != passStart ) {
					// The first pass leaves passStart at -1, so the no-progress test can only end
					// the loop from the second pass on.
					if( je > 0 )
						passStart = offset;
					for( int i = 0; i < sampling.getNumeroTagli(); i++ ) {
						// On a later pass, if the trim size plus the first cut size would pass the
						// fabric width, offset is pushed past tw so the while loop ends too.
						if( je > 0 && i == count && 
								offset + (sampling.getRitorno().getQta( 0 ))/ 10 + 
								( sampling.getRitorno().getQta( 1 ))/ 10 > tw ) {
							offset = tw + 1;
							break;
						}
						// On later passes a trim smaller than the tape plus the inner trim is
						// widened by that sum, divided by 10, before the pass continues.
						if( je > 0 && i == 0 && sampling.getRitorno().getQta( 0 ) < w + sampling.getRifiloInterno() )
						   offset += ( w + sampling.getRifiloInterno() )/ 10;
						 
						// From the second pass on, every stripe of the pass is dark red; oc keeps
						// the pass colour so it can be restored after a two-tone stripe.
						if( je > 0)
							displayGraphics.setColor( darkRedColor );
						oc = displayGraphics.getColor();
						for( int j = 0; j < sampling.getRitorno().getRip( i ); j++ ) {
							// Each repeat moves the stripe position by the cut size in pixels; a
							// stripe is drawn with its right edge at offset + 2.
							offset += (( sampling.getRitorno().getQta( i ))/ 10 );
							// Setting i past the last index ends the row loop as well as the
							// repeat loop once a stripe would fall outside the fabric.
							if( offset > tw ) {
								i = sampling.getNumeroTagli();
								break;
							}
							// end keeps the x of the last stripe drawn, and the andata stripes
							// below use it to split their colours.
							end = offset;
							// Stripes are two-tone: the lower part, as tall as the mattress length
							// (or minStep when the fabric is shorter than the mattress), uses the
							// pass colour, and the rest dark red. Example: fabric 300 pixels,
							// mattress 120, so 120 red and 180 dark red.
							if( tl > mattressLongPx ) {
								displayGraphics.fillRect( 
									offset +2 - w, 5+ tableLengthPx - mattressLongPx, w, mattressLongPx );
								displayGraphics.setColor( darkRedColor );
								displayGraphics.fillRect(
									offset +2 - w, 5+ tableLengthPx - tl, w, tl - mattressLongPx );
							} else if( tl > minStep ) {
								displayGraphics.fillRect( 
									offset +2 - w, 5+ tableLengthPx - minStep, w, minStep );
								displayGraphics.setColor( darkRedColor );
								displayGraphics.fillRect(
									offset +2 - w, 5+ tableLengthPx - tl, w, tl - minStep );
							} else 
							displayGraphics.fillRect(offset +2 - w, 5+ tableLengthPx - tl, w, tl );
							displayGraphics.setColor( oc );
						}
					}
					je++;
				}
			} // fine cicli
		// Andata stripes use count as their height above the table bottom, starting again from
		// zero.
		count = 0;
		if( !sampling.getAndata().isVuoto() ) {
			displayGraphics.setColor( yellowColor);
			// The number of passes is bound by minStep, not by count: with tl 200 and minStep 35
			// there are 6 passes, and count carries on rising across them, so later passes stack
			// higher.
			for( int j = 0; minStep*j < tl; j++ ) {
				if( j > 0 )
					displayGraphics.setColor( mustardColor );
				for( int i = 0; i < sampling.getNumeroTagli(); i++ ) {
					for( int k = 0; k < sampling.getAndata().getRip( i ); k++ ) {
						if( sampling.getAndata().getQta( i ) > 0 ) {
							// Rows of size zero or less add no height and draw nothing.
							count += ( sampling.getAndata().getQta( i )) / 10;
							if( count < tl ) {
								// Each stripe runs in the pass colour from the left edge to end,
								// then in mustard from end to the fabric width: with end 100 and
								// tw 150, yellow covers 2 to 101 and mustard 102 to 151.
								displayGraphics.fillRect(
									2, 5+ tableLengthPx - count - transWidthPx, 
									end, transWidthPx );
								oc = displayGraphics.getColor();
								displayGraphics.setColor( mustardColor );
								displayGraphics.fillRect(
									end + 2, 5+ tableLengthPx - count - transWidthPx,
									tw - end, transWidthPx );
								displayGraphics.setColor( oc );
							}
						}
					}
		     }
		}
		}
		// Mattress outline, anchored at the bottom like everything else, mattressTransPx wide and
		// mattressLongPx high.
		displayGraphics.setColor( blueColor );
		displayGraphics.drawRect(
			2, 5+ tableLengthPx - mattressLongPx, mattressTransPx -1, mattressLongPx - 1 );
		// Scrolls to the bottom, where the drawing starts, so the table base stays in view when
		// the table is taller than the pane.
		JScrollBar bar = displayScroll.getVerticalScrollBar();
		if( bar != null )
			bar.setValue( bar.getMaximum() );
		}
    }

    /**
     * Unreadable text, empty text included, sets the transversal tape to 1 instead of leaving the
     * last value.
     */
    protected final void updateTapeTrans() {
    	try {
    	sampling.setLarghezzaNastroTrasversale( Integer.parseInt( tapeTransField.getText() ) );
    	} catch( Exception ee ) {
    		sampling.setLarghezzaNastroTrasversale( 1 );
    	}
        repaint();
    	}
    
    /**
     * If the transversal text is unreadable, that value stays as it was. Unreadable longitudinal
     * text sets the longitudinal tape to 1 mm.
     */
    protected final void updateTapeWidths() {
    	try {
    	sampling.setLarghezzaNastroTrasversale( Integer.parseInt( tapeTransField.getText() ) );
    	} catch( Exception ee ) {
    	}
    	try {
    	sampling.setLarghezzaNastroLongitudinale( Integer.parseInt( tapeLongField.getText() ) );
    	} catch( Exception ee ) {
    		sampling.setLarghezzaNastroLongitudinale( 1 );
    	}
        repaint();
    	}
    
    /**
     * Stores the new model, then reads its blade and plane sizes back into the fields, so the
     * fields show that model's values. Only model 0 lets the user edit them. The two update calls
     * then copy the field text into the mattress sizes, and the width update ends in repaint.
     */
    public final  void onModelChanged( ) {
		int mod = modelCombo.getSelectedIndex();
		sampling.getTagliaCampioni().setModello( mod );
		cutPlaneField.setText( ""+sampling.getTagliaCampioni().getLama() );
		planeLengthField.setText( ""+sampling.getTagliaCampioni().getPiano() );
	    if( mod == 0 ) {
	        cutPlaneField.setEditable( true );
	        planeLengthField.setEditable( true );
	    } else {
	    	cutPlaneField.setEditable( false );
	        planeLengthField.setEditable( false );
	    }
	  updateMattressLength();
	  updateMattressWidth();
    }

    /**
     * Empty or unreadable text leaves the model and mattressLongPx unchanged; this method does not
     * repaint.
     */
    protected final void updateMattressLength() {
    	try 	{
    		String s = planeLengthField.getText();
    		if( !s.equals(""))	{
   			sampling.setMisuraLongitudinaleMaterasso( Integer.parseInt( s ) );
   			mattressLongPx = sampling.getMisuraLongitudinaleMaterasso()/ 10;
    		}
    	} catch( Exception ee ) 	{
    		ee.printStackTrace();
    	}
   }
    
    /**
     * Same rule as updateMattressLength for the width, but this one ends in repaint.
     */
    protected final void updateMattressWidth() {
    	try 	{
    		String s = cutPlaneField.getText();
    		if( !s.equals("") )	{
    			sampling.setMisuraTrasversaleMaterasso( Integer.parseInt( s ) );
    			mattressTransPx = sampling.getMisuraTrasversaleMaterasso() / 10;
    		}
    	} catch( Exception ee ) 	{
    		ee.printStackTrace();
    	}
        repaint();
    }
    
    /**
     * Empty text counts as 0 width; unreadable text leaves the old width and still repaints.
     */
    final void updateFabricWidth() {
    	try {
    		String s = fabricWidthField.getText();
    		if( s.equals("") )
    			s = "0";
   			sampling.setLarghezzaTessuto( Integer.parseInt( s ) );
    	} catch( Exception ee ) {
    		ee.printStackTrace(); 
    	}
        repaint();
    	}
    
    /**
     * Accepts a comma as the decimal mark and converts metres to thousandths, cutting any
     * fraction: "1,2345" stores 1234. Empty text stores 0; this method does not repaint.
     */
    protected final void updateFabricLength() {
    	try {
    		String s = lengthField.getText();
    		float num = 0.0f;
    		if( !s.equals("") ) {
    			s = s.replace(',','.');
    			float length = Float.parseFloat ( s );
    			num =  length * 1000.0f;
    		}
			sampling.setLunghezzaStesa( (int) num );
    	} catch( Exception ee ) {
    		ee.printStackTrace();
    	
    	}
    	}
    
    protected final void readSampleCount() {
    	// Reset first, so unreadable text leaves the count at 0 rather than the earlier value.
    	totalPieces = 0;
    	try {
			String s = sampleCountField.getText();
			if( s.equals("") )
				s = "0";
			totalPieces =Integer.parseInt(  s );
    	} catch( Exception ee ) {
    		ee.printStackTrace(); 		
    	}
    }

    /**
     * Rereads every row on each call; empty or unreadable text stores 0 for that row.
     */
    protected final void updateAndataLengths() {
    	for( int i = 0; i < andataLengthFields.length; i++ )
    	try {
    		String s = andataLengthFields[i].getText();
			int len = Integer.parseInt ( s );
			sampling.getAndata().setQta( i, len );
    	} catch( Exception ee ) {
    		sampling.getAndata().setQta( i, 0 );
    	}
        repaint();
    	}
    
    protected final void updateRitornoLengths() {
    	for( int i = 0; i < ritornoLengthFields.length; i++ )
    	try {
    		String s = ritornoLengthFields[i].getText();
			int len = Integer.parseInt ( s );
			sampling.getRitorno().setQta( i, len );
    	} catch( Exception ee ) {
    		sampling.getRitorno().setQta( i, 0 );
    	}
    	repaint();
    }

   /**
    * Clamps each row's repeats so the running andata length fits both the mattress length and the
    * spread length, in pixels. Example: mattress 100, spread 3000 (300): row 0 size 10 ×1 reaches
    * 1; row 1 size 300 asked 4 gives 121, too long, so 3 is tried and gives 91; row 2 size 50
    * asked 2 gives 101, so 1 is kept and gives 96.
    */
   protected final void updateAndataRips() {
    	int r = 0;
    	int length = 0;
    	for( int i = 0; i < andataRipFields.length; i++ ) {
    		try {
    			String  s = andataRipFields[i].getText();
    			if( s.equals("") )
    				r = 0;
    			else
    				r =  Integer.parseInt( s );
    			// Starts one above the requested count because the loop decrements before its
    			// first test, so the requested count is tried first.
    			int maxRip =  r + 1;
    			while( true ) {
    				--maxRip;
    				int off = length + (sampling.getAndata().getQta( i ) * maxRip) / 10;
    				if( off > mattressLongPx )
    					continue;
    				else if(  off > sampling.getLunghezzaStesa() /10 )
    					continue;
    				else {
    					
    					length = off;
    					break;
    				}
     			   }
    			// A clamped count is written into a brand-new field rather than with setText; if
    			// this runs inside the old field's document notification, Swing refuses to change
    			// that document there. The new field gets the same bounds and listener.
    			if( r != maxRip  ) {
    				longCutPanel.remove( andataRipFields[i] );
    				andataRipFields[i] = new JTextField();
    				andataRipFields[i].setColumns(2);
    				andataRipFields[i].setText( Integer.toString( maxRip ) );
    				andataRipFields[i].setHorizontalAlignment(JTextField.RIGHT);
    				andataRipFields[i].setToolTipText(Utils.getText( "dimDispCutRip" ));
    				andataRipFields[i].setBounds(ripFieldBounds[i] );
    				andataRipFields[i].getDocument().addDocumentListener( andataRipListener );
    				andataRipFields[i].revalidate();
    				longCutPanel.add( andataRipFields[i] );
    				System.out.println( "\b" );
    			}
        		sampling.getAndata().setRip( i, maxRip );
    		} catch( Exception ee ) {
    			ee.printStackTrace(); 
    			// Non-numeric text sets the trim row to 1 repeat and other rows to 0; that row
    			// adds nothing to the running length.
    			if( i == 0 )
    				sampling.getAndata().setRip( 0, 1 );
    			else
    				sampling.getAndata().setRip( i, 0 );
    	      }
    	}
    	repaint();
    }

    /**
     * Same clamping as updateAndataRips, but the running ritorno length must fit the fabric width
     * and the mattress width.
     */
    final void updateRitornoRips() {
    	int r = 0;
    	int length = 0;
    	for( int i = 0; i < ritornoRipFields.length; i++ ) {
    		try {
    			String  s = ritornoRipFields[i].getText();
    			if( s.equals("") )
    				r = 0;
    			else
    			   r =  Integer.parseInt( s );
    			int maxRip =  r + 1;
    			while( true ) {
    			    --maxRip;
    			    int off = length + (sampling.getRitorno().getQta( i ) * maxRip) / 10;
   			    	
       			    if( off > sampling.getLarghezzaTessuto() /10)
   			    		continue;
   			  		else if(  off > mattressTransPx )
   			  			continue;
   			  		else {
   			  			length = off;
   			  			break;
   			  		}
     			 }
    			if( r != maxRip ) {
    				transCutPanel.remove( ritornoRipFields[i] );
    				ritornoRipFields[i] = new JTextField();
    				ritornoRipFields[i].setColumns(2);
    				ritornoRipFields[i].setText( Integer.toString( maxRip ) );
    				ritornoRipFields[i].setHorizontalAlignment(JTextField.RIGHT);
    				ritornoRipFields[i].setToolTipText(Utils.getText( "dimDispCutRip" ));
    				ritornoRipFields[i].setBounds(ripFieldBounds[i] );
    				ritornoRipFields[i].getDocument().addDocumentListener( ritornoRipListener );
    				ritornoRipFields[i].revalidate();
    				transCutPanel.add( ritornoRipFields[i] );
    				System.out.println( "\b" );
    			}
        		sampling.getRitorno().setRip( i, maxRip );
    		} catch( Exception ee ) {
    			ee.printStackTrace(); 
    			if( i == 0 )
    				sampling.getRitorno().setRip( 0, 1 );
   		    	else 
    				sampling.getRitorno().setRip( i, 0 );
    	      }
    	}
    	repaint();
    }

    final void saveDimensions() {
		// Builds a new model from the field text instead of storing sampling, so nothing reaches
		// the work item unless validation passes.
		DimensioniCampionario cc =
	    	new DimensioniCampionario(config); 
	    String s = fabricWidthField.getText();
	    float length = 0;
	    // These parses have no catch, so unreadable text here ends the method with a
	    // NumberFormatException before anything is stored; the cut rows below fall back to 0
	    // instead.
	    cc.setLarghezzaTessuto(Integer.parseInt(  s ) );
	    s = lengthField.getText();
	    s = s.replace( ',','.' );
		length = Float.parseFloat ( s ) * 1000.0f;
		s = nameField.getText();
		// A name longer than 20 characters keeps its first 19; one of exactly 20 is kept whole.
		if( s.length() > 20 )
			s = s.substring( 0, 19 ); 
		cc.setNomeCampionario( s );
	    cc.setLunghezzaStesa( (int)length );
	    cc.setLarghezzaNastroTrasversale( Integer.parseInt( tapeTransField.getText() ) );
	    cc.setLarghezzaNastroLongitudinale( Integer.parseInt(tapeLongField.getText() ) );
	    cc.setLongitudinaleMaterasso( Integer.parseInt( planeLengthField.getText() ) );
	    cc.setMisuraTrasversaleMaterasso( Integer.parseInt( cutPlaneField.getText() ) );
	    // Row 0's repeat field is read too, although it is not on the panel; it holds the value it
	    // was given when the frame was built or last clamped.
	    for( int i = 0; i < cc.getNumeroTagli(); i++ ) {
	    	try {
	    		cc.getAndata().setQta(i, Integer.parseInt(  andataLengthFields[i].getText() ) ); 
	    	} catch( Exception ee ) {
	    		cc.getAndata().setQta(i, 0);
	    	}

	    	try {
	    		cc.getAndata().setRip(i, Integer.parseInt(  andataRipFields[i].getText() ) ); 
	    	} catch( Exception ee ) {
	    		cc.getAndata().setRip(i, 0);
	    	}

	    	try {
	    		cc.getRitorno().setQta(i, Integer.parseInt( ritornoLengthFields[i].getText() ) ); 
	    	} catch( Exception ee ) {
	    		cc.getRitorno().setQta(i, 0);
	    	}

	    	try {
	    		cc.getRitorno().setRip(i, Integer.parseInt( ritornoRipFields[i].getText() ) ); 
	    	} catch( Exception ee ) {
	    		cc.getRitorno().setRip(i, 0);
	    	}
	    }

	    // On failure the errors from cc are shown in a dialog and the frame stays open with its
	    // input intact.
	    if( !cc.verificaDimensioni() ) {
	      JOptionPane.showMessageDialog(
	      this, "<html>Sisono verificati i seguenti errori:<ul>" +
	    cc.errors(),
	      "Errore:", JOptionPane.ERROR_MESSAGE);
	      return;
	    }
	    // Model, blade and plane go onto cc only after validation has passed.
	    cc.getTagliaCampioni().setModello(modelCombo.getSelectedIndex());
	    cc.getTagliaCampioni().setLama(Integer.parseInt(cutPlaneField.getText()));
	    cc.getTagliaCampioni().setPiano(Integer.parseInt( planeLengthField.getText() ));
	    workItem.setCampionario( cc );
	    // Marks the work as unsaved so the new layout is picked up when the work is saved.
	    workItem.setSalvato(Boolean.FALSE);
	    
	    dispose();	
   	}


	/**
	 * Closes without giving anything to the work item.
	 */
	final void cancel() {
		dispose();
		
	}
	
	/**
	 * Uses the topic of the card last selected; before any selection it is the general display
	 * topic.
	 */
	public final void showHelp() {
		mainFrame.showHelp( helpTopic );
	}

	public static void doNothing() {
	}

   /**
    * Shows the card for the key and clears all four tab highlights; each caller then highlights
    * its own tab.
    */
   private void showCard(String name ) {
		CardLayout cl = (CardLayout)(cardPanel.getLayout());
		cl.show(cardPanel, Utils.getText(name) );
	    fabricLabel.setBackground( Color.WHITE );
	    planeLabel.setBackground( Color.WHITE  );
	    longCutLabel.setBackground( Color.WHITE );
	    transCutLabel.setBackground( Color.WHITE  );
	}

	/**
	 * The four select methods follow one pattern: set the help topic, show the card, highlight its
	 * tab label.
	 */
	public final void selectTransCut() {
		helpTopic = "Display_TC";
		showCard("dimDispCutTran");
	    transCutLabel.setBackground( lightBlueColor );
	}

	public final void selectLongCut() {
		helpTopic = "Display_LC";
		showCard("dimDispCutLong");
	    longCutLabel.setBackground( lightBlueColor );
	}

	public final void selectPlane() {
		helpTopic = "Display_BM";
		showCard("dimDispDimPlane");
	    planeLabel.setBackground( lightBlueColor );
	}

	public final void selectFabric() {
		helpTopic = "Display_FM";
		showCard("dimDispDimFabric");
	    fabricLabel.setBackground( lightBlueColor );
	}

	/** ricalcola la lunghezza di stesa dal numero di campioni richiesto */
	static void updateLengthFromSamples( SamplingDisplayFrame frame ) {
		LengthCalculator calculator = new LengthCalculator();
		// Gives up when either value from getDimTaglioPiuRipetuto is zero or less, the same guard
		// computeTotalPieces uses.
		int transThreadRitorno = frame.sampling.getDimTaglioPiuRipetuto("ritorno");
		int longThreadRitorno = frame.sampling.getDimTaglioPiuRipetuto("andata");
		if (transThreadRitorno <= 0) return;
		if( longThreadRitorno <= 0 ) return;
		int nSamples;
		try {
			String s = frame.sampleCountField.getText();
			// Empty text counts as one sample; unreadable text or a count of zero or less returns
			// without changing anything.
			if( s.equals("") )
				s = "1";
			nSamples = Integer.parseInt( s );
		} catch( Exception ee ) {
			ee.printStackTrace();
			return;
		}
		if( nSamples <= 0 ) return;
		// The count and the calculation are stored in the model even when suppressLengthUpdate is
		// set.
		frame.sampling.setNumCampioni( nSamples );
		calculator.calculate( frame.sampling, frame.config );
		if( !suppressLengthUpdate ) {
			frame.sampling.setLunghezzaStesa( calculator.spreadLength );
			// Writes the calculated length in metres, for example 12500 as "12.5", then redraws
			// with the new spread.
			frame.lengthField.setText(""+frame.sampling.getLunghezzaStesa()/1000.0f);
			frame.lengthField.revalidate();
			frame.repaint();
		}
	}
	
}

/*
 * Builds a dialog for the settings of a Counter, covering font family, style and size, digit
 * count, leading zeros, start value and a sequence flag, and shows a preview of the format string.
 * One constructor prepares a new counter at a given origin and leaves counter null. The other
 * seeds the fields from an existing Counter before buildComponents runs, because that method
 * builds its spinner models and checkbox state from those fields. Spinner and checkbox listeners
 * call back into onIntegerFiguresChanged and onLeadingZerosChanged to refresh the preview. OK runs
 * applyChanges, which creates or updates the counter and hides the dialog; callers then read
 * getCounter.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * Finestra di settaggio delle proprietà del contatore.
 */
public final class CounterDialog extends JDialog implements ItemListener
{
	/**
	 * Stays null in create mode until applyChanges builds a new Counter; in edit mode it is the
	 * counter being changed in place.
	 */
	private Counter counter;
	
	/**
	 * Read only by applyChanges when a new counter is created.
	 */
	private LabelPoint origin;
	/**
	 * When null at buildComponents time, a default font is built from the first family and style
	 * at size 12.
	 */
	private Font font = null;
	
	/**
	 * Seeds startValueModel in buildComponents; later reads go through the spinner, not this
	 * field.
	 */
	private long startValue = 1;
	/**
	 * Seeds integerFiguresModel, so it must lie within the model range 1 to 9 before
	 * buildComponents runs.
	 */
	private int integerFigures = 1;
	private boolean leadingZerosDefault = false;
	private boolean initialized = false;
	/**
	 * Initial preview text: "#" for a new counter, the counter's own text when editing.
	 */
	private String format = "#";
	private JPanel contentPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JPanel formatPanel = new javax.swing.JPanel();
	private JPanel settingsPanel = new javax.swing.JPanel();

	private JSpinner fontSizeSpinner = new JSpinner();
	private SpinnerModel fontSizeModel;
	private JComboBox fontStyleCombo = new JComboBox();
	private JComboBox fontFamilyCombo = new JComboBox();
	private JTextField previewField = new JTextField();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private JButton helpButton = new JButton();
	private BorderLayout layout = new BorderLayout();
	/**
	 * Holds family names in the same order as the items of fontFamilyCombo; setFont depends on
	 * this to turn a family name into a combo index.
	 */
	private Vector fontFamilies;
    /**
     * The selected index of fontStyleCombo is passed directly as the Font style int, so this array
     * must be ordered as PLAIN 0, BOLD 1, ITALIC 2, BOLD|ITALIC 3.
     */
    private static String[] fontTypes = (String[])Utils.getObject("fontStyles");
    /**
     * Entries 1, 2 and 3 are used as tooltips for size, style and family.
     */
    private static String[] fontTooltips = (String[])Utils.getObject("fontTips");
    private ActionListener okListener;
    private javax.swing.JLabel formatLabel = new javax.swing.JLabel();
    
	private javax.swing.JLabel integerFiguresLabel = new javax.swing.JLabel();
	private javax.swing.JLabel startValueLabel = new javax.swing.JLabel();
	private javax.swing.JLabel leadingZerosLabel = new javax.swing.JLabel();
	private javax.swing.JLabel sequenceLabel = new javax.swing.JLabel();

	private javax.swing.JSpinner integerFiguresSpinner = new javax.swing.JSpinner();
	private javax.swing.JSpinner startValueSpinner = new javax.swing.JSpinner();
	private SpinnerModel integerFiguresModel;
	private SpinnerModel startValueModel;

	private javax.swing.JCheckBox leadingZerosCheck = new javax.swing.JCheckBox();
    private javax.swing.JCheckBox sequenceCheck = new javax.swing.JCheckBox();
    
    private MainFrame mainFrame;

	/**
	 * Costruisce il dialogo.
	 */
	public CounterDialog ()
	{
		// Creates a non-modal dialog with no parent for a new counter at (0, 0); showHelp then
		// does nothing because mainFrame is null.
		this ( null, false, new LabelPoint(0d, 0d));
	}

	/** Costruisce il dialogo in metodo 1
	 * 
	 * 	@param parent Frame
	 * 	@param modal boolean
	 *  @param origin LabelPoint
	 */
	public CounterDialog ( Frame parent, boolean modal, LabelPoint origin )
	{
		super( parent, Utils.getText("counterTitle"), modal);
        // The parent must be a MainFrame or null; any other Frame throws ClassCastException here,
        // outside the try block.
        mainFrame = (MainFrame)parent;
		this.counter = null;
		this.origin = origin;
		try
		{
			buildComponents();

			// Done before the item listeners are attached, so this selection does not run
			// itemStateChanged.
			fontStyleCombo.setSelectedIndex(0);
			fontFamilyCombo.setSelectedIndex(0);

			fontFamilyCombo.addItemListener(this);
			fontStyleCombo.addItemListener(this);

            pack();
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/** Costruisce il dialogo in metodo 2
	 *  @param parent Frame 
	 *  @param modal boolean 
	 *  @param counter Counter 
	 *  @param okListener 
	 */
	public CounterDialog ( Frame parent, boolean modal, Counter counter, ActionListener okListener )
	{
		// Always modal, whatever the modal argument is.
		super( parent, Utils.getText("counterTitle"), true);
        mainFrame = (MainFrame)parent;
		this.okListener = okListener;
		try
		{
			this.counter = counter;
			// A null counter throws NullPointerException here; the catch prints it and the dialog
			// is left with no components.
			this.font = this.counter.getFont();
            String text = this.counter.getText();
			this.format = text;
			// The digit count is the text length, capped at the model maximum. For example, "0000"
			// gives 4 and an 11-character text gives 9.
			this.integerFigures = Math.min(text.length(), 9);
			// A text with no '#' is taken as zero-padded. For example, "000" checks the box and
			// "##0" leaves it unchecked.
			if ( text.indexOf("#") < 0 )
			{
				leadingZerosDefault = true;
			}
			
			buildComponents();

			// Has to run after buildComponents, because it reads fontSizeModel and fontFamilies
			// and drives the combos built there.
			setFont ( this.counter.getFont() );
			sequenceCheck.setSelected(this.counter.isContatoreInSequenza());
		    long counterValue = this.counter.getCounter();
			// The long is boxed to Long, which matches the model's Long bounds; getStartValue
			// casts the spinner value back to Long.
			startValueSpinner.setValue(counterValue);
			
			// Attached only after the combos hold the counter's font, so the setup does not
			// overwrite the preview through itemStateChanged.
			fontFamilyCombo.addItemListener(this);
			fontStyleCombo.addItemListener(this);
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Costruisce i componenti grafici
	 */
	private void buildComponents()
	{
		BorderFactory.createLineBorder(Color.black,2);
			
		// Font size starts at 12, ranges from 1 to 72 and steps by 1.
		fontSizeModel = new SpinnerNumberModel(12, 1, 72, 1);
		// SpinnerNumberModel throws IllegalArgumentException if integerFigures is outside 1 to 9.
		// The edit constructor caps the counter text length at 9 for this reason.
		integerFiguresModel = new SpinnerNumberModel(integerFigures, 1, 9, 1);
		// All bounds are Long so that the spinner yields Long values, as getStartValue's cast
		// expects. The range is 0 to 1,000,000,000.
		startValueModel = new SpinnerNumberModel(
												new Long(startValue), 
												new Long(0), 
												new Long(1000000000), 
												new Long(1));

		// With a null layout, each child is placed by its own setBounds call, and the panel's size
		// is fixed explicitly.
		settingsPanel.setLayout(null);
		settingsPanel.setMinimumSize(new Dimension(450, 88));
		settingsPanel.setPreferredSize(new Dimension(450, 88));

        GraphicsEnvironment ge = GraphicsEnvironment
                                        .getLocalGraphicsEnvironment();
		String[] fontNames = ge.getAvailableFontFamilyNames();
		
		fontFamilies = new Vector();
		// Every available family name is offered.
		for ( int i = 0; i < fontNames.length; i++ )
		{
			fontFamilies.addElement(fontNames[i]);
		}
		
		JLabel familyLabel = new JLabel ( Utils.getText("fontType") );
		familyLabel.setBounds ( new Rectangle(10, 10, 90, 23) );
		familyLabel.setHorizontalAlignment(JLabel.RIGHT);
		
		// This replaces the combo created by the field initializer. Its items are the fontFamilies
		// entries in the same order.
		fontFamilyCombo = new JComboBox (fontFamilies);
		fontFamilyCombo.setToolTipText(fontTooltips[3]);
		fontFamilyCombo.setBounds( new Rectangle(110, 10, 90, 23) );
		
		JLabel typeLabel = new JLabel ( Utils.getText("fontStyle") );
		typeLabel.setBounds ( new Rectangle(10, 40, 90, 23) );
		typeLabel.setHorizontalAlignment(JLabel.RIGHT);
		
		fontStyleCombo = new JComboBox (fontTypes);
		fontStyleCombo.setToolTipText(fontTooltips[2]);
		fontStyleCombo.setBounds( new Rectangle(110, 40, 90, 23) );
		
		JLabel sizeLabel = new JLabel ( Utils.getText("fontDim") );
		sizeLabel.setBounds ( new Rectangle(10, 70, 90, 23) );
		sizeLabel.setHorizontalAlignment(JLabel.RIGHT);
		
		fontSizeSpinner = new JSpinner(fontSizeModel);
		fontSizeSpinner.setToolTipText(fontTooltips[1]);
		fontSizeSpinner.setBounds( new Rectangle(110, 70, 90, 23) );
		
		integerFiguresLabel.setText ( Utils.getText("counterIntegerFigures") );
		integerFiguresLabel.setBounds ( new Rectangle(270, 10, 130, 23) );
		integerFiguresLabel.setHorizontalAlignment(JLabel.RIGHT);
		
		integerFiguresSpinner = new JSpinner(integerFiguresModel);
		// Each change of the digit count rebuilds the preview text.
		integerFiguresSpinner.addChangeListener(new IntegerFiguresListener(this));
		integerFiguresSpinner.setBounds( new Rectangle(402, 10, 60, 23) );
		
		startValueLabel.setText ( Utils.getText("counterStartValue") );
		startValueLabel.setBounds ( new Rectangle(270, 40, 130, 23) );
		startValueLabel.setHorizontalAlignment(JLabel.RIGHT);
		
		startValueSpinner = new JSpinner(startValueModel);
		startValueSpinner.setBounds( new Rectangle(402, 40, 60, 23) );
		
		leadingZerosLabel.setText ( Utils.getText("counterShowLeadingZeros") );
		leadingZerosLabel.setBounds ( new Rectangle(210, 70, 190, 23) );
		leadingZerosLabel.setHorizontalAlignment(JLabel.RIGHT);
		
		// Each toggle rebuilds the preview text with '0' or '#' digits.
		leadingZerosCheck.addActionListener(new LeadingZerosListener(this));
        // Checked when an edited counter's text has no '#'.
        leadingZerosCheck.setSelected(leadingZerosDefault);
		leadingZerosCheck.setBounds ( new Rectangle(402, 70, 23, 23) );
		
		sequenceLabel.setText ( Utils.getText("conuterListValue") );
		sequenceLabel.setBounds ( new Rectangle(170, 100, 230, 23) );
		sequenceLabel.setHorizontalAlignment(JLabel.RIGHT);
		
		sequenceCheck.setSelected(false);
		sequenceCheck.setBounds ( new Rectangle(402, 100, 23, 23) );

		settingsPanel.add(startValueLabel);
		settingsPanel.add(startValueSpinner);
		settingsPanel.add(integerFiguresLabel);
		settingsPanel.add(integerFiguresSpinner);
		settingsPanel.add(leadingZerosLabel);
		settingsPanel.add(leadingZerosCheck);
		settingsPanel.add(sequenceLabel);
		settingsPanel.add(sequenceCheck);
		settingsPanel.add(fontFamilyCombo);
		settingsPanel.add(typeLabel);
		settingsPanel.add(familyLabel);
		settingsPanel.add(fontStyleCombo);
		settingsPanel.add(sizeLabel);
		settingsPanel.add(fontSizeSpinner);
		
		// Create mode builds the preview font from the first family and style at size 12. Edit
		// mode routes through setFont so that the size spinner and combos match the counter's
		// font.
		if ( font == null )
		{
			font = new Font( (String)fontFamilyCombo.getSelectedItem(),
									fontStyleCombo.getSelectedIndex(),
									12);
			previewField.setFont(font);
		}
		else
		{
			setFont(font);
		}
		
		previewField.setMinimumSize( new Dimension(150, 19) );
		previewField.setPreferredSize( new Dimension(150, 19) );
		previewField.setEditable(false);
		previewField.setHorizontalAlignment(JTextField.RIGHT);
		// Stays as the initial format until the digit count or leading zeros change; after that it
		// shows buildFormatString.
		previewField.setText ( format );
		previewField.setOpaque(true);
		previewField.setRequestFocusEnabled(true);
		
		formatLabel.setText ( Utils.getText("counterFormat") );
		formatLabel.setPreferredSize( new Dimension(150, 23) );
		
		formatPanel.setPreferredSize( new Dimension(250, 30) );
		formatPanel.add(formatLabel);
		formatPanel.add(previewField);
			
		okButton.setText(Utils.getText("OK"));
		okButton.setIcon ( Utils.createImageIcon ( "images/Ok24.png" ) );
		// In edit mode the caller's listener is attached alongside OkListener, which applies the
		// changes.
		okButton.addActionListener(okListener);
		okButton.addActionListener ( new OkListener(this) );
		
		cancelButton.setText(Utils.getText("cancel"));
		cancelButton.setIcon ( Utils.createImageIcon ( "images/cancel24.png" ) );
		cancelButton.addActionListener(new CounterCancelListener(this));
		
		helpButton.setText(Utils.getText("HelpButton"));
		helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
		helpButton.setIcon ( Utils.createImageIcon ( "images/Help24.png" ) );
		helpButton.addActionListener(new CounterHelpListener(this) );
		
		buttonPanel.add(okButton,null);
		buttonPanel.add(cancelButton,null);		
		buttonPanel.add(helpButton);


		contentPanel.setLayout(layout);
		// Buttons go at the bottom, the preview at the top and the absolutely laid out settings in
		// the center.
		contentPanel.add ( buttonPanel, BorderLayout.SOUTH );
		contentPanel.add ( formatPanel, BorderLayout.NORTH );
		contentPanel.add ( settingsPanel, BorderLayout.CENTER );
		getContentPane().add ( contentPanel, BorderLayout.CENTER );
		
	}
	/**
	 * Applica le modifiche al contatore.
	 */
	final void applyChanges ()
	{
		// Create mode: a black counter is built at origin with the format from the controls, the
		// chosen font, 0F and the start value.
		if ( counter == null )
		{
			counter = new Counter ( origin, getFormat(), Color.BLACK, getFont(), 0F, getStartValue() );
		}
		else
		{
			// The format always has at least one character because the digit spinner's minimum is
			// 1. For example, 3 digits with leading zeros set the text to "000".
			if ( buildFormatString().length() > 0 )
			{
				counter.setText(buildFormatString());
			}
			counter.setFont(getFont());
			counter.setCounter ( getStartValue() );
		}
		counter.setContatoreInSequenza(sequenceCheck.isSelected());
        
		counter.setBounds(null);
		// Hiding a modal dialog releases the call that showed it, so the caller can then read
		// getCounter.
		setVisible(false);
	}
	/**
	 * Ritorna la referenza al contatore.
	 */
	public final Counter getCounter ()
	{
		return counter;
	}
	/**
	 * Nasconde la finestra di dialogo.
	 */
	final void close ()
	{
		setVisible(false);
	}
	/** Setta il font 
	 *  @param font Font 
	 */
	public final void setFont(Font font)
	{
		// Kept by the window too, so its peer does not replace it with the default font.
		super.setFont(font);
		// The spinner takes the font's actual size, while the preview font built below always uses
		// 12.
		fontSizeModel.setValue(new Integer(font.getSize()));
        String fontFamily = font.getFamily();
        int fontFamilyIndex = 0;
		// Linear search for the family in the list. A family that is not available runs past the
		// end, and Vector.get then throws ArrayIndexOutOfBoundsException.
		while ( !fontFamily.equals( (String)fontFamilies.get(fontFamilyIndex) ) )
		{
			fontFamilyIndex++;
		}
        fontFamilyCombo.setSelectedIndex(fontFamilyIndex);
		fontFamilyCombo.setSelectedItem(fontFamilyCombo.getItemAt(fontFamilyIndex));
        // The style int is used as the combo index, using the same order as fontTypes.
        fontStyleCombo.setSelectedIndex(font.getStyle());
        
        // The preview is rebuilt from the combo selections at size 12, so the chosen size only
        // shows up through getFont.
        this.font = new Font( (String)fontFamilyCombo.getSelectedItem(),
        						fontStyleCombo.getSelectedIndex(),
        						12);
        previewField.setFont(this.font);
        previewField.repaint();
	}
	
	/**
	 * returns the etichetta format.
	 * @return String
	 */
	private String getFormat() 
	{
		return buildFormatString();
	}
	
	/** Ritorna il Font
	 *  @return font Font
	 */
	public final Font getFont()
	{
        // Builds a new Font from the current controls on each call, with the size taken from the
        // Integer font size spinner.
        Integer fontSize = (Integer)fontSizeSpinner.getValue();
		return new Font( (String)fontFamilyCombo.getSelectedItem(),
                         fontStyleCombo.getSelectedIndex(),
                         fontSize.intValue());
	}
	
	private long getStartValue ()
	{
		Long startValue = (Long)startValueSpinner.getValue();
		return startValue.longValue();
	}
	
	/**
	 * Costruisce la stringa di formato.
	 * @return String
	 */
	private String buildFormatString ()
	{
		// The digit count comes from the spinner, not the integerFigures field, so it reflects the
		// user's edits.
		Integer num = (Integer)integerFiguresSpinner.getValue();
		int integerFigures = num.intValue();
		StringBuffer buffer = new StringBuffer();
		
		// Writes one character per digit, '0' when leading zeros are checked and '#' otherwise.
		// For example, 4 digits unchecked give "####".
		for ( int i = 0; i < integerFigures; i++ )
		{
			if ( leadingZerosCheck.isSelected() )
			{
				buffer.append("0");
			}
			else
			{
				buffer.append("#");
			}
		}
		return buffer.toString();
	}
	/** Listener 
	 *  @param ie ItemEvent 
	 */
	public final void itemStateChanged(ItemEvent ie)
	{
		// A combo change fires DESELECTED for the old item and SELECTED for the new one; only the
		// second rebuilds the preview font, at size 12.
		if ( ie.getStateChange() == ItemEvent.SELECTED )
		{
			font = new Font( (String)fontFamilyCombo.getSelectedItem(),
									fontStyleCombo.getSelectedIndex(),
									12);
			previewField.setFont(font);
			this.repaint();
		}
		return;
	}
	/** Listener 
	 */
	public final void onIntegerFiguresChanged()
	{
		// Only the text changes here; the preview font is left as it is.
		previewField.setText(buildFormatString());
		previewField.revalidate();
		previewField.repaint();
		this.repaint();
	}
	/** Listener 
	 */
	public final void onLeadingZerosChanged()
	{
		// Same update as for the digit count, because both controls feed buildFormatString.
		previewField.setText(buildFormatString());
		previewField.revalidate();
		previewField.repaint();
		this.repaint();
	}
	/**
	 * Mostra le pagine di aiuto del contatore.
	 */
	public final void showHelp ()
	{
        // Nothing is shown when the dialog has no MainFrame parent, as with the no-argument
        // constructor.
        if ( mainFrame != null )
        {
            mainFrame.showHelpDialogWithAnchor("Label_PU",this,"#EtichettaContestualeContatore");
        }
	}
}

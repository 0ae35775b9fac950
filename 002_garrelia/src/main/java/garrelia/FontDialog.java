package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/** Composite dialog with fields to set, edit, show a font.*/
public final class FontDialog extends JDialog implements ItemListener {

	/**The new font to show or modify.*/
	private Font font = null;

	/**Whether the user confirmed the dialog with <b>OK</b>.*/
	boolean accepted = false;

	/**The final panel which will hold all content.*/
	private JPanel contentPanel = new JPanel();
	/**The global layout manager.*/
	private BorderLayout borderLayout = new BorderLayout();
	/**The working area of the global layout.*/
	private JScrollPane previewScroll = new JScrollPane();
	/**The panel hosting the buttons.*/
	private JPanel buttonPanel = new JPanel();
	/**The panel which will host <code>labelPanel</code> and <code>valuePanel</code>.*/
	private JPanel leftPanel = new JPanel();
	/**The aligned labels layout manager.*/
	private GridLayout labelLayout = new GridLayout();
	/**The aligned combos layout manager.*/
	private GridLayout valueLayout = new GridLayout();
	/**The panel to house labels.*/
	private JPanel labelPanel = new JPanel();
	/**The panel to house combos and spinners.*/
	private JPanel valuePanel = new JPanel();

	/**The size of new font.*/
	private JSpinner sizeSpinner = new JSpinner();
	/**The size spinner model.*/
	private SpinnerModel sizeModel;
	/**The style of new font.*/
	private JComboBox styleCombo = new JComboBox();
	/**The family of new font.*/
	private JComboBox familyCombo = new JComboBox();

	/**The interline space spinner.*/
	private JSpinner scaleSpinner = new JSpinner();
	/**The interline space spinner model.*/
	private SpinnerModel scaleModel;

	/**The text-area to test the new font over.*/
	private JTextArea previewArea = new JTextArea();

	/**The "OK" button.*/
	private JButton okButton = new JButton();
	/**The "cancel" button.*/
	private JButton cancelButton = new JButton();
	/**The help button.*/
	private JButton helpButton = new JButton();

	/**Storage vector for font names.*/
	private Vector fontNames;
	/**Storage array for font styles names.*/
	private static String[] styleNames =
		(String[]) Utils.getObject("fontStyles");
	/**Storage array for the tool tips.
	 * <ul>
	 * <li><b>[0]</b> the spinner to set the interline space</li>
	 * <li><b>[1]</b> the spinner to set the font size</li>
	 * <li><b>[2]</b> the combo to set the font style</li>
	 * <li><b>[3]</b> the combo to set the font family</li>
	 * </ul> */
	private static String[] fontTips = (String[]) Utils.getObject("fontTips");

	/**
	 * The line border of the preview box.
	 */
	private Border lineBorder = BorderFactory. createLineBorder(new Color(153, 153, 153),2) ; 
	/**
	 * The titled border of the preview box.
	 */
	private Border titledBorder = new TitledBorder(lineBorder, Utils.getText("fontText"));
	/**The listener added to the OK button.*/
	private ActionListener okListener;

	/**The main frame of the application.*/
	private MainFrame mainFrame;



	/**
	 * Constructor which creates a font dialog.
	 */
	public FontDialog() {
		//Initialize the super class
		this(null, false);
	}

	/**Constructor which creates a font dialog.
	 * @param owner		the parent frame.
	 * @param modal		a <code>boolean</code> value to set the modal status for the window.
	 */
	public FontDialog(Frame owner, boolean modal) {
		//Initialize the super class
		super(owner, Utils.getText("fontMultiLineTitle"), modal);
		// The owner must be a MainFrame or null, otherwise this cast throws before anything is
		// built; showHelp uses this reference to open the help page.
		mainFrame = (MainFrame) owner;

		// Any exception while building is printed and swallowed, so the caller still receives a
		// dialog object.
		try {
			buildLayout();
			// Initial selections are made before the item listeners are attached, so they do not
			// trigger a preview rebuild.
			styleCombo.setSelectedIndex(0);
			familyCombo.setSelectedIndex(0);
			//add listener
			familyCombo.addItemListener(this); 
			styleCombo.addItemListener(this); 

			pack();
		} catch(Exception e) {//Errors handler
			e.printStackTrace();
			return;
		}
	}

	/**Constructor which creates a font dialog.
	 * @param owner		the parent frame.
	 * @param modal		ignored, the dialog is always modal.
	 * @param font		the starting font to show.
	 * @param scale		the starting interline space to show.
	 * @param text		the starting text to show.
	 * @param listener	an action listener, not used.
	 */
	public FontDialog(Frame owner, boolean modal, Font font, double scale, String text, ActionListener listener) {
		//Initialize the super class
		super(owner, Utils.getText("fontMultiLineTitle"), true);
		mainFrame = (MainFrame) owner;
		//initialize the listener
		okListener = null;

		try {
			// The starting font must be stored before buildLayout, which then loads it into the
			// controls through setFont instead of creating a default one.
			this.font = font;
			buildLayout();

			//Send values
			previewArea.setText(text);
			// The caller's text and scale are set after buildLayout, which creates scaleModel and
			// writes the default preview text, so these values replace the defaults.
			scaleModel.setValue(scale);

			//add listener
			familyCombo.addItemListener(this); 
			styleCombo.addItemListener(this); 

		} catch(Exception e) {//Errors handler
			e.printStackTrace();
			return;
		}
	}

	//Component initialization

	/** Builds the layout for this dialog. */


	private void buildLayout() {

		//define the layout manager of labels
		labelLayout.setColumns(1);
		// Four rows, one per label, matching the four controls added to valuePanel so each label
		// lines up with its control.
		labelLayout.setRows(4);
		//define the layout manager of combos
		valueLayout.setColumns(1);
		valueLayout.setHgap(0);
		valueLayout.setRows(4);
		valueLayout.setVgap(0);
		//assign the layout
		labelPanel.setLayout(labelLayout);
		//set the size
		labelPanel.setMaximumSize(new Dimension(110,142));
		// Maximum, minimum and preferred sizes are all 110x142, so the label column keeps the same
		// height as the 160x142 value column.
		labelPanel.setMinimumSize(new Dimension(110,142));
		labelPanel.setPreferredSize(new Dimension(110,142));


		//create the labels
		JLabel lFamily = new JLabel(Utils.getText("fontType"));
		JLabel lStyle = new JLabel(Utils.getText("fontStyle"));
		JLabel lSize = new JLabel(Utils.getText("fontDim"));
		JLabel lGap = new JLabel(Utils.getText("fontInter"));
		lGap.setForeground(Color.black);
		lGap.setAlignmentX(0.0f);
		lStyle.setForeground(Color.black);
		lStyle.setAlignmentX(0.0f);
		//add to the left panel the labels
		labelPanel.add(lFamily, null);
		labelPanel.add(lStyle, null);
		labelPanel.add(lSize, null);
		labelPanel.add(lGap, null);

		//assign the layout
		valuePanel.setLayout(valueLayout);

		scaleSpinner.setToolTipText(fontTips[0]);

		//set the border
		previewScroll.setBorder(titledBorder);
		//set the size
		valuePanel.setMaximumSize(new Dimension(160, 142));
		valuePanel.setMinimumSize(new Dimension(160, 142));
		valuePanel.setPreferredSize(new Dimension(160, 142));

		this.getContentPane().add(contentPanel, BorderLayout.CENTER);

		//set size
		sizeModel = new SpinnerNumberModel(12, 1, 100, 1);
		// The spinner is recreated here so that it uses this model. Sizes are in points, start at
		// 12, run from 1 to 100, and step by 1.
		sizeSpinner = new JSpinner(sizeModel);
		sizeSpinner.setToolTipText(fontTips[1]);

		//set interline space
		scaleModel = new SpinnerNumberModel(1.0, 0.05, 10.0, 0.05);        
		// The interline scale starts at 1.0, runs from 0.05 to 10.0 in 0.05 steps, and is shown
		// with two decimals, for example 1.25.
		scaleSpinner = new JSpinner(scaleModel);        
		scaleSpinner.setEditor(new JSpinner.NumberEditor(scaleSpinner,"0.00")); 
		scaleSpinner.setToolTipText(fontTips[0]);

		//set style
		styleCombo = new JComboBox(styleNames);
		// The combo index is passed directly as the Font style, so styleNames must be ordered
		// plain, bold, italic, bold italic (0 to 3).
		styleCombo.setToolTipText(fontTips[2]);
		//set font list
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Font[] fonts = ge.getAllFonts();
		fontNames = new Vector();
		for(int i = 0 ; i < fonts.length ; i++)
			fontNames.addElement(fonts[i].getFontName());
		// The combo uses fontNames as its items, so an index in fontNames equals the combo index;
		// setFont relies on this.
		familyCombo = new JComboBox(fontNames);
		familyCombo.setToolTipText(fontTips[3]);
		// With no starting font, a default is built from the first listed family and the first
		// style at 12 points.
		if (font == null) {
			font = new Font((String)familyCombo.getSelectedItem(), styleCombo.getSelectedIndex(), 12);
			previewArea.setFont(font);
		}
		else
			setFont(font);


		//add to the center panel the combos
		valuePanel.add(familyCombo, null);
		valuePanel.add(styleCombo, null);
		valuePanel.add(sizeSpinner, null);
		valuePanel.add(scaleSpinner, null);

		//add to the content panel
		leftPanel.add(labelPanel);
		leftPanel.add(valuePanel);

		//Build the OK button
		okButton.setText(Utils.getText("OK"));
		okButton.addActionListener(okListener);
		okButton.addActionListener(new ConfirmActionDelegate(this));
		okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));

		//Build the cancel button
		cancelButton.setText(Utils.getText("cancel"));
		cancelButton.addActionListener(new CancelActionDelegate(this));
		cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));

		//build the Help button
		helpButton.setText(Utils.getText("HelpButton"));
		helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
		helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
		helpButton.addActionListener(new HelpActionListener(this));

		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
		buttonPanel.add(helpButton);

		// Build Preview Area
		previewArea.setText(Utils.getText("fontTextToModify"));
		// This default text is replaced by the caller's text in the second constructor, which runs
		// after this method.
		previewArea.setTabSize(2);
		previewArea.setOpaque(true);
		previewArea.setRequestFocusEnabled(true);
		//Add area in scroll
		previewScroll.getViewport().add(previewArea);
		previewScroll.setPreferredSize(new Dimension(200, 200));
		previewScroll.setMaximumSize(new Dimension(800, 400));

		// Add to Contentpane
		contentPanel.setLayout(borderLayout);
		contentPanel.add(leftPanel,BorderLayout.WEST);
		// Added without a constraint, so BorderLayout puts the preview in the CENTER region, where
		// it takes the remaining space.
		contentPanel.add(previewScroll);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);

	}


	/**
	 * Routine that sets the <code>accepted</code> property to <code>true</code>
	 * and hides the dialog.
	 */
	final void confirm() {
		// The flag is set before hiding, so when a modal show call returns the flag already
		// reflects the choice.
		accepted = true;
		setVisible(false);
	}

	/**
	 * Routine that sets the <code>accepted</code> property to <code>false</code>
	 * and hides the dialog.
	 */
	final void cancel() {
		// Cleared before hiding, so closing with cancel after an earlier OK reports not accepted.
		accepted = false;
		setVisible(false);
	}


	/**
	 * Sets the font to show.
	 * @param font	the font to show.
	 */
	@Override
	public final void setFont(Font font) {
		// Kept by the window too, so its peer does not replace it with the default font.
		super.setFont(font);
		//set size
		sizeModel.setValue(font.getSize());

		//search for index of family
		int i = 0 ;
		// The search uses the full face name (getFontName), the same kind of name stored in
		// fontNames, not the family name.
		String name = font.getFontName();
		try {
			//searching for family order into fontNames vector
			while(!name.equals((String)fontNames.get(i)))
				i++;
			familyCombo.setSelectedIndex(i);
		}
		catch(Exception e) {
			// Reached when the name is not listed and Vector.get throws past the end; index 1 is
			// then selected.
			i = 1;
			familyCombo.setSelectedIndex(i);
		}
		//show family over combo
		familyCombo.setSelectedItem(familyCombo.getItemAt(i));
		//select the style
		styleCombo.setSelectedIndex(font.getStyle());

		// The preview uses the starting font size, the same size shown by the spinner.
		this.font = new Font((String)familyCombo.getSelectedItem(),
				styleCombo.getSelectedIndex(), font.getSize());
		previewArea.setFont(this.font);
		previewArea.repaint();
	}


	/**
	 * Returns the new scale ratio for interline spaces.
	 * @return the new scale ratio for interline spaces.
	 */
	public final double getScale() {
		// Converting through toString accepts whatever Number type the model holds, for example
		// 1.25 becomes 1.25.
		return Double.parseDouble(scaleModel.getValue().toString());
	}



	/**
	 * Returns the text to show.
	 * @return the text to show.
	 */
	public final String getText() {
		return previewArea.getText();
	}

	/**
	 * Returns the new font to use.
	 * @return the new font to use.
	 */
	@Override
	public final Font getFont() {
		// The size model was built from int arguments, so its value is an Integer and this cast
		// holds.
		Integer dim = (Integer) sizeSpinner.getValue();
		return new Font((String)familyCombo.getSelectedItem(),
				styleCombo.getSelectedIndex(),
				dim);
	}


	/**
	 * The dialog listeners routing for various events.
	 * @param e		the source event.
	 */
	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Select on item changing
		if (e.getStateChange() != 1) return;
		// It takes the font dim and dialog
		Integer dim = (Integer) sizeSpinner.getValue();
		// Reached only for SELECTED (1) events, once per combo change. Spinner changes are not
		// listened to, so a new size shows only after the next family or style change.
		font = new Font((String)familyCombo.getSelectedItem(),
				styleCombo.getSelectedIndex(),
				dim);
		// Paint
		previewArea.setFont(font);
		this.repaint();
	}

	/** Shows the help page for this dialog. */
	public final void showHelp() {
		// This needs the dialog to have been built with a MainFrame owner.
		mainFrame.showHelpDialogWithAnchor("Label_BR", this, "#EtichettaPennelliMultiLinea");
	}

} //FontDialog class

/*
 * Builds a dialog for picking a font by family, style and size, with a live preview text field and
 * OK, cancel and help buttons. The constructor calls buildLayout. buildLayout fills the family
 * combo from the fonts installed in the local graphics environment and the style combo from a
 * shared string array, creates a size spinner, and then lays out every control. After layout, item
 * listeners on the family and style combos rebuild the preview through itemStateChanged. getFont
 * reads the three controls on demand, and setFont pushes a font back into them; both treat the
 * style combo's selected index as the Font style.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Implements ItemListener itself, so this one object receives selection changes from both the
 * family combo and the style combo.
 */
public final class FontChooserDialog extends JDialog
   implements ItemListener
{
	private Font currentFont = null;
	
   
   private JPanel contentPanel = new JPanel();
   private JSpinner sizeSpinner = new JSpinner();
   private SpinnerModel sizeModel;
   private JComboBox  styleCombo = new JComboBox<>();
   private JComboBox typeCombo = new JComboBox<>();
   private JTextField previewField = new JTextField();
   private JPanel formPanel = new JPanel();
   private JPanel buttonPanel = new JPanel();
   private JButton okButton = new JButton();
   private JButton cancelButton = new JButton();
   private BorderLayout borderLayout = new BorderLayout();
   private JScrollPane previewScroll = new JScrollPane();
   /**
    * Holds the font names in the same order as typeCombo's items, so an index found in this Vector
    * selects the same entry in the combo; setFont relies on that.
    */
   private Vector fontNames;

   /**
    * Loaded once for the class; the style combo's index is passed straight to Font as its style,
    * so the entries must be ordered to match Font.PLAIN (0), Font.BOLD (1), Font.ITALIC (2) and 3
    * for bold italic.
    */
   private static String [] styleNames =(String[]) Utils.getObject("fontStyles");
   /**
    * Indices 1 to 3 are read here, as tooltips for the size spinner, the style combo and the
    * family combo.
    */
   private static String [] toolTips =(String[]) Utils.getObject("fontTips");
   private JButton helpButton = new JButton();
   /**
    * Comes from a cast of the frame passed to the constructor, so that frame must be a MainFrame
    * or null.
    */
   private MainFrame owner;
   private JPanel leftPanel = new JPanel();

   private Border lineBorder;
   private Border titledBorder = new TitledBorder("");
	private JLabel localeLabel;
	private JComboBox localeCombo;
	
   public FontChooserDialog()
   {
      // Builds a modeless dialog with no owner frame, which leaves owner null.
      this(null, false);
	}


   public FontChooserDialog(Frame frame, boolean b)
   {
      super(frame, Utils.getText("dataTitle"), b);
		lineBorder=BorderFactory.createLineBorder(new Color(153,153,153),2);
		titledBorder=new TitledBorder(lineBorder,Utils.getText("fontText"));
		localeLabel=new JLabel();
		localeCombo=new JComboBox<>();
      owner=(MainFrame)frame;
      try
      {
			// buildLayout replaces styleCombo, typeCombo and sizeSpinner with new instances, so
			// the selections and listeners below must come after it or they would act on discarded
			// components.
			buildLayout();
         // The initial selections are set before the listeners are added, so they do not trigger
         // itemStateChanged during construction.
         styleCombo.setSelectedIndex(0);

         typeCombo.setSelectedIndex(0);
         typeCombo.addItemListener(this);
			styleCombo.addItemListener(this);




         pack();
      }
      catch (Exception exception)
      {
         // A failure while building is only printed; the dialog object is still returned, possibly
         // only partly laid out.
         exception.printStackTrace();
      }
   }

	private void buildLayout()
	{
		// Null layout: every child below is placed with setBounds, with rows 40 pixels apart at y
		// 10, 50, 90 and 130, labels from x 10 to 100 and controls from x 100 to 230, which is the
		// panel's fixed width.
		formPanel.setLayout(null);
		formPanel.setBounds(0,0,230,202);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
		// Each locale the date formatter supports becomes one combo entry, shown as country,
		// language and variant joined by " - ".
		Locale[] availableLocales=simpleDateFormat.getAvailableLocales();
		for(int i=0;i<availableLocales.length;i++)
		{
			Locale temp=availableLocales[i];
			localeCombo.addItem(temp.getDisplayCountry()+" - "+temp.getDisplayLanguage()+" - "+temp.getDisplayVariant());
		}

		formPanel.setMaximumSize(new Dimension(230, 202));
		formPanel.setMinimumSize(new Dimension(230, 202));
		formPanel.setPreferredSize(new Dimension(230, 202));
		localeLabel.setText("Lingua");
		this.getContentPane().add(contentPanel, "Center");
		// The size spinner starts at 12 and allows whole sizes from 1 to 24 in steps of 1; its
		// values are Integers, which the cast in getFont relies on.
		sizeModel = new SpinnerNumberModel(12, 1, 24, 1);
		sizeSpinner = new JSpinner(sizeModel);
		sizeSpinner.setToolTipText(toolTips[1]);



		styleCombo = new JComboBox<>(styleNames);
		styleCombo.setToolTipText(toolTips[2]);

		GraphicsEnvironment graphicsEnvironment =
		    GraphicsEnvironment.getLocalGraphicsEnvironment();
		// Uses the face name of every installed font, so one family can appear several times, once
		// per face such as its bold or italic form.
		Font[] afonts = graphicsEnvironment.getAllFonts();
		fontNames = new Vector<>();
		for (int i = 0; i < afonts.length; i++)
		   fontNames.addElement(afonts[i].getFontName());

		typeCombo = new JComboBox<>(fontNames);
		typeCombo.setToolTipText(toolTips[3]);

		//inizializza currentFont
	   if (this.currentFont == null)
		{
			// The first preview font takes the first family, the first style index and size 12.
			currentFont =
				new Font((String) typeCombo.getSelectedItem(),
						styleCombo.getSelectedIndex(), 12);
			previewField.setFont(currentFont);

		}
		else
		{
			this.setFont(currentFont);
		}

		previewScroll.setBorder(titledBorder);
		previewField.setText(Utils.getText("fontTextToModify"));
		previewField.setOpaque(true);
		previewField.setRequestFocusEnabled(true);
		previewScroll.getViewport().add(previewField);
		previewScroll.setPreferredSize(new Dimension(200, 38));
		okButton.setText(Utils.getText("OK"));
		okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));

		okButton.addActionListener(null);
		okButton.addActionListener(new HideDialogListener(this));

		cancelButton.setText(Utils.getText("cancel"));
		cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
		cancelButton.addActionListener(new DismissDialogListener(this));

      helpButton.setText(Utils.getText("HelpButton"));
      helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
      helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
		helpButton.addActionListener(new OpenHelpListener(this));

		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
		buttonPanel.add(helpButton);
		JLabel typeLabel = new JLabel(Utils.getText("fontType"));
		JLabel styleLabel = new JLabel(Utils.getText("fontStyle"));
		JLabel SizeLabel = new JLabel(Utils.getText("fontDim"));
		typeLabel.setBounds(10, 10, 90, 25);
		styleLabel.setBounds(10, 50, 90, 25);
		SizeLabel.setBounds(10, 90, 90, 25);
		localeLabel.setBounds(10, 130, 90, 25);
		typeCombo.setBounds(100, 10, 130, 25);
		styleCombo.setBounds(100, 50, 130, 25);
		sizeSpinner.setBounds(100, 90, 130, 25);
		localeCombo.setBounds(100, 130, 130, 25);
		formPanel.add(typeLabel, null);
		formPanel.add(styleLabel, null);
		formPanel.add(SizeLabel, null);
		formPanel.add(typeCombo, null);
		formPanel.add(styleCombo, null);
		formPanel.add(sizeSpinner, null);
		formPanel.add(localeLabel);
		formPanel.add(localeCombo);

		leftPanel.add(formPanel);
		contentPanel.setLayout(borderLayout);
		contentPanel.add(leftPanel, "West");
		contentPanel.add(previewScroll, "Center");
		contentPanel.add(buttonPanel, "South");
	}

   // EVENT HANDLING **********************************************************

   /**
   *This performs the OK action: it hides the dialog.
   */
   final void hideDialog()
   {
      // Leaves every control as it is, so getFont afterwards still returns the selection.
      setVisible(false);
   }


   /**
   *This performs the cancel action: it hides the dialog.
   */
   final void dismissDialog()
   {
		// Like hideDialog, it does not restore an earlier font; the controls keep whatever was
		// chosen.
		setVisible(false);
	}

   @Override
   final public void setFont(Font font)
   {
      // Sets the spinner to the font's size, then finds the font's face name in fontNames by
      // linear search; the name must be present, because the loop stops only on a match.
      sizeModel.setValue(font.getSize());
      String fontName = font.getFontName();
      int i = 0;
      while (!fontName.equals((String) fontNames.get(i))) i++;

      // The index found in fontNames is valid for typeCombo because the combo was built from the
      // same Vector.
      typeCombo.setSelectedIndex(i);
      typeCombo.setSelectedItem(typeCombo.getItemAt(i));
      // The font's style int is used as the combo index, so Font.BOLD (1) selects the second style
      // entry.
      styleCombo.setSelectedIndex(font.getStyle());
      // The preview is rebuilt at size 12, not at the font's own size.
      currentFont =
         new Font(
             (String) typeCombo.getSelectedItem(),
             styleCombo.getSelectedIndex(),
             12);
      previewField.setFont(currentFont);
      previewField.repaint();
   }

   /**
   *This suppliers the currently selected font from the dialog.
   *@return Font - the currently selected font
   */
   @Override
   final public Font getFont()
   {
      int size;
      // A new Font is built on each call; for example, family "Serif", style index 2 and a spinner
      // at 18 give new Font("Serif", Font.ITALIC, 18).
      size = ((Integer)sizeSpinner.getValue()).intValue();
      return
         new Font(
             (String) typeCombo.getSelectedItem(),
             styleCombo.getSelectedIndex(),
             size);
   }

   /**
   *This allows for hearing about the state of the type/font and style/font
   *combo boxes to reshow a font when the style changes.
   *@param itemEvent the item event of the combo box
   */
   @Override
   final public void itemStateChanged(ItemEvent itemEvent)
   {
      // A combo change fires a DESELECTED event for the old item and a SELECTED event for the new
      // one; reacting only to SELECTED rebuilds the preview once per change.
      if (itemEvent.getStateChange() != ItemEvent.SELECTED)
      {
         return;
      }
      // Only the family and style come from the controls; the size spinner has no listener here,
      // so size changes do not reach the preview.
      currentFont =
         new Font(
             (String) typeCombo.getSelectedItem(),
             styleCombo.getSelectedIndex(),
             12);
      previewField.setFont(currentFont);
      this.repaint();
	}
   public final void openHelp()
   {
      // Opens help at an anchor through the owning MainFrame, so it needs a dialog built with a
      // MainFrame owner.
      owner.showHelpDialogWithAnchor("Label_PU", this, "#EtichettaContestualeTesto");
   }
}

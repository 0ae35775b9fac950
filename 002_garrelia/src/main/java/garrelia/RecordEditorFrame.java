/*
 * Edits the records of a variable-field list one at a time in an internal frame, rebuilding a form
 * panel whenever the shown record changes. Each row of that panel holds a label, a combo box and
 * one extra component. Small listener classes forward button, key and combo events to this frame's
 * package-private methods. Most navigation methods first call saveRecord on currentIndex, then
 * move the index and call showRecord, which rebuilds the panel and feeds the preview when it is
 * open. saveRecord reads values back from the panel by position, so it depends on
 * buildRecordPanel's fixed three components per row.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Internal frame for editing the records of the variable fields list,
 * one record at a time.
 */
public final class RecordEditorFrame extends JInternalFrame implements InternalFrameListener
{
	/**
	 * Created on the first symbol edit and reused afterwards.
	 */
	private SymbolDialog symbolDialog;
	private JPanel buttonPanel = new JPanel();
	private FlowLayout buttonLayout = new FlowLayout();
	private BorderLayout southLayout = new BorderLayout();
	private JButton prevButton = new JButton();
	private JButton deleteButton = new JButton();
	private JButton nextButton = new JButton();
	private JPanel southPanel = new JPanel();
	private JButton cancelButton = new JButton();
	private JButton okButton = new JButton();
	private JButton addButton = new JButton();
	private JTextField recordNumberField = new JTextField();
	private JLabel totalLabel = new JLabel();
	private JButton previewButton = new JButton();
	private JButton helpButton = new JButton();
	private JPanel mainPanel = new JPanel();
	private BorderLayout mainLayout = new BorderLayout();
	private JPanel bottomPanel = new JPanel();
	private JPanel topPanel = new JPanel();
	private JScrollPane scrollPane = new JScrollPane();
	/**
	 * Combo boxes of the form now shown, indexed by field; replaced on every buildRecordPanel call
	 * and walked by focusNextField.
	 */
	private EditableComboBox[] fields;
	private ListaCampiVariabili fieldList;
	private Lavoro work;
	/**
	 * Zero-based index of the shown record; it may equal the record count, meaning a blank record
	 * that is not yet in the list.
	 */
	private int currentIndex = 0;
	private MainFrame mainWindow;
	private JLabel itemLabel = new JLabel();
	private TitledBorder titledBorder;
	private Border border;
	private LabelPreviewFrame previewFrame;
	/**
	 * True while the preview frame is shown; showRecord pushes records to the preview only then.
	 */
	private boolean previewOpen = false;
	/**
	 * Built on the first image choice and reused, so its filter and current directory carry over
	 * between choices.
	 */
	private JFileChooser fileChooser;

	/**
	 * RecordEditorFrame's constructor. It sets the data it works on, build the default
	 * record panel and shows the frame.
	 * @param owner the main frame, where this internal frame will reside
	 * @param work the document this form needs to manage
	 */
	public RecordEditorFrame(Frame owner, Lavoro work)
	{
		// The same size is also set as the minimum frame size further down.
		Rectangle bounds = new Rectangle(10, 10, 560, 300);
		try
		{
			// The owner must be a MainFrame; a failed cast, like any other exception here, is only
			// printed, leaving the frame partly built.
			mainWindow = (MainFrame)owner;
			this.work = work;
			fieldList = work.getListaCampiVariabili();
			jbInit();
			addButton.setIcon(Utils.createImageIcon("images/Add24.png"));
			recordNumberField.setText("1");
			recordNumberField.addKeyListener(
				new RecordNumberKeyListener(this));
			recordNumberField.addActionListener(
				new RecordNumberActionListener(this));
			okButton.addActionListener(
				new RecordEditorOkListener(this));
			okButton.setText(Utils.getText("OK"));
			okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
			cancelButton.setDebugGraphicsOptions(0);
			cancelButton.addActionListener(
				new RecordEditorCancelListener(this));
			cancelButton.setText(Utils.getText("cancel"));
			cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
			deleteButton.addActionListener(
				new RecordEditorDeleteListener(this));
			deleteButton.setText(Utils.getText("varFieldsDel"));
			deleteButton.setIcon(Utils.createImageIcon("images/Delete24.png"));
			addButton.setText(Utils.getText("varFieldsAdd"));
			addButton.addActionListener(
				new AddListener(this));
			previewButton.setText(Utils.getText("varFieldsPrev"));
			previewButton.setToolTipText(Utils.getText("varFieldsPrevTip"));
			previewButton.setIcon(Utils.createImageIcon("images/Anteprima24.png"));
			previewButton.addActionListener(
				new PreviewToggleListener(this));
			prevButton.setText(Utils.getText("varFieldsPrec"));
			prevButton.setIcon(Utils.createImageIcon("images/Back24.png"));
			prevButton.addActionListener(
				new PreviousListener(this));
			prevButton.addKeyListener(
				new RecordEditorPreviousKeyListener(this));
			nextButton.setText(Utils.getText("varFieldsNext"));
			nextButton.setIcon(Utils.createImageIcon("images/Forward24.png"));
			nextButton.addActionListener(
				new RecordEditorNextListener(this));
			helpButton.setText(Utils.getText("HelpButton"));
			helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
			helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
			helpButton.addActionListener(
				new RecordEditorHelpListener(this));
			refreshLabels();
			bottomPanel.add(buttonPanel, BorderLayout.CENTER);
			buttonPanel.add(prevButton, null);
			buttonPanel.add(deleteButton, null);
			buttonPanel.add(addButton, null);
			buttonPanel.add(nextButton, null);
			bottomPanel.add(southPanel, BorderLayout.SOUTH);
			southPanel.add(okButton, null);
			southPanel.add(cancelButton, null);
			southPanel.add(previewButton, null);
			southPanel.add(helpButton, null);
			// The first form shows record 0, or a blank record when the list is empty.
			scrollPane.getViewport().add(buildRecordPanel(currentIndex), null);
			topPanel.add(itemLabel, null);
			topPanel.add(recordNumberField, null);
			topPanel.add(totalLabel, null);
			mainPanel.add(topPanel, BorderLayout.NORTH);
			mainPanel.add(scrollPane, BorderLayout.CENTER);
			mainPanel.add(bottomPanel, BorderLayout.SOUTH);
			this.getContentPane().add(mainPanel);
			this.addInternalFrameListener(this);
			this.setFrameIcon(Utils.createImageIcon("images/list16.png"));
			this.setTitle(Utils.getText("varFieldsTitle"));
			setBounds(bounds);
			this.setMinimumSize(new Dimension(bounds.width, bounds.height));
			this.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public RecordEditorFrame()
	{
	}

	/**
	 * Splits each "a;b" entry into two parallel rows: row 0 holds the parts before the semicolon,
	 * row 1 the parts after. Example: {"X;1","Y;2"} gives {{"X","Y"},{"1","2"}}. Every entry must
	 * be null or a String containing a semicolon, or pair[1] throws.
	 */
	private static String[][] splitPairs(Object[] aVector)
	{
		String[] pair;
		String address[][] = new String[2][aVector.length];
		for (int i = 0; i < aVector.length; i++)
		{
			// The -1 limit keeps a trailing empty part, so "X;" gives {"X",""}.
			pair = (aVector[i] == null ? ";" : (String)aVector[i]).split(";", -1);
			address[0][i] = pair[0];
			address[1][i] = pair[1];
		}
		return address;
	}

	/**
	 * Builds the form for record which, on a null-layout panel with one 30-pixel row per field,
	 * filled from the stored record if which is below the record count and blank otherwise. Each
	 * row adds exactly three components: a label, a combo box, then an add-on panel, a button or a
	 * blank label. saveRecord depends on that order. The method also replaces fields with the new
	 * combo boxes.
	 */
	private JPanel buildRecordPanel(int which)
	{
		JPanel newPanel = new JPanel();
		Dimension dimCombo = new Dimension(60,20);
		Dimension dimField = new Dimension(65,20);
		int nCampi = fieldList.numCampi();
		// Symbol fields show both label and box in this font.
		Font symbolFont = new Font("EleborFont", Font.PLAIN, 14);
		fields = new EditableComboBox[nCampi];
		newPanel.setLayout(null);
		EditableComboBox newCombo;
		String fieldText, fieldType;
		JLabel newLabel;
		ArrayList names = fieldList.getNomiCampi();
		ArrayList types = fieldList.getTipoCampi();
		String record[] = null;
		// if exists a record, gets it from the list
		if (fieldList.getNumRecord() > which)
			record = (String[])fieldList.getRecord(which);
		for (int i = 0; i < nCampi; i++)
		{
			fieldType = (String)types.get(i);
			JPanel newPanel2 = null;
			newLabel = new JLabel((String)names.get(i));
			if (record != null)	// case: record list is not empty
			{
				// A name holding "ADD ON" from index 2 onward gets a second box for an add-on
				// value, and it must split into three words, the third becoming the add-on label.
				// Example: "Price ADD ON" splits to {"Price","ADD","ON"}, so the add-on label
				// reads "ON".
				if (newLabel.getText().toUpperCase().indexOf("ADD ON") > 1)
				{
					String labels[] = newLabel.getText().split(" ", 3);
					// The stored value has the form "main;addon"; either part may be empty, and
					// a missing value counts as two empty parts.
					String[] values = (record[i] == null ? ";" : record[i]).split(";", -1);
					// Every stored value of this field is split too, so each box offers the
					// matching halves as choices.
					String[][] valuesS = splitPairs(fieldList.recordVector(i));
					newCombo = new EditableComboBox(values[0],
														   i,
														   valuesS[0]);
					newPanel2 = new JPanel();
					JLabel addOnLabel = new JLabel(labels[2]);
					EditableComboBox addOnBox = new EditableComboBox(values[1],
																		 i,
																		 valuesS[1]);
					addOnLabel.setSize(dimCombo);
					addOnLabel.setPreferredSize(dimCombo);
					addOnLabel.setMaximumSize(dimCombo);
					addOnBox.setSize(dimField);
					addOnBox.setPreferredSize(dimField);
					addOnBox.setMaximumSize(dimField);
					newPanel2.add(addOnLabel);
					newPanel2.add(addOnBox);
				}
				else
				{
					newCombo = new EditableComboBox((String)record[i],
															i,
															fieldList.recordVector(i));
				}
			}
			else	// case: a new, blank record
			{
				// Same add-on layout as above, but with no preset values in either box.
				if (newLabel.getText().toUpperCase().indexOf("ADD ON") > 1)
				{
					String texts[] = newLabel.getText().split(" ", 3);
					newPanel2 = new JPanel();
					JLabel addOnLabel = new JLabel(texts[2]);
					String values[][] = splitPairs(fieldList.recordVector(i));
					newCombo = new EditableComboBox(i,
														   values[0]);
					EditableComboBox addOnBox = new EditableComboBox(i,
																			 values[1]);
					addOnLabel.setSize(dimCombo);
					addOnLabel.setPreferredSize(dimCombo);
					addOnLabel.setMaximumSize(dimCombo);
					addOnBox.setSize(dimField);
					addOnBox.setPreferredSize(dimField);
					addOnBox.setMaximumSize(dimField);
					newPanel2.add(addOnLabel);
					newPanel2.add(addOnBox);
				}
				else
					newCombo = new EditableComboBox(i, fieldList.recordVector(i));
			}
			newCombo.addActionListener(new FieldActionListener(this, newCombo));
			// Rows are 30 pixels apart: field 2 sits at y = 5 + 2*30 = 65.
			newLabel.setBounds(new Rectangle(5, 5 + (i * 30), 100, 25));
			newCombo.setBounds(new Rectangle(125, 5 + (i * 30), 180, 25));
			newPanel.add(newLabel, null);
			fields[i] = newCombo;
			newPanel.add(newCombo, null);
			// An add-on panel takes the third slot before the symbol and picture checks are made.
			if (newPanel2 != null)
			{
				newPanel2.setBounds(new Rectangle(325, 5 + (i * 30), 120, 25));
				newPanel.add(newPanel2, null);
			}
			else if (fieldType.equals("garrelia.Symbols"))
			{
				newLabel.setFont(symbolFont);
				newCombo.setFont(symbolFont);
				JButton newSymbolButton = new JButton();
				newSymbolButton.setText(Utils.getText("varFieldsSymEdit"));
				newSymbolButton.addActionListener(
					new SymbolEditListener(this, newCombo));
				newSymbolButton.setBounds(new Rectangle(325, 3 + (i * 30), 100, 29));
				newPanel.add(newSymbolButton, null);
			}
			else if (fieldType.indexOf("garrelia.Picture") >= 0)
			{
				JButton newPictureButton = new JButton();
				newPictureButton.setIcon(Utils.createImageIcon("images/immagine.png"));
				newPictureButton.addActionListener(
					new PictureButtonListener(this, newCombo));
				newPictureButton.setBounds(new Rectangle(325, 3 + (i * 30), 100, 29));
				newPanel.add(newPictureButton, null);
			}
			else
				newPanel.add(new JLabel(" "));
		}
		// Preferred height grows with the field count so the scroll pane can scroll long forms.
		newPanel.setPreferredSize(new Dimension(400, nCampi * 30));
		return newPanel;
	}

	/**
	 * Copies the shown form back into the list, overwriting record which if it exists and
	 * appending a new record otherwise. When every main box is empty it shows an error dialog,
	 * stores nothing and returns false. For an existing record, the array taken from the list is
	 * filled in place and then passed to setRecord.
	 */
	private boolean saveRecord(int which)
	{
		boolean notNew = true;
		boolean empty = false;
		String newRecord[] = new String[fieldList.numCampi()];
		if (which < fieldList.getNumRecord())
			newRecord = (String[])fieldList.getRecord(which);
		else
			notNew = false;
		JPanel panel = (JPanel)(scrollPane.getViewport().getComponent(0));
		// each field row holds three components: label, combo box and an extra component
		int nCampi = panel.getComponentCount() / 3;
		for (int i = 0; i < nCampi; i++)
		{
			EditableComboBox field = ((EditableComboBox)(panel.getComponent(i * 3 + 1)));
			// The flag named empty turns true as soon as any main box has text; add-on boxes are
			// not checked.
			if (!field.getText().equals(""))
				empty = true;
			Component temp = panel.getComponent(i * 3 + 2);
			if (temp instanceof JPanel)	// case: multiple entry field, like an add-on
			{
				JPanel mul = (JPanel)(panel.getComponent(i * 3 + 2));
				EditableComboBox addOnField = (EditableComboBox)mul.getComponent(1);
				// Add-on rows are stored as "main;addon", the form that buildRecordPanel splits
				// again.
				newRecord[i] = field.getText() + ";" + addOnField.getText();
			}
			else	// case: a single entry field
				newRecord[i] = field.getText();
		}
		if (!empty)
		{
			JOptionPane.showMessageDialog(this, Utils.getText("listNodata"),
										  Utils.getText("error"),
										  JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// An index equal to the count stands for the blank record past the end, so that record is
		// appended.
		if (notNew)
			fieldList.setRecord(which, newRecord);
		else
			fieldList.addRecord(newRecord);
		return true;
	}

	/**
	 * Sets the sizes, borders and layouts that the constructor relies on; it runs before any
	 * component is added.
	 */
	private void jbInit()
	{
		recordNumberField.setAlignmentX((float)0.5);
		recordNumberField.setMaximumSize(new Dimension(34, 24));
		recordNumberField.setMinimumSize(new Dimension(34, 24));
		recordNumberField.setPreferredSize(new Dimension(34, 24));
		recordNumberField.setRequestFocusEnabled(true);
		titledBorder = new TitledBorder("");
		titledBorder = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 2), Utils.getText("varFieldsForm"));
		border = BorderFactory.createCompoundBorder(titledBorder, BorderFactory.createEmptyBorder(5, 5, 5, 5));
		mainPanel.setLayout(mainLayout);
		bottomPanel.setLayout(southLayout);
		buttonPanel.setLayout(buttonLayout);
		scrollPane.setBorder(border);
		scrollPane.setMinimumSize(new Dimension(220, 120));
		scrollPane.setPreferredSize(new Dimension(220, 150));
		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setResizable(true);
		this.setClosable(true);
		recordNumberField.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * Shows the one-based number of currentIndex, not of the record being built, so callers must
	 * set currentIndex before showRecord. Example: index 3 with 3 records shows "4" and a total of
	 * 3.
	 */
	private void refreshLabels()
	{
		itemLabel.setText(Utils.getText("varFieldsItem"));
		recordNumberField.setText(currentIndex + 1 + "");
		totalLabel.setText(Utils.getText("varFieldsOf") +
		fieldList.getNumRecord()
			+ " .");
	}

	/**
	 * Runs on every key release, and acts on Enter only: it saves the shown record under its own
	 * index, then goes to the typed one. Non-numeric text leaves the index unchanged. The index
	 * is clamped to [0, count-1]: typing "7" with 5 records gives index 4, and with no records it
	 * becomes 0.
	 */
	final void onRecordNumberKey(KeyEvent e)
	{
		if (e.getKeyCode() != KeyEvent.VK_ENTER)
			return;
		// The shown record is saved before the text is parsed, so it is stored even when the typed
		// number is invalid; the save result is not checked.
		saveRecord(currentIndex);
		try
		{
			currentIndex = Integer.parseInt(recordNumberField.getText()) - 1;
		}
		catch (NumberFormatException ex)
		{
			return;
		}
		if (currentIndex >= fieldList.getNumRecord())
			currentIndex = fieldList.getNumRecord() - 1;
		if (currentIndex < 0)
			currentIndex = 0;
		showRecord(currentIndex, true);
	}

	/**
	 * Rebuilds the form for record which and, when the preview is open and which names an existing
	 * record, sends that record to the preview. With byUser true, the first field gets focus.
	 */
	final void showRecord(int which, boolean byUser)
	{
		if (previewOpen)
			if (which < fieldList.getNumRecord())
				previewFrame.applyRecord(which, fieldList);
		refreshLabels();
		// The old panel is removed first, so viewport component 0, which saveRecord reads, is the
		// new form.
		scrollPane.getViewport().removeAll();
		scrollPane.getViewport().add(buildRecordPanel(which), null);
		if (byUser)
			fields[0].requestFocus();
	}

	/**
	 * Saves the shown record, inserts an array of numCampi null values at currentIndex (pushing
	 * the saved record one place down) and shows the new entry at the same index.
	 */
	final void insertRecord()
	{
		saveRecord(currentIndex);
		fieldList.insertRecord(
			currentIndex,
			new String[fieldList.numCampi()]);
		showRecord(currentIndex, true);
	}

	/**
	 * Saves the shown record, then steps back one. At index 0 the index stays 0 and the form is
	 * not rebuilt, and because the save result is not checked, an all-empty form still moves back.
	 */
	final void moveToPrevious(boolean byUser)
	{
		saveRecord(currentIndex);
		currentIndex--;
		if (currentIndex < 0)
			currentIndex = 0;
		else
			showRecord(currentIndex, byUser);
	}

	/**
	 * Advances only when the save succeeds, otherwise it rebuilds the same index. Past the last
	 * record it reaches index count, a blank form: with 3 records at index 2 it moves to index 3,
	 * and saving there later appends a fourth record.
	 */
	final void moveToNext(boolean byUser)
	{
		if (saveRecord(currentIndex))
			currentIndex++;
		showRecord(currentIndex, byUser);
	}

	/**
	 * Disposes without saving; the closed event then reaches internalFrameClosed, which disposes
	 * the preview.
	 */
	final void closeForm()
	{
		dispose();
	}

	/**
	 * Saves the shown record, marks the work with setSalvato(FALSE) and closes; an all-empty form
	 * shows the save error but still closes.
	 */
	final void cancelEdits()
	{
		saveRecord(currentIndex);
		work.setSalvato(Boolean.FALSE);
		dispose();
	}

	/**
	 * Removes the shown record when it exists, then clamps the index into the shorter list.
	 * Example: 3 records at index 2 leave 2 records and index 1, and deleting the only record
	 * leaves index 0 on a blank form. On the blank form past the end nothing is removed and the
	 * index drops to the last record.
	 */
	final void deleteRecord()
	{
		int deleteAt = currentIndex;
		if (deleteAt < fieldList.getNumRecord() && deleteAt >= 0)
			fieldList.deleteRecord(deleteAt);
		if (deleteAt >= fieldList.getNumRecord())
			deleteAt--;
		if (deleteAt < 0)
			deleteAt++;
		currentIndex = deleteAt;
		showRecord(currentIndex, true);
	}

	/**
	 * Lets the user pick a JPG, GIF or PNG file and writes its absolute path into field. An
	 * existing path already in field is preselected, while a missing one shows an error message
	 * and the chooser still opens. Cancelling leaves field unchanged.
	 */
	final void chooseImage(EditableComboBox field)
	{
		if (fileChooser == null)
		{
			fileChooser = new JFileChooser();
			FileNameExtensionFilter filter = new FileNameExtensionFilter(
				"JPG, GIF & PNG Images", "jpg", "gif", "png");
			fileChooser.setFileFilter(filter);
		}
		if (field.getText() != null && !field.getText().equals(""))
		{
			File galleryDir = new File(field.getText());
			if (galleryDir.exists())
				fileChooser.setSelectedFile(galleryDir);
			else
			{
				JOptionPane.showMessageDialog(this, "Il file selezionato non è presente", "Errore", JOptionPane.ERROR_MESSAGE);
			}
		}
		int returnValue = fileChooser.showOpenDialog(this);
		if(returnValue == JFileChooser.APPROVE_OPTION) 
		{
			field.setText(fileChooser.getSelectedFile().getAbsolutePath());
		}
	}

	/**
	 * Opens the symbol dialog with field's text, placed at this frame's location plus twice its
	 * width and its height: a frame at (10,10) sized 560x300 gives (1130,310). The dialog is
	 * created once and reused, and field changes only if confirmed is true after setVisible
	 * returns.
	 */
	final void editSymbol(EditableComboBox field)
	{
		if (symbolDialog == null)
		{
			symbolDialog = new SymbolDialog(mainWindow, true, false);
			symbolDialog.pack();
		}
		Point position = getLocation();
		Dimension mySize = getSize();
		position.x += (mySize.width << 1);	// doubles its width
		position.y += mySize.height;
		Dimension dialogSize = symbolDialog.getPreferredSize();
		symbolDialog.positionNear(position, dialogSize);
		symbolDialog.setText2(field.getText());
		symbolDialog.setVisible(true);
		if (symbolDialog.confirmed)
			field.setText(symbolDialog.getText());
	}

	public final void showHelp()
	{
		mainWindow.showHelp("Label_VL");
	}

	/**
	 * Hides the preview when it is open. Otherwise it creates the preview on first use, shows it
	 * in the main window and calls showRecord so the preview gets the current record. The preview
	 * object is kept and reused after hiding.
	 */
	public final void togglePreview()
	{
		if (previewOpen)
		{
			previewOpen = false;
			previewFrame.hide();
			mainWindow.contentPane.updateUI();
		}
		else
		{
			if (previewFrame == null)
				previewFrame = new LabelPreviewFrame(work, mainWindow, this);
			mainWindow.showInternalFrame(previewFrame);
			previewOpen = true;
			showRecord(currentIndex, true);
		}
	}

	/**
	 * Moves focus to the box after current; when current is the last box or is not found, focus
	 * goes to the next button. Example with 3 fields: fields[1] leads to fields[2], and fields[2]
	 * leads to the next button.
	 */
	public final void focusNextField(EditableComboBox current)
	{
		int limit = fields.length - 1;
		// Stopping at length-1 keeps ++i inside the array.
		for (int i = 0; i < limit; i++)
			if (fields[i].equals(current))
			{
				fields[++i].requestFocus();
				return;
			}
		nextButton.requestFocus();
	}

    public final void internalFrameOpened(InternalFrameEvent e)
    {
    }

    public final void internalFrameClosing(InternalFrameEvent e)
    {
    }

    public final void internalFrameClosed(InternalFrameEvent e)
    {
		// Closing this editor also disposes the preview, if one was ever created.
		if (previewFrame != null)
			previewFrame.dispose();
    }

    public final void internalFrameIconified(InternalFrameEvent e)
    {
		try
		{
			// Iconifying this frame iconifies the preview too; a vetoed change is only printed.
			if (previewFrame != null)
				previewFrame.setIcon(true);
		}
		catch (PropertyVetoException ex)
		{
			ex.printStackTrace();
		}
    }

    public final void internalFrameDeiconified(InternalFrameEvent e)
    {
		try
		{
			// Restores the preview together with this frame.
			if (previewFrame != null)
				previewFrame.setIcon(false);
		}
		catch (PropertyVetoException ex)
		{
			ex.printStackTrace();
		}
    }

    public final void internalFrameActivated(InternalFrameEvent e)
    {
    }

    public final void internalFrameDeactivated(InternalFrameEvent e)
    {
    }
}

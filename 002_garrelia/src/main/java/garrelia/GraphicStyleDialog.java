/*
 * Modal dialog that edits the fill flag and line thickness of one GraphicObjects, in
 * fixed-position fields seeded from the object's current values. OK runs the caller's listener and
 * StyleDialogOkListener, whose applyChanges writes both values back to the object and closes the
 * dialog. Cancel closes it through StyleDialogCancelListener without writing anything.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public final class GraphicStyleDialog extends JDialog {

    private GraphicObjects graphicObject;
    private JPanel contentPanel = new JPanel();
    private JPanel fieldsPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private BorderLayout layout = new BorderLayout();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JButton helpButton = new JButton();
    private JFormattedTextField thicknessField = new JFormattedTextField();
    private JCheckBox fillCheckBox = new JCheckBox();
    private JLabel thicknessLabel = new JLabel();
    private JLabel fillLabel = new JLabel();
    private JLabel unitLabel = new JLabel();
    private JLabel colorLabel = new JLabel();
    private JLabel stateLabel = new JLabel();
    private MainFrame mainFrame;
    /**
     * Caller's listener, registered on OK beside StyleDialogOkListener so both run on each click.
     */
    private ActionListener okListener;

    public GraphicStyleDialog( Frame owner, String title, boolean modal, GraphicObjects graphicObject, ActionListener okListener) {
        // Passes true, so the dialog is always modal.
        super(owner, title, true);
        // owner must be a MainFrame: this cast runs before the try block, so another Frame type
        // makes the constructor throw ClassCastException.
        mainFrame = (MainFrame)owner;
        this.graphicObject = graphicObject;
        this.okListener = okListener;
        // Any exception while building is only printed, so the caller still gets a dialog,
        // possibly with some controls missing.
        try {
            contentPanel.setLayout(layout);
            okButton.setText(Utils.getText("OK"));
            okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
            okButton.addActionListener(this.okListener);
            okButton.addActionListener(new StyleDialogOkListener(this));
            cancelButton.setText(Utils.getText("cancel"));
            cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
            cancelButton.addActionListener(new StyleDialogCancelListener(this));
            helpButton.setText(Utils.getText("HelpButton"));
            helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
            helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
            helpButton.addActionListener(new CancelActionListener(this));
            // Null layout: every field is placed by its own setBounds rectangle in pixels, so
            // moving one means editing its coordinates.
            fieldsPanel.setLayout(null);
            thicknessLabel.setText(Utils.getText("goStyleDialogThik"));
            thicknessLabel.setHorizontalAlignment(JLabel.RIGHT);
            thicknessLabel.setBounds(new Rectangle(15, 25, 100, 24));
            // Shown as text and parsed back by applyChanges.
            thicknessField.setText(""+graphicObject.getThikness());
            thicknessField.setBounds(new Rectangle(120, 25, 70, 24));
            unitLabel.setText(Utils.getText("mm"));
            unitLabel.setBounds(new Rectangle(200, 25, 30, 24));
            fillLabel.setText(Utils.getText("goStyleDialogFill"));
            fillLabel.setBounds(new Rectangle(15, 55, 100, 24));
            fillLabel.setHorizontalAlignment(JLabel.RIGHT);
            fillCheckBox.setEnabled(true);
            fillCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
            fillCheckBox.setSelected(graphicObject.getFilled());
            fillCheckBox.setBounds(new Rectangle(120, 55, 20, 24));
            stateLabel.setText(Utils.getText("goStyleDialogState"));
            stateLabel.setBounds(new Rectangle(145, 85, 50, 24));
            colorLabel.setText(Utils.getText("goStyleDialogColor"));
            colorLabel.setBounds(new Rectangle(15, 85, 100, 24));
            colorLabel.setHorizontalAlignment(JLabel.RIGHT);
            fieldsPanel.setBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(153,153,153), 2),Utils.getText("rectRoundedDialogBorder")));
            this.getContentPane().add(contentPanel);
            buttonPanel.add(okButton);
            buttonPanel.add(cancelButton);
            buttonPanel.add(helpButton);
            fieldsPanel.add(thicknessLabel);
            fieldsPanel.add(thicknessField);
            fieldsPanel.add(unitLabel);
            fieldsPanel.add(fillLabel);
            fieldsPanel.add(fillCheckBox);
            fieldsPanel.add(stateLabel);
            fieldsPanel.add(colorLabel);
            contentPanel.add(buttonPanel, BorderLayout.SOUTH);
            contentPanel.add(fieldsPanel,BorderLayout.CENTER);
            pack();
            // Set after pack, so this fixed 255 by 200 size is the final one.
            this.setSize(255,200);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    /**
     * Writes the fill flag first, then the thickness parsed with Float.valueOf. "2.5" gives 2.5,
     * while text it rejects, such as "abc" or an empty field, sets a thickness of 1. Then it
     * closes the dialog.
     */
    final void applyChanges()
    {
        graphicObject.setFilled(fillCheckBox.isSelected());
        String t = thicknessField.getText();
        try
        {
            Float f = Float.valueOf(t);
            graphicObject.setThikness(f.floatValue());
        } catch (Exception exception) { graphicObject.setThikness(1f); }   
        this.dispose();
    }
    
    /**
     * Closes without touching the object, discarding whatever was typed.
     */
    final void cancel()
    { this.dispose(); }
    
    /**
     * Opens the help dialog for the "Label_BR" key at the given anchor, with this dialog as
     * parent.
     */
    public final void showHelp() {
        mainFrame.showHelpDialogWithAnchor("Label_BR", this, "#EtichettaPennelliStile");
    }
}

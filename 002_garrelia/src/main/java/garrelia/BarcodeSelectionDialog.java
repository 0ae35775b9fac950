/*
 * Dialog for choosing a barcode type and entering its data. In selection mode it lists barcode
 * classes found in the application jar, creates the chosen one by reflection and embeds that
 * Barcode's own editor; in edit mode it shows only the editor of a barcode passed in. Combo
 * changes reach onBarcodeChanged through BarcodeComboListener and swap both editor and Barcode
 * instance. confirm commits input through barcode.setCodice() and hides only on success, cancel
 * hides with confirmed false; callers then check confirmed and take getBarcode.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import garrelia.BCLib.Barcode;

public final class BarcodeSelectionDialog extends JDialog {

    private MainFrame mainFrame;

    private JPanel mainPanel = new JPanel();
    private BorderLayout borderLayout = new BorderLayout();
    private JPanel buttonPanel = new JPanel();
    private JPanel selectorPanel = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JButton helpButton = new JButton();
    private JComboBox barcodeCombo = new JComboBox();
    private JLabel selectionLabel = new JLabel();
    private JPanel editorPanel;
    private Barcode barcode;
    private Vector barcodeItems;
    private String jarName;
    /**
     * Read by callers after the dialog hides: true only after a successful confirm.
     */
    boolean confirmed = false;
    private TitledBorder titledBorder = new TitledBorder("");
    private FlowLayout flowLayout = new FlowLayout();

    /**
     * Derives a class name from a jar entry path, e.g.
     * "garrelia/BCLib/Barcode_2_of_5.class" gives
     * "garrelia.BCLib.Barcode_2_of_5". The name must contain a dot, or substring
     * throws.
     */
    private void addBarcodeItem(String name) {
        BarcodeItem item = new BarcodeItem(this, name, name.substring(0, name.lastIndexOf(".")).replaceAll( "/", "." ) );
        barcodeItems.add( item );
    }

    /**
     * Reads a jar nested inside the application jar and registers every entry whose path contains
     * Barcode_ after its first character; a read error is printed and items found before it are
     * kept.
     */
    private void scanJarEntries( InputStream is )
    {
        try {
            JarInputStream jin = new JarInputStream( is );
            JarEntry je;
           
            while( ( je = jin.getNextJarEntry() ) != null )
            {
                if( je.isDirectory() ) continue;
                String name = je.getName();
                if( name.indexOf( "Barcode_" ) > 0 )
                {
                    addBarcodeItem( name );
                    continue;
                }
            }
        }
        catch( IOException e ) {
            e.printStackTrace();
        }
    }    

    /**
     * Edit mode: no combo and no jar scan; the given barcode's own editor is shown, preloaded from
     * its state.
     */
    public BarcodeSelectionDialog(Frame parent, boolean modal, Barcode bc) {
        super(parent, Utils.getText("barcodeTitle"), true);
        mainFrame = (MainFrame) parent;
        jarName = mainFrame.appInfo.getJarName();
        barcode = bc;
        try {
            layoutComponents( false );
            pack();
            setSize(400, 350);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Selection mode: barcode types come from the jar named by mainFrame's appInfo; loading
     * failures are printed and leave the dialog partly built.
     */
    public BarcodeSelectionDialog(Frame parent, boolean modal) {
        super(parent, Utils.getText("barcodeTitle"), modal);
        mainFrame = (MainFrame) parent;
        jarName = mainFrame == null ? null : mainFrame.appInfo.getJarName();
        try {
            loadBarcodes();
            pack();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    public BarcodeSelectionDialog() {
        this(null, false);
    }

    private void loadBarcodes() throws IOException
    {
        titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), Utils.getText("barcodeChoose"));

        // The path is relative to the working directory, so the jar must be found there.
        JarFile jf = new JarFile( "./" + jarName );
        try {
        Enumeration e;
        JarEntry je;
        
        barcodeItems = new Vector();
        boolean main = true;
        for( e = jf.entries(); e.hasMoreElements(); )
        {
            je = (JarEntry) e.nextElement();
            if( je.isDirectory() ) continue;
            String name = je.getName();
            // Each entry whose path starts with main is scanned as a nested jar.
            if( name.startsWith("main") )
            {
                InputStream is = jf.getInputStream( je );
                scanJarEntries( is );
                is.close();
                main = false;
            }
        }

        // No nested "main" archive found: look for barcode classes in the jar itself
        for( e = jf.entries(); e.hasMoreElements() && main; )
        {
            je = (JarEntry) e.nextElement();
            if( je.isDirectory() ) continue;
            String name = je.getName();
            if( name.indexOf( "BCLib/Barcode_" ) > 0 )
            {
                addBarcodeItem( name ); 
            }
        }
        } finally {
            jf.close();
        }

        // JComboBox uses the vector as its model, so items follow jar entry order; an empty vector
        // leaves no selection, which layoutComponents turns into an empty editor.
        barcodeCombo = new JComboBox(barcodeItems);
        barcodeCombo.setMaximumSize(new Dimension(150, 23));
        barcodeCombo.setMinimumSize(new Dimension(150, 23));
        barcodeCombo.setPreferredSize(new Dimension(150, 23));
        barcodeCombo.setToolTipText(Utils.getText("barcodeTooltip"));
        // Building the combo from a non-empty vector already selects the first item, and the
        // listener is added afterwards, so layoutComponents instantiates that first type directly.
        barcodeCombo.addItemListener(new BarcodeComboListener(this));

        selectionLabel.setText(Utils.getText("barcodeSelectionField"));
        selectorPanel.setLayout(flowLayout);
        selectorPanel.setBorder(titledBorder);
        selectorPanel.setSize(300, 80);
        selectorPanel.add(selectionLabel, null);
        selectorPanel.add(barcodeCombo, null);
        layoutComponents(true);
    }


    /**
     * insert true creates the combo's current class by reflection and adds the selector above;
     * false uses the barcode given to the constructor. Both add the editor in the centre and the
     * buttons below.
     */
    private void layoutComponents(boolean insert) {

        mainPanel.setLayout(borderLayout);

        okButton.setActionCommand("jButtonOK");
        okButton.setText(Utils.getText("OK"));
        okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
        okButton.addActionListener(new BarcodeSelectionOkListener(this));

        cancelButton.setText(Utils.getText("cancel"));
        cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
        cancelButton.addActionListener(new BarcodeSelectionCancelListener(this));

        helpButton.setText(Utils.getText("HelpButton"));
        helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
        helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
        helpButton.addActionListener(new HelpButtonListener(this));

        buttonPanel.setBorder(null);
        if (insert) {
            mainPanel.add(selectorPanel, BorderLayout.NORTH);
            try {
                BarcodeItem item = ((BarcodeItem) barcodeCombo.getSelectedItem());
                String name = item.classePercorso;
                // newInstance needs a public no-argument constructor; any failure, including a
                // null selection, gives an empty editor and leaves barcode unchanged.
                barcode = (Barcode) Class.forName(name).newInstance();
                editorPanel = barcode.getEditor();
            } catch (Exception e) {
                editorPanel = new JPanel();
            }
        } else {
            editorPanel = barcode.getEditor();
        }
        editorPanel.setSize(300, 120);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(helpButton, null);		
        this.getContentPane().add(mainPanel);
        mainPanel.add(editorPanel, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * confirmed is set before setCodice and reset on any exception, whose message is shown; the
     * dialog then stays open so the input can be corrected.
     */
    public final void confirm() {
        try {
            confirmed = true;
            barcode.setCodice();
        } catch(Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), 
                Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            confirmed = false;
            return;
        }
        setVisible(false);
    }

    public final Barcode getBarcode() {
        return barcode;
    }

    public final void cancel() {
        confirmed = false;
        setVisible(false);
    }

    /**
     * The old editor is removed before the new class is created; on failure the method returns
     * without adding a panel, so the centre stays empty and barcode keeps its previous instance.
     */
    public final void onBarcodeChanged() {
        BarcodeItem item = (BarcodeItem) barcodeCombo.getSelectedItem();
        String name = item.classePercorso;
        mainPanel.remove(editorPanel);
        try {
            barcode = (Barcode) Class.forName(name).newInstance();
            editorPanel = barcode.getEditor();		
        }
        catch (Exception exception) {
            exception.printStackTrace();
            editorPanel = new JPanel();
            confirmed = false;
            return;
        }		
        mainPanel.add(editorPanel, BorderLayout.CENTER);
        mainPanel.revalidate();
        mainPanel.repaint();
    }

    public final void showHelp() {
        mainFrame.showHelpDialogWithAnchor("Label_PU",this,"#EtichettaContestualeBarcode");
    }
}

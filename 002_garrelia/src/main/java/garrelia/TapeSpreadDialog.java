/*
 * Edits three spread values of the sample held by the given job in a modal dialog. The constructor
 * fills the height, fabric-count and start-fabric fields from lavoro.getCampionario(). OK reaches
 * applyChanges through TapeSpreadOkListener, which parses the fields, writes them back to that
 * same sample object and disposes the dialog. Cancel reaches cancel through
 * TapeSpreadCancelListener and only disposes, leaving the sample as it was.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Dialog per i dati della stesa */
public final class TapeSpreadDialog extends JDialog {
  // dati
  private Lavoro lavoro;
  private JPanel mainPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  private JPanel fieldPanel = new JPanel();
  private JButton cancelButton = new JButton();
  private JButton okButton = new JButton();
  private JFormattedTextField spreadHeightField = new JFormattedTextField();
  private JFormattedTextField fabricCountField = new JFormattedTextField();
  private JFormattedTextField startFabricField = new JFormattedTextField();
/** costruttore 
 */
  public TapeSpreadDialog() {
  }
  //Dialog settings
public TapeSpreadDialog(Dialog frame, String title, boolean modal, Lavoro lavoroIniziale) {
    super(frame, title, true);

    // Must not be null: the field texts below dereference it, and an exception there is caught at
    // the end of the constructor, leaving the dialog without content and unpacked.
    lavoro = lavoroIniziale;
    try {
      // configurazione frame
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      mainPanel.setLayout(new BorderLayout());

      // altezza della stesa
      JLabel labelAltezza = new JLabel(Utils.getText("printTapeSpreadHeigh"));
      labelAltezza.setHorizontalAlignment(SwingConstants.RIGHT);
      labelAltezza.setBounds(new Rectangle(5, 25, 130, 24));
      JLabel labelAltezzaUnit = new JLabel("(A)mm");
      labelAltezzaUnit.setBounds(new Rectangle(200, 25, 50, 24));
      // numero dei tessuti della stesa
      JLabel labelNumTess = new JLabel(Utils.getText("printTapeNumTotFabrics"));
      labelNumTess.setHorizontalAlignment(SwingConstants.RIGHT);
      labelNumTess.setBounds(new Rectangle(5, 65, 130, 24));
      JLabel labelPartenzaStesa = new JLabel(Utils.getText("printTapeStartFromFabric"));
      labelPartenzaStesa.setHorizontalAlignment(SwingConstants.RIGHT);
      labelPartenzaStesa.setBounds(new Rectangle(5, 105, 130, 24));

      JLabel labelPartenzaStesaUnit = new JLabel("(B)");
      labelPartenzaStesaUnit.setBounds(new Rectangle(200, 65, 50, 24));

      this.spreadHeightField.setBounds(new Rectangle(140, 22, 55, 24));
      this.spreadHeightField.setHorizontalAlignment(SwingConstants.RIGHT);
      // Concatenating with the empty string turns the stored value into the field's initial text,
      // in whatever string form the getter's type produces.
      this.spreadHeightField.setText("" + lavoro.getCampionario().getAltezzaStesa());

      this.fabricCountField.setBounds(new Rectangle(140, 63, 55, 24));
      this.fabricCountField.setHorizontalAlignment(SwingConstants.RIGHT);
      this.fabricCountField.setText("" + lavoro.getCampionario().getNumeroTessutiStesa());


      this.startFabricField.setBounds(new Rectangle(140, 103, 55, 24));
      this.startFabricField.setHorizontalAlignment(SwingConstants.RIGHT);
      this.startFabricField.setText("" + lavoro.getCampionario().tessutoPartenzaStesa);


      // A null layout lets the fixed setBounds rectangles take effect. Labels start at x 5 (130
      // wide, right-aligned), fields at x 140 (55 wide) and unit labels at x 200, in rows about 40
      // pixels apart.
      fieldPanel.setLayout(null);
      fieldPanel.add(labelAltezza);
      fieldPanel.add(labelNumTess);
      fieldPanel.add(labelPartenzaStesa);
      fieldPanel.add(spreadHeightField);
      fieldPanel.add(fabricCountField);
      fieldPanel.add(startFabricField);
      fieldPanel.add(labelAltezzaUnit);
      fieldPanel.add(labelPartenzaStesaUnit);


      JLabel imgLabel = new JLabel(Utils.createImageIcon("images/FineTuning.png"));
      // pulsante ok
      this.okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
      this.okButton.setText(Utils.getText("OK"));
      this.okButton.setSelected(true);
      this.okButton.addActionListener(new TapeSpreadOkListener(this));
      // pulsante cancel
      this.cancelButton.setText(Utils.getText("cancel"));
      this.cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
      this.cancelButton.addActionListener(new TapeSpreadCancelListener(this));

      this.buttonPanel.add(this.okButton);
      this.buttonPanel.add(this.cancelButton);

      this.mainPanel.add(fieldPanel, BorderLayout.CENTER);
      this.mainPanel.add(buttonPanel, BorderLayout.SOUTH);
      this.mainPanel.add(imgLabel, BorderLayout.EAST);

      this.getContentPane().add(mainPanel);
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** legge i valori dei campi e li assegna al campionario;
   * se un valore non e` numerico mostra un messaggio di errore.
   * In ogni caso chiude il dialog */
  final void applyChanges() {
    try {
      // All three values are parsed before any setter runs, so one bad entry leaves the sample
      // unchanged. With "12.5", "abc", "1", the second parse throws and nothing is written.
      // Integer.parseInt also rejects decimals such as "3.0".
      float newHeight = Float.parseFloat(this.spreadHeightField.getText());
      int newTessNum = Integer.parseInt(this.fabricCountField.getText());
      int newStartFabric = Integer.parseInt(this.startFabricField.getText());
      lavoro.getCampionario().setAltezzaStesa(newHeight);
      lavoro.getCampionario().setNumeroTessutiStesa(newTessNum);
      lavoro.getCampionario().tessutoPartenzaStesa = newStartFabric;
    }
    catch (NumberFormatException numberExcp) {
       // The message uses this dialog as its parent and appears before the dialog is disposed. The
       // rejected input is not kept for correction.
       JOptionPane.showMessageDialog(this,
          Utils.getText("labelDimNoNumError"),
          Utils.getText("error"),
          JOptionPane.ERROR_MESSAGE);
    }
    // Runs on both the success and the error path, so OK always closes the dialog, whether or not
    // the values were saved.
    dispose();
  }
 /** metodo per cancellare finestra di dialogo*/
 public final void cancel() {
    // Disposes without reading the fields, so edits typed since opening are dropped.
    dispose();
  }
}

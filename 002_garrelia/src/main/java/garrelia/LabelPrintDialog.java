/*
 * Dialog asking how many labels to print for a job, and, for support type 0, which tape tag to
 * use. After construction, buildLayout must be called with the job: it builds a spinner, a combo
 * and print, cancel and help buttons. When the job has a sample set, the spinner is prefilled from
 * computeCopies. confirm copies the spinner value into copies, writes the combo index back to the
 * job's label, clears confirmed and hides the dialog. cancel only hides it, so after the dialog
 * closes, confirmed still being true means no confirm succeeded.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public final class LabelPrintDialog extends JDialog
{
  private JPanel mainPanel = new JPanel(),
    buttonPanel = new JPanel(),
    fieldsPanel = new JPanel();
  private BorderLayout mainLayout = new BorderLayout();
  private JButton printButton = new JButton(),
    cancelButton = new JButton(),
    helpButton = new JButton();
  private TitledBorder titleBorder;
  JComboBox tapeTagCombo;
  private JLabel countLabel = new JLabel();
  private JSpinner countSpinner = new JSpinner();
  /**
   * Written by confirm from the spinner value; stays 0 after a cancel.
   */
  public int copies = 0;
  /**
   * Starts true; only a successful confirm sets it false.
   */
  public boolean confirmed = true;
  /**
   * Passed as the first argument to host.showHelpDialog; buildLayout replaces it with
   * Production_LBS.
   */
  private String printMode = "Production";
  private MainFrame host;
  private Lavoro job;

  /**Construct the dialog*/
  public LabelPrintDialog(Frame frame, String title, boolean isModal)
  {
    super(frame, title, isModal);
    // The owner must be a MainFrame or null (as from the no-argument constructor); any other Frame
    // throws ClassCastException here.
    host = (MainFrame)frame;
    mainPanel.setLayout(mainLayout);
  }
  /**Construct the dialog*/
  public LabelPrintDialog()
  {
    this(null, "", false);
  }

  /**
   * Must run once before the dialog is shown, because confirm relies on the job and tapeTagCombo
   * stored here.
   */
  public final void buildLayout(Lavoro job)
  {
    this.job = job;
      try
      {
        printMode = "Production_LBS";
        DimensioniCampionario campionario = job.getCampionario();
          titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(153, 153, 153)),Utils.getText("printNumLabel"));
          fieldsPanel.setBorder(titleBorder);
          fieldsPanel.setDebugGraphicsOptions(0);
          fieldsPanel.setLayout(null);
          // With a sample set the spinner may go down to 0 and starts at the computed count;
          // without one it starts at 1 and ranges 1..999.
          if (campionario != null)
          {
            countLabel.setText(Utils.getText("printNumLabelCalc01"));
            JLabel tmp = new JLabel(Utils.getText("printNumLabelCalc02"));
            tmp.setBounds(new Rectangle(8, 42, 382, 14));
            fieldsPanel.add(tmp, null);
            countLabel.setBounds(new Rectangle(8, 22, 382, 14));
            // SpinnerNumberModel throws if the initial value is outside 0..999, so the count is capped.
            SpinnerNumberModel labelSpinnerModel = new SpinnerNumberModel(Math.min(computeCopies(campionario), 999), 0, 999, 1);
            countSpinner = new JSpinner(labelSpinnerModel);
            countSpinner.setBounds(new Rectangle(42, 62, 100, 28));
          } else
          {
            countLabel.setText(Utils.getText("printNumLabelSet"));
            countLabel.setBounds(new Rectangle(8, 32, 382, 14));
            SpinnerNumberModel labelSpinnerModel = new SpinnerNumberModel(1, 1, 999, 1);
            countSpinner = new JSpinner(labelSpinnerModel);
            countSpinner.setBounds(new Rectangle(42, 52, 48, 28));
          }
          countSpinner.setToolTipText(Utils.getText("printNumLabelTip"));
          fieldsPanel.add(countLabel, null);
          fieldsPanel.add(countSpinner, null);
          // Items come from the printTapeTagType resource, which must be a String array; a failed
          // cast lands in the catch below.
          tapeTagCombo = new JComboBox<String>((String[])Utils.getObject("printTapeTagType"));
          tapeTagCombo.setBounds(new Rectangle(42, 112, 150, 24));
          int storedTacca = job.getEtichetta().getStampaTacca();
          // A stored -1 clears the selection; out-of-range values are ignored and the combo keeps
          // its first item.
          if (storedTacca >= -1 && storedTacca < tapeTagCombo.getItemCount())
            tapeTagCombo.setSelectedIndex(storedTacca);
          // The combo is always built and read by confirm, but only shown for support type 0; when
          // hidden, confirm writes back the preset index, e.g. a stored 2 stays 2.
          if (job.getEtichetta().getTipoSupporto() == 0)
          {
            JLabel tmp = new JLabel(Utils.getText("printTapeTag"));
            tmp.setBounds(new Rectangle(8, 82, 240, 14));
            fieldsPanel.add(tmp, null);
            fieldsPanel.add(tapeTagCombo, null);
          }
          mainPanel.add(fieldsPanel, BorderLayout.CENTER);

          final LabelPrintDialog obj = this;
          printButton.setText(Utils.getText("printingStartTip"));
          printButton.setIcon(Utils.createImageIcon("images/Print24.png"));
          cancelButton.setText(Utils.getText("cancel"));
          cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
          cancelButton.addActionListener(new LabelPrintCancelListener(obj));
          helpButton.setText(Utils.getText("HelpButton"));
          helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
          helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
          helpButton.addActionListener(new LabelPrintHelpListener(obj));
          buttonPanel.add(printButton, null);
          buttonPanel.add(cancelButton, null);
          buttonPanel.add(helpButton);
          mainPanel.add(buttonPanel, BorderLayout.SOUTH);

          printButton.addActionListener(new LabelPrintOkListener(obj));

        getContentPane().add(mainPanel);
        pack();
      } catch (Exception e)
      {
        e.printStackTrace();
      }
  }
  
  /**
   * Example: the most repeated size is 50 on each side, ritorno has 50x2, andata has 50x3 and there
   * are 2 quadri, giving 2*3*2 = 12. With length 500 and 200 per quadro, 100 is left. One more 50
   * leaves 50 > 0 and adds 2, then 0 stops, giving 14.
   */
  private static int computeCopies(DimensioniCampionario campionario)
  {
    // A null sample set falls back to one label.
    if (campionario == null) return 1;
    int qtaAndataLarghezza;
    int copies = 0;
    // Leggi la dimensione + ripetuta nel ritorno
    int dimRitorno = campionario.getDimTaglioPiuRipetuto("ritorno");
    // Sum of the repeats of every ritorno cut whose size equals the most repeated ritorno size;
    // several cuts of that size add up.
    int ripRitorno = 0;
    for (int i = 0; i < campionario.getRitorno().getNumeroTagli(); i++)
    {
      if (dimRitorno == campionario.getRitorno().getQta(i))
      {
        ripRitorno += campionario.getRitorno().getRip(i);
      }
    }
    int dimAndataLarghezza = campionario.getDimTaglioPiuRipetuto("andata");
    // Each andata cut of the most repeated size adds ripRitorno times its own repeats, so two such
    // cuts both count.
    for (int i = 0; i < campionario.getAndata().getNumeroTagli(); i++)
    {
      if (dimAndataLarghezza == campionario.getAndata().getQta(i))
      {
        qtaAndataLarghezza = campionario.getAndata().getRip(i);
        copies += (ripRitorno * qtaAndataLarghezza);
      }
    }
    // Identifica la lunghezza del materasso sul foglio dello spessore scelto
    int numeroQuadri = campionario.getNumeroQuadri(0);
    copies *= numeroQuadri;
    // Length left on the spread after the mattresses; if it starts negative, the loop below adds
    // nothing and stops after its first index.
    int mtVuoti = campionario.getLunghezzaStesa() - (campionario.getMisuraLongitudinaleMaterasso() * numeroQuadri);
    for (int i = 0; i < campionario.getNumeroTagli(); i++)
    {
      // numero di tagli prodotti dal taglio nel numero di volte che il taglio si ripete nella macchina
      if (campionario.getAndata().getQta(i) > 0)
      {
        // c advances only on a match and every mismatch breaks, so each pass adds one repeat or
        // ends the loop. The width is subtracted before the test, so a mismatching cut still uses
        // up its width once.
        for (int c = 0; c < campionario.getAndata().getRip(i);)
        {
          mtVuoti = mtVuoti - campionario.getAndata().getQta(i);
          if (mtVuoti > 0 && campionario.getAndata().getQta(i) == dimAndataLarghezza)
          {
            copies += ripRitorno;
            c++;
          } else break;
        }
      }
      // A negative leftover stops all later cuts; at exactly 0 the next positive width drives it
      // negative, so nothing more is added.
      if (mtVuoti < 0) break;
    }
    return copies;
  }

  /**
   * Reads the spinner through its string form and stores the combo index on the job's label. On
   * any exception it shows an error and returns with the dialog open and confirmed unchanged.
   */
  final void confirm()
  {
    try
    {
      copies = Integer.parseInt(countSpinner.getModel().getValue().toString());
      job.getEtichetta().setStampaTacca(tapeTagCombo.getSelectedIndex());
    } catch (Exception e)
    {
      e.printStackTrace();
      JOptionPane.showMessageDialog(this, Utils.getText("printUnionNoNumError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
      return;
    }
    // Reached only after both reads succeeded.
    confirmed = false;
    setVisible(false);
  }

  final void cancel()
  {
    setVisible(false);
  }

  /**
   * printMode stays Production if buildLayout has not run.
   */
  public final void openHelp()
  {
    host.showHelpDialog(printMode, this);
  }
}

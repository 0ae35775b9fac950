/*
 * Builds the variant-selection print dialog from components inherited from PrintUnionDialog.
 * initialize stores the job and takes the variant count from the number of records in its
 * variable-field list. It then places two radios, a range field and a table button in the options
 * panel. The all-variants radio starts selected, while the field and the button start disabled.
 * The radios' listeners call disableSelection and enableSelection, the button opens the variant
 * table, and the print button goes through UnionConfirmListener to confirm.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Relies heavily on the code contained in superclass PrintUnionDialog.
 */
public final class UnionVariantsDialog extends PrintUnionDialog
{
  /**Construct the dialog*/
  public UnionVariantsDialog(Frame frame, String title, boolean isModal)
  {
    // Always modal: the isModal argument is not passed on.
    super(frame, title, true);
  }

  /**
   * Replaces the inherited initialize; it sets work, variantCount and defaultVariantCount, then
   * builds and packs the panels, so it must run before showing.
   */
  @Override
  public final void initialize(Lavoro job)
  {
    this.work = job;
    variantCount = job.getListaCampiVariabili().getNumRecord();
      try
      {
          printMode = "Production_LBV";
	  // Keeps the job's full record count alongside variantCount.
	  defaultVariantCount = variantCount;

          JPanel mainPanel = this.mainPanel;
          Lavoro printedJob = this.work;
          UnionVariantsDialog dialog = this;
          printedJob.getCampionario();
          dialog.selectVariantsButton.addActionListener(new UnionTabListener(dialog));
          dialog.optionsBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),Utils.getText("printUnionTitle"));
	  dialog.optionsPanel.setBorder(dialog.optionsBorder);
	  dialog.optionsPanel.setDebugGraphicsOptions(0);
	  dialog.optionsPanel.setLayout(null);
          dialog.allVariantsRadio.setToolTipText(Utils.getText("printUnionAllVariantsTootltip"));
	  // The radio text ends with the total, e.g. the localized prefix followed by 12 for a job
	  // with 12 records.
	  dialog.allVariantsRadio.setText(Utils.getText("printUnionAllVariants") + dialog.variantCount);
	  dialog.allVariantsRadio.setBounds(new Rectangle(13, 35, 150, 22));
	  dialog.allVariantsRadio.addActionListener(new UnionAllVariantsListener(dialog));
          dialog.allVariantsRadio.setSelected(true);
          dialog.selectVariantsRadio.setText(Utils.getText("printUnionSelectVariants"));
          dialog.selectVariantsRadio.setToolTipText(Utils.getText("printUnionSelectVariantsTooltip"));
	  dialog.selectVariantsRadio.setBounds(new Rectangle(13, 64, 150, 24));
	  dialog.selectVariantsRadio.addActionListener(new UnionSelectVariantsListener(dialog));
          // The group keeps the two radios mutually exclusive.
          ButtonGroup rsg = new ButtonGroup();
          rsg.add(dialog.allVariantsRadio);
          rsg.add(dialog.selectVariantsRadio);
          // A saved selection on the label is shown as ranges through formatRanges; otherwise the
          // whole span is shown, e.g. 1-12 for 12 records.
          if (dialog.work.getEtichetta().hasVariantiSelezionate()) dialog.variantsField.setText(formatRanges(dialog.work.getEtichetta().getVariantiSelezionate()));
          else dialog.variantsField.setText("1-" + dialog.variantCount);
	  dialog.variantsField.setToolTipText(Utils.getText("printUnionSelectVariantsTooltipEx"));
	  dialog.variantsField.setBounds(new Rectangle(170, 64, 120, 24));
	  // Both the range field and its table button start disabled to match the preselected
	  // all-variants radio.
	  dialog.variantsField.setEnabled(false);
	  // Key events on the range field go to a KeyReleaseAdapter holding this dialog.
	  dialog.variantsField.addKeyListener(new KeyReleaseAdapter(dialog));
	  dialog.selectVariantsButton.setEnabled(false);
	  dialog.selectVariantsButton.setIcon(Utils.createImageIcon("images/Tab16.png"));
	  dialog.selectVariantsButton.setBounds(new Rectangle(295, 62, 30, 24));
	  // The inherited components added below get no further setup in this method.
	  dialog.optionsPanel.add(dialog.helpButton, null);
	  
   	  dialog.optionsPanel.add(dialog.allVariantsRadio, null);

          dialog.optionsPanel.add(dialog.orderCheckBox, null);
          dialog.optionsPanel.add(dialog.whiteLabelCheckBox, null);
          dialog.optionsPanel.add(dialog.totalLabel, null);
          dialog.optionsPanel.add(dialog.labelsPerVarLabel, null);
          dialog.optionsPanel.add(dialog.orderIconLabel, null);
          dialog.optionsPanel.add(dialog.totalValueLabel, null);
          dialog.optionsPanel.add(dialog.numVarLabel, null);
          dialog.optionsPanel.add(dialog.selectVariantsRadio, null);
          dialog.optionsPanel.add(dialog.variantsField, null);
          dialog.optionsPanel.add(dialog.selectVariantsButton, null);
          mainPanel.add(optionsPanel, BorderLayout.CENTER);

          // printButton gets its confirm listener only after buildButtonPanel(mainPanel) has run.
          buildButtonPanel(this.mainPanel);
          printButton.addActionListener(new UnionConfirmListener(this));
        getContentPane().add(mainPanel);
        pack();
      } catch (Exception e)
      {
        e.printStackTrace();
      }
  }
}

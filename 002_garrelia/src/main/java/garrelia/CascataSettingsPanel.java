/*
 * Reads the testata, spazio vuoto and numColori fields of a cascade, entered in millimetres, and
 * turns them into a pitch stored in tenths of a millimetre on the current job's Cascata. Pressing
 * Enter in a field stores that field alone, through applyTestata, applySpazioVuoto or
 * normalizeNumColori. OK runs computePitch, which rereads all three fields and writes the pitch
 * both to the Cascata and to the fields of cascadePanel. refreshLabels runs on start and each time
 * the panel is shown, and picks the title, picture and nextCard from the job type. onStop resets
 * the fields for the next job.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class CascataSettingsPanel extends JPanel implements LavoroTie2Listener {
   private Workspace workspace;
   private JLabel lavSempLabel = new JLabel();
   private JLabel imageLabel = new JLabel();
   private JLabel testataLabel = new JLabel();
   private JLabel testataUnitLabel = new JLabel();
   private JLabel spazioLabel = new JLabel();
   private JLabel spazioUnitLabel = new JLabel();
   private JLabel numFabricLabel = new JLabel();
   private JTextField testataField = new JTextField();
   private JTextField spazioVuotoField = new JTextField();
   private JTextField numColoriField = new JTextField();
   private JButton cancelButton = new JButton();
   private JButton okButton = new JButton();
   /**
    * Panel whose fields computePitch fills, set from outside. While it is null, OK does nothing.
    * For job type 0 it must be a SimplePanel and for type 1 a SimpleFoldPanel, or the cast in
    * computePitch throws.
    */
   JPanel cascadePanel;
   /**
    * Card shown after OK or Cancel. It starts as SceltaLav, and refreshLabels replaces it for job
    * types 0 and 1.
    */
   private String nextCard;

   /**
    * Leaves the job untouched and only shows nextCard.
    */
   final void sendChoice() {
      this.workspace.showCard(this.nextCard);
   }

   /**
    * Parses the field as millimetres and stores it truncated to tenths, so "12.34" gives 123.4 and
    * is stored as 123. Non-numeric text prints the exception and stores nothing. A later
    * computePitch overwrites this testata with the pitch.
    */
   public final void applyTestata() {
      try {
         String text = this.testataField.getText();
         float value = Float.valueOf(text).floatValue();
         int testata = (int)(value * 10.0F);
         this.workspace.getTie().getCascataCorrente().setTestata(testata);
         this.testataField.setText(text);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Same conversion as applyTestata, applied to spazio vuoto: "5.5" is stored as 55.
    */
   public final void applySpazioVuoto() {
      try {
         String text = this.spazioVuotoField.getText();
         float value = Float.valueOf(text).floatValue();
         int spazioVuoto = (int)(value * 10.0F);
         this.workspace.getTie().getCascataCorrente().setSpazioVuoto(spazioVuoto);
         this.spazioVuotoField.setText(text);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Forces the count to at least 1 and rewrites it in plain form, so "0" or "-3" become "1" and
    * "007" becomes "7". Non-integer text prints the exception and leaves the field as typed, so
    * computePitch then fails to parse it and shows its error dialog.
    */
   public final void normalizeNumColori() {
      try {
         String text = this.numColoriField.getText();
         int numColori = Integer.parseInt(text);
         if(numColori <= 0) {
            numColori = 1;
         }

         this.numColoriField.setText(new StringBuilder().append(numColori).toString());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * With a null layout, each component appears only at the bounds set here. Any exception during
    * setup is printed and leaves the panel partly built.
    */
   public CascataSettingsPanel(Workspace workspace) {
      this.nextCard = "SceltaLav";
      this.workspace = workspace;

      try {
         this.setMinimumSize(new Dimension(640, 480));
         this.setPreferredSize(new Dimension(640, 480));
         // Keeps the title, picture and nextCard in step with the job type each time the panel
         // becomes visible.
         this.addComponentListener(new CascataShownListener(this));
         this.setLayout(null);
         this.lavSempLabel.setText(Utils.getText("LavSemp"));
         this.lavSempLabel.setBounds(new Rectangle(15, 5, 327, 22));
         this.lavSempLabel.setFont(Workspace.headerFont);
         this.cancelButton.setText(Utils.getText("cancel"));
         this.cancelButton.addActionListener(new CancelButtonListener(this));
         this.cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
         this.cancelButton.setBounds(new Rectangle(350, 380, 150, 40));
         this.okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
         this.okButton.setText(Utils.getText("OK"));
         this.okButton.setSelected(true);
         this.okButton.addActionListener(new OkButtonListener(this));
         this.okButton.setBounds(new Rectangle(100, 380, 150, 40));
         this.imageLabel.setIcon(Workspace.misureNonFaldatoIcon);
         this.imageLabel.setBounds(new Rectangle(470, 30, 130, 305));
         this.testataLabel.setFont(Workspace.labelFont);
         this.testataLabel.setHorizontalAlignment(11);
         this.testataLabel.setText(Utils.getText("wizWaterfalHeigh"));
         this.testataLabel.setBounds(new Rectangle(6, 65, 260, 23));
         this.spazioLabel.setFont(Workspace.labelFont);
         this.spazioLabel.setHorizontalAlignment(11);
         this.spazioLabel.setText(Utils.getText("wizWaterfalSampleHigh"));
         this.spazioLabel.setBounds(new Rectangle(6, 130, 260, 23));
         this.numFabricLabel.setFont(Workspace.labelFont);
         this.numFabricLabel.setHorizontalAlignment(11);
         this.numFabricLabel.setText(Utils.getText("wizWaterfalNumFabric"));
         this.numFabricLabel.setBounds(new Rectangle(6, 195, 260, 23));
         this.spazioVuotoField.setBounds(new Rectangle(270, 126, 115, 29));
         this.spazioVuotoField.setFont(Workspace.headerFont);
         // The fields start at 0.0 mm, 0.0 mm and one colour.
         this.spazioVuotoField.setText("0.0");
         this.spazioVuotoField.addActionListener(new SpazioVuotoFieldListener(this));
         this.spazioUnitLabel.setBounds(new Rectangle(390, 126, 115, 29));
         this.spazioUnitLabel.setText("mm");
         this.spazioUnitLabel.setFont(Workspace.labelFont);
         this.testataField.setBounds(new Rectangle(270, 61, 115, 29));
         this.testataField.setFont(Workspace.headerFont);
         this.testataField.setText("0.0");
         this.testataField.addActionListener(new ApplyTestataActionListener(this));
         this.testataUnitLabel.setBounds(new Rectangle(390, 61, 115, 29));
         this.testataUnitLabel.setText("mm");
         this.testataUnitLabel.setFont(Workspace.labelFont);
         this.numColoriField.setBounds(new Rectangle(270, 191, 115, 29));
         this.numColoriField.setFont(Workspace.headerFont);
         this.numColoriField.setText("1");
         this.numColoriField.addActionListener(new NormalizeColoriActionListener(this));
         this.add(this.lavSempLabel);
         this.add(this.imageLabel);
         this.add(this.cancelButton);
         this.add(this.okButton);
         this.add(this.testataLabel);
         this.add(this.numFabricLabel);
         this.add(this.spazioLabel);
         this.add(this.testataField);
         this.add(this.testataUnitLabel);
         this.add(this.spazioVuotoField);
         this.add(this.spazioUnitLabel);
         this.add(this.numColoriField);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Type 0: pitch = (testata - spazioVuoto) / (numColori - 1). Example: 100, 10, 4 gives 90 / 3 =
    * 30.0, stored as 300. numColori 1 divides by 1, so the single colour gets the whole free length.
    */
   final void computePitch() {
      float testata;
      // Until cascadePanel is set, OK stores nothing and stays on this card.
      if(this.cascadePanel == null) {
         return;
      }

      float spazioVuoto;
      int numColori;
      // Normalising first guarantees that a successfully parsed count is at least 1, which keeps
      // both divisors at 1 or more.
      this.normalizeNumColori();
      try {
         testata = Float.parseFloat(this.testataField.getText());
         spazioVuoto = Float.parseFloat(this.spazioVuotoField.getText());
         numColori = Integer.parseInt(this.numColoriField.getText());
      } catch (Exception e) {
         // Any unparsable field aborts here, before anything is stored on the job.
         JOptionPane.showMessageDialog(this, "Impossibile recuperare i dati", "Errore", 0);
         return;
      }

      // Equal values pass the check; for type 0 they give a pitch of 0.
      if(testata < spazioVuoto) {
         JOptionPane.showMessageDialog(this, "Impossibile impostare lunghezza cascata minore\naltezza tessuto", "Errore", 0);
         return;
      }

      // the pitch is rounded to one decimal and stored in tenths of a millimetre
      float passo = 0.0F;
      int passoInt = 0;
      // The count is stored before the switch, so a job type with no case below still saves
      // numColori, stores no pitch and moves on to nextCard.
      this.workspace.getTie().getCascataCorrente().setNumColori(numColori);
      switch(this.workspace.getTie().getTipo()) {
      case 0:
         SimplePanel simplePanel;
         (simplePanel = (SimplePanel)this.cascadePanel).colorsField.setText((new StringBuilder()).append(numColori).toString());
         // Math.max keeps the divisor at 1 for a single colour. The rounded value is scaled by 10
         // and truncated to int, then divided back, so the fields show exactly the stored tenths.
         passo = (float)(passoInt = (int)(new BigDecimal((testata - spazioVuoto) / (float)Math.max(numColori - 1, 1)).setScale(1, RoundingMode.HALF_DOWN).floatValue() * 10.0F)) / 10.0F;
         simplePanel.othersField.setText((new StringBuilder()).append(passo).toString());
         simplePanel.headField.setText((new StringBuilder()).append(passo).toString());
         // testata and altri receive the same pitch.
         this.workspace.getTie().getCascataCorrente().setTestata(passoInt);
         this.workspace.getTie().getCascataCorrente().setAltri(passoInt);
         break;
      case 1:
         SimpleFoldPanel foldPanel = (SimpleFoldPanel)this.cascadePanel;
         // Type 1 uses pitch = (2 * testata - spazioVuoto) / (4 * (numColori - 1) + 1), because
         // the shift binds after the subtraction. Example: 100, 10 and 3 give 190 / 9 = 21.11,
         // rounded to 21.1 and stored as 211. One colour divides by 1.
         passo = (float)(passoInt = (int)(new BigDecimal((2.0F * testata - spazioVuoto) / (float)((numColori - 1 << 2) + 1)).setScale(1, RoundingMode.HALF_DOWN).floatValue() * 10.0F)) / 10.0F;
         foldPanel.headField.setText((new StringBuilder()).append(passo).toString());
         foldPanel.othersField.setText((new StringBuilder()).append(passo).toString());
         foldPanel.othersField2.setText((new StringBuilder()).append(passo).toString());
         foldPanel.headField2.setText((new StringBuilder()).append(passo).toString());
         foldPanel.colorsField.setText((new StringBuilder()).append(numColori).toString());
         // All four lengths, including both risvolti, receive the same pitch.
         this.workspace.getTie().getCascataCorrente().setTestata(passoInt);
         this.workspace.getTie().getCascataCorrente().setAltri(passoInt);
         this.workspace.getTie().getCascataCorrente().setRisvoltoTestata(passoInt);
         this.workspace.getTie().getCascataCorrente().setRisvoltoAltri(passoInt);
      }

      System.out.println((new StringBuilder()).append("passo float:").append(passo).append(" passo int:").append(passoInt).toString());
      // nextCard was chosen by refreshLabels from the same job type.
      this.workspace.showCard(this.nextCard);
   }

   /**
    * Only job types 0 and 1 are handled; any other type leaves the title, picture and nextCard as
    * they were.
    */
   public final void refreshLabels() {
      switch(this.workspace.getTie().getTipo()) {
      case 0:
         this.lavSempLabel.setText(Utils.getText("LavSemp"));
         this.nextCard = "LavSemplNonFaldato";
         this.imageLabel.setIcon(Workspace.nonFaldatoIcon);
         break;
      case 1:
         this.lavSempLabel.setText(Utils.getText("LavSempF"));
         this.nextCard = "LavSemplFaldato";
         this.imageLabel.setIcon(Workspace.faldatoIcon);
      }

   }

   @Override
   public final void onStart(LavoroTie2 tie) {
      this.refreshLabels();
   }

   @Override
   public final void onStop(LavoroTie2 tie) {
      // With no job, nothing is reset.
      if(this.workspace.getTie() != null) {
         if(this.workspace.getTie().getCascataCorrente() == null) {
            // Adds a fresh Cascata when the job has none current, before the colour count is read
            // below.
            this.workspace.getTie().getCascate().add(new Cascata());
         }

         int numColori = this.workspace.getTie().getCascataCorrente().getNumColori();
         // Both lengths reset to 0, while the count shows the value held by the current Cascata.
         this.spazioVuotoField.setText("0");
         this.testataField.setText("0");
         this.numColoriField.setText((new StringBuilder()).append(numColori).toString());
      }

   }
}

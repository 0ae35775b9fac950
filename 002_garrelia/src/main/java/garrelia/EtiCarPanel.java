/*
 * Builds a three-button menu for an EticarExportFrame. Each button asks the controller to show one
 * card: MisureStesa, PosEti or EsportaAEticar. The panel holds no job state, so its start and stop
 * callbacks do nothing.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class EtiCarPanel extends JPanel implements LavoroEtiCarListener {
   /**
    * Package-visible so the button listeners can reach showCard.
    */
   EticarExportFrame controller;
   private JButton misureStesaButton = new JButton();
   private JButton exportEticarButton = new JButton();
   private JButton posEtiButton = new JButton();
   private JLabel iconLabel = new JLabel();
   /**
    * One column of equal rectangles 100 px apart. x 180 plus half of 280 centres them at 320, the
    * middle of the 640 px panel, as 244 + 152 / 2 does for the logo.
    */
   private Rectangle[] buttonBounds = new Rectangle[]{new Rectangle(180, 150, 280, 49), new Rectangle(180, 250, 280, 49), new Rectangle(180, 350, 280, 49)};

   public EtiCarPanel(EticarExportFrame controller) {
      this.controller = controller;

      try {
         this.setMinimumSize(new Dimension(640, 480));
         this.setPreferredSize(new Dimension(640, 480));
         // With no layout manager, each component appears only at the bounds set below.
         this.setLayout(null);
         this.iconLabel.setIcon(EticarExportFrame.nomeEticarIcon);
         this.iconLabel.setBounds(new Rectangle(244, 10, 152, 66));
         this.misureStesaButton.setBounds(this.buttonBounds[0]);
         this.misureStesaButton.setFont(EticarExportFrame.titleFont);
         this.misureStesaButton.setIcon(EticarExportFrame.stese32Icon);
         this.misureStesaButton.setText(Utils.getText("MisStesa"));
         this.misureStesaButton.addActionListener(new MisureStesaListener(this));
         this.posEtiButton.setBounds(this.buttonBounds[1]);
         this.posEtiButton.setFont(EticarExportFrame.titleFont);
         this.posEtiButton.setIcon(EticarExportFrame.posEti32Icon);
         this.posEtiButton.setText(Utils.getText("PosEti"));
         this.posEtiButton.addActionListener(new PosEtiEticarListener(this));
         this.exportEticarButton.setBounds(this.buttonBounds[2]);
         this.exportEticarButton.setFont(EticarExportFrame.titleFont);
         this.exportEticarButton.setIcon(EticarExportFrame.usbKeyIcon);
         this.exportEticarButton.setText(Utils.getText("ExportEticar"));
         this.exportEticarButton.addActionListener(new ExportEticarListener(this));
         this.add(this.misureStesaButton);
         this.add(this.posEtiButton);
         this.add(this.exportEticarButton);
         this.add(this.iconLabel);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Nothing here depends on the job, so start and stop are no-ops.
    */
   @Override
   public final void onStart(LavoroEtiCar eticar) {
   }

   @Override
   public final void onStop(LavoroEtiCar eticar) {
   }
}

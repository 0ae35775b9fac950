/*
 * Builds a Workspace's menu of job buttons: the LavSempl and LavComp cards, each in a NonFaldato
 * and a Faldato form, plus label positioning, lavoro libero and export. Each button leads to a
 * card shown by the controller. Most buttons carry a fixed command for handleCommand, which maps
 * the label-position command to a card from the job type at click time. When the controller is an
 * EtiTabFrame, the logo and export text change and the two LavComp buttons are left off the panel.
 * lavLiberoButton follows getTipoEtichettatura: it is checked at construction and again by
 * TieVisibilityListener each time the panel is shown.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class TieLavoroPanel extends JPanel implements LavoroTie2Listener {
   /**
    * Package-visible so the listeners can call showCard and read the job.
    */
   Workspace controller;
   private JButton lavSempButton = new JButton();
   private JButton lavSempFaldatoButton = new JButton();
   private JButton lavCompButton = new JButton();
   private JButton lavCompFaldatoButton = new JButton();
   private JButton posEtiButton = new JButton();
   /**
    * Package-visible so TieVisibilityListener can update its enabled state.
    */
   JButton lavLiberoButton = new JButton();
   private JButton exportTieButton = new JButton();
   private JLabel iconLabel = new JLabel();
   /**
    * Each button picks its rectangle by index. x 60 is the left column and x 340 the right one,
    * while index 4 is 280 wide at x 180, so it is centred at 320 on the 640 px panel.
    */
   private Rectangle[] buttonBounds = new Rectangle[]{new Rectangle(60, 80, 240, 49), new Rectangle(60, 170, 240, 49), new Rectangle(340, 350, 240, 49), new Rectangle(60, 350, 240, 49), new Rectangle(180, 215, 280, 49), new Rectangle(340, 215, 240, 49), new Rectangle(340, 80, 240, 49), new Rectangle(340, 170, 240, 49)};

   public TieLavoroPanel(Workspace controller) {
      this.controller = controller;

      try {
         this.setMinimumSize(new Dimension(640, 480));
         this.setPreferredSize(new Dimension(640, 480));
         this.setLayout(null);
         // The logo depends on which frame type owns the panel.
         if(this.controller instanceof EtiTabFrame) {
            this.iconLabel.setIcon(Workspace.nomeEtiTabIcon);
         } else {
            this.iconLabel.setIcon(Workspace.nomeTieIcon);
         }

         this.iconLabel.setBounds(new Rectangle(244, 10, 152, 66));
         this.lavSempButton.setBounds(this.buttonBounds[0]);
         this.lavSempButton.setFont(Workspace.titleFont);
         this.lavSempButton.setIcon(Workspace.sempliceIcon);
         this.lavSempButton.setText(Utils.getText("LavSemp"));
         this.lavSempButton.addActionListener(new CommandListener(this, "LavSemplNonFaldato"));
         this.lavSempFaldatoButton.setBounds(this.buttonBounds[6]);
         this.lavSempFaldatoButton.setFont(Workspace.titleFont);
         this.lavSempFaldatoButton.setIcon(Workspace.sempliceFaldatoIcon);
         this.lavSempFaldatoButton.setText(Utils.getText("LavSempF"));
         this.lavSempFaldatoButton.addActionListener(new CommandListener(this, "LavSemplFaldato"));
         this.lavCompButton.setBounds(this.buttonBounds[1]);
         this.lavCompButton.setFont(Workspace.titleFont);
         this.lavCompButton.setIcon(Workspace.completoIcon);
         this.lavCompButton.setText(Utils.getText("LavComp"));
         this.lavCompButton.addActionListener(new CommandListener(this, "LavCompNonFaldato"));
         this.lavCompFaldatoButton.setBounds(this.buttonBounds[7]);
         this.lavCompFaldatoButton.setFont(Workspace.titleFont);
         this.lavCompFaldatoButton.setIcon(Workspace.completoFaldatoIcon);
         this.lavCompFaldatoButton.setText(Utils.getText("LavCompF"));
         this.lavCompFaldatoButton.addActionListener(new CommandListener(this, "LavCompFaldato"));
         this.posEtiButton.setBounds(this.buttonBounds[4]);
         this.posEtiButton.setFont(Workspace.titleFont);
         this.posEtiButton.setIcon(Workspace.posEti32Icon);
         this.posEtiButton.setText(Utils.getText("PosEti"));
         // This command is not a card name; handleCommand replaces it with a card chosen by job
         // type.
         this.posEtiButton.addActionListener(new CommandListener(this, "ciccio"));
         this.exportTieButton.setBounds(this.buttonBounds[2]);
         this.exportTieButton.setFont(Workspace.titleFont);
         this.exportTieButton.setIcon(Workspace.usbKeyIcon);
         if(this.controller instanceof EtiTabFrame) {
            this.exportTieButton.setText(Utils.getText("ExportETITAB"));
         } else {
            this.exportTieButton.setText(Utils.getText("ExportTIE"));
         }

         this.exportTieButton.addActionListener(new ExportTieListener(this));
         this.lavLiberoButton.setBounds(this.buttonBounds[3]);
         this.lavLiberoButton.setFont(Workspace.titleFont);
         this.lavLiberoButton.setIcon(Workspace.etiLiberoIcon);
         this.lavLiberoButton.setText(Utils.getText("TIEE_lavLibero"));
         this.lavLiberoButton.addActionListener(new LavoroLiberoListener(this));
         // lavLiberoButton is enabled only when getTipoEtichettatura returns 3. With no job yet,
         // it keeps its default state until the panel is shown.
         if(this.controller.getTie() != null) {
            this.lavLiberoButton.setEnabled(this.controller.getTie().getTipoEtichettatura() == 3);
         }

         this.addComponentListener(new TieVisibilityListener(this));
         this.add(this.lavSempButton);
         this.add(this.lavSempFaldatoButton);
         // The two LavComp buttons are configured in every case but added only outside an
         // EtiTabFrame, so they never appear there.
         if(!(this.controller instanceof EtiTabFrame)) {
            this.add(this.lavCompButton);
            this.add(this.lavCompFaldatoButton);
         }
         this.add(this.lavLiberoButton);
         this.add(this.posEtiButton);
         this.add(this.exportTieButton);
         this.add(this.iconLabel);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Every command except ciccio is already a card name and goes straight to showCard. ciccio
    * needs a job: types 0 and 2 map to PosEtiNon, 1 and 3 to PosEtiFaldato, and any other type
    * leaves ciccio unchanged.
    */
   public final void handleCommand(String action) {
      // the label-position command picks the card matching the folding type
      if(action.equals("ciccio")) {
         switch(this.controller.getTie().getTipo()) {
         case 0:
         case 2:
            action = "PosEtiNon";
            break;
         case 1:
         case 3:
            action = "PosEtiFaldato";
         }
      }

      this.controller.showCard(action);
   }

   /**
    * The menu keeps no job state, so start and stop do nothing.
    */
   @Override
   public final void onStart(LavoroTie2 tie) {
   }

   @Override
   public final void onStop(LavoroTie2 tie) {
   }
}

/*
 * Extends the simple cascade panel with two fold allowance fields and sets the job type to 1
 * instead of 0. The constructor swaps SimplePanel's static layout tables for ten-entry versions
 * before running the base layout, then places the fold fields at entries 8 and 9. onStart first
 * lets the base class store its fields and then stores the fold values in tenths. onStop loads
 * them back divided by ten.
 */
package garrelia;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * pannello che consente di impostare i parametri di cascata di tipo semplice
 * con faldato
 * 
 */
public final class SimpleFoldPanel extends SimplePanel implements
        LavoroTie2Listener {
        
	// componenti aggiuntive del pannello
	private JLabel headFoldLabel;
	JTextField headField2;
	private JLabel nextFoldLabel;
	JTextField othersField2;
	// posizioni dei componenti sullo schermo del pannello
	static Rectangle[] fieldBounds3 = { new Rectangle(410, 61, 60, 25),
			new Rectangle(410, 114, 60, 25), new Rectangle(410, 200, 60, 25),
			new Rectangle(410, 302, 60, 25), new Rectangle(410, 333, 60, 25),
			new Rectangle(160, 71, 80, 29), new Rectangle(160, 119, 80, 29),
			new Rectangle(160, 159, 80, 29), new Rectangle(410, 160, 60, 25),
			new Rectangle(410, 264, 60, 25) };
	static Rectangle[] labelBounds3 = { new Rectangle(200, 65, 200, 23),
			new Rectangle(200, 117, 200, 23), new Rectangle(200, 202, 200, 23),
			new Rectangle(200, 301, 200, 22), new Rectangle(200, 335, 200, 23),
			new Rectangle(4, 75, 145, 22), new Rectangle(4, 122, 145, 22),
			new Rectangle(4, 161, 145, 22), new Rectangle(200, 161, 200, 23),
			new Rectangle(200, 265, 200, 23) };

	private boolean dirty = false;
	
	public SimpleFoldPanel(Workspace controller) {
		super();
		headFoldLabel = new JLabel();
		headField2 = new JTextField();
		nextFoldLabel = new JLabel();
		othersField2 = new JTextField();
		this.controller = controller;

		// These fields are static, so the swap changes the bounds used by every SimplePanel laid
		// out afterwards, not only this instance; it must happen before super.layoutComponents
		// reads them.
		SimplePanel.fieldBounds = fieldBounds3;
		SimplePanel.labelBounds = labelBounds3;
		try {
			// The no-argument super constructor only creates components, so both layouts run here,
			// base first, after controller has been set.
			super.layoutComponents();
			layoutComponents();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * dispone i componenti aggiuntivi del faldato, dopo quelli del pannello
	 * semplice
	 */
	@Override
	void layoutComponents() {
		imageLabel.setIcon(controller.misureFaldatoIcon);
		titleLabel.setText(Utils.getText("LavSempF"));
		headFoldLabel.setFont(controller.labelFont);
		headFoldLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		headFoldLabel.setText(Utils.getText("headFold"));
		headFoldLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		headFoldLabel.setBounds(labelBounds3[8]);
		nextFoldLabel.setFont(controller.labelFont);
		nextFoldLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		nextFoldLabel.setText(Utils.getText("nextFold"));
		nextFoldLabel.setBounds(labelBounds3[9]);
		nextFoldLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		headField2.setBounds(fieldBounds3[8]);
		headField2.setFont(controller.labelFont);
		headField2.setText("0.0");
		othersField2.setBounds(fieldBounds3[9]);
		othersField2.setFont(controller.labelFont);
		othersField2.setText("0.0");
		this.add(othersField2, null);
		this.add(nextFoldLabel, null);
		this.add(headField2, null);
		this.add(headFoldLabel, null);
		nextButton.setBounds(new Rectangle(545, 390, 62, 50));
		nextButton.setIcon(controller.forwardIcon);
        // Added on top of the listener the base layout already attached to nextButton.
        nextButton.addActionListener(new GoNextListener(this)); 
		this.add(nextButton, null);
	}

	/**
	 * Vai al pannello successivo
	 */
	@Override
	public void goNext() {
		controller.getTie().getNext();
		controller.getTie().setTipo(1);
		controller.showCard("PosEtiFaldato");
		this.revalidate();
		this.repaint();
	}

	/**
	 * trasferisce i dati dei campi nella cascata corrente del lavoro
	 */
	@Override
	public void onStart(LavoroTie2 lavoro) {
		// nessuna cascata corrente
		if (lavoro.getCascataCorrente() == null) {
			System.out.println("Semplice faldato nascosta era null");
			return;
		}
		// recupera i dati di cascata
		super.onStart(lavoro);
		boolean notOk = false;
		try {
			// Text is read as a float and scaled to tenths with truncation, so "2.5" becomes 25
			// and "2.57" becomes 25; non-numeric text throws, skips the remaining setter and leads
			// to the dialog.
			int altri = (int) (Float.valueOf(othersField2.getText()) * 10);
			lavoro.getCascataCorrente().setRisvoltoAltri(altri);
			int testata = (int) (Float.valueOf(headField2.getText()) * 10);
			lavoro.getCascataCorrente().setRisvoltoTestata(testata);
			// The flag turns true only after both fold values are stored.
			notOk = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!notOk)
			JOptionPane.showMessageDialog(this, "Impossibile convertire i dati");
	}

	@Override
    public void showPanel() {
		// Unlike the base showPanel this sets type 1, and when a wizard panel exists its
		// cascadePanel is pointed at this fold panel.
		controller.getTie().setTipo(1);
		if (controller.getWizardPanel() != null)
			controller.getWizardPanel().cascadePanel = this;

		this.revalidate();
		this.repaint();
	}

	@Override
	public void onStop(LavoroTie2 lavoro) {
		if (lavoro == null) {
			return;
		}
		super.onStop(lavoro);
		if (lavoro.getCascataCorrente() == null)
			return;
		// Stored tenths are shown divided by ten, so 25 displays as "2.5".
		int av = lavoro.getCascataCorrente().getRisvoltoTestata();
		int az = lavoro.getCascataCorrente().getRisvoltoAltri();
		headField2.setText(av / 10.0F + "");
		othersField2.setText(az / 10.0F + "");
	}
}

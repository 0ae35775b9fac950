/*
 * Edits the parameters of a job's current cascade in absolute-positioned text fields and moves
 * them between the fields and the job. Layout takes positions by index from the static fieldBounds
 * and labelBounds tables, which a subclass may replace before laying out. onStart parses the
 * fields into the cascade and job, scaling decimal fields to tenths, and onStop writes the stored
 * values back divided by ten. showPanel runs when the component is shown: it sets the job type to
 * 0 and registers the panel with the wizard. goNext advances the job and shows the "PosEtiNon"
 * card.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * pannello per il caricamento di una cascata di tipo semplice
 * 
 */
public class SimplePanel extends JPanel implements LavoroTie2Listener {
	/**
	 * riferimento alla finestra principale
	 */
	Workspace controller;
	private JButton wizardButton;

	/**
	 * titolo del pannello
	 */
	JLabel titleLabel;

	private CommandButton selector; // commutatore di azione

	/**
	 * immagine del pannello
	 */
	JLabel imageLabel;

	private JLabel freeSpaceLabel;
	private JLabel headLabel;
	private JLabel nextLabel;
	private JLabel numLabel;
	JTextField colorsField;
	JTextField headField;
	private JTextField freeSpaceField;
	JTextField othersField;
	private JTextField freeSpaceEndField;
	private JLabel temperatureLabel;
	private JLabel pressureLabel;
	private JLabel cascadeCountLabel;
	private JTextField temperatureField;
	private JTextField pressureField;
	private JTextField cascadeCountField;
	private JLabel endLabel;
	private JToggleButton cutToggle;
	private JButton toolButton;
	JButton nextButton;
	/**
	 * Index order is shared with labelBounds: 0 free space, 1 head, 2 others, 3 end free space, 4
	 * colours, 5 temperature, 6 pressure time, 7 cascade count. A replacement table must keep
	 * these entries and may append more.
	 */
	static Rectangle[] fieldBounds = { new Rectangle(410, 71, 60, 25),
			new Rectangle(410, 119, 60, 25), new Rectangle(410, 196, 60, 25),
			new Rectangle(410, 277, 60, 25), new Rectangle(410, 328, 60, 25),
			new Rectangle(160, 71, 80, 29), new Rectangle(160, 119, 80, 29),
			new Rectangle(160, 166, 80, 29) };
	static Rectangle[] labelBounds = { new Rectangle(200, 75, 200, 23),
			new Rectangle(200, 122, 200, 23), new Rectangle(200, 200, 200, 23),
			new Rectangle(200, 276, 200, 22), new Rectangle(200, 330, 200, 23),
			new Rectangle(4, 75, 145, 22), new Rectangle(4, 122, 145, 22),
			new Rectangle(4, 169, 145, 22) };
	private boolean ready = false;

	/**
	 * Creates the components only, leaving controller null and nothing laid out; a caller using it
	 * must set controller before layoutComponents, which dereferences it throughout.
	 */
	public SimplePanel() {
		wizardButton = new JButton();
		titleLabel = new JLabel();
		selector = new CommandButton();
		imageLabel = new JLabel();
		freeSpaceLabel = new JLabel();
		headLabel = new JLabel();
		nextLabel = new JLabel();
		numLabel = new JLabel();
		colorsField = new JTextField();
		headField = new JTextField();
		freeSpaceField = new JTextField();
		othersField = new JTextField();
		freeSpaceEndField = new JTextField();
		temperatureLabel = new JLabel();
		pressureLabel = new JLabel();
		cascadeCountLabel = new JLabel();
		temperatureField = new JTextField();
		pressureField = new JTextField();
		cascadeCountField = new JTextField();
		endLabel = new JLabel();
		cutToggle = new JToggleButton();
		toolButton = new JButton();
		nextButton = new JButton();

	}

	/**
	 * Layout errors are caught and printed, leaving the panel partly built.
	 */
	public SimplePanel(Workspace controller) {
		this();
		this.controller = controller;

		try {
			layoutComponents();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * crea e dispone i componenti del pannello
	 */
	void layoutComponents() {
		this.setMinimumSize(new Dimension(640, 480));
		this.setPreferredSize(new Dimension(640, 480));
		// Each call registers another ShowPanelListener, so running layoutComponents twice makes
		// showPanel run twice per show.
		this.addComponentListener(
                new ShowPanelListener(this));
		// A null layout means every child is placed only through the setBounds calls below.
		this.setLayout(null);

		titleLabel.setText(Utils.getText("LavSemp"));
		titleLabel.setBounds(new Rectangle(15, 5, 327, 22));
		titleLabel.setFont(controller.headerFont);
		selector = new CommandButton(controller, "SceltaLav");
		imageLabel.setIcon(controller.misureNonFaldatoIcon);
		imageLabel.setBounds(new Rectangle(470, 30, 130, 305));
		freeSpaceLabel.setFont(controller.labelFont);
		freeSpaceLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		freeSpaceLabel.setText(Utils.getText("freeSp"));
		freeSpaceLabel.setBounds(labelBounds[0]);
		headLabel.setFont(controller.labelFont);
		headLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		headLabel.setText(Utils.getText("head"));
		headLabel.setBounds(labelBounds[1]);
		nextLabel.setFont(controller.labelFont);
		nextLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		nextLabel.setText(Utils.getText("nextTxt"));
		nextLabel.setBounds(labelBounds[2]);
		endLabel.setFont(controller.labelFont);
		endLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		endLabel.setText(Utils.getText("endTxt"));
		endLabel.setBounds(labelBounds[3]);
		numLabel.setFont(controller.labelFont);
		numLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		numLabel.setText(Utils.getText("numTxt"));
		numLabel.setBounds(labelBounds[4]);
		freeSpaceField.setBounds(fieldBounds[0]);
		freeSpaceField.setFont(controller.labelFont);
		// Decimal fields start at "0.0", and the integer-parsed fields (colours, temperature,
		// cascade count) start at "0".
		freeSpaceField.setText("0.0");
		headField.setBounds(fieldBounds[1]);
		headField.setFont(controller.labelFont);
		headField.setText("0.0");
		othersField.setBounds(fieldBounds[2]);
		othersField.setFont(controller.labelFont);
		othersField.setText("0.0");

		freeSpaceEndField.setBounds(fieldBounds[3]);
		freeSpaceEndField.setFont(controller.labelFont);
		freeSpaceEndField.setText("0.0");
		colorsField.setBounds(fieldBounds[4]);
		colorsField.setFont(controller.labelFont);
		colorsField.setText("0");

		cutToggle.setBounds(new Rectangle(140, 380, 55, 55));
		cutToggle.setIcon(controller.scissorsForbiddenIcon);
		cutToggle.setSelectedIcon(controller.scissorsOpenIcon);
		cutToggle.addActionListener(new ExecuteActionListener(this));

		toolButton.setBounds(new Rectangle(400, 380, 55, 55));
		toolButton.setFont(controller.titleFont);
		toolButton.setIcon(controller.usbKeyIcon);
		toolButton.addActionListener(new ExportTieActionListener(this));
		temperatureLabel.setFont(controller.labelFont);
		temperatureLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		temperatureLabel.setText(Utils.getText("Temperatura"));
		temperatureLabel.setBounds(labelBounds[5]);
		pressureLabel.setFont(controller.labelFont);
		pressureLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		pressureLabel.setText(Utils.getText("Tempo_di_pressione"));
		pressureLabel.setBounds(labelBounds[6]);
		cascadeCountLabel.setFont(controller.labelFont);
		cascadeCountLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		cascadeCountLabel.setText(Utils.getText("Numero_Cascate"));
		cascadeCountLabel.setBounds(labelBounds[7]);
		temperatureField.setBounds(fieldBounds[5]);
		temperatureField.setFont(controller.labelFont);
		temperatureField.setText("0");
		pressureField.setBounds(fieldBounds[6]);
		pressureField.setFont(controller.labelFont);
		pressureField.setText("0.0");
		cascadeCountField.setBounds(fieldBounds[7]);
		cascadeCountField.setFont(controller.labelFont);
		cascadeCountField.setText("0");

		// se è presente il pannello della procedura guidata crea il relativo
		// pulsante
		if (controller.getWizardPanel() != null) {
			wizardButton.setBounds(new Rectangle(268, 380, 55, 55));
			wizardButton.setIcon(Utils.createImageIcon("images/Wizard32X32.png"));
			wizardButton.addActionListener(new WizardActionListener(this));
			this.add(wizardButton, null);
		}
		this.add(cutToggle, null);
		this.add(titleLabel, null);
		this.add(imageLabel, null);
		this.add(selector, null);
		this.add(freeSpaceLabel, null);
		this.add(nextLabel, null);
		this.add(headLabel, null);
		this.add(headField, null);
		this.add(freeSpaceField, null);
		this.add(othersField, null);
		this.add(numLabel, null);
		this.add(colorsField, null);
		this.add(endLabel, null);
		this.add(freeSpaceEndField, null);
		this.add(temperatureLabel, null);
		this.add(pressureLabel, null);
		this.add(cascadeCountLabel, null);
		this.add(temperatureField, null);
		this.add(pressureField, null);
		this.add(cascadeCountField, null);
		this.add(toolButton, null);
		nextButton.setBounds(new Rectangle(545, 390, 62, 50));
		nextButton.setIcon(controller.forwardIcon);
		// In this base layout nextButton carries BackActionListener; the fold subclass adds
		// GoNextListener as well.
		nextButton.addActionListener(new BackActionListener(this));
		this.add(nextButton, null);
	}

	/**
	 * Vai alla pagina successiva
	 */
	public void goNext() {
		controller.getTie().getNext();
		controller.getTie().setTipo(0);
		controller.showCard("PosEtiNon");
		this.revalidate();
		this.repaint();
	}

	/**
	 * Esegue toggle del comando taglio
	 */
	public final void onCutToggled() {
		// Assumes the job has a current cascade; if getCascataCorrente returns null this call
		// throws.
		controller.getTie().getCascataCorrente()
				.setTaglioAbilitato(cutToggle.isSelected());
	}

	/**
	 * trasferisce i dati dei campi nella cascata corrente e nel lavoro
	 */
	@Override
	public void onStart(LavoroTie2 lavoro) {
		// Fields are stored in order, and a parse failure stops at that field, so values set
		// before it stay applied while later ones keep their old values.
		Cascata cascade = lavoro.getCascataCorrente();
		if (cascade == null) {
			return;
		}
		boolean error = false;
		// recupera i dati
		try {
			// Decimal text is scaled to tenths with truncation: "2.5" gives 25 and "2.57" gives
			// 25.
			int au = (int) (Float.valueOf(othersField.getText()) * 10);
			cascade.setAltri(au);
			// Integer.valueOf rejects decimals, so "3.0" in the colours field throws and triggers
			// the dialog.
			int nc = Integer.valueOf(colorsField.getText());
			cascade.setNumColori(nc);
			int at = (int) (Float.valueOf(headField.getText()) * 10);
			cascade.setTestata(at);
			int sp = (int) (Float.valueOf(freeSpaceField.getText()) * 10);
			cascade.setSpazioVuoto(sp);
			// Sets the colour count again from the same field, with the same result as above.
			Integer i = new Integer(colorsField.getText());
			cascade.setNumColori(i.intValue());
			Integer j = new Integer(cascadeCountField.getText());
			cascade.setNumCascate(j.intValue());
			// Pressure time goes to the job rather than the cascade, also in tenths; temperature
			// is a whole number.
			int tempo = (int) (Float.valueOf(pressureField.getText()) * 10);
			lavoro.setPressione(tempo);
			int tempe = Integer.valueOf(temperatureField.getText());
			lavoro.setTemperartura(tempe);
			// Set only after every conversion succeeded; otherwise the dialog below is shown.
			error = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!error)
			JOptionPane.showMessageDialog(this, "Impossibile convertire i dati");
	}

	/**
	 * Called through ShowPanelListener when the component is shown; the wizard's cascadePanel
	 * field ends up holding whichever simple panel was shown last.
	 */
	public void showPanel() {
		controller.getTie().setTipo(0);
		// se attivo un pannello guidato
		if (controller.getWizardPanel() != null)
			controller.getWizardPanel().cascadePanel = this;

		this.revalidate();
		this.repaint();
	}

	@Override
	public void onStop(LavoroTie2 lavoro) {
		// Without a job or a current cascade, the fields keep their current text.
		if (lavoro == null) {
			return;
		} else if (lavoro.getCascataCorrente() == null)
			return;
		int ls = lavoro.getCascataCorrente().getSpazioVuoto();
		int av = lavoro.getCascataCorrente().getTestata();
		int az = lavoro.getCascataCorrente().getAltri();
		int nc = lavoro.getCascataCorrente().getNumColori();
		// Tenths are shown divided by ten: a stored 25 appears as "2.5", and 0 as "0.0".
		freeSpaceField.setText(ls / 10.0F + "");
		headField.setText(av / 10.0F + "");
		othersField.setText(az / 10.0F + "");
		colorsField.setText(nc + "");

		// The end free space is only displayed; onStart never reads freeSpaceEndField back.
		float le = lavoro.getCascataCorrente().getSpazioVuotoFine();
		freeSpaceEndField.setText(le / 10.0F + "");
		// aggiorna i componenti
		colorsField.revalidate();
		othersField.revalidate();
		headField.revalidate();
		colorsField.repaint();
		freeSpaceEndField.revalidate();
		freeSpaceEndField.repaint();
		othersField.repaint();
		headField.repaint();

		// temperartura
		int temp = lavoro.getTemperartura();
		temperatureField.setText(temp + "");
		// pressione
		int press = controller.getTie().getPressione();
		pressureField.setText(press / 10.0F + "");
		int cascate = lavoro.getCascataCorrente().getNumCascate();
		cascadeCountField.setText(cascate + "");
	}
}

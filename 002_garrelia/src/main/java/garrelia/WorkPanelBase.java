/*
 * Shows one cascata of the open job as a fixed-layout form whose buttons call back into this panel
 * through small listeners. onStart copies the form into the job and its current cascata, and
 * onStop copies them back. goBack and goNext run onStart before moving, so edits land in the
 * cascata being left. Several members are package-visible so a subclass can supply its own layout,
 * picture, label action and job type.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Keeps no job of its own: every action reads the job from mainWindow.getTie() at the time of the
 * click.
 */
public class WorkPanelBase extends JPanel implements LavoroTie2Listener {
	/**
	 * Source of fonts, icons, card switching and the job; buildUI dereferences it, so it must be
	 * set before buildUI runs.
	 */
	TieFrame mainWindow;
	private JLabel titleLabel = new JLabel();
	private JButton backButton = new JButton();
	private JButton nextButton = new JButton();
	private JButton removeButton = new JButton();
	/**
	 * Package-visible so a subclass can swap the diagram; buildUI sets the unfolded picture, and a
	 * subclass build run afterwards replaces it.
	 */
	JLabel imageLabel = new JLabel();
	private JLabel spazioVuotoLabel = new JLabel();
	private JLabel testataLabel = new JLabel();
	private JLabel altriLabel = new JLabel();
	private JLabel numColoriLabel = new JLabel();
	private JTextField testataField = new JTextField();
	private JTextField spazioVuotoField = new JTextField();
	private JTextField altriField = new JTextField();
	private JTextField numColoriField = new JTextField();
	/**
	 * Selected means cutting is enabled; syncCut copies the state on each click, and onStart
	 * copies it again when the cascata is left.
	 */
	private JToggleButton cutToggle = new JToggleButton();
	private JLabel numCascateLabel = new JLabel();
	private JTextField numCascateField = new JTextField();
	private JTextField spareField = new JTextField();
	private JLabel spazioFineLabel = new JLabel();
	private JTextField spazioVuotoFineField = new JTextField();
	private JLabel temperatureLabel = new JLabel();
	private JLabel pressureLabel = new JLabel();
	private JTextField temperatureField = new JTextField();
	private JTextField pressureField = new JTextField();
	/**
	 * buildUI gives this button no listener, so the code that builds the panel attaches one; the
	 * one-argument constructor adds LabelListener.
	 */
	JButton labelButton = new JButton();
	private JButton exportButton = new JButton();
	private boolean flag = false;
	/**
	 * buildUI reads entries 0 to 7 of both arrays, so each must hold at least eight rectangles.
	 */
	Rectangle[] fieldBounds;
	Rectangle[] labelBounds;


				//costruttore
	public WorkPanelBase() {}


				//costruttore
	public WorkPanelBase(TieFrame mainWindow) {
		// Builds the unfolded form from SimplePanel's layout; a subclass instead uses the
		// no-argument constructor and sets mainWindow and both bound arrays itself before
		// building.
		this.mainWindow = mainWindow;
		try {
			fieldBounds = SimplePanel.fieldBounds;
			labelBounds = SimplePanel.labelBounds;
					//costruisce l'interfaccia grafica
			buildUI();
					//aggiunge i listener al bottone di scelta posizione tag
			labelButton.addActionListener(new LabelListener(this));
		}
		catch (Exception e) {
			// A failure while building is only printed, so the constructor still returns a panel
			// holding whatever had been added before it.
			e.printStackTrace();
		}
	}


				//costruisce l'interfaccia grafica
	void buildUI() {
		// With a null layout every component has hard-coded bounds inside this 640x480 area; the
		// next button ends at x 545 + 62 = 607.
		this.setMinimumSize(new Dimension(640, 480));
		this.setPreferredSize(new Dimension(640, 480));
		// The listener calls markUnfolded each time this panel is made visible, as happens when
		// its card is shown.
		this.addComponentListener(new ComponentShownListener(this));
		this.setLayout(null);
		titleLabel.setFont(mainWindow.titleFont);
		// Back goes to goBack, next to goNext and the trash button to removeCascade.
		backButton.setBounds(new Rectangle(14, 390, 62, 50));
		backButton.setIcon(mainWindow.backIcon);
		backButton.addActionListener(new BackListener(this));
		nextButton.setBounds(new Rectangle(545, 390, 62, 50));
		nextButton.setIcon(mainWindow.forwardIcon);
		nextButton.addActionListener(new NextListener(this));
		removeButton.setBounds(new Rectangle(420, 390, 62, 50));
		removeButton.setIcon(mainWindow.trashIcon);
		removeButton.addActionListener(new RemoveListener(this));
		cutToggle.setBounds(new Rectangle(145, 390, 50, 50));
		cutToggle.setIcon(mainWindow.scissorsForbiddenIcon);
		cutToggle.setSelectedIcon(mainWindow.scissorsOpenIcon);
		cutToggle.addActionListener(new CutToggleListener(this));
		spazioVuotoLabel.setFont(mainWindow.labelFont);
		spazioVuotoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		spazioVuotoLabel.setText(Utils.getText("freeSp"));
		spazioVuotoLabel.setBounds(labelBounds[0]);
		testataLabel.setFont(mainWindow.labelFont);
		testataLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		testataLabel.setText(Utils.getText("head"));
		testataLabel.setBounds(labelBounds[1]);
		altriLabel.setFont(mainWindow.labelFont);
		altriLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		altriLabel.setText(Utils.getText("nextTxt"));
		altriLabel.setBounds(labelBounds[2]);
		spazioVuotoField.setBounds(fieldBounds[0]);
		spazioVuotoField.setFont(mainWindow.labelFont);
		// Until onStop loads a cascata, the length fields hold 0.0 and numColoriField holds 1;
		// these are the texts onStart parses if nothing was loaded.
		spazioVuotoField.setText("0.0");
		testataField.setBounds(fieldBounds[1]);
		testataField.setFont(mainWindow.labelFont);
		testataField.setText("0.0");
		altriField.setBounds(fieldBounds[2]);
		altriField.setFont(mainWindow.labelFont);
		altriField.setText("0.0");
		spazioFineLabel.setFont(mainWindow.labelFont);
		spazioFineLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		spazioFineLabel.setText(Utils.getText("endTxt"));
		spazioFineLabel.setBounds(labelBounds[3]);
		spazioVuotoFineField.setBounds(fieldBounds[3]);
		spazioVuotoFineField.setFont(mainWindow.labelFont);
		spazioVuotoFineField.setText("0.0");
		numColoriLabel.setFont(mainWindow.labelFont);
		numColoriLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		numColoriLabel.setText(Utils.getText("numTxt"));
		numColoriLabel.setBounds(labelBounds[4]);
		numColoriField.setBounds(fieldBounds[4]);
		numColoriField.setFont(mainWindow.labelFont);
		numColoriField.setText("1");
		numCascateLabel.setFont(mainWindow.labelFont);
		numCascateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		numCascateLabel.setText(Utils.getText("Numero_Cascate"));
		numCascateLabel.setBounds(labelBounds[7]);
		numCascateField.setBounds(fieldBounds[7]);
		numCascateField.setFont(mainWindow.labelFont);
		numCascateField.setText("0");
		temperatureLabel.setFont(mainWindow.labelFont);
		temperatureLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		temperatureLabel.setText(Utils.getText("Temperatura"));
		temperatureLabel.setBounds(labelBounds[5]);
		pressureLabel.setFont(mainWindow.labelFont);
		pressureLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		pressureLabel.setText(Utils.getText("Tempo_di_pressione"));
		pressureLabel.setBounds(labelBounds[6]);
		temperatureField.setBounds(fieldBounds[5]);
		temperatureField.setFont(mainWindow.labelFont);
		temperatureField.setText("0.0");
		pressureField.setBounds(fieldBounds[6]);
		pressureField.setFont(mainWindow.labelFont);
		pressureField.setText("0.0");
		labelButton.setBounds(new Rectangle(230, 390, 50, 50));
		labelButton.setIcon(mainWindow.posEti32Icon);
		exportButton.setBounds(new Rectangle(315, 380, 50, 50));
		exportButton.setFont(mainWindow.buttonFont);
		exportButton.setIcon(mainWindow.usbKeyIcon);
		// Export only switches to the EsportaATie card; the form is not saved into the cascata
		// first.
		exportButton.addActionListener(new WorkPanelExportListener(this));
		imageLabel.setIcon(mainWindow.misureNonFaldatoIcon);
		imageLabel.setBounds(new Rectangle(470, 30, 130, 305));
		// Built once from the job's index and count, so a job must exist when the panel is built;
		// onStop rewrites the title on every load.
		titleLabel.setText(Utils.getText("LavComp") + mainWindow.getTie().getIndex() + Utils.getText("di1") + mainWindow.getTie().getCount());
		titleLabel.setBounds(new Rectangle(15, 5, 500, 22));
		add(numCascateLabel);
		add(numCascateField);
		add(titleLabel);
		add(backButton);
		add(nextButton);
		add(removeButton);
		add(spazioVuotoLabel);
		add(altriLabel);
		add(numColoriLabel);
		add(testataLabel);
		add(testataField);
		add(spazioVuotoField);
		add(altriField);
		add(numColoriField);
		add(cutToggle);
		add(spareField);
		add(imageLabel);
		add(temperatureLabel);
		add(pressureLabel);
		add(temperatureField);
		add(pressureField);
		add(labelButton);
		add(exportButton);
		add(spazioFineLabel);
		add(spazioVuotoFineField);
	}


				//cancella la cascata corrente
	public void removeCascade() {
				//seleziona l'esito dell'operazione di cancellazione
		CancelCascadeDialog s = new CancelCascadeDialog(mainWindow);
		Point a = mainWindow.getLocation();
		Dimension b = mainWindow.getSize();
		// Centres the 350x200 dialog on the window: a window at (100, 50) sized 640x480 places it
		// at (245, 190).
		s.setLocation(a.x + (b.width - 350) / 2, a.y + (b.height - 200) / 2);
		s.setSize(350, 200);
		s.setVisible(true);//si mette in attesa dell'interazione
		// Only ESITO_ANNULLA aborts; every other outcome deletes the current cascata.
		EsitoCancellazione o = s.getResult();
		if (o == EsitoCancellazione.ESITO_ANNULLA) return;//se si è cancellato il processo ritorna
		mainWindow.getTie().remove(mainWindow.getTie().getCascataCorrente());//esegue la cancellazione
		revalidate();
		repaint();
		mainWindow.showCard("LavCompNonFaldato");//ricarica la schermata di lavoro
	}


			//passa alla cascata precedente in quella collezione
		public void goBack() {
			new StringBuilder("back: ").append("index = ").append(mainWindow.getTie().getIndex()).append(" count = ").append(mainWindow.getTie().getCount()).toString();
			if (mainWindow.getTie().isFirst(mainWindow.getTie().getCascataCorrente())) mainWindow.showCard("SceltaLav");//se questa è la prima cascata della collezione la schermata di lavoro viene chiusa
			else {
				onStart(mainWindow.getTie());//salva i campi nella cascata che si lascia
				// getPrev runs only after onStart has saved the form; if a field fails to parse,
				// the exception leaves goBack first and the user stays on the same cascata.
				mainWindow.getTie().getPrev();
				mainWindow.showCard("LavCompNonFaldato");//ricarica la scheramta di lavoro
				revalidate();
				repaint();
			}
		}


			//passa alla cascata successiva in quella collezione
		public void goNext() {
			new StringBuilder("next: ").append("index = ").append(mainWindow.getTie().getIndex()).append(" count = ").append(mainWindow.getTie().getCount()).toString();
			// The current cascata is the last one when index + 1 equals count: with three cascate,
			// index 2 asks whether to add another.
			if (mainWindow.getTie().getIndex()+1 == mainWindow.getTie().getCount()) {
				CascadeFinishedDialog r = new CascadeFinishedDialog(mainWindow);
				Point a = mainWindow.getLocation();
				Dimension b = mainWindow.getSize();
				r.setLocation(a.x + (b.width - 350) / 2, a.y + (b.height - 200) / 2);
				r.setSize(350, 200);
				r.setVisible(true);//si mette in attesa dell'interazione
				CascadeOutcome o = r.getOutcome();
				if (o == CascadeOutcome.ESITO_ANNULLA) return;//se si è cancellato il processo ritorna
				// Appending puts a fresh Cascata after the current one before getNext is called.
				mainWindow.getTie().getCascate().add(new Cascata());//la nuova cascata chiesta diventa la successiva
			}
			onStart(mainWindow.getTie());//salva i campi nella cascata che si lascia
			mainWindow.getTie().getNext();
			// Restamps type 2 after each step forward, the same value markUnfolded sets.
			mainWindow.getTie().setTipo(2);
			mainWindow.showCard("LavCompNonFaldato");//mostra la cascata successiva
			revalidate();
			repaint();
		}


		@Override
		public void revalidate() {
			super.revalidate();
		}


				//salva i valori dei campi nel lavoro e nella cascata corrente
	@Override
	public void onStart(LavoroTie2 a) {
		// With no job nothing is saved; unparsable text throws NumberFormatException to the
		// caller, because nothing here catches it.
		if (a == null) return;
		// Lengths are kept as tenths: 12.34 becomes 123.4, which Math.round stores as 123.
		int b = Math.round(Float.parseFloat(spazioVuotoField.getText())*10);
		a.getCascataCorrente().setSpazioVuoto(b);
		b = Math.round(Float.parseFloat(testataField.getText())*10);
		a.getCascataCorrente().setTestata(b);
		b = Math.round(Float.parseFloat(altriField.getText())*10);
		a.getCascataCorrente().setAltri(b);
		// Counts are plain integers, so text such as 2.0 throws.
		b = Integer.parseInt(numColoriField.getText());
		a.getCascataCorrente().setNumColori(b);
		a.getCascataCorrente().setTaglioAbilitato(cutToggle.isSelected());
		b = Math.round(Float.parseFloat(spazioVuotoFineField.getText())*10);
		a.getCascataCorrente().setSpazioVuotoFine(b);
		b = Integer.parseInt(numCascateField.getText());
		a.getCascataCorrente().setNumCascate(b);
		// Pressure is scaled like the lengths but cast rather than rounded, dropping the fraction:
		// 1.27 becomes 12.7 and is stored as 12, on the job rather than the cascata.
		b = (int) (Float.valueOf(pressureField.getText())*10);
		a.setPressione(b);
		// Temperature is stored as a whole number; a decimal entry is rounded.
		b = Math.round(Float.parseFloat(temperatureField.getText()));
		a.setTemperartura(b);
	}


				//carica nei campi i valori del lavoro e della cascata corrente
	@Override
	public void onStop(LavoroTie2 a) {
		// Dividing by 10 reverses onStart's scaling: a stored 125 shows as 12.5.
		if (a == null) return;
		try {
			if (a.getCascataCorrente() == null) return;
			// The title counts from one: index 0 in a job of three shows as 1 of 3.
			titleLabel.setText(Utils.getText("Lavoro_Compelto1") + (a.getIndex() + 1) + Utils.getText("di1") + a.getCount());//aggiorna il titolo
			if (a.getCascataCorrente() == null) return;
			int b = a.getCascataCorrente().getSpazioVuoto();
			spazioVuotoField.setText(""+(float)b/10);
			b = a.getCascataCorrente().getTestata();
			testataField.setText(""+(float)b/10);
			b = a.getCascataCorrente().getAltri();
			altriField.setText(""+(float)b/10);
			b = a.getCascataCorrente().getNumColori();
			numColoriField.setText(""+b);
			b = a.getCascataCorrente().getNumCascate();
			numCascateField.setText(""+b);
			// setSelected fires no action event, so loading the toggle does not call syncCut.
			cutToggle.setSelected(a.getCascataCorrente().isTaglioAbilitato());
			b = a.getCascataCorrente().getSpazioVuotoFine();
			spazioVuotoFineField.setText(""+(float)b/10);
			// Temperature and pressure come from the window's current job, not from the argument.
			b = mainWindow.getTie().getTemperartura();
			temperatureField.setText(""+b);
			b = mainWindow.getTie().getPressione();
			pressureField.setText(""+(float)b/10);
		} catch (Exception e) {
			// A failure stops loading partway, and the remaining fields keep their previous text.
			e.printStackTrace();
		}
	}


				//imposta il tipo del lavoro (2) per questa schermata
	public void markUnfolded() {
		mainWindow.getTie().setTipo(2);
	}


				//copia lo stato del bottone del taglio nella cascata corrente
	public final void syncCut() {
		new StringBuilder("stato taglio=").append(cutToggle.isSelected()).toString();
		// Writing on every click keeps the cascata in step even when the user leaves by a path
		// that skips onStart, such as export or going back from the first cascata.
		mainWindow.getTie().getCascataCorrente().setTaglioAbilitato(cutToggle.isSelected());
	}
}

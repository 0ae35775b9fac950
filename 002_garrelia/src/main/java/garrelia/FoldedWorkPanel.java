package garrelia;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Work screen for folded jobs. It adds head-fold and next-fold fields to the base screen, marks
 * the job as type 3 and reloads card "LavCompFaldato".
 */
public final class FoldedWorkPanel extends WorkPanelBase implements LavoroTie2Listener {
	private JLabel headFoldLabel = new JLabel();
	private JTextField headFoldField = new JTextField();
	private JLabel nextFoldLabel = new JLabel();
	private JTextField nextFoldField = new JTextField();
	TieFrame mainWindow2;
	private Rectangle[] fieldBounds2;
	private Rectangle[] labelBounds2;


				//costruttore
	public FoldedWorkPanel(TieFrame mainWindow) {
		this.mainWindow = mainWindow;
		this.mainWindow2 = mainWindow;
		// The bounds must be set before super.buildUI(). The no-argument base constructor leaves
		// them unset, and the base layout reads indices 0 to 7. This screen also reads 8 and 9.
		fieldBounds2 = SimpleFoldPanel.fieldBounds3;
		labelBounds2 = SimpleFoldPanel.labelBounds3;
		fieldBounds = fieldBounds2;
		labelBounds = labelBounds2;
		try {
						//costruisce la prima parte dell'interfaccia grafica
			super.buildUI();
			buildUI();
						//aggiunge il listener del bottone scelta posizione tag
			labelButton.addActionListener(new FoldedLabelListener(this));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


				//costruisce l'interfaccia grafica
	@Override
	final void buildUI() {
		imageLabel.setIcon(mainWindow2.misureFaldatoIcon);
						//etichetta
		headFoldLabel.setFont(mainWindow2.labelFont);
		headFoldLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		headFoldLabel.setText(Utils.getText("headFold"));
		headFoldLabel.setBounds(labelBounds2[8]);
		headFoldField.setBounds(fieldBounds2[8]);
		headFoldField.setFont(mainWindow2.labelFont);
		headFoldField.setText("0.0");
		nextFoldLabel.setFont(mainWindow2.labelFont);
		nextFoldLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		nextFoldLabel.setText(Utils.getText("nextFold"));
		nextFoldLabel.setBounds(labelBounds2[9]);
		nextFoldField.setBounds(fieldBounds2[9]);
		nextFoldField.setFont(mainWindow2.labelFont);
		nextFoldField.setText("0.0");
		add(nextFoldField);
		add(nextFoldLabel);
		add(headFoldField);
		add(headFoldLabel);
	}


				//imposta il tipo del lavoro (3) per questa schermata
	@Override
	public final void markUnfolded() {
		// This runs on every show through ComponentShownListener, so showing this card always
		// marks the job as type 3.
		mainWindow2.getTie().setTipo(3);
	}


				//cancella la cascata corrente
	@Override
	public final void removeCascade() {
				//seleziona l'esito dell'operazione di cancellazione
		CancelCascadeDialog s = new CancelCascadeDialog(mainWindow2);
		Point a = mainWindow2.getLocation();
		Dimension b = mainWindow2.getSize();
		// Centers the 350x200 dialog on the window; a 640-wide window at x 100 puts it at x 245.
		s.setLocation(a.x + (b.width - 350) / 2, a.y + (b.height - 200) / 2);
		s.setSize(350, 200);
		s.setVisible(true);//si mette in attesa dell'interazione
		EsitoCancellazione o = s.getResult();
		// Any result other than ESITO_ANNULLA goes on to delete.
		if (o == EsitoCancellazione.ESITO_ANNULLA) return;//se si è cancellato il processo ritorna
		mainWindow2.getTie().remove(mainWindow2.getTie().getCascataCorrente());//esegue la cancellazione
		revalidate();
		repaint();
		mainWindow2.showCard("LavCompFaldato");//ricarica la schermata di lavoro
	}


				//passa alla cascata precedente in quella collezione
	@Override
	public final void goBack() {
		new StringBuilder("back: ").append("index = ").append(mainWindow2.getTie().getIndex()).append(" count = ").append(mainWindow2.getTie().getCount()).toString();
		// On the first cascade nothing moves and the screen goes to "SceltaLav".
		if (mainWindow2.getTie().isFirst(mainWindow2.getTie().getCascataCorrente())) mainWindow2.showCard("SceltaLav");
		else {
			onStart(mainWindow2.getTie());//salva i campi nella cascata che si lascia
			mainWindow2.getTie().getPrev();
			mainWindow2.showCard("LavCompFaldato");
			revalidate();
			repaint();
		}
	}


				//avanza alla cascata successiva in quella collezione
	@Override
	public final void goNext() {
		new StringBuilder("next: ").append("index = ").append(mainWindow2.getTie().getIndex()).append(" count = ").append(mainWindow2.getTie().getCount()).toString();
		// The user is asked only on the last cascade (index + 1 == count); unless the dialog is
		// cancelled, getNext still runs.
		if (mainWindow2.getTie().getIndex()+1 == mainWindow2.getTie().getCount()) {
			CascadeFinishedDialog r = new CascadeFinishedDialog(mainWindow2);
			Point a = mainWindow2.getLocation();
			Dimension b = mainWindow2.getSize();
			r.setLocation(a.x + (b.width - 350) / 2, a.y + (b.height - 200) / 2);
			r.setSize(350, 200);
			r.setVisible(true);//si mette in attesa dell'interazione
			CascadeOutcome o = r.getOutcome();
			if (o == CascadeOutcome.ESITO_ANNULLA) return;//se si è cancellato il processo ritorna
			mainWindow2.getTie().getCascate().add(new Cascata());//la nuova cascata chiesta diventa la successiva
		}
		onStart(mainWindow2.getTie());//salva i campi nella cascata che si lascia
		mainWindow2.getTie().getNext();
		mainWindow2.getTie().setTipo(3);
		mainWindow2.showCard("LavCompFaldato");//mostra la cascata successiva
		revalidate();
		repaint();
	}


				//salva i valori dei campi, risvolti compresi, nella cascata corrente
	@Override
	public final void onStart(LavoroTie2 a) {
		try {
			if (mainWindow2.getTie() == null) return;
			// Base fields are saved first. If any of them fails to parse, the exception also skips
			// the fold values.
			super.onStart(a);
			// Lengths are stored in tenths, rounded: "12.34" becomes 123.
			int b = Math.round(Float.parseFloat(headFoldField.getText())*10);
			a.getCascataCorrente().setRisvoltoTestata(b);
			b = Math.round(Float.parseFloat(nextFoldField.getText())*10);
			a.getCascataCorrente().setRisvoltoAltri(b);
		} catch (Exception f) {
			f.printStackTrace();
		}
	}


				//carica nei campi i valori della cascata corrente, risvolti compresi
	@Override
	public final void onStop(LavoroTie2 a) {
		if (a == null) return;
		try {
			if (a.getCascataCorrente() == null) return;
			super.onStop(a);
			int b = a.getCascataCorrente().getRisvoltoTestata();
			int c = a.getCascataCorrente().getRisvoltoAltri();
			// Tenths go back to text, so 123 shows as "12.3".
			headFoldField.setText(""+(float)b/10);
			nextFoldField.setText(""+(float)c/10);
		} catch (Exception f) {
			f.printStackTrace();
		}
	}
}

/*
 * Exports the current job's LavoroTie2 program as a .tab file, either to a local file picked in a
 * save dialog or to a remote host over SSH. export() checks the job and rebuilds or adjusts the
 * command list according to the labelling type from context.getTie(). It then picks the
 * destination from the configured Tie2 address, and exportToFile() serves both the local-only case
 * and the fallback when the host cannot be listed. buildSteppedCommands() and
 * buildSimpleCommands() walk the return cut measures and append 104 commands to the same
 * lavoroTie2 that LabelFileManager later writes.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import garrelia.SSHWrapper.SSHWrapper;

public final class TabExporter {
	/**
	 * Gives access to the open document: its data source (job, config, parent window), the Tie
	 * settings and the document name used as the local working directory.
	 */
	private Workspace context;
	private boolean flag=false;

	public TabExporter(Workspace context) {
		this.context = context;
	}

	/**
	 * Returns false when measures are missing, when the user cancels a dialog or when the local
	 * write fails, and true once the file has been written, locally or before the upload.
	 */
	public final boolean export() {
		LavoroTie2 lavoroTie2 = this.context.getDataSource().job.getLavoroTie2();
		// controllo prima
		if (this.context.getDataSource().job.getEtichetta() == null) {
			JOptionPane.showMessageDialog(this.context.getDataSource(), "Attenzione: etichetta non trovata verrà creata solo la cascata.");
		} else {
			lavoroTie2.setListaCampiVariabili(this.context.getDataSource().job.getListaCampiVariabili());
			// Type 3 reuses the existing program, so only the other types need the sample sizes
			// and their return cuts, which both builders dereference without further checks.
			if (this.context.getTie().getTipoEtichettatura() != 3) {
				DimensioniCampionario campionario = this.context.getDataSource().job.getCampionario();
				if (campionario == null) {
					JOptionPane.showMessageDialog(this.context.getDataSource(), "Attenzione: prima di esportare il lavoro\n"
							+ "è necessario inserire le misure dei taglii.");
					return false;
				} else if (campionario.getRitorno() == null) {
					JOptionPane.showMessageDialog(this.context.getDataSource(), "Attenzione: prima di esportare il lavoro\n"
							+ "è necessario inserire le misure dei tagli trasversali.");
					return false;
				}
			}
			switch (this.context.getTie().getTipoEtichettatura()) {
				case 2:
					this.buildSteppedCommands(lavoroTie2);
					break;
				case 3:
					System.out.println("Programma prima " + lavoroTie2.toString());

					// Each ComandoCopy in the program is replaced in place by what its copy()
					// returns; any other element must already be a MetaComando or the cast throws
					// ClassCastException.
					ArrayList programma = lavoroTie2.getProgramma();
					for (int iter = 0; iter < programma.size(); iter++) {
						Object o;
						MetaComando comando;
						if ((o = programma.get(iter)) instanceof ComandoCopy) {
							comando = ((ComandoCopy) o).copy();
							programma.set(iter, comando);
						} else {
							comando = (MetaComando) o;
						}
						System.out.println("aggiunge comando iter=" + iter + " comando=" + comando.toString());
					}
					System.out.println(lavoroTie2);
					break;
				default:
					this.buildSimpleCommands(lavoroTie2);
					break;
			}
		}
		//eseguo
		if (this.context.getDataSource().config.getTie2Addr().equals("0.0.0.0")) {
			return this.exportToFile(lavoroTie2);
		}
		SSHWrapper wrapper = new SSHWrapper();
		wrapper.setHost(this.context.getDataSource().config.getTie2Addr());
		ArrayList files;
		int usrChoice = 0;
		// A null listing means the host could not be reached, and the listing is retried for as
		// long as the user answers Yes.
		do {
			files = wrapper.listRemoteFiles(wrapper.getRemotePath() + "/*.tab");
			if (files == null) {
				usrChoice = JOptionPane.showConfirmDialog(this.context.getDataSource(), "Impossibile contattare la macchina Tie.\n"
						+ "Verifcare che sia accesa e collegata.\n" + "Riprovare?",
						"errore", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
			}
		} while ((files == null && usrChoice == JOptionPane.YES_OPTION));

		if (files == null) {
			usrChoice = JOptionPane.showConfirmDialog(this.context.getDataSource(), "Si vuole esportare su file?", "Attenzione", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			// Only an explicit No aborts: Yes, or closing the dialog (CLOSED_OPTION), falls
			// through to the local save.
			if (usrChoice == JOptionPane.NO_OPTION) {
				return false;
			} else {
				return this.exportToFile(lavoroTie2);
			}
		}
		//Provo ad esportaR
		//cerco il file
		ArrayList lista = new ArrayList();
		if (files.size() > 0) {
			//Ho trovato i files prima filtro poi filtro a video
			for (int index = 0; index < files.size(); index++) {
				// Remote entries are full paths, so keeping what follows the last '/' leaves bare
				// names for the dialog; a name with no '/' is kept whole because lastIndexOf
				// returns -1.
				String name = (String) files.get(index);
				lista.add(name.substring(name.lastIndexOf('/') + 1));
			}
		}
		//preparo la finestra
		RemoteFileNameDialog dialog = new RemoteFileNameDialog(this.context.getDataSource(), true, lista);
		Dimension dlgSize = this.context.getDataSource().getSize();
		Point loc = this.context.getDataSource().getLocation();
		dialog.setSize(340, 235);
		// Centres the 340x235 dialog over the parent: for a parent of 800x600 at (100, 50) it
		// lands at (330, 232), integer division dropping the half pixel.
		dialog.setLocation(((dlgSize.width - dialog.getSize().width) / 2) + loc.x, ((dlgSize.height - dialog.getSize().height) / 2) + loc.y);
		//la finestra fornisce il nome del file
		dialog.setVisible(true);
		if (!dialog.confirmed) {
			JOptionPane.showMessageDialog(this.context.getDataSource(), "Nessun File esportato");
			return false;
		}
		//cerco la directory
		String workingDirectoryString = System.getProperty("user.home") + File.separator + this.context.getDocumentName();
		new File(workingDirectoryString).mkdirs(); // the local copy is written there before the upload
		//Copio sul server remoto
		if (!LabelFileManager.exportJobToEtiTab(this.context.getDataSource().job, workingDirectoryString + File.separator + dialog.getFileName())) {
			return false;
		}
		wrapper.uploadFile(workingDirectoryString + File.separator, wrapper.getRemotePath(), dialog.getFileName());
		return true;
	}

	private boolean exportToFile(LavoroTie2 lavoroTie2) {
		// The filter restricts the dialog to .tab files, and its addExtension() turns the chosen
		// directory and name into the path that gets written.
		ExtensionFileFilter3 filter = new ExtensionFileFilter3("tab", Utils.getText("dispXml"));
		FileDialog fileDialog = new FileDialog(this.context.getDataSource());//SAVE
		fileDialog.setMode(FileDialog.SAVE);
		fileDialog.setFilenameFilter(filter);
		fileDialog.setDirectory(new File(System.getProperty("user.home") + File.separator + this.context.getDocumentName()).getAbsolutePath());
		fileDialog.setVisible(true);
		String path = "";
		// getFile() is null when the dialog is cancelled, which leaves path empty so nothing is
		// exported.
		if (!(fileDialog.getFile() == null)) {
			path = filter.addExtension(new File(fileDialog.getDirectory() + fileDialog.getFile()));
		}
		if (path.equals("")) {
			return false;
		}
		//Esporto
		if (this.context.getDataSource().job.getEtichetta() != null) {
			lavoroTie2.setLabelDirection(this.context.getDataSource().job.getEtichetta().getDirezioneDiStampa());
		}
		return LabelFileManager.exportJobToEtiTab(this.context.getDataSource().job, path);
	}

	/**
	 * Emits one 104 command per repetition of a cut whose quantity equals the largest return
	 * quantity. iter2 numbers consecutive such labels and restarts at 0 after a smaller cut. The
	 * longest run, the last one included, is stored as numEtiDaRip.
	 */
	private void buildSteppedCommands(LavoroTie2 lavoroTie2) {
		DimensioniCampionario campionario;
		Boolean first = true;
		int numEtiDaRip = 0;
		MisureTagli taglii;
		int iter2;
		int numerazioneSeriale = 0;

		campionario = this.context.getDataSource().job.getCampionario();
		taglii = campionario.getRitorno();
		lavoroTie2.resetProgramma();
		iter2 = 0;
		for (int iter = 0; iter < taglii.getNumeroTagli(); iter++) {
			for (int iter3 = 0; iter3 < taglii.getRip(iter); iter3++) {
				// With quantities 20, 30, 30, repetitions 1, 1, 2, getTaglioMax returning 30 and
				// posEtiB 5, cut 0 adds 200 with no command, the first match gets 205 (posEtiB
				// replaces its own quantity), and the next two get 505 and 805, with iter2 at 0, 1
				// and 2, so numEtiDaRip ends at 3.
				if (taglii.getQta(iter) == campionario.getTaglioMax("ritorno")) {
					if (first) {
						numerazioneSeriale += this.context.getDataSource().job.getLavoroTie2().getPosEtiB();
						first = false;
					} else {
						// The compound assignment adds a float and narrows the sum back to int,
						// dropping any fraction.
						numerazioneSeriale += (taglii.getQta(iter) * 10.0f);
					}
					MetaComando comando = new MetaComando("104", numerazioneSeriale, 0, 0, iter2);
					iter2++;
					lavoroTie2.addComando(comando);
					String tt = "numTagli=" + iter + " numRip=" + iter3 + comando.toString();
				} else {
					numerazioneSeriale += (taglii.getQta(iter) * 10.0f);
					if (iter2 > numEtiDaRip) {
						numEtiDaRip = iter2;
					}
					iter2 = 0;
				}
			}
		}
		// A run that reaches the last cut never passes through the else branch, so it is compared
		// here.
		if (iter2 > numEtiDaRip) {
			numEtiDaRip = iter2;
		}
		lavoroTie2.setNumEtiDaRip(numEtiDaRip);
	}

	private void buildSimpleCommands(LavoroTie2 lavoroTie2) {
		DimensioniCampionario campionario;
		MisureTagli taglii;
		int numerazioneSeriale = 0;

		campionario = this.context.getDataSource().job.getCampionario();
		taglii = campionario.getRitorno();
		// Cut 0 is consumed up front: numbering starts at its quantity times ten plus posEtiB, and
		// the loops start at cut 1, so cut 0 never emits a command.
		numerazioneSeriale = (taglii.getQta(0) * 10) + this.context.getDataSource().job.getLavoroTie2().getPosEtiB();
		lavoroTie2.resetProgramma();
		for (int iter = 1; iter < taglii.getNumeroTagli(); iter++) {
			for (int iter2 = 0; iter2 < taglii.getRip(iter); iter2++) {
				// Each match takes the current number before it advances: with quantities 20, 30,
				// 30, repetitions 1, 1, 2, getTaglioMax returning 30 and posEtiB 5, the commands
				// get 205, 505 and 805, and every repetition then adds its quantity times ten.
				if (taglii.getQta(iter) == campionario.getTaglioMax("ritorno")) {
					MetaComando comando = new MetaComando("104", numerazioneSeriale, 0, 0, 0);
					lavoroTie2.addComando(comando);
					String tt = "iter=" + iter + " iter2=" + iter2 + comando.toString();
				}
				numerazioneSeriale += (taglii.getQta(iter) * 10.0f);
			}

		}


	}
}

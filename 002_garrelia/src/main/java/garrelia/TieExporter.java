package garrelia;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import garrelia.SSHWrapper.SSHWrapper;

public final class TieExporter {
	/**
	 * Supplies the data source (job, config, parent window), the Tie settings and the document
	 * name that names the local working directory.
	 */
	private Workspace context;
	private boolean flag=false;

	public TieExporter(Workspace context) {
		this.context = context;
	}

	/**
	 * Yields true once the .tie file is written, locally or before the upload, and false on
	 * missing measures, a cancelled dialog or a failed local write.
	 */
	public final boolean export() {
		LavoroTie2 lavoroTie2 = this.context.getDataSource().job.getLavoroTie2();
		// controllo prima
		if (this.context.getDataSource().job.getEtichetta() == null) {
			JOptionPane.showMessageDialog(this.context.getDataSource(), "Attenzione: etichetta non trovata verrà creata solo la cascata.");
		} else {
			lavoroTie2.setListaCampiVariabili(this.context.getDataSource().job.getListaCampiVariabili());
			// Labelling type 3 works on the existing program, so the sample sizes and return cuts
			// are required only for the types whose builders read them.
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

					// ComandoCopy entries are swapped in place for their copy(); anything else is
					// cast to MetaComando and throws ClassCastException if it is neither.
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
		// listRemoteFiles returning null is treated as the host being unreachable, and the user
		// may retry as many times as they answer Yes.
		do {
			files = wrapper.listRemoteFiles(wrapper.getRemotePath() + "/*.tie");
			if (files == null) {
				usrChoice = JOptionPane.showConfirmDialog(this.context.getDataSource(), "Impossibile contattare la macchina Tie.\n"
						+ "Verifcare che sia accesa e collegata.\n" + "Riprovare?",
						"errore", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
			}
		} while ((files == null && usrChoice == JOptionPane.YES_OPTION));

		if (files == null) {
			usrChoice = JOptionPane.showConfirmDialog(this.context.getDataSource(), "Si vuole esportare su file?", "Attenzione", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			// Any answer other than No, including closing the dialog, leads to the local save.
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
				// Only the part after the last '/' of each remote path is shown in the dialog; a
				// path without '/' is kept whole.
				String name = (String) files.get(index);
				lista.add(name.substring(name.lastIndexOf('/') + 1));
			}
		}
		//preparo la finestra
		RemoteFileNameDialog dialog = new RemoteFileNameDialog(this.context.getDataSource(), true, lista);
		Dimension dlgSize = this.context.getDataSource().getSize();
		Point loc = this.context.getDataSource().getLocation();
		dialog.setSize(340, 235);
		// The dialog is centred on the parent window: a 1024x768 parent at (0, 0) puts it at (342,
		// 266), the odd pixel dropped by integer division.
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
		if (!LabelFileManager.exportJobToTie(this.context.getDataSource().job, workingDirectoryString + File.separator + dialog.getFileName())) {
			JOptionPane.showMessageDialog(this.context.getDataSource(), "Nessun File esportato");
			return false;
		}
		wrapper.uploadFile(workingDirectoryString + File.separator, wrapper.getRemotePath(), dialog.getFileName());
		return true;
	}

	private boolean exportToFile(LavoroTie2 lavoroTie2) {
		// Shows only .tie files, and addExtension() builds the path to write from the chosen
		// directory and file name.
		ExtensionFileFilter3 filter = new ExtensionFileFilter3("tie", Utils.getText("dispXml"));
		FileDialog fileDialog = new FileDialog(this.context.getDataSource());//SAVE
		fileDialog.setMode(FileDialog.SAVE);
		fileDialog.setFilenameFilter(filter);
		fileDialog.setDirectory(new File(System.getProperty("user.home") + File.separator + this.context.getDocumentName()).getAbsolutePath());
		fileDialog.setVisible(true);
		String path = "";
		// A cancelled dialog gives a null file name, so path stays empty and the method returns
		// false.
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
		return LabelFileManager.exportJobToTie(this.context.getDataSource().job, path);
	}

	/**
	 * Emits one 105 command per repetition of a cut with the largest return quantity. iter2 counts
	 * consecutive such labels and restarts after a smaller cut, and the longest run, the last one
	 * included, becomes numEtiDaRip.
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
				// For quantities 20, 30, 30, repetitions 1, 1, 2, getTaglioMax returning 30 and
				// posEtiB 5, the commands get 205, 505 and 805 with iter2 at 0, 1 and 2, and
				// numEtiDaRip becomes 3.
				if (taglii.getQta(iter) == campionario.getTaglioMax("ritorno")) {
					if (first) {
						numerazioneSeriale += this.context.getDataSource().job.getLavoroTie2().getPosEtiB();
						first = false;
					} else {
						// Adding the float product to an int with += narrows it back to int, so
						// fractions are lost.
						numerazioneSeriale += (taglii.getQta(iter) * 10.0f);
					}
					MetaComando comando = new MetaComando("105", numerazioneSeriale, 0, 0, iter2);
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
		// The final run ends with the loops rather than at a smaller cut, so it is checked here.
		if (iter2 > numEtiDaRip) {
			numEtiDaRip = iter2;
		}
		lavoroTie2.setNumEtiDaRip(numEtiDaRip);
	}

	/**
	 * Numbers labels exactly like buildSteppedCommands but keeps the last MetaComando argument at
	 * 0 and stores no run length.
	 */
	private void buildSimpleCommands(LavoroTie2 lavoroTie2) {
		DimensioniCampionario campionario;
		Boolean first = true;
		MisureTagli taglii;
		int numerazioneSeriale = 0;

		campionario = this.context.getDataSource().job.getCampionario();
		taglii = campionario.getRitorno();
		lavoroTie2.resetProgramma();
		for (int iter = 0; iter < taglii.getNumeroTagli(); iter++) {
			for (int iter2 = 0; iter2 < taglii.getRip(iter); iter2++) {
				// With quantities 40, 40, 10, repetitions 2, 1, 3, getTaglioMax returning 40 and
				// posEtiB 7, cut 0 gives 7 then 407, cut 1 gives 807, and cut 2 only adds 100
				// three times.
				if (taglii.getQta(iter) == campionario.getTaglioMax("ritorno")) {
					if (first) {
						numerazioneSeriale += this.context.getDataSource().job.getLavoroTie2().getPosEtiB();
						first = false;
					} else {
						numerazioneSeriale += (taglii.getQta(iter) * 10.0f);
					}
					MetaComando comando = new MetaComando("105", numerazioneSeriale, 0, 0, 0);
					lavoroTie2.addComando(comando);
					String tt = "iter=" + iter + " iter2=" + iter2 + comando.toString();
				} else {
					numerazioneSeriale += (taglii.getQta(iter) * 10.0f);
				}
			}
		}

	}
}

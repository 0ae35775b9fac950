package garrelia;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JOptionPane;

/**
 * Prints a variable label after the user picks variants. choose must succeed before run, because
 * run reads the dialog it creates.
 */
public final class VariableLabelPrintTask extends PrintingManagerEtiVariabile {

	public VariableLabelPrintTask(boolean alreadyBusy, MainFrame _mf, Lavoro _lavoro, Config _config) {
		super(alreadyBusy,_mf,_lavoro, _config);
	}

	@Override
	public final boolean choose(boolean flag) {

		// Returns true without ending the busy state when the size check fails.
		if(!controllaDimensioni(label.getDimensioneEtichetta().getHeight(), label.getDimensioneEtichetta().getWidth(), jobCopy.getEtichetta().getVie(), jobCopy.getEtichetta().getDistVie())) {
			return true;
		}

		Point p = parentFrame.getLocation();
		Dimension d = parentFrame.getSize();
		String titolo = printerDriver.getPrinterName() + ": " + Utils.getText("printList");
		variableDialog = new UnionVariantsDialog(parentFrame, titolo, true);
		variableDialog.initialize(jobCopy);
		variableDialog.setSize(440, 240);
		variableDialog.setLocation(p.x + d.width / 2 - 180, p.y + d.height / 2 - 150);
		variableDialog.setVisible(true);

		// A true result means printing should not start. The caller gets true for a cancelled
		// dialog, or when verifyPrinter is set.
		boolean result = variableDialog.cancelled;
		if(verifyPrinter && !result) {
			JOptionPane.showMessageDialog(parentFrame, Utils.getText(""), Utils.getText("info"), JOptionPane.INFORMATION_MESSAGE);
			result = true;
		}

		if(flag) {
			parentFrame.endBusyState();
		}
		return result;
	}

	@Override
	public final void run()
	{
		int array[] = null;
		// Only selected variants are stored on job; jobCopy just gets the print direction.
		if(variableDialog.isSelectVariants()) {
			array = variableDialog.getSelectedVariants();
			job.getEtichetta().setVariantiSelezionate(array);
		}
		jobCopy.getEtichetta().setDirezioneDiStampa(2);
		sequenceMode = variableDialog.ordered;
		backgroundPrint(processNumber, 1, variableDialog.isSelectVariants(), array);
		System.gc();
	}
}

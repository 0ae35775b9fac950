package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the Help button to the report dialog's showHelp() method.
 */
final class ReportHelpListener implements ActionListener {

	private PrintReportDialog owner;

	ReportHelpListener(PrintReportDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent ae) {
		owner.showHelp();
	}
}

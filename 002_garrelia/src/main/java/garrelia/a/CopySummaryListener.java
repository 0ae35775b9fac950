/*
 * Copies the full current text of the summary page's text area to the system clipboard when its
 * action fires, then prints a line to standard output.
 */
package garrelia.a;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopySummaryListener implements ActionListener {
	
	private SummaryPage summaryPage;
	
	CopySummaryListener( SummaryPage summaryPage ) {
		this.summaryPage  = summaryPage;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {
		StringSelection data = new StringSelection( this.summaryPage.summaryArea.getText() );
		// The new ClipboardWatcher is registered as the owner of the copied contents.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents( data, new ClipboardWatcher() );
		System.out.println("copia");
	}
	
}

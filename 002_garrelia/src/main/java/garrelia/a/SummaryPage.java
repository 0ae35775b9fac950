/*
 * Wizard page that shows the plan's text summary in a read-only, word-wrapped monospaced area
 * inside a scroll pane. setData replaces the text with the plan's toString each time it runs, and
 * getData writes nothing back because nothing here can be edited. A right-click popup offers a
 * single Copia item handled by CopySummaryListener.
 */
package garrelia.a;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import garrelia.Config;
import garrelia.Lavoro;

public final class SummaryPage extends WizardStep {
	
	/**
	 * Package-private so CopySummaryListener can read its text.
	 */
	JTextArea summaryArea;
	
	public SummaryPage( WizardFrame wizard, Dimension size, int rightDone, int skip ) {
		super( wizard, size, 2, -1 );
		this.setLayout( null );
		
		JScrollPane textScrollPane = new JScrollPane();
		textScrollPane.setBounds( 10, 10, 360, 230 );
		
		this.summaryArea = new JTextArea();
		this.summaryArea.setFont( new Font( "Monospaced", Font.PLAIN, 12 ) );
		this.summaryArea.setEditable( false );
		this.summaryArea.setLineWrap( true );
		this.summaryArea.setWrapStyleWord( true );
		// Placeholder shown until setData first runs.
		this.summaryArea.setText( "Riepilogo:\n" );
		this.summaryArea.setBounds( 10, 10, 350, 220 );
		
		JPopupMenu mencopia = new JPopupMenu();
		JMenuItem copiami = new JMenuItem("Copia");
		mencopia.add(copiami);
		// The listener holds this page and reads summaryArea only when clicked, so it copies the
		// text shown at that moment.
		copiami.addActionListener( new CopySummaryListener( this ) );
		this.summaryArea.setComponentPopupMenu(mencopia);
		this.summaryArea.add(mencopia);
		
		textScrollPane.getViewport().add( this.summaryArea );
		this.add( textScrollPane );
	}
	
	@Override
	public final void getData( Lavoro lav, Config cfg ) {
	}
		
	@Override
	public final void setData( Lavoro lav, Config cfg ) {
		this.summaryArea.setText( this.frame.plan.toString() );
		this.summaryArea.revalidate();
		this.summaryArea.repaint();
	}
	
}

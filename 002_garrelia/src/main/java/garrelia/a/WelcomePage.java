/*
 * Wizard page that only displays the localized welcome text from Utils.getText in a read-only,
 * word-wrapped area inside a scroll pane. Its getData and setData are empty, so it neither reads
 * nor changes the job or the configuration.
 */
package garrelia.a;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import garrelia.Config;
import garrelia.Lavoro;
import garrelia.Utils;

public final class WelcomePage extends WizardStep {
	
	public WelcomePage( WizardFrame wizard, Dimension size, int rightDone, int skip ) {
		super( wizard, size, -1, 1 );
		this.setLayout( null );
		
		JScrollPane textScrollPane = new JScrollPane();
		textScrollPane.setBounds( 10, 10, 360, 230 );
		
		// The text area is a local variable because no method reads or changes it after
		// construction.
		JTextArea textArea = new JTextArea();
		textArea.setFont( new Font( "Times", Font.PLAIN, 12 ) );
		textArea.setEditable( false );
		textArea.setLineWrap( true );
		textArea.setWrapStyleWord( true );
		textArea.setText( Utils.getText("wizardWelcome") );
		textArea.setBounds( 10, 10, 350, 220 );
		
		textScrollPane.getViewport().add( textArea );
		this.add( textScrollPane );
	}
		
	@Override
	public final void getData( Lavoro lav, Config cfg ) {
	}
	
	@Override
	public final void setData( Lavoro lav, Config cfg ) { 
	}
	
}

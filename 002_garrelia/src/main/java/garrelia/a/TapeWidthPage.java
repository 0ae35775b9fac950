/*
 * Wizard page with two millimetre fields for the transverse and longitudinal tape widths, both
 * defaulting to 50. setData copies the widths stored in the job's DimensioniCampionario into the
 * fields and getData copies the field values back. Neither method recomputes the wizard's plan.
 */
package garrelia.a;

import java.awt.Dimension;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import garrelia.Config;
import garrelia.DimensioniCampionario;
import garrelia.Lavoro;
import garrelia.Utils;

public final class TapeWidthPage extends WizardStep {
	
	private JFormattedTextField transvTapeWidthField;
	private JFormattedTextField longTapeWidthField;
	
	public TapeWidthPage( WizardFrame wizard, Dimension size, int rightDone, int skip ) {
		super( wizard, size, 1, 3 );
		// Absolute positioning, with rows starting at y 50 and the same label, field and mm
		// columns as the sample size page.
		this.setLayout( null );
		
		JLabel transvTapeWidthLabel = new JLabel( Utils.getText("wizardTransvTapeWidth") );
		transvTapeWidthLabel.setBounds( 10, 50, 240, 25 );
		transvTapeWidthLabel.setHorizontalAlignment( SwingConstants.TRAILING );
		this.transvTapeWidthField = new JFormattedTextField();
		this.transvTapeWidthField.setValue( new Integer( 50 ) );
		this.transvTapeWidthField.setBounds( 255, 50, 60, 25 );
		JLabel mmTransvTapeWidthLabel = new JLabel("mm");
		mmTransvTapeWidthLabel.setBounds( 320, 50, 40, 25 );
		this.add( transvTapeWidthLabel );
		this.add( this.transvTapeWidthField );
		this.add( mmTransvTapeWidthLabel );
		JLabel longTapeWidthLabel = new JLabel( Utils.getText("wizardLongTapeWidth") );
		longTapeWidthLabel.setBounds( 10, 80, 240, 25 );
		longTapeWidthLabel.setHorizontalAlignment( SwingConstants.TRAILING );
		this.longTapeWidthField = new JFormattedTextField();
		this.longTapeWidthField.setValue( new Integer( 50 ) );
		this.longTapeWidthField.setBounds( 255, 80, 60, 25 );
		JLabel mmLongTapeWidthLabel = new JLabel("mm");
		mmLongTapeWidthLabel.setBounds( 320, 80, 40, 25 );
		this.add( longTapeWidthLabel );
		this.add( this.longTapeWidthField );
		this.add( mmLongTapeWidthLabel );
	}
	
	@Override
	public final void getData( Lavoro lav, Config cfg ) {
		DimensioniCampionario dimcamp = lav.getCampionario();
		// Each value is cast to Integer outside any try block, so a failed cast reaches the
		// caller; a failure on the longitudinal field leaves the transverse width already stored.
		dimcamp.setLarghezzaNastroTrasversale( (Integer) this.transvTapeWidthField.getValue() );
		dimcamp.setLarghezzaNastroLongitudinale( (Integer) this.longTapeWidthField.getValue() );
	}
	
	@Override
	public final void setData( Lavoro lav, Config cfg ) { 
		DimensioniCampionario dimcamp = lav.getCampionario();
		// Both fields are overwritten without a zero check, so stored zeros replace the 50 mm
		// defaults.
		this.transvTapeWidthField.setValue( new Integer( dimcamp.getLarghezzaNastroTrasversale() ) );
		this.longTapeWidthField.setValue( new Integer( dimcamp.getLarghezzaNastroLongitudinale() ) );
	}
	
}

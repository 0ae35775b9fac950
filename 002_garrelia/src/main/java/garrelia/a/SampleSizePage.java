/*
 * Wizard page that edits the sample count, sample width, sample height and fabric width, the last
 * three in millimetres, and moves them between the form and the job's DimensioniCampionario.
 * setData fills the fields from the job only when both stored sample sizes are nonzero, then has
 * the wizard's shared plan recompute its layout and takes the sample count from it. getData writes
 * the trims, the counts that fit, the fabric width and the sample count back into the job, then
 * recomputes the same plan, so the plan reached through frame reflects whichever direction ran
 * last.
 */
package garrelia.a;

import java.awt.Dimension;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import garrelia.Config;
import garrelia.DimensioniCampionario;
import garrelia.Lavoro;
import garrelia.MisureTagli;
import garrelia.Utils;

public final class SampleSizePage extends WizardStep {
	
	private JFormattedTextField fabricWidthField;
	private JFormattedTextField sampleWidthField;
	private JFormattedTextField sampleHeightField;
	private JFormattedTextField sampleCountField;
	
	public SampleSizePage( WizardFrame wizard, Dimension size, int rightDone, int skip ) {
		super( wizard, size, 0, 2 );
		// With a null layout each component is placed by the setBounds calls below: labels
		// right-aligned at x 10, fields at x 255, unit labels at x 320.
		this.setLayout( null );
		
		JLabel sampleCountLabel = new JLabel( Utils.getText("wizardNumSample") );
		sampleCountLabel.setBounds( 10, 20, 240, 25 );
		sampleCountLabel.setHorizontalAlignment( SwingConstants.TRAILING );
		this.sampleCountField = new JFormattedTextField();
		// Defaults stay in place until setData loads stored values: 1 sample, 150 by 200 mm,
		// fabric 1450 mm.
		this.sampleCountField.setValue( new Integer( 1 ) );
		this.sampleCountField.setBounds( 255, 20, 60, 25 );
		this.add( sampleCountLabel );
		this.add( this.sampleCountField );
		
		JLabel sampleWidthLabel = new JLabel( Utils.getText("wizardSampleWidth") );
		sampleWidthLabel.setBounds( 10, 50, 240, 25 );
		sampleWidthLabel.setHorizontalAlignment( SwingConstants.TRAILING );
		this.sampleWidthField = new JFormattedTextField();
		this.sampleWidthField.setValue( new Integer( 150 ) );
		this.sampleWidthField.setBounds( 255, 50, 60, 25 );
		JLabel mmSampleWidthLabel = new JLabel("mm");
		mmSampleWidthLabel.setBounds( 320, 50, 40, 25 );
		this.add( sampleWidthLabel );
		this.add( this.sampleWidthField );
		this.add( mmSampleWidthLabel );
		
		JLabel sampleHeightLabel = new JLabel( Utils.getText("wizardSampleHeight") );
		sampleHeightLabel.setBounds( 10, 80, 240, 25 );
		sampleHeightLabel.setHorizontalAlignment( SwingConstants.TRAILING );
		this.sampleHeightField = new JFormattedTextField();
		this.sampleHeightField.setValue( new Integer( 200 ) );
		this.sampleHeightField.setBounds( 255, 80, 60, 25 );
		JLabel mmSampleHeightLabel = new JLabel("mm");
		mmSampleHeightLabel.setBounds( 320, 80, 40, 25 );
		this.add( sampleHeightLabel );
		this.add( this.sampleHeightField );
		this.add( mmSampleHeightLabel );
		
		JLabel fabricWidthLabel = new JLabel( Utils.getText("wizardFabricWidth") );
		fabricWidthLabel.setBounds( 10, 110, 240, 25 );
		fabricWidthLabel.setHorizontalAlignment( SwingConstants.TRAILING );
		this.fabricWidthField = new JFormattedTextField();
		this.fabricWidthField.setValue( new Integer( 1450 ) );
		this.fabricWidthField.setBounds( 255, 110, 60, 25 );
		JLabel mmFabricWidthLabel = new JLabel("mm");
		mmFabricWidthLabel.setBounds( 320, 110, 40, 25 );
		this.add( fabricWidthLabel );
		this.add( this.fabricWidthField );
		this.add( mmFabricWidthLabel );
	}
	
	@Override
	public final void setData( Lavoro lav, Config cfg ) { 
		DimensioniCampionario dimcamp = lav.getCampionario();
		int orizzfinecarta = dimcamp.getRitorno().getQta(1);
		// A zero at index 1 of either direction means no sample size is stored yet, so the
		// constructor defaults stay and the plan is not recomputed.
		if( orizzfinecarta == 0 ) return;
		int longfinecarta = dimcamp.getAndata().getQta(1);
		if( longfinecarta == 0 ) return;
		this.fabricWidthField.setValue( new Integer( dimcamp.getLarghezzaTessuto() ) );
		this.sampleWidthField.setValue( new Integer( dimcamp.getRitorno().getQta(1) ) );
		this.sampleHeightField.setValue( new Integer( dimcamp.getAndata().getQta(1) ) );
		System.out.println( "Wizard 0: setData. totcamp=" + this.frame.plan.sampleCount );
		// Recomputing the plan sets its sampleCount, which then replaces whatever count the field
		// held.
		this.frame.plan.computeLayout( dimcamp, cfg );
		System.out.println( "Wizard 0: setData. totcamp=" + this.frame.plan.sampleCount );
		this.sampleCountField.setValue( new Integer( this.frame.plan.sampleCount ) );
	}
	
	@Override
	public final void getData( Lavoro lav, Config cfg ) {
		System.out.println( "Wizard 0: getData. numcamp:" + this.sampleCountField.getValue() );
		DimensioniCampionario dimcamp = lav.getCampionario();
		MisureTagli ritorno = dimcamp.getRitorno();
		MisureTagli andata = dimcamp.getAndata();
		int rifilo = cfg.getRifilo();
		// Index 0 holds the trim: a zero entry is filled with the configured rifilo, otherwise the
		// stored trim replaces rifilo.
		if( ritorno.getQta(0) == 0 ) ritorno.setQta( 0, rifilo ); else rifilo = ritorno.getQta(0);
		// After this line rifilo is the andata trim whenever that is nonzero. The height division
		// below subtracts it.
		if( andata.getQta(0) == 0 ) andata.setQta( 0, rifilo ); else rifilo = andata.getQta(0);
		try {
			int va = (Integer) this.sampleWidthField.getValue();
			// A non-positive width returns before the division, leaving the height, fabric width,
			// sample count and plan unchanged.
			if( va <= 0 ) return;
			// Index 1 gets the sample width and how many fit across the fabric after the trim, by
			// integer division: fabric 1450, trim 10, width 150 gives 1440 / 150 = 9.
			ritorno.setMisura( 1, va, ( (Integer) this.fabricWidthField.getValue() - ritorno.getQta(0) ) / va );
		}
		catch( Exception e ) {
			e.printStackTrace();
			return;
		}
		try {
			int va = (Integer) this.sampleHeightField.getValue();
			if( va <= 0 ) return;
			// The count along the length is the lama value of the sample cut config minus the
			// trim, divided by the height: lama 1000, trim 10, height 200 gives 990 / 200 = 4.
			andata.setMisura( 1, va, ( cfg.getTagliaCampioni().getLama() - rifilo ) / va );
		}
		catch( Exception e ) {
			e.printStackTrace();
			return;
		}
		try {
			dimcamp.setLarghezzaTessuto( (Integer) this.fabricWidthField.getValue() );
		}
		catch( Exception e ) {
			e.printStackTrace();
			return;
		}
		dimcamp.setNumCampioni( (Integer) this.sampleCountField.getValue() );
		// The layout is recomputed only after every value, including the sample count, has been
		// written to dimcamp.
		this.frame.plan.computeLayout( dimcamp, cfg );
	}

}

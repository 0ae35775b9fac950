/*
 * Holds a cutter model and its lama and piano sizes. Model 0 is custom and uses sizes that were
 * set by hand. Any other model takes both sizes from tables indexed by model minus one. The
 * constructor sets model 31, which gives 1100 for both sizes.
 */
package garrelia;

public class TagliaCampioni {

	static final String []modelNames= 
	{ 
		"custom", 
		"Kappa L", "Kappa EC-51", "Kappa EC-65", "Kappa EC-81", "Kappa EC-105", 
		"Kappa N-51", "Kappa N-65", "Kappa N-81", "Kappa N-105", "Kappa S-53", 
		"Kappa S-65", "Kappa S-81", "Kappa S-105", "Kappa S-160", "Kappa A-81", 
		"Kappa A-105", "Kappa A-160", "Kappa SA-81", "Kappa SA-105", "Kappa SA-160", 
		"Polytex ZO-300", "Polytex ZO-500", "Polytex ZH", "Polytex ZM", "Polytex ZE",
		"Polytex ZP", "Polytex ZL", "Polytex ZS", "Polytex ZX",
		"Jem TJ 81", "Jem TJ 110", "Jem TJ 160"
	};
	
	/**
	 * Has one entry for each non-custom name in modelNames, in the same order, so modelNames[m]
	 * pairs with lamaSizes[m-1] and pianoSizes[m-1].
	 */
	private static int[] lamaSizes =  
	{ 
		500, 
		510, 650, 810, 1050, 510, 
		650, 810, 1050, 530, 650, 
		810, 1050, 1620, 810, 1050, 
		1620, 810, 1050, 1620, 300, 
		500, 500, 800, 800, 1020, 
		1610, 1610, 1610, 810, 1100, 
		1610
		};
	private static int[] pianoSizes =  
	{ 
		500, 
		510, 650, 810, 1050, 510, 650, 
		810, 1050, 530, 650, 810, 
		1050, 1620, 810, 1050, 1620, 
		810, 1050, 1620, 300, 500, 
		500, 800, 800, 1020, 1610, 
		1610, 1610, 810, 1100, 1610};
	
	private int modello;
	private int lama = 0;
	private int piano = 0;

	public TagliaCampioni()
	{
		modello = 31; // Jem TJ 110
		lama = lamaSizes[modello-1];
		piano = pianoSizes[modello-1];
	}

	public int getLama()
	{
		// Valid models run from 0 to 32. Model 0 returns the stored value, while model 1, for
		// example, returns lamaSizes[0] = 500.
		if (modello == 0)
			return lama;
		return lamaSizes[modello-1];
	}
	public int getModello()
	{
		return modello;
	}
	public int getPiano()
	{
		if (modello == 0)
			return piano;
		return pianoSizes[modello-1];
	}
	public void setModello(int m)
	{
		modello = m;
	}
	public void setPiano(int piano)
	{
		this.piano = piano;
	}
	public void setLama(int lama)
	{
		this.lama = lama;
	}
	
	@Override
	public String toString()
	{
		return "modello: " + modello + ", " + modelNames[modello] + "\n   lama: " + getLama() + "\n  piano: " + getPiano();
	}
}

package garrelia;

import java.io.Serializable;

/**
 * Oggetto per la gestione delle misure dei tagli: fornisce i metodi per
 * gestire una proprieta' che contiene le lunghezze tagliate per creare
 * l'etichetta e la ripetizione per ogni taglio.
 * La prima misura viene trattata come una inizializzazione per cui ha come
 * default valore 1.
 */
public class MisureTagli implements Serializable, Cloneable {
	private int numeroTagli;
	private int [] quota;
	private int [] ripetizione;
	
	/**
	 * Returns the first index from 0 to numeroTagli-2 with both length and repetition non-zero. It
	 * returns 0 when none is found, the same value as a match at index 0.
	 */
	public int getPrimotaglio() {
		for (int i = 0; i < numeroTagli - 1; i++) {
			if (quota[i] != 0 && ripetizione[i] != 0) return i;
		}
		return 0;
	}
	/** Controlla se ci sono dati inseriti nell'oggetto
	 * @return true se tutte le misure hanno valore 0, false altrimenti
	 */
	public boolean isVuoto() {
		if (quota[0] != 0) return false;
		for (int i = 1; i < numeroTagli; i++) {
			if(quota[i] != 0 && ripetizione[i] != 0) return false;
		}
		return true;
	}
	public MisureTagli() {
		this(7);
	}
	/**
	 * The clone gets its own quota and ripetizione, so editing it leaves this object alone.
	 * Returns null if cloning fails.
	 */
	public Object clone() {
		Object result = null;
		try {
			result = super.clone();
			((MisureTagli) result).quota = quota.clone();
			((MisureTagli) result).ripetizione = ripetizione.clone();
		} catch (CloneNotSupportedException cne) {
			System.err.println("MisureTagli");
			cne.printStackTrace();
		}
		return result;
	}
	/**
	 * @param numeroTagli il numero di tagli da considerare;
	 */
	public MisureTagli(int numeroTagli) {
		// Outside 1..100 the object keeps numeroTagli 0 and null arrays.
		if (numeroTagli <=0 || numeroTagli > 100) return;
		this.numeroTagli = numeroTagli;
		quota = new int[this.numeroTagli];
		ripetizione = new int[this.numeroTagli];
		for (int i = 0 ; i < this.numeroTagli; i++) {
			quota[i] = ripetizione[i] = 0;
		} 
		// Entry 0 is the initialisation cut, so its repetition starts at 1 and setRip/getRip keep
		// it there.
		ripetizione[0] = 1;	
	}
	/**
	 * @param posizione = indice del taglio
	 * @param qta = lunghezza taglio
	 * @param rip = numero volte da ripetere
	 */
	public void setMisura(int posizione, int qta, int rip) {
		if (posizione < 0 || posizione > this.numeroTagli) return;
		quota[posizione] = qta;
		ripetizione[posizione] = rip;
	}
	public int getNumeroTagli() {
		return numeroTagli;
	}
	/**
	 * @param posizione la posizione della misura del taglio
	 * @param qta la lunghezza del taglio
	 */
	public void setQta(int posizione, int qta) {
		// Non-positive lengths are stored as 0, which riepilogo and isVuoto treat as no cut.
		if (posizione < 0 || posizione > this.numeroTagli || qta <= 0) {
			quota[posizione] = 0;
		} else {
			quota[posizione] = qta;
		}
	}
	/**
	 * @param posizione la posizione della misura del taglio
	 * @param rip la ripetizione del taglio
	 */
	public void setRip(int posizione, int rip) {
		/* memorizza sempre il primo taglio come una inizializzazione */
		if (posizione == 0) {
			ripetizione[posizione] = 1;
			return;
		}
		// Non-positive repetitions are stored as 0.
		if (posizione <= 0 || posizione > this.numeroTagli || rip <= 0) {
			ripetizione[posizione] = 0;
		} else {
			ripetizione[posizione] = rip;
		}		
	}
	/** 
	 * @param posizione la posizione della misura del taglio
	 * @return  la lunghezza del taglio
	 */
	public int getQta(int posizione) {
		// Returns -1 for a negative position, so callers can tell it apart from an empty length of
		// 0.
		if (posizione < 0 || posizione > this.numeroTagli) {
			return -1;
		} else {
			return quota[posizione];
		}
	}
	/**
	 * @param posizione la posizione della misura del taglio
	 * @return la ripetizione del taglio
	 */
	public int getRip(int posizione) {
		/* il primo taglio ha sempre ripetizione 1 */
		if (posizione == 0) return 1;
		if (posizione <= 0 || posizione > this.numeroTagli) {
			return -1;
		} else {
			return ripetizione[posizione];
		}		
	}
	/**
	 * Lists only cuts with non-zero length and repetition. Entry 0 is labelled "r)" and the others
	 * by index, e.g. index 2 with length 120 and repetition 3 gives "2) 120 x 3".
	 */
	public String riepilogo() {
		StringBuffer ris = new StringBuffer();
		for (int i = 0; i < numeroTagli; i++) {
			if (getQta(i) == 0 || getRip(i) == 0) continue;
			if (i == 0 ) {
				ris.append("r) ").append(getQta(i)).append(" x ").append(getRip(i)).append("\n");
			} else {
				ris.append(i).append(") ").append(getQta(i)).append(" x ").append(getRip(i)).append("\n");
			}
		}
		return ris.toString();
	}
	public String toString() {
		StringBuffer s = new StringBuffer("\nnumeroTagli : ");
		s.append(this.numeroTagli).append("\n------------------");
		for (int i =0; i < this.numeroTagli; i++) {
			// getRip(0) is always 1, so entry 0 is always listed.
			if (getQta(i) != 0 || getRip(i) != 0) 
			s.append("\n").append(i).append(") qta: ").append(this.getQta(i)).append("\t rip : ").append(this.getRip(i));
		}
		return s.toString();
	}
	public void mostra() {
		System.out.println(this.toString());
	}
	/**
	 * Returns the internal array, so changes the caller makes are seen by this object.
	 */
	public int [] getQuota() {
		return quota;
	}

	/**
	 * Does not resize quota or ripetizione; the arrays must be replaced to match.
	 */
	public void setNumeroTagli(int numeroTagli) {
		this.numeroTagli = numeroTagli;
	}

	public void setQuota(int [] quota) {
		this.quota = quota;
	}

	public void setRipetizione(int [] ripetizione) {
		this.ripetizione = ripetizione;
	}

	public int [] getRipetizione() {
		return ripetizione;
	}
}

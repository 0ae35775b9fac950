package garrelia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Contiene i dati ed i comandi necessari per la preparazione di un lavoro da inviare alla Caldera.
 * I dati sono l' accumulo di informazioni necessarie al completamento dll' etichetta.
 */
public class LavoroTie2 implements Serializable {

	/**
	 * Per the getter, how many times the label passes over the carriages.
	 */
	private int numEtiDaRip = 0;
	
	/**
	 * Nome del lavoro. Tutti i dati relativi al suddetto lavoro si riferiscono unicamente a programma.
	 */
	private String nome = "nuovo lavoro";

	private Date ultimaModifica;
	
	private String nomeFileCampionario;
	
	/**
	 * Indica la tipologia di etichetta da preparare:
	 * <ul>
	 *     <li>0 etichette geometriche;</li>
	 *     <li>1 etichette di variabili.</li>
	 * </ul>
	 */

	private int tipoEtichettatura = 0;

	/** Contiene gli insiemi */
	private LinkedList cascate;

	/** Tipo di nastro quindi di programma. valori possibili: <br>
	 * <ul> 
	 * 	<li> 0 Uscita LUMINOSI</li>
	 * 	<li> 2 Programma input soft da 1 nastro</li>
	 * 	<li> 2 Programma input da DSP da 1 nastro</li>
	 * 	<li> 3 Programma input da 2 nastr</li>
	 * 	<li> 4 programma input ABBINATO</li>
	 * </ul> *
	 */
	private int tipo = 0;

	/** Temperatura di lavoro di lavoro */
	private int temperatura = 200;

	/** Tempo di pressione del lavoro */
	private int pressione = 10;

	/** Numero di ripetizioni del lavoro. */
	private int ripetizioniInsiemi = 1;

	/**
	 * Null until setListaCampiVariabili is called; no constructor creates one.
	 */
	private ListaCampiVariabili listaCampiVariabili;
	
	/** contiene i comandi da inviare all' elettronica di gestione dei motori */
	private ArrayList programma;

	/** Etichette relative al lavoro */
	private ArrayList etichette;

	/** Posizione sulla traversa rispetto alla quale lavora il tampone A */
	private int posEtiA = -1;

	/** Posizione sulla traversa rispetto alla quale lavora il tampone B */
	private int posEtiB = -1;

	/**
	 * Position of cascataCorrente, used by getNext and getPrev. getFirst, setCascate and
	 * getCascataCorrente set both together. getIndex does not read this field; it searches the
	 * list instead.
	 */
	private int index = 0;

	/** indica se il lavoro è stato o no salvato su disco */
	private boolean salvato;

	/**
	 * Null until getCascataCorrente, getFirst, getNext, getPrev or setCascate picks an element.
	 */
	private Cascata cascataCorrente;

	// default, se 0 metre in verticle poi a topdown, se 1 al contrario
	private int labelDirection = 0;
	
	/**
	 * @return Ritorna un intero che identifoca quanti volte l' etichetta dovrà
	 *         passare sui carrelli per essere applicata alle scatole.
	 */
	public int getNumEtiDaRip() {
		return numEtiDaRip;
	}

	/**
	 * Imposta il numero di sotto etichette comprese sul nastro.
	 * @param numEtiDaRip
	 *            Il numero di volte che l' etichetta dovrà passare sui carrelli
	 *            per essere applicata alle scatole
	 */
	public void setNumEtiDaRip(int numEtiDaRip) {
		this.numEtiDaRip = numEtiDaRip;
	}

	/**
	 * @return Ritorna un intero identificativo della direzione di lettura
	 *         dell' etichetta all' interno del nastro.
	 */
	public int getLabelDirection() {
		return labelDirection;
	}
	
	/**
	 * Imposta la direzione di lettura della sotto etichetta all' interno del
	 * nastro.
	 * 
	 * @param labelDirection
	 *            0 { topDown, bottomUp, topDownMirror, bottomUpMirror }
	 */	
	public void setLabelDirection(int labelDirection) {
		this.labelDirection = labelDirection;
	}

	public ListaCampiVariabili getListaCampiVariabili() {
		return listaCampiVariabili;
	}

	public void setListaCampiVariabili(ListaCampiVariabili listaCampiVariabili) {
		this.listaCampiVariabili = listaCampiVariabili;
	}

	public void addComando(MetaComando metaComando) {
		programma.add(metaComando);
	}

	public void resetProgramma() {
		programma = new ArrayList();
	}

	public LavoroTie2() {
		this("nuovo lavoro");
	}

	/**
	 * Starts with an empty command list and no cascate. etichette stays null until setEtichette is
	 * called. The first cascata is created on demand by getCascataCorrente.
	 */
	public LavoroTie2(String nome) {
		this.nome = nome;
		programma = new ArrayList();
		cascate = new LinkedList();
		cascataCorrente = null;
	}

	/**
	 * Never returns null, because an empty list gets a fresh Cascata first. The index is reset to
	 * 0 only when no current cascata was chosen, so an earlier selection is kept.
	 */
	public Cascata getCascataCorrente() {
		if (cascate.isEmpty())
			cascate.add(new Cascata());
		if (cascataCorrente == null) {
			cascataCorrente = (Cascata) cascate.get(0);
			index = 0;
		}
		return cascataCorrente;
	}

	public int getTipoEtichettatura() {
		return tipoEtichettatura;
	}

	public void setTipoEtichettatura(int tipoEtichettatura) {
		this.tipoEtichettatura = tipoEtichettatura;
	}

	public ArrayList getProgramma() {
		return programma;
	}

	public void setProgramma(ArrayList programma) {
		this.programma = programma;
	}

	public ArrayList getEtichette() {
		return etichette;
	}

	public void setEtichette(ArrayList etichette) {
		this.etichette = etichette;
	}

	public int getPosEtiB() {
		return posEtiB;
	}

	public void setPosEtiB(int posEtiB) {
		this.posEtiB = posEtiB;
	}

	public int getPosEtiA() {
		return posEtiA;
	}

	public void setPosEtiA(int posEtiA) {
		this.posEtiA = posEtiA;
	}

	/**
	 * Compared with equals, not identity. On an empty list getLast throws NoSuchElementException.
	 */
	public boolean isLast(Cascata c) {
		return ((Cascata) cascate.getLast()).equals(c);
	}

	/**
	 * Compared with equals. On an empty list getFirst throws NoSuchElementException.
	 */
	public boolean isFirst(Cascata c) {
		return ((Cascata) cascate.getFirst()).equals(c);
	}

	/**
	 * Makes the first element current and resets index. Throws NoSuchElementException on an empty
	 * list.
	 */
	public Cascata getFirst() {
		cascataCorrente = (Cascata) cascate.getFirst();
		index = 0;
		return cascataCorrente;
	}

	/**
	 * Searches the list, so it returns -1 when the current cascata is null or no longer in the
	 * list. The result may differ from the index field.
	 */
	public int getIndex() {
		return cascate.indexOf(cascataCorrente);
	}

	public int getCount() {
		return cascate.size();
	}

	/**
	 * Stops at the last element, so on the last cascata the same one is returned again. Any
	 * failure of the read is printed, and the previous current cascata is returned.
	 */
	public Cascata getNext() {
		if (index + 1 < cascate.size())
			index++;
		try {
			cascataCorrente = (Cascata) cascate.get(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cascataCorrente;
	}

	/**
	 * index is decremented before the read, so index and cascataCorrente step back together. Stops
	 * at the first element, so on the first cascata the same one is returned again.
	 */
	public Cascata getPrev() {
		if (index > 0)
			index--;
		try {
			cascataCorrente = (Cascata) cascate.get(index);
		} catch (NoSuchElementException e) {

		}
		return cascataCorrente;
	}

	/**
	 * The only remaining cascata is never removed. Afterwards the first element becomes current if
	 * the removed one was first; otherwise the selection steps back with getPrev.
	 */
	public void remove(Cascata c) {
		if (getCount() == 1)
			return;
		// Position taken before removal, because afterwards indexOf would return -1.
		int i = cascate.indexOf(c);
		cascate.remove(c);
		if (i == 0)
			this.getFirst();
		else
			this.getPrev();
	}

	public LinkedList getCascate() {
		return cascate;
	}

	/**
	 * The list must hold at least one element, or get(0) throws. The current selection is reset to
	 * the first element.
	 */
	public void setCascate(LinkedList cascate) {
		this.cascate = cascate;
		cascataCorrente = (Cascata) cascate.get(0);
		index = 0;
	}

	/**
	 * @return Ritorna il nome del lavoro.
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * Imposta il nome del file etichetta in elaborazione.
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * @return Ritorna il valore della temperatura di lavoro individuata per il
	 *         nastro in programmazione.
	 */
	public int getTemperartura() {
		return temperatura;
	}

	/**
	 * @return Ritorna la pressione del sistema, comandata dalla Caldera, per il
	 *         nastro in programmazione.
	 */
	public int getPressione() {
		return pressione;
	}

	/**
	 * @return Ritorna la somma del numero di cascate di tutti gli insiemi.
	 */
	public int getTotNumCascate() {
		// Sums getNumCascate over every element; 0 for an empty list.
		ListIterator iterator = cascate.listIterator();

		int i = 0;
		while (iterator.hasNext()) {
			Cascata c = (Cascata) iterator.next();
			i += c.getNumCascate();
		}
		return i;
	}

	/**
	 * Sums getNumColori over every element; 0 for an empty list.
	 */
	public int totaleTessuti() {
		ListIterator iterator = cascate.listIterator();

		int i = 0;
		while (iterator.hasNext()) {
			Cascata c = (Cascata) iterator.next();
			i += c.getNumColori();
		}

		return i;
	}

	/**
	 * @return Ritorna il tipo di lavoro.
	 */
	public int getTipo() {
		return tipo;
	}

	/**
	 * @return Ritorna il numero di ripetizioni dell' insieme nel programma per
	 *         l' etichetta in elaborazione.
	 */
	public int getRipetizioniInsiemi() {
		return ripetizioniInsiemi;
	}

	/**
	 * @return Ritorna true se il lavoro è stato salvato, altrimenti false.
	 */
	public boolean isSalvato() {
		return salvato;
	}

	/**
	 * @return Ritorna il percorso assoluto del file campionario utilizzato.
	 */
	public String getNomeFileCampionario() {
		return nomeFileCampionario;
	}

	/**
	 * @return Ritorna la data dell' ultima modifica.
	 */
	public Date getUltimaModifica() {
		return ultimaModifica;
	}

	/**
	 * Setta il parametro tipo di nastro quindi di programma. valori possibili: <br>
	 * <ul> 
	 * 	<li> 0 Uscita LUMINOSI</li>
	 * 	<li> 2 Programma input soft da 1 nastro</li>
	 * 	<li> 2 Programma input da DSP da 1 nastro</li>
	 * 	<li> 3 Programma input da 2 nastr</li>
	 * 	<li> 4 programma input ABBINATO</li>
	 * </ul> *
	 */
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	/**
	 * Setta la temperatura di lavoro di lavoro
	 */
	public void setTemperartura(int temperatura) {
		this.temperatura = temperatura;
	}

	/**
	 * Setta il tempo di pressione
	 */
	public void setPressione(int pressione) {
		this.pressione = pressione;
	}

	/**
	 * Setta il numero di ripetizioni dell' insieme nel programma
	 */
	public void setRipetizioniInsiemi(int ripetizioniInsiemi) {
		this.ripetizioniInsiemi = ripetizioniInsiemi;
	}

	/**
	 * Imposta l' attributo salvato relativo al lavoro.
	 */
	public void setSalvato(boolean salvato) {
		this.salvato = salvato;
	}

	/**
	 * Setta il nome del file con percorso assoluto
	 */
	public void setNomeFileCampionario(String nomeFileCampionario) {
		this.nomeFileCampionario = nomeFileCampionario;
	}

	/**
	 * Setta la data dell' ultima modifica
	 */
	public void setUltimaModifica(Date d) {
		ultimaModifica = d;
	}

	/**
	 * Cascate are numbered from 1. The printed index is the internal counter, not getIndex.
	 */
	public String toString() {
		ListIterator iterator = cascate.listIterator();
		int c = 0;
		StringBuffer sb = new StringBuffer();
		sb.append("Lavoro TIE:").append(this.nome);
		sb.append("\nTipoLavoro=").append(this.tipo);
		sb.append("\nTemperatura=").append(this.temperatura);
		sb.append("\nTempoDiPressione=").append(this.pressione);
		sb.append("\nNumeroInsiemi=").append(this.cascate.size());
		sb.append("\nPosizioneEtichettaA=").append(this.posEtiA);
		sb.append("\nPosizioneEtichettaB=").append(this.posEtiB);
		while (iterator.hasNext()) {
			Cascata cascata = (Cascata) iterator.next();
			c++;
			sb.append("\nCascata=").append(c);
			sb.append(cascata.toString());
		}

		sb.append("indice = ").append(this.index);

		sb.append("\nDati:");
		sb.append("\n          posEtiA: ").append(posEtiA);
		sb.append("\n          posEtiB: ").append(posEtiB);

		sb.append("\n\nProgramma:");
		Iterator it = programma.iterator();
		int n = 0;
		while (it.hasNext()) {
			n++;
			MetaComando metaComando = (MetaComando) it.next();

			// One line per command as "n) code,p1,p2,p3,p4", with n counting from 1.
			sb.append("\n").append(n).append(") ").append(
					metaComando.getCodiceComando()).append(",").append(
					metaComando.getParametro1()).append(",").append(
					metaComando.getParametro2()).append(",").append(
					metaComando.getParametro3()).append(",").append(
					metaComando.getParametro4());

		}

		return sb.toString();
	}
}

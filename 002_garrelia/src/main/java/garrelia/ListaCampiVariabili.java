package garrelia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Contiene le informazioni necessarie per collegare i Records di un campionario
 * con i rispettivi campi presenti sull' etichetta.
 * 
 * 
 */
// memorizza completamente la lista
public class ListaCampiVariabili implements Serializable, Cloneable {

	private String nomeEtichetta;
	/** Indica il nome della lista che funge da campionario. */
	private String nomeLista;

	/**
	 * Lista dei nomi dei campi presenti sull' etichetta. la posizione del
	 * singolo oggetto corrisponde all' id del campo (presente in idCampi).<br>
	 * <b>Esempio:</b><br>
	 * nomiCampi.get(0) corrisponde al nome del primo campo dell' etichetta il
	 * cui identificativo relativo al campo il oggetto grafico associato é
	 * idCampi.get(0);
	 */
	private ArrayList nomiCampi = new ArrayList();
	
	/** La lista degli id dei campi dell' etichetta. */
	private ArrayList idCampi = new ArrayList();
	
	/**
	 * Class name of each field's object, at the same index as nomiCampi and idCampi.
	 */
	private ArrayList tipoCampi;

	/**
	 * Contiene la raccolta di records, organizzati su un' unica linea.<br>
	 * <b>Esempio:</b><br>
	 * Supponiamo di avere un campionario composto da 3 colonne (campi) e 10
	 * records (righe), la relativa lista dati conterrà 30 oggetti.
	 */
	private ArrayList records = new ArrayList();
	
	/**
	 * A single non-numeric item makes the whole result {1}.
	 */
	public int[] getSelectedVar(String var) {
		String[] s = calcolaVariantiSelezionate(var);
		int result[] = new int[s.length];
		try {
			for (int i = 0; i < s.length; i++)
				result[i] = Integer.parseInt(s[i]);
		} catch (NumberFormatException e) {
			result = new int[] { 1 };
		}
		return result;
	}
	
	/**
	 * Transforma e calcola le variabili selezionate dall' utente.<br>
	 * <b>Esempio</b><br>
	 * a - b - c si riferisce al numero progressivo delle associate alle
	 * relative etichette all' interno del campionario.
	 * 
	 * @param line la riga da analizzare.
	 * @return Ritorna un array di valori.
	 */
	public String[] calcolaVariantiSelezionate(String line) {
			return calcolaVariantiSelezionate(line, getNumRecord());
	}
	
	/**
	 * Calcola l' array della stringa di testo in input dall' utente.<br>
	 * <b>Esempio</b><br>
	 * a - b - c si riferisce al numero progressivo delle associate alle
	 * relative etichette all' interno del campionario.
	 * 
	 * @param line la riga da analizzare.
	 * @param totalRecord Numero di records da elaborare.
	 * @return Ritorna un array di valori.
	 */
	public String[] calcolaVariantiSelezionate(String line, int totalRecord) {
		// Expands one range "a-b" into a comma list per loop pass, until no '-' remains. "2-4,7"
		// gives {"2","3","4","7"} and "5-3" gives {"5","4","3"}. Empty input gives {"1"}.
		line = line.trim();
		if (line.equals(""))
			return new String[] { "1" };
		while (line.indexOf("-") >= 0) {
			int amingLen = line.length();
			int firstIndex = line.indexOf("-");
			int pos1 = 0, pos2 = 0;
			try {
				int i = pos1 = firstIndex;
				while (Character.isDigit(line.charAt(--i)))
					pos1 = i;
			} catch (Exception esse) {
				System.out.println(esse.getMessage());
			}
			try {
				int i = pos2 = firstIndex;
				while ((i++ < amingLen) && Character.isDigit(line.charAt(i)))
					pos2 = i;
			} catch (Exception esse) {
				if (pos2 == firstIndex)
					pos2++;
			}
			int i1, i2;
			try {
				// A missing or unreadable start becomes 1, so "-3" means 1 to 3.
				i1 = Integer.parseInt(line.substring(pos1, firstIndex));
			} catch (Exception e) {
				i1 = 1;
			}
			if (i1 <= 0)
				i1 = 1;
			// Values up to totalRecord + 1 pass unchanged, and larger ones become totalRecord.
			// Values of 0 or less have already become 1.
			if (i1 > totalRecord + 1){
				i1 = totalRecord;	
			}
			try {
				// A missing end becomes totalRecord, so "5-" runs to the last record.
				i2 = Integer.parseInt(line.substring(firstIndex + 1, pos2 + 1));
			} catch (Exception e) {
				i2 = totalRecord;
			}
			if (i2 <= 0)
				i2 = 1;
			if (i2 > totalRecord + 1)
				i2 = totalRecord;
			StringBuffer sBuffer = new StringBuffer();
			int i;
			// i1 < i2 counts up, i1 > i2 counts down, and equal values give one entry. For an
			// ascending range the else loop adds nothing, because i1 > i2 - 1 fails at once.
			if (i1 < i2) {
				for (i = i1; i < i2 + 1; i++)
					sBuffer.append(i).append(",");
			}
			if (i1 == i2) {
				sBuffer.append(i2).append(",");
			} else {
				for (i = i1; i > i2 - 1; i--)
					sBuffer.append(i).append(",");
			}
			String mid = sBuffer.substring(0, sBuffer.length() - 1);
			try {
				line = line.substring(0, pos1) + mid
				+ line.substring(pos2 + 1);
			} catch (Exception e) {
				line = line.substring(0, pos1) + mid;
			}
			// Removes a comma left at the end when the range was the last item.
			if (line.substring(line.length() - 1).equals(","))
				line = line.substring(0, line.length() - 1);
		}
		return line.split(",");
	}
	
	public ListaCampiVariabili() {
		tipoCampi = new ArrayList();
		nomeLista = "";
		nomeEtichetta = "";
	}

	/**
	 * Overwrites output position by position. output must be at least as long as input, and
	 * elements must be Strings.
	 */
	private static void copyElements(ArrayList input, ArrayList output) {
		for (int i = 0, size = input.size(); i < size; i++)
			try {
				output.set(i, (String) input.get(i));
			} catch (NullPointerException e) {
				output.set(i, "");
			}
	}

	/**
	 * Each list becomes a separate ArrayList, so adding or removing items in the clone leaves the
	 * original unchanged. The String elements are shared.
	 */
	public Object clone() {
		ListaCampiVariabili objectClone = null;
		try {
			objectClone = (ListaCampiVariabili) super.clone();
			objectClone.nomiCampi = (ArrayList) nomiCampi.clone();
			copyElements((ArrayList) nomiCampi.clone(),
					objectClone.nomiCampi);
			objectClone.idCampi = (ArrayList) idCampi.clone();
			copyElements((ArrayList) idCampi.clone(), objectClone.idCampi);
			objectClone.tipoCampi = (ArrayList) tipoCampi.clone();
			copyElements((ArrayList) tipoCampi.clone(),
					objectClone.tipoCampi);
			objectClone.records = (ArrayList) records.clone();
			copyElements((ArrayList) records.clone(), objectClone.records);
			objectClone.nomeEtichetta = nomeEtichetta;
			objectClone.nomeLista = nomeLista;
		} catch (CloneNotSupportedException e) {
			System.err.println("ListaCampiVariabili can't clone");
		}
		return objectClone;
	}

	/**
	 * Returns true when the field list no longer matches the label. It returns false only when the
	 * count of editable objects, the count of those whose id is listed, and numCampi are all
	 * equal. Example: 3 fields, 3 editable objects and 2 listed ids gives true.
	 */
	public boolean controllaCampiVariati(ArrayList oggetti) {
		int totale = 0;
		int variabili = 0;

		int ncampi = numCampi();// quanti campi abbiamo
		// campi usati per l' etichetta

		for (int i = 0; i < oggetti.size(); i++) {
			GraphicObjects obj = (GraphicObjects) oggetti.get(i);
			if (obj instanceof GraphicObjectsGroup) {
				if (!controllaCampiVariati(((GraphicObjectsGroup) obj).getObjects()))
					return false;
			} else if (obj.isEditable()) {
				totale++;
				String idKey = obj.getUniqueId();
				// true se l' id esiste nella lista degli id
				if (verificaEsistenza(idKey)) {
					variabili++;
				}
			}
		}

		if ((variabili != totale) || (variabili != ncampi)) {
			return true;
		}
		return false;
	}

	/**
	 * Aggiunge un tributo come campo variabile della lista. Inoltre aggiunge
	 * un valore vuoto per il nuovo campo in ogni record.
	 * 
	 * @param obj
	 */
	public void addItem(GraphicObjects obj) {
		// The record count is taken before the new field changes numCampi. An empty value is
		// inserted at the end of every record, last record first, so earlier insertions do not
		// shift later positions. With 2 fields and 3 records, inserts go at 6, 4 and 2.
		int base = 0;
		if (records.size() > 0) {
			base = getNumRecord();
		}
		int ncampi = numCampi();

		nomiCampi.add(obj.getText());
		String idKey = obj.getUniqueId();
		idCampi.add(idKey);
		String className = obj.getClass().getName();
		tipoCampi.add(className);

		for (int i = base; i > 0; i--) {
			// aggiungo vuoti
			records.add(ncampi * i, "");
		}

	}

	/**
	 * Cancella il dato e l' id del campo. Inoltre ricalcola l' indice di
	 * associazione dei records nella lista dei campi.
	 * 
	 * @param idKey
	 */
	public void deleteItem(String idKey) {
		// idKey must be listed, or remove(-1) throws. Counts are taken before the field is
		// removed. Values are removed from the last record back, so with 3 fields and 2 records,
		// deleting field 1 removes positions 4 then 1.
		int base = getNumRecord();
		int ncampi = numCampi();

		int index = idCampi.indexOf(idKey);
		nomiCampi.remove(index);
		idCampi.remove(index);
		tipoCampi.remove(index);

		for (int i = base - 1; i >= 0; i--) {
			// rimuovo il valore del campo da ogni record
			records.remove(ncampi * i + index);
		}
	}

	/**
	 * Verifica che esista il tributo come campo edietabile.
	 * 
	 * @param idKey
	 * @return
	 */
	public boolean verificaEsistenza(String idKey) {
		int index = getIndexof(idKey);
		if (index < 0)
			return false;
		return true;
	}

	public void setNomeEtichetta(String value) {
		nomeEtichetta = value;
	}

	/**
	 * Trova l' indice all' interno della lista ID di campi.
	 * 
	 * @param idKey
	 * @return
	 */
	public int getIndexof(String idKey) {
		int index = idCampi.indexOf(idKey);
		return index;
	}

	public String getNomeEtichetta() {
		return nomeEtichetta;
	}

	public void setNomeLista(String value) {
		nomeLista = value;
	}

	public String getNomeLista() {
		return nomeLista;
	}

	public int numCampi() {
		return nomiCampi.size();
	}

	public ArrayList getNomiCampi() {
		return nomiCampi;
	}

	public String getNomeCampo(int pos) {
		return (String) nomiCampi.get(pos);
	}
	
	public ArrayList getIdCampi() {
		return idCampi;
	}
	
	public void setIdCampi(ArrayList id) {
		idCampi = id;
	}
	
	public String getIdCampo(int pos) {
		return (String) idCampi.get(pos);
	}

	public ArrayList getTipoCampi() {
		return tipoCampi;
	}

	public ArrayList getRecords() {
		return records;
	}
	
	public void setRecords(ArrayList records) {
		this.records = records;
	}
	
	/**
	 * tot needs at least numCampi() entries; extra entries are ignored.
	 */
	public void addRecord(String[] tot) {
		for (int i = 0; i < numCampi(); i++) {
			records.add(tot[i]);
		}
	}

	public void insertRecord(int pos, String[] tot) {
		int estremo1 = pos * numCampi();
		for (int i = 0; i < numCampi(); i++) {
			records.add(i + estremo1, tot[i]);
		}
	}

	/**
	 * Removes at the same position numCampi() times, since each removal shifts the rest left.
	 */
	public void deleteRecord(int pos) {
		int estremo1 = pos * numCampi();
		for (int i = 0; i < numCampi(); i++) {
			records.remove(estremo1);
		}

	}

	public void setRecord(int pos, String[] tot) {
		int estremo1 = pos * numCampi();
		for (int i = 0; i < numCampi(); i++) {
			records.set(i + estremo1, tot[i]);
		}
	}

	public String[] getRecord(int pos) {
		String[] tot = new String[numCampi()];
		String tampone = "";
		int estremo1 = pos * numCampi();
		for (int i = 0; i < numCampi(); i++) {
			tampone = (String) records.get(i + estremo1);
			tot[i] = tampone;
		}
		return tot;
	}

	/**
	 * Ritorna un record unicvo della raccolta di campionari.
	 * 
	 * @param pos
	 * @param idField
	 * @return
	 */
	public String getRecord(int pos, String idField) {
		// An unknown idField gives index -1, and the array read throws.
		String value = getRecord(pos)[idCampi.indexOf(idField)];
		return value;
	}

	/**
	 * Distinct values of one field in order of first appearance: A, B, A, C gives A, B, C. From
	 * the second record on, null values are skipped.
	 */
	public Object[] recordVector(int campo) {
		Vector tampone = new Vector(getNumRecord());
		int i = campo, j = 0, k = 0, l = 0;
		String st;
		for (j = 0; j < getNumRecord(); j++) {
			st = (String) records.get(i + j * numCampi());
			if (j > 0) {
				for (k = 0, l = tampone.size(); (k < l); k++) {
					if ((st == null) || (st.equals(tampone.get(k))))
						break;
				}
				if (k == l)
					tampone.add(st);
			} else
				tampone.add(st);
		}
		return tampone.toArray();
	}

	/**
	 * Records are stored flat: field f of record r is at r * numCampi() + f. Integer division; the
	 * result is 0 when there are no fields.
	 */
	public int getNumRecord() {
		int result = 0;
		if (numCampi() != 0)
			result = records.size() / numCampi();
		return result;
	}

	/**
	 * Setta la lista dei nomi dei campi presenti sull' etichetta. la posizione
	 * del singolo oggetto corrisponde all' id del campo (presente in idCampi).<br>
	 * <b>Esempio:</b><br>
	 * nomiCampi.get(0) corrisponde al nome del primo campo dell' etichetta il
	 * cui identificativo relativo al campo il oggetto grafico associato é
	 * idCampi.get(0);
	 * 
	 * @param nomiCampi
	 *            La lista da associare ai nomi dei campi.
	 */
	public void setNomiCampi(ArrayList nomiCampi) {
		// nomiCampi, idCampi and tipoCampi must keep the same length and order. These setters do
		// not check it.
		this.nomiCampi = nomiCampi;
	}

	/**
	 * Setta il parametro tipoCampi.
	 * 
	 * @param tipoCampi
	 *            The tipoCampi to set.
	 */
	public void setTipoCampi(ArrayList tipoCampi) {
		this.tipoCampi = tipoCampi;
	}
}

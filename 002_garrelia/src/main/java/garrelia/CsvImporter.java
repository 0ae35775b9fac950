package garrelia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

public final class CsvImporter           
{
	MainFrame parent;
	
	public CsvImporter(MainFrame parent, Vector eti, Vector fieldTypes, ListaCampiVariabili rec1, ListaCampiVariabili rec2)
	{
		this.parent = parent;
		this.eti = eti;
		this.fieldTypes = fieldTypes;
		records1 = rec1;
		records2 = rec2;
	}
	
	private Vector eti;
	private Vector fieldTypes;
	private ListaCampiVariabili records1;
	private ListaCampiVariabili records2;
	File f;  //file con i dati input
	
	/** 
	 * Get the variable records field from a CSV file separated by ';'.
	 * It requires that the first line contains the field names. 
	 * Second and further lines contains the field values.
	 *  */
	public final boolean importRecords()
	{
		String s;		
		
		// Scan fields names and add to static variable fields
		for(int i = 0; i < records1.numCampi(); i++)
		{
			eti.add(new SymbolEntry(records1.getNomeCampo(i),records1.getIdCampo(i),(String) records1.getTipoCampi().get(i)));
	    }
	
		BufferedReader sFile = null;
		try
		{			
			// Apre il file e legge la prima riga
			sFile = new BufferedReader(new FileReader(f));
			s = sFile.readLine();
		
			// Costruisce la struttura delle etichette
			String[] stringhe = s.split(";");
			int valCol;				// numero di colonne determinato dalla riga di intestazione
			valCol = stringhe.length;
	
			// Crea gli elementi del Vector globale
			ArrayList nomi = new ArrayList();
			ArrayList campi = new ArrayList();

			for (int i = 0; i < stringhe.length; i++)
			{
				String etichetta = stringhe[i];
						
				// Creazione della valore Riga di campi
				campi.add(Integer.toString(i));
				nomi.add(etichetta);

				// Crea l'elemento del Vector delle
				// etichette
				fieldTypes.add(new SymbolEntry(etichetta, Integer.toString(i), (new Text()).getClass().getName()));
			}

			// Scaricata la struttura dati 
			records2.setIdCampi(campi);
			records2.setNomiCampi(nomi);
					
			// Crea la struttura dei dati
			while (sFile.ready())
			{
				String riga = sFile.readLine();
				if (riga.contains(";") || (valCol == 1 && riga.length() > 0))
				{
					stringhe = riga.split(";", -1);
					int valCol2 = stringhe.length;
					if (valCol2 < valCol)
					{
						// Messaggio di errore e prossima riga
						JOptionPane.showMessageDialog(
								parent,
								"Data non convertible\n"+riga,
								"Erro in import", JOptionPane.ERROR_MESSAGE);
					}
					else	
						records2.addRecord(stringhe);
				}
			}
		}
		catch (Exception e)
		{
				e.printStackTrace();
				return false;
		}
		finally
		{
			Utils.closeQuietly(sFile);
		}
		
		return true;
	}
}

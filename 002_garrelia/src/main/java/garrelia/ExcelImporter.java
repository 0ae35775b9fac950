package garrelia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/** 
 * Get the variable records field from an Excel sheet.
 * It requires that the first line contains the field names. 
 * Second and further lines contains the field values.
 *  */                         
public final class ExcelImporter      
{
	private MainFrame parent;
	private Vector eti;
	private Vector fieldTypes;
	private ListaCampiVariabili records1;
	private ListaCampiVariabili records2;
	private Workbook foglio = null;
	
	public ExcelImporter(MainFrame parent, Vector eti, Vector fieldTypes, ListaCampiVariabili rec1, ListaCampiVariabili rec2)
	{
		this.parent = parent;
		this.eti = eti;
		this.fieldTypes = fieldTypes;
		records1 = rec1;
		records2 = rec2;
	}
	
	/**
	 * Open the excel file, managing exceptions.
	 * Try to open the file, trapping IO exception.
	 * It also reacts to open Excel file errors.
	 */
	public final boolean openWorkbook(File file)
	{
		try
		{
			FileInputStream fis = new FileInputStream(file);
			try
			{
				foglio = WorkbookFactory.create(fis);
			}
			finally
			{
				fis.close();
			}
			
		}
		catch (IOException e2)	
		{
			JOptionPane.showMessageDialog(
					parent,
					Utils.getText("listImportError"),
					Utils.getText("error"),
					JOptionPane.ERROR_MESSAGE);
			e2.printStackTrace();
			return false;			
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(
					parent,
					Utils.getText("listImportError"),
					Utils.getText("error"),
					JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
		
		// Launched only if ok!  
	return true;	
	}
	
	/**
	 *  To be called after openWorkbook.
	 *  
	 *  Here we perform many things:
	 *  - Do we have more than 1 sheet? If so let the user choose.
	 *  - Do we have some data in it?
	 *  - The first row is taken as the fields names
	 *  
	 */

	public final boolean importSheet()
	{
		// Determine if we have more sheets in file
		
		String[] nomiFogli = new String[foglio.getNumberOfSheets()];
		String nomeFoglio = "";					// foglio da usare
		
		// number of sheets == 0 is an error
		switch (nomiFogli.length)
		{
		case 0:
			JOptionPane.showMessageDialog(
					parent,
					Utils.getText("listImportErrorExcell"),
					Utils.getText("error"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		case 1:
			// Unique sheet case
			nomiFogli[0] = foglio.getSheetAt(0).getSheetName();
			nomeFoglio = nomiFogli[0];
			break;
		default:
			// more than 1 sheet - seek for preferred and ask more,
			// if necessary

			for (int i = 0; i < nomiFogli.length; i++)
			{
				nomiFogli[i] = foglio.getSheetAt(i).getSheetName();
				if (nomiFogli[i].toUpperCase().equals("NSTLABELEDITOR"))
				{
					nomeFoglio = nomiFogli[i];
					break;
				}
			}
			if (nomeFoglio.equals(""))
			{
				// Più fogli e nessuno con il nome preferito
				// Chiediamo all'utente 
				nomeFoglio = (String) JOptionPane.showInputDialog(parent,
						Utils.getText("listImportExcelSheet"), // message
						Utils.getText("listImportExcelSelectSheet"), // title
						JOptionPane.QUESTION_MESSAGE, // message type
						null, // icon
						nomiFogli, // sheet names
						nomiFogli[0]); //default sheet name
			}
		}
		// Now we have calculated [nomeFoglio] !!!
		
		// If [nomeFoglio] is null the user cancelled the choice: nothing to do
		if (nomeFoglio == null)
		{
			Utils.closeQuietly(foglio);
			return false;
		}
		
		// from actual sheet seek for address of data
		int primaRiga;					// prima riga dei dati
		int ultimaRiga;
		short primaColonna;				// prima e ultima colonna dati da leggere
		short ultimaColonna;

		int i;
		for (i = 0; i < nomiFogli.length; i++)
			if (nomiFogli[i].equals(nomeFoglio)) break;
		
		Sheet s = foglio.getSheetAt(i);
		
		primaRiga = s.getFirstRowNum();
		ultimaRiga = s.getLastRowNum();
		Row intestazione = s.getRow(primaRiga);
		primaColonna = intestazione == null ? 0 : intestazione.getFirstCellNum();
		ultimaColonna = intestazione == null ? 0 : intestazione.getLastCellNum();
		
		// Leggo da dati importati gli indirizzi primaRiga, ultimaRiga, primaColonna, ultimaColonna.
		
		System.out.print("primaRiga= "+primaRiga+", ultimaRiga="+ultimaRiga+", primaColonna="+primaColonna
				+", ultimaColonna=" + ultimaColonna);
		
		if (	ultimaColonna - primaColonna > 0 &&
				ultimaRiga - primaRiga >= 1
		   )
		{
			
			// Scan fields names and add to static variable fields
			for(int t = 0; t < records1.numCampi(); t++)
			{
				eti.add(new SymbolEntry(records1.getNomeCampo(t),records1.getIdCampo(t),(String) records1.getTipoCampi().get(t)));
		    }
		
			// Here starting the load of data and etichetting
			
			
			// 1) Here we work with field etichetting
			Row r = s.getRow(primaRiga);			// Riga da questa costruisco eti
			Iterator celle = r.cellIterator();		// ne leggo le intestazioni
			
			int valCol;				// numero di colonne determinato dalla riga di intestazione
			Cell cella;
			String valore;

			valCol = 0;
			// Crea gli elementi del Vector globale
			ArrayList nomi = new ArrayList();
			ArrayList campi = new ArrayList();

			while (celle.hasNext())
			{
				cella = (Cell) celle.next();
				// Scriviamo la riga. La scandiamo finché ha contenuto.
				// Scriviamo prima dati della riga di campi
				switch (cella.getCellType())
				{
				case Cell.CELL_TYPE_BOOLEAN:
					valore = ""+cella.getBooleanCellValue();
					break;
				case Cell.CELL_TYPE_NUMERIC:
					valore = ""+cella.getNumericCellValue();
					if (valore.endsWith(".0"))	// è un numero intero!
						valore = valore.substring(0,valore.length()-2);
					break;
				case Cell.CELL_TYPE_STRING:
					valore = cella.getStringCellValue();
					break;
				default:
					valore = "";
					break;
				}
				
				// Creazione della valore Riga di campi
				campi.add(Integer.toString(valCol));
				nomi.add(valore);

			
				// Crea l'elemento del Vector delle
				// etichette
				fieldTypes.add(new SymbolEntry(valore, Integer.toString(valCol), (new Text()).getClass().getName()));
				
				valCol++;
			}

			records2.setIdCampi(campi);
			records2.setNomiCampi(nomi);

			// 2) Here we work with rcords fields filling
			
			String[] stringhe;
			
			for (int j = primaRiga+1; j < ultimaRiga+1; j++)
			{
				r = s.getRow(j);		// Riga da questa costruisco valori
				if (r != null)
				{
					celle = r.cellIterator();		// ne leggo i dati
										
					// Scrivo celle nella riga
					valCol = 0;
					stringhe = new String[ultimaColonna-primaColonna];
					Arrays.fill(stringhe, "");		// le celle vuote mancano all'iteratore
					while (celle.hasNext())
					{
						cella = (Cell) celle.next();
						// Scriviamo la riga. La scandiamo finché ha contenuto.
						// Scriviamo prima dati della riga di campi
						switch (cella.getCellType())
						{
						case Cell.CELL_TYPE_BOOLEAN:
							valore = ""+cella.getBooleanCellValue();
							break;
						case Cell.CELL_TYPE_NUMERIC:
							valore = ""+cella.getNumericCellValue();
							if (valore.endsWith(".0"))	// è un numero intero!
								valore = valore.substring(0,valore.length()-2);
							break;
						case Cell.CELL_TYPE_STRING:
							valore = cella.getStringCellValue();
							break;
						default:
							valore = "";
							break;
						}
						
						valCol = cella.getColumnIndex() - primaColonna;
						if (valCol >= 0 && valCol < stringhe.length)  // solo le colonne valide con i fields!!!
							stringhe[valCol] = valore;
					}
					records2.addRecord(stringhe);
				}
			}
		}
		else
		{
			JOptionPane.showMessageDialog
			(parent, 
					Utils.getText("listImportExcelNoData"),  // message
					Utils.getText("error"),		// title
					JOptionPane.ERROR_MESSAGE	// message type
			);
			Utils.closeQuietly(foglio);
			return false;
		}
		
		try
		{
			foglio.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return true;
	}
}

package garrelia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Oggetto contenente le informazioni per configurare l'importazione di un
 * database esterno per le etichette. Il file di configurazione (*.inf) ha
 * questa forma:
 * 
 * <pre>
 * # define full path for dataFile
 * dataFile=C:\Batch\print.csv
 * # optional command line to launch
 * commandFile=
 * # define field names for CSV file
 * fieldsName=Print;control code;count;type;code;company ISO;company;lang
 * # define field separator regex
 * fieldSeparator=;
 * # choose field for selection
 * fieldSelectionIndex=01
 * # define fields to be copied on new CSV file, separated by ;
 * fieldSequence=02;03;04;05;06;07
 * </pre>
 * 
 *
 */
public final class ImportConfig {

    /**
     * Percorso completo dove risiede il file eseguibile (bat) da eseguire per
     * avviare l'estrazione dei dati dal database di riferimento.
     */
    private String commandFile;

    /**
     * Percorso completo dove risiede il file contenente i dati estratti dal
     * database di riferimento.
     */
    private String dataFile;

    /**
     * Intestazione scritta nella prima riga del file di output.
     */
    private String fieldsName;

    /**
     * Separatore per i campi all'interno del {@link #dataFile}.
     */
    private String fieldSeparator;

    /**
     * Indice corrispondente al campo del database che contiene il dato che
     * permette di identificare univocamente il record di riferimento.
     * 
     */
    int fieldSelectionIndex = -1;

    /**
     * Collezione di indici che rappresentano i campi da importare
     * nell'etichetta. Tali indici sono rappresentati nella stringa separati da
     * ";". Il primo campo corrisponde all'id "0".
     * 
     */
    private String fieldSequence;

    /**
     * Costruttore.
     */
    public ImportConfig() {

    }

    /**
     * Dump dei valori per la configurazione.
     * 
     * @return Stringa contenente le impostazioni per l'importazione del
     *         database.
     */
    @Override
    public final String toString() {
        String s = " commandFile        :" + commandFile + "\n";
        s += " fileInName         :" + dataFile + "\n";
        s += " fieldsName         :" + fieldsName + "\n";
        s += " fieldSeparator     :" + fieldSeparator + "\n";
        s += " fieldSelectionIndex:" + fieldSelectionIndex + "\n";
        s += " fieldSequence      :" + fieldSequence + "\n";
        return s;
    }

    /**
     * Costruttore.
     * 
     * @param configPath
     *            Percorso completo dove risiede il file di importazione.
     */
    public ImportConfig(final String configPath) {
        Properties p = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(configPath);
            p.load(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.closeQuietly(fis);
        }
        commandFile = p.getProperty("commandFile");
        dataFile = p.getProperty("dataFile");
        fieldsName = p.getProperty("fieldsName");
        fieldSeparator = p.getProperty("fieldSeparator");
        fieldSequence = p.getProperty("fieldSequence");
        fieldSelectionIndex = Integer.parseInt(p.getProperty("fieldSelectionIndex"));
    }

    /**
     * Esegue il comando per l'estrazione dal database di
     * {@link #dataFile}.
     */
    public final boolean runCommand() {
        try {
            Runtime rt = Runtime.getRuntime();
            Process p = System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0
                    ? rt.exec("cmd /C " + commandFile) : rt.exec(new String[] {"sh", "-c", commandFile});
            p.waitFor();
            JOptionPane.showMessageDialog(null, Utils.getText("menuToolsImportListDBRec"),
                    Utils.getText("menuToolsImportListDBRes"), JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Estrae da {@link #dataFile} i dati che rispondono al valore richiesto e
     * li salva nel file presente al percorso desiderato.
     * 
     * @param index
     *            Valore cercato nel campo di selezione.
     * 
     * @param destFile
     *            Percorso completo relativo al file in cui salvare i dati
     *            selezionati.
     */
    final void exportMatchingRows(final String index, final String destFile) {
        File input = new File(dataFile);
        File output = new File(destFile);
        StringBuffer txtOutput = new StringBuffer(fieldsName + "\r\n");
        int c;
        final String[] selectFields = fieldSequence.split(";");
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(input));
            while (in.ready()) {
                String line = in.readLine();
                if (line.length() > 3) {
                    String reg[] = line.split(fieldSeparator);
                    if (reg[fieldSelectionIndex].equals(index)) {
                        for (c = 0; c < selectFields.length; c++) {
                            int ind = Integer.parseInt(selectFields[c]);
                            if (c != 0) {
                                txtOutput.append(";");
                            }
                            txtOutput.append(reg[ind]);
                        }
                        txtOutput.append("\r\n");
                    }
                }
            }
            BufferedWriter out = new BufferedWriter(new FileWriter(output));
            out.write(txtOutput.toString());
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            Utils.closeQuietly(in);
        }
    }

    /**
     * Estrae da {@link #dataFile} i dati salvando tutti i record nel
     * file specificato.
     * 
     * @param destFile
     *            Percorso completo relativo al file in cui salvare i dati
     *            selezionati.
     */
    final void exportAllRows(final String destFile) {
        File input = new File(dataFile);
        File output = new File(destFile);
        StringBuffer txtOutput = new StringBuffer(fieldsName + "\r\n");
        int c;
        final String[] selectFields = fieldSequence.split(";");
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(input));
            while (in.ready()) {
                String line = in.readLine();
                if (line.length() > 3) {
                    String reg[] = line.split(fieldSeparator);
                    // copio i campi previsti in output
                    for (c = 0; c < selectFields.length; c++) {
                        int ind = Integer.parseInt(selectFields[c]);
                        if (c != 0) {
                            txtOutput.append(";");
                        }
                        txtOutput.append(reg[ind]);
                    }
                    txtOutput.append("\r\n");
                }
            }
            BufferedWriter out = new BufferedWriter(new FileWriter(output));
            out.write(txtOutput.toString());
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            Utils.closeQuietly(in);
        }
    }

    /**
     * Genera da {@link #dataFile} una lista di tutti i valori
     * distinti, ordinati alfabeticamente, presenti nel campo di selezione.
     * 
     * @return Oggetto {@link javax.swing.JComboBox} nel quale sono caricati i
     *         valori distinti del campo di selezione.
     */
    final JComboBox loadDistinctValues() {
        HashSet<String> order = new HashSet<String>();
        JComboBox box = new JComboBox();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(dataFile));
            String lastLine = "";
            while (in.ready()) {
                String line = in.readLine();
                if (line.length() > 3) {
                    String reg[] = line.split(fieldSeparator);
                    if (!reg[fieldSelectionIndex].equals(lastLine)) {
                        lastLine = reg[fieldSelectionIndex];
                        order.add(reg[fieldSelectionIndex]);
                    }
                }
            }
            ArrayList<String> arr = new ArrayList<String>(order);
            Collections.sort(arr);
            box = new JComboBox(arr.toArray());
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.closeQuietly(in);
        }
        return box;
    }
}

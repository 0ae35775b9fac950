package garrelia.Testi;

import java.util.ListResourceBundle;
import java.util.Random;

public class Suggerimenti_it extends ListResourceBundle implements TipProvider {
    
    /**
     * Per-instance generator, used only by randomTip.
     */
    private Random random=new Random();
    
    /**
     * 25 rows, "0000" to "0024"; the keys and row order match the English bundle row for row.
     */
    private static String[][] tips = {
        {"0000", "Campionario:<BR>la ferccia indica la direzione di avanzamento del carro di etichettatura e/o nastratura"},
        {"0001","Campionario:<BR>la misura del taglio trasversale di dimensione massima viene usata per dimensionare<BR>l'area dell'etichetta."},
        {"0002","Etichetta:<BR>tenedo premuto il tasto maiuscolo(shift) si possono selezionare<BR>pi\u00fa oggetti grafici contemporaneamente."},
        {"0003","Etichetta:<BR>tenedo premuto il tasto maiuscolo(shift) si pu\u00f3 disegnare<BR>una riga perfettamente orizzontale o verticale."},
        {"0004","Etichetta:<BR>se un oggetto \u00e9 colorato di verde o ha dei quadratini verdi agli estremi, \u00e9 selezionato."},
        {"0005","Etichetta:<BR>ogni oggetto appena disegnato \u00e9 per definizione selezionato<BR>(colorato in verde o con quadratini)."},
        {"0006","Etichetta:<BR>trascinando i quadratini verdi di un oggeto grafico<BR> lo si ridimensiona o deforma."},
        {"0007","Etichetta:<BR>premedo il pulsante destro del mouse si attiva il men\u00f9 contestuale<BR>dell'oggetto selezionato."},
        {"0008","Etichetta:<BR>per rendere il contenuto di un oggetto modificabile al momento della stampa:<OL><LI>Selezionare l'oggetto grafico</LI><LI>Attivare il men\u00f9 contestuale (taso destro del mouse)</LI><LI>Selezionare la voce <U>Campo variabile</U></LI>"},
        {"0009","Etichetta:<BR>i valori dei <I>Campi variabili</I> vengono inseriti creando un elenco.<BR><U>Men\u00f9 Etichetta->Nuovo elenco</U>."},
        {"0010","Etichetta:<BR>il contenuto di un campo variabile servir\u00e0 per indicare cosa inserire<BR>al momento di creare un elenco."},
        {"0011","Etichetta:<BR>per inserire un immagine controllare che appartenga ad uno di questi formati:<BR> Tif, Gif, Jpeg o Png."},
        {"0012","Etichetta:<BR>i formati di immagine supportati sono: Tif (alcuni formati), Gif, Jpeg o Png."},
        {"0013","Etichetta:<BR>per creare la lista con i dati dei campi variabili dell'etichetta:<BR><U>Men\u00f9 Etichetta->Nuovo elenco</U>."},
        {"0014","Etichetta:<BR>il nome del campo da inserire \u00e9 il contenuto del campo inserito<BR>al momento del disgno dell'etichetta."},
        {"0015","Produzione:<BR>\u00e9 possibile comandare la stampa di etichette o nastri,<BR>sia semplici che con dati varibili recuperati da un elenco."},
        {"0016","Produzione:<BR><I>stampa etichette:</I> se sono state inserite le dimensioni del campionario,<BR>il numero adatto di etichette viene calcolato automaticamente<BR>e suggerito al momento della stampa."},
        {"0017","Produzione:<BR><I>stampa nastri:</I> se sono state inserite le dimensioni del campionario,<BR>il numero adatto di strisce viene calcolato automaticamente e suggerito al momento della stampa."},
        {"0018","Lavoro:<BR>un lavoro \u00e9 composto dalle dimensioni del campionario, il disegno dell'etichetta,<BR>l'elenco dei campi variabili, oppure da una combinazione dei tre."},
        {"0019","Etichetta:<BR>per selezionare tutto il contenuto di una etichetta premere Ctrl + A,<BR>in questo modo verranno selezionati contemporaneamente tutti gli oggetti della nostra etichetta."},
        {"0020","Etichetta:<BR>per poter copiare un oggetto premere Ctrl + C,<BR>in questo modo memoriziamo l'oggetto selezionato."},
        {"0021","Etichetta:<BR>per poter incollare un oggetto premere Ctrl + V,<BR>in questo modo possiamo incollare un'oggetto che precedentemente abbiamo copiato."},
        {"0022","Etichetta:<BR>per poter tagliare un oggetto premere Ctrl + X,<BR>in questo modo \u00e9 possibile cancellare l'oggetto selezionato e di tenerlo in memoria per un successivo utilizzo."},
        {"0023","Etichetta:<BR>per poter uscire dalla selezione di uno pi\u00f9 oggetti premere Esc,<BR>in questo modo se abbiamo un oggetto della nostra etichetta selezzionato riusciamo a disselezionarlo."},
        {"0024","Etichetta:<BR>per poter spostare uno oggetto o pi\u00f9 oggetti selezionati premere i tasti freccia,<BR>in questo modo \u00e9 possibile spostarli di un millimetro nella direzione scelta."}
    };
    
    /**
     * Index of the row returned last; new instances start at 0.
     */
    private int index=0;
    
    @Override
    public final String randomTip() {
        // Any row from 0 to 24 with equal chance; the pick also becomes the base for later next
        // and previous calls.
        index=random.nextInt(tips.length);
        return (tips[index][1]+"<BR>");
    }
    
    @Override
    public final String nextTip() {
        // Increments before wrapping: index 24 gives 25 % 25 = 0, and the first nextTip on a fresh
        // instance returns row "0001".
        index=++index % tips.length;
        return (tips[index][1]+"<BR>");
    }
    
    @Override
    public final String previousTip() {
        // Moving back from row 0 gives -1, which is reset to the last row, 24. In every other case
        // the modulo that follows changes nothing, since the index is already in range.
        index--;
        if(index < 0) {
            index=tips.length-1;
        }
        index=index % tips.length;
        
        return (tips[index][1]+"<BR>");
    }
    
    /**
     * Gives ListResourceBundle the same static table; lookups by key return the text without the
     * <BR> that the navigation methods append.
     */
    @Override
    public Object[][] getContents()
    {
        return tips;
    }
}

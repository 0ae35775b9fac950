package garrelia;

/**
 * Voci da inserire nel tipo di barcode
 */
final class BarcodeItem  {

    private String etichetta;
    String classePercorso;
    
    /**
     * ricava l'etichetta dal nome della classe del barcode
     */
    public BarcodeItem(BarcodeSelectionDialog finestra, String nomeClasse,
            String classePercorso) {
        // The label is the text between "Barcode_" (8 characters, hence +8) and ".class", with
        // underscores turned into spaces. For example "Barcode_Code_128.class" gives "Code 128".
        // The name must contain both markers.
        this.etichetta = nomeClasse.substring(nomeClasse.indexOf("Barcode_") + 8, nomeClasse.indexOf(".class")).
                    replace('_',' ');
        this.classePercorso = classePercorso;
    }
    
    @Override
    public final String toString() {
        return etichetta;        
    }
}

package garrelia;

/**
 *
 * Interfaccia che deve essere implementata dagli oggetti visualizzati
 * nell'area grafica dell'etichetta affinchè sia possibile editare o aggiornare
 * le caratteristiche grafiche dell'oggetto individuato.
 */
public interface EditableGraphicObject {
    public void setVariableText(String text);
    /**
     * Interface fields are implicitly static final. The array is loaded once, when the interface
     * initializes, but its elements can still be changed.
     */
    public static String[] fieldAlignments =  (String[])Utils.getObject("contextMenuVariableFieldAlignments");
    public int getAlignement();
    public void setAlignement(int pos);
 }

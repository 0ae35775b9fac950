/*
 * Keeps the cascata printing parameters as a serializable bean whose measures and fold-over
 * lengths live in two parallel int arrays, where one index names the same part in both: start
 * empty space, header or other parts. The named getters and setters each read or write one slot of
 * those arrays. getMisure, getRisvolti, setMisure and setRisvolti hand out or replace whole
 * arrays. Colour count, cascata count, cut flag and end space are plain fields that default to 1,
 * 1, false and 200.
 */
package garrelia;

import java.io.Serializable;

/**
 * Parameters for printing labels in cascata: the measures and the fold-over (risvolto) lengths
 * of the empty start space, of the header (testata) and of the other parts, together with the
 * number of colours, the number of cascate, the cut flag and the empty space at the end.
 */


public class Cascata implements Serializable{
    private final static int SPAZIO_VUOTO_INIZIO=0;
    private final static int TESTATA=1;
    private final static int ALTRI=2;
    /**
     * NUM_MISURA sizes both arrays and bounds the loop in toString, so each index constant above
     * must stay below it.
     */
    private final static int NUM_MISURA=3;


    /**
     * Both arrays start filled with zeros. risvolti at SPAZIO_VUOTO_INIZIO has no named accessor
     * and can only be reached through getRisvolti or setRisvolti.
     */
    private int[] misure=new int[NUM_MISURA];
    private int[] risvolti=new int[NUM_MISURA];
    private int numColori=1;
    private int numCascate=1;
    private boolean taglioAbilitato = false;
    private int spazioVuotoFine=200;//default initial value is 200

    public String toString(){
    StringBuffer tmp=new StringBuffer();
        tmp.append("\nNumeroColori="+this.numColori);
        tmp.append("\nNumeroCascate="+this.numCascate);
        tmp.append("\nTaglioAbilitato="+this.taglioAbilitato);
        tmp.append("\n#num_Misura,Misura,Risvolto");
        for(int i=0;i<NUM_MISURA;i++)
            tmp.append("\nMisura="+i+","+misure[i]+","+ risvolti[i]);
    return tmp.toString();
    }

    public int getSpazioVuoto(){
        return misure[SPAZIO_VUOTO_INIZIO];
    };
    public int getTestata(){
        return misure[TESTATA];
    };
    public int getAltri(){
        return misure[ALTRI];
    };

    public int getRisvoltoTestata(){
        return risvolti[TESTATA];
    };

    public int getRisvoltoAltri(){
        return risvolti[ALTRI];
    };
    public void setSpazioVuoto(int spazioVuoto){
        misure[SPAZIO_VUOTO_INIZIO]=spazioVuoto;
    };
    public void setTestata(int testata){
        misure[TESTATA]=testata;
    };
    public void setAltri(int altri){
        misure[ALTRI]=altri;
    };

    public void setRisvoltoTestata(int risvoltoTestata){
        risvolti[TESTATA]=risvoltoTestata;
    };

    public void setRisvoltoAltri(int risvoltoAltri){
        risvolti[ALTRI]=risvoltoAltri;
    };
    /**
     * Returns the internal array itself, so a caller writing into it changes this object.
     * setMisure and setRisvolti likewise keep the array they are given, and an array shorter than
     * NUM_MISURA makes the named accessors throw ArrayIndexOutOfBoundsException.
     */
    public int[] getMisure() {
        return misure;
    }

    public int getNumColori() {
        return numColori;
    }

    public int[] getRisvolti() {
        return risvolti;
    }

    public boolean isTaglioAbilitato() {
        return taglioAbilitato;
    }

    public int getNumCascate() {
        return numCascate;
    }

    public int getSpazioVuotoFine() {
        return spazioVuotoFine;
    }

    public void setMisure(int[] misure) {
        this.misure = misure;
    }

    public void setRisvolti(int[] risvolti) {
        this.risvolti = risvolti;
    }

    public void setNumColori(int numColori) {
        this.numColori = numColori;
    }

    public void setTaglioAbilitato(boolean taglioAbilitato) {
        this.taglioAbilitato = taglioAbilitato;
    }

    public void setNumCascate(int numCascate) {
        this.numCascate = numCascate;
    }

    public void setSpazioVuotoFine(int spazioVuotoFine) {
        this.spazioVuotoFine = spazioVuotoFine;
    }


};

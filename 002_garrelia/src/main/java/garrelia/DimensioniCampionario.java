/*
 * Holds the settings of a fabric spread, the sizes of the cutting table and two MisureTagli cut
 * lists, andata and ritorno, each sized by numeroTagli. Most setters store values without checks;
 * setNumeroTagli alone rebuilds both lists. verificaDimensioni sums quantity times repetitions for
 * each list and compares the sums with the spread and table sizes. It leaves HTML list items in
 * errorMessages for errors() to return, so errors() must be called after it. clone gives the copy
 * its own clones of both lists, while tagliaCampioni stays shared.
 */
package garrelia;

import java.io.Serializable;

/**
 * Classe che modellizza le caratteristiche della stesa del tessuto
 *
 */
public class DimensioniCampionario implements Serializable, Cloneable
{

  private MisureTagli andata;
  private MisureTagli ritorno;
  private int lunghezzaStesa;
  private int larghezzaTessuto;
  private int longitudinaleMaterasso;
  private int trasversaleMaterasso;
  private int numeroTagli;
  private int larghezzaNastroTrasversale;
  private int larghezzaNastroLongitudinale;
  private int rifiloInterno;
  private int numeroTessutiStesa = 1;
  /**
   * Package-visible with no accessor, so other classes in the package read and write it directly;
   * defaults to 1.
   */
  int tessutoPartenzaStesa = 1;
  private float altezzaStesa = 0;
  private int pausaAFineVariante = 0;
  private int numCampioni=1;
  private String nomeFileCampionario;
  private String nomeCampionario;
        private TagliaCampioni tagliaCampioni;
    /**
     * Both constructors set this to 2.
     */
    private int stampaUltima;

    /**
     * Public field read and written directly rather than through accessors; defaults to 1.
     */
    public int scaleFactor = 1;

    public int getNumCampioni() {
        return numCampioni;
    }

    public void setNumCampioni(int numCampioni) {
        this.numCampioni = numCampioni;
    }

    public int getNumeroTessutiStesa() {
        return numeroTessutiStesa;
    }

    public void setNumeroTessutiStesa(int numeroTessutiStesa) {
        this.numeroTessutiStesa = numeroTessutiStesa;
    }

    public float getAltezzaStesa() {
        return altezzaStesa;
    }

    public void setAltezzaStesa(float altezzaStesa) {
        this.altezzaStesa = altezzaStesa;
    }

    public int getPausaAFineVariante() {
        return pausaAFineVariante;
    }

    public void setPausaAFineVariante(int pausaAFineVariante) {
        this.pausaAFineVariante = pausaAFineVariante;
    }

    public int getRifiloInterno() {
        return rifiloInterno;
    }

    public void setRifiloInterno(int rifiloInterno) {
        this.rifiloInterno = rifiloInterno;
    }

    public Object clone()
  {
    DimensioniCampionario dc = null;
    try
    {
      // Object.clone copies every primitive and reference, so without the next two lines the copy
      // would edit the same cut lists as the original.
      dc = ( DimensioniCampionario )super.clone();
      dc.andata = (MisureTagli )andata.clone();
      dc.ritorno = (MisureTagli )ritorno.clone();
      // Strings are immutable, so sharing the reference gives the same result as a copy.
      dc.nomeCampionario = nomeCampionario;
            if (dc.nomeFileCampionario != null) dc.nomeFileCampionario = nomeFileCampionario;
      }
    catch ( CloneNotSupportedException e )
    {
      // Cannot happen while the class implements Cloneable; if it did, the method would return
      // null.
      System.err.println( "DimensioniCampionario can't clone" );
    }
    return dc;
  }

  /**
   * Leaves spread, fabric, table and tape sizes at 0. With those zeros, verificaDimensioni fails
   * as soon as any cut has a positive quantity times repetitions.
   */
  public DimensioniCampionario()
  {
    super();
    numeroTagli = 20;
    andata = new MisureTagli( numeroTagli );
    ritorno = new MisureTagli( numeroTagli );
    nomeCampionario = Utils.getText( "newDispName" );
    nomeFileCampionario = null;
    tagliaCampioni = new TagliaCampioni();
    stampaUltima = 2;
    rifiloInterno = 3;
  }

  /**
   * Starts from 1600 for the spread, fabric and table sizes and 50 for both tapes; only the inner
   * trim comes from the Config.
   */
  public DimensioniCampionario(Config config)
  {
    super();
    lunghezzaStesa = 1600;
    larghezzaTessuto = 1600;
    longitudinaleMaterasso = 1600;
    trasversaleMaterasso = 1600;
    numeroTagli = 20;
    larghezzaNastroTrasversale = 50;
    larghezzaNastroLongitudinale = 50;
    andata = new MisureTagli( numeroTagli );
    ritorno = new MisureTagli( numeroTagli );
    nomeCampionario = Utils.getText( "newDispName" );
    nomeFileCampionario = null;
    tagliaCampioni = new TagliaCampioni();
    stampaUltima = 2;
    rifiloInterno = config.getRifiloInterno();
  }

  /**
   * A value outside 2..98 is ignored without notice: the first cut only starts the list. A valid
   * value rebuilds both lists and discards the old measures, even when the count is unchanged.
   */
  public void setNumeroTagli( int numeroTagli )
  {
    int nTagli = numeroTagli;
    if ( ( nTagli < 2 ) || ( nTagli > 98 ) )
    {
      return;
    }
    this.numeroTagli = nTagli;
    andata = new MisureTagli( this.numeroTagli );
    ritorno = new MisureTagli( this.numeroTagli );
  }

  public boolean verificaDimensioni()
  {
    boolean result = true;
    // Messages are reset on each call, so errors() reports only the latest check.
    errorMessages = "";
    int controllo = 0;
    // Sums start at index 0 and stop at numeroTagli. Example: andata qta {0,500,300} and rip
    // {0,2,1} give 1300, which passes against 1600 for both the table and the spread.
    for ( int i = 0 ; i < numeroTagli ; i++ )
    {
      controllo += andata.getQta( i ) * andata.getRip( i );
    }
    if ( longitudinaleMaterasso < controllo )
    {
      result = false;
      errorMessages += "<li>i tagli longitudinali superano la dimensione del piano di taglio</li>";
    }
    if ( lunghezzaStesa < controllo )
    {
      result = false;
      errorMessages += "<li>i tagli longitudinali superano la lunghezza della stesa</li>";
    }
    controllo = 0;
    for ( int i = 0 ; i < numeroTagli ; i++ )
    {
      controllo += ritorno.getQta( i ) * ritorno.getRip( i );
    }
    if ( larghezzaTessuto < controllo )
    {
      result = false;
      errorMessages += "<li>i tagli trasversali superano la larghezza del tessuto</li>";
    }
    if ( trasversaleMaterasso < controllo )
    {
      result = false;
      errorMessages += "<li>i tagli trasversali superano la dimensione del piano di taglio</li>";
    }
    return result;
  }


  /**
   * Empty until verificaDimensioni runs; afterwards it holds one <li> item per failed check, up to
   * four.
   */
  private String errorMessages = "";


  /**
   *
   * @return
   *   messaggi di errore di verificaDimensioni
   */
  public String errors()
  {
    return errorMessages;
  }

  public void setLarghezzaNastroTrasversale( int sqFT )
  {
    larghezzaNastroTrasversale = sqFT;
  }

  public void setLarghezzaNastroLongitudinale( int sqFL )
  {
    larghezzaNastroLongitudinale = sqFL;
  }

  public void setLunghezzaStesa( int lst )
  {
    lunghezzaStesa = lst;
  }

  public void setLarghezzaTessuto( int ltr )
  {
    larghezzaTessuto = ltr;
  }

  public void setMisuraTrasversaleMaterasso( int mtm )
  {
    trasversaleMaterasso = mtm;
  }

  public void setMisuraLongitudinaleMaterasso( int mlm )
  {
    longitudinaleMaterasso = mlm;
  }

  /** Restituisce il valore del taglio più grande.
   *
   * @param direzione
   * @return dimensione taglio massima.
   * 
   */
  public int getTaglioMax( String direzione )
  {
    // Starts at -1, skips index 0 and counts only cuts with rip > 0. It returns -1 for an unknown
    // direction or when no cut qualifies. Example: qta {_,400,700,700} and rip {_,1,0,2} give 700,
    // from index 3.
    int max = -1;
    if ( direzione.equals( "ritorno" ) )
    {
      for (int i = 1; i < ritorno.getNumeroTagli(); i++) {
        if( ritorno.getQta( i ) > max && ritorno.getRip( i ) > 0) max = ritorno.getQta( i );
      }
    }
    else if ( direzione.equals( "andata" ) )
    {
      for (int i = 1; i < andata.getNumeroTagli(); i++) {
        if (andata.getQta( i ) > max && andata.getRip( i ) > 0 ) max = andata.getQta( i );
      }
    }
     
    return max;
  }

  /** Restituisce l'indice del taglio più ripetuto.
   *
   * @param direzione
   * @return indice taglio più ripetuto.
   */

  public int getTaglioPiuRipetuto(String direzione){
        // The strict > keeps the first index with the highest repetition count. Example: rip
        // {_,2,5,5} returns 2. Because max starts at -1, index 1 is chosen even when every rip is
        // 0; an unknown direction returns -1.
        int max = -1;
        int  indice = -1;
        if(direzione.equals("ritorno")) {
          for(int i = 1; i < ritorno.getNumeroTagli(); i++)
            if(ritorno.getRip(i) > max){
              max = ritorno.getRip(i);
              indice = i;
          }
    }else if(direzione.equals("andata")) {
        for(int i = 1; i < andata.getNumeroTagli(); i++)
            if(andata.getRip(i) > max) {
              max = andata.getRip(i);
              indice = i;
          }
        }

    return indice;
  }

    /** Restituisce la dimensione del taglio più ripetuto.
     *
     * @param direzione
     * @return dimensione più ripetuta.
     */
    public int getDimTaglioPiuRipetuto(String direzione){
        // Any direction other than "ritorno" reads andata, using the index that
        // getTaglioPiuRipetuto picks for the same string.
        if(direzione.equals("ritorno"))
          return ritorno.getQta( getTaglioPiuRipetuto( direzione ) );
    else
          return andata.getQta( getTaglioPiuRipetuto( direzione ) );
  }


  public int getLarghezzaNastroStesaTrasversale()
  {
    return larghezzaNastroTrasversale;
  }


  public int getLarghezzaNastroStesaLongitudinale()
  {
    return larghezzaNastroLongitudinale;
  }


  public int getNumeroTagli()
  {
    return numeroTagli;
  }


  public int getLunghezzaStesa()
  {
    return lunghezzaStesa;
  }


  public int getLarghezzaTessuto()
  {
    return larghezzaTessuto;
  }


  public int getMisuraTrasversaleMaterasso()
  {
    return trasversaleMaterasso;
  }


  public int getMisuraLongitudinaleMaterasso()
  {
    return longitudinaleMaterasso;
  }

  public String getNomeCampionario()
  {
    return nomeCampionario;
  }

  public int totaleTrasversale()
  {
    // Adds up qta times rip over andata, the same sum as the first check in verificaDimensioni.
    int totale = 0;
    for ( int i = 0 ; i < getNumeroTagli() ; i++ )
    {
      totale += ( andata.getQta( i ) * andata.getRip( i ) );
    }
    return totale;
  }

  public int getNumeroQuadri(int outFeed)
  {
    // Integer division drops the remainder. Example: a spread of 1600 with a total of 300 and
    // outFeed 100 gives 4, and a total of 600 gives 2. When total plus outFeed is 0 or less, the
    // result is 1.
    return ( totaleTrasversale() + outFeed > 0 ? getLunghezzaStesa() / ( totaleTrasversale() + outFeed ) : 1 );
  }

  public void setNomeCampionario( String nomeFileCampionario )
  {
    // Sets the display name; nomeFileCampionario is not touched, despite the parameter's name.
    this.nomeCampionario = nomeFileCampionario;
  }

  public String toString()
  {
    // Multi-line dump of the sizes, both lists, the sample size, stampaUltima and the cut count;
    // mostra prints it.
    return "Lunghezza Stesa = " + lunghezzaStesa + "\nLarghezza Tessuto = " + larghezzaTessuto + "\nLongitudinale Materasso = " +
        longitudinaleMaterasso + "\nTrasversale Materasso = " + trasversaleMaterasso + "\nLarghezza Nastro Trasversale = " +
        larghezzaNastroTrasversale + "\nLarghezza Nastro Longitudinale = " + larghezzaNastroLongitudinale + "\n" + andata.toString() + "\n" +
        ritorno.toString() + "\ntagliacampioni = " + tagliaCampioni + "stampa ultima = " + stampaUltima+ "\nnumeroTagli = " + numeroTagli + "\n";


  }

  public void mostra()
  {
    System.out.println( "\nDimensioniCampionario\n------------------------------------------------\n" );
    System.out.println( this.toString() );

  }

  public int getLarghezzaNastroTrasversale()
  {
    return larghezzaNastroTrasversale;
  }

  public int getLarghezzaNastroLongitudinale()
  {
    return larghezzaNastroLongitudinale;
  }

  public MisureTagli getRitorno()
  {
    return ritorno;
  }

  public void setRitorno( MisureTagli ritorno )
  {
    // Replaces the list by reference without changing numeroTagli, so loops bounded by numeroTagli
    // and loops bounded by the list's own count may see different lengths.
    this.ritorno = ritorno;
  }

  public int getLongitudinaleMaterasso()
  {
    return longitudinaleMaterasso;
  }

  public void setLongitudinaleMaterasso( int longitudinaleMaterasso )
  {
    this.longitudinaleMaterasso = longitudinaleMaterasso;
  }

  /**
   * Returns the live list, so changes made through it change this object.
   */
  public MisureTagli getAndata()
  {
    return andata;
  }

  public TagliaCampioni getTagliaCampioni()
  {
    return tagliaCampioni;
  }

  public int getStampaUltima()
  {
    return stampaUltima;
  }

  public String getNomeFileCampionario()
  {
    return nomeFileCampionario;
  }

  public void setAndata( MisureTagli andata )
  {
    // Same rule as setRitorno: numeroTagli keeps its value.
    this.andata = andata;
  }

  public void setTagliaCampioni( TagliaCampioni tagliaCampioni )
  {
    this.tagliaCampioni = tagliaCampioni;
  }

  public void setStampaUltima( int stampaUltima )
  {
    this.stampaUltima = stampaUltima;
  }

  public void setNomeFileCampionario( String nomeFileCampionario )
  {
    this.nomeFileCampionario = nomeFileCampionario;
  }
}

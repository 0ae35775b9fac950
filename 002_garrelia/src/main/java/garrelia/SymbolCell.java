package garrelia;

/**
 *  simboli da inserire su lista
 * dichiarazione
 */
class SymbolCell {

  // testo
  private String text ;
  /** costruttore simboli  */
  public SymbolCell(UnionTableDialog o, String initialText){
    text = initialText;
  }
  /** 
   * restituisce testo
   */
  @Override
  public String toString(){
    // Returns the raw record text, which is null when the record field was null.
    return text;
  }

}

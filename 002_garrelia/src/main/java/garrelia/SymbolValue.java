package garrelia;

// Valore di cella di un campo simbolo
public
class SymbolValue
{
  /**
   * A separate type marks symbol cells; toString returns the text unchanged.
   */
  private String text;
  public
  SymbolValue (String text)
  {
    this.text = text;
  }
  @Override
  public
  String toString()
  {
    return text;
  }
}

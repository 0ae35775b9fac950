/*
 * Holds a description, a code and a class name for one symbol, and picks its display text from the
 * class name.
 */
package garrelia;

public final class SymbolEntry
{
    private String description;

    String code;

    private String className;

    public SymbolEntry() { super(); }

    public SymbolEntry(final String d, final String c, final String cl)
    {
        super();
        description = d;
        code = c;
        className = cl;
    } // fine costruttore

    public final String toString()
    {
        // Only the exact class name "garrelia.Symbols" selects the generated label; a null class
        // name, as left by the no-argument constructor, throws NullPointerException here.
        if(className.equals("garrelia.Symbols"))
        {
            // Keeps the last three characters of the code, so code "ABC123" shows as "Symbol_123";
            // a code shorter than three characters makes substring throw.
            String s = new StringBuilder().append("Symbol_").append(code.substring(code.length()-3)).toString();
            return s;
        } //fine if
        else
        {
            return description;
        } //fine else
    } // fine metodo toString
} // fine classe SymbolEntry
// **********************************************************************************************************************************

package garrelia;

import java.awt.Dimension;

import javax.swing.JComboBox;

final class EditableComboBox extends JComboBox
{
    /**
     * The int argument only tells the constructors apart. This constructor starts with no
     * selection.
     */
    public EditableComboBox(final int dummy, final Object[] rs)
    {
        super(rs);
        setPreferredSize(new Dimension(160, 25));
        setEditable(true);
        setSelectedItem(null);
    } // fine costruttore

    public EditableComboBox(final String s, final int dummy, final Object[] rs)
    {
        super(rs);
        // The selection is set while the box is still uneditable, so a value not in rs is ignored
        // and the first item stays selected.
        setSelectedItem(s);
        setPreferredSize(new Dimension(160, 25));
        setEditable(true);
    } // fine costruttore

    /*-------Restituisce il testo del campo di editazione------*/
    public final String getText()
    {
        // When editable, the selected item can be any typed text; a null selection is returned as
        // an empty string.
        final String formatString = (String)getSelectedItem();
        if(formatString == null) return "";
        return formatString;
    } // fine metodo getText

    /*-----Imposta il testo sul campo di editazione------*/
    public final void setText(final String s) { setSelectedItem(s); }
} // fine classe EditableComboBox
// **********************************************************************************************************************************

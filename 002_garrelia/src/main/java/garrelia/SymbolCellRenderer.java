/*
 * Renders every cell of a symbol JTable with one reused label. The label shows the value's text in
 * the font given at construction, framed by a matte border of 2 vertical and 5 horizontal pixels.
 * The border takes the table's selection colour for selected cells and its background colour
 * otherwise.
 */
package garrelia;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

//renderer delle celle per le JTable dei simboli
final class SymbolCellRenderer extends JLabel
        implements TableCellRenderer {
    public SymbolCellRenderer(Font font) {
        plainBorder = null;
        selectedBorder = null;
        bordered = true;
        super.setFont(font);
        super.setOpaque(true);
        // Takes the default renderer's background colour, so cells look like ordinary table cells;
        // selection changes only the border, never this background.
        super.setBackground(new DefaultTableCellRenderer().getBackground());
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table,
            Object obj, boolean flag, boolean flag1, int i, int j) {

        // A null cell value throws here, since toString is called without a check.
        setText(obj.toString());
        if (bordered) {
            if (flag) {
                // Each border is built on first use and then reused, so a later change to the
                // table's colours does not reach it.
                if (selectedBorder == null) {
                    selectedBorder = BorderFactory.createMatteBorder(2, 5,
                            2, 5,
                            table.getSelectionBackground());
                }

                this.setBorder(selectedBorder);
            } else {
                if (plainBorder == null) {
                    plainBorder = BorderFactory.createMatteBorder(2, 5,
                            2, 5,
                            table.getBackground());
                }

                this.setBorder(plainBorder);
            }
        }

        // Every cell gets the same fixed tooltip, whatever its value.
        setToolTipText("simbolo ");
        return this;
    }

    private Border plainBorder;
    private Border selectedBorder;
    private boolean bordered;
}

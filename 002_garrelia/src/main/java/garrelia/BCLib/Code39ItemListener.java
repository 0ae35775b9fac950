/*
 * Copies a checkbox's selected state into the showCode flag of the Barcode_Code_39 instance given
 * at construction.
 */
package garrelia.BCLib;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/*
 * PackageプライベートなListener
 */

final class Code39ItemListener
    implements ItemListener
{
    private Barcode_Code_39 mCode;

    Code39ItemListener(Barcode_Code_39 _bc)
    {
        mCode = _bc;
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        // Throws ClassCastException if the event source is not a JCheckBox.
        JCheckBox jcb = (JCheckBox) e.getSource();
        mCode.showCode = jcb.isSelected();
    }
}

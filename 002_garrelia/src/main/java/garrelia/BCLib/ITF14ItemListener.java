package garrelia.BCLib;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class ITF14ItemListener implements ItemListener
{
    /**
     * This is the ITF-14 instance whose mostraBarreVerticali flag the checkbox drives.
     */
    private Barcode_ITF_14 mCode;

    ITF14ItemListener(Barcode_ITF_14 _bc)
    {
        mCode = _bc;
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        // A non-JCheckBox event source throws ClassCastException here.
        JCheckBox jcb = (JCheckBox)e.getSource();
        mCode.mostraBarreVerticali = jcb.isSelected();
    }
}

/*
 * Sets the showVerticalBars flag of the Barcode_2_of_5 instance passed to the constructor from the
 * checkbox's selected state, on every item event.
 */
package garrelia.BCLib;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * ITFのeventハンドラ
 *
 **/
final class TwoOf5ItemListener implements ItemListener
{
    //インスタンス保持用変数
    private Barcode_2_of_5 mCode;

    //コンストラクタ
    public TwoOf5ItemListener(Barcode_2_of_5 _bc)
    {
        mCode = _bc;
    }

    //eventハンドラ本体
    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        // Any source other than a JCheckBox throws ClassCastException here.
        JCheckBox jcb = (JCheckBox) e.getSource();
        mCode.showVerticalBars = jcb.isSelected();
    }

}

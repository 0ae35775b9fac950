package garrelia.BCLib;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/*
 * PackageプライベートなListener
 */

final class UpcEanItemListener implements ItemListener
{
    // このリスナが関連づけられているインスタンス
    private UtilityUPC_EAN mCode;

    /**
     * コンストラクタ
     * @param _bc 関連づけるUPC_EANのインスタンス
     */
    UpcEanItemListener(UtilityUPC_EAN _bc)
    {
        // Each listener writes to exactly one UPC/EAN instance. Passing a different instance makes
        // the checkbox control that instance's flag instead.
        mCode = _bc;
    }

    /**
     * イベントハンドラ
     * @param e チェックボックスのイベント
     */
    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        // The cast throws ClassCastException if this listener is registered on a component that is
        // not a JCheckBox.
        JCheckBox jcb = (JCheckBox) e.getSource();
        // showCode is overwritten on every item event, so it always equals the current
        // checkbox state.
        mCode.showCode = jcb.isSelected();
    }
}

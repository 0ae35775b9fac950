package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenButtonListener2 implements ActionListener {

    private ScriptingFrame frame ;
    OpenButtonListener2 (ScriptingFrame segui) {
        frame=segui;
    }

    @Override
    public final void actionPerformed(ActionEvent e){
        frame.jButtonOpen_actionPerformed(e);
    }
}

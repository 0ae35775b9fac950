package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveButtonListener2 implements ActionListener {

    private ScriptingFrame frame ;
    SaveButtonListener2 (ScriptingFrame segui) {
             frame=segui;
    }
    @Override
    public final void actionPerformed(ActionEvent e){
        frame.jButtonSave_actionPerformed(e);
    }
}

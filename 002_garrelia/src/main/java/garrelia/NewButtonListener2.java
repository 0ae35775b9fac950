package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewButtonListener2 implements ActionListener {

    private ScriptingFrame frame ;
    NewButtonListener2 (ScriptingFrame segui) {
            frame=segui;
    }
    @Override
    public final void actionPerformed(ActionEvent e){
        frame.jButtonNew_actionPerformed(e);
    }
}

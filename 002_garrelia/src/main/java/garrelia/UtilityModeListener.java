/*
 * Returns the editor to selection mode when a utility mode button is pressed, the counterpart of
 * ToolsModeListener. The pressed button stays selected, the other middle buttons and every drawing
 * button are cleared, and canvas mouse events go to mouseHandler. The cursor returns to the
 * default arrow, and pendingText becomes "Utility".
 */
package garrelia;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

public final class UtilityModeListener implements ActionListener 
{
	
	private LabelEditorFrame editor;
	
	public UtilityModeListener(LabelEditorFrame frame)
	{
		editor=frame;
	}
	
	
    public final void actionPerformed(ActionEvent actionevent) 
       {
        // per riordinare le selezioni
        // prendi l'oggetto selezionato
         JToggleButton bottonePremuto = (JToggleButton)actionevent.getSource();
         // impostalo come 'selezionato'
	 bottonePremuto.setSelected(true);
        // riordina la Utility-Toolbar
         for(int i=1; i<editor.editToolBar.getComponentCount()-2; i++)
         	{
          	// Components 1 through count minus 3 are cleared except the pressed one, while
          	// component 0 and the last two are left alone.
          	JToggleButton jtogglebutton=(JToggleButton)editor.editToolBar.getComponent(i);
          	if(jtogglebutton!=bottonePremuto) jtogglebutton.setSelected(false);
          	}
          	
         // riordina la disegno Toolbar
         for(int i=0; i<editor.drawingToolBar.getComponentCount(); i++)
         	{
          	// bottonePremuto is reused here as the loop variable, since the pressed button was
          	// already marked above.
          	bottonePremuto=(JToggleButton)editor.drawingToolBar.getComponent(i);
          	bottonePremuto.setSelected(false);
          	}
         editor.drawingToolBar.repaint();
        
        final String s = actionevent.getActionCommand();
        
        // As in ToolsModeListener, removing both handlers first keeps mouseHandler registered only
        // once.
        editor.canvas.removeMouseListener(editor.inputHandler);
        editor.canvas.removeMouseMotionListener(editor.inputHandler);
        editor.canvas.removeMouseListener(editor.mouseHandler);
        editor.canvas.removeMouseMotionListener(editor.mouseHandler);
        editor.canvas.addMouseListener(editor.mouseHandler);
        editor.canvas.addMouseMotionListener(editor.mouseHandler);
        editor.defaultCursor = new Cursor(0);
        editor.setCursor(editor.defaultCursor);
        	editor.pendingText="Utility";
        	editor.caption=LabelEditorFrame.utilityButtonLabels[0];
		editor.statusLabel.setText(
			Utils.getText("editorToolBar01")+ s + Utils.getText("editorToolBar32") + editor.labelRenderer.getZoom()*100 + "%");
        }
}

/*
 * Puts the editor into drawing-tool mode when a drawing toolbar button is pressed. It marks only
 * that button, clears the utility toolbar except its last two components and deselects all
 * selected objects. It then routes canvas mouse events to inputHandler instead of mouseHandler and
 * shows a crosshair cursor.
 */
package garrelia;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JToggleButton;

public final class ToolsModeListener implements ActionListener 
{
	
	private LabelEditorFrame editor;
	
	public ToolsModeListener(LabelEditorFrame frame)
	{
		editor=frame;
	}

	public final void actionPerformed(final ActionEvent actionevent) {
		final JToggleButton bottonePremuto = (JToggleButton)actionevent.getSource();
		// riordina la disegno Toolbar
        for(int i=0; i<editor.drawingToolBar.getComponentCount(); i++)
        	{
        	JToggleButton jtogglebutton=(JToggleButton)editor.drawingToolBar.getComponent(i);
            if(jtogglebutton==bottonePremuto) jtogglebutton.setSelected(true);
            else jtogglebutton.setSelected(false);
        	}
        // riordina la utility-Toolbar
  		for(int i=0; i<editor.editToolBar.getComponentCount()-2; i++)
        	{
          	// Unlike ToolbarButtonListener, this loop clears component 0, the arrow, as well.
          	JToggleButton jtogglebutton=(JToggleButton)editor.editToolBar.getComponent(i);
          	jtogglebutton.setSelected(false);
          	}
         editor.editToolBar.repaint();
		final String s = actionevent.getActionCommand();
		if(editor.selectedObjects != null) 														// deseleziona tutto l'eventuale
		{
			final java.util.Iterator iterator = editor.selectedObjects.iterator();	// precedente
			while(iterator.hasNext()) 
			{
				// The iterator is never advanced, so each pass removes the head of selectedObjects
				// until the list is empty.
				final GraphicObjects itsa = (GraphicObjects)editor.selectedObjects.remove(0);
				itsa.setSelected(false);
			}
			editor.repaint();
        }
		// Removing both handlers before adding inputHandler keeps it registered once even if this
		// mode was already active, because AWT adds duplicate listeners.
		editor.canvas.removeMouseListener(editor.mouseHandler);
		editor.canvas.removeMouseMotionListener(editor.mouseHandler);
		editor.canvas.removeMouseListener(editor.inputHandler);
		editor.canvas.removeMouseMotionListener(editor.inputHandler);
		editor.canvas.addMouseListener(editor.inputHandler);
		editor.canvas.addMouseMotionListener(editor.inputHandler);
		// Because this is not "Utility", ToolbarButtonListener will not press the arrow again.
		editor.pendingText="Tools";
		editor.defaultToolTip=s;		
		// Cursor type 1 is the crosshair.
		editor.defaultCursor = new Cursor(1);
		editor.setCursor(editor.defaultCursor);
		
		
		
		editor.statusLabel.setText(
				Utils.getText("editorToolBar31")+ s + Utils.getText("editorToolBar32") 
					+ editor.labelRenderer.getZoom()*100 + "%");
		}
}

/*
 * Handles the editor's utility toolbar buttons: zoom, cut, undo, redo, grid, the dirty flag and
 * the object info panel. Each press resets the cursor, clears the middle toggle buttons and runs
 * the command matched in LabelEditorFrame.utilityButtonLabels. It then repaints and, in Utility
 * mode, presses the arrow button again. Finally it writes the command and the zoom percentage to
 * the status bar.
 */
package garrelia;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

public final class ToolbarButtonListener implements ActionListener 
{
			
	/**
	 * editor receives every change, while context is only passed on to a new ObjectInfoFrame.
	 */
	private LabelEditorFrame editor, context;
	
	private JToggleButton source;	
	
	private JToggleButton toggle;
	
	public ToolbarButtonListener(LabelEditorFrame editor, LabelEditorFrame context)
	{
		this.editor=editor;
		this.context=context;
	}

	public final void actionPerformed(ActionEvent actionevent)
	{
		source = (JToggleButton)actionevent.getSource();
		editor.defaultCursor = new Cursor(0);
		editor.setCursor(editor.defaultCursor);
		// riordina la Utility-Toolbar
		for(int i=1; i<editor.editToolBar.getComponentCount()-2; i++)
        { toggle=(JToggleButton)editor.editToolBar.getComponent(i);
          // Deselects components 1 through count minus 3, leaving the arrow at 0 and the last two
          // components alone; with ten components, indices 1 to 7 are cleared.
          toggle.setSelected(false);
        }
		
		final String actionCommand = actionevent.getActionCommand();
		
		
		if(actionCommand.equals(LabelEditorFrame.utilityButtonLabels[4])) 			// 4 - ZOOM-IN
		{
		// The button stays enabled only while zoomIn() reports success; zoom out (component 5) is
		// re-enabled regardless.
		source.setEnabled(editor.labelRenderer.zoomIn()); 								// riabilita il bottone "-"
		editor.editToolBar.getComponent(5).setEnabled(true);
		}
		else if(actionCommand.equals(LabelEditorFrame.utilityButtonLabels[5])) 	// 5 - ZOOM-OUT	
		{
		// Same rule for zoomOut(), re-enabling zoom in (component 4).
		source.setEnabled(editor.labelRenderer.zoomOut());
		editor.editToolBar.getComponent(4).setEnabled(true);
		}
		else if(actionCommand.equals(LabelEditorFrame.utilityButtonLabels[1]))	// 1 - CUT
		{
		 // deleteSelected reports whether anything was removed, and only then are Cut disabled and
		 // component 2 enabled.
		 if(editor.deleteSelected())
		 	{
		  	source.setEnabled(false);
		  	editor.editToolBar.getComponent(2).setEnabled(true);	// "Paste"
		  	}
		 }
	    // ------------------------------------------------------------------------------------------------------------		
		else if(actionCommand.equals(LabelEditorFrame.utilityButtonLabels[2])) 
		{				// 2 - UNDO
		editor.undoManager.undo();
		}
		// ------------------------------------------------------------------------------------------------------------			
		else if(actionCommand.equals(LabelEditorFrame.utilityButtonLabels[3])) 
		{
		editor.undoManager.redo();			// 3 - REDO
		}
	   // ------------------------------------------------------------------------------------------------------------		
		else if(actionCommand.equals(LabelEditorFrame.utilityButtonLabels[6])) 
		{				// 6 - GRIGLIA			
			editor.labelRenderer.setGridOn(!editor.labelRenderer.isGridOn());
			editor.labelRenderer.setGridStep(editor.mainWindow.config.getDimGriglia());
			// The button's pressed state mirrors the grid state after the toggle.
			source.setSelected(editor.labelRenderer.isGridOn());
			
		} else if(actionCommand.equals(LabelEditorFrame.utilityButtonLabels[7])) { // 7 - ATTIVA RITAGLI
			// Flips the editor's dirty flag and shows its new value as the button's pressed state.
			editor.dirty = !editor.dirty;
			source.setSelected(editor.dirty);
		} else if(actionCommand.equals(LabelEditorFrame.utilityButtonLabels[8])) {   // 8 - PANNELLO OGGETTO (switch on/off)
			// A visible panel is hidden and removed from the desktop. Otherwise a new
			// ObjectInfoFrame is created, added and shown on every activation.
			if(editor.objectInfo != null && editor.objectInfo.isVisible()) {
				 editor.objectInfo.setVisible(false);
				 editor.mainWindow.desktopPane.remove(editor.objectInfo);
				 editor.mainWindow.desktopPane.repaint();
			} else {															// il pannello non c'e' (1° attivazione) o e' in pausa (invisibile)
				editor.objectInfo = new ObjectInfoFrame(editor.mainWindow, context);
				editor.mainWindow.desktopPane.add(editor.objectInfo);
				editor.objectInfo.setVisible(true);
				// The panel is given an object only when exactly one is selected.
				if(editor.selectedObjects!=null && editor.selectedObjects.size()==1) {
					editor.objectInfo.setObject((GraphicObjects)editor.selectedObjects.get(0));
				}
			}
		}
		// ------------------------------------------------------------------------------------------------------------		
		editor.repaint();
		// In Utility mode the arrow, component 0, is pressed again and the caption is reset to the
		// first utility label.
		if(editor.pendingText.equals( "Utility" ) )
		{
			toggle=(JToggleButton)editor.editToolBar.getComponent(0);
			toggle.setSelected(true);					// seleziona la freccia
			editor.caption=LabelEditorFrame.utilityButtonLabels[0];
		}
		// The zoom is shown as a percentage, so a zoom of 1.5 appears as 150.
		editor.statusLabel.setText(
			Utils.getText("editorToolBar01")+actionCommand+Utils.getText("editorToolBar32") + editor.labelRenderer.getZoom()*100 + "%");
	}
};

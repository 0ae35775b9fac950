/*
 * Handles the editor's selection and view commands by matching the action command against the
 * commands array given at construction: select all, zoom in, zoom out, grid toggle and label
 * dimension editing. After any command it repaints the editor.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

final class SelectionActionListener implements ActionListener 
{
	private LabelEditorFrame editor;

	

	private String commands[];

	SelectionActionListener(LabelEditorFrame frame, String commands[]) {
		this.editor = frame;
		this.commands = commands;
		
	}

	public final void actionPerformed(ActionEvent actionevent) {
			final String s = actionevent.getActionCommand();
			
			// Select all clears the previous selection, builds a fresh list holding every object
			// in allObjects and marks each one selected.
			if(s.equals(commands[0])) {
				final java.util.Iterator iterator = editor.selectedObjects.iterator();
				editor.clearSelection();
				editor.selectedObjects = new ArrayList();
				for(final Iterator iteratore= editor.allObjects.iterator(); iteratore.hasNext(); ) {			// Ciclo di tutti gli oggetti grafici...	
					final GraphicObjects graphicobjects = (GraphicObjects)iteratore.next();
					editor.selectedObjects.add(graphicobjects);
					graphicobjects.setSelected(true);
				}
			}
			else if(s.equals(commands[1])) // VIEW - ZOOM +
			{	
				editor.labelRenderer.zoomIn();
			}
			else if(s.equals(commands[2])) // VIEW - ZOOM -
			{
				editor.labelRenderer.zoomOut();
			}
			else if(s.equals(commands[3])) // VIEW - GRIGLIA	
			{
				editor.labelRenderer.setGridOn(!editor.labelRenderer.isGridOn());
				// The grid step is reread from the configuration at every toggle, so a changed
				// grid size takes effect on the next toggle.
				editor.labelRenderer.setGridStep(editor.mainWindow.config.getDimGriglia());
			}
			else if(s.equals(commands[4])) // VIEW - RIDISEGNA ETICHETTA
			{
				editor.mainWindow.editLabelDimension();
			}
			editor.repaint();
		}
	}

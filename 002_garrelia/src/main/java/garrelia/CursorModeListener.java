/*
 * Routes print commands from the label editor to the main window. It resets the editor's cursor,
 * matches the action command against the first five entries of LabelEditorFrame.printButtonLabels
 * and calls the matching print method on editor.mainWindow.
 */
package garrelia;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class CursorModeListener implements ActionListener 
{
		
	private LabelEditorFrame editor;
	
	public CursorModeListener(LabelEditorFrame frame)
	{
		editor=frame;
	}

		public final void actionPerformed(ActionEvent actionevent) {

			// Cursor type 0 is the AWT default arrow, and it is stored in defaultCursor as well as
			// applied.
			editor.defaultCursor = new Cursor(0);
			editor.setCursor(editor.defaultCursor);
			final String actionCommand = actionevent.getActionCommand();
			
			
			if(actionCommand.equals(LabelEditorFrame.printButtonLabels[0]))				// 0-  FILE - STAMPA
			{
				editor.mainWindow.printSimpleLabel();
			}
			else if(actionCommand.equals(LabelEditorFrame.printButtonLabels[1]))		// 1 - FILE - STAMPA VARIABILI
				{
				editor.mainWindow.printVariableLabel();
				}
			else if(actionCommand.equals(LabelEditorFrame.printButtonLabels[2]))	// 2- FILE - STAMPA NASTRO
			{
				editor.mainWindow.printSimpleTape();
			}
			else if(actionCommand.equals(LabelEditorFrame.printButtonLabels[3]))	// 3 - FILE - STAMPA VARIABILI NASTRO
				{
				editor.mainWindow.printVariableTape();
				}
			else if(actionCommand.equals(LabelEditorFrame.printButtonLabels[4]))	// 4 - File - Stampa
			{
				editor.mainWindow.printLabelJob();	
			}
			// A command that matches none of the five labels prints nothing but still repaints the
			// editor.
			editor.repaint();
		}
	}

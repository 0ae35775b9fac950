/*
 * Carries out the editor's context menu commands on the selection: cut, copy, paste, delete, move
 * to the end or front of allObjects, and group; any other command is an undo. Cut and copy fill
 * clipboardObjects and pass them to copyToClipboard. Paste reads the system clipboard and places
 * the objects relative to the point where the menu was opened. Cut and delete record each object
 * in the undo manager.
 */
package garrelia;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

final class ToolbarEditListener implements ActionListener
{
	private LabelEditorFrame editor;
	
	/**
	 * This is set once from the constructor's coordinates and read only by paste.
	 */
	private Point clickPoint;	// coordinate di riferimento x il PASTE (anche se cliccato su altre voci del menu!!

	ToolbarEditListener(LabelEditorFrame editorframe, int rightClickedComponentX, int rightClickedComponentY) 		// voci di menu
	{
		editor=editorframe;		
		clickPoint=null;
		clickPoint=new Point(rightClickedComponentX, rightClickedComponentY);
	}

	public final void actionPerformed(final ActionEvent actionevent) 
	{
		final String actionCommand = actionevent.getActionCommand();
		
		if(actionCommand.equals(editor.contextMenuLabels[1]))					// --- CUT OBJECTS ---
			{
			Iterator listIterator = editor.selectedObjects.iterator();
			if(!listIterator.hasNext()) return;								// se non contiene elementi, ESCO!
			// pendingCount is 1 after a cut and 0 after a copy.
			editor.pendingCount=1;
			editor.clipboardObjects = new ArrayList();
			editor.editToolBar.getComponent(1).setEnabled(false);			// disabilita bottone 'Cut'
			editor.editToolBar.getComponent(2).setEnabled(true);			// abilita bottone 'Paste'
			while(listIterator.hasNext())
				{
				editor.lastCutObject=(GraphicObjects)listIterator.next();
				// Each object leaves the selection through the iterator and leaves allObjects, and
				// is logged in the undo manager as change type 2.
				listIterator.remove();
				editor.clipboardObjects.add(editor.lastCutObject);
				editor.undoManager.recordChange(editor.lastCutObject, 2);			// Salva l'operazione 'CUT'
				editor.allObjects.remove(editor.lastCutObject);
				}
			editor.copyToClipboard(editor.clipboardObjects);
		}
		else if(actionCommand.equals(editor.contextMenuLabels[0]))	// --- COPY OBJECTS ---
		{
			Iterator iterator = editor.selectedObjects.iterator();
			if(!iterator.hasNext())return;										// se non elementi, ESCO!
			editor.pendingCount=0;
			editor.clipboardObjects = new ArrayList();
			editor.editToolBar.getComponent(1).setEnabled(false);
			editor.editToolBar.getComponent(2).setEnabled(true);
			while(iterator.hasNext()) 
				{
				editor.lastCutObject = (GraphicObjects)iterator.next();
				editor.clipboardObjects.add(editor.lastCutObject);
			}
		editor.copyToClipboard(editor.clipboardObjects);
		}
		else if(actionCommand.equals(editor.contextMenuLabels[2])) 				// ---  PASTE OBJECTS ---
		{		
		Transferable transferable;
		boolean flag;

		final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		transferable = clipboard.getContents(this);
		flag = transferable != null && transferable.isDataFlavorSupported(DataFlavor.stringFlavor);
		// Without string data on the clipboard, clipboardObjects keeps its previous contents,
		// which are then pasted.
		if (flag) editor.clipboardObjects = LabelEditorFrame.pasteFromClipboard(transferable);

		if (editor.clipboardObjects.size() > 0) 
			{
			final Rectangle lay = editor.canvas.getBounds();							// leggi le dimensioni del Layout	
			int xOffset = 0;
			int yOffset = 0;	
				// Each offset is half the space around the label in the canvas. For example, a
				// canvas 500 wide and a label 300 wide give an xOffset of 100, so a click at x 150
				// becomes 50, or 25 at zoom 2.
				xOffset = lay.width-editor.labelRenderer.getSize().width;
			xOffset/=2;
				yOffset = lay.height-editor.labelRenderer.getSize().height;
			yOffset/=2;
			Point drawPoint = new Point(clickPoint.x-xOffset, clickPoint.y-yOffset);	// rinquadra sulla griglia l'offset della stampa
			LabelPoint grid = new LabelPoint(drawPoint.x/editor.labelRenderer.getZoom(), drawPoint.y/editor.labelRenderer.getZoom());
			final GraphicObjects go = (GraphicObjects)editor.clipboardObjects.get(0);
				// The offset is measured from the first clipboard object's origin; continuing the
				// example, an origin x of 10 gives a pasteOffsetX of 15.
				editor.pasteOffsetX=(grid.x - go.getOrigin().getX());						// trova l'offset fra l'inizio dell'oggetto e la sua posizione effettiva (es. per Linee e Bordi)
				editor.pasteOffsetY=(grid.y - go.getOrigin().getY());
				editor.pasteObjects();
			}
		else System.out.println("la clipboard e' vuota");	
	}	
	else if(actionCommand.equals(editor.contextMenuLabels[3]))			// ---  DELETE OBJECTS ---
		{
		Iterator iterator = editor.selectedObjects.iterator();
		while(iterator.hasNext()) 
		{
			// The iterator is never advanced, so each pass takes the head of selectedObjects until
			// the list is empty, removing each object from allObjects.
			final GraphicObjects cancellato = (GraphicObjects)editor.selectedObjects.remove(0);
			editor.undoManager.recordChange(cancellato, 1);						// salva l'operazione DELETE
			editor.allObjects.remove(cancellato);
			}
			editor.editToolBar.getComponent(1).setEnabled(false);
			editor.editToolBar.getComponent(2).setEnabled(true);
		}
		else if(actionCommand.equals(editor.contextMenuLabels[4]))		// --- PORTA SOPRA ---
		{
		// Moves each selected object to the end of allObjects, keeping selection order.
		for (GraphicObjects oggetto : (ArrayList<GraphicObjects>)editor.selectedObjects)
			{
			editor.allObjects.remove(oggetto);
			editor.allObjects.add(oggetto);
			}
		}
		else if(actionCommand.equals(editor.contextMenuLabels[5]))						// --- PORTA SOTTO ---
		{
		// Moves each selected object to the start of allObjects, so the last one selected ends up
		// first.
		for (GraphicObjects oggetto : (ArrayList<GraphicObjects>)editor.selectedObjects)
			{
			editor.allObjects.remove(oggetto);
			editor.allObjects.add(0,oggetto);
			}
		}
		else if(actionCommand.equals(editor.contextMenuLabels[6]))					// --- GROUP (RAGGRUPPA) ---
		{
			// Grouping needs at least two selected objects; the group takes the label's dimension
			// and replaces its members in allObjects.
			if(editor.selectedObjects.size()>1)
			{
			final Iterator iterator = editor.selectedObjects.iterator();	
				GraphicObjectsGroup oggettiGruppo = new GraphicObjectsGroup(editor.selectedObjects, editor.job.getEtichetta().getDimensioneEtichetta());
				for(GraphicObjects g: (ArrayList<GraphicObjects>)editor.selectedObjects)	editor.allObjects.remove(g);			// elimina gli elementi di "selectedObjects" da "allObjects"
				editor.allObjects.add(oggettiGruppo);																// ...e mettilo in "allObjects"
				// A new list is assigned, so the list passed to the group constructor is left as
				// it was.
				editor.selectedObjects = new ArrayList(50);										// cancella la lista degli oggetti da raggruppare
				editor.selectedObjects.add(oggettiGruppo);														// metti il gruppo come selezione corrente
			}
		}
		else				// --- UNDO ---
		{
		// Any command matching none of the first seven labels undoes the last change.
		editor.undoManager.undo();
		}
		editor.repaint();
	}
};

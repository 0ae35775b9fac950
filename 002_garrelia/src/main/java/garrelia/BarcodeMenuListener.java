/*
 * Applies a barcode's context-menu command: a rotation label sets its quarter-turn rotation, other
 * commands edit it or toggle its variable and printable flags, then the editor re-renders and
 * repaints.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BarcodeMenuListener implements ActionListener{


	public BarcodeMenuListener(Barcode _g, LabelEditorFrame labelEditorPanel) {
		g = _g;
		panel = labelEditorPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		String s = e.getActionCommand();
		int i;
		// The empty-bodied loop leaves i at the matching label's index, or at the array length if
		// none matches.
		for(i = 0; i < GraphicObjects.angleLabels.length && !s.equals(GraphicObjects.angleLabels[i]); i++);
		if(i < GraphicObjects.angleLabels.length) {
			g.rotazione = i;
			// Each index step is a quarter turn in radians, e.g. i = 2 gives π.
			g.direzione = g.rotazione * Math.PI / 2D;
                    
		} else if(s.equals(Utils.getText("contextMenuEdit"))) {
			g.modifica(panel);
                     
		} else  if(s.equals(Utils.getText("contextMenuVariableField"))) {
                        g.setEditable(!g.isEditable());
		} else if(s.equals(Utils.getText("goContMenuHidden"))) {
                        g.setPrintable(!g.getPrintable());
		}
		panel.labelRenderer.render();
		panel.canvas.repaint();
	}

	private Barcode g;
	private LabelEditorFrame panel;
}

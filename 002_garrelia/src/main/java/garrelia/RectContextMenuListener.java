/*
 * Handles a rectangle's context menu: edit, toggle printable, or, for any other command, open the
 * rounded-corner dialog for the second rectangle, centred on the main window.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RectContextMenuListener implements ActionListener {

	public RectContextMenuListener(Rect _g, LabelEditorFrame _ced, ActionListener al, Rect _ig) {
		g = _g;
		mf = null;
		ced = _ced;
		mf = ced.mainWindow;
		this.al = al;
		ig = _ig;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String s = e.getActionCommand();
		if(s.equals(Utils.getText("contextMenuEdit"))) {
			g.modifica(ced);
		} else if(s.equals(Utils.getText("goContMenuHidden"))) {
			g.setPrintable(!g.getPrintable());
		} else {
			Point p = mf.getLocation();
			Dimension d = mf.getSize();
			RoundedRectDialog rrd = new RoundedRectDialog(mf, Utils.getText("rectRoundedDialog"), true, ig, al);
			rrd.setSize(340, 235);
			// Centres the 340×235 dialog, e.g. an 800×600 window at (100, 50) puts it at (330,
			// 232).
			rrd.setLocation((d.width - rrd.getSize().width) / 2 + p.x, (d.height - rrd.getSize().height) / 2 + p.y);
			rrd.setVisible(true);
		}
		ced.repaint();
	}

	private ActionListener al;
	private Frame mf;
	private LabelEditorFrame ced;
	private Rect ig;
	private Rect g;
}

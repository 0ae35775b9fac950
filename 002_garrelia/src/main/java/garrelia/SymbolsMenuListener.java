/*
 * Applies context-menu commands to one Symbols field. A matched angle label sets the rotation
 * index and direzione. Edit, resize, variable-field and hide commands are then checked in a
 * separate chain. Resize centres a ResizeDialog on the main window and keeps its point unless
 * cancelled. Each command finishes with a label re-render followed by a canvas repaint.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu' contestuale dei campi Simboli
 */
final class SymbolsMenuListener implements ActionListener
{
  private Frame frame = null;
  private LabelEditorFrame context;
  private Symbols symbols;

  public
  SymbolsMenuListener (Symbols symbols, LabelEditorFrame editor)
  {
    this.symbols = symbols;
    context = editor;
    frame = context.mainWindow;
  }

  // Messaggio generico contestual menu
  @Override
  public final
  void actionPerformed (ActionEvent e)
  {
    String action = e.getActionCommand();
    // Rotazione
    int k;
    // k ends at the array length when nothing matches, which disables the rotation branch.
    for (k=0; k<GraphicObjects.angleLabels.length; k++)
        if (action.equals (GraphicObjects.angleLabels[k])) break;
    if (k < GraphicObjects.angleLabels.length)
    {
        symbols.setRotazione (k);
        // Index 1 gives π/2 radians.
        symbols.direzione = symbols.getRotazione() * Math.PI/2.0;
    }
    // Modifica
    if (action.equals (Utils.getText ("contextMenuEdit")))
    {
      symbols.modifica (context);
    }
    // Ridimensiona
    else if (action.equals (Utils.getText ("contextMenuResize")))
    {
      ResizeDialog dialog = new ResizeDialog (symbols.scale, frame, true);
      dialog.pack();
      // Fixed 320×200 after pack, so the centring arithmetic uses these sizes.
      dialog.setSize (320, 200);
      Point point = frame.getLocation();
      Dimension frameSize = frame.getSize();
      // Centring example: frame at (0,0) and 1000×700 gives x = (1000−320)/2 = 340, y =
      // (700−200)/2 = 250.
      int x = point.x + (frameSize.width - dialog.getSize().width)/2;
      int y = point.y + (frameSize.height - dialog.getSize().height)/2;
      dialog.setLocation (x, y);
      dialog.setVisible (true);
      // The scale is replaced only when the dialog was not cancelled.
      if (!dialog.cancelled) symbols.scale = dialog.getPoint();
      dialog.dispose();
    }
    // Variabile / Variable
    else if (action.equals (Utils.getText ("goContMenuVarField")))
      symbols.setEditable (! symbols.isEditable());
    // Oggetto nascosto / Object hiding
    else if (action.equals (Utils.getText ("goContMenuHidden")))
      symbols.setPrintable (! symbols.getPrintable());

    // The render must come first so the repaint draws the updated symbols.
    context.labelRenderer.render();
    context.canvas.repaint();
  }
}

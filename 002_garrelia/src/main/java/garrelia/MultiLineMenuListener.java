/*
 * Handles context-menu commands for one MultiLineText by comparing the action command string
 * against menu labels. A rotation label sets the rotation index and angle. Edit, resize and hide
 * are then tested separately. Resize opens a ResizeDialog centred on the main window and keeps its
 * point unless cancelled. Every command ends with a repaint of the editor frame.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu' contestuale campi di testo multiline
 */
final class MultiLineMenuListener implements ActionListener
{
  private Frame frame = null;
  private LabelEditorFrame context;
  private MultiLineText text;

  public
  MultiLineMenuListener (MultiLineText text, LabelEditorFrame editor)
  {
    this.text = text;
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
    // Leaves k equal to the array length when no angle label matches, which the next test uses to
    // skip rotation.
    for (k=0; k<GraphicObjects.angleLabels.length; ++k)
        if (action.equals (GraphicObjects.angleLabels[k])) break;
    if (k < GraphicObjects.angleLabels.length)
    {
        this.text.setRotazione (k);
        // Quarter turns in radians: index 3 gives 3·π/2 ≈ 4.712.
        this.text.angle = this.text.getRotazione() * Math.PI/2.0;
    }
    // Modifica
    if (action.equals (Utils.getText ("contextMenuEdit")))
    {
      this.text.modifica (context);
    }
    // Ridimensiona
    else if (action.equals (Utils.getText ("contextMenuResize")))
    {
      ResizeDialog dialog = new ResizeDialog (this.text.scale, this.frame, true);
      dialog.pack();
      // Setting the size after pack overrides the packed size, so centring below always uses
      // 320×200.
      dialog.setSize (320, 200);
      Point point = this.frame.getLocation();
      Dimension frameSize = this.frame.getSize();
      // Centres the dialog on the frame: with the frame at (100,50) and size 800×600, x =
      // 100+(800−320)/2 = 340 and y = 50+(600−200)/2 = 250.
      int x = point.x + (frameSize.width - dialog.getSize().width)/2;
      int y = point.y + (frameSize.height - dialog.getSize().height)/2;
      dialog.setLocation (x,y);
      dialog.setVisible (true);
      // Scale changes only on confirmation; the dialog is read before it is disposed.
      if (!dialog.cancelled) this.text.scale = dialog.getPoint();
      dialog.dispose();
    }

    // Oggetto nascosto / Object hiding
    else if (action.equals (Utils.getText ("goContMenuHidden")))
      this.text.setPrintable (! this.text.getPrintable());

    context.repaint();
  }
}

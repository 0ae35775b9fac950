package garrelia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Selection-tool handler. A click selects the nearest object. A drag moves the selection, or
 * resizes a single selected object from a stretch point. A drag with an empty selection draws a
 * rubber band.
 */
final class SelectionMouseHandler implements MouseListener, MouseMotionListener
{

    private LabelEditorFrame editor;
    private Rectangle canvasBounds;        // Ingombro del canvas
    private LabelPoint pressPoint;
    private LabelPoint dragPoint;
    private LabelPoint gridPressPoint;

    private LabelEditorFrame menuOwner;
    private boolean stretching;            // Vero se esiste un solo oggetto selezionato,
    // ed il puntatore è vicino a un punto stretch
    private Double aspectRatio;            // Proporzioni tra le dimensioni della figura

    private boolean moved;                 // Se l'oggetto è stato trascinato
    private boolean rubberBanding;         // Se stiamo disegnando una rubber band
    private Point pressScreenPoint;


    public SelectionMouseHandler(LabelEditorFrame editor, LabelEditorFrame owner)
    {
        this.editor = editor;
        // Punti di scalatura
        pressPoint = new LabelPoint();
        dragPoint  = new LabelPoint();
        stretching = false;
        moved = false;
        rubberBanding = false;
        menuOwner = owner;
    }


    // ***************************************************************************
    //                          M O U S E   P R E S S E D
    // ***************************************************************************

    public final void mousePressed(MouseEvent me1) {
        // Popup menu ? Esci
        if (me1.isPopupTrigger()) {
            showPopupMenu(me1);
            return;
        }

        // Gesture flags are reset on every press. stretching is recomputed below on both branches.
        rubberBanding = false;
        moved = false;
        // Any press in selection mode marks the job unsaved.
        editor.job.setSalvato(Boolean.FALSE);

        // Punto di scalatura
        canvasBounds = editor.canvas.getBounds();
        // Punto in coordinate video
        pressScreenPoint = new Point(me1.getPoint().x - (canvasBounds.width - editor.labelRenderer.getSize().width)/2,
                me1.getPoint().y - (canvasBounds.height - editor.labelRenderer.getSize().height)/2);
        // Punto in coordinate etichetta
        pressPoint = new LabelPoint(Math.rint(pressScreenPoint.x*10)/10.0, Math.rint(pressScreenPoint.y*10)/10.0);
        // pressPoint is kept unrounded in label units, because move deltas are measured from it.
        pressPoint.scale(1/editor.labelRenderer.getZoom());
        // A clone is used so rounding for the status text does not alter pressPoint. Example:
        // screen 100 at scale 3 gives 33.333, shown as 33.3.
        gridPressPoint = (LabelPoint)pressPoint.clone();
        gridPressPoint.x = Math.rint(gridPressPoint.x*10)/10.0;
        gridPressPoint.y = Math.rint(gridPressPoint.y*10)/10.0;

        // Stretching is only considered when exactly one object is selected.
        if (editor.selectedObjects != null && editor.selectedObjects.size() == 1)
        {
            GraphicObjects o = (GraphicObjects)editor.selectedObjects.get(0);
            // Verifica se il puntatore punta al punto di scalatura
            stretching = o.isStretchPoint(pressPoint);
            if (stretching) {
                // The state is saved before the first change so commitPending in mouseReleased can
                // undo it.
                editor.undoManager.stagePending(o);

                // ~ Calcola le proporzioni dell'oggetto corrente
                LabelPoint dim = o.getObjectDimension();
                // Height over width of the object at press time.
                aspectRatio = Double.valueOf(dim.getY()/dim.getX());
            }
        } else
            stretching = false;
    }


    // ***************************************************************************
    //                      M O U S E    R E L E A S E D
    // ***************************************************************************

    public final void mouseReleased(MouseEvent me1)
    {
        // Popup menu ? Esci
        if (me1.isPopupTrigger()) {
            showPopupMenu(me1);
            return;
        }

        // a) Reimposta il cursore di default
        Cursor old;
        // Restores the default cursor that a move drag switched to the hand.
        if ((old = editor.getCursor()).getType() != Cursor.DEFAULT_CURSOR) {
            editor.defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
            editor.setCursor(editor.defaultCursor);
        }

        // b) Aggiorna la Status line
        int selSize = 0;

        if (editor.selectedObjects != null)
            selSize = editor.selectedObjects.size();

        editor.statusLabel.setText(
                Utils.getText("editorToolBar01")
                + editor.caption
                + Utils.getText("editorToolBar02")
                + selSize
                + Utils.getText("editorToolBar03")
                + (editor.labelRenderer.getZoom()*100)
                + Utils.getText("editorToolBar04"));

        // A commit happens only when a move or stretch began, matching the stagePending calls
        // made for it.
        if (moved || stretching)
            editor.undoManager.commitPending();

        // The repaint removes the dashed band outline.
        if (rubberBanding)
        {
            // Esegui il repaint
            editor.repaint();
        }
    }


    // ***************************************************************************
    //                           M O U S E   D R A G G E D
    // ***************************************************************************

    public final void mouseDragged (MouseEvent me2)
    {
        // Shift-drags are ignored in this mode, except when stretching proportionally.
        if (me2.isShiftDown() && !stretching)
            return;


        // Punto in coordinate video
        double dX = me2.getPoint().x - (canvasBounds.width - editor.labelRenderer.getSize().width)/2;
        double dY = me2.getPoint().y - (canvasBounds.height - editor.labelRenderer.getSize().height)/2;

        // The band starts only when the selection list exists and is empty. Once started it
        // continues even after objects get selected. Each event replaces editor.selectedObjects
        // with the objects inside the band.
        if ((editor.selectedObjects != null && editor.selectedObjects.isEmpty()) || rubberBanding)
        {
            rubberBanding = true;
            // Se non è selezionato alcun oggetto ( Rubber band )

            // Controlla se il punto di pressione è Sinistra oppure a Destra
            // Costruisci un rettangolo tra il punto di pressione e il puntatore
            Point origin = new Point(pressScreenPoint.x, pressScreenPoint.y);
            Point extent = new Point((int)dX - pressScreenPoint.x, (int)dY - pressScreenPoint.y);

            // Resetta il segmento sullo schermo e disegna un rettangolo
            editor.labelRenderer.render();

            // Cambia il colore (rosso)
            Color colore = editor.labelRenderer.graphics.getColor();
            editor.labelRenderer.graphics.setColor(Color.RED);

            // Se il rettangolo punta in alto
            if (extent.x < 0)
            {
                // Negative extents are flipped so the Rectangle has a positive size. Example:
                // press x 200 with extent -50 gives origin 150 and width 50.
                origin.x += extent.x;
                extent.x  = -extent.x;
            }
            if (extent.y < 0)
            {
                origin.y += extent.y;
                extent.y  = -extent.y;
            }

            // Ora disegna
            Rectangle r = new Rectangle(origin.x, origin.y, extent.x, extent.y);


            // Disegna la banda in linea tratteggiata
            Stroke stroke = editor.labelRenderer.graphics.getStroke();
            // Draws a dashed 1 px outline, then restores the previous stroke.
            editor.labelRenderer.graphics.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, LabelEditorFrame.dashPattern, 0.0f));
            editor.labelRenderer.graphics.draw(r);
            editor.labelRenderer.graphics.setStroke(stroke);

            // Riquadro in coordinate etichetta
            Rectangle2D.Double clip = new Rectangle2D.Double(r.x / editor.labelRenderer.getZoom(),
                    r.y / editor.labelRenderer.getZoom(),
                    r.width / editor.labelRenderer.getZoom(),
                    r.height / editor.labelRenderer.getZoom());

            // Ottieni l'insieme di oggetti nel riquadro indicato
            editor.selectedObjects = LabelExporter.selectInRect(clip, editor.allObjects);
            // Restores the colour saved before the band was drawn in red.
            editor.labelRenderer.graphics.setColor(colore);

            // Esegui il repaint
            editor.canvas.repaint();
            // A rubber-band drag never moves or stretches objects.
            return;
        }


        // Cambia dinamicamente il cursore
        Cursor old;
        // The hand cursor is set once per drag; mouseReleased restores the default.
        if ((old = editor.getCursor()).getType() != Cursor.HAND_CURSOR) {
            editor.defaultCursor = new Cursor(Cursor.HAND_CURSOR);
            editor.setCursor(editor.defaultCursor);
        }

        // Traccia il punto di scalatura in coordinate etichetta
        // Scale dragPoint in 1/10 of mm
        dragPoint = new LabelPoint(Math.rint(dX*10)/10.0, Math.rint(dY*10)/10.0);

        // Snapping happens in screen pixels before conversion, using a step computed fresh from
        // the current scale.
        if (editor.dirty)
        {
            // Approssima alla griglia
            float gridStep = editor.mainWindow.config.getDimGriglia() * editor.labelRenderer.getZoom();
            dragPoint.x = Math.round(Math.round(dragPoint.x / gridStep) * gridStep);
            dragPoint.y = Math.round(Math.round(dragPoint.y / gridStep) * gridStep);
        }

        // The point is now in label units.
        dragPoint.scale(1/editor.labelRenderer.getZoom());


        // ********************
        // Trascinamento
        // ********************

        if (!stretching) {
            // pressPoint is moved to dragPoint after each event, so this is the step since the
            // last event. Example: drags to 12.5 then 13.0 from 10.0 translate by 2.5, then 0.5.
            LabelPoint dxy = new LabelPoint(dragPoint.x - pressPoint.x, dragPoint.y - pressPoint.y);

            // Sposta tutti gli oggetti selezionati
            if (!moved)
            {
                // Primo spostamento ?
                moved = true;

                // Memorizza per l'undo/redo
                if (editor.selectedObjects != null)
                    for (int i = 0, count = editor.selectedObjects.size(); i < count; i++) {
                        GraphicObjects gg = (GraphicObjects)editor.selectedObjects.get(i);
                        // State is saved once per gesture, before the first translate, so undo
                        // returns to where the move began.
                        editor.undoManager.stagePending(gg);
                    }
            }

            if (editor.selectedObjects != null)
                for (int i = 0, count = editor.selectedObjects.size(); i < count; i++) {
                    GraphicObjects g = (GraphicObjects)editor.selectedObjects.get(i);
                    // Each step is rounded to a tenth of a label unit.
                    g.translatObject(Math.rint(dxy.x*10)/10.0, Math.rint(dxy.y*10)/10.0);
                }

            // Scrivi sulla barra di stato la distanza percorsa in coordinate label
            editor.statusLabel.setText(Utils.getText("editorToolBar11") + gridPressPoint.x + "," + gridPressPoint.y  + ") -> (" +
                    + Math.rint(dragPoint.x*10)/10.0 + "," +  Math.rint(dragPoint.y*10)/10.0 + ")");

            // Cambia il punto di scalatura
            pressPoint = (LabelPoint)dragPoint.clone();

            // Ridisegna l'oggetto non selezionato
            editor.repaint();

        }

        // ********************
        // Scalatura
        // ********************

        else { // Se stretching
            // Stretching always has one selected object, as checked at press time.
            GraphicObjects g = (GraphicObjects)editor.selectedObjects.get(0);
            // The stretch delta is cumulative from the press point, not incremental, and is
            // measured in offset-corrected screen pixels.
            LabelPoint d = new LabelPoint(dX - pressScreenPoint.x, dY - pressScreenPoint.y);

            if (me2.isShiftDown()) {
                d.y = d.x;
                d.y *= aspectRatio.doubleValue();
            }

            // The delta is in label units before it is applied.
            d.scale(1/editor.labelRenderer.getZoom());
            g.stretchObject(d);

            // Ridisegna l'oggetto non selezionato
            editor.repaint();
            editor.statusLabel.setText(Utils.getText("editorToolBar21") + d.x + "," + d.y + ")");
        }
    }


    public final void mouseMoved(MouseEvent me)
    {
    }


    // ***************************************************************************
    //                             M O U S E    C L I C K E D
    // ***************************************************************************

    // * * * * * * * * C L I C K - * * * * * * * *
    //
    // Se rimangono in memoria variabili di
    // trascinamento le annullo
    //
    // * * * * * * * * C L I C K - * * * * * * * *
    //

    public final void mouseClicked (MouseEvent me3)
    {
        // Cancella la rubber band
        if (rubberBanding)
        {
            // Pulisci la banda
            rubberBanding = false;
            // A click that ends a rubber band only clears it and changes no selection.
            editor.repaint();
            return;
        }



        // moved and stretching stay set after a drag until the next click clears them in the else
        // branch.
        if (!moved && !stretching && !rubberBanding)
        {
            canvasBounds = editor.canvas.getBounds();
            // Punto in coordinate video
            double dX = me3.getPoint().x - (canvasBounds.width - editor.labelRenderer.getSize().width)/2;
            double dY = me3.getPoint().y - (canvasBounds.height - editor.labelRenderer.getSize().height)/2;
            LabelPoint clickPoint;

            // Crea un punto in coordinate etichetta
            clickPoint = new LabelPoint(Math.rint(dX*10)/10.0, Math.rint(dY*10)/10.0);
            clickPoint.scale(1/editor.labelRenderer.getZoom());

            // Doppio click
            // Tenta di aprire un dialogo di modifica
            // (Se il dialogo di modifica non è consentito nell'applicazione
            // mostra magari un dialogo di avviso o ...)
            if(me3.getClickCount() == 2)
            {
                // A double-click opens the editor only when exactly one object is selected.
                if (editor.selectedObjects.size() == 1)
                {
                    GraphicObjects mod = (GraphicObjects)editor.selectedObjects.get(0);
                    // Questa applicazione non consente modifiche di oggetto con peculiarita' specifiche
                    // del barcode
                    if (editor.mainWindow.appInfo.getEdition().equals("LIGHT") && editor.mainWindow.appInfo.getEditorName().equals("NstLabelEditor") &&
                            (mod instanceof Barcode || mod instanceof Counter))
                        JOptionPane.showMessageDialog(null, Utils.getText("editionErrorNoEdit"), Utils.getText("editionError"), JOptionPane.ERROR_MESSAGE);
                    else
                        // Tenta di tutto per Visualizzare l'oggetto sulla finestra di modifica
                        mod.modifica(menuOwner);

                    // Richiedi il ridisegno dell'oggetto
                    editor.repaint();
                }
                // Esci
                return;
            }

            // Click semplice con il tasto sinistro
            if(me3.getButton() == MouseEvent.BUTTON1)
            {
                // Ottieni l'oggetto piu' vicino al puntatore
                ArrayList<GraphicObjects> v1 = editor.allObjects;
                GraphicObjects near = null;
                double distance = 0.0;

                // The nearest object is found with ties going to the later list entry, because the
                // comparison is >=. A distance above 5.0 label units selects nothing.
                if (v1.size() > 0) {
                    near = (GraphicObjects)v1.get(0);

                    distance = near.distance(clickPoint);
                    for (int i = 1; i < v1.size(); i++) {
                        // L'oggetto piu' vicino al clickPoint
                        GraphicObjects g = (GraphicObjects)v1.get(i);

                        // Controlla la distanza dal punto c
                        double d = g.distance(clickPoint);

                        // Se e' piu' vicino
                        if (distance >= d) {
                            near = g;
                            distance = d;
                        }
                    }
                    // Se l'oggetto piu' vicino non ci soddisfa
                    if (distance > 5.0)
                        // Forza l'uscita
                        near = null;
                }

                // * * * * * * * * S E L E Z I O N E   * * * * * * * *

                if (near != null) {
                    // The cases fall through. Case 0 adds near, then case 1 finds it equal to the
                    // first entry and breaks. A different object in case 1 falls to default.
                    switch (editor.selectedObjects.size()) {
                        // Se & zero
                        case 0 :
                            // Aggiungi l'oggetto piu' vicino
                            // Crea un sotto-menu' con le opzioni specifiche per l'oggetto
                            editor.popupMenu = near.getPopUpMenu(editor.createPopupItems(me3.getX(), me3.getY(), near), menuOwner);

                            // Rendilo selezionato nel canvas
                            near.setSelected(true);

                            if (editor.objectInfo != null && editor.objectInfo.isVisible())
                                editor.objectInfo.setObject(near);

                            editor.selectedObjects.add(near);

                            // Se e' uno !
                        case 1 :
                            // Controlla se selezionato
                            if (near == editor.selectedObjects.get(0))
                                break;

                            // Se piu' di uno oppure e' diverso dal gi&#224; selezionato
                            // Shift non premuto ?
                        default :
                            // Without Shift the selection is replaced; with Shift near is added to
                            // it.
                            if (!me3.isShiftDown()) {
                                // Resetta il vettore degli oggetti selezionati
                                while (editor.selectedObjects.size() > 0) {
                                    GraphicObjects g = (GraphicObjects)editor.selectedObjects.remove(0);
                                    g.setSelected(false);
                                }
                            }

                            // Controlla se instesso oggetto & stato già selezionato
                            if (editor.selectedObjects.contains(near) == false) {
                                // Rendilo selezionato nel canvas
                                near.setSelected(true);
                                if (editor.objectInfo != null && editor.objectInfo.isVisible())
                                    editor.objectInfo.setObject(near);

                                editor.selectedObjects.add(near);
                            }
                    } // switch

                }
                else
                    // Se shift non & premuto
                    if (!me3.isShiftDown())
                        // Cancella la selezione
                        editor.clearSelection();

            } // Tasto sinistro

            // Aggiorna la Status line
            int selSize = 0;

            if (editor.selectedObjects != null) {
                selSize = editor.selectedObjects.size();
                // The second edit-toolbar button is enabled only while something is selected.
                editor.editToolBar.getComponent(1).setEnabled(!editor.selectedObjects.isEmpty());
            }

            // Esegui il repaint
            editor.repaint();

            editor.statusLabel.setText(
                    Utils.getText("editorToolBar01")
                    + editor.caption
                    + Utils.getText("editorToolBar02")
                    + selSize
                    + Utils.getText("editorToolBar03")
                    + (editor.labelRenderer.getZoom()*100)
                    + "%");
        }
        // Trascinamento o scalatura appena conclusi
        else {
            // A click after a move or stretch only clears those flags.
            stretching = false;
            moved  = false;
        }
    }

    public final void mouseExited(MouseEvent me)
    {
    }

    /**
     * Focus goes to the canvas on entry and the current default cursor is reapplied.
     */
    public final void mouseEntered(MouseEvent me)
    {
        // Richiedi attenzione
        editor.canvas.requestFocus();
        // Cambio di cursore
        editor.setCursor(editor.defaultCursor);
    }

    // **********************************
    //          POP - UP MENU
    // **********************************

    private void showPopupMenu(MouseEvent me)
    {
        editor.showPopupMenu(me, menuOwner);
    }

}

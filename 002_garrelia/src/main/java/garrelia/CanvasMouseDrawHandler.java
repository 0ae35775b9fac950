package garrelia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;

/**
 * Drawing-tool handler. Dragging previews the shape in the renderer graphics, and releasing
 * creates the object chosen by editor.defaultToolTip. The tool is picked by comparing the tooltip
 * with toolButtonLabels entries 0 to 9.
 */
final class CanvasMouseDrawHandler implements MouseListener, MouseMotionListener
{

    private LabelEditorFrame editor;
    private Rectangle canvasBounds;        // Ingombro del canvas
    private Point pressPoint;
    private Point dragPoint;
    private LabelPoint startLabelPoint;
    private LabelPoint endLabelPoint;

    private LabelEditorFrame menuOwner;
    private GraphicObjects newObject;      // Ultimo oggetto creato
    private boolean dragged;               // Si è fatto un draging
    private boolean popupPressed;          // La pressione ha aperto il popup
    private float gridStep;                // Ampiezza griglia alla scala corrente


    CanvasMouseDrawHandler(LabelEditorFrame editor, LabelEditorFrame owner)
    {
        this.editor = editor;
        dragged = false;
        menuOwner = owner;
    }


    // ***************************************************************************
    //                     M O U S E    D R A G G E D
    // ***************************************************************************

    public final void mouseDragged(MouseEvent e)
    {
        // The preview is cleared only after an earlier drag event has drawn one; the first drag
        // event has nothing to clear.
        if (dragged)
            editor.labelRenderer.render();

        // The preview is drawn in green, and the previous colour is restored before returning so
        // normal rendering keeps its colour.
        Color colore = editor.labelRenderer.graphics.getColor();
        editor.labelRenderer.graphics.setColor(Color.GREEN);


        Point p = e.getPoint();
        // The canvas is centred in the component, so half the size difference is subtracted.
        // Example: bounds width 800, canvas width 600 gives offset 100, and mouse x 250 becomes
        // canvas x 150.
        dragPoint = new Point(p.x - (canvasBounds.width - editor.labelRenderer.getSize().width)/2,
                        p.y - (canvasBounds.height - editor.labelRenderer.getSize().height)/2);

        // editor.dirty gates grid snapping. gridStep is set only in mousePressed, so drag and
        // release reuse the step of the press. Example: step 10, x 37 gives 3.7, which rounds to 4
        // and becomes 40.
        if (editor.dirty) {
            // Approssima alla griglia
            dragPoint.x = Math.round(Math.round(dragPoint.x / gridStep) * gridStep);
            dragPoint.y = Math.round(Math.round(dragPoint.y / gridStep) * gridStep);
        }

        // The absolute deltas serve as the preview width and height, so the pointer may be on
        // either side of the press point.
        int dx = Math.abs(pressPoint.x - dragPoint.x);
        int dy = Math.abs(pressPoint.y - dragPoint.y);

        if (editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[0]))                 // Linea
        {
            // With Shift, the axis with the smaller movement is locked to the press point, giving
            // a horizontal or vertical line.
            if (e.isShiftDown()) {
                if (dx > dy)
                    dragPoint.y = pressPoint.y;
                else
                    dragPoint.x = pressPoint.x;
            }

            // Traccia linea
            editor.labelRenderer.graphics.drawLine(pressPoint.x, pressPoint.y, dragPoint.x, dragPoint.y);
        }
        else if (editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[2]))             // Circonferenza
        {
            // Traccia circonferenza
            if (dx < dy)
                dx = dy;
            else
                dy = dx;
            // Both sides take the larger delta so the preview is a circle. It grows from the
            // upper-left corner, and on the shorter axis it can extend past the pointer.
            editor.labelRenderer.graphics.drawOval(Math.min(pressPoint.x, dragPoint.x), Math.min(pressPoint.y, dragPoint.y), dx, dy);
        }
        else if (editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[1])             // Rettangolo
                 || editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[6]))          // Immagine
        {
            // Traccia rettangolo
            editor.labelRenderer.graphics.drawRect(Math.min(pressPoint.x, dragPoint.x), Math.min(pressPoint.y, dragPoint.y), dx, dy);
        }
        editor.labelRenderer.graphics.setColor(colore);
        editor.canvas.repaint();
        // Marks that a preview now exists, so the next drag event clears it first.
        dragged = true;
    }


    // ***************************************************************************
    //                          M O U S E    M O V E D
    // ***************************************************************************

    public final void mouseMoved(MouseEvent e)
    {
    }


    // ***************************************************************************
    //                         M O U S E    P R E S S E D
    // ***************************************************************************

    public final void mousePressed(MouseEvent e)
    {
        // Popup menu ? Esci
        if (e.isPopupTrigger()) {
            // The popup trigger is platform dependent, so it is checked on both press and release.
            // No drawing state is set for it.
            popupPressed = true;
            showPopupMenu(e);
            return;
        }
        popupPressed = false;
        // Any drawing press marks the job unsaved, even if the release later creates nothing.
        editor.job.setSalvato(Boolean.FALSE);

        // Punto di scalatura
        canvasBounds = editor.canvas.getBounds();
        // Reset so the first drag of this gesture does not clear a stale preview.
        dragged = false;
        pressPoint = new Point(e.getX() - (canvasBounds.width - editor.labelRenderer.getSize().width)/2,
                               e.getY() - (canvasBounds.height - editor.labelRenderer.getSize().height)/2);


        if (editor.dirty) {
            // Approssima alla griglia
            gridStep = editor.mainWindow.config.getDimGriglia() * editor.labelRenderer.getZoom();
            // Example: grid 5 at scale 2 gives a step of 10. Pixel 37 snaps to 40.
            pressPoint.x = Math.round(Math.round(pressPoint.x / gridStep) * gridStep);
            pressPoint.y = Math.round(Math.round(pressPoint.y / gridStep) * gridStep);
        }

        // Canvas pixels become label units rounded to a tenth. Example: x 100 at scale 3 gives
        // 1000/3, which is 333.33 and rints to 333, so the result is 33.3.
        startLabelPoint = new LabelPoint(Math.rint(pressPoint.x * 10 / editor.labelRenderer.getZoom()) / 10.0,
                                         Math.rint(pressPoint.y * 10 / editor.labelRenderer.getZoom()) / 10.0);
        editor.statusLabel.setText("X:" + startLabelPoint.x + " Y:" + startLabelPoint.y);
    }


    // ***************************************************************************
    //               M O U S E   R E L E A S E D   ( Butta un'oggetto sul canvas )
    // ***************************************************************************

    public final void mouseReleased(MouseEvent e)
    {
        // Popup menu ? Esci
        if (e.isPopupTrigger()) {
            showPopupMenu(e);
            return;
        }
        // La pressione ha aperto il popup: nessun oggetto da creare
        if (popupPressed)
            return;

        // The object created last time is deselected and forgotten, so a release that creates
        // nothing adds nothing.
        if (newObject != null) {
            newObject.setSelected(false);
            newObject = null;
        }

        // Crea l'oggetto corrispondente
        Point p = new Point(e.getX() - (canvasBounds.width - editor.labelRenderer.getSize().width)/2,
                            e.getY() - (canvasBounds.height - editor.labelRenderer.getSize().height)/2);

        // Uses the gridStep computed at press time.
        if (editor.dirty) {
            // Approssima alla griglia
            p.x = Math.round(Math.round(p.x / gridStep) * gridStep);
            p.y = Math.round(Math.round(p.y / gridStep) * gridStep);
        }

        // Scala i punti ( Approssima a 1 decimo di mm )
        endLabelPoint = new LabelPoint(Math.rint(p.x * 10 / editor.labelRenderer.getZoom()) / 10.0,
                                       Math.rint(p.y * 10 / editor.labelRenderer.getZoom()) / 10.0);


        // Se & selezionato il tool Linea
        if (editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[0]))
        {
            // Segmento di retta
            // Se shift & down ( Blocca l'asse X o Y )
            if (e.isShiftDown())
            {
                // The lock is decided again in label units, independently of the preview. On a tie
                // x is locked, giving a vertical line.
                if (Math.abs(startLabelPoint.x - endLabelPoint.x) > Math.abs(startLabelPoint.y - endLabelPoint.y))
                    endLabelPoint.y = startLabelPoint.y;
                else
                    endLabelPoint.x = startLabelPoint.x;
            }
            newObject = new Line(startLabelPoint, endLabelPoint);
        }

        // Se invece &#232; selezionato il tool rettangolo
        else if (editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[1]))
        {
            // Rettangolo da disegnare
            newObject = new Rect(startLabelPoint, endLabelPoint);
        }

        // Se invece &#232; selezionato il tool Cerchio
        else if (editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[2]))
        {
            // Cerchio da disegnare
            newObject = new Circle(startLabelPoint, endLabelPoint);
        }

        // Se invece &#232; selezionato il tool Etichetta
        else if (editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[3]))
        {
            // The text dialog is built once and cached on the editor, so later uses show it with
            // its previous content. Example of centring: window at (100,50) sized 800x600 with a
            // 400x300 dialog gives (300,200).
            if (editor.fontChooser2 == null) {
                // Nuovo dialogo per ottenere testo e font
                editor.fontChooser2 = new FontChooserDialog2(editor.mainWindow, true);

                // Visualizza centrato sulla finestra padre
                editor.fontChooser2.pack();
                Point mainWindowLocation = editor.mainWindow.getLocation();
                Dimension mainWindowSize = editor.mainWindow.getSize();
                editor.fontChooser2.setLocation ((mainWindowSize.width - editor.fontChooser2.getSize().width)/2 + mainWindowLocation.x,
                        (mainWindowSize.height - editor.fontChooser2.getSize().height)/2 + mainWindowLocation.y);
            }
            // confirmed is read right after setVisible returns, so the dialog must block until
            // closed.
            editor.fontChooser2.setVisible(true);

            if (editor.fontChooser2.confirmed) {
                // Label da modificare
                String testo = editor.fontChooser2.getSampleText();
                // Text uses only the start point; the end point of the drag is ignored.
                Font   nuovoFont = editor.fontChooser2.getFont();

                // Crea una nuova etichetta di testo
                newObject = new Text(startLabelPoint, testo, nuovoFont);
            }
        }

        // Se invece &#232; selezionato il tool Multiline
        else if (editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[4]))
        {
            // Dialogo per scrittura e selezione del font
            if (editor.fontDialog == null) {
                // Built once and cached like the single-line text dialog.
                editor.fontDialog = new FontDialog(editor.mainWindow, true);
                editor.fontDialog.pack();
                Point mainWindowLocation = editor.mainWindow.getLocation();
                Dimension mainWindowSize = editor.mainWindow.getSize();
                editor.fontDialog.setLocation((mainWindowSize.width - editor.fontDialog.getSize().width)/2 + mainWindowLocation.x,
                        (mainWindowSize.height - editor.fontDialog.getSize().height)/2 + mainWindowLocation.y);
            }
            editor.fontDialog.setVisible(true);

            if (editor.fontDialog.accepted) {
                String testo = editor.fontDialog.getText();
                Font   fonte = editor.fontDialog.getFont();
                // This value is passed to MultiLineText as the interlinea argument.
                double interlinea = editor.fontDialog.getScale();
                newObject = new MultiLineText(startLabelPoint, testo, fonte, interlinea);
            }
        }

        // Se invece &#232; selezionato il tool Simboli
        else if (editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[5]))
        {
            // Dialogo per scrittura e selezione del font
            if (editor.symbolDialog == null) {
                // Built once and cached; positionNear places it relative to the main window.
                editor.symbolDialog = new SymbolDialog(editor.mainWindow, true);
                editor.symbolDialog.pack();
                editor.symbolDialog.positionNear(editor.mainWindow.getLocation(), editor.mainWindow.getSize());
            }
            editor.symbolDialog.setVisible(true);

            if (editor.symbolDialog.confirmed) {
                // Label da modificare
                String   testo = editor.symbolDialog.getText();
                Font     nuovoFont = editor.symbolDialog.getFont();

                // Prova a creare un gruppo di simboli
                try {
                    // Any exception from reading the rotation or building Symbols falls back to a
                    // plain Text with the same text and font, and the rotation is dropped.
                    float rotation = editor.symbolDialog.getRotation();
                    newObject = new Symbols(startLabelPoint, testo, nuovoFont, rotation);
                }
                // Se fallisce crea un semplice testo
                catch (Exception corpus) {
                    newObject = new Text(startLabelPoint, testo, nuovoFont);
                }
            }
        }

        // Se invece &#232; selezionato il tool Immagine
        else if (editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[6]))
        {
            int risposta;

            // Dialogo  selezione dei file
            if (editor.fileChooser == null) {
                // Created once. Only ImageFileFilter is offered, because the accept-all filter is
                // disabled after it is added.
                editor.fileChooser = new JFileChooser();

                editor.fileChooser.addChoosableFileFilter                    (new ImageFileFilter());
                editor.fileChooser.setAcceptAllFileFilterUsed                (false);
                editor.fileChooser.setFileView                               (new ImageFileView());
                editor.fileChooser.setAccessory                              (new ThumbnailPreview(editor.fileChooser));

                Point mainWindowLocation = editor.mainWindow.getLocation();
                Dimension mainWindowSize = editor.mainWindow.getSize();
                editor.fileChooser.setLocation((mainWindowSize.width - mainWindowLocation.x)/2, (mainWindowSize.width - mainWindowLocation.y)/2);
            }

            // showDialog blocks. Only APPROVE_OPTION with a non-null file creates a Picture.
            if ((risposta = editor.fileChooser.showDialog(editor.mainWindow, Utils.getText("imageFileChoseDiag"))) == JFileChooser.APPROVE_OPTION) {
                // File scelto
                File f = editor.fileChooser.getSelectedFile();

                if (f != null) {
                    // Crea l'oggetto immagine
                    newObject = new Picture(f, startLabelPoint, endLabelPoint, editor.labelRenderer.getLabelDimension());
                }
            }
            // Cleared on every path so the next opening does not preselect the previous file.
            editor.fileChooser.setSelectedFile(null);
        }


        // Se invece &#232; selezionato il tool Barcode
        else if (editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[7]))
        {
            // Crea una finestra dialogo che consenta di scegliere
            // il barcode standard
            editor.barcodeDialog = new BarcodeSelectionDialog(editor.mainWindow, true);

            // Centralo rispetto al padre
            Point mainWindowLocation = editor.mainWindow.getLocation();
            Dimension mainWindowSize = editor.mainWindow.getSize();
            editor.barcodeDialog.pack();
            // The fixed size overrides the packed size, and the location is computed afterwards so
            // centring uses 400x350.
            editor.barcodeDialog.setSize(400, 350);
            editor.barcodeDialog.setLocation((mainWindowSize.width - editor.barcodeDialog.getSize().width)/2 + mainWindowLocation.x,
                                          (mainWindowSize.height - editor.barcodeDialog.getSize().height)/2 + mainWindowLocation.y);
            editor.barcodeDialog.setVisible(true);

            // Se il dialogo esce con un OK
            if (editor.barcodeDialog.confirmed) {
                // Crea l'oggetto barcode con lo standard selezionato
                newObject = new Barcode(startLabelPoint, endLabelPoint, Color.BLACK, 1.0f, editor.barcodeDialog.getBarcode(), 0.0f);
            }
        }

        // Se invece &#232; selezionato il tool Contatore
        else if (editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[8]))
        {
            // Crea una finestra dialogo che consenta di scegliere
            // I parametri del contatore
            editor.counterDialog = new CounterDialog(editor.mainWindow, true, startLabelPoint);

            // Centralo rispetto al padre
            Point mainWindowLocation = editor.mainWindow.getLocation();
            Dimension mainWindowSize = editor.mainWindow.getSize();
            editor.counterDialog.pack();
            editor.counterDialog.setSize(500, 300);
            editor.counterDialog.setLocation((mainWindowSize.width - editor.counterDialog.getSize().width)/2 + mainWindowLocation.x,
                                        (mainWindowSize.height - editor.counterDialog.getSize().height)/2 + mainWindowLocation.y);
            editor.counterDialog.setVisible(true);

            // Ottieni il generatore dalla finestra dialogo
            newObject = editor.counterDialog.getCounter();
        }

        // Se invece &#232; stato selezionato l'ultimo tool
        else if (editor.defaultToolTip.equals(LabelEditorFrame.toolButtonLabels[9]))
        {
            // This tool only shows the dialog; no object is created in this branch.
            editor.fontChooser = new FontChooserDialog(editor.mainWindow, true);

            // Centralo rispetto al padre
            Point mainWindowLocation = editor.mainWindow.getLocation();
            Dimension mainWindowSize = editor.mainWindow.getSize();
            editor.fontChooser.pack();
            editor.fontChooser.setLocation((mainWindowSize.width - editor.fontChooser.getSize().width)/2 + mainWindowLocation.x,
                                        (mainWindowSize.height - editor.fontChooser.getSize().height)/2 + mainWindowLocation.y);

            editor.fontChooser.setVisible(true);
        }


        // Se & stato creato un nuovo oggetto grafico
        if (newObject != null) {
            // Rendilo selezionato ( Sul canvas )
            editor.undoManager.recordChange(newObject, 0);
            // Registered with the undo manager before it is marked selected.
            newObject.setSelected(true);

            // The properties panel is updated only while it is visible.
            if (editor.objectInfo != null && editor.objectInfo.isVisible())
                editor.objectInfo.setObject(newObject);

            // Aggiungilo alla lista degli oggetti su mappa
            editor.allObjects.add(newObject);

            // Resetta gli oggetti selezionati
            // Aggiungi il nuovo oggetto
            if (editor.selectedObjects != null) {
                GraphicObjects oggetto;
                // Every previously selected object is deselected as it is removed. The list is
                // created lazily when absent.
                while (editor.selectedObjects.size() > 0) {
                    oggetto = (GraphicObjects)editor.selectedObjects.remove(0);
                    oggetto.setSelected(false);
                }
            }
            else
                editor.selectedObjects = new ArrayList<>();

            // After this the selection holds only the new object.
            editor.selectedObjects.add(newObject);

            // Crea un sotto-menu' con le opzioni specifiche per l'oggetto
            editor.popupMenu = newObject.getPopUpMenu(editor.createMenuItems(e.getX(), e.getY()), menuOwner);

            // Abilita il secondo bottone della barra di modifica
            editor.editToolBar.getComponent(1).setEnabled(true);
        }

        // Runs after every release, whether or not an object was created.
        editor.repaint();
        editor.statusLabel.setText( Utils.getText("editorToolBar31") +
                editor.defaultToolTip +
                Utils.getText("editorToolBar32") + (editor.labelRenderer.getZoom() * 100) + "%");
        // Every release ends by dispatching the first edit-toolbar command through a fresh
        // UtilityModeListener, as if that button had been pressed.
        ActionEvent e1 = new ActionEvent(editor.editToolBar.getComponent(0), 1, LabelEditorFrame.utilityButtonLabels[0]);
        UtilityModeListener l = new UtilityModeListener(editor);
        l.actionPerformed(e1);
    }

    // **********************************
    //          POP - UP MENU
    // **********************************

    private void showPopupMenu(MouseEvent e)
    {
        editor.showPopupMenu(e, menuOwner);
    }

    public final void mouseClicked(MouseEvent e)
    {
    }

    public final void mouseExited(MouseEvent e)
    {
    }

    /**
     * Focus goes to the canvas on entry so key events reach it.
     */
    public final void mouseEntered(MouseEvent e)
    {
        // Richiedi attenzione
        editor.canvas.requestFocus();
        // Cambio di cursore
        editor.setCursor(editor.defaultCursor);
    }
}

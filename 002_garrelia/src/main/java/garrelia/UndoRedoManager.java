/*
 * Keeps undo and redo stacks of GraphicObjectRef records, each a cloned snapshot of a graphic
 * object plus an operation code, and applies them in place to the caller's object list. Callers
 * record a change with recordChange, or stage several snapshots with stagePending and push them
 * together with commitPending; both of these clear the redo stack. undo and redo move the newest
 * record between the stacks and patch the list by matching unique ids. They also enable or disable
 * the two buttons according to which stacks hold records.
 */
package garrelia;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Manages undo and redo operations for graphic objects on the canvas.
 */
public final class UndoRedoManager {

    /**
     * Both stacks grow at the end, so the newest record is the last element.
     */
    private ArrayList undoStack = new ArrayList();
    private ArrayList redoStack = new ArrayList();
    /**
     * The live list supplied by the caller; undo and redo remove, add and replace elements in it
     * directly.
     */
    private ArrayList objects;
    private Component undoButton;
    private Component redoButton;
    private ArrayList pendingEntries = new ArrayList();
    private GraphicObjects editedObject;

    public UndoRedoManager(ArrayList coll, Component undoButton, Component redoButton) {
        this.objects = coll;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
    }

    public final void setEditedObject(GraphicObjects o) {
        // The object the context menu about to open acts on.
        editedObject = o;
    }

    private void deselectAll() {
        int size = objects.size();
        for (int i = 0; i < size; i++) {
            GraphicObjects or = (GraphicObjects) objects.get(i);
            or.setSelected(false);
        }
    }

    public final void recordChange(GraphicObjects o, int code) {
        // The clone freezes the object's state at this moment. Copying the unique id lets undo
        // find the live object by id even though it is a different instance.
        GraphicObjects copy = (GraphicObjects) o.clone();

        copy.setUniqueId(o.getUniqueId());
        undoStack.add(new GraphicObjectRef(copy, code));
        undoButton.setEnabled(true);
        // A new change invalidates the redo history, so redo is cleared and its button disabled.
        redoButton.setEnabled(false);
        redoStack.clear();
    }

    public final void stagePending(GraphicObjects o) {
        GraphicObjects copy = (GraphicObjects) o.clone();

        copy.setUniqueId(o.getUniqueId());
        // Staged records use code 14, which undo and redo handle as a swap. Each staged object
        // becomes its own record, so undoing a change staged for three objects takes three undo
        // calls.
        pendingEntries.add(new GraphicObjectRef(copy, 14));
    }

    public final void commitPending() {
        // With nothing staged, the stacks and buttons are left as they are.
        if (!pendingEntries.isEmpty()) {
            Iterator iterator = pendingEntries.iterator();
            while (iterator.hasNext()) {
                undoStack.add(iterator.next());
            }
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
            redoStack.clear();
            pendingEntries.clear();
        }
    }

    public final boolean undo() {
        if (undoStack.isEmpty()) {
            return false;
        }
        // The record moves to redo before the list is patched, so redo replays it even if no
        // object with its id is found.
        GraphicObjectRef gor = (GraphicObjectRef) undoStack.remove(undoStack.size() - 1);
        redoStack.add(gor);
        redoButton.setEnabled(true);
        // All objects are deselected first; only a swapped-in snapshot comes back selected.
        deselectAll();

        // Codes 0 and 3 are undone by removing the object with the matching id. Codes 1 and 2 are
        // undone by re-adding the snapshot. Any other code swaps the snapshot in at the same list
        // position, which keeps the drawing order, and the record keeps the object it replaced.
        // Redo applies the opposite for each code.
        switch (gor.index) {
            case 0:
            case 3: {
                int i = 0;
                while (i < objects.size()) {
                    GraphicObjects og = (GraphicObjects) objects.get(i);
                    if (og.getUniqueId().equals(gor.graphicObject.getUniqueId())) {
                        objects.remove(i);
                        break;
                    }
                    i++;
                }
            }
            break;
            case 1:
            case 2:
                gor.graphicObject.setSelected(false);
                if (!objects.contains(gor.graphicObject)) {
                    objects.add(gor.graphicObject);
                }
                break;
            default: {
                int i = 0;
                while (i < objects.size()) {
                    GraphicObjects og = (GraphicObjects) objects.get(i);
                    if (og.getUniqueId().equals(gor.graphicObject.getUniqueId())) {
                        objects.remove(i);
                        gor.graphicObject.setSelected(true);
                        objects.add(i, gor.graphicObject);
                        // The record now holds the object just replaced, so a later redo swaps it
                        // back into the same index. For example, undoing a move of the object at
                        // index 2 puts the old snapshot at index 2 and keeps the moved object for
                        // redo.
                        gor.graphicObject = og;
                        break;
                    }
                    i++;
                }
            }
            break;
        }
        // Only the undo button is disabled here; the redo button stays enabled because this call
        // just pushed a record.
        if (undoStack.isEmpty()) {
            undoButton.setEnabled(false);
        }

        return true;
    }

    public final boolean redo() {
        if (redoStack.isEmpty()) {
            return false;
        }
        deselectAll();
        GraphicObjectRef gor = (GraphicObjectRef) redoStack.remove(redoStack.size() - 1);
        undoStack.add(gor);
        undoButton.setEnabled(true);
        int i;

        switch (gor.index) {
            case 0:
            case 3:
                // Redo of codes 0 and 3 puts the stored object back, deselected, at the end of the
                // list rather than at its former position.
                gor.graphicObject.setSelected(false);
                if (!objects.contains(gor.graphicObject)) {
                    objects.add(gor.graphicObject);
                }
                break;
            case 1:
            case 2:
                i = 0;
                while (i < objects.size()) {
                    GraphicObjects og = (GraphicObjects) objects.get(i);
                    if (og.getUniqueId().equals(gor.graphicObject.getUniqueId())) {
                        objects.remove(i);
                        break;
                    }
                    i++;
                }
                break;
            default:
                i = 0;
                while (i < objects.size()) {
                    GraphicObjects og = (GraphicObjects) objects.get(i);
                    if (og.getUniqueId().equals(gor.graphicObject.getUniqueId())) {
                        objects.remove(i);
                        // Mirrors the undo swap but leaves the restored object deselected.
                        gor.graphicObject.setSelected(false);
                        objects.add(i, gor.graphicObject);
                        gor.graphicObject = og;
                        break;
                    }
                    i++;
                }
                break;
        }
        if (redoStack.isEmpty()) {
            redoButton.setEnabled(false);
        }
        return true;
    }
}

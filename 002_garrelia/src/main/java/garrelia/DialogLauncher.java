package garrelia;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.PrintStream;
import java.util.List;

/**
 * Makes a component a drop target for files: the list of dropped files goes to
 * ListConsumer.process. Errors are written to log, when there is one.
 */
final class DialogLauncher extends DropTargetAdapter
{
    private PrintStream log;
    private ListConsumer consumer;

    DialogLauncher(final PrintStream log, final Component target, final ListConsumer consumer)
    {
        super();
        this.log = log;
        this.consumer = consumer;
        new DropTarget(target, DnDConstants.ACTION_COPY, this, true);
    } // fine costruttore

    @Override
    public final void dragEnter(final DropTargetDragEvent e)
    {
        if (e.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
            e.acceptDrag(DnDConstants.ACTION_COPY);
        else
            e.rejectDrag();
    } // fine metodo dragEnter

    public final void drop(final DropTargetDropEvent e)
    {
        if (!e.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
        {
            e.rejectDrop();
            return;
        }
        e.acceptDrop(DnDConstants.ACTION_COPY);
        try
        {
            final List files = (List)e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            consumer.process(files);
            e.dropComplete(true);
        }
        catch (final Exception ex)
        {
            if (log != null)
                ex.printStackTrace(log);
            e.dropComplete(false);
        }
    } // fine metodo drop
} // fine classe DialogLauncher

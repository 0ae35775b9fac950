/*
 * Clipboard owner whose lostOwnership callback, invoked when other contents replace its own, only
 * prints a console line.
 */
package garrelia.a;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

final class ClipboardWatcher implements ClipboardOwner {
    
    @Override
    public final void lostOwnership(Clipboard cb, Transferable t) {
        
        System.out.println("presa clip");
    }
}

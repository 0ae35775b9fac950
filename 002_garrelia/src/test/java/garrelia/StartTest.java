/*
 * Opens the main window, walks every menu including submenus, and fails if there are 40 items or
 * fewer or if any enabled item has no action listener.
 */
package garrelia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void everyMenuItemOfTheMainWindowIsJoinedToItsAction() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        List<String> unjoined = new ArrayList<String>();
        JMenuBar bar = frame.getJMenuBar();
        int items = 0;
        for (int m = 0; m < bar.getMenuCount(); m++)
            items += collect(bar.getMenu(m), unjoined);
        assertTrue(items > 40, "the menus are built: " + items + " items");
        assertTrue(unjoined.isEmpty(), "items without an action: " + unjoined);
        assertTrue(frame.getContentPane().getComponentCount() > 0);
    }

    private static int collect(JMenu menu, List<String> unjoined) {
        int items = 0;
        // Recurses into submenus and counts only leaf items; null entries such as separators are
        // skipped, and disabled items are counted but never reported.
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item instanceof JMenu) {
                items += collect((JMenu) item, unjoined);
            } else if (item != null) {
                items++;
                if (item.isEnabled() && item.getActionListeners().length == 0)
                    unjoined.add(menu.getText() + " > " + item.getText());
            }
        }
        return items;
    }
}

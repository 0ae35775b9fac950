/*
 * Checks the preferences dialog end to end: a handler fills every field listed in FIELDS and
 * confirms, then each value is read back from the frame's configuration through reflection. The
 * test also checks the two changes that rebuild the interface: the new grid step reaches a
 * reopened label editor, and switching to Italian relabels the menu bar without adding items or
 * listeners. The caller's language is restored in finally so later tests start with it.
 */
package garrelia;

import static garrelia.TestSupport.clickButton;
import static garrelia.TestSupport.editor;
import static garrelia.TestSupport.field;
import static garrelia.TestSupport.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * Expected and actual values are compared as strings, so an expected 2.5 matches a getter that
 * returns 2.5 whatever numeric type it uses.
 */
class PreferencesTest {

    /** Dialog field, value put in it, and the configuration getter that must give the value back. */
    private static final Object[][] FIELDS = {
        {"gridSpinner", 7, "getDimGriglia"},
        {"labelWidthSpinner", 90, "getLabelDefaultWidth"},
        {"labelHeightSpinner", 80, "getLabelDefaultHeight"},
        {"arrowStepSpinner", 2.5, "getArrowStep"},
        {"printRulerCheckBox", false, "isStampaRigheTessuto"},
        {"pinkModelCombo", 0, "getTagliaCampioni.getModello"},
        {"pinkBladeSpinner", 1200, "getTagliaCampioni.getLama"},
        {"pinkBoardSpinner", 3000, "getTagliaCampioni.getPiano"},
        {"nteLengthSpinner", 1500, "getLunghezzaMAXstrisciaNTE"},
        {"tabLengthSpinner", 9000, "getLunghTavoloStesa"},
        {"displayTrimSpinner", 25, "getRifilo"},
        {"squareDistanceSpinner", 4, "getRifiloInterno"},
        {"notchWidthSpinner", 6.0, "getLarghezzaTacca"},
        {"notchHeightSpinner", 3.0, "getSpessoreTacca"},
        {"tie2AddrField", "127.0.0.2", "getTie2Addr"},
        {"eticarAddrField", "127.0.0.3", "getEticarAddr"},
        {"tjadvAddrField", "127.0.0.4", "getTjadvAddr"},
        {"cnl1k8AddrField", "127.0.0.5", "getCnl1k8Addr"},
        {"dbVendorCombo", "External script", "getDB_Vendor"},
        {"dbIpField", "127.0.0.1", "getDB_IP_Address"},
        {"dbInstanceField", "INST", "getDB_instance"},
        {"dbPortField", "1500", "getDB_port"},
        {"dbNameField", "labels", "getDB_name"},
        {"dbUserField", "user", "getDB_userid"},
        {"dbPasswordField", "secret", "getDB_password"},
        {"dbTableField", "Labels", "getDB_tabella"},
        {"dbExcellField", "labels.xls", "getDB_excellFile"},
        {"languageCombo", "it", "getLingua"},
    };

    @Test
    void eachFieldIsKeptALanguageChangeRelabelsTheMenusAndAGridChangeShowsInTheEditor() throws Exception {
        // A new label is created first, so that an open editor exists and its replacement after
        // the preferences can be observed.
        MainFrame frame = TestSupport.startAdvanced();
        String language = Utils.getCurrentLanguage();
        TestSupport.handlers.add(TestSupport.ok(LabelDimensionDialog.class));
        TestSupport.click(item(frame.getJMenuBar(), Utils.getText("menuLabelNew")));
        TestSupport.waitFor("the label editor", () -> editor(frame) != null);
        LabelEditorFrame before = editor(frame);
        // The menu list is taken before the change so the rebuilt bar can be compared with it by
        // size.
        List<String> menus = menus(frame.getJMenuBar());

        TestSupport.handlers.add(d -> {
            if (!(d instanceof PreferenceDialog))
                return false;
            // Each field is looked up by its name in the dialog and filled through set, which
            // matches the value to the component type.
            for (Object[] f : FIELDS)
                set(field(d, (String) f[0]), f[1]);
            return clickButton(d, Utils.getText("OK"));
        });
        try {
            TestSupport.click(item(frame.getJMenuBar(), Utils.getText("menuLabelOptions")));
            // Confirming the preferences reopens the editor; the wait holds until an editor exists
            // and it is a different instance.
            TestSupport.waitFor("the editor reopened", () -> editor(frame) != null && editor(frame) != before);
            for (Object[] f : FIELDS) {
                // A dotted getter is a chain resolved step by step: "getTagliaCampioni.getLama"
                // calls getTagliaCampioni() on the configuration, then getLama() on its result,
                // which must give "1200".
                Object value = frame.config;
                for (String getter : ((String) f[2]).split("\\."))
                    value = value.getClass().getMethod(getter).invoke(value);
                assertEquals(String.valueOf(f[1]), String.valueOf(value), f[0] + " kept in the configuration");
            }
            // gridStep is read from the renderer by name, proving the new grid value of 7 reached
            // drawing.
            assertEquals(7, field(editor(frame).labelRenderer, "gridStep"), "the editor draws the new grid");
            assertNotSame(before, editor(frame));
            // The last menu reading "Aiuto" shows that the "it" chosen in languageCombo took
            // effect.
            assertEquals("Aiuto", frame.getJMenuBar().getMenu(frame.getJMenuBar().getMenuCount() - 1).getText(), "the menus in Italian");
            // Equal counts show the menus were relabelled in place rather than appended to the old
            // ones.
            assertEquals(menus.size(), menus(frame.getJMenuBar()).size(), "relabelled, not added again");
            // Each item must carry at most one action listener; a second listener would show up
            // here as ":2".
            for (String m : menus(frame.getJMenuBar()))
                assertTrue(m.endsWith(":1") || m.endsWith(":0"), "one action per item: " + m);
        } finally {
            // Restored whatever the assertions do, so a failure does not leave the language
            // changed.
            Utils.setLanguage(language);
        }
    }

    /**
     * Spinners take the value as is, buttons a Boolean and text fields a String; a combo takes an
     * Integer as an index, and any other value as the item whose text equals it or ends in "- "
     * plus the value.
     */
    private static void set(Object c, Object value) {
        if (c instanceof JSpinner)
            ((JSpinner) c).setValue(value);
        else if (c instanceof AbstractButton)
            ((AbstractButton) c).setSelected((Boolean) value);
        else if (c instanceof JTextComponent)
            ((JTextComponent) c).setText((String) value);
        else if (value instanceof Integer)
            ((JComboBox<?>) c).setSelectedIndex((Integer) value);
        else {
            // The loop does not stop at a match, so when several items match, the last one is
            // selected.
            JComboBox<?> combo = (JComboBox<?>) c;
            for (int i = 0; i < combo.getItemCount(); i++)
                if (String.valueOf(combo.getItemAt(i)).equals(value) || String.valueOf(combo.getItemAt(i)).endsWith("- " + value))
                    combo.setSelectedIndex(i);
        }
    }

    /** Every menu item as "text:number of actions". */
    private static List<String> menus(JMenuBar bar) {
        // Lists leaf items only, walking each top-level menu through the recursive overload.
        List<String> out = new ArrayList<String>();
        for (int m = 0; m < bar.getMenuCount(); m++)
            menus(bar.getMenu(m), out);
        return out;
    }

    private static void menus(JMenu menu, List<String> out) {
        for (Component c : menu.getMenuComponents()) {
            // JMenu extends JMenuItem, so it is tested first; otherwise a submenu would be listed
            // as an item and its contents skipped. Separators match neither branch and are left
            // out.
            if (c instanceof JMenu)
                menus((JMenu) c, out);
            else if (c instanceof JMenuItem)
                out.add(((JMenuItem) c).getText() + ":" + ((JMenuItem) c).getActionListeners().length);
        }
    }
}

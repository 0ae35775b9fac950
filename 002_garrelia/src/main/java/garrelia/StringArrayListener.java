package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On every action, passes the values given at construction to the owner's installUpdates.
 */
final class StringArrayListener implements ActionListener
{
    private WebUpdateDialog owner;
    private String[] values;

    StringArrayListener(final WebUpdateDialog owner , final String[] values)
    {
        this.owner = owner;
        this.values = values;
    }
    
    public final void actionPerformed(final ActionEvent e)
    { owner.installUpdates(values); }
}

/*
 * When an action fires, switches the owning SimplePanel's controller to the "EsportaATie" card;
 * that string must match a registered card key.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportTieActionListener implements ActionListener
{
        private SimplePanel tie;

        ExportTieActionListener(SimplePanel tie)
        {
                this.tie = tie;
        }

        //Invoked when an action occurs.
        public final void actionPerformed(ActionEvent e)
        {

       	tie.controller.showCard("EsportaATie");
	}
}

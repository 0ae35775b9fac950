/*
 * On any action, asks the controller of the SimplePanel it was built with to show the "WizardTie"
 * card; the event is not read.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WizardActionListener implements ActionListener
{
        private SimplePanel tie;

        WizardActionListener(SimplePanel tie)
        {
                this.tie = tie;
        }

        //Invoked when an action occurs.
        public final void actionPerformed(ActionEvent e)
        {
        	tie.controller.showCard("WizardTie");
        }
}

/*
 * Turns a button action into a step forward on the SimplePanel it was built with, by calling its
 * goNext method.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackActionListener implements ActionListener
{
        private SimplePanel tie;

        BackActionListener(SimplePanel tie)
        {
                this.tie = tie;
        }

        //Invoked when an action occurs.
        public final void actionPerformed(ActionEvent e)
        {
            tie.goNext();
        }
}

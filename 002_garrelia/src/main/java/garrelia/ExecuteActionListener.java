/*
 * Forwards each action event to the SimplePanel given at construction by calling onCutToggled; the
 * event itself is ignored.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExecuteActionListener
      implements ActionListener
{
   private SimplePanel tie;

   ExecuteActionListener(SimplePanel tie)
   {
      this.tie = tie;
   }

   //Invoked when an action occurs.
   public final void actionPerformed(ActionEvent e)
   {
      tie.onCutToggled();
   }
}

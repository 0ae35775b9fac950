/*
 * Forwards each change event to the owning LabelDimensionDialog by calling its
 * updateTrackGapEnabled method.
 */
package garrelia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeHandler implements ChangeListener 
{

    private LabelDimensionDialog owner;
    
    ChangeHandler(LabelDimensionDialog owner) {
        this.owner = owner;
    }
    
    public final void stateChanged(ChangeEvent e) {
        owner.updateTrackGapEnabled();
    }
}

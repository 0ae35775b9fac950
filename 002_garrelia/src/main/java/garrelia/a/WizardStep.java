/*
 * Base class for wizard pages. Each page keeps the numbers of its neighbour pages, with -1 meaning
 * none, and WizardFrame uses them to enable its buttons and move between cards. commit, called
 * before a page is left, forwards to getData; load, called once a page is shown, forwards to
 * setData.
 */
package garrelia.a;

import java.awt.Dimension;

import javax.swing.JPanel;

import garrelia.Config;
import garrelia.Lavoro;

public abstract class WizardStep extends JPanel {
    
    private int previousStep=-1;
    private int nextStep=-1;
    private static int instanceCount=0;
    WizardFrame frame;
    
    /** Creates a new instance of WizardStep */
    public WizardStep(WizardFrame parent, Dimension size, int prev, int next) {
        
        frame=parent;
        nextStep=next;
        previousStep=prev;
        
        instanceCount++;
        
        setPreferredSize(size);
    }
    
    public final int nextStep() {
        return nextStep;
    }
    
    public final int previousStep() {
        return previousStep;
    }
    
    public final void commit(Lavoro work, Config config) { getData(work, config); }
    
    public final void load(Lavoro work, Config config) { setData(work, config); }
    
    public abstract void getData(Lavoro work, Config config);
    
    public abstract void setData(Lavoro work, Config config);
    
}

/*
 * Builds the main window's horizontal, left-aligned toolbar of icon buttons, each calling back
 * into the MainFrame stored in frame, which the listeners read at click time. Button i takes its
 * action command and tooltip from entry i of utilityButtonNames, its icon from entry i of
 * buttonIconNames and its listener from slot i, so all three must keep the same order.
 */
package garrelia;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public final class MainToolBar extends JToolBar
{
    /**
     * Must hold exactly twelve names: the loop runs over its length, while only listener slots 0
     * to 11 are filled and twelve icon names exist.
     */
    private static String[] utilityButtonNames =
            (String[]) Utils.getObject("mainFrameUtilityButtons");
    private static String[] buttonIconNames =
        {"New24.png","Open24.png","Save24.png","SaveAs24.png",
         "camp24.png","Etichetta24.png","editList24.png",
         "Semplice24.png","EtiTab24.png", "Eticar24.png" , "printReport24.png", "Wizard24.png"};
    MainFrame frame;
    
    public MainToolBar(MainFrame mainFrame)
    {
        super(JToolBar.HORIZONTAL);
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        ActionListener[] listeners = new ActionListener[utilityButtonNames.length];
        this.frame = mainFrame;
        /**
         * Se mainFrame e' in modalità elegyMode  usare l'etichetta con stile
         * apposito
         */
        if(this.frame.elegyMode)
            MainToolBar.buttonIconNames[5] = "EtichettaElegy24.png";
        listeners[0] = new NewButtonListener(this);
        listeners[1] = new OpenButtonListener(this);
        listeners[2] = new SaveButtonListener(this);
        listeners[3] = new SaveAsButtonListener(this);
        listeners[4] = new CampButtonListener(this);
        listeners[5] = new EtichettaButtonListener(this);
        listeners[6] = new EditListButtonListener(this);
        listeners[7] = new SempliceButtonListener(this);
        listeners[8] = new EtiTabButtonListener(this);
        listeners[9] = new EticarButtonListener(this);
        listeners[10] = new PrintReportButtonListener(this);
        listeners[11] = new WizardButtonListener(this);
        for (int i = 0; i < utilityButtonNames.length; i++)
        {
            final JButton button = new JButton();
            button.setActionCommand(utilityButtonNames[i]);
            button.addActionListener(listeners[i]);
            button.setToolTipText(utilityButtonNames[i]);
            button.setIcon(Utils.createImageIcon("images/"+buttonIconNames[i]));
            //Rimuovi il bordo dal pulsante
            button.setBorderPainted(false);
            if(!this.frame.elegyMode)
                this.add(button);
            else
            // In modalità elegy non aggiunge i pulsanti 4 e 8
            if(i != 4 && i != 8)
                this.add(button);
        }
    }

}

/*
 * Hosts the Eti-Tab screens for one LavoroTie2 as cards of a closable, resizable internal frame.
 * jbInit creates eight panels and registers each one under the same string key in both the panels
 * map and the CardLayout. showCard uses that key to switch cards and to notify the panels through
 * LavoroTie2Listener. The tie and the MainFrame given to the constructor reach the panels through
 * the Workspace getters.
 */
package garrelia;

import java.awt.CardLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * <p>Finestra gestita a cards.</p>
 */

public final class EtiTabFrame
    extends JInternalFrame
    implements Workspace
{
    private TiePosEtiPanel posEtiFaldatoPanel;
    private SimplePanel semplNonFaldatoPanel;
    private SimpleFoldPanel semplFaldatoPanel;
    private AltLabelPanel exportPanel;
    private FreeSequencePanel freeWorkPanel;
    private CascataSettingsPanel wizardPanel;
    private TieEtiPanelVariant posEtiNonPanel;
    private CardLayout cardLayout = new CardLayout();
    /**
     * Key of the card last shown through showCard. It stays empty until the first call, which is
     * how showCard knows there is no card to leave.
     */
    private String currentCard = "";
    private String previousCard = "";
    private LavoroTie2 tie = null;
    private TieLavoroPanel sceltaLavPanel;
    private MainFrame dataSource = null;
    /**
     * Maps each card key to its panel. showCard casts every value to LavoroTie2Listener, so every
     * panel registered here must implement it.
     */
    private Map panels = new HashMap();
    private JPanel contentPanel;

    //Construct the frame with a tie
    public EtiTabFrame(LavoroTie2 tie, MainFrame db)
    {
        super("Eti-Tab");
        dataSource = db;
        this.tie = tie;

        // A failure inside jbInit is only printed, so the frame can come back with only some of
        // its cards added.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            System.out.println("**** qualche problema? ****");
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        contentPanel = (JPanel) getContentPane();
        contentPanel.setLayout(cardLayout);

        sceltaLavPanel = new TieLavoroPanel(this);

        // before the cascade panels: SimplePanel adds its wizard button only when this exists
        wizardPanel = new CascataSettingsPanel(this);
        semplNonFaldatoPanel = new SimplePanel(this);
        semplFaldatoPanel = new SimpleFoldPanel(this);
        posEtiNonPanel = new TieEtiPanelVariant(this);
        posEtiFaldatoPanel = new TiePosEtiPanel(this);
        exportPanel = new AltLabelPanel(this);
        freeWorkPanel = new FreeSequencePanel(this);
        panels.put("SceltaLav", sceltaLavPanel);
        panels.put("LavSemplNonFaldato", semplNonFaldatoPanel);
        panels.put("LavSemplFaldato", semplFaldatoPanel);
        panels.put("PosEtiNon", posEtiNonPanel);
        panels.put("PosEtiFaldato", posEtiFaldatoPanel);
        panels.put("EsportaATie", exportPanel);
        panels.put("LavoroLiberoTIE", freeWorkPanel);
        panels.put("WizardTie", wizardPanel);

        // CardLayout first displays the first component added, so SceltaLav is visible before any
        // showCard call. These constraint strings must equal the map keys above.
        contentPanel.add(sceltaLavPanel, "SceltaLav");
        contentPanel.add(semplNonFaldatoPanel, "LavSemplNonFaldato");
        contentPanel.add(semplFaldatoPanel, "LavSemplFaldato");
        contentPanel.add(posEtiNonPanel, "PosEtiNon");
        contentPanel.add(posEtiFaldatoPanel, "PosEtiFaldato");
        contentPanel.add(exportPanel, "EsportaATie");
        contentPanel.add(freeWorkPanel, "LavoroLiberoTIE");
        contentPanel.add(wizardPanel, "WizardTie");
        this.setMaximizable(true);
        this.setIconifiable(true);
        this.setResizable(true);
        this.setClosable(true);
    }

    @Override
    public final void showCard(String id)
    {
        JPanel target;
        // Nothing is switched if jbInit never assigned the content panel.
        if (contentPanel == null)
            return;
        target = contentPanel;
        CardLayout cl = (CardLayout) (target.getLayout());
        // Asking for the card already shown does nothing. Otherwise the panel being left gets
        // onStart(tie) and the panel being shown gets onStop(tie) before the switch. An id missing
        // from panels gives a null, and the onStop call then throws NullPointerException.
        if (!id.equals(currentCard))
        {
            previousCard = currentCard;
            LavoroTie2Listener ti;
            if (!previousCard.equals(""))
            {
                ti = (LavoroTie2Listener) panels.get( (Object) previousCard);
                ti.onStart(tie);
            }
            currentCard = id;
            ti = (LavoroTie2Listener) panels.get( (Object) currentCard);
            ti.onStop(tie);
            cl.show(target, currentCard);
        }
    }

    @Override
    public final LavoroTie2 getTie()
    {
        return tie;
    }

    @Override
    public final MainFrame getDataSource()
    {
        return dataSource;
    }

    @Override
    public final CascataSettingsPanel getWizardPanel()
    {
        return null;
    }

    @Override
    public final String getDocumentName()
    {
        return "ETITAB_Documents";
    }
}

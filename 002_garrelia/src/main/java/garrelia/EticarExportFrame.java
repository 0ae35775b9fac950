/*
 * Hosts the LavoroEtiCar export screens as cards of a closable, resizable internal frame. jbInit
 * creates four panels and registers each one under a single key in both the panels map and the
 * CardLayout. showCard switches among them and passes the car job to LavoroEtiCarListener
 * callbacks. As a Workspace it supplies the MainFrame but returns null for the tie, the wizard
 * panel and the document name; the job is exposed through getCar instead.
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

public final class EticarExportFrame
    extends JInternalFrame
    implements Workspace
{
	private PosEtiPanel posEtiPanel;
	private StesaEticarPanel stesaPanel;
	private EtiCarPanel sceltaLavPanel;
	private CardLayout cardLayout = new CardLayout();
	private String currentCard = "";
	private String previousCard = "";
    private LavoroEtiCar car = null;
	private MainFrame dataSource = null;
    private Map panels = new HashMap();
	private JPanel contentPanel;
	private LabelSelectionPanel exportPanel;

	//Construct the frame
	public EticarExportFrame()
	{
	}



    //Construct the frame
    public EticarExportFrame(LavoroEtiCar car, MainFrame db)
    {
        super(Utils.getText("ExportEticar"));
		this.car = car;
		dataSource = db;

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
		contentPanel = (JPanel)getContentPane();
        contentPanel.setLayout(cardLayout);

		sceltaLavPanel = new EtiCarPanel(this);

        posEtiPanel = new PosEtiPanel(this);
        exportPanel = new LabelSelectionPanel(this);
        stesaPanel = new StesaEticarPanel(this);
		// These keys must match the constraints given to contentPanel.add, since showCard uses one
		// string for both the map lookup and CardLayout.show.
		panels.put("SceltaLav", sceltaLavPanel);
		panels.put("PosEti", posEtiPanel);
        panels.put("EsportaAEticar", exportPanel );
		panels.put("MisureStesa", stesaPanel);

		contentPanel.add(sceltaLavPanel, "SceltaLav");
		contentPanel.add(posEtiPanel, "PosEti");
        contentPanel.add(exportPanel, "EsportaAEticar");
		contentPanel.add(stesaPanel, "MisureStesa");
		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setResizable(true);
		this.setClosable(true);
	}

	@Override
	public final void showCard(String id)
	{
		JPanel target;
		// This is also reached after the no-argument constructor, which runs no jbInit and leaves
		// contentPanel null, so every showCard call on such a frame does nothing.
		if(contentPanel == null)
			return;
		target = contentPanel;
		CardLayout cl = (CardLayout) (target.getLayout());
		// A repeated id changes nothing. For a new id, the panel being left receives onStart(car)
		// and the new one receives onStop(car), both with the job from the constructor.
		if (!id.equals(currentCard))
		{
			previousCard = currentCard;
            LavoroEtiCarListener ti;

			if(!previousCard.equals(""))
			{
                ti = (LavoroEtiCarListener) panels.get((Object)previousCard);
				ti.onStart(car);
			}
			currentCard = id;
            ti = (LavoroEtiCarListener) panels.get((Object)currentCard);
			ti.onStop(car);
			cl.show(target, currentCard);
		}
	}

	@Override
	public final LavoroTie2 getTie()
	{
		return null;
	}

	@Override
	public final MainFrame getDataSource()
	{
		return dataSource;
	}

	/**
	 * <p>
	 *
	 * @return LavoroEtiCar
	 */
	public final LavoroEtiCar getCar()
	{
		return car;
	}

	@Override
	public final CascataSettingsPanel getWizardPanel()
	{
		return null;
	}

    @Override
    public final String getDocumentName()
    {
        return null;
    }
}

package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * La finestra di dialogo che richiede il numero di etichette o di campionari
 * da stampare.
 */
public
class PrintUnionDialog extends JDialog
{
	//Oggetti Swing
    JPanel mainPanel;
    /**
     * optionsPanel uses a null layout, so every child needs explicit setBounds to appear.
     */
    private JPanel buttonPanel;
    JPanel optionsPanel;
    JButton printButton;
    private JButton cancelButton;
    JButton helpButton;
    TitledBorder optionsBorder;
    JLabel orderIconLabel;
    private ImageIcon collateIcon, sortIcon;
    JCheckBox orderCheckBox, whiteLabelCheckBox;
    JLabel numVarLabel;
	JSpinner copiesSpinner;
	private JComboBox tapeTagCombo;
    JLabel totalLabel;
    JLabel totalValueLabel;
    JLabel labelsPerVarLabel;
    private JTextField numVarField;
    JRadioButton allVariantsRadio, selectVariantsRadio;
    JTextField variantsField;
    JButton selectVariantsButton;
    //Variabili applicative
    public int copies, variantCount;
    /**
     * Full variant count saved by initialize so disableSelection can restore it after a typed
     * selection changed variantCount.
     */
    protected int defaultVariantCount;
    /**
     * cancelled starts true and only confirm sets it false, so closing the window any other way
     * reads as cancelled.
     */
    public boolean ordered, cancelled;
    /**
     * Help page key passed to owner.showHelpDialog; initialize switches it to "Production_LBV".
     */
    public String printMode;
    private MainFrame owner;
    Lavoro work;

    /**
     * The frame must be a MainFrame or null, since it is cast to MainFrame for help pages.
     */
    public PrintUnionDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        mainPanel = new JPanel();
        buttonPanel = new JPanel();
        optionsPanel = new JPanel();
        printButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        orderIconLabel = new JLabel();
        orderCheckBox = new JCheckBox();
        whiteLabelCheckBox = new JCheckBox();
        numVarLabel = new JLabel();
        copiesSpinner = new JSpinner();
        totalLabel = new JLabel();
        totalValueLabel = new JLabel();
        labelsPerVarLabel = new JLabel();
        numVarField = new JTextField();
        allVariantsRadio = new JRadioButton();
        selectVariantsRadio = new JRadioButton();
        variantsField = new JTextField();
        selectVariantsButton = new JButton();

		//Inizializza
		copies = 0;
		variantCount = 1;
		ordered = false;
		cancelled = true;
		printMode = "Production";
		//Prendi l' owner
		owner = (MainFrame)frame;
        //Sistema il pannello principale
		mainPanel.setLayout(new BorderLayout());
    }

    /**
     * With no frame the owner is null, so openHelp would fail until another owner is set.
     */
    public PrintUnionDialog()
    {
        this(null, "", false);
    }

	//Inizializzatore di costruzione
	public void initialize(Lavoro work)
	{
	    // Must be called once before showing; work must be non-null, because the variant count is
	    // read before the try block.
	    this.work = work;
	    //Calcola le varianti
		variantCount = work.getListaCampiVariabili().getNumRecord();
	    //Elaborazione lista campi variabili
		try
		{
		    //Imposta il percorso di aiuto
            printMode = "Production_LBV";
			//Prendi le varianti
			defaultVariantCount = variantCount;
			//Disegna la gui
			DimensioniCampionario campionario = work.getCampionario();
			//Callback
			selectVariantsButton.addActionListener(new ShowTableListener(this));
			//Opzioni
			optionsBorder = new TitledBorder (BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),Utils.getText("printUnionTitle"));
			// Anything thrown from here on is only printed, leaving the dialog partly built and
			// unpacked.
			optionsPanel.setBorder(optionsBorder);
			optionsPanel.setDebugGraphicsOptions(0);
			optionsPanel.setLayout(null);
			collateIcon = Utils.createImageIcon("images/Fascicola.png");
			sortIcon = Utils.createImageIcon("images/Ordina.png");
			orderIconLabel.setBorder (BorderFactory.createLineBorder(Color.black));
			orderIconLabel.setIcon(sortIcon);
			orderIconLabel.setText("");
			orderIconLabel.setBounds(new Rectangle(170, 207, 131, 46));
			orderCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			orderCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
			orderCheckBox.setText(Utils.getText("printUnionOrder"));
			orderCheckBox.setBounds(new Rectangle(13, 218, 150, 24));
			orderCheckBox.addActionListener(new OrderCheckListener(this));
			whiteLabelCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			whiteLabelCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
			whiteLabelCheckBox.setText(Utils.getText("printUnionWhiteEti"));
			whiteLabelCheckBox.setBounds(new Rectangle(13, 275, 382, 24));
			numVarLabel.setText(Utils.getText("printUnionNumVar"));
			numVarLabel.setBounds(new Rectangle(7, 20, 382, 14));
			numVarField.setText(variantCount+"");
			numVarField.setEnabled(false);
			numVarField.setHorizontalAlignment(SwingConstants.RIGHT);
			numVarField.setBounds(new Rectangle(125, 36, 46, 24));
			numVarField.addKeyListener(new NumVarKeyListener(this));
			numVarField.addActionListener(new NumVarActionListener(this));
			if (campionario != null) labelsPerVarLabel.setText(Utils.getText("printUnionNumEtiXVarCamp"));
			else					 labelsPerVarLabel.setText(Utils.getText("printUnionNumEtiXVar"));
			labelsPerVarLabel.setBounds(new Rectangle(7, 105, 297, 16));
			// SpinnerNumberModel rejects an initial value outside 0..999, so the computed count is
			// capped at the maximum.
			int maxCopies = Math.min(computeMaxCopies(campionario), 999);
			SpinnerNumberModel model = new SpinnerNumberModel(maxCopies, 0, 999, 1);
			// Replaces the spinner made in the constructor; the listener and bounds go on this new
			// instance.
			copiesSpinner = new JSpinner(model);
			copiesSpinner.setBounds(new Rectangle(13, 123, 100, 28));
			copiesSpinner.addChangeListener(new CopiesChangeListener(this));
			totalLabel.setText(Utils.getText("printUnionTotLabel"));
			totalLabel.setBounds(new Rectangle(7, 162, 382, 14));
			totalValueLabel.setBorder(BorderFactory.createLineBorder(Color.black));
			totalValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			// Initial total is variants times computed copies, e.g. 10 variants and 24 copies show
			// 240.
			totalValueLabel.setText((Integer.parseInt(variantCount+"")*Integer.parseInt(maxCopies+"")+""));
			totalValueLabel.setBounds(new Rectangle(13, 180, 46, 16));
			allVariantsRadio.setToolTipText(Utils.getText("printUnionAllVariantsTootltip"));
			allVariantsRadio.setText(Utils.getText("printUnionAllVariants")+""+variantCount);
			allVariantsRadio.setBounds(new Rectangle(13, 35, 170, 22));
			allVariantsRadio.addActionListener(new UnionAllVariantsListener(this));
			// "All variants" starts selected, matching the disabled selection field and table
			// button.
			allVariantsRadio.setSelected(true);
			selectVariantsRadio.setText(Utils.getText("printUnionSelectVariants"));
			selectVariantsRadio.setToolTipText(Utils.getText("printUnionSelectVariantsTooltip"));
			selectVariantsRadio.setBounds(new Rectangle(13, 64, 170, 24));
			selectVariantsRadio.addActionListener(new SelectVariantsListener(this));
			ButtonGroup group = new ButtonGroup();
			group.add(allVariantsRadio);
			group.add(selectVariantsRadio);
			//Campo delle varianti selezionate
			if (this.work.getEtichetta().hasVariantiSelezionate()) variantsField.setText(formatRanges(this.work.getEtichetta().getVariantiSelezionate()));
			else												   variantsField.setText("1-"+variantCount);
			// The text set above is either the saved selection formatted as ranges or "1-N", e.g.
			// "1-12" for 12 variants.
			variantsField.setToolTipText(Utils.getText("printUnionSelectVariantsTooltipEx"));
			variantsField.setBounds(new Rectangle(190, 64, 130, 24));
			variantsField.setEnabled(false);
			variantsField.addKeyListener(new SelectionKeyListener(this));
			//Pulsante di apertura della tabella delle varianti
			selectVariantsButton.setEnabled(false);
			selectVariantsButton.setIcon(Utils.createImageIcon("images/Tab16.png"));
			selectVariantsButton.setBounds(new Rectangle(325, 62, 30, 24));
			//Aggiungi i componenti
			optionsPanel.add(numVarLabel,				  null);
			optionsPanel.add(allVariantsRadio,			  null);
			optionsPanel.add(orderCheckBox,			  null);
			optionsPanel.add(whiteLabelCheckBox,		  null);
			optionsPanel.add(totalLabel,				  null);
			optionsPanel.add(labelsPerVarLabel,		  null);
			optionsPanel.add(copiesSpinner,			  null);
			optionsPanel.add(totalValueLabel,			  null);
			optionsPanel.add(orderIconLabel,			  null);
			optionsPanel.add(selectVariantsRadio, null);
			optionsPanel.add(variantsField, null);
			optionsPanel.add(selectVariantsButton, null);
			//Se il supporto e' nastro aggiungi l' opzione di stampa della tacca
			if (work.getEtichetta().getTipoSupporto() == 0)
			{
				//Componenti
				JLabel tapeTagLabel = new JLabel(Utils.getText("printTapeTag"));
				// This label and the combo are created only when getTipoSupporto() is 0; otherwise
				// tapeTagCombo stays null.
				tapeTagLabel.setBounds(new Rectangle(7, 251, 150, 14));
				tapeTagCombo = new JComboBox<>((String[])Utils.getObject("printTapeTagType"));
				tapeTagCombo.setBounds(new Rectangle(160, 247, 150, 24));
				// The stored index is applied only when it falls within the printTapeTagType array.
				int tacca = this.work.getEtichetta().getStampaTacca();
				if (tacca >= 0 && tacca < tapeTagCombo.getItemCount()) tapeTagCombo.setSelectedIndex(tacca);
				//Aggiungi i componenti
				optionsPanel.add(tapeTagLabel, null);
				optionsPanel.add(tapeTagCombo, null);
			}
		    mainPanel.add(optionsPanel,				  "Center");
		    // Buttons go in the SOUTH of mainPanel's BorderLayout, below the options panel in
		    // CENTER.
		    buildButtonPanel(mainPanel);
		    //Listeners
		    printButton.addActionListener(new PrintStartListener(this));
			//Tiralo fuori
			getContentPane().add(mainPanel);
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

    //Pannello dei pulsanti
    protected final void buildButtonPanel(JPanel panel)
    {
		printButton.setText(Utils.getText("printingStartTip"));
		printButton.setIcon(Utils.createImageIcon("images/Print24.png"));
		cancelButton.setText(Utils.getText("cancel"));
		cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
		cancelButton.addActionListener(new PrintUnionCancelListener(this));
		helpButton.setText(Utils.getText("HelpButton"));
		helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
		helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
		helpButton.addActionListener(new PrintUnionHelpListener(this));
		//Aggiungi i componenti
		buttonPanel.add(printButton, null);
		buttonPanel.add(cancelButton, null);
		buttonPanel.add(helpButton);
        panel.add(buttonPanel, BorderLayout.SOUTH);
    }

	//Ritorna il valore booleano del pannello delle varianti selezionate
	public final boolean isSelectVariants()																						{ return selectVariantsRadio.isSelected(); }
	//Ritorna un array con le varianti
	public final int[] getSelectedVariants()																					{ return work.getListaCampiVariabili().getSelectedVar(variantsField.getText()); }

	//Formatta un array di int in un range di numeri es. 1-4,1-10,2,5,5-8
	protected static String formatRanges(int[] ranges)																			{ StringBuffer buffer = new StringBuffer(); boolean dash = false; buffer.append(ranges[0]);
																																  // ranges must hold at least one value, since
																																  // ranges[0] is read unguarded. Neighbours differing
																																  // by +1 or -1 are merged: [1,2,3,5] gives "1-3,5"
																																  // and [5,4,3] gives "5-3".
																																  for(int i = 1; i < ranges.length; i++)
																																  {
																																	  int t;
																																	  //Vedi se la differenza va a 1
																																	  if (((t=ranges[i]-ranges[i-1]) == 1) || t == -1) dash = true;
																																	  else { if (dash) { buffer.append("-").append(ranges[i-1]); dash = false; } buffer.append(",").append(ranges[i]); }
																																  }
																																  // Closes a run that reaches the last element.
																																  if (dash) buffer.append("-").append(ranges[ranges.length-1]);
																																  return buffer.toString(); }

	//Calcola il massimo delle copie per il campionario passato
	private static int computeMaxCopies(DimensioniCampionario campionario)
	{
		//Variabili di controllo
		int number = 0, curRipRit, copies = 0, height;
		//Se e' nullo esci
		if (campionario == null)
		{
			//Sbrigatela da solo
			return 1;
		}
		//Individua il massimo dei tagli piu' ripetuti
		int rit = campionario.getDimTaglioPiuRipetuto("ritorno");
		// Returns 1 for a null campionario. Otherwise: copies = (sum of ritorno reps at the most
		// repeated size) × (andata reps at that size) × quadri. For example, ritorno reps 2,
		// andata reps 3 and 4 quadri give 24.
		for(int i = 0; i < campionario.getRitorno().getNumeroTagli(); i++)
		{
			//Se il taglio attualmente preso in esame e' uguale a quello corrente
			if (rit == campionario.getRitorno().getQta(i))
			{
				//Aggiungi le sue ripetizioni
				number += campionario.getRitorno().getRip(i);
			}
		}
		//Salva il numero trovato
		curRipRit = number;
		//Resetta
		number = 0;
		//Individua il massimo dei tagli piu' ripetuti
		int and = campionario.getDimTaglioPiuRipetuto("andata");
		for(int i = 0; i < campionario.getAndata().getNumeroTagli(); i++)
		{
			//Se il taglio attualmente preso in esame e' uguale a quello corrente
			if (and == campionario.getAndata().getQta(i))
			{
				//Aggiungi le sue ripetizioni x il numero di pezzi ritornati
				number += (curRipRit * campionario.getAndata().getRip(i));
			}
		}
		//Moltiplica per il numero di quadri
		copies = number*campionario.getNumeroQuadri(0);
		//Lunghezza posta
		height = campionario.getLunghezzaStesa()-(campionario.getMisuraLongitudinaleMaterasso()*campionario.getNumeroQuadri(0));
		//Scorro i tagli andata
		for(int i = 0; i < campionario.getNumeroTagli(); i++)
		{
			//Se sopra lo zero
			if (campionario.getAndata().getQta(i)>0)
			{
				// Each leftover repetition of the most repeated andata size that still leaves
				// positive length adds curRipRit copies. A different size, or the length running
				// out, stops this cut.
				for(int k = 0; k < campionario.getAndata().getRip(i); k++)
				{
					//Sottrai la lunghezza
					height -= (campionario.getAndata().getQta(i));
					//Controlla se ancora positiva
					if (height > 0)
					{
						//Se i tagli sono a misura
						if (campionario.getAndata().getQta(i) == and)
						{
							//Aumenta del n di ritorni
							copies += curRipRit;
						}
						else break;
					}
					else break;
				}
			}
			//Tira via
			if (height < 0) { break; }
		}
		// The result feeds the spinner; initialize caps it at 999.
		return copies;
	}

	//Ricalcola i totali dell' unione delle varianti
	final void updateSelectedVariants()
	{
		try
		{
			// variantCount becomes the size of the parsed selection; a parse error is only
			// printed, and the label keeps its previous total.
			variantCount = work.getListaCampiVariabili().calcolaVariantiSelezionate(variantsField.getText()).length;
			//Aggiusta il totale
			int copies = Integer.parseInt(copiesSpinner.getModel().getValue().toString()), total = (variantCount*copies);
			//Aggiusta la label
			totalValueLabel.setText(total+"");
		}
		catch (Exception e) { System.out.println(e); }
	}

	//Disabilita il pannello d' immissione della selezione
	final void disableSelection()
	{
		//Disabilita
		variantsField.setEnabled(false);
		// Restoring defaultVariantCount discards any count taken from the typed selection, so the
		// total again covers all variants.
		selectVariantsButton.setEnabled(false);

		//Imposta di default tutte le variante
		variantCount = defaultVariantCount;
		//Aggiusta il totale
		int copies = Integer.parseInt(copiesSpinner.getModel().getValue().toString()), total = (variantCount*copies);
		//Aggiusta la label
		totalValueLabel.setText(total+"");
	}

	//Abilita il pannello d' immissione della selezione
	final void enableSelection()
	{
		//Abilita
		variantsField.setEnabled(true);
		// The field is not parsed here; the total uses the current variantCount until the next key
		// release in the field.
		selectVariantsButton.setEnabled(true);

		//Aggiusta il totale
		int copies = Integer.parseInt(copiesSpinner.getModel().getValue().toString()), total = (variantCount*copies);
		//Aggiusta la label
		totalValueLabel.setText(total+"");
	}

	//Hanno confermato la stampa
	final void confirm()																										{ try
																																  {
																																	  // An exception from the spinner or from parsing the
																																	  // selection shows an error and returns with the
																																	  // dialog still open and cancelled unchanged.
																																	  ordered = orderCheckBox.isSelected();
																																	  //Se devono essere selezionate delle varianti
																																	  if (selectVariantsRadio.isSelected()) work.getListaCampiVariabili().calcolaVariantiSelezionate(variantsField.getText());
																																	  //Imposta le copie
																																	  copies = Integer.parseInt(copiesSpinner.getModel().getValue().toString());
																																  }
																																  catch (Exception e)
																																  { e.printStackTrace(); JOptionPane.showMessageDialog(this, Utils.getText("printUnionNoNumError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE); return; }
																																  //Nascondi la finestra
																																  cancelled = false; setVisible(false); }

	//Ha cliccato su undo
	final void cancel()																											{ setVisible(false); }

	//Aggiorna l' icona dell' ordina
	final void updateOrderIcon()																								{ if (orderCheckBox.isSelected()) orderIconLabel.setIcon(collateIcon);  else orderIconLabel.setIcon(sortIcon); }

	//Aggiorna totale quando preme up/down arrow
	final void updateTotalOnSpinner()																							{ try
																																  {
																																	  //Aggiusta il totale
																																	  int copies = Integer.parseInt(copiesSpinner.getModel().getValue().toString()), total = (variantCount*copies);
																																	  //Aggiusta la label
																																	  totalValueLabel.setText(total+"");
																																  } catch (Exception e) { e.printStackTrace(); } }

	//Aggiorna totale quando preme invio nel campo
	final void updateTotalOnAction()																							{ try
																																  {
																																	  //Aggiusta il totale
																																	  int copies = Integer.parseInt(copiesSpinner.getModel().getValue().toString()), total = (variantCount*copies);
																																	  //Aggiusta la label
																																	  totalValueLabel.setText(total+"");
																																  } catch (Exception e) { e.printStackTrace(); } }

	//Aggiorna totale quando rilascia un tasto qualsiasi
	final void updateTotalOnKey()																								{ try
																																  {
																																	  //Aggiusta il totale
																																	  int copies = Integer.parseInt(copiesSpinner.getModel().getValue().toString()), total = (variantCount*copies);
																																	  //Aggiusta la label
																																	  totalValueLabel.setText(total+"");
																																  } catch (Exception e) { e.printStackTrace(); } }

	//Finestra d' aiuto
	public final void openHelp()																								{ owner.showHelpDialog(printMode, this); }

	//Visualizza tabella delle varianti
	public final void showVariantTable()																						{ UnionTableDialog dialog = new UnionTableDialog(this, Utils.getText("printUnionTable"), true, work.getListaCampiVariabili(), variantsField);
																																  // Centres a 600x400 table over this dialog, e.g. a
																																  // 400x300 dialog at (100,50) gives (0,0). Modal, so
																																  // setVisible blocks.
																																  Dimension dialogSize = new Dimension(600, 400);
																																  dialog.setSize(dialogSize);
																																  Dimension frameSize = this.getSize();
																																  Point location = this.getLocation();
																																  dialog.setLocation((frameSize.width  - dialogSize.width)  / 2 + location.x,
																																									 (frameSize.height - dialogSize.height) / 2 + location.y);
																																  dialog.setVisible(true); }
}

/*
 * Builds and runs a print setup form in one of two layouts: a single-tape form from
 * setupTapeDialog, or a union form from setupUnionDialog that multiplies stripes by a chosen set
 * of variants. Both first call init, which derives tapes per square, square count and a remainder
 * from the job. Each then places components on a null-layout panel and adds the shared button bar
 * through buildButtons. Small listener classes route user actions back into package-level methods
 * here, which recompute totals or write choices into the job's label. The confirm methods parse
 * the fields into the public results, clear aborted and hide the dialog.
 */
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The constructor adds no components, so one of the setup methods has to run before the dialog is
 * shown; for a modal dialog the results are read after setVisible returns.
 */
public final class PrintSetupDialog extends JDialog {

    private JPanel     contentPanel = new JPanel();
    private JPanel     buttonPanel  = new JPanel();
    private JPanel     tapePanel    = new JPanel();
    private JPanel     unionPanel   = new JPanel();
    private JButton    startButton  = new JButton();
    private JButton    cancelButton = new JButton();
    private JButton    helpButton   = new JButton();
    private TitledBorder border;
    private JLabel      variantsLabel = new JLabel();
    private JTextField  totalTapeField = new JTextField();
    /**
     * Created by either setup method, not at declaration; confirm and confirmUnion store its
     * selected index with setStampaTacca.
     */
    private JComboBox   tagTypeCombo;
    /**
     * Exists only in the union layout; recalcFromLast reads it, so that method depends on
     * setupUnionDialog having run.
     */
    private JComboBox   unionLastCombo;
    /**
     * Package-visible so PauseListener can read the selected index; created only in the union
     * layout.
     */
    JComboBox           pauseCombo;
    /**
     * Its selected index is stored as the application direction on confirm; index 0 also selects
     * the left-to-right image in updateDirectionIcon.
     */
    private JComboBox   applDirCombo;

    /**
     * Shows variantCount times the stripe total; refreshed by recalcFromLast, enableSelection and
     * disableSelection.
     */
    private JLabel      totalLabel=new JLabel();
    private JLabel      numTapeLabel=new JLabel();

    /**
     * Package-visible fields for the front (A) and back (B) free space in mm, prefilled from the
     * job's label and parsed into antSpaceMm and postSpaceMm on confirm.
     */
    JTextField          antSpaceField = new JTextField();
    JTextField          postSpaceField = new JTextField();

    private JLabel      stripesTotalLabel = new JLabel();
    /**
     * Created only in setupUnionDialog; updateTotals, updateUnionTotal and recalcFromLast write
     * the product of stripes and variants to it.
     */
    private JLabel      stripesValueLabel;

    private JRadioButton    allVariantsRadio = new JRadioButton();
    private JRadioButton    selectVariantsRadio = new JRadioButton();
    private JTextField      selectionField = new JTextField();
    private JButton         selectButton = new JButton();

    /**
     * Result for the tape layout: the stripe count parsed by confirm; stays 0 when the dialog is
     * cancelled.
     */
    public int copies = 0;
    /**
     * Number of variants the stripe total is multiplied by; starts at 1, is set to the record
     * count in setupUnionDialog, then changed by the selection handlers.
     */
    private int variantCount = 1;
    /**
     * Tapes per square after the optional last-stripe reduction; baseTapes keeps the unreduced
     * value so recalcFromLast can recompute it either way.
     */
    private int tapesPerStripe;
    private int baseTapes;
    /**
     * Stripe total shown in totalTapeField; recomputed from tapesPerStripe, squareCount and
     * remainder, or overwritten by the value the user types.
     */
    public int totalStripes;
    private int squareCount;
    /**
     * Stripes beyond whole squares, carried unchanged into every recomputation of totalStripes.
     */
    private int remainder;
    public int postSpaceMm;
    public int antSpaceMm;

    /**
     * Starts true and becomes false only after confirm or confirmUnion parse every field, so
     * hiding the dialog any other way leaves it true.
     */
    public boolean aborted = true;

    private Dimension dialogSize = new Dimension(620,480);
    /**
     * Help topic key passed to the owner in showHelp; each setup method replaces this default.
     */
    private String printMode = "Production";
    /**
     * Set by casting the parent frame, so the parent must be null or a MainFrame.
     */
    private MainFrame owner;
    /**
     * Package-visible so PauseListener can write the pause choice straight into the job.
     */
    Lavoro job;
    /**
     * Created in buildButtons and updated by updateDirectionIcon.
     */
    private JLabel  iconLabel;

    /**
     * Creates an unowned, non-modal dialog with an empty title, leaving owner null.
     */
    public PrintSetupDialog() {
        this( null, "", false );
    }

    public PrintSetupDialog(Frame parent, String title,boolean modal) {
        super(parent, title, modal);
        setSize(dialogSize);
        // The cast throws ClassCastException if the parent is any other kind of Frame.
        owner = (MainFrame)parent;

        contentPanel.setLayout(new BorderLayout());
    }

    // Calcola nastri per quadro, resto e totale delle strisce
    private void init(Lavoro job, int stripesPerSquare, int totalStripes) {
        this.job = job;
        this.baseTapes = stripesPerSquare;
        this.tapesPerStripe = baseTapes;
        // When the last stripe is not printed (value 0), one tape per square is dropped. The
        // remainder uses the unreduced count and the totalStripes parameter, which shadows the
        // field. With 10 stripes per square, 4 squares and 45 stripes, the remainder is 45 - 40 =
        // 5 and the total becomes 9 * 4 + 5 = 41.
        if (job.getCampionario().getStampaUltima() == 0) {
            tapesPerStripe--;
        }
        this.squareCount = job.getCampionario().getNumeroQuadri(0);
        this.remainder = (totalStripes - (squareCount * stripesPerSquare));
        this.totalStripes = (tapesPerStripe * squareCount) + remainder;
    }

    /**
     * Builds the single-tape layout: counts per square, an editable total, A/B free space,
     * application direction, notch type and last-stripe choice, with the start button wired to
     * confirm. Any exception while building is printed and leaves the dialog partly built.
     */
    public final void setupTapeDialog(Lavoro job, int stripesPerSquare, int totalStripes) {

        init(job, stripesPerSquare, totalStripes);

        try {
            printMode = "Production_TPS";
            // Local aliases for this dialog's own panel and instance; every write below goes to
            // the same fields.
            JPanel      contentPanel = this.contentPanel;
            PrintSetupDialog   tapeSetup = this;
            Lavoro lavoro = job;
            // Teoricamente è l'equivalente di questi parametri di this.job
            DimensioniCampionario cps = lavoro.getCampionario();
            Label e = lavoro.getEtichetta();

            tapeSetup.border =
                    new TitledBorder(
                            BorderFactory.createEtchedBorder(
                                    Color.white, new Color(153, 153, 153)),
                            Utils.getText( "check" ) );
            tapeSetup.tapePanel.setBorder(tapeSetup.border);
            tapeSetup.tapePanel.setDebugGraphicsOptions(0);
            // With a null layout, each component below is placed by its own setBounds rectangle,
            // with labels in the x 5..265 column and inputs from x 273.
            tapeSetup.tapePanel.setLayout(null);
            tapeSetup.numTapeLabel.setText(Utils.getText("numTapeXSqr"));
            tapeSetup.numTapeLabel.setBounds(new Rectangle(5, 25, 260, 14));
            tapeSetup.numTapeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
            tapeSetup.tapePanel.add(tapeSetup.numTapeLabel, null);

            JLabel a = new JLabel(""+tapeSetup.tapesPerStripe);
            a.setBounds(new Rectangle(273, 25, 150, 14));
            tapeSetup.tapePanel.add(a, null);

            JLabel     b = new JLabel(Utils.getText( "numSqr"));
            b.setHorizontalAlignment(SwingConstants.TRAILING);
            b.setBounds(new Rectangle(5, 50, 260, 14));
            tapeSetup.tapePanel.add(b, null);
            JLabel     c = new JLabel(""+tapeSetup.squareCount);
            c.setBounds(new Rectangle(273, 50, 200, 14));
            tapeSetup.tapePanel.add(c, null);
            JLabel     d = new JLabel(Utils.getText( "numTapeTot" ));
            d.setHorizontalAlignment(SwingConstants.TRAILING);
            d.setBounds(new Rectangle(5, 80, 260, 14));
            tapeSetup.tapePanel.add(d, null);
            // Prefills the editable total with the value from init; confirm later parses whatever
            // the user leaves here into copies.
            tapeSetup.totalTapeField.setText(""+tapeSetup.totalStripes);

            tapeSetup.totalTapeField.setBounds(new Rectangle(273, 78, 48, 24));
            tapeSetup.tapePanel.add(tapeSetup.totalTapeField, null);
            JLabel     e1 = new JLabel(Utils.getText( "printTapeAnt" ));
            e1.setHorizontalAlignment(SwingConstants.TRAILING);
            e1.setBounds(new Rectangle(5, 115, 260, 17));
            tapeSetup.antSpaceField.setBounds(new Rectangle(273, 113, 48, 24));
            // The A and B fields take the label's stored free-space strings as they are; they are
            // parsed as integers only on confirm.
            tapeSetup.antSpaceField.setText(e.getSpazioLiberoAnt());
            JLabel     f = new JLabel("mm (A)");
            f.setBounds(new Rectangle(323, 115, 48, 17));
            JLabel     g = new JLabel(Utils.getText( "printTapePost" ));
            g.setHorizontalAlignment(SwingConstants.TRAILING);
            g.setBounds(new Rectangle(5, 150, 260, 17));
            tapeSetup.postSpaceField.setBounds(new Rectangle(273, 148, 48, 24));
            tapeSetup.postSpaceField.setText(e.getSpazioLiberoPost());
            JLabel     h = new JLabel("mm (B)");
            h.setBounds(new Rectangle(323, 150, 48, 17));
            tapeSetup.postSpaceField.setBounds(new Rectangle(273, 148, 48, 24));
            tapeSetup.postSpaceField.setText(e.getSpazioLiberoPost());
            tapeSetup.tapePanel.add(e1, null);
            tapeSetup.tapePanel.add(tapeSetup.antSpaceField, null);
            tapeSetup.tapePanel.add(f, null);
            tapeSetup.tapePanel.add(g, null);
            tapeSetup.tapePanel.add(tapeSetup.postSpaceField, null);
            tapeSetup.tapePanel.add(h, null);
            JLabel     i = new JLabel(Utils.getText( "printTapeApplDirLbl" ));
            i.setHorizontalAlignment(SwingConstants.TRAILING);
            i.setBounds(new Rectangle(5, 185, 260, 17));
            // Items come from the Utils resource array and the label's stored direction is used as
            // the index; JComboBox throws IllegalArgumentException for an index outside the list,
            // which lands in the catch below.
            tapeSetup.applDirCombo = new JComboBox( (String[])Utils.getObject("printTapeApplDir"));

            tapeSetup.applDirCombo.setBounds(new Rectangle(273, 183, 150, 24));
            tapeSetup.applDirCombo.setSelectedIndex(e.getDirezioneDiApplicazione());
            // Changing the direction here only swaps the icon; the choice reaches the label in
            // confirm.
            tapeSetup.applDirCombo.addActionListener(
                    new ApplDirListener(tapeSetup));
            tapeSetup.tapePanel.add(i, null);
            tapeSetup.tapePanel.add(tapeSetup.applDirCombo, null);
            JLabel     j = new JLabel(Utils.getText( "printTapeTag" ));
            j.setBounds(new Rectangle(5, 225, 260, 14));
            j.setHorizontalAlignment(SwingConstants.TRAILING);
            tapeSetup.tapePanel.add(j, null);
            tapeSetup.tagTypeCombo =
                    new JComboBox( (String[])Utils.getObject( "printTapeTagType" ) );
            tapeSetup.tagTypeCombo.setBounds(new Rectangle(273, 223, 150, 24));
            int tacca = tapeSetup.job.getEtichetta().getStampaTacca();
            // The stored notch type is applied only when it is a valid item index; otherwise the
            // combo keeps its default first item.
            if (tacca >= 0 && tacca < tapeSetup.tagTypeCombo.getItemCount()) tapeSetup.tagTypeCombo.setSelectedIndex(tacca);
            tapeSetup.tapePanel.add(tapeSetup.tagTypeCombo, null);
            JLabel     k = new JLabel(Utils.getText( "printTapeLastQuestion" ));
            k.setBounds(new Rectangle(5, 260, 260, 14));
            k.setHorizontalAlignment(SwingConstants.TRAILING);
            tapeSetup.tapePanel.add(k, null);
            JComboBox  l = new JComboBox((String[])Utils.getObject("printTapeLast"));
            l.setBounds(new Rectangle(273, 258, 150, 24));
            // The index follows getStampaUltima, the same value init used to decide whether to
            // drop a tape per square.
            l.setSelectedIndex( cps.getStampaUltima());

            l.addActionListener(new MainPreviewListener(tapeSetup));
            tapeSetup.tapePanel.add(l, null);
            contentPanel.add(tapeSetup.tapePanel, BorderLayout.CENTER);

            // buildButtons adds the start, cancel and help buttons and the icon; the start
            // listener is attached here because it differs between the two layouts.
            buildButtons(contentPanel);
            startButton.addActionListener(new ConfirmListener(this));
            getContentPane().add(contentPanel);
            setSize(dialogSize);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    } // setupTapeDialog()


    /**
     * Builds the union layout: whole-set or range selection of variants, an editable stripe total
     * per variant with its live product, A/B spacing with a fine-settings button, direction, notch
     * type, last-stripe and pause choices. The start button is wired to confirmUnion.
     */
    public final void setupUnionDialog(Lavoro job, int stripesPerSquare, int totalStripes) {
        init(job, stripesPerSquare, totalStripes);
        // Starts with every record of the variable-field list as the variant count.
        this.variantCount = job.getListaCampiVariabili().getNumRecord();
        try {
            printMode = "Production_TPV";
            JPanel      contentPanel = this.contentPanel;
            PrintSetupDialog unionSetup = this;
            Lavoro lavoro = job;
            Label e = lavoro.getEtichetta();
            unionSetup.border =
                    new TitledBorder(
                            BorderFactory.createEtchedBorder(
                                    Color.white, new Color(153, 153, 153)),
                            Utils.getText( "printUnionTapeTitle" ) );
            unionSetup.unionPanel.setBorder(unionSetup.border);
            unionSetup.unionPanel.setDebugGraphicsOptions(0);
            unionSetup.unionPanel.setLayout(null);
            unionSetup.variantsLabel.setText(Utils.getText("printUnionNumVar"));
            unionSetup.variantsLabel.setBounds(new Rectangle(5, 20, 382, 18));
            unionSetup.allVariantsRadio.setToolTipText(Utils.getText( "printUnionAllVariantsTootltip" ) );
            unionSetup.allVariantsRadio.setText(Utils.getText( "printUnionAllVariants" ) + unionSetup.variantCount );
            unionSetup.allVariantsRadio.setBounds(new Rectangle(15, 40, 245, 22));

            unionSetup.allVariantsRadio.addActionListener(new PrintActionListener(unionSetup) );
            // The whole set is selected first, which is why the range field and its button start
            // disabled below.
            unionSetup.allVariantsRadio.setSelected( true );

            unionSetup.selectVariantsRadio.setText(Utils.getText( "printUnionSelectVariants" ) );
            unionSetup.selectVariantsRadio.setToolTipText( Utils.getText( "printUnionSelectVariantsTooltip" ) );
            unionSetup.selectVariantsRadio.setBounds(new Rectangle(15, 69, 245, 22));
            unionSetup.selectVariantsRadio.addActionListener(new MainCancelListener(unionSetup) );
            // The group makes the two radio buttons mutually exclusive.
            ButtonGroup g = new ButtonGroup();
            g.add(unionSetup.allVariantsRadio );
            g.add(unionSetup.selectVariantsRadio );
            // Prefills the range text with the label's saved selection compressed by formatRanges,
            // or else the full range 1-N; for 12 records that is 1-12.
            if( unionSetup.job.getEtichetta().hasVariantiSelezionate()) {
                unionSetup.selectionField.setText(formatRanges(unionSetup.job.getEtichetta().getVariantiSelezionate()) );
            }else {
                unionSetup.selectionField.setText("1-"+ unionSetup.variantCount);
            }
            unionSetup.selectionField.setToolTipText( Utils.getText( "printUnionSelectVariantsTooltipEx" ) );
            unionSetup.selectionField.setBounds(new Rectangle(273, 68, 110, 24));
            unionSetup.selectionField.setEnabled(false);
            unionSetup.selectionField.addKeyListener(new MainKeyReleaseListener(unionSetup) );
            unionSetup.selectButton.addActionListener(new MainRefreshListener(unionSetup) );
            unionSetup.selectButton.setEnabled(false);
            unionSetup.selectButton.setIcon(Utils.createImageIcon("images/Tab16.png"));
            // Placed 8 px right of the range field: 8 + 273 + 110 = 391.
            unionSetup.selectButton.setBounds(new Rectangle(8+unionSetup.selectionField.getX()+unionSetup.selectionField.getWidth(), 67, 30, 24));

            unionSetup.totalLabel.setBorder(BorderFactory.createLineBorder(Color.black));
            unionSetup.totalLabel.setHorizontalAlignment(SwingConstants.TRAILING);
            // Initial product of variants and stripes; for example, 3 variants at 41 stripes show
            // 123.
            unionSetup.totalLabel.setText(""+ (unionSetup.variantCount * unionSetup.totalStripes) );
            unionSetup.totalLabel.setBounds(new Rectangle(5, 200, 260, 18));

            JLabel      d = new JLabel(Utils.getText( "numVarTapeTot" ));
            d.setBounds(new Rectangle(5, 105, 260, 18));
            d.setHorizontalAlignment(SwingConstants.TRAILING);
            unionSetup.totalTapeField.setText(""+ unionSetup.totalStripes);

            unionSetup.totalTapeField.setBounds(new Rectangle(273, 101, 48, 24));
            unionSetup.totalTapeField.addKeyListener(new MainRecountKeyListener(unionSetup) );

            unionSetup.stripesTotalLabel = new JLabel(Utils.getText( "printUnionTotalStripes" ));
            unionSetup.stripesTotalLabel.setHorizontalAlignment(SwingConstants.TRAILING);
            unionSetup.stripesTotalLabel.setBounds(new Rectangle(5, 145, 260, 18));
            unionSetup.stripesValueLabel = new JLabel("" + unionSetup.totalStripes * unionSetup.variantCount);
            unionSetup.stripesValueLabel.setBounds(new Rectangle(273, 145, 50, 18));

            JLabel      e1 = new JLabel(Utils.getText( "printTapeAnt" ));
            e1.setBounds(new Rectangle(5, 170, 260, 18));
            e1.setHorizontalAlignment(SwingConstants.TRAILING);
            unionSetup.antSpaceField.setBounds(new Rectangle(273, 168, 48, 24));
            JLabel      f = new JLabel("mm (A)");
            f.setBounds(new Rectangle(321, 170, 48, 18));

            // Gear button that opens the fine-settings dialog through openFineSettings.
            JButton bt = new JButton(Utils.createImageIcon("images/Igranaggio32.png"));
            bt.setBounds(new Rectangle(383,178,38,38));
            bt.addActionListener(new FineSettingsListener(unionSetup) );

            JLabel      g1 = new JLabel(Utils.getText( "printTapePost" ));
            g1.setBounds(new Rectangle(5, 205, 260, 18));
            g1.setHorizontalAlignment(SwingConstants.TRAILING);
            unionSetup.postSpaceField.setBounds(new Rectangle(273, 203, 48, 24));
            JLabel      h = new JLabel("mm (B)");
            h.setBounds(new Rectangle(321, 205, 48, 17));

            JLabel    i = new JLabel(Utils.getText( "printTapeApplDirLbl" ));
            i.setBounds(new Rectangle(5, 247, 260, 18));
            i.setHorizontalAlignment(SwingConstants.TRAILING);
            // Uses the same resource list and the same stored-index rule as the tape layout.
            unionSetup.applDirCombo = new JComboBox((String[])Utils.getObject("printTapeApplDir"));
            unionSetup.applDirCombo.setBounds(new Rectangle(273, 242, 150, 24));
            unionSetup.applDirCombo.setSelectedIndex(e.getDirezioneDiApplicazione());
            // A Swing component has one parent at a time, so the later adds to unionPanel move
            // both of these there.
            unionSetup.tapePanel.add(i, null);
            unionSetup.tapePanel.add(unionSetup.applDirCombo, null);
            JLabel      j1 = new JLabel(Utils.getText( "printTapeTag" ) );
            j1.setBounds(new Rectangle(5, 284, 260, 18));
            j1.setHorizontalAlignment(SwingConstants.TRAILING);
            unionSetup.tagTypeCombo = new JComboBox( (String[])Utils.getObject( "printTapeTagType" ) );
            unionSetup.tagTypeCombo.setBounds(new Rectangle(273, 280, 150, 24));
            int tacca = unionSetup.job.getEtichetta().getStampaTacca();
            // The notch type is selected only when it is a valid index, as in the tape layout.
            if (tacca >= 0 && tacca < unionSetup.tagTypeCombo.getItemCount()) unionSetup.tagTypeCombo.setSelectedIndex(tacca);


            JLabel      k1 = new JLabel(Utils.getText( "printTapeLastQuestion" ));
            k1.setBounds(new Rectangle(5, 327, 260, 18));
            k1.setHorizontalAlignment(SwingConstants.TRAILING);
            unionSetup.unionPanel.add(k1, null);
            unionSetup.unionLastCombo = new JComboBox((String[]) Utils.getObject("printTapeLast"));
            unionSetup.unionLastCombo.setBounds(new Rectangle(273, 323, 150, 24));
            // recalcFromLast reads this index to decide whether one tape per square is dropped.
            unionSetup.unionLastCombo.setSelectedIndex( job.getCampionario().getStampaUltima());
            unionSetup.unionLastCombo.addActionListener(
                    new MainPreviewListener(unionSetup));
            unionSetup.unionPanel.add(unionSetup.unionLastCombo, null);

            JLabel    l1 = new JLabel(Utils.getText( "printTapePauseQuestion" ));
            l1.setBounds(new Rectangle(5, 370, 260, 18));
            l1.setHorizontalAlignment(SwingConstants.TRAILING);
            unionSetup.unionPanel.add(l1, null);
            unionSetup.pauseCombo = new JComboBox((String[])Utils.getObject("printTapePause"));
            unionSetup.pauseCombo.setBounds(new Rectangle(273, 366, 150, 24));
            // The stored pause setting selects the item; PauseListener writes any change straight
            // back to the job, independent of confirmation.
            unionSetup.pauseCombo.setSelectedIndex(job.getCampionario().getPausaAFineVariante());
            unionSetup.pauseCombo.addActionListener(new PauseListener(unionSetup));
            unionSetup.unionPanel.add(unionSetup.pauseCombo, null);

            unionSetup.unionPanel.add(d, null);
            unionSetup.unionPanel.add(unionSetup.totalTapeField, null);
            unionSetup.unionPanel.add(unionSetup.stripesTotalLabel, null);
            unionSetup.unionPanel.add(e1, null);
            unionSetup.unionPanel.add(unionSetup.antSpaceField, null);
            unionSetup.unionPanel.add(f, null);
            unionSetup.unionPanel.add(g1, null);
            unionSetup.unionPanel.add(unionSetup.postSpaceField, null);
            unionSetup.unionPanel.add(h, null);
            unionSetup.unionPanel.add(j1, null);
            unionSetup.unionPanel.add(unionSetup.tagTypeCombo, null);
            unionSetup.unionPanel.add(unionSetup.variantsLabel, null);
            unionSetup.unionPanel.add(unionSetup.allVariantsRadio, null);
            unionSetup.unionPanel.add(unionSetup.numTapeLabel, null);
            // Adding a component that is already in this panel first removes it, so it still
            // appears only once.
            unionSetup.unionPanel.add(unionSetup.totalTapeField, null);


            unionSetup.unionPanel.add(unionSetup.selectVariantsRadio, null);
            unionSetup.unionPanel.add(unionSetup.selectionField, null);
            unionSetup.unionPanel.add( unionSetup.selectButton, null);

            unionSetup.unionPanel.add( bt );

            unionSetup.unionPanel.add( unionSetup.selectionField, null);
            unionSetup.unionPanel.add( i );
            unionSetup.unionPanel.add( unionSetup.applDirCombo );

            unionSetup.unionPanel.add( unionSetup.stripesValueLabel );
            contentPanel.add( unionSetup.unionPanel, BorderLayout.CENTER);
            buildButtons(contentPanel);
            startButton.addActionListener(new PrintSetupUnionConfirmListener(this) );
            // The A/B fields are filled after the panel is built, from the same label values the
            // tape layout uses.
            postSpaceField.setText(job.getEtichetta().getSpazioLiberoPost());
            antSpaceField.setText(job.getEtichetta().getSpazioLiberoAnt());
            getContentPane().add(contentPanel);
            setSize(dialogSize);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    } // setupUnionDialog()

    /**
     * Shared by both layouts; fills the south button bar and the east image slot. It attaches no
     * listener to startButton, so each setup method adds its own after this call.
     */
    private void buildButtons(JPanel contentPanel) {
        startButton.setText(Utils.getText("printingStartTip"));
        startButton.setIcon(Utils.createImageIcon("images/Print24.png"));
        cancelButton.setText(Utils.getText("cancel"));
        cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
        cancelButton.addActionListener(new PrintSetupCancelListener(this));
        helpButton.setText( Utils.getText( "HelpButton"));
        helpButton.setToolTipText( Utils.getText( "HelpButtonTooTip"));
        helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
        helpButton.addActionListener(new PrintSetupHelpListener(this));
        buttonPanel.add(startButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(helpButton);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        JPanel     east = new JPanel();
        // Always starts with the left-to-right image; updateDirectionIcon replaces it when it is
        // called.
        ImageIcon icon = Utils.createImageIcon("images/dimNastroL2R.png");
        iconLabel = new JLabel(icon);
        east.add(iconLabel);
        contentPanel.add(east, BorderLayout.EAST);
    }

    // Ricalcola il numero di varianti selezionate e il totale delle strisce
    final void updateUnionTotal() {
        // Re-parses the range text and the stripe total and shows their product. variantCount is
        // assigned before the total is parsed, so a bad total still leaves the new count in place;
        // the exception is only printed.
        try {
            variantCount =
                    job.getListaCampiVariabili().calcolaVariantiSelezionate(selectionField.getText()).length;
            totalStripes = Integer.parseInt(totalTapeField.getText() );
            stripesValueLabel.setText("" + variantCount * totalStripes);
            stripesValueLabel.repaint();
            this.repaint();
        }catch( Exception ex ){
            System.out.println(ex);
        }
    }
    // Update giusto l'icona
    final void updateDirectionIcon(){
        ImageIcon icon;
        // Index 0 maps to the left-to-right image and every other index to right-to-left.
        if( applDirCombo.getSelectedIndex() == 0 ) {
            icon = Utils.createImageIcon("images/dimNastroL2R.png");
        } else {
            icon = Utils.createImageIcon("images/dimNastroR2L.png");
        }
        iconLabel.setIcon(icon);
        // Revalidating lets the layout react to a different image size before the repaint.
        iconLabel.revalidate();
        iconLabel.repaint();
    }


    /**
     * Compresses variant numbers into range text by joining runs whose neighbours differ by
     * exactly 1 in either direction: [1,2,3,5,7,8] gives 1-3,5,7-8 and [3,2,1] gives 3-1. The
     * first element is appended before the loop, so an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String formatRanges( int numeri[] ){
        StringBuffer sb = new StringBuffer().append(numeri[0]);
        boolean faseRange = false;

        for( int i=1; i < numeri.length; i++ ) {
            if ((Math.abs(numeri[i] - numeri[i - 1]) == 1)) {
                // Stiamo effettuando un range vero e proprio
                faseRange = true;
            } else {
                // A run ends at the previous number, so that number closes it before the new one
                // is appended after a comma.
                if (faseRange) {
                    faseRange = false;
                    sb.append("-").append(numeri[i - 1]);
                }
                sb.append(",").append(numeri[i]);
            }
        }
        // A run still open at the end is closed with the last element.
        if( faseRange ){
            sb.append("-").append(numeri[numeri.length-1] );
        }
        return sb.toString();
    }
    /**
     * Reads the typed stripe total and refreshes the product label; non-numeric text is printed as
     * a stack trace and leaves totalStripes and the label unchanged.
     */
    final void updateTotals() {
        try {
            this.totalStripes = Integer.parseInt(totalTapeField.getText());
            stripesValueLabel.setText("" + this.totalStripes * variantCount );
            stripesValueLabel.repaint();
            this.repaint();
        }catch (Exception exception) {
            exception.printStackTrace();
        }
    } // updateTotals()

    /**
     * True when the range option is chosen; the caller can then ask getSelectedVariants for the
     * numbers.
     */
    public final boolean isSelectionMode(){
        return selectVariantsRadio.isSelected();
    }

    /**
     * Expands the range text into variant numbers through the variable-field list. If any returned
     * entry is not an integer, the whole result collapses to the single variant 1.
     */
    public final int[] getSelectedVariants() {
        String[] variantiSelezionate =
                job.getListaCampiVariabili().calcolaVariantiSelezionate(selectionField.getText());
        int selzionata[] =  new int[variantiSelezionate.length];
        try {
            for (int i = 0; i < variantiSelezionate.length; i++) {
                selzionata[i] = Integer.parseInt(variantiSelezionate[i]);
            }
        }catch(NumberFormatException nfex ){
            selzionata = new int[]{ 1 };
        }
        return selzionata;
    }

    /**
     * Applies the whole-set choice: locks the range controls, resets variantCount to every record
     * and refreshes totalLabel. A non-numeric stripe total throws NumberFormatException to the
     * caller after the controls are already disabled.
     */
    final void disableSelection() {
        selectionField.setEnabled(false);
        selectButton.setEnabled(false);
        variantCount = job.getListaCampiVariabili().getNumRecord();
        int noFigure = Integer.parseInt(totalTapeField.getText());
        totalLabel.setText("" + variantCount * noFigure);
    }

    /**
     * Unlocks the range controls but keeps the current variantCount; updateUnionTotal is what
     * re-evaluates the count from the range text.
     */
    final void enableSelection() {
        selectionField.setEnabled(true);
        selectButton.setEnabled(true);
        int noFigure = Integer.parseInt(totalTapeField.getText());
        totalLabel.setText("" + variantCount * noFigure);
    }
    /**
     * Hides the dialog without touching aborted, so aborted keeps its value.
     */
    final void closeDialog() {
        setVisible(false);
    } // closeDialog()

    /**
     * Confirms the tape layout: parses copies and the A/B spaces, then stores notch type and
     * direction on the label. On any failure an error box appears and the dialog stays open with
     * aborted still true, while values parsed before the failure keep their new contents.
     */
    final void confirm() {
        try {
            copies = Integer.parseInt(totalTapeField.getText());
            if( postSpaceField != null ) {
                postSpaceMm = Integer.parseInt(postSpaceField.getText());
            }
            if( antSpaceField != null ) {
                antSpaceMm = Integer.parseInt(antSpaceField.getText());
            }
            job.getEtichetta().setStampaTacca(tagTypeCombo.getSelectedIndex());
            job.getEtichetta().setDirezioneDiApplicazione(applDirCombo.getSelectedIndex());
        }catch (Exception exception) {
            exception.printStackTrace();
            JOptionPane.showMessageDialog( this, Utils.getText("printUnionNoNumError")
                    ,Utils.getText("error"), JOptionPane.ERROR_MESSAGE );
            return;
        }
        // Reached only when every step above succeeded; hiding a modal dialog returns control to
        // the code that showed it.
        aborted = false;
        setVisible(false);
    } // confirm()

    /**
     * Confirms the union layout like confirm, but stores the typed total in totalStripes instead
     * of copies.
     */
    final void confirmUnion() {
        try {
            if( selectVariantsRadio.isSelected() ) {
                // The computed list is not kept here; an exception thrown for the range text takes
                // the error path below, the same way a number error does.
                job.getListaCampiVariabili().calcolaVariantiSelezionate(selectionField.getText());
            }

            if( postSpaceField != null ) {
                postSpaceMm = Integer.parseInt(postSpaceField.getText());
            }
            if( antSpaceField != null ) {
                antSpaceMm = Integer.parseInt(antSpaceField.getText());
            }
            job.getEtichetta().setStampaTacca(tagTypeCombo.getSelectedIndex());
            job.getEtichetta().setDirezioneDiApplicazione(applDirCombo.getSelectedIndex());
            // Parsed last, so a bad total still leaves the notch and direction already written to
            // the label.
            totalStripes =  Integer.parseInt(totalTapeField.getText() );
        }catch (Exception exception) {
            exception.printStackTrace();
            JOptionPane.showMessageDialog( this, Utils.getText("printUnionNoNumError")
                    ,Utils.getText("error"), JOptionPane.ERROR_MESSAGE );
            return;
        }
        aborted = false;
        setVisible(false);
    }

    public final void showHelp() {
        // printMode is Production_TPS or Production_TPV depending on the setup method, or
        // Production if neither ran.
        owner.showHelpDialog( printMode, this );
    }



    /**
     * Recomputes the total from the union last-stripe combo the way init does, with index 0
     * dropping one tape per square. With 10 per square, 4 squares and a remainder of 5, index 0
     * gives 41 and any other index gives 45. It needs the union layout, because it reads
     * unionLastCombo and stripesValueLabel.
     */
    public final void recalcFromLast() {
        if( unionLastCombo.getSelectedIndex() == 0 ) {
            tapesPerStripe = baseTapes -1;
        }else {
            tapesPerStripe = baseTapes;
        }
        totalStripes = tapesPerStripe * squareCount + remainder;

        totalLabel.setText(""+ (variantCount * totalStripes) );
        totalTapeField.setText( ""+ totalStripes );
        stripesValueLabel.setText( ""+ (totalStripes * variantCount	 ));

        totalLabel.revalidate();
        totalTapeField.revalidate();
        stripesValueLabel.revalidate();
        // updateTotals re-reads the field just written, so totalStripes and the product label end
        // up matching the text.
        updateTotals();
    }

    // Apre il dialog delle impostazioni fini, centrato su questo dialog
    public final void openFineSettings(){
       // The modal child receives the job and blocks at setVisible until it is closed.
       TapeSpreadDialog tsd = new TapeSpreadDialog( this, "Fine settings", true, job );
       Dimension d = new Dimension( 400, 250);
       tsd.setSize(d);
       Dimension myDimension = this.getSize();
       Point myPoint = this.getLocation();
       // Centres the child on this dialog: with this dialog at 620x480 and located at (100, 50),
       // the 400x250 child lands at (210, 165).
       tsd.setLocation( (myDimension.width- d.width)/2 + myPoint.x,
               (myDimension.height- d.height)/2 + myPoint.y);

       tsd.setVisible( true );
    }

    // Apre il dialog di selezione delle varianti, centrato su questo dialog
    public final void openItemSelection(){
        // Passes the list of variable fields and the range text field itself to the selection
        // table.
        UnionTableDialog utd = new UnionTableDialog( this, "Item selection", true, job.getListaCampiVariabili(), selectionField );
        Dimension d = new Dimension( 600, 400 );
        utd.setSize( d );
        Dimension myDimension = this.getSize();
        Point myPoint = this.getLocation();
        // Centres the child the same way as openFineSettings; a 600x400 child over a 620x480
        // dialog sits 10 px right and 40 px down from its corner.
        utd.setLocation( (myDimension.width -d.width )/2 + myPoint.x,
                (myDimension.height -d.height )/2 + myPoint.y );
        utd.setVisible( true );
    }
}

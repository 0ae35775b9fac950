/*
 * Defines what a card-based work frame offers its panels: switching cards by string id, the
 * LavoroTie2 job, the MainFrame data source, a document name and the wizard panel. The shown
 * implementations return null for some of these; EticarExportFrame does so for the tie, the wizard
 * panel and the document name. It also carries shared constants, four bold Tahoma fonts and a set
 * of icons. These are built once when the interface is initialized and are available to
 * implementing classes without qualification.
 */
package garrelia;

import java.awt.Font;

import javax.swing.ImageIcon;

public interface Workspace
{
    /**
     * Called with the keys the frames register their cards under, such as SceltaLav or WizardTie.
     */
    public void showCard(String id);
    public LavoroTie2 getTie();
    public MainFrame getDataSource();
	public String getDocumentName();
	public CascataSettingsPanel getWizardPanel();

    /**
     * Sizes run 18, 16, 14 and 12 points from title text down to button text, all in bold Tahoma.
     */
    public static final Font titleFont = new Font("Tahoma", Font.BOLD, 18);
    public static final Font headerFont = new Font("Tahoma", Font.BOLD, 16);
    public static final Font labelFont = new Font("Tahoma", Font.BOLD, 14);
    public static final Font buttonFont = new Font("Tahoma", Font.BOLD, 12);
    /**
     * This constant is initialized through a static interface method, which needs Java 8 or later.
     * It and the icon constants below load their images through Utils.createImageIcon with paths
     * under images/.
     */
    public static final ImageIcon printerIcon = createPrinterIcon();
    public static final ImageIcon backIcon = Utils.createImageIcon(
         "images/Back24.png");
    public static final ImageIcon forwardIcon = Utils.createImageIcon(
         "images/Forward24.png");
    public static final ImageIcon trashIcon = Utils.createImageIcon(
         "images/Trash32.png");
    public static final ImageIcon usbKeyIcon = Utils.createImageIcon(
         "images/USBKey2.png");
    public static final ImageIcon etiLiberoIcon = Utils.createImageIcon(
         "images/EtiLibero.png");
    public static final ImageIcon completoIcon = Utils.createImageIcon(
         "images/Completo.png");
    public static final ImageIcon sempliceIcon = Utils.createImageIcon(
         "images/Semplice.png");
    public static final ImageIcon completoFaldatoIcon = Utils.createImageIcon(
         "images/CompletoF.png");
    public static final ImageIcon sempliceFaldatoIcon = Utils.createImageIcon(
         "images/SempliceF.png");
    public static final ImageIcon posEti32Icon = Utils.createImageIcon(
         "images/PosEti32.png");
    public static final ImageIcon nonFaldatoIcon = Utils.createImageIcon(
         "images/NonFaldato.png");
    public static final ImageIcon faldatoIcon = Utils.createImageIcon(
         "images/Faldato.png");
    public static final ImageIcon misureFaldatoIcon = Utils.createImageIcon(
         "images/MisureFaldato.png");
    public static final ImageIcon misureNonFaldatoIcon = Utils.createImageIcon(
         "images/MisureNonFaldato.png");
    public static final ImageIcon scissorsOpenIcon = Utils.createImageIcon(
         "images/forbiceaperta.png");
    public static final ImageIcon scissorsForbiddenIcon = Utils.createImageIcon(
         "images/forbiceVietata.png");
    public static final ImageIcon nomeTieIcon = Utils.createImageIcon(
         "images/NomeTie.png");
    public static final ImageIcon nomeEtiTabIcon = Utils.createImageIcon(
        "images/NomeEtiTab.png");
    public static final ImageIcon nomeEticarIcon = Utils.createImageIcon(
        "images/NomeEticar.png");
    public static final ImageIcon posEtiNonIcon = Utils.createImageIcon(
         "images/PosEtiNon.png");
    public static final ImageIcon posEtiFaldatoIcon = Utils.createImageIcon(
         "images/PosEtiFaldato.png");
    public static final ImageIcon etichettaturaSempliceIcon = Utils.
        createImageIcon("images/EtichettaturaSemplice.png");
    public static final ImageIcon etichettaturaAlternataIcon = Utils.
        createImageIcon("images/EtichettaturaAlternata.png");
    public static final ImageIcon etichettaturaAffiancataIcon = Utils.
        createImageIcon("images/EtichettaturaAffiancata.png");
    public static final ImageIcon etichettaturaFreeIcon = Utils.
        createImageIcon("images/EtichettaturaFree.png");

    public static final ImageIcon posEtiIcon =Utils.createImageIcon(
        "images/PosEti.png");
    public static final ImageIcon stese32Icon = Utils.createImageIcon(
         "images/Stese32.png");

    /**
     * Loads the printer image from images/Stampante32.png through Utils.createImageIcon and
     * returns it; as an interface member it is implicitly public.
     */
    static ImageIcon createPrinterIcon()
    {
        Font f= new Font("Tahoma", Font.BOLD, 12);
        return Utils.createImageIcon("images/Stampante32.png");
    }
}

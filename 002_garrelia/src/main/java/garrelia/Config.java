/*
 * Holds application settings: editor preferences (grid, snap, rulers, notch size, arrow step),
 * label defaults, directories, recent files, machine addresses, database parameters and the
 * installed printer drivers with an index for the default one. Most members are plain getter and
 * setter pairs. The logic lies in dropping null printer entries, falling back to
 * NullPrinterDriver, rotating the recent-file list, URL-encoding ciclo and falling back to the
 * system print service. The constructor sets most fields to the same values as their initializers
 * and also creates a TagliaCampioni.
 */
package garrelia;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import garrelia.PrinterDrivers.NullPrinterDriver;
import garrelia.PrinterDrivers.PrinterDriver;

public class Config {

    
    /**
     * Raw list whose elements are cast to PrinterDriver in getDefaultPrinterDriver; null entries
     * are removed when the list is read through its getters and when it is set.
     */
    private ArrayList stampantiInstallate=new ArrayList<>();

    /**
     * Index into stampantiInstallate; it is not checked against the list size when it is set.
     */
    private int defaultPrinter=0;
    private  int dimGriglia=5;
    private float spessoreTacca=2.0f;
    private float larghezzaTacca=5f;
    private boolean righelliAttivi=true;
    private boolean grigliaAttiva=false;
    private boolean snapAttivo=false;
    private int rifiloInterno=3;
    private boolean stampaRigheTessuto=true;

    public boolean isStampaRigheTessuto() {
        return stampaRigheTessuto;
    }

    public void setStampaRigheTessuto(boolean stampaRigheTessuto) {
        this.stampaRigheTessuto = stampaRigheTessuto;
    }


    /**
     * Five fixed slots with the most recent entry first; a null slot is empty.
     */
    private String recenti[]=new String[5];
    private String ciclo="";

    public String getDB_tabella() {
        return DB_tabella;
    }

    public void setDB_tabella(String DB_tabella) {
        this.DB_tabella = DB_tabella;
    }

    public String getDB_excellFile() {
        return DB_excellFile;
    }

    public void setDB_excellFile(String DB_excellFile) {
        this.DB_excellFile = DB_excellFile;
    }

    public String getDB_Vendor() {
        return DB_Vendor;
    }

    public void setDB_Vendor(String DB_Vendor) {
        this.DB_Vendor = DB_Vendor;
    }

    public String getDB_IP_Address() {
        return DB_IP_Address;
    }

    public void setDB_IP_Address(String DB_IP_Address) {
        this.DB_IP_Address = DB_IP_Address;
    }

    public String getDB_instance() {
        return DB_instance;
    }

    public void setDB_instance(String DB_instance) {
        this.DB_instance = DB_instance;
    }

    public String getDB_port() {
        return DB_port;
    }

    public void setDB_port(String DB_port) {
        this.DB_port = DB_port;
    }

    public String getDB_name() {
        return DB_name;
    }

    public void setDB_name(String DB_name) {
        this.DB_name = DB_name;
    }

    public String getDB_userid() {
        return DB_userid;
    }

    public void setDB_userid(String DB_userid) {
        this.DB_userid = DB_userid;
    }

    public String getDB_password() {
        return DB_password;
    }

    public void setDB_password(String DB_password) {
        this.DB_password = DB_password;
    }
    /**
     * Static, and always returns 3 regardless of the rifiloInterno field.
     */
    public static int getDistRifiloInterno() {
        return 3;
    }

    public String getTie2Addr() {
        return tie2Addr;
    }

    public void setTie2Addr(String tie2Addr) {
        this.tie2Addr = tie2Addr;
    }

    public String getEticarAddr() {
        return eticarAddr;
    }

    public void setEticarAddr(String eticarAddr) {
        this.eticarAddr = eticarAddr;
    }

    public String getTjadvAddr() {
        return tjadvAddr;
    }

    public void setTjadvAddr(String tjadvAddr) {
        this.tjadvAddr = tjadvAddr;
    }

    public String getCnl1k8Addr() {
        return cnl1k8Addr;
    }

    public void setCnl1k8Addr(String cnl1k8Addr) {
        this.cnl1k8Addr = cnl1k8Addr;
    }



    private String licenziatario="";

    private String directoryCorrenteEtichetta="";
    private String directoryCorrenteImmagine="";
    String versione="";
    private String lingua="default";
    private String lookAndFeel="default";
    private String fileIstruzioni=null;
    private TagliaCampioni tagliaCampioni=null;
    private int labelDefaultWidth=120;
    private int labelDefaultHeight=100;
    private boolean mostraWizard=true;
    private double arrowStep=1;
    private String directoryEsportazione="";
    private int lunghTavoloStesa = 8500;
    
    private int lunghezzaMAXstrisciaNTE = 1675;
    
    
    private String tie2Addr="0.0.0.0";
    private String eticarAddr="0.0.0.0";
    private String tjadvAddr="0.0.0.0";
    private String cnl1k8Addr="0.0.0.0";
    
    private String DB_Vendor="MSSQLServer";
    private String DB_IP_Address="192.168.1.2";
    private String DB_instance="\\NOMESERVER\\ISTANZA";
    private String DB_port="1434";
    private String DB_name="nomeDB";
    private String DB_userid="userID";
    private String DB_password="password";
    private String DB_tabella="nomeTabella";
    private String DB_excellFile="textExcel.xls";
    /**
     * null means getPrintServiceName falls back to the system default print service.
     */
    private String printServiceName=null;


        public String toString()
        {
            // Lists only some of the settings, one per line; database fields, recent files and
            // printers are not included.
            String tmp="";
            tmp+="\n defaultPrinter = "+this.defaultPrinter;
            tmp+="\n dimGriglia = "+this.dimGriglia;
            tmp+="\n righelliAttivi = "+this.righelliAttivi;
            tmp+="\n grigliaAttiva = "+this.grigliaAttiva;
            tmp+="\n snapAttivo = "+this.snapAttivo;
            tmp+="\n  directoryCorrenteEtichetta = "+directoryCorrenteEtichetta;
            tmp+="\n  directoryCorrenteImmagine  = "+directoryCorrenteImmagine;
            tmp+="\n  versione = "+versione;
            tmp+="\n  lingua = "+lingua;
            tmp+="\n  lookAndFeel = "+lookAndFeel;
            tmp+="\n  fileIstruzioni = "+fileIstruzioni;
            tmp+="\n labelDefaultWidth = "+this.labelDefaultWidth;
            tmp+="\n labelDefaultHeight = "+this.labelDefaultHeight;
            tmp+="\n mostraWizard = "+this.mostraWizard;
            tmp+="\n rifilo = "+this.rifilo;
            tmp+="\n tie2Addr = "+tie2Addr;
            tmp+="\n eticarAddr = "+eticarAddr;
            tmp+="\n tjadvAddr = "+tjadvAddr;
            tmp+="\n cnl1k8Addr = " +cnl1k8Addr;
        return tmp;
        }
    public int getRifiloInterno() {
        return rifiloInterno;
    }

    public void setRifiloInterno(final int rifiloInterno) {
        this.rifiloInterno = rifiloInterno;
    }



    /**
     * Fields left out here, such as the notch sizes, arrow step and database values, keep their
     * initializer values. tagliaCampioni is the only field that gets a value different from its
     * initializer.
     */
    public Config() {
        this.rifiloInterno=3;
        this.stampantiInstallate=new ArrayList<>();
        this.tagliaCampioni=new TagliaCampioni();
        this.defaultPrinter=0;
        this.dimGriglia=5;
        this.righelliAttivi=true;
        this.grigliaAttiva=false;
        this.snapAttivo=false;
        this.ciclo="";
        this.licenziatario="";
        this.directoryCorrenteEtichetta="";
        this.directoryCorrenteImmagine="";
        this.versione="";
        this.lingua="default";
        this.labelDefaultWidth=120;
        this.labelDefaultHeight=100;
        // rifilo is declared further down, but all field initializers run before the constructor
        // body, so this assignment wins.
        this.rifilo=20;
    }

    public int getDimGriglia() {
        return dimGriglia;
    }

    public void setDimGriglia(int dimGriglia) {
        this.dimGriglia = dimGriglia;
    }

    public boolean isGrigliaAttiva() {
        return grigliaAttiva;
    }

    public boolean isRighelliAttivi() {
        return righelliAttivi;
    }

    public boolean isSnapAttivo() {
        return snapAttivo;
    }


    /**
     * True when at least one non-null driver remains; as a side effect, the count removes null
     * entries from the stored list.
     */
    public boolean isStampanteInstallata(){
    if(this.getNumStampantiInstallate()>0)
        return true;
        return false;    
    }
    public int getNumStampantiInstallate(){
        return cleanedInstalledPrinters().size();
    }

    /*rimuove le posizioni vuote nell'arrayList*/
    private ArrayList cleanedInstalledPrinters(){
        // i advances only when nothing was removed, because remove shifts later elements left.
        // Example: [a,null,null,b] removes twice at i=1 and then finds b at index 1. The stored
        // list is changed in place and the same instance is returned.
        for(int i=0;i<stampantiInstallate.size();){
            if(stampantiInstallate.get(i)==null)
                stampantiInstallate.remove(i);
            else
                i++;
        }
        return stampantiInstallate;
    }

    public ArrayList getStampantiInstallate() {
        return cleanedInstalledPrinters();
    }

    public void setStampantiInstallate(ArrayList stampantiInstallate) {
        // Removes nulls from the caller's list in place and then keeps that same list, so later
        // changes the caller makes to it show up here.
        for(int i=0;i<stampantiInstallate.size();){
            if(stampantiInstallate.get(i)==null)
                stampantiInstallate.remove(i);
            else
                i++;
        }
        this.stampantiInstallate = stampantiInstallate;
    }



    public void setSnapAttivo(boolean snapAttivo) {
        this.snapAttivo = snapAttivo;
    }

    public void setRighelliAttivi(boolean righelliAttivi) {
        this.righelliAttivi = righelliAttivi;
    }

    public void setGrigliaAttiva(boolean grigliaAttiva) {
        this.grigliaAttiva = grigliaAttiva;
    }

    public int getDefaultPrinter() {
        return defaultPrinter;
    }

    /**
     * Return defaultPrinter or emptyPrinter if no printer driver is found
     * @return PrinterDriver
     */
    public PrinterDriver getDefaultPrinterDriver() {
        PrinterDriver defaultPrinterDriver;
        // The list is not cleaned on this path, so a null at defaultPrinter yields a
        // NullPrinterDriver, while an index at or past the size throws IndexOutOfBoundsException.
        if(stampantiInstallate.isEmpty())
            return new NullPrinterDriver();
        else
        {
            if(((defaultPrinterDriver= (PrinterDriver)stampantiInstallate.get(defaultPrinter))==null))
            {
                defaultPrinterDriver=new NullPrinterDriver();
            }
        }
        return defaultPrinterDriver;
    }

    public void setDefaultPrinter(int defaultPrinter) {
        this.defaultPrinter = defaultPrinter;
    }

    public String[] getRecenti() {
        return recenti;
    }

    public void setRecenti(String[] recenti) {
        this.recenti = recenti;
    }

    public String[] aggiungiARecenti(String nuovoElemento){
        // The default target slot is the last one, so with a full list and no match the oldest
        // entry drops off.
        int num=recenti.length-1;
        for(int i=0;i<recenti.length;i++){
        try{
            // The target slot is the first empty slot or the first entry that occurs as a
            // substring of the new path. If nuovoElemento is null, contains throws, the exception
            // is caught and the scan moves on.
            if(recenti[i]==null||nuovoElemento.contains(recenti[i])){
                num=i;
                break;
            }
        }catch(NullPointerException np){
            //do nothing
        }
        }
        // Shifts entries 0..num−1 down one place, overwriting slot num, then puts the new entry
        // first. Example: [A,B,C,null,null] plus D gives num=3 and the result [D,A,B,C,null].
        // Adding B again gives num=1 and the result [B,A,C,…]. The same array is returned.
        for(int i=num;i>0;i--){
            try{
                recenti[i]=recenti[i-1];
            }catch(NullPointerException np){
                np.printStackTrace();
            }
        }
        recenti[0]=nuovoElemento;
    return recenti;
    }
    public String getCiclo(){
   // Returns ciclo URL-encoded as UTF-8, so "a b" becomes "a+b"; a null ciclo makes encode throw,
   // and the empty string is returned instead.
   String s="";
    try{
        s= URLEncoder.encode(this.ciclo,"UTF-8");
    }catch(Exception e){}
        return s;
    }
    public void setCiclo(String soace){
        try{
        // Reverses getCiclo. Input that cannot be decoded, such as "%zz", or null input leaves
        // ciclo as the empty string. getCiclo2 and setCiclo2 work on the raw value with no
        // encoding.
        this.ciclo=URLDecoder.decode(soace,"UTF-8");
        }catch(Exception e){this.ciclo="";}
    }
    public String getCiclo2(){
    return this.ciclo;
    }
    public void setCiclo2(String ciclo){
        this.ciclo=ciclo;
    }
    public String getLicenziatario() {
        return licenziatario;
    }

    public void setLicenziatario(String licenziatario) {
        this.licenziatario = licenziatario;
    }

    public String getDirectoryCorrenteEtichetta() {
        return directoryCorrenteEtichetta;
    }

    public String getDirectoryCorrenteImmagine() {
        return directoryCorrenteImmagine;
    }

    public String getVersione() {
        return versione;
    }

    public String getLingua() {
        return lingua;
    }

    public String getLookAndFeel() {
        return lookAndFeel;
    }

    public String getFileIstruzioni() {
        return fileIstruzioni;
    }

    public TagliaCampioni getTagliaCampioni() {
        return tagliaCampioni;
    }

    public int getLabelDefaultHeight() {
        return this.labelDefaultHeight;
    }

    public int getLabelDefaultWidth() {
        return labelDefaultWidth;
    }

    public boolean isMostraWizard() {
        return mostraWizard;
    }

    public double getArrowStep() {
        return arrowStep;
    }

    public float getLarghezzaTacca() {
        return larghezzaTacca;
    }

    public float getSpessoreTacca() {
        return spessoreTacca;
    }

    public String getDirectoryEsportazione() {
        return directoryEsportazione;
    }

    /**
     * Initialized at its declaration and not touched by the constructor.
     */
    private String codAtt="0000-0000";

    public String getCodAtt() {
        return codAtt;
    }
    
    public int getLunghezzaMAXstrisciaNTE()
    {return this.lunghezzaMAXstrisciaNTE;}

    public int getLunghTavoloStesa(){
    return this.lunghTavoloStesa;
    }
    public String getPrintServiceName(){
        // With no name set, the system default print service is looked up on every call.
        // lookupDefaultPrintService returns null when there is none, and null is then
        // returned.
        if(this.printServiceName==null){
            PrintService defaultService=PrintServiceLookup.lookupDefaultPrintService();
            return defaultService==null?null:defaultService.getName();
        }
    return printServiceName;
    }

    public void setDirectoryCorrenteEtichetta(String directoryCorrenteEtichetta) {
        this.directoryCorrenteEtichetta = directoryCorrenteEtichetta;
    }

    public void setDirectoryCorrenteImmagine(String directoryCorrenteImmagine) {
        this.directoryCorrenteImmagine = directoryCorrenteImmagine;
    }

    public void setVersione(String versione) {
        this.versione = versione;
    }

    public void setLingua(String lingua) {
        this.lingua = lingua;
    }

    public void setLookAndFeel(String lookAndFeel) {
        this.lookAndFeel = lookAndFeel;
    }

    public void setFileIstruzioni(String fileIstruzioni) {
        this.fileIstruzioni = fileIstruzioni;
    }

    public void setTagliaCampioni(TagliaCampioni tagliaCampioni) {
        this.tagliaCampioni = tagliaCampioni;
    }

    public void setLabelDefaultHeight(int labelDefaultHeight) {
        this.labelDefaultHeight = labelDefaultHeight;
    }

    public void setLabelDefaultWidth(int labelDefaultWidth) {
        this.labelDefaultWidth = labelDefaultWidth;
    }

    public void setMostraWizard(boolean mostraWizard) {
        this.mostraWizard = mostraWizard;
    }

    public void setArrowStep(double arrowStep) {
        this.arrowStep = arrowStep;
    }

    public void setLarghezzaTacca(float larghezzaTacca) {
        this.larghezzaTacca = larghezzaTacca;
    }

    public void setSpessoreTacca(float spessoreTacca) {
        this.spessoreTacca = spessoreTacca;
    }

    public void setDirectoryEsportazione(String directoryEsportazione) {
        this.directoryEsportazione = directoryEsportazione;
    }

    public void setCodAtt(String codAtt) {
        this.codAtt = codAtt;
    }

    public void setLunghezzaMAXstrisciaNTE(int lunghezzaMAXstrisciaNTE)
    {this.lunghezzaMAXstrisciaNTE=lunghezzaMAXstrisciaNTE;}

    public void setLunghTavoloStesa(int lunghezzaTavoloStesa)
    {this.lunghTavoloStesa=lunghezzaTavoloStesa;}
    
    public void setPrintServiceName(String serviceName){
    this.printServiceName=serviceName;
    }
    /**
     * Its initializer value 20 is assigned again by the constructor.
     */
    private int rifilo=20;
    public int getRifilo(){
    return rifilo;
    }
    public void setRifilo(int rifilo){
    this.rifilo=rifilo;
    }

}

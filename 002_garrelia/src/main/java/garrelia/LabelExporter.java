package garrelia;

import java.awt.FileDialog;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

// Titolo:  LabelExporter
// Descrizione: costruzione ed esportazione su file del lavoro per l'Eticar.
public class LabelExporter
{
    private EticarExportFrame controller;
    private boolean exporting = false;

    public LabelExporter (EticarExportFrame panel)
    {
        controller = panel;
    }

    public final boolean exportJob()
    {
        //costruisce il programma che definisce il lavoro per l'Eticar
        LavoroEtiCar lavoro = controller.getDataSource().job.getLavoroEticar();
        DimensioniCampionario campionario = controller.getDataSource().job.getCampionario();
        System.out.println("***"+campionario.toString());
        //definisce la lunghezza della stesa
        int bottomLength = campionario.getLunghezzaStesa();
        // For example, a spread of 250 cm becomes 2500.
        bottomLength = bottomLength * 10; //il programma utilizza i decimi di mm e non i cm come minimo
        lavoro.setLunghezzaStesa(bottomLength);
        //definisce la direzione di stampa
        int direzione = controller.getDataSource().job.getEtichetta().getDirezioneDiStampa();
        lavoro.setLabelDirection(direzione);
        //definisce il numero di campi e il numero di varianti delle etichrtte
        ListaCampiVariabili lvc = controller.getDataSource().job.getListaCampiVariabili();
        lavoro.setListaCampiVariabili(lvc);
        //costruisce la lista di metacommands
        buildProgram(lavoro, campionario);
        //esporta il programma
        ExtensionFileFilter3 fileFilter = new ExtensionFileFilter3("etc", "File per Eticar");
        // The file dialog starts in EtiCar_Documents under the user's home directory, filtered to
        // "etc" files.
        FileDialog fd = new FileDialog(controller.getDataSource());
        fd.setMode(FileDialog.SAVE);
        fd.setFilenameFilter(fileFilter);
        fd.setDirectory(new File(System.getProperty("user.home") +File.separator+"EtiCar_Documents").getAbsolutePath());
        fd.setVisible(true);
        String demoFileName;
        // A cancelled dialog returns a null file name, which leads to the false return below.
        if ((fd.getFile() == null))
        {
            demoFileName = "";
        }
        else
        {
            File baseFile = new File((fd.getDirectory() + fd.getFile()));
            demoFileName = fileFilter.addExtension(baseFile);
        }
        if (demoFileName.equals(new String("")))
        {
            return false;
        }
        return LabelFileManager.exportJobToEticar(controller.getDataSource().job, demoFileName);
    }

    /**
     * Utilizzando le informazioni sulla stesa costruisce la struttura che indica all'Eticar cosa fare
     */
    private void buildProgram(LavoroEtiCar lavoro, DimensioniCampionario dimensioniCampionario)
    {
        int currentPosition=0;
        int ripeBack=0;
        int ripeFront=0;
        int[] arrayPos=null;
        int ripAsse1=0;
        //resetta l'oggetto che rappresenta la lista di metacomandi
        lavoro.cancellaProgramma();
        //estrae i dati
        DimensioniCampionario dimen=dimensioniCampionario;
        // pos is the running end position of each return piece, in tenths of a millimetre, summed
        // over every repetition of every size. All positions of the first size are kept. Later
        // sizes add a position only when their quantity is the largest return size and it differs
        // from the last one added.
        int pos=0;
        int previous=0;
        Vector appoggio = new Vector(); //contiene i riempimenti
        //Cattura le posizioni
        for(int i=0; i<dimen.getNumeroTagli(); i++) {
             if(dimen.getRitorno().getQta(i) > 0) {
                if(dimen.getRitorno().getRip(i) > 0) {
                    //prende il numero di ripetizioni per l'elemento corrente
                    ripeBack = dimen.getRitorno().getRip(i);
                    //ripete le seguenti operazioni tante volte quanti sono i pezzi di quell'elemento
                    for(int j=0; j<ripeBack; j++) {
                        pos = pos + (int)(dimen.getRitorno().getQta(i)*10);
                        if(i==0) {
                            appoggio.add(new Integer(pos));
                        }
                        else {
                            if(dimen.getTaglioMax("ritorno")==dimen.getRitorno().getQta(i)) {
                                if(pos != previous) {
                                    appoggio.add(new Integer(pos));
                                    previous=pos;
                                }
                            }
                        }
                    }
                }
            }
        }
        //trasferimento da Vector a array di interi
        if(appoggio.size() > 0)
            appoggio.removeElementAt(appoggio.size()-1);
        // The last collected position is dropped, so arrayPos has one entry fewer than appoggio.
        // For example, quantities {30, 30} with repetitions {1, 2} collect 300, 600 and 900 and
        // keep {300, 600}.
        arrayPos=new int[appoggio.size()];
        int j=0;
        Iterator k=appoggio.iterator();
        while(k.hasNext()) {
            arrayPos[j]=((Integer)k.next()).intValue();
            j++;
        }
        new StringBuilder("arrayPos=").append(arrayPos.length).toString();
        for(int i=0; i<dimensioniCampionario.getNumeroTagli(); i++) {
            if(dimensioniCampionario.getAndata().getQta(i) > 0) {
                if(dimensioniCampionario.getAndata().getRip(i)>0) {
                    //prende il numero di ripetizioni per l'elemento corrente
                    ripeFront = dimensioniCampionario.getAndata().getRip(i);
                    new StringBuilder("ripe=").append(ripeFront).toString();
                    //ripete le seguenti operazioni tante volte quanti sono i pezzi di quell'elemento
                    for(int j1=0; j1<ripeFront; j1++) {
                        // currentPosition accumulates the outbound pieces the same way. Only
                        // pieces of the largest outbound size emit a command pass.
                        currentPosition=currentPosition + (int)(dimensioniCampionario.getAndata().getQta(i)*10);
                        if(dimensioniCampionario.getTaglioMax("andata")==dimensioniCampionario.getAndata().getQta(i)) { //aggiunge il comando
                            new StringBuilder("aggiunge comando ripAsse1=").append(j1).toString();
                            // Passes alternate direction, starting with a forward pass, counted
                            // over all emitted passes rather than per size.
                            if(ripAsse1 % 2 == 0) { //se e pari avanti
                                addForwardCommands(lavoro,arrayPos,currentPosition);
                                ripAsse1++;
                            }
                            else { //se dispari indietro
                                addBackwardCommands(lavoro,arrayPos,currentPosition);
                                ripAsse1++;
                            }
                        }
                    }
                }
            }
        }
        lavoro.toString();
    }

    /**
     * Costruisce un insieme di comandi per l'andata
     */
    private static void addForwardCommands(LavoroEtiCar dest, int[] back, int aim) {
        // The first command carries both the target position and the first return position; the
        // remaining positions follow in increasing order. An empty array adds no commands.
        for(int i=0; i<back.length; i++) {
            MetaComando tempCommand;
            if(i==0) {
                tempCommand= new MetaComando("106",aim,back[i],0,0);
            }
            else {
                tempCommand= new MetaComando("105",back[i],0,0,0);
            }
            dest.addComando(tempCommand);
        }
    }

    /**
     * Costruisce un insieme di comandi per il ritorno
     */
    private static void addBackwardCommands(LavoroEtiCar dest, int[] back, int aim) {
        // Mirror of the forward pass: positions are walked from the last to the first, and the
        // last one is paired with the target.
        for(int i=back.length-1; i>=0; i--) {
            MetaComando tempCommand;
            if(i==back.length-1) {
                tempCommand= new MetaComando("106",aim,back[i],0,0);
            }
            else {
                tempCommand= new MetaComando("105",back[i],0,0,0);
            }
            dest.addComando(tempCommand);
        }
    }

    public static ArrayList selectInRect(Rectangle2D rect,ArrayList obj)
    {
        int i;
        double x,y;
        LabelPoint lp;
        // Returns null for an empty list, but an empty list when nothing falls in the rectangle.
        if (obj.size()<=0)
        {
            return null;
        }
        ArrayList transfer=new ArrayList(20);
        for (i=0;i<obj.size();i++)
        {
            GraphicObjects jk=(GraphicObjects)obj.get(i);
            x=jk.getOrigin().x;
            y=jk.getOrigin().y;
            lp=jk.getObjectDimension();
            // A line's dimension is its end point; any other object's far corner is its origin
            // plus its dimension.
            if (!(jk instanceof Line))
                lp=new LabelPoint(x+lp.x,y+lp.y);
            // The bounds are strict, so an object whose origin lies on the rectangle's edge is not
            // selected. The far corner must also lie before the right and bottom edges.
            if (x>rect.getX() && x<rect.getX()+rect.getWidth() &&
                y>rect.getY() && y<rect.getY()+rect.getHeight() &&
                lp.x<rect.getX()+rect.getWidth() &&
                lp.y<rect.getY()+rect.getHeight())
            {
                transfer.add(jk);
                jk.setSelected(true);
            }
            else
                jk.setSelected(false);
        }
        return transfer;

    }

}

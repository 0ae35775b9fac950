/*
 * Turns sample dimensions and the machine config into a cutting plan. It works out how many
 * samples fit per row and column of a sheet, how many full and partial sheets are needed, the
 * spread length and the strip count. computeLayout must run before toString, which only formats
 * the fields computeLayout filled. computeLayout also writes the spread length and the rounded-up
 * sample count back into the DimensioniCampionario. Lengths are held in millimetres and shown in
 * metres.
 */
package garrelia.a;

import garrelia.Config;
import garrelia.DimensioniCampionario;
import garrelia.MisureTagli;
import garrelia.Utils;

/**
 * Produce il piano dei tagli per la realizzazione del campionario
 */
public final class CutPlan {
    
    private int fullSheetCount;
    int sampleCount;
    public int spreadLength;
    private int returnPitch;
    private int outboundPitch;
    private int partialRowCount;
    private int totalStrips;
    private double approxLength;
    private int samplesPerSheet;
    private int samplesPerRow;
    private int samplesPerColumn;
    
    @Override
    public final String toString() {
        StringBuilder sb=new StringBuilder();
        
        sb.append(Utils.getText("wizardRepo01"));
        
        sb.append(Utils.getText("wizardRepo02")).append(sampleCount).append("\n");
        
        sb.append(Utils.getText("wizardRepo03")).append((double)spreadLength/1000).append(" m\n");

        // A partial sheet is reported as one extra sheet, together with its row count.
        if(partialRowCount > 0) {
            sb.append(Utils.getText("wizardRepo04")).append(fullSheetCount+1).append("\n");
            sb.append(Utils.getText("wizardRepo05")).append(samplesPerSheet).append("\n");
            sb.append(Utils.getText("wizardRepo06")).append(partialRowCount).append("\n");
        }
        else {
            sb.append(Utils.getText("wizardRepo04")).append(fullSheetCount).append("\n");
            sb.append(Utils.getText("wizardRepo05")).append(samplesPerSheet).append("\n");
        }
        sb.append(Utils.getText("wizardRepo07")).append(returnPitch).append("mm X ").append(outboundPitch).append("mm\n");
        
        sb.append(Utils.getText("wizardRepo08")).append(totalStrips).append("\n");
        
        sb.append(Utils.getText("wizardRepo09")).append((double)approxLength/1000).append(" m (approx)\n");
    
        // Integer arithmetic truncates the metre value: 2190 * 11 / 1000 gives 24.
        sb.append(Utils.getText("wizardRepo10")).append(((spreadLength * (samplesPerRow + 1))/1000)).append(" m (approx)\n");
    
        return sb.toString();
    }
    
    /**
     * L'algoritmo che calcola il piano di taglio
     */
    public final void computeLayout(DimensioniCampionario sampling, Config c) {
        
        MisureTagli qtaRitorno=sampling.getRitorno();
        MisureTagli qtaAndata=sampling.getAndata();
        
        returnPitch=qtaRitorno.getQta(1); //cut pitch in return sense
        // Integer division floors the fit: a width of 1600, getQta(0) of 100 and a pitch of 150
        // give (1600-100)/150 = 10 samples per row. A zero pitch here throws ArithmeticException.
        samplesPerRow=(sampling.getLarghezzaTessuto()-qtaRitorno.getQta(0))/returnPitch;
        
        outboundPitch=qtaAndata.getQta(1); //cut pitch in outbound sense
        samplesPerColumn=(c.getTagliaCampioni().getLama()-qtaAndata.getQta(0))/outboundPitch;
        
        samplesPerSheet = samplesPerColumn * samplesPerRow;
        
        // Forced to 1 so the division and modulo below cannot divide by zero. N % 1 is then 0, so
        // the remainder branch, which divides by samplesPerRow, only runs when both fits are
        // positive.
        if(samplesPerSheet == 0)
            samplesPerSheet = 1;
        
        fullSheetCount = sampling.getNumCampioni() / samplesPerSheet;
        int remainingSamples = sampling.getNumCampioni() % samplesPerSheet;
        
        spreadLength=0;
        sampleCount=0;
        partialRowCount=0;
        
        if(fullSheetCount > 0) {
            
            spreadLength =
                    (qtaAndata.getQta(0)+ (outboundPitch * samplesPerColumn) +
                    sampling.getRifiloInterno())*fullSheetCount;
            
            sampleCount = (samplesPerSheet * fullSheetCount);
            
        }
        // Leftover samples fill whole rows, then one more row if part of a row is left. With 10
        // per row and 25 left, 2 rows plus 1 give 3 rows, and sampleCount grows by 30, not 25.
        if(remainingSamples > 0) {
            
            partialRowCount=remainingSamples/samplesPerRow;
            
            spreadLength +=qtaAndata.getQta(0)+ (partialRowCount * outboundPitch);
            
            sampleCount += (remainingSamples/samplesPerRow) * samplesPerRow;
            
            if((remainingSamples % samplesPerRow) != 0) {
                partialRowCount++;
                spreadLength += outboundPitch;
                sampleCount += samplesPerRow;
            }
        }
        
        // Strips are rows: samplesPerColumn for each full sheet, plus the partial rows.
        totalStrips=(samplesPerColumn * fullSheetCount) + partialRowCount;
        
        // Each strip counts as the fabric width plus 100.
        approxLength=(sampling.getLarghezzaTessuto() + 100)*totalStrips;
        
        sampling.setLunghezzaStesa(spreadLength);
        sampling.setNumCampioni(sampleCount);
        
    }
}

package garrelia.calc;

import garrelia.Config;
import garrelia.DimensioniCampionario;
import garrelia.MisureTagli;

/**
 * Works out the spread length (mm) that yields the sampling's number of samples. It is the
 * inverse of SamplingDisplayFrame.computeTotalPieces: whole outbound sequences first, then the
 * strips of the most repeated outbound size that the remaining samples need.
 */
public final class LengthCalculator {

	/** The spread length found by the last calculate, in mm. */
	public int spreadLength;

	public LengthCalculator() {
	}

	public void calculate(DimensioniCampionario sampling, Config config) {
		spreadLength = sampling.getLunghezzaStesa();
		int transThreadRitorno = sampling.getDimTaglioPiuRipetuto("ritorno");
		int longThreadRitorno = sampling.getDimTaglioPiuRipetuto("andata");
		int nRips = 0;
		MisureTagli sampleDims = sampling.getRitorno();
		for (int i = 1; i < sampling.getNumeroTagli(); i++)
			if (sampleDims.getQta(i) > 0 && sampleDims.getQta(i) == transThreadRitorno)
				nRips += sampleDims.getRip(i);
		int rips = 0;
		sampleDims = sampling.getAndata();
		int longThreadAndata = sampleDims.getQta(0) + sampling.getRifiloInterno();
		for (int i = 1; i < sampling.getNumeroTagli(); i++) {
			longThreadAndata += sampleDims.getQta(i) * sampleDims.getRip(i);
			if (sampleDims.getQta(i) > 0 && sampleDims.getQta(i) == longThreadRitorno)
				rips += sampleDims.getRip(i);
		}
		// With no matching cuts no length gives any sample, so the length stays as it is.
		if (nRips <= 0 || rips <= 0 || longThreadRitorno <= 0)
			return;
		int n = sampling.getNumCampioni();
		int full = n / (rips * nRips);
		int rest = n - full * rips * nRips;
		spreadLength = full * longThreadAndata + (rest + nRips - 1) / nRips * longThreadRitorno;
	}
}

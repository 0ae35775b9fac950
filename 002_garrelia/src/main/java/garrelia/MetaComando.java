/*
 * Holds a command code and four integer parameters, with a getter and setter for each. The
 * no-argument constructor builds the default value that notNull reports as empty.
 */
package garrelia;

/**
 * Contiene i dati per l'esecuzione di un comando
 */
public class MetaComando {
	String codiceComando;
	int parametro1;
	int parametro2;
	int parametro3;
	int parametro4;
	private boolean debug = false;
	/**
	 * The defaults are code "0" and all parameters 0, which is exactly the combination notNull
	 * treats as empty.
	 */
	public MetaComando() {
		this("0", 0 ,0 ,0, 0);
	}	
	/**
	 * Returns false only when the code equals "0" and all four parameters are 0. Any other code or
	 * any nonzero parameter gives true. A null code throws NullPointerException here.
	 */
	public boolean notNull() {
		return !(codiceComando.equals("0") && parametro1 == 0 && parametro2 == 0 && parametro3 == 0 && parametro4 ==0);
	}
	public MetaComando(String codice, int p1, int p2, int p3, int p4) {
		codiceComando = codice;
		parametro1 = p1;
		parametro2 = p2;
		parametro3 = p3;
		parametro4 = p4;
	}
	public String toString() {
		return "MetaComando{" +
				"codiceComando='" + codiceComando + '\'' +
				", parametro1=" + parametro1 +
				", parametro2=" + parametro2 +
				", parametro3=" + parametro3 +
				", parametro4=" + parametro4 +
				", debug=" + debug +
				'}';
	}

	public int getParametro1() {
		return parametro1;
	}

	public void setParametro1(int parametro1) {
		this.parametro1 = parametro1;
	}

	public int getParametro2() {
		return parametro2;
	}

	public void setParametro2(int parametro2) {
		this.parametro2 = parametro2;
	}

	public int getParametro3() {
		return parametro3;
	}

	public void setParametro3(int parametro3) {
		this.parametro3 = parametro3;
	}

	public int getParametro4() {
		return parametro4;
	}

	public void setParametro4(int parametro4) {
		this.parametro4 = parametro4;
	}

	public String getCodiceComando() {
		return codiceComando;
	}

	public void setCodiceComando(String codiceComando) {
		this.codiceComando = codiceComando;
	}
}

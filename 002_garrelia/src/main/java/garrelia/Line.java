package garrelia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/*
 * Line.java
 *
 * Rappresenta la Linea.
 *
 * Vengono memorizzati i punti di partenza ed i punti di arrivo della linea.
 * Gli estremi della linea sono memorizzati in formato LabelPoint.
 */

/**
 *         Rappresenta una Linea
 */
public class Line implements Cloneable, GraphicObjects {

	/** memorizza il punto origine della linea */
	private LabelPoint origine;// Punto a sinistra in basso
	/** memorizza il punto finale della linea */
	private LabelPoint fine;// Punto a destra in alto
	/** Colore della linea */
	private Color color;
	/** Spessore/Grandezza del tracciato della linea */
	private float stroke;
	/** oggetto selezionato o no */
	private boolean selected = false;
	/** memorizza l'id unico dell'oggetto. */
	private String uniqueId;
	/** indica se deve essere stampabile oppure no */
	private boolean stampabile = true;
	/** nessuna informazione è asociata */
	private String text = "";
	/** Indicatore di punto per lo streach */
	private LabelPoint stretchItem;
	/** punto di partenza dello stretch */
	private LabelPoint stretchPoint;

	/**
	 * Imposta se la stampa debba essere completa oppure no di tutti gli oggetti
	 * Grafici.
	 * 
	 * @param value
	 *            Stampa completa se true. Se false nella stampa Non appariranno
	 *            gli oggetti
	 */
	public void setPrintable(boolean value) {
		stampabile = value;
	}

	/**
	 * Determi se la grafica, in fase di stampa, dovrà essere visibile oppure
	 * no.
	 * 
	 * @return Ritorna true se l' oggetto grafico sarà visibile in stampa,
	 *         altrimenti false.
	 */
	public boolean getPrintable() {
		return stampabile;
	}

	/**
	 * Nessun valore di ritorno.
	 * 
	 * @return double Non significativo per questa classe.
	 */
	public double getDirezione() {
		// A line has no direction here; this always returns 0, and setDirezione ignores its value.
		return 0;
	}

	/**
	 * Nessuna inposnstazione posbile
	 * 
	 * @param value
	 *            nessun valore.
	 */
	public void setDirezione(double value) {

	}

	/**
	 * Costruttore vuoto crea le istanze vuote.
	 */
	public Line() {
		// Both points at their defaults, black (RGB 0) and stroke 0. The other constructors
		// default to stroke 1.
		origine = new LabelPoint();
		fine = new LabelPoint();
		color = new Color(0);
		stroke = 0f;
		uniqueId = UniqueIdGenerator.nextId();
	}

	/**
	 * 
	 * Costruttore per variabili int.
	 * 
	 * @param x1
	 *            Coordinata asse x del punto di partenza della linea.
	 * @param y1
	 *            Coordinata asse y del punto di partenza della linea.
	 * @param x2
	 *            Coordinata asse x del punto di arrivo della linea.
	 * @param y2
	 *            Coordinata asse y del punto di arrivo della linea.
	 */
	public Line(int x1, int y1, int x2, int y2) {
		// Chains to the full int constructor with black and stroke 1.
		this(x1, y1, x2, y2, new Color(0));
	}

	/**
	 * 
	 * Costruttore per variabili int.
	 * 
	 * @param x1
	 *            Coordinata asse x del punto di partenza della linea.
	 * @param y1
	 *            Coordinata asse y del punto di partenza della linea.
	 * @param x2
	 *            Coordinata asse x del punto di arrivo della linea.
	 * @param y2
	 *            Coordinata asse y del punto di arrivo della linea.
	 * @param c
	 *            Colore della linea
	 */
	public Line(int x1, int y1, int x2, int y2, Color c) {
		this(x1, y1, x2, y2, c, 1);
	}

	/**
	 * 
	 * Costruttore.
	 * 
	 * @param x1
	 *            Coordinata asse x del punto di partenza della linea.
	 * @param y1
	 *            Coordinata asse y del punto di partenza della linea.
	 * @param x2
	 *            Coordinata asse x del punto di arrivo della linea.
	 * @param y2
	 *            Coordinata asse y del punto di arrivo della linea.
	 * @param c
	 *            Colore della linea
	 * @param stroke
	 *            Spessore della riga.
	 */
	public Line(int x1, int y1, int x2, int y2, Color c, float stroke) {
		// Every constructor draws a fresh id from UniqueIdGenerator. The text starts empty.
		color = c;
		origine = new LabelPoint(x1, y1);
		fine = new LabelPoint(x2, y2);
		this.stroke = stroke;
		this.text = "";
		uniqueId = UniqueIdGenerator.nextId();
	}

	/**
	 * 
	 * Costruttore per dati di tipo float.
	 * 
	 * @param x1
	 *            coordinata asse x del punto di partenza della linea.
	 * @param y1
	 *            coordinata asse y del punto di partenza della linea.
	 * @param x2
	 *            coordinata asse x del punto di arrivo della linea.
	 * @param y2
	 *            coordinata asse y del punto di arrivo della linea.
	 * @param c
	 *            Colore della linea
	 * @param stroke
	 *            spessore della riga.
	 */
	public Line(float x1, float y1, float x2, float y2, Color c, float stroke) {
		color = c;
		origine = new LabelPoint(x1, y1);
		fine = new LabelPoint(x2, y2);
		this.stroke = stroke;
		text = "";
		uniqueId = UniqueIdGenerator.nextId();
	}

	/**
	 * Ritorna l'ID identificativo del oggetto grafico.
	 * 
	 * @return Ritorna un ID univoco per l'oggetto grafico.
	 */
	public String getUniqueId() {
		return uniqueId;
	}

	/**
	 * Costruttore per istanze di LabelPoint.
	 * 
	 * @param p1
	 *            LabelPointpunto iniziale della linea.
	 * @param p2
	 *            LabelPoint punto finale della linea.
	 */
	public Line(LabelPoint p1, LabelPoint p2) {
		this(p1, p2, Color.BLACK);
	}

	/**
	 * 
	 * Costruttore completo.
	 * 
	 * @param p1
	 *            LabelPoint punto iniziale della linea.
	 * @param p2
	 *            LabelPoint punto finale della linea.
	 * @param c
	 *            Colore della linea
	 */
	public Line(LabelPoint p1, LabelPoint p2, Color c) {
		this(p1, p2, c, 1f);
	}

	/**
	 * 
	 * Costruttore completo.
	 * 
	 * @param p1
	 *            LabelPoint punto iniziale della linea.
	 * @param p2
	 *            LabelPoint Punto finale della linea.
	 * @param c
	 *            Colore della linea
	 * @param stroke
	 *            Spessore della riga.
	 */
	public Line(LabelPoint p1, LabelPoint p2, Color c, float stroke) {
		// The points are cloned, so moving p1 or p2 afterwards does not move the line.
		color = c;
		origine = (LabelPoint) p1.clone();
		fine = (LabelPoint) p2.clone();
		this.stroke = stroke;
		uniqueId = UniqueIdGenerator.nextId();
	}

	/**
	 * Calcola la distanza dal punto in input.
	 * 
	 * @param point
	 *            il punto da cui calcolare la distanza dalla linea.
	 * @return Ritorna un double che rapresenta la distanza dal punto
	 *         <code><b>point</b></code> in input.
	 */
	public double distance(LabelPoint point) {
		// ptSegDist measures to the segment, not the infinite line. For segment (0,0)-(10,0),
		// point (13,4) is 5 away, measured to the end (10,0).
		return Line2D.ptSegDist(origine.x, origine.y, fine.x, fine.y, point.x,
				point.y);
	}

	/**
	 * Imposta il nuevo colore per la linea.
	 * 
	 * @param coluor
	 */
	public void setColor(Color coluor) {
		color = coluor;
	}

	/**
	 * Ritorna il colore dell' oggetto.
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Transla l' oggetto di <b>dx</b> e <b>dy</b> ossia lo irrizza nella nuova
	 * posizione degli assi.
	 * 
	 * @param dx
	 * @param dy
	 */
	public void translatObject(double dx, double dy) {
		// Both ends move by the same amount, so length and slope are unchanged.
		this.origine.translate(dx, dy);
		this.fine.translate(dx, dy);
	}

	/**
	 * Clona l' oggetto interose chiama super.Clone().
	 * 
	 */
	public Object clone() {
		// Points are copied so the clone moves independently. The color is rebuilt from its RGB
		// components only, so the clone's color is always opaque.
		Line cLine = null;
		try {
			cLine = (Line) super.clone();
			cLine.origine = (LabelPoint) origine.clone();
			cLine.fine = (LabelPoint) fine.clone();
			cLine.color = new Color(color.getRed(), color.getGreen(), color
					.getBlue());
			if (uniqueId != null)
				cLine.uniqueId = uniqueId;
			else
				cLine.uniqueId = "";
		} catch (CloneNotSupportedException e) {
			System.err.println("Impossibile clonare l'oggetto.");
		}
		// Replaces the id copied above. Every clone gets its own id, so it never matches the
		// original in id lookups such as verificaEsistenza.
		cLine.setUniqueId(UniqueIdGenerator.nextId());
		return cLine;
	}

	/**
	 * Ritorna la dimennsione dell' oggetto extended.
	 */
	public LabelPoint getObjectDimension() {
		// Returns the end point itself, not a width and height. Changing it moves the end of the
		// line.
		return fine;
	}

	/**
	 * Setta la dimensione dell' oggetto.
	 */
	public void setObjectDimension(LabelPoint dimension) {
		// Only strictly positive coordinates are applied; anything else is ignored without notice.
		if (dimension.x > 0 && dimension.y > 0) {
			fine.x = dimension.x;
			fine.y = dimension.y;
		}
	}

	/**
	 * Setta lo spessore/grandezza della linea nel disegno.
	 * 
	 * @param width
	 */
	public void setWidth(float width) {
		stroke = width;
	}

	/**
	 * Setta l' oggetto selezionato.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Ritorna il valore di selezione dell' oggetto.
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Setta lo spessore/grandezza della linea nel disegno.
	 * 
	 * @param thickness
	 */
	public void setThikness(float thickness) {
		stroke = thickness;
	}

	/**
	 * Ritorna lo spessore della linea.
	 */
	public float getThikness() {
		return stroke;
	}

	/**
	 * Imposta il valore Filled. non fa nulla nell' oggetto corrente.
	 * 
	 * @param fill
	 */
	public void setFilled(boolean fill) {
	}

	/**
	 * Ritorna il valore filled dell' oggeto corrente. non vi è implementato per
	 * linea.
	 * 
	 * @return ritorna il valore Filled.
	 */
	public boolean getFilled() {
		return false;
	}

	/**
	 * Ritorna false: la linea non è un tipo di oggetto editabile.
	 */
	public boolean isEditableTypeObject() {
		return false;
	}

	/**
	 * Ritorna true se editabile falso altrimenti.
	 */
	public boolean isEditable() {
		return false;
	}

	/**
	 * Setta l' oggetto editabile.
	 */
	public void setEditable(boolean value) {
	}

	/**
	 * Ritorna il text associato all' oggetto.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Setta il text all' oggetto.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Disegna la linea sulla finestra.
	 * 
	 * @param g
	 *            L' oggetto Graphics2D di riferimento.
	 * @param zoom
	 *            rapporto zoom.
	 * @param type
	 *            Tipo di disegnamento NORMAL = 0, PREVIEW = 1,
	 *            SELECTED_PREVIEW = 2.
	 */
	public void drawObject(Graphics2D g, double zoom, int type) {

		// controlle che l' oggetto sia stampabile o meno;
		// Per la stampa non vogliamo le linee
		if (getPrintable())
			g.setColor(color);
		else if (type == 1)
			g.setColor(Color.GRAY); // per lo schermo
		else
			return;

		// The stroke is set before scaling, so its width is scaled by zoom too: stroke 2 at zoom 3
		// is 6 pixels wide.
		g.setStroke(new BasicStroke(stroke));
		AffineTransform at = new AffineTransform();
		at.setToScale(zoom, zoom);
		// The scale is concatenated onto g and not undone, so the caller keeps a scaled Graphics2D
		// after this returns.
		g.transform(at);
		// Disegna la linea
		g.draw(new Line2D.Double(origine.x, origine.y, fine.x, fine.y));
		// Handles are drawn only for a selected line in preview mode. Their side is 5 / zoom in
		// label units, which the scale brings back to 5 pixels: at zoom 2 the side is 2.5.
		if (this.selected && type == 1) {
			// dimennsione quadrati maniglia
			double ms = 5.0 / zoom;
			// meta' della dimensione dei quadrati maniglia
			double ms2 = ms / 2.0;
			// Maniglie del p1
			Rectangle2D.Double fPoint = new Rectangle2D.Double(origine.x - ms2,
					origine.y - ms2, ms, ms);
			// Maniglie del p2
			Rectangle2D.Double lPoint = new Rectangle2D.Double(fine.x - ms2,
					fine.y - ms2, ms, ms);
			// 1 / zoom gives a border one pixel wide after scaling.
			g.setStroke(new BasicStroke((float) (1 / zoom)));
			// disegna maniglia p1
			g.setColor(Color.GREEN);
			// Filled before the border is drawn, so the black outline stays on top of the green.
			g.fill(fPoint);
			// disegna maniglia p2
			g.fill(lPoint);
			// disegna bordi di p1
			g.setColor(Color.BLACK);
			g.draw(fPoint);
			// disegna bordi di p2
			g.draw(lPoint);
		}
	}

	/**
	 * Imposta il punto come uno dei punti maniglia.
	 * 
	 * @param pt
	 *            Il punto da raffrontare.
	 */
	public boolean isStretchPoint(LabelPoint pt) {
		// The tolerance of 2 is in label units and is not scaled by zoom. The origin is tested
		// first, so when both ends lie within 2 the origin is picked. The chosen end and a copy of
		// its start position are kept for stretchObject.
		if (pt.distance(origine.x, origine.y) < 2) {
			stretchItem = origine;
			stretchPoint = (LabelPoint) origine.clone();
			return true;
		} else if (pt.distance(fine.x, fine.y) < 2) {
			stretchItem = fine;
			stretchPoint = (LabelPoint) fine.clone();
			return true;
		}
		return false;
	}

	/**
	 * Estende la linea di <b>dx</b> e <b>dy</b> per l' effetto handle.
	 * 
	 * @param pt
	 *            Il punto di riferimento
	 */
	public void stretchObject(LabelPoint pt) {
		// pt is an offset from the position saved by isStretchPoint, not an absolute point: start
		// (10,10) with pt (3,-2) gives (13,8). isStretchPoint must have returned true first, or
		// stretchItem is null.
		stretchItem.x = stretchPoint.x + pt.x;
		stretchItem.y = stretchPoint.y + pt.y;
	}

	/**
	 * Centra Verticalmente l' oggetto calcolando la corretta posizione degli
	 * assi di riferimento.
	 * 
	 * @param page
	 */
	public void centraVerticalmente(LabelPoint page) {
		// The center is half the difference between the two values in page. For page (0,100) and a
		// line from y 10 to 30: center 50, dy 40, shift 30, so the line spans 40 to 60.
		double center = (page.getY() - page.getX()) / 2, dy = center
				- (fine.y - origine.y) / 2;
		translatObject(0, dy - getOrigin().getY());
	}

	/**
	 * Centra Orizzontalmente l' oggetto calcolando la corretta posizione degli assi di riferimento.
	 * @param page LabelPoint
	 */
	public void centraOrizzontalmente(LabelPoint page) {
		// Same computation on x, also from page.getY() - page.getX(). For page (0,200) and a line
		// from x 20 to 60: center 100, dx 80, shift 60, so the line spans 80 to 120.
		double center = (page.getY() - page.getX()) / 2, dx = center
				- (fine.x - origine.x) / 2;
		translatObject(dx - getOrigin().getX(), 0);
	}

	/**
	 * Ritorna un oggetto stringa che rapresenta gli attributi della linea.
	 */
	public String toString() {
		String stg = null;
		stg = this.getClass() + ":" + "[" + origine + "]," + "[" + fine + "]"
				+ "," + "[" + color + "]," + "[" + stroke + "]";
		return stg;
	}

	/**
	 * Costruisce il menu a comparsa relativo.
	 * 
	 * @param menuItems
	 *            Elenco menu specifici della linea.
	 * @param frame
	 *            Frame principale.
	 */
	public JPopupMenu getPopUpMenu(JMenuItem[] menuItems, LabelEditorFrame frame) {
		// menuItems must not be empty, because its first element is read. The order is modify,
		// separator, hidden check box, separator, then the given items. modify and hidden share
		// one listener.
		JPopupMenu popup = new JPopupMenu();
		// creo il menu specifico
		menuItems[0].getActionListeners();
		LineMenuActionListener contextMenuListener = new LineMenuActionListener(
				this, frame);
		popup.setLabel(Utils.getText("goLineName"));
		JMenuItem modify = new JMenuItem(Utils.getText("contextMenuEdit"));
		modify.addActionListener(contextMenuListener);
		popup.add(modify);
		popup.addSeparator();
		// Checked when the line is not printable.
		JCheckBoxMenuItem hidden = new JCheckBoxMenuItem(Utils
				.getText("goContMenuHidden"), !getPrintable());
		hidden.addActionListener(contextMenuListener);
		popup.add(hidden);
		popup.addSeparator();
		// Aggiungo il menu
		for (int i = 0; i < menuItems.length; i++) {
			popup.add(menuItems[i]);
		}
		return popup;
	}

	/**
	 * Visualizza la finestra di dialogo per la modifica dell' oggetto.
	 * 
	 * @param frame
	 */
	public void modifica(LabelEditorFrame frame) {
		Frame mainWindow = frame.mainWindow;
		Point loc = mainWindow.getLocation();
		Dimension dim = mainWindow.getSize();
		GraphicStyleDialog graphicStyleDialog = new GraphicStyleDialog(
				mainWindow, Utils.getText("goLineStyle"), true, this, null);
		// Centers the dialog over the main window from the window's size and location.
		graphicStyleDialog.setLocation(
				(dim.width - graphicStyleDialog.getSize().width) / 2 + loc.x,
				(dim.height - graphicStyleDialog.getSize().height) / 2 + loc.y);
		graphicStyleDialog.setVisible(true);
	}

	/**
	 * Ritorna il punto di orgine.
	 */
	public LabelPoint getOrigin() {
		return origine;
	}

	/**
	 * Setta il punto di riferimento degli assi dell' oggetto grafico.
	 * 
	 * @param point
	 */
	public void setOrigin(LabelPoint point) {
		// Only strictly positive coordinates are applied. The existing point is updated in place,
		// so references obtained from getOrigin stay valid.
		if (point.x > 0 && point.y > 0) {
			origine.x = point.x;
			origine.y = point.y;
		}
	}

	/**
	 * Setta l' ID associato all' oggetto grafico corrente.
	 * 
	 * @param id
	 */
	public void setUniqueId(String id) {
		uniqueId = id;
	}

	/**
	 * Ritorna il valore stroke della linea.
	 * 
	 * @return
	 */
	public float getStroke() {
		return stroke;
	}

	/**
	 * Imposta lo stroke.
	 * 
	 * @param stroke
	 */
	public void setStroke(float stroke) {
		this.stroke = stroke;
	}

	/**
	 * Returns the live end point; changes to it move the line.
	 */
	public LabelPoint getEnd() {
		return fine;
	}

	/**
	 * Imposta la posizione assoluta di fine linea. Puo' essere anche diversa
	 * dalla lunghezza.
	 * 
	 * @param pt
	 *            The end to set.
	 */
	public void setEnd(LabelPoint pt) {
		// Stores the given point without copying, unlike the constructors, so later changes to pt
		// move the line end.
		this.fine = pt;
	}
}

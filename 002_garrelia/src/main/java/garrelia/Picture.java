/*
 * Holds one raster image placed on a label, with its position and size kept in millimetres, plus a
 * rotation angle, a dither filter and print and variable-field flags. The file constructor copies
 * the chosen image into the temporary directory as "<uniqueId>.png" and works out its size in
 * millimetres from the file's DPI or from the screen resolution. drawObject scales those
 * millimetre values by the caller's factor, rotates about the centre and draws either the filtered
 * image, a crossed placeholder or an image loaded from the variable path. Stretching takes two
 * calls in order: isStretchPoint records which corner was hit and saves the geometry, then each
 * stretchObject call rebuilds the geometry from that saved state.
 */
package garrelia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class Picture implements Cloneable, EditableGraphicObject, GraphicObjects {

	// flag to enable/disable edit mode
	private boolean editable = false;

	// the origin of the rectangle
	private LabelPoint origin;

	// the dimension of the rectangle
	private LabelPoint dimension;

	// the image itself
	private BufferedImage image;

	// flag to enable/disable the paint of the handles
	private boolean selected = false;

	// custom options for the images
	private DitherSettings imageFilter = null;

	// id of this picture
	private String uniqueId;

	// rotation of the image
	double direction = 0.0;

	// size of a screen pixel in mm
	private double mmPerPixel = 25.4 / (double) Toolkit.getDefaultToolkit().getScreenResolution();
	/**
	 * Millimetres per image pixel on each axis; it starts at the screen value and is replaced by
	 * the file's DPI when the file reports one. Example: 300 dpi gives 25.4 / 300 ≈ 0.0847 mm per
	 * pixel.
	 */
	private LabelPoint physicalDpmm = new LabelPoint(mmPerPixel, mmPerPixel); // mm
																				// per
																				// image pixel

	// flag for disable the printing of the image
	private boolean printable = true;

	// default alignment
	protected int alignment = 0;
	/**
	 * Rebuilt on every getPopUpMenu call, so it always refers to the most recently built popup.
	 */
	JMenu alignmentMenu;

	// pathname that overwrite the default pathname at printing time.
	private String variableText = null;

	// relative path name
	private String fileName = null;

	/**
	 * Default label text returned by getText until setText replaces it.
	 */
	private String text = "image";

	// origin and dimension saved when a stretch starts
	private LabelPoint savedOrigin;
	private LabelPoint savedDimension;
	/**
	 * True when the last hit in isStretchPoint was the origin corner and false for the opposite
	 * corner; stretchObject reads it together with savedOrigin and savedDimension.
	 */
	private boolean nearOrigin;

	@Override
	public void setVariableText(String variableText) {
		// A path that does not exist is stored as the empty string, and drawObject then draws
		// nothing in variable mode.
		File test = new File(variableText);
		if (!test.exists())
			this.variableText = "";
		else
			this.variableText = variableText;
	}

	@Override
	public void setPrintable(boolean printable) {
		this.printable = printable;
	}

	@Override
	public boolean getPrintable() {
		return printable;
	}

	public void setImmagine(ImageIcon icone) {
		// Paints the icon into a new 4-byte ABGR buffer, so the picture always holds a
		// BufferedImage whatever kind of icon it was given.
		image = new BufferedImage(icone.getIconWidth(), icone.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D bGr = (Graphics2D) image.getGraphics();
		icone.paintIcon(null, bGr, 0, 0);
	}

	public BufferedImage getBufferedImage() {
		return image;
	}

	public String getNomeFile() {
		return fileName;
	}

	public void setNomeFile(String fileName) {
		// Loads the image from the temporary directory only when no image is held yet and the file
		// exists; a read failure is printed and the image stays null. The name given here is not
		// stored in fileName.
		File imageFile = new File(LabelFileManager.tempDir + fileName);
		if (image == null) {
			try {
				if (imageFile.exists()) {
					image = ImageIO.read(imageFile);
					System.out.println("imageFile:" + imageFile);
				}
			} catch (IOException e) {
				System.out.println("imageFile:" + imageFile);
				e.printStackTrace();
			}
		}

	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	public Picture() {
		origin = new LabelPoint();
		dimension = new LabelPoint();

		// Every new picture gets a fresh id from the generator; clone copies the id instead.
		uniqueId = UniqueIdGenerator.nextId();

		direction = 0.0;
		// No dither filter is created for the LIGHT edition with an editor whose upper-cased name
		// contains NSTLABELEDITOR; modifica and drawObject check for a null filter.
		if (ApplicationInfo.getInstance().getEdition().equals("LIGHT")
				&& ApplicationInfo.getInstance().getEditorName().toUpperCase().indexOf("NSTLABELEDITOR") != -1) {
			// do nothing

		} else {
			imageFilter = new DitherSettings();
		}
	}

	// CAUTION: origin can be different from the upper left corner.
	public Picture(File fileImage, LabelPoint o, LabelPoint d, LabelDimension physicalLabelSizeinMM) {

		uniqueId = UniqueIdGenerator.nextId();

		fileImage.getName();
		// The stored name comes from the id and not from the source file, so it matches the copy
		// written to the temporary directory.
		fileName = uniqueId + ".png";

		File imageFile;
		try {

			imageFile = new File(LabelFileManager.tempDir + uniqueId + ".png");
			// The picture reads its pixels from the private copy, not from the file the user
			// chose.
			Utils.copyFile(fileImage, imageFile);
			image = ImageIO.read(imageFile);

		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, Utils.getText("imageFileError"), Utils.getText("error"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Builds a positive rectangle from two corners given in any order. Example: o = (30, 20)
		// and d = (10, 5) give origin (10, 5) and dimension (20, 15).
		origin = new LabelPoint(Math.min(o.x, d.x), Math.min(o.y, d.y));
		dimension = new LabelPoint(Math.abs(o.x - d.x), Math.abs(o.y - d.y));

		// read image dpi from the file
		ImageInfo imageInfo = new ImageInfo();
		try (FileInputStream imageStream = new FileInputStream(imageFile)) {
			imageInfo.setInput(imageStream);
			if (imageInfo.check() && imageInfo.getPhysicalHeightDpi() > 0 && imageInfo.getPhysicalWidthDpi() > 0) {
				// The size comes from pixel count times millimetres per pixel, and this replaces
				// the dragged size. Example: 600 pixels at 300 dpi give 600 × 0.0847 ≈ 50.8 mm.
				physicalDpmm.x = 25.4f / imageInfo.getPhysicalWidthDpi();
				physicalDpmm.y = 25.4f / imageInfo.getPhysicalHeightDpi();

				// default image size in mm
				dimension.x = image.getWidth() * physicalDpmm.x;
				dimension.y = image.getHeight() * physicalDpmm.y;
			} else {
				// Without a DPI, only an axis whose dragged size is under 1 mm gets a size, from
				// the screen resolution, cut to the room left on the label after the origin. The
				// aspect step below then shrinks one axis. Example: a 200×100 image with dimension
				// (40, 10) has 0.2 > 0.1 mm per pixel, so x becomes 200 × 10 / 100 = 20.
				JOptionPane.showMessageDialog(null, Utils.getText("imageDpiError"), Utils.getText("error"),
						JOptionPane.WARNING_MESSAGE);

				// fall back to the screen resolution, clipped to the label size
				if (dimension.x < 1.0) {
					// size in mm
					dimension.x = image.getWidth() * physicalDpmm.x;
					if (physicalLabelSizeinMM.getWidth() - origin.x < dimension.x)
						dimension.x = physicalLabelSizeinMM.getWidth() - origin.x;
				}
				if (dimension.y < 1.0) {
					// size in mm
					dimension.y = image.getHeight() * physicalDpmm.y;
					if (physicalLabelSizeinMM.getHeight() - origin.y < dimension.y)
						dimension.y = physicalLabelSizeinMM.getHeight() - origin.y;
				}

				// keep aspect ratio
				if (dimension.x / image.getWidth() > dimension.y / image.getHeight())
					dimension.x = image.getWidth() * dimension.y / image.getHeight();
				else
					dimension.y = image.getHeight() * dimension.x / image.getWidth();

			}

		} catch (Exception e) {
			// Any failure while reading the DPI leaves the dimension exactly as the constructor
			// set it above.
			System.err.println("ImagInfo non riesce ad aprire il file.");
		}

		if (ApplicationInfo.getInstance().getEdition().equals("LIGHT")
				&& ApplicationInfo.getInstance().getEditorName().toUpperCase().indexOf("NSTLABELEDITOR") != -1) {
			// do nothing
		} else {
			imageFilter = new DitherSettings();
		}
	}

	@Override
	public String getUniqueId() {
		return uniqueId;
	}

	@Override
	public Object clone() {
		Picture pa = null;

		try {
			pa = (Picture) super.clone();

			pa.origin = (LabelPoint) origin.clone();
			pa.dimension = (LabelPoint) dimension.clone();
			// The clone copies origin, dimension and the filter, so moving or resizing it leaves
			// this picture unchanged, but both share the same pixels.
			pa.image = image; // this is only read, so we avoid to clone it.
			pa.uniqueId = uniqueId;

			if (imageFilter != null)
				pa.imageFilter = (DitherSettings) imageFilter.clone();

		} catch (CloneNotSupportedException e) {
			System.err.println("Impossibile clonare l'oggetto.");
		}

		return pa;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	// line width
	@Override
	public void setThikness(float thik) {
		// do nothing
	}

	@Override
	public float getThikness() {
		return 0.1f;
	}

	@Override
	public void setFilled(boolean filled) {
		// do nothing

	}

	@Override
	public boolean getFilled() {
		return false;
	}

	@Override
	public boolean isStretchPoint(LabelPoint pt) {
		boolean stretch = false;
		LabelPoint tranformedOrigin, tranformedDimension;
		// Finds where the two handles are on screen by turning the origin about the rectangle's
		// centre by direction radians and turning the diagonal with deltaTransform, which leaves
		// out translation; adding the two gives the far corner.
		tranformedOrigin = new LabelPoint(origin);
		tranformedDimension = new LabelPoint(dimension);

		final AffineTransform af = new AffineTransform();
		// opposite order of operations
		af.translate(origin.x + dimension.x / 2.0, origin.y + dimension.y / 2.0);
		af.rotate(direction, 0.0, 0.0);
		af.translate(-origin.x - dimension.x / 2.0, -origin.y - dimension.y / 2.0);

		af.transform(origin, tranformedOrigin);
		af.deltaTransform(dimension, tranformedDimension);

		// upper left
		if (pt.distance(tranformedOrigin) < 2.0) {
			nearOrigin = true;
			stretch = true;
			// Both handles save a copy of the geometry, so stretchObject always works from the
			// state at grab time and not from the state its last call left.
			savedOrigin = (LabelPoint) origin.clone();
			savedDimension = (LabelPoint) dimension.clone();

			// bottom right
		} else if (pt.distance(tranformedOrigin.x + tranformedDimension.x,
				tranformedOrigin.y + tranformedDimension.y) < 2.0) {
			nearOrigin = false;
			stretch = true;
			savedOrigin = (LabelPoint) origin.clone();
			savedDimension = (LabelPoint) dimension.clone();
		}

		return stretch;
	}

	@Override
	public void stretchObject(LabelPoint pt) {
		// correct for when stretching from the upper left corner
		if (nearOrigin) {
			// pt is the offset from the grab point, applied to the saved geometry. Example: saved
			// origin (10, 10), dimension (20, 20) and pt (5, 3) give dimension (15, 17) and origin
			// (15, 13); with pt (25, 0) the width goes to −5, so origin.x becomes 35 − 5 = 30 and
			// the width 5.
			dimension.x = savedDimension.x - pt.x;
			dimension.y = savedDimension.y - pt.y;

			origin.x = savedOrigin.x + pt.x;
			origin.y = savedOrigin.y + pt.y;

			if (dimension.x < 0) {
				origin.x = origin.x + dimension.x;
				dimension.x = (double) Math.abs(dimension.x);
			}

			if (dimension.y < 0) {
				origin.y = origin.y + dimension.y;
				dimension.y = (double) Math.abs(dimension.y);

			}
		} else // stretching from the down right
		{
			// The origin stays at the saved value unless the drag passes it. Example: saved
			// origin.x 10, width 20 and pt.x −25 give width −5, which is flipped to origin.x 5 and
			// width 5.
			dimension.x = savedDimension.x + pt.x;
			dimension.y = savedDimension.y + pt.y;

			origin.x = savedOrigin.x;
			origin.y = savedOrigin.y;

			if (dimension.x < 0) {
				origin.x = savedOrigin.x + dimension.x;
				dimension.x = -dimension.x;

			}

			if (dimension.y < 0) {
				origin.y = savedOrigin.y + dimension.y;
				dimension.y = -dimension.y;

			}

		}
	}

	@Override
	public void centraVerticalmente(LabelPoint maxLabelSize) {

		// The centre is half of maxLabelSize.y minus maxLabelSize.x. Example: (0, 100), height 20
		// and origin.y 10 give centre 50 and a shift of 50 − 10 − 10 = 30, moving the top to 40.
		double labelHeight = maxLabelSize.getY() - maxLabelSize.getX();
		double centro = labelHeight / 2.0;

		double distanzaDalCentro = centro - getObjectDimension().getY() / 2.0;
		distanzaDalCentro = distanzaDalCentro - getOrigin().getY();
		translatObject(0.0, distanzaDalCentro);
	}

	@Override
	public void centraOrizzontalmente(LabelPoint maxLabelSize) {
		// The same centre expression as centraVerticalmente is applied on the x axis, with the
		// shift passed through translatObject and thus through setOrigin's clamping.
		double centro = (maxLabelSize.getY() - maxLabelSize.getX()) / 2.0;
		double distanzaDalCentro = centro - getObjectDimension().getX() / 2.0 - getOrigin().getX();
		translatObject(distanzaDalCentro, 0.0);
	}

	@Override
	public void drawObject(Graphics2D g, double labelScaleFactor, int usage) {
		BufferedImage image2display = null;

		// scale up the image according to the scale factor
		LabelPoint animatedOrigin = new LabelPoint(origin);
		LabelPoint animatedDimension = new LabelPoint(dimension);
		animatedOrigin.scale(labelScaleFactor);
		animatedDimension.scale(labelScaleFactor);

		if (image == null) {
			System.out.println("nessuna immagine da stampare");
			return;
		}

		// With usage 1 a hidden picture is drawn as a grey frame with both diagonals on white, at
		// the image's pixel size, so the transform below gives it the picture's size.
		if (getPrintable() == false && usage == 1) {

			// a hidden image is shown as a crossed placeholder
			image2display = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_INDEXED);

			Graphics2D grafica2D = (Graphics2D) image2display.getGraphics();

			grafica2D.setColor(Color.WHITE);
			grafica2D.fillRect(0, 0, image.getWidth(), image.getHeight());

			grafica2D.setColor(Color.GRAY);
			grafica2D.setStroke(new BasicStroke(2.0f * (float) labelScaleFactor));

			grafica2D.drawRect(2, 2, image.getWidth() - 2, image.getHeight() - 2);
			grafica2D.drawLine(0, 0, image.getWidth(), image.getHeight());
			grafica2D.drawLine(image.getWidth(), 0, 0, image.getHeight());

		} else if (getPrintable() == false && usage == 2) {
			// if the image has been tagged as not printable, skip this method.
			return;
		} else if (editable && usage != 1) {
			// A variable picture, when usage is not 1, draws the file at variableText; when
			// ImageIO gives null or throws, the stored image is used instead.
			if (variableText == null || variableText == "") {
				return;
			} else {
				// create an image object from the file name
				File fileImmagine = new File(variableText);
				try {
					image2display = ImageIO.read(fileImmagine);
					if (image2display == null)
						image2display = image;
				} catch (IOException e) {
					JOptionPane.showMessageDialog(null,
							"Impossible to open file:\n" + variableText + "", Utils.getText("error"),
							JOptionPane.ERROR_MESSAGE);

					image2display = image;
					e.printStackTrace();
				}
			}
		} else {
			// Only non-LIGHT editions pass the image through the dither filter, which is created
			// on first use if missing; a filter failure falls back to the raw image.
			if (ApplicationInfo.getInstance().getEdition().equals("LIGHT")) {
				image2display = image; // display the image without any filter
			} else {
				if (image == null) {
					System.out.println(this.getClass().getName() + ": immagine==NULL");
				} else {
					try {
						if (imageFilter == null)
							imageFilter = new DitherSettings();

						image2display = imageFilter.applyDither(image);

					} catch (Exception e) {
						image2display = image;
						e.printStackTrace();
					}
				}
			}

		}

		AffineTransform oldTransform = g.getTransform();
		AffineTransform af = new AffineTransform();

		// use the scaled measures
		double imageScaleFactorX = animatedDimension.x / (double) image2display.getWidth();
		double imageScaleFactorY = animatedDimension.y / (double) image2display.getHeight();

		// opposite order of operations
		af.translate(animatedOrigin.x + animatedDimension.x / 2.0, animatedOrigin.y + animatedDimension.y / 2.0);
		af.rotate(direction, 0.0, 0.0);

		// restore the center of rotation in the origin corner of the image
		af.translate(-animatedDimension.x / 2.0, -animatedDimension.y / 2.0);
		af.scale(imageScaleFactorX, imageScaleFactorY);

		g.transform(af);
		try {
			g.drawImage(image2display, null, 0, 0);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Out of memory. Image too big.", "Internal Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		g.setTransform(oldTransform);

		// draw the handles if selected
		AffineTransform restoringT = new AffineTransform(oldTransform);
		// Builds the same centre rotation without the pixel scale, so handles and the
		// variable-field icon are drawn in unscaled units with (0, 0) at the rotated origin
		// corner.
		restoringT.translate(animatedOrigin.x + animatedDimension.x / 2.0,
				animatedOrigin.y + animatedDimension.y / 2.0);
		restoringT.rotate(direction, 0.0, 0.0);
		restoringT.translate(-animatedDimension.x / 2.0, -animatedDimension.y / 2.0);

		g.setTransform(restoringT);

		if (selected && usage == 1) {
			g.setStroke(new BasicStroke(1.0f));

			int width = (int) animatedDimension.x;
			int height = (int) animatedDimension.y;

			g.setColor(Color.BLACK);
			// Black 5×5 squares centred on the origin and far corner mark the two points that
			// isStretchPoint accepts.
			g.drawRect(0 - 3, 0 - 3, 5, 5);
			g.drawRect(width - 3, height - 3, 5, 5);

			g.setColor(Color.GREEN);
			g.drawRect(0, 0, width, height);

			// colora l'handle
			g.fillRect(0 - 2, 0 - 2, 4, 4);
			g.fillRect(width - 2, height - 2, 4, 4);
		}

		// With usage 1 a variable picture shows a small icon at its origin corner.
		if (editable && usage == 1) {
			ImageIcon testoVar = Utils.createImageIcon("images/VariableFieldEditor13x16.png");
			testoVar.paintIcon(null, g, 0, 0);
		}

		// restore the old transform
		g.setTransform(oldTransform);
	}

	@Override
	public void translatObject(double deltaX, double deltaY) {
		// Moves a copy and passes it to setOrigin, so moving goes through the same clamping as a
		// direct setOrigin call.
		LabelPoint newOrigin = (LabelPoint) origin.clone();
		// do the translation of the origin point.
		newOrigin.translate(deltaX, deltaY);

		// set the new origin
		setOrigin(newOrigin);
	}

	@Override
	public void setColor(Color c) {
		// do nothing
	}

	@Override
	public Color getColor() {
		return new Color(0, 0, 0);
	}

	@Override
	public LabelPoint getOrigin() {
		return origin;
	}

	@Override
	public void setOrigin(LabelPoint origine) {
		// Clamps each axis so that origin is never below minus the dimension, which keeps the far
		// edge at or past zero. Example: width 20 and requested x −30 store −20.
		if (origine.x > -dimension.x)
			origin.x = origine.x;
		else
			origin.x = -dimension.x;

		if (origine.y > -dimension.y)
			origin.y = origine.y;
		else
			origin.y = -dimension.y;

	}

	@Override
	public LabelPoint getObjectDimension() {
		return dimension;
	}

	@Override
	public void setObjectDimension(LabelPoint obDimension) {
		// Sizes with a zero or negative axis are ignored; otherwise the given object itself is
		// stored, and later changes to it resize the picture.
		if (obDimension.x > 0.0 && obDimension.y > 0.0)
			dimension = obDimension;
	}

	@Override
	public double distance(LabelPoint pt) {
		double distanzaMinima;
		// Returns 0 inside the rectangle, else the shortest distance to its four edges, measured
		// on the unrotated rectangle.
		Rectangle2D.Double r = new Rectangle2D.Double(origin.x, origin.y, dimension.x, dimension.y);

		if (r.contains(pt.x, pt.y))
			distanzaMinima = 0.0;
		else {
			double d1 = Line2D.ptSegDist(origin.x, origin.y, origin.x + dimension.x, origin.y, pt.x, pt.y);
			double d2 = Line2D.ptSegDist(origin.x, origin.y, origin.x, origin.y + dimension.y, pt.x, pt.y);
			double d3 = Line2D.ptSegDist(origin.x, origin.y + dimension.y, origin.x + dimension.x, origin.y + dimension.y,
					pt.x, pt.y);
			double d4 = Line2D.ptSegDist(origin.x + dimension.x, origin.y, origin.x + dimension.x, origin.y + dimension.y,
					pt.x, pt.y);

			distanzaMinima = Math.min(Math.min(d1, d2), Math.min(d3, d4));
		}

		return distanzaMinima;
	}

	@Override
	public boolean isEditableTypeObject() {

		return true;
	}

	@Override
	public boolean isEditable() {
		return editable;
	}

	@Override
	public void setEditable(boolean edit) {
		editable = edit;
	}

	@Override
	public String toString() {
		String retVAL = "";
		retVAL = getClass() + ":[" + origin + "],[" + dimension + "],[" + image + "]";
		return retVAL;

	}

	@Override
	public int getAlignement() {
		return alignment;
	}

	@Override
	public void setAlignement(int align) {
		alignment = align;
	}

	@Override
	public JPopupMenu getPopUpMenu(JMenuItem[] additionalMenuItems, LabelEditorFrame mainWindow) {

		// Create the popup menu.
		JPopupMenu popup = new JPopupMenu();

		PictureMenuListener menuListener = new PictureMenuListener(this, mainWindow);

		JMenuItem menuItem = new JMenuItem(Utils.getText("contextMenuEdit"));

		menuItem.addActionListener(menuListener);
		popup.add(menuItem);

		JMenu rotateMenu = new JMenu(Utils.getText("contextMenuRotate"));
		for (int i = 0; i < rotationLabels.length; i++) {
			// Each angle item is checked when its index equals rotation, which is separate from
			// the direction used for drawing.
			JCheckBoxMenuItem angleItem = new JCheckBoxMenuItem(rotationLabels[i], (rotation == i));
			angleItem.addActionListener(menuListener);
			rotateMenu.add(angleItem);
		}
		popup.add(rotateMenu);

		popup.addSeparator();

		JCheckBoxMenuItem editableMenuItem = new JCheckBoxMenuItem(Utils.getText("contextMenuVariableField"),
				this.isEditable());
		editableMenuItem.addActionListener(menuListener);
		popup.add(editableMenuItem);

		// Enabled only while the picture is a variable field, matching the state of the item
		// above.
		alignmentMenu = new JMenu(Utils.getText("contextMenuVariableFieldAlignment"));

		// this enable/disable the alignment menu together with the "Variable
		// Field" menu item
		alignmentMenu.setEnabled(isEditable());

		for (int i = 0; i < fieldAlignments.length; i++) {
			JCheckBoxMenuItem alignItem = new JCheckBoxMenuItem(fieldAlignments[i], (alignment == i));
			// Each alignment item gets its own listener carrying its index, while the other items
			// share one menu listener.
			alignItem.addActionListener(new PictureSelectionListener(this, i));
			alignmentMenu.add(alignItem);
		}

		popup.add(alignmentMenu);

		JCheckBoxMenuItem notPrintable = new JCheckBoxMenuItem(Utils.getText("goContMenuHidden"), !getPrintable());
		notPrintable.addActionListener(menuListener);
		popup.add(notPrintable);

		popup.addSeparator();
		for (int i = 0; i < additionalMenuItems.length; i++)
			popup.add(additionalMenuItems[i]);

		return popup;
	}

	@Override
	public void modifica(LabelEditorFrame mainWindow) {
		Frame genitore = mainWindow.mainWindow;

		Point parentPosition = genitore.getLocation();
		Dimension parentSize = genitore.getSize();

		// The dialog works in pixels: millimetres are divided by millimetres per pixel and the
		// result multiplied back. Example: 50.8 mm at 0.0847 mm per pixel shows 600; entering 300
		// gives about 25.4 mm. The dialog is larger when a filter exists.
		LabelPoint imageSize = new LabelPoint(image.getWidth(), image.getHeight());
		LabelPoint d = new LabelPoint(dimension.x / physicalDpmm.x, dimension.y / physicalDpmm.y);
		ImageSizeDialog modifica;
		if (imageFilter != null) {
			modifica = new ImageSizeDialog(imageFilter, d, imageSize, genitore, true); // true =
																						// modal

			modifica.pack();
			modifica.setSize(420, 350);
		} else {
			modifica = new ImageSizeDialog(d, imageSize, genitore, true); // true = modal

			modifica.pack();
			modifica.setSize(320, 170);
		}

		modifica.setLocation(((parentSize.width - modifica.getSize().width) / 2) + parentPosition.x,
				((parentSize.height - modifica.getSize().height) / 2) + parentPosition.y);

		modifica.setVisible(true);

		// re-read the values changed by the dialog
		if (modifica.cancelled == false) {
			// Only a confirmed dialog changes the size; origin and direction stay as they were.
			dimension.x = modifica.resultDimension.x * physicalDpmm.x;
			dimension.y = modifica.resultDimension.y * physicalDpmm.y;
		}
		modifica.dispose();
	}

	@Override
	public void setUniqueId(String id) {

		uniqueId = id;
		// Keeps the file name tied to the id, as the file constructor does.
		fileName = id + ".png";
	}

	public LabelPoint getDim() {
		return dimension;
	}

	public void setDim(LabelPoint dimension) {
		// Unlike setObjectDimension, stores any value, including zero or negative sizes.
		this.dimension = dimension;

	}

	@Override
	public double getDirezione() {
		return direction;
	}

	@Override
	public void setDirezione(double direzione) {
		this.direction = direzione;

	}

	public int getRotazione() {
		// Index into rotationLabels, used only to check the matching item in the popup.
		return rotation;
	}

	public DitherSettings getPa() {
		return imageFilter;
	}

	public LabelPoint getPhisicalImageDPMM() {
		return physicalDpmm;
	}

	public void setRotazione(int rotazione) {
		this.rotation = rotazione;
	}

	public void setPa(DitherSettings pa) {
		this.imageFilter = pa;
	}

	public void setPhisicalImageDPMM(LabelPoint phisicalImageDPMM) {
		this.physicalDpmm = phisicalImageDPMM;

	}

	/**
	 * Four angle labels; their index is the value kept in rotation.
	 */
	static final String[] rotationLabels = {
			" 0°", " 90°", "180°", "270°" };

	/**
	 * Starts at 0, matching the " 0°" entry, and is changed only by setRotazione.
	 */
	int rotation = 0;

}

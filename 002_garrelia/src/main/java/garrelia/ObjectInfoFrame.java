/*
 * Shows and edits the properties of one selected graphic object in a small internal frame placed
 * over the main window. setObject builds an absolutely positioned form from the shared layout
 * rectangles. Each widget reports edits through a small listener class to an on...Changed method,
 * which writes the value into the object and repaints the canvas. The no-argument repaint first
 * refills the widgets from the object, so the form shows changes made elsewhere. With no object
 * set, the content pane shows a "No Data" label instead, and the edit handlers and chooseColor
 * must not run then because they dereference the object.
 */
package garrelia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

public final class ObjectInfoFrame extends JInternalFrame {
    private JPanel formPanel, contentPanel;
    private JLabel noDataLabel;
    private MainFrame mainFrame;
    private LabelEditorFrame canvas;
    /**
     * The object being edited; it is null while the No Data panel is shown, and every on...Changed
     * handler dereferences it.
     */
    private GraphicObjects object = null;
    private String currentPanelName;
    private JCheckBox filledCheckBox;
    private JCheckBox hiddenCheckBox;
    private JButton colorButton;
    private JTextField textField;
    private JSpinner originXSpinner, originYSpinner, widthSpinner, heightSpinner, thicknessSpinner;
    /**
     * Labels for the direction combo, index-aligned with angleValues: choosing the entry at index
     * 2 stores angleValues[2], which is pi radians.
     */
    private static String[] angleLabels = new String[] {" 0°", " 90°", "180°", "270°"};
    /**
     * Directions in radians (0, pi/2, pi, 3pi/2). They are matched to the object's direction by
     * exact equality, so a direction that is not exactly one of these selects no combo entry.
     */
    private static double[] angleValues = new double[] {0.0, 1.5707963267948966, 3.141592653589793, 4.71238898038469};
    private JComboBox directionCombo;
    /**
     * Bounds shared by the form panel and the No Data panel, 260 by 230 pixels.
     */
    private Rectangle panelBounds;
    /**
     * Fixed layout cells. The eight label rows sit 28 pixels apart, from y 3 to y 199. The right
     * column has ten cells because origin and dimension each place two 80-pixel spinners side by
     * side, at x 110 and x 195, on one row.
     */
    private Rectangle[] leftRowBounds, rightColumnBounds;

    /**
     * Creates only the widgets and layout cells; mainFrame and canvas stay null and no listeners
     * are attached.
     */
    public ObjectInfoFrame() {
        new JPanel();
        this.formPanel = new JPanel();
        this.contentPanel = new JPanel();
        this.noDataLabel = new JLabel();
        this.currentPanelName = "";
        this.filledCheckBox = new JCheckBox();
        this.hiddenCheckBox = new JCheckBox();
        this.colorButton = new JButton();
        this.textField = new JTextField();
        this.originXSpinner = new JSpinner();
        this.originYSpinner = new JSpinner();
        this.widthSpinner = new JSpinner();
        this.heightSpinner = new JSpinner();
        this.thicknessSpinner = new JSpinner();
        this.directionCombo = new JComboBox(angleLabels);
        this.panelBounds = new Rectangle(0, 0, 260, 230);
        this.leftRowBounds = new Rectangle[] {
                new Rectangle(5, 3, 100, 25), new Rectangle(5, 31, 100, 25),
                new Rectangle(5, 59, 100, 25), new Rectangle(5, 87, 100, 25),
                new Rectangle(5, 115, 100, 25), new Rectangle(5, 143, 100, 25),
                new Rectangle(5, 171, 100, 25), new Rectangle(5, 199, 100, 25) };
        this.rightColumnBounds = new Rectangle[] {
                new Rectangle(110, 3, 120, 25), new Rectangle(110, 31, 120, 25),
                new Rectangle(110, 59, 20, 20), new Rectangle(110, 87, 80, 25),
                new Rectangle(195, 87, 80, 25), new Rectangle(110, 115, 80, 25),
                new Rectangle(195, 115, 80, 25), new Rectangle(110, 143, 120, 25),
                new Rectangle(110, 171, 120, 25), new Rectangle(110, 199, 120, 25) };
    }

    /**
     * Builds a closable, iconifiable frame that cannot be resized or maximized, attaches a
     * listener to each reused widget once, and starts on the No Data panel with bounds taken from
     * fitToParent.
     */
    public ObjectInfoFrame(Frame frame, LabelEditorFrame canvas) {
        super("Object info", false, true, false, true);
        new JPanel();
        this.formPanel = new JPanel();
        this.contentPanel = new JPanel();
        this.noDataLabel = new JLabel();
        this.currentPanelName = "";
        this.filledCheckBox = new JCheckBox();
        this.hiddenCheckBox = new JCheckBox();
        this.colorButton = new JButton();
        this.textField = new JTextField();
        this.originXSpinner = new JSpinner();
        this.originYSpinner = new JSpinner();
        this.widthSpinner = new JSpinner();
        this.heightSpinner = new JSpinner();
        this.thicknessSpinner = new JSpinner();
        this.directionCombo = new JComboBox(angleLabels);
        this.panelBounds = new Rectangle(0, 0, 260, 230);
        this.leftRowBounds = new Rectangle[] {
                new Rectangle(5, 3, 100, 25), new Rectangle(5, 31, 100, 25),
                new Rectangle(5, 59, 100, 25), new Rectangle(5, 87, 100, 25),
                new Rectangle(5, 115, 100, 25), new Rectangle(5, 143, 100, 25),
                new Rectangle(5, 171, 100, 25), new Rectangle(5, 199, 100, 25) };
        this.rightColumnBounds = new Rectangle[] {
                new Rectangle(110, 3, 120, 25), new Rectangle(110, 31, 120, 25),
                new Rectangle(110, 59, 20, 20), new Rectangle(110, 87, 80, 25),
                new Rectangle(195, 87, 80, 25), new Rectangle(110, 115, 80, 25),
                new Rectangle(195, 115, 80, 25), new Rectangle(110, 143, 120, 25),
                new Rectangle(110, 171, 120, 25), new Rectangle(110, 199, 120, 25) };
        // The frame passed in must be a MainFrame; this cast sits outside the try block below.
        this.mainFrame = (MainFrame) frame;
        this.canvas = canvas;
        // An exception during setup is only printed, and construction still completes.
        try {
            this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            formPanel.setLayout(null);
            noDataLabel.setText("No Data");
            // The checkbox, text field, color button and combo are reused by every form that
            // setObject builds, so their listeners are attached here once; the spinners are
            // recreated in setObject and get their listeners there.
            filledCheckBox.addActionListener(new FilledListener(this));
            hiddenCheckBox.addActionListener(new PrintableListener(this));
            textField.addActionListener(new TextListener(this));
            colorButton.addActionListener(new ColorListener(this));
            directionCombo.addActionListener(new DirectionListener(this));
            addInternalFrameListener(new ObjectInfoClosingListener(this));
            addComponentListener(new FrameShownListener(this));
            contentPanel.add(noDataLabel);
            formPanel.setBounds(panelBounds);
            contentPanel.setBounds(panelBounds);
            directionCombo.setEditable(false);
            setContentPane(contentPanel);
            repaint();
            setFrameIcon(Utils.createImageIcon("images/Information16.png"));
            setTitle("info");
            fitToParent();
            setResizable(false);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Each call to this no-argument repaint first copies the object's current values into the
     * widgets and revalidates, so the form matches the object before it is drawn.
     */
    @Override
    public final void repaint() {
        refreshFields();
        revalidate();
        super.repaint();
    }

    /**
     * Does nothing while no object is set. Coordinates and sizes are rounded to one decimal place:
     * an origin x of 12.34 gives round(123.4) / 10 = 12.3.
     */
    private void refreshFields() {
        if (object != null) {
            filledCheckBox.setSelected(object.getFilled());
            hiddenCheckBox.setSelected(!object.getPrintable());
            Color currentColor = object.getColor();
            colorButton.setBackground(currentColor);
            if (object.getText() != null)
                textField.setText(object.getText());
            else
                textField.setText("");
            LabelPoint originPoint = object.getOrigin();
            Double originXValue = new Double((double)Math.round(originPoint.x * 10.0d) / 10.0d);
            Double originYValue = new Double((double)Math.round(originPoint.y * 10.0d) / 10.0d);
            LabelPoint dimension = object.getObjectDimension();
            Double widthValue = (double)Math.round(dimension.x * 10.0d) / 10.0d;
            Double heightValue = (double)Math.round(dimension.y * 10.0d) / 10.0d;
            // Setting a different value on a spinner model fires its change listener, so the
            // rounded values are also written back to the object through onOriginChanged and
            // onDimensionChanged.
            originXSpinner.getModel().setValue(originXValue);
            originYSpinner.getModel().setValue(originYValue);
            widthSpinner.getModel().setValue(widthValue);
            heightSpinner.getModel().setValue(heightValue);
            thicknessSpinner.getModel().setValue(new Float(object.getThikness()));
            // When no angle matches the object's direction exactly, the combo keeps its previous
            // selection.
            for(int index = 0; index < angleValues.length; ++index) {
                if (angleValues[index] == object.getDirezione()) {
                    directionCombo.setSelectedIndex(index);
                }
            }
            textField.repaint();
            filledCheckBox.repaint();
            colorButton.repaint();
            hiddenCheckBox.repaint();
            directionCombo.repaint();
            formPanel.repaint();
        }
    }

    /**
     * Switches the frame to a newly selected object, or to the No Data panel when given null.
     * Selecting an object with the same unique id as the current one returns early, so the form
     * and its spinner models are not rebuilt.
     */
    public final void setObject(GraphicObjects selectedObject) {
        if (selectedObject == null) {
            if (!"jPanelBlind".equals(currentPanelName)) {
                setContentPane(contentPanel);
                repaint();
            }
            object = null;
            return;
        }
        if (object != null && selectedObject.getUniqueId().equals(object.getUniqueId())) {
            return;
        }
        // The object is assigned before refreshFields so the reused widgets show the new values;
        // at this point the spinner fields still hold the previous form's spinners.
        object = selectedObject;
        refreshFields();
        // A new panel is built each time, so no widget from the previous form is left behind; the
        // reused widgets are added to the new panel.
        formPanel = new JPanel();
        formPanel.setLayout(null);
        formPanel.setBounds(panelBounds);
        JLabel colorLabel = new JLabel(Utils.getText("goStyleDialogColor"));
        colorLabel.setBounds(leftRowBounds[0]);
        formPanel.add(colorLabel);
        // An object without a color gets no color button, so that row shows only its label.
        if(object.getColor() != null) {
            colorButton.setBounds(rightColumnBounds[0]);
            formPanel.add(colorButton);
        }

        JLabel directionLabel = new JLabel(Utils.getText("symbolDir"));
        directionLabel.setBounds(leftRowBounds[1]);
        formPanel.add(directionLabel);
        for(int index = 0; index < angleValues.length; ++index) {
            if (angleValues[index] == object.getDirezione())
                directionCombo.setSelectedIndex(index);
            directionCombo.setBounds(rightColumnBounds[1]);
        }
        formPanel.add(directionCombo);
        JLabel fillLabel = new JLabel(Utils.getText("goStyleDialogFill"));
        fillLabel.setBounds(leftRowBounds[2]);
        formPanel.add(fillLabel);
        filledCheckBox.setBounds(rightColumnBounds[2]);
        formPanel.add(filledCheckBox);
        JLabel originLabel = new JLabel(Utils.getText("goStyleDialogOrigin"));
        originLabel.setBounds(leftRowBounds[3]);
        formPanel.add(originLabel);

        LabelPoint originPoint = object.getOrigin();
        LabelPoint dimension = object.getObjectDimension();
        Double originXValue = new Double((double)Math.round(originPoint.x * 10.0d) / 10d);
        Double originYValue = new Double((double)Math.round(originPoint.y * 10.0d) / 10d);
        // Origin X spans 0–9999 and Y spans 0–999, in 0.1 steps. SpinnerNumberModel throws
        // IllegalArgumentException for an initial value outside its range, so each range is
        // widened to include the current origin.
        SpinnerModel originXModel = new SpinnerNumberModel(originXValue,
                new Double(Math.min(0.0d, originXValue)), new Double(Math.max(9999.0d, originXValue)), new Double(0.1d));
        SpinnerModel originYModel = new SpinnerNumberModel(originYValue,
                new Double(Math.min(0.0d, originYValue)), new Double(Math.max(999.0d, originYValue)), new Double(0.1d));
        originXModel.addChangeListener(new OriginXListener(this));
        originYModel.addChangeListener(new OriginYListener(this));
        originXSpinner = new JSpinner(originXModel);
        originYSpinner = new JSpinner(originYModel);
        originXSpinner.setBounds(rightColumnBounds[3]);
        originYSpinner.setBounds(rightColumnBounds[4]);
        formPanel.add(originXSpinner);
        formPanel.add(originYSpinner);
        JLabel dimensionLabel = new JLabel(Utils.getText("goStyleDialogDim"));
        dimensionLabel.setBounds(leftRowBounds[4]);
        formPanel.add(dimensionLabel);

        // Width and height are rounded the same way as the origin and allow -999 to 999 in steps
        // of 0.1.
        Double dimensionX = (double)Math.round(dimension.x * 10.0d) / 10d;
        Double dimensionY = (double)Math.round(dimension.y * 10.0d) / 10d;
        SpinnerModel dimensionXModel = new SpinnerNumberModel(dimensionX,
                new Double(-999.0d), new Double(999.0d), new Double(0.1d));
        SpinnerModel dimensionYModel = new SpinnerNumberModel(dimensionY,
                new Double(-999.0d), new Double(999.0d), new Double(0.1d));
        // Both dimension models report to onDimensionChanged, which rereads both spinners, so a
        // change to either one writes the full size.
        dimensionXModel.addChangeListener(new WidthListener(this));
        dimensionYModel.addChangeListener(new HeightListener(this));
        widthSpinner = new JSpinner(dimensionXModel);
        widthSpinner.setBounds(rightColumnBounds[5]);
        heightSpinner = new JSpinner(dimensionYModel);
        heightSpinner.setBounds(rightColumnBounds[6]);
        formPanel.add(widthSpinner);
        formPanel.add(heightSpinner);
        JLabel textLabel = new JLabel(Utils.getText("goTextName"));
        textLabel.setBounds(leftRowBounds[5]);
        formPanel.add(textLabel);
        textField.setBounds(rightColumnBounds[7]);
        formPanel.add(textField);
        JLabel thicknessLabel = new JLabel(Utils.getText("goStyleDialogThik"));
        thicknessLabel.setBounds(leftRowBounds[6]);
        formPanel.add(thicknessLabel);
        // This is a Float model, unlike the Double models above, because onThicknessChanged casts
        // the value to Float; each model's value type must match the cast in its handler.
        Float thicknessValue = new Float(object.getThikness());
        SpinnerNumberModel thicknessModel = new SpinnerNumberModel(thicknessValue,
                new Float(0.1f), new Float(999.0f), new Float(0.1f));
        thicknessModel.addChangeListener(new ThicknessListener(this));
        thicknessSpinner = new JSpinner(thicknessModel);
        thicknessSpinner.setBounds(rightColumnBounds[8]);
        formPanel.add(thicknessSpinner);
        JLabel hiddenLabel = new JLabel(Utils.getText("goContMenuHidden"));
        hiddenLabel.setBounds(leftRowBounds[7]);
        formPanel.add(hiddenLabel);
        hiddenCheckBox.setBounds(rightColumnBounds[9]);
        formPanel.add(hiddenCheckBox);
        // The form replaces the content pane only after all widgets are placed; revalidate lays it
        // out, and repaint then refreshes the values.
        setContentPane(formPanel);
        revalidate();
        repaint();
    }

    /**
     * Each handler copies one widget's value into the object and repaints the canvas so the
     * drawing shows the change at once.
     */
    public final void onFilledChanged() {
        object.setFilled(filledCheckBox.isSelected());
        canvas.repaint();
    }

    /**
     * The checkbox means hidden, so a checked box stores printable as false.
     */
    public final void onPrintableChanged() {
        object.setPrintable(!hiddenCheckBox.isSelected());
        canvas.repaint();
    }

    public final void onThicknessChanged() {
        Float thicknessValue = (Float)thicknessSpinner.getModel().getValue();
        object.setThikness(thicknessValue.floatValue());
        canvas.repaint();
    }

    /**
     * Builds a new point from both spinners, so a change to X alone still writes the current Y.
     */
    public final void onOriginChanged() {
        Double originX = (Double)originXSpinner.getModel().getValue();
        Double originY = (Double)originYSpinner.getModel().getValue();
        LabelPoint originPoint = new LabelPoint(originX.doubleValue(), originY.doubleValue());
        object.setOrigin(originPoint);
        canvas.repaint();
    }

    public final void onDimensionChanged() {
        Double dimX = (Double)widthSpinner.getModel().getValue();
        Double dimY = (Double)heightSpinner.getModel().getValue();
        LabelPoint dimensionPoint = new LabelPoint(dimX.doubleValue(), dimY.doubleValue());
        object.setObjectDimension(dimensionPoint);
        canvas.repaint();
    }

    /**
     * Runs on the text field's action event, such as pressing Enter, so typed text reaches the
     * object only when that event fires.
     */
    public final void onTextChanged() {
        object.setText(textField.getText());
        canvas.repaint();
    }

    /**
     * The dialog is modal, so setVisible returns only after it closes. If OK was pressed, the
     * chooser's color at that point goes to both the button and the object.
     */
    public final void chooseColor() {
        JColorChooser colorChooser = new JColorChooser();
        // A one-element array lets the anonymous OK listener set a flag that the method reads
        // after the dialog closes; the cancel listener is null, so Cancel leaves the flag false.
        final boolean[] confirmed = new boolean[1];
        JDialog colorDialog = JColorChooser.createDialog(colorButton,
                "Pick a Color",
                true,
                colorChooser,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        confirmed[0] = true;
                    }
                },
                null);
        // Preselects the object's current color in the chooser.
        colorChooser.setColor(object.getColor());
        colorDialog.setVisible(true);
        if (!confirmed[0])
            return;
        Color selectedColor = colorChooser.getColor();
        colorButton.setBackground(selectedColor);
        object.setColor(selectedColor);
        canvas.repaint();
    }

    public final void onDirectionChanged() {
        // The selected combo index maps directly into angleValues, so index 1 stores pi/2.
        object.setDirezione(angleValues[directionCombo.getSelectedIndex()]);
        canvas.repaint();
    }

    /**
     * The toggle is found by position, so it must stay at index 8 of the canvas's edit toolbar and
     * be a JToggleButton, or the cast fails.
     */
    public final void onFrameClosing() {
        JToggleButton objectInfoToggle = (JToggleButton) canvas.getEditToolBar().getComponentAtIndex(8);
        objectInfoToggle.setSelected(false);
    }

    /**
     * Anchors the frame near the main window's bottom-right corner with a fixed size of 295 by
     * 255. For a 1024 by 768 window it goes to x 724 and y 398, which leaves 5 pixels to the right
     * edge.
     */
    public final void fitToParent() {
        Dimension parentSize = mainFrame.getSize();
        setBounds(new Rectangle(parentSize.width - 300, parentSize.height - 370, 295, 255));
    }
}

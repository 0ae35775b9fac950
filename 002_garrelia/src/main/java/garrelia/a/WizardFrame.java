/*
 * Internal frame that runs a four-page wizard over a clone of a Lavoro. It shows one page at a
 * time in a CardLayout, beside a scrolling preview of the sample layout. Each page holds its
 * previous and next page numbers. The navigation methods commit the current page into the cloned
 * work, switch the card, load the new page, then call updateState to set the buttons, title and
 * preview. Cancel marks the result rejected and disposes the frame; confirm commits every page,
 * hides the frame and hands it to the owning MainFrame.
 */
package garrelia.a;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import garrelia.Config;
import garrelia.DimensioniCampionario;
import garrelia.Lavoro;
import garrelia.MainFrame;
import garrelia.SamplingDisplayFrame;
import garrelia.Utils;

public final class WizardFrame extends JInternalFrame {
    
    MainFrame owner;
    
    /**
     * A clone of the Lavoro passed in; every page load and commit goes through this copy.
     */
    Lavoro work;
    
    /**
     * Used for both the frame bounds and its minimum size.
     */
    private Rectangle frameBounds=new Rectangle(10,10, 600, 330);
    
    /**
     * Preferred size given to every page.
     */
    private Dimension stepSize=new Dimension(350, 250);
    
    private JPanel mainPanel=new JPanel();
    
    JPanel cardPanel=new JPanel();
    
    private JButton prevButton=new JButton();
    
    private JButton nextButton=new JButton();
    
    private JButton cancelButton=new JButton();
    
    private JButton okButton=new JButton();
    
    private JButton helpButton=new JButton();
    
    JScrollPane previewScroll;
    
    /**
     * Draws the sample layout into the preview image; updateState asks it to redraw after each
     * page change.
     */
    private SamplingDisplayFrame labelRenderer=new SamplingDisplayFrame();
    
    private JLabel previewLabel;
    
    /**
     * Index into steps and, as a string, the card name of the visible page.
     */
    int currentStep=0;
    
    /**
     * Pages in card order; a page's previous and next numbers are positions in this list.
     */
    Vector steps=new Vector();
    
    Config config;
    
    CutPlan plan=new CutPlan();
    
    /**
     * Set true at construction and on confirm, and false on cancel.
     */
    boolean accepted;
    
    /**
     * Getter for property work.
     * @return Value of property work.
     */
    public final Lavoro getWork() {
        return work;
    }
    
    /**
     * Getter for property accepted.
     * @return Value of property accepted.
     */
    public final boolean isAccepted() {
        return accepted;
    }
    
    
    /** Creates a new instance of WizardFrame */
    public WizardFrame(MainFrame owner, Lavoro l, Config c) {
        this(owner, l, c, (byte)0);
        
    }
    
    private WizardFrame(MainFrame owner, Lavoro l, Config c, byte b) {
        
        this.owner=owner;
        accepted = true;
        
        work=(Lavoro)l.clone();
        
        // When the clone has no campionario, a new DimensioniCampionario is built from c, and the
        // values for setModello, setLama and setPiano are copied from c.getTagliaCampioni().
        if(work.getCampionario() == null) {
            DimensioniCampionario sc=new DimensioniCampionario(c);
            work.setCampionario(sc);
            sc.getTagliaCampioni().setModello(c.getTagliaCampioni().getModello());
            sc.getTagliaCampioni().setLama(c.getTagliaCampioni().getLama());
            sc.getTagliaCampioni().setPiano(c.getTagliaCampioni().getPiano());
        }
        // Assigned before buildLayout, which reads it for the preview height and for loading the
        // first page.
        this.config = c;
        try {
            
            buildLayout();
            
            setFrameIcon(Utils.createImageIcon("images/Wizard16X16.png"));
            // steps is filled by buildLayout, so the page count is only known after it runs.
            setTitle("Wizard: 1/"+steps.size());
            setBounds(frameBounds);
            setMinimumSize(new Dimension(frameBounds.width, frameBounds.height));
            show();
            
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void buildLayout() {
        setMaximizable(false);
        setIconifiable(true);
        setResizable(false);
        setClosable(true);
        mainPanel.setLayout(new BorderLayout());
        cardPanel.setLayout(new CardLayout());
        
        //adding the steps to the step list
        steps.add(new WelcomePage(this, stepSize, -1, 1));
        
        steps.add(new SampleSizePage(this, stepSize, 0, 2));
        
        steps.add(new TapeWidthPage(this, stepSize, 1, 3));
        
        steps.add(new SummaryPage(this, stepSize, 2, -1));
        
        //carica i dati nel primo pannello
        ((WizardStep )steps.get(0)).load(work, config);
        
        //aggiunge i pannelli al card layout
        for(int i=0; i < steps.size(); i++) {
            
            // The card name is the list position as text, which is the name the navigation methods
            // pass to CardLayout.show.
            cardPanel.add((Component)steps.get(i), ""+i);
        }
        
        previewScroll=new JScrollPane();
        previewScroll.setBounds(1,10,200,230);
        
        JPanel previewPane=new JPanel();
        // Null layout, so previewScroll keeps the absolute bounds set above.
        previewPane.setLayout(null);
        previewPane.setPreferredSize(new Dimension(200, 250));
        previewPane.add(previewScroll);
        
        mainPanel.add(previewPane, BorderLayout.EAST);
        mainPanel.add(cardPanel, BorderLayout.CENTER);
        
        //PANNELLO DEI BOTTONI
        prevButton.setText(Utils.getText("varFieldsPrev"));
        prevButton.setIcon(Utils.createImageIcon("images/Back24.png") );
        prevButton.setEnabled(false);
        prevButton.addActionListener(new FirstActionListener(this));
        
        nextButton.setText(Utils.getText("varFieldsNext"));
        nextButton.setIcon(Utils.createImageIcon("images/Forward24.png") );
        nextButton.addActionListener(new SecondActionListener(this));
        
        cancelButton.setDebugGraphicsOptions(0);
        cancelButton.setText(Utils.getText("cancel"));
        cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
        cancelButton.addActionListener(new ThirdActionListener(this));
        
        
        okButton.setText(Utils.getText("OK"));
        okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
        okButton.addActionListener(new FourthActionListener(this));
        
        
        helpButton.setText(Utils.getText("HelpButton"));
        helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
        helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
        helpButton.addActionListener(new NoOpActionListener(this));
        
        JPanel buttonPane=new JPanel();
        buttonPane.add(prevButton, null);
        buttonPane.add(nextButton, null);
        buttonPane.add(okButton, null);
        buttonPane.add(cancelButton, null);
        buttonPane.add(helpButton, null);
        
        mainPanel.add(buttonPane, BorderLayout.SOUTH);
        
        this.getContentPane().add(mainPanel);
        
        //altezza dell'anteprima: lunghezza del tavolo di stesa / 10
        int tableLength= config.getLunghTavoloStesa()/10;
        
        //anteprima larga 169 pixel con 5 pixel di margine sopra e sotto
        BufferedImage displayImg = new BufferedImage(169,
                tableLength + 5 + 5, BufferedImage.TYPE_3BYTE_BGR);
        
        labelRenderer.setSampling(work.getCampionario());
        
        // The renderer draws into this image's Graphics and the label shows the same image, so
        // later drawDisplay calls change what the label shows once it is repainted. A table length
        // of 6000 gives a 169 by 610 image.
        labelRenderer.setDisplayGraphics(displayImg.createGraphics());
        labelRenderer.setTableLength(tableLength);
        labelRenderer.drawDisplay();

        previewLabel=new JLabel(new ImageIcon(displayImg));
        previewLabel.setMaximumSize(new Dimension(169,
                tableLength + 5 + 5));
        
        previewLabel.setMinimumSize(new Dimension(169,
                tableLength + 5 + 5));
        
        previewLabel.setPreferredSize(new Dimension(169,
                tableLength + 5 + 5));
        
        labelRenderer.setDisplayImageLabel(previewLabel);
        previewScroll.getViewport().add(previewLabel);
        
        addFocusListener(new ScrollToBottomListener(this));
        // Starts the preview scrolled to its bottom end.
        JScrollBar scrollBar=previewScroll.getVerticalScrollBar();
        scrollBar.setValue(scrollBar.getMaximum());
        
    }
    
    /**
     * Mette correttamente in uno stato consistente PrevButton e NextButton
     */
    final void updateState(WizardStep step) {
        
        /*
         *  il PreviousStep è -1 quando l'utente è alla prima pagina,
         * quindi il pulsante di ritorno deve essere disattivato
         */
        if(step.previousStep() == -1) {
            prevButton.setEnabled(false);
        }
        else {
            prevButton.setEnabled(true);
        }
        
        /*
         *  il NextStep è -1 quando l'utente è sull'ultima pagina,
         * quindi il pulsante di proseguimento deve essere disattivato
         */
        if(step.nextStep() == -1) {
            nextButton.setEnabled(false);
        }
        else {
            nextButton.setEnabled(true);
        }
        
        // currentStep is zero-based, hence the +1.
        setTitle("Wizard: "+(currentStep+1)+"/"+steps.size());
        
        // Re-renders from the campionario now in work, so values a page has just committed appear
        // in the preview.
        labelRenderer.setSampling(work.getCampionario());
        labelRenderer.drawDisplay();
        
        JScrollBar sb=previewScroll.getVerticalScrollBar();
        sb.setValue(sb.getMaximum());
        // The label's image was drawn into directly, so the label must be repainted to show the
        // change.
        previewLabel.repaint();
        mainPanel.repaint();
        
    }
    
    /**
     * Each button handler forwards to a static method, passing this frame.
     */
    final void handleFirstClick() { showPreviousStep(this); }
    
    final void handleSecondClick() { showNextStep(this); }
    
    final void handleThirdClick() { cancel(this); }
    
    final void handleFourthClick() { confirm(this); }
    
    /**
     * Salva i dati della pagina corrente e torna alla pagina precedente
     */
    static void showPreviousStep(WizardFrame frame) {
        WizardStep step=(WizardStep)frame.steps.get(frame.currentStep);
        // The page being left writes into work before the index changes, so the new page loads
        // from the updated work.
        step.commit(frame.work, frame.config);
        frame.currentStep=step.previousStep();
        CardLayout layout=(CardLayout)frame.cardPanel.getLayout();
        layout.show(frame.cardPanel, ""+frame.currentStep);
        ((WizardStep)frame.steps.get(frame.currentStep)).load(frame.work, frame.config);
        frame.updateState((WizardStep)frame.steps.get(frame.currentStep));
    }
    
    /**
     * Salva i dati della pagina corrente e passa alla pagina successiva
     */
    static void showNextStep(WizardFrame frame) {
        WizardStep step=(WizardStep)frame.steps.get(frame.currentStep);
        step.commit(frame.work, frame.config);
        // The new index comes from nextStep. On the last page it is -1, and updateState keeps the
        // next button disabled there.
        frame.currentStep=step.nextStep();
        CardLayout layout=(CardLayout)frame.cardPanel.getLayout();
        layout.show(frame.cardPanel, ""+frame.currentStep);
        ((WizardStep)frame.steps.get(frame.currentStep)).load(frame.work, frame.config);
        frame.updateState((WizardStep)frame.steps.get(frame.currentStep));
    }
    
    /**
     * Chiude il wizard senza accettare le modifiche
     */
    static void cancel(WizardFrame frame) {
        // Closes without committing any page and without notifying the owner.
        frame.accepted=false;
        frame.dispose();
    }
    
    /**
     * Salva i dati di tutte le pagine e notifica la finestra principale
     */
    static void confirm(WizardFrame frame) {
        // Commits every page in list order, not only the visible one, so work holds the values of
        // all pages before the owner is called.
        for(int i=0; i < frame.steps.size(); i++) {
            ((WizardStep)frame.steps.get(i)).commit(frame.work, frame.config);
        }
        // Hidden rather than disposed, so the frame passed to applyWizardResult is still intact.
        frame.setVisible(false);
        frame.accepted=true;
        frame.owner.applyWizardResult(frame);
    }
}

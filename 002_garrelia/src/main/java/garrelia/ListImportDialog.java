package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

/**
 * 
 * Classe del dialog che permette di importare dati.
 * 
 */
public final class ListImportDialog extends JDialog {
  // dati del dialog
  // se il dialog e` cancellato si ottiene il valore a true
  public boolean cancelled = true;
  // layout principale del dialog
  private JPanel mainPanel = new JPanel();
  private BorderLayout mainLayout = new BorderLayout();
  // panello per i pulsanti in basso
  private JPanel buttonPanel = new JPanel();
  // pulsante ok
  private JButton okButton = new JButton();
  // cancella modifiche fatte
  private JButton cancelButton = new JButton();
  // pulsante per attivare il dialog di aiuto con la sezione di import.
  private JButton helpButton = new JButton();
  private JPanel leftButtonPanel = new JPanel();
  private JPanel rightButtonPanel = new JPanel();
  // pulsante su per spostare in alto la lista sinistra
  private JButton leftUpButton = new JButton();
  // pulsante giu per spostare in basso la lista sx
  private JButton leftDownButton = new JButton();
  private FlowLayout leftButtonLayout = new FlowLayout();
/** pulsante giu x lista destra */
  private JButton rightDownButton = new JButton();
  // pulsante per muovere la lista di riferimento destra
  private JButton rightUpButton = new JButton();
  private FlowLayout rightButtonLayout = new FlowLayout();
// i due tipi di liste sinistra e destra 
  private JList leftList = new JList();
  private JList rightList = new JList();
  private JPanel listsPanel = new JPanel();
  private GridLayout listsLayout = new GridLayout();
  // liste da usare e modificare
  private Vector leftItems;
  private Vector rightItems;
  private MainFrame owner;
  private TitledBorder rightBorder = new TitledBorder("");
  private TitledBorder leftBorder = new TitledBorder("");

  /** costruttore
   * Dialog delle liste  */
  public ListImportDialog(Frame frame, String title, boolean modal,
                          Vector lista1,
                          Vector lista2) {
    // Always modal, so setVisible(true) returns only once a button hides the dialog. The frame
    // must be a MainFrame, because the cast below runs outside the try and any other Frame makes
    // the constructor throw.
    super(frame, title, true);
    // frame padre
    this.owner = (MainFrame) frame;
    // associazione tra il campo da importare e quello in ricevimento
    // ottenuta associando l'array a lista
    this.leftItems = lista1;
    // The caller's vectors are kept by reference. Moves reorder them in place, and getLeftItems
    // and getRightItems return those same objects.
    this.rightItems = lista2;
    this.leftList = new JList(lista1);
    this.rightList = new JList(lista2);

    try {
      // configurazione frame
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // creazione bordi
      this.rightBorder = new TitledBorder(BorderFactory.createLineBorder( new Color(153, 153, 153), 2),
          Utils.getText("listImportBorderTiteSur"));
      this.leftBorder = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 2),
          Utils.getText("listImportBorderTiteDes"));
      this.mainPanel.setLayout(mainLayout);
      // configurare e inizializzare i pulsanti
      // pulsante ok
      this.okButton.setText(Utils.getText("OK"));
      this.okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
      this.okButton.addActionListener(new ListImportOkListener(this));

      // cancel
      this.cancelButton.setText(Utils.getText("cancel"));
      this.cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
      this.cancelButton.addActionListener(new ListImportCancelListener(this));
      //help
      this.helpButton.setText(Utils.getText("HelpButton"));
      this.helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
      this.helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
      this.helpButton.addActionListener(new ListImportHelpListener(this));
      // caricamento dei pulsanti del pannello destro e sinistro
      // sinistra
      this.leftUpButton.setIcon(Utils.createImageIcon("images/Su24.png"));
      this.leftUpButton.setToolTipText(Utils.getText("listImportFieldUp"));
      this.leftUpButton.addActionListener(new ListImportLeftUpListener(this));
      this.leftDownButton.setIcon(Utils.createImageIcon("images/Giu24.png"));
      this.leftDownButton.setToolTipText(Utils.getText("listImportFieldDown"));
      this.leftDownButton.addActionListener(new ListImportLeftDownListener(this));
      this.leftButtonPanel.setLayout(leftButtonLayout);
      this.leftButtonLayout.setAlignment(FlowLayout.LEFT);
      // BorderLayout uses the preferred width of east and west components, so these button panels
      // stay 65 px wide.
      this.leftButtonPanel.setMaximumSize(new Dimension(65, 300));
      this.leftButtonPanel.setMinimumSize(new Dimension(65, 34));
      this.leftButtonPanel.setPreferredSize(new Dimension(65, 34));

      // destra
      this.rightDownButton.setIcon(Utils.createImageIcon("images/Giu24.png"));
      this.rightDownButton.addActionListener(new ListImportRightDownListener(this));
      this.rightDownButton.setToolTipText(Utils.getText("listImportFieldDown"));
      this.rightUpButton.setToolTipText(Utils.getText("listImportFieldUp"));
      this.rightUpButton.setIcon(Utils.createImageIcon("images/Su24.png"));
      this.rightUpButton.addActionListener(new RunActionListener(this));
      this.rightButtonPanel.setLayout(rightButtonLayout);
      this.rightButtonPanel.setMaximumSize(new Dimension(65, 100));
      this.rightButtonPanel.setMinimumSize(new Dimension(65, 100));
      this.rightButtonPanel.setPreferredSize(new Dimension(65, 100));

      // configura i due scroll panes (il left e il right)
      JScrollPane listScroll1 = new JScrollPane(this.leftList);
      listScroll1.setBorder(this.leftBorder);
      JScrollPane listScroll2 = new JScrollPane(this.rightList);
      listScroll2.setBorder(this.rightBorder);

      // configurazione del pannello delle liste
      // layout per il pannello delle liste
      this.listsPanel.setLayout(new BorderLayout());

      this.listsPanel.setMinimumSize(new Dimension(500, 200));
      this.listsPanel.setPreferredSize(new Dimension(500, 200));
      // aggiunge gli scrollpanes lista1 e lista2 al panel dei lavori
      this.listsPanel.add(listScroll1, BorderLayout.EAST);
      // listScroll1 (leftList) goes on the east side and listScroll2 (rightList) on the west. Each
      // up/down panel is placed on the same side as its list.
      this.listsPanel.add(listScroll2, BorderLayout.WEST);
      
      // Each list asks for 250 px, so together they fill the 500 px lists panel.
      listScroll2.setPreferredSize(new Dimension(250, 200));
      listScroll2.setMinimumSize(new Dimension(250, 200));
      listScroll1.setPreferredSize(new Dimension(250, 200));
      listScroll1.setMinimumSize(new Dimension(250, 200));
      // configurazione del layout griglia
      this.listsLayout.setColumns(2);
      // With single selection, the shift methods move exactly the one item at getSelectedIndex.
      this.leftList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.rightList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // configurazione layout del frame
      this.getContentPane().add(this.mainPanel);
      this.buttonPanel.add(this.okButton);
      this.buttonPanel.add(this.cancelButton);
      this.buttonPanel.add(this.helpButton);
      this.mainPanel.add(this.buttonPanel, BorderLayout.SOUTH);
      this.mainPanel.add(this.leftButtonPanel, BorderLayout.EAST);
      this.mainPanel.add(this.rightButtonPanel, BorderLayout.WEST);
      //add buttons
      this.rightButtonPanel.add(this.rightUpButton);
      this.rightButtonPanel.add(this.rightDownButton);
      this.leftButtonPanel.add(leftDownButton, null);
      this.leftButtonPanel.add(leftUpButton, null);
      this.leftButtonPanel.add(leftDownButton);
      //add lists
      this.mainPanel.add(this.listsPanel, BorderLayout.CENTER);
      this.pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

 //cancel the dialog
public final void cancel() {
    // cancelled starts true, so closing from the window frame leaves it true, and only this method
    // sets it false. The dialog is hidden, not disposed, so the flag and the reordered vectors can
    // still be read after the modal call returns.
    cancelled = false;
    this.setVisible(false);
  }

  // i campi con cui sono state riempite le liste
  public final Vector getRightItems() {
    return rightItems;
  }

  public final Vector getLeftItems() {
    return leftItems;
  }

  //confirm the dialog

  public final void confirm() {
    // Hides without disposing, so the caller can still read the reordered vectors.
    cancelled = true;
    this.setVisible(false);
  }

  /**
   * the method implementing the action 'shift up':
   * the selected item is moved up of one position in the list.
   * @param liste = elenco variabili
   * @param itemList = elementi da inserire dalla lista
   */
  private static void shiftItemUp(JList liste, Vector itemList) {
    int selIndex = liste.getSelectedIndex();
    // -1 means nothing is selected and 0 means the item is already at the top. In both cases
    // nothing moves.
    if (selIndex <= 0) {
      return;
    }
    // rimuovi l'item selezionato
    Object newItem = itemList.remove(selIndex);
    // inserisci nuovamente
    itemList.insertElementAt(newItem, --selIndex);
    // rinfresca la lista
    liste.setListData(itemList);
    // Reselecting the moved item lets repeated presses keep moving it. For example, [a,b,c] with c
    // selected becomes [a,c,b] with index 1 selected.
    liste.setSelectedIndex(selIndex);
    liste.repaint();
  }

  /**
   * the method implementing the action 'shift down':
   * the selected item is moved down of one position in the list.
   * @param liste = elenco variabili
   * @param itemList = elementi da inserire dalla lista
   */
  private static void shiftItemDown(JList liste, Vector itemList) {
    int selIndex = liste.getSelectedIndex();
    // Nothing is selected. An empty vector also stops here.
    if (selIndex < 0) {
      return;
    }
    // The last item cannot move down.
    if (selIndex == itemList.size() - 1) {
      return;
    }
    // rimuovi
    Object newItem = itemList.remove(selIndex);
    // reinserisci
    itemList.insertElementAt(newItem, ++selIndex);
    // rinfresca la lista
    liste.setListData(itemList);
    // For example, [a,b,c] with a selected becomes [b,a,c] with index 1 selected.
    liste.setSelectedIndex(selIndex);
    liste.repaint();
  }

  /**
   * sposta una posizione in su l'elemento selezionato della lista sinistra
   */
  public final void moveLeftUp() {
    shiftItemUp(this.leftList, this.leftItems);
  }

  /**
   * sposta una posizione  in giu' dell'elemento selezionato
   */
  public final void moveLeftDown() {
    shiftItemDown(this.leftList, this.leftItems);
  }

  /**
   * sposta una posizione  verso l'alto dell'elemento selezionato
   */
  public final void moveRightUp() {
    shiftItemUp(this.rightList, this.rightItems);
  }
  /**
   * sposta una posizione in giu' l'elemento selezionato della lista destra
   */
  public final void moveRightDown() {
    shiftItemDown(this.rightList, this.rightItems);
  }

  /** Apro la pagina di help ad un capitolo specificato */
  public final void openHelp() {
    // Opens the "Tool" help page at the "#Import" anchor through the owning MainFrame.
    this.owner.showHelpDialogWithAnchor("Tool", this,"#Import");
  }
}

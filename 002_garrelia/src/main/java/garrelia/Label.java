/*
 * Holds one label's design and its print settings: the size as a LabelDimension, the list of
 * graphic objects drawn on it, the editor window rectangle, its name and file name, and print
 * parameters with creation and modification dates. The constructor fills in defaults. Most fields
 * have a plain getter and setter that hand out or store the reference itself, so a caller that
 * changes a returned list, rectangle or date changes this label. clone copies the object list
 * element by element, the rectangle and the dimension, and leaves the other references shared.
 */
package garrelia;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Label implements Serializable,Cloneable
{
  // attributi
  private ArrayList oggettiVettoriali;

  /**
   * Must not be null when toString or getWidth is called, since both read it directly.
   */
  private LabelDimension dimensioneEtichetta;
  private java.awt.Rectangle diemensioneFinstraEditor;

  private String nomeEtichetta;
  private String nomeFileEtichetta;

  //parametri di stampa
  private float distEti = 0;
  private float distVie = 3f;
  private int tipoSupporto = 2;
  private int direzioneDiStampa = 0;
  private String spazioLiberoPost = "50";
  private String spazioLiberoAnt = "50";
  private int stampaTacca = 0;
  private int vie = 1;
  private int modalitaDiStampa = 0;
  private Date dataCreazione;
  private Date ultimaModifica;
  private long etichetteStampate;
  private int velocitaStampa;
  private boolean gridOn = false;
  /**
   * Stays null until set; hasVariantiSelezionate reports only whether it is non-null.
   */
  private int variantiSelezionate[] = null;
  private boolean stamapEtiBianca = false;
  private int intervalloDiTaglio = 0;
  private int direzioneDiApplicazione = 0;

  public boolean isGridOn()
  {
    return gridOn;
  }

  public void setGridOn(boolean gridOn)
  {
    this.gridOn = gridOn;
  }

  /**
   * Prints the name, width and height, distEti, tipoSupporto, direzioneDiStampa, vie and
   * intervalloDiTaglio; the other print fields are left out.
   */
  public String toString()
  {
    String tmp = "\nEtichetta:";
    tmp += "\n\t" + this.nomeEtichetta;
    tmp += "\n\tDimensione:" + this.dimensioneEtichetta.getWidth() + "," +
                           this.dimensioneEtichetta.getHeight();
    tmp += "\n\tdistEti = " + distEti;
    tmp += ",tipoSupporto = " + tipoSupporto;
    tmp += ",direzioneDiStampa = " + direzioneDiStampa;
    tmp += ",vie = " + vie;
    tmp += "\n\tintervallo di taglio" + intervalloDiTaglio;
    return tmp;
  }

  public Label()
  {
    // The no-argument form makes an 80 by 80 dimension.
    this(new LabelDimension(80,80));
  }

  public float getWidth()
  {
    return this.dimensioneEtichetta.getWidth();
  }
  public Label(LabelDimension dimensione)
  {
    // Stores the given dimension itself, not a copy, so later changes to it show in this label.
    this.dimensioneEtichetta = dimensione;
    this.diemensioneFinstraEditor = new Rectangle();
    // Starts empty, with room for 100 objects before the list has to grow.
    this.oggettiVettoriali = new ArrayList(100);
    this.nomeEtichetta = Utils.getText("labelDimSuggName");
    this.nomeFileEtichetta = null;

    //parametri di stampa
    this.distEti = 2;
    this.tipoSupporto = 2;
    this.direzioneDiStampa = 0;
    this.vie = 1;
    this.distVie = 3f;

    this.dataCreazione = new Date();
    // Copied rather than shared, so changing the modification date object leaves the creation date
    // as it was; both start at the same instant.
    this.ultimaModifica = (Date) dataCreazione.clone();

    this.velocitaStampa = 1;
  }

  public Object clone()
  {
    Label e = null;
    try
    {
      // super.clone copies every field by reference, and the steps below replace the mutable parts
      // that must not be shared; the dates, variantiSelezionate and the strings stay shared.
      e = (Label) super.clone();
      e.oggettiVettoriali = (ArrayList) this.oggettiVettoriali.clone();
      for (int i = 0; i < oggettiVettoriali.size(); i++)
      {
        // Each element is cast to GraphicObjects and replaced at the same index by its own clone,
        // so the copy can be edited without touching this label's objects.
        e.oggettiVettoriali.set(i, ( (GraphicObjects) oggettiVettoriali.get(i)).clone());
      }
      e.diemensioneFinstraEditor = (Rectangle) diemensioneFinstraEditor.clone();
      e.dimensioneEtichetta = (LabelDimension) dimensioneEtichetta.clone();
      e.nomeEtichetta = this.nomeEtichetta;
      if (e.nomeFileEtichetta != null)
        e.nomeFileEtichetta = this.nomeFileEtichetta;
    }
    catch (CloneNotSupportedException ex)
    {
      // Label implements Cloneable, so super.clone does not throw here; if it did, null would be
      // returned.
      System.err.println("Label can't clone");
    }
    return e;
  }

  public ArrayList getOggettiVettoriali()
  {
    // Returns the live list, so adding or removing through it changes the label's contents
    // directly.
    return oggettiVettoriali;
  }

  public void setOggettiVettoriali(ArrayList oggettiVettoriali)
  {
    this.oggettiVettoriali = oggettiVettoriali;
  }

  public String getNomeFileEtichetta()
  {
    return nomeFileEtichetta;
  }

  public void setNomeFileEtichetta(String nomeFileEtichetta)
  {
    this.nomeFileEtichetta = nomeFileEtichetta;
  }

  public String getNomeEtichetta()
  {
    return nomeEtichetta;
  }

  public void setNomeEtichetta(String nomeEtichetta)
  {
    this.nomeEtichetta = nomeEtichetta;
  }

  public LabelDimension getDimensioneEtichetta()
  {
    return dimensioneEtichetta;
  }

  public void setDimensioneEtichetta(LabelDimension dimensioneEtichetta)
  {
    this.dimensioneEtichetta = dimensioneEtichetta;
  }

  public java.awt.Rectangle getDiemensioneFinstraEditor()
  {
    return diemensioneFinstraEditor;
  }

  public void setDiemensioneFinstraEditor(java.awt.Rectangle
                                          diemensioneFinstraEditor)
  {
    this.diemensioneFinstraEditor = diemensioneFinstraEditor;
  }

  //deseleziona tutti gli oggetti nella etichetta
  public void unSelectAll()
  {
    // Every element must be a GraphicObjects; each one gets setSelected(false), and an empty list
    // does nothing.
    int max = this.oggettiVettoriali.size();
    for (int i = 0; i < max; i++)
    {
      GraphicObjects tmpObj = (GraphicObjects) oggettiVettoriali.get(i);
      tmpObj.setSelected(false);
    }
  }

  public float getDistEti()
  {
    return distEti;
  }

  public void setDistEti(float distEti)
  {
    this.distEti = distEti;
  }

  public int getTipoSupporto()
  {
    return tipoSupporto;
  }

  public void setTipoSupporto(int tipoSupporto)
  {
    this.tipoSupporto = tipoSupporto;
  }

  public int getDirezioneDiStampa()
  {
    return direzioneDiStampa;
  }

  public int getStampaTacca()
  {
    return stampaTacca;
  }

  public int getVie()
  {
    return vie;
  }

  public float getDistVie()
  {
    return distVie;
  }

  public int getModalitaDiStampa()
  {
    return modalitaDiStampa;
  }

  public Date getUltimaModifica()
  {
    return ultimaModifica;
  }

  public long getEtichetteStampate()
  {
    return etichetteStampate;
  }

  public Date getDataCreazione()
  {
    return dataCreazione;
  }

  public int getVelocitaStampa()
  {
    return velocitaStampa;
  }

  public String getSpazioLiberoAnt()
  {
    return spazioLiberoAnt;
  }

  public String getSpazioLiberoPost()
  {
    return spazioLiberoPost;
  }

  public int[] getVariantiSelezionate()
  {
    return variantiSelezionate;
  }

  public boolean isStamapEtiBianca()
  {
    return stamapEtiBianca;
  }

  public int getIntervalloDiTaglio()
  {
    return intervalloDiTaglio;
  }

  public int getDirezioneDiApplicazione()
  {
    return direzioneDiApplicazione;
  }

  public void setDirezioneDiStampa(int direzioneDiStampa)
  {
    this.direzioneDiStampa = direzioneDiStampa;
  }

  public void setStampaTacca(int stampaTacca)
  {
    this.stampaTacca = stampaTacca;
  }

  public void setVie(int vie)
  {
    this.vie = vie;
  }

  public void setDistVie(float distVie)
  {
    this.distVie = distVie;
  }

  public void setModalitaDiStampa(int modalitaDiStampa)
  {
    this.modalitaDiStampa = modalitaDiStampa;
  }

  public void setUltimaModifica(Date ultimaModifica)
  {
    this.ultimaModifica = ultimaModifica;
  }

  public void setEtichetteStampate(long etichetteStampate)
  {
    this.etichetteStampate = etichetteStampate;
  }

  public void setDataCreazione(Date dataCreazione)
  {
    this.dataCreazione = dataCreazione;
  }

  public void setVelocitaStampa(int velocitaStampa)
  {
    this.velocitaStampa = velocitaStampa;
  }

  public void setSpazioLiberoAnt(String spazioLiberoAnt)
  {
    this.spazioLiberoAnt = spazioLiberoAnt;
  }

  public void setSpazioLiberoPost(String spazioLiberoPost)
  {
    this.spazioLiberoPost = spazioLiberoPost;
  }

  public void setVariantiSelezionate(int[] variantiSelezionate)
  {
    this.variantiSelezionate = variantiSelezionate;
  }

  public void setStamapEtiBianca(boolean stamapEtiBianca)
  {
    this.stamapEtiBianca = stamapEtiBianca;
  }

  public void setIntervalloDiTaglio(int intervalloDiTaglio)
  {
    this.intervalloDiTaglio = intervalloDiTaglio;
  }

  public void setDirezioneDiApplicazione(int direzioneDiApplicazione)
  {
    this.direzioneDiApplicazione = direzioneDiApplicazione;
  }

  public boolean hasVariantiSelezionate()
  {
    // An empty array still counts as selected variants; only null gives false.
    if (this.variantiSelezionate!=null)
      return true;
    return false;
  }
}

/*
 * Holds the settings of one job of this kind: spread length, colours per spread and spread count,
 * distances, two label positions, table trims, labelling type and direction, a list of label
 * numbers and a sample file name. It also holds a program made of MetaComando entries. The
 * constructor creates the program list, addComando appends to it in order, and cancellaProgramma
 * swaps in an empty one. toString walks the list to print each command with its four parameters.
 */
package garrelia;

import java.util.ArrayList;
import java.util.Iterator;

public class LavoroEtiCar
{
   private ListaCampiVariabili listaCampiVariabili;
   private ArrayList programma;
   /**
    * Has no initializer and stays null until setEtichette is called.
    */
   private ArrayList etichette;
   private int lunghezzaStesa = 0;
   private int coloriPerStesa = 0;
   private int numeroStese = 0;
   private int distanzaStese = 0;
   /**
    * Both positions start at -1, unlike the other int fields, which start at 0.
    */
   private int posEtiA = -1;
   private int posEtiB = -1;
   /**
    * Has no initializer, so it starts at 0 like the others.
    */
   private int rifiloTavoloRitorno;
   private int rifiloTavoloInizio = 0;
   private int distanzaEtichette = 0;
   /**
    * Null until set; toString skips it in that case.
    */
   private int[] listaEtichette;
   private int tipoEtichettatura = 0;
   private String nomeFileCampionario = "deafult.etc";
   private int labelDirection = 0;

   public int getLabelDirection()
   {
      return labelDirection;
   }

   public void setLabelDirection(int labelDirection)
   {
      this.labelDirection = labelDirection;
   }

   public int getTipoEtichettatura()
   {
      return tipoEtichettatura;
   }

   public void setTipoEtichettatura(int tipoEtichettatura)
   {
      this.tipoEtichettatura = tipoEtichettatura;
   }

   public ListaCampiVariabili getListaCampiVariabili()
   {
      return listaCampiVariabili;
   }

   public void setListaCampiVariabili(ListaCampiVariabili listaCampiVariabili)
   {
      this.listaCampiVariabili = listaCampiVariabili;
   }

   public int[] getListaEtichette()
   {
      return listaEtichette;
   }

   public void setListaEtichette(int[] listaEtichette)
   {
      this.listaEtichette = listaEtichette;
   }

   public int getRifiloTavoloInizio()
   {
      return rifiloTavoloInizio;
   }

   public void setRifiloTavoloInizio(int rifiloTavoloInizio)
   {
      this.rifiloTavoloInizio = rifiloTavoloInizio;
   }

   public int getRifiloTavoloRitorno()
   {
      return rifiloTavoloRitorno;
   }

   public void setRifiloTavoloRitorno(int rifiloTavoloRitorno)
   {
      this.rifiloTavoloRitorno = rifiloTavoloRitorno;
   }

   public int getDistanzaEtichette()
   {
      return distanzaEtichette;
   }

   public void setDistanzaEtichette(int distanzaEtichette)
   {
      this.distanzaEtichette = distanzaEtichette;
   }

   public String getNomeFileCampionario()
   {
      return nomeFileCampionario;
   }

   public void setNomeFileCampionario(String nomeFileCampionario)
   {
      this.nomeFileCampionario = nomeFileCampionario;
   }

   public ArrayList getProgramma()
   {
      // Returns the live list, so commands added through it become part of the program.
      return programma;
   }

   public void setProgramma(ArrayList programma)
   {
      this.programma = programma;
   }

   public ArrayList getEtichette()
   {
      return etichette;
   }

   public void setEtichette(ArrayList etichette)
   {
      this.etichette = etichette;
   }

   public int getLunghezzaStesa()
   {
      return lunghezzaStesa;
   }

   public void setLunghezzaStesa(int lunghezzaStesa)
   {
      this.lunghezzaStesa = lunghezzaStesa;
   }

   public int getColoriPerStesa()
   {
      return coloriPerStesa;
   }

   public void setColoriPerStesa(int coloriPerStesa)
   {
      this.coloriPerStesa = coloriPerStesa;
   }

   public int getNumeroStese()
   {
      return numeroStese;
   }

   public void setNumeroStese(int numeroStese)
   {
      this.numeroStese = numeroStese;
   }

   public int getDistanzaStese()
   {
      return distanzaStese;
   }

   public void setDistanzaStese(int distanzaStese)
   {
      this.distanzaStese = distanzaStese;
   }

   public int getPosEtiA()
   {
      return posEtiA;
   }

   public void setPosEtiA(int posEtiA)
   {
      this.posEtiA = posEtiA;
   }

   public int getPosEtiB()
   {
      return posEtiB;
   }

   public void setPosEtiB(int posEtiB)
   {
      this.posEtiB = posEtiB;
   }

   public String toString()
   {
      // Not every field is printed: rifiloTavoloInizio, labelDirection, the sample file name and
      // etichette are left out.
      String tmp = "\nDati:";
      tmp += "\n   lunghezzaStesa: " + this.lunghezzaStesa;
      tmp += "\n   coloriPerStesa: " + this.coloriPerStesa;
      tmp += "\n      numeroStese: " + this.numeroStese;
      tmp += "\n    distanzaStese: " + this.distanzaStese;
      tmp += "\n          posEtiA: " + this.posEtiA;
      tmp += "\n          posEtiB: " + this.posEtiB;
      tmp += "\ndistanzaEtichette: " + this.distanzaEtichette;
      tmp += "\n rifilo lat.Tavolo: " + this.rifiloTavoloRitorno;
      tmp += "\ntipo Etichettatura:" + this.tipoEtichettatura;
      tmp += "\n\n   Lista Etichette:\n";
      if (this.listaEtichette != null)
         for (int i = 0; i < this.listaEtichette.length; i++)
         {
            // Each number is followed by a comma, so {3, 5} prints as "3,5,".
            tmp += this.listaEtichette[i] + ",";
         }

      tmp += "\n\nProgramma:";
      int count = 0;
      // programma must be non-null and must hold only MetaComando items for this loop and cast to
      // work.
      Iterator iterator=programma.iterator();
      while (iterator.hasNext())
      {
         count++;
         MetaComando mc=(MetaComando)iterator.next();
         // Entries are numbered from 1, so the first prints as "1) " followed by the code and the
         // four parameters joined by commas.
         tmp += "\n" + count + ") " + mc.getCodiceComando() + "," + mc.getParametro1() + "," +mc.getParametro2() + "," + mc.getParametro3() + "," + mc.getParametro4();
      }

      return tmp;
   }

   public LavoroEtiCar()
   {
      programma = new ArrayList();
   }

   public void cancellaProgramma()
   {
      // Assigns a new list rather than clearing the old one, so a list obtained earlier from
      // getProgramma keeps the old commands.
      programma = new ArrayList();
   }

   public void addComando(MetaComando comando)
   {
      // Appends at the end, so commands stay in the order they were added.
      programma.add(comando);
   }

}

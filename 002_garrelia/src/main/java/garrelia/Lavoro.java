/*
 * Groups the parts of one job: a sample-size object, a Label and a variable-field list, together
 * with a file name, a saved flag, version and edition strings, and two Vectors of sub-jobs. For
 * each Vector, the single-item getter and setter use only slot 0. The setter inserts when the
 * Vector is empty and overwrites otherwise; the getter returns null when it is empty and puts a
 * fresh instance into a null slot. clone copies the three parts when present, while both Vectors
 * and the strings stay shared with the original.
 */
package garrelia;

import java.io.Serializable;
import java.util.Vector;

//rappresenta un documento di taglio(chiamato anche Lavoro nel programma)
//al documento sono associati più obbiti
//1)Campionario ==> DimensioniCampionario
//2)Lista di campi variabili ==> ListaCampiVariabili
//3)Etichetta ==> Label
public class Lavoro implements Serializable, Cloneable
{
   private String nomeFileLavoro;
   /**
    * Starts true; nothing in this class changes it except setSalvato.
    */
   private Boolean salvato = true;
   private String version;
   private String edition;
   private DimensioniCampionario campionario;
   private Label etichetta;
   private ListaCampiVariabili listaCampiVariabili;
   private Vector lavoriTie2 = new Vector(10);
   private Vector lavoriEticar = new Vector(10);

   public Vector getLavoriEticar()
   {
      return lavoriEticar;
   }

   public void setLavoriEticar(Vector lavoriEticar)
   {
      this.lavoriEticar = lavoriEticar;
   }

   public boolean isLavoriEticarEmpty()
   {
      return lavoriEticar.isEmpty();
   }

   public LavoroEtiCar getLavoroEticar()
   {
      // An empty Vector gives null; a null slot 0 is filled with a new LavoroEtiCar, so this
      // getter can change the Vector.
      if (lavoriEticar.isEmpty())
      {
         return null;
      }
      if (lavoriEticar.get(0) == null)
         lavoriEticar.set(0, new LavoroEtiCar());
      return (LavoroEtiCar) lavoriEticar.get(0);
   }

   public void setLavoroEticar(LavoroEtiCar lavoroTie2)
   {
      if (lavoriEticar.isEmpty())
      {
         // add(0, …) is used when empty because set(0, …) on an empty Vector throws; otherwise
         // slot 0 is replaced and any later slots stay as they are.
         lavoriEticar.add(0, lavoroTie2);
         return;
      }
      lavoriEticar.set(0, lavoroTie2);
   }

   public Lavoro(ApplicationInfo applicationInfo)
   {
      System.out.println("crea il lavoro con param");
      this.campionario = null;
      this.etichetta = null;
      this.nomeFileLavoro = null;
      this.listaCampiVariabili = null;
      // Version and edition come from the application info, while the no-argument constructor uses
      // an empty version and "LIGHT".
      this.version = applicationInfo.getVersion();
      this.edition = applicationInfo.getEdition();
   }

   public Lavoro()
   {
      System.out.println("crea il lavoro SENZA param");
      this.campionario = null;
      this.etichetta = null;
      this.nomeFileLavoro = null;
      this.listaCampiVariabili = null;
      version = "";
      edition = "LIGHT";
      lavoriTie2=new Vector(10);
   }

   public Vector getLavoriTie2()
   {
      return lavoriTie2;
   }

   public void setLavoriTie2(Vector lavoriTie2)
   {
      this.lavoriTie2 = lavoriTie2;
   }
   public boolean isLavorTie2Empty()
   {
      return lavoriTie2.isEmpty();
   }
   public LavoroTie2 getLavoroTie2()
   {
      // Same rules as getLavoroEticar: null when empty, and a null slot 0 is replaced by a new
      // LavoroTie2.
      if (lavoriTie2.isEmpty())
         return null;
      if (lavoriTie2.get(0) == null)
         lavoriTie2.set(0, new LavoroTie2());
      return (LavoroTie2) lavoriTie2.get(0);
   }

   public void setLavoroTie2(LavoroTie2 lavoroTie2)
   {
      if (lavoriTie2.isEmpty())
      {
         lavoriTie2.add(0, lavoroTie2);
         return;
      }
      lavoriTie2.set(0, lavoroTie2);
   }
   public Boolean getSalvato()
   {
      return salvato;
   }

   public void setSalvato(Boolean salvato)
   {
      this.salvato = salvato;
   }

   public Object clone()
   {
      Object obj = null;
      try
      {
         // super.clone copies references; the null checks leave an unset part null in the copy
         // instead of failing on it.
         obj = super.clone();
         if (this.campionario != null)
            ((Lavoro) obj).campionario = (DimensioniCampionario) this.campionario.clone();
         if (this.etichetta != null)
            ((Lavoro) obj).etichetta = (Label) this.etichetta.clone();
         if (this.listaCampiVariabili != null)
            ( (Lavoro) obj).listaCampiVariabili = (ListaCampiVariabili) this.
                listaCampiVariabili.clone();
      }
      catch (CloneNotSupportedException ex)
      {
         System.err.println("Lavoro can't clone");
         ex.printStackTrace();
      }
      return obj;

   }
   public String toString()
   {
      String tmp = "";
      tmp += "\nversion = " + this.version;
      tmp += "\nedition = " + this.edition;
      // Requires etichetta to be set; both constructors leave it null.
      tmp += etichetta.toString();
      return tmp;
   }


   public DimensioniCampionario getCampionario()
   {
      return campionario;
   }

   public void setCampionario(DimensioniCampionario campionario)
   {
      this.campionario = campionario;
   }

   public Label getEtichetta()
   {
      return etichetta;
   }

   public void setEtichetta(Label etichetta)
   {
      this.etichetta = etichetta;
   }

   public ListaCampiVariabili getListaCampiVariabili()
   {
      return listaCampiVariabili;
   }

   public void setListaCampiVariabili(ListaCampiVariabili listaCampiVariabili)
   {
      this.listaCampiVariabili = listaCampiVariabili;
   }

   public String getNomeFileLavoro()
   {
      return nomeFileLavoro;
   }

   public String getVersion()
   {
      return version;
   }

   public String getEdition()
   {
      return edition;
   }

   public void setNomeFileLavoro(String nomeFileLavoro)
   {
      this.nomeFileLavoro = nomeFileLavoro;
   }

   public void setVersion(String version)
   {
      this.version = version;
   }

   public void setEdition(String edition)
   {
      this.edition = edition;
   }
}

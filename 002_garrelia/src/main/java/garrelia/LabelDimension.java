package garrelia;

import java.io.Serializable;

/**
 * Only primitive float fields, so super.clone gives a full independent copy.
 */
public class LabelDimension implements Serializable,Cloneable
{
  private float width=0;
  private float height=0;

  public LabelDimension()
  {
  }

  public Object clone()
  {
    Object obj=null;
    try
    {
      obj = super.clone();
    }
    catch (CloneNotSupportedException ex)
    {
      System.err.println("LabelDimension can't clone");
      ex.printStackTrace();
    }
    return obj;
  }

  /**
   * crea una copia delle dimensioni passate
   * @param l LabelDimension obbligatoriamente passato
   */
  public LabelDimension(LabelDimension l)
  {
     this.width = l.width;
     this.height = l.height;
  }

  public LabelDimension(float width,float height)
  {
     this.width=width;
     this.height=height;
  }

  public void setSize(float width, float height)
  {
     this.width = width;
     this.height = height;
  }

  public void setSize(LabelDimension l)
  {
     this.width=l.width;
     this.height=l.height;
  }

  /**
   * ritorna la larghezza dell LabelDimension moltiplicata per il valore passato come parametro.
   * @param command float. parametro di scala per calcolare la grandezza voluta
   * @return int. la larghezza scalata troncata a intero
   */
  public int getIntScaledWidth(float command)
  {
     // The cast truncates toward zero. Width 10.5 at scale 2.5 gives 26.25, returned as 26; a
     // scaled -1.5 becomes -1.
     return ((int) this.getScaledWidth(command));
  }

  /**
   * ritorna la width dell LabelDimension moltiplicata per il valore passato come parametro.
   * @param command float. parametro di scala per calcolare la grandezza voluta
   * @return float. la larghezza scalata
   */
  public float getScaledWidth(float command)
  {
     return this.width * command;
  }

  /**
   * ritorna l altezza dell LabelDimension moltiplicata per il valore passato come parametro.
   * @param comando float. parametro di scala per calcolare la grandezza voluta
   * @return int. l altezza scalata troncata a intero
   */
  public int getIntScaledHeight(float comando)
  {
     return ((int) this.getScaledHeight(comando));
  }
  public float getScaledHeight(float comando)
  {
     return this.height * comando;
  }
  public String toString()
  {
     // getClass() prints as "class garrelia.LabelDimension", followed by the two
     // values.
     return this.getClass()+ ":[" + this.width + "]," + "[" + this.height + "]";
  }

  public float getHeight()
  {
    return height;
  }

  public float getWidth()
  {
    return width;
  }

  public void setWidth(float width)
  {
    this.width = width;
  }

  public void setHeight(float height)
  {
    this.height = height;
  }
}

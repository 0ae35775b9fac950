package garrelia;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro di estensioni file
 */

public final
class ExtensionFileFilter3 extends FileFilter implements FilenameFilter
{
  /**
   * The no-argument constructor leaves this single slot null.
   */
  private String[] extensions = new String[1];
  private String description = "";

  public
  ExtensionFileFilter3()
  {
  }

  public
  ExtensionFileFilter3 (String extension, String description)
  {
    // Only this constructor lowercases. accept lowercases both sides, but addExtension compares
    // against extensions[0] exactly as stored.
    extensions[0] = extension.toLowerCase();
    this.description = description;
  }

  public
  ExtensionFileFilter3 (String [] extensions, String description)
  {
    // The caller's array is stored, not copied.
    this.extensions = extensions;
    this.description = description;
  }

    /**
     *
     * @param extension String
     */
    public
    ExtensionFileFilter3 (String extension)
    {
      this (extension, "Soltanto file di tipo: " + extension);
    }

  /**
   * Accettazione file: implementa il filtro
   * @param dir File
   * @param name String
   * @return boolean
   */
  @Override
  public final
  boolean accept (File dir, String name)
  {
    // This is a plain suffix test with no dot, so the extension "lab" also accepts "collab".
    for (String extension:extensions)
      if (extension != null && name.toLowerCase().endsWith (extension.toLowerCase()))
           return true;
    return false;
  }

  /**
   * Accettazione file: implementa il filtro
   * @param f File
   * @return boolean
   */
  @Override
  public final
  boolean accept (File f)
  {
    // Directories are always accepted so the chooser can navigate into them.
    if (f.isDirectory()) return true;
    for (String extension:extensions)
      if (extension != null && f.getName().toLowerCase().endsWith (extension.toLowerCase()))
           return true;
    return false;
  }

  /**
   * Aggiunge l'estensione al file
   * @param f File
   * @return String
   */
  public final
  String addExtension (File f)
  {
    // Estrae l'estensione
    String ext = extensionOf (f.getName());
    String ret = f.getPath();
    // Only the first extension is ever appended. "label" becomes "label.lab", while "x.LAB" is
    // returned unchanged.
    if (ext.equals (this.extensions[0])) return ret;
    else
      return ret + "." + this.extensions[0];
  }

    /**
     *
     * @param path String
     * @return String
     */
    public final
    String addExtension (String path)
    {
      String ext = extensionOf (path);
      if (ext.equals (this.extensions[0])) return path;
      else
        return path + "." + this.extensions[0];
    }

  /**
   * Prende la descrizione (String)
   * @return String
   */
  @Override
  public final
  String getDescription()
  {
    return description;
  }

  public final
  void setDescription (String s)
  {
    this.description = s;
  }

    // Estrae l'estensione di un nome di file (senza path!)
    private static
    String extensionOf (String s)
    {
      String ext = "";
      int i = s.lastIndexOf ('.');
      // A dot at the start or the end yields "". For example, ".profile" gives "" and "a.TXT"
      // gives "txt".
      if (i>0 && i<s.length()-1)
      {
          return s.substring (i+1).toLowerCase();
      }
      return ext;
    }
}

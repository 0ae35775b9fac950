package garrelia;

import java.util.Vector;

/**
 * Informazioni generali: Revisione etc.
 */
public
class ApplicationInfo
{
  protected static Vector registry = new Vector (10);
  private static ApplicationInfo instance;
  protected boolean isLinux = false;
  protected boolean isWindows = false;
  protected boolean isMac = false;
  private String build = "045";
  protected String version = "1.E.0";
  protected String edition = "ADVANCED";
  protected String editorName = "NstLabelEditorAdvanced";
  protected String jarName   = "NSTLabelEditorAdvanced.jar";
  private String copyright = "Copyright \u00A9 2005-2018";
  protected String extra = null;
  protected boolean toolBarsLocked = false;

  public final
  String getJarName()
  {
      return jarName;
  }

  /** the application jar in the working folder */
  public final
  String getJarPath()
  {
      // Relative to the process working directory, e.g. "./NSTLabelEditorAdvanced.jar" with the
      // default jarName.
      return "./" + jarName;
  }

  public final
  String getEditorName()
  {
      return editorName;
  }

  public final
  String getEdition()
  {
      return edition;
  }

  public final
  String getBuild()
  {
    return build;
  }

  public final
  String getCopyright()
  {
    return copyright;
  }

  public final
  String getVersion()
  {
    return version;
  }

  public static
  ApplicationInfo getInstance()
  {
    // Returns null until a constructor has run; a later construction replaces the earlier
    // instance.
    return instance;
  }

  public final
  boolean isLinux()
  {
    return isLinux;
  }

  public final
  boolean isMac()
  {
    return isMac;
  }

  public final
  boolean isWindows()
  {
    return isWindows;
  }

  public final
  boolean isUnix()
  {
    // True when either the Linux or the Mac flag is set; the Windows flag plays no part.
    return isLinux || isMac;
  }

  /** JFileChooser, or the native FileDialog on macOS */
  public final
  boolean useFileChooser()
  {
    // False only when isMac is set, so any other platform, including one with all flags false,
    // gets the chooser.
    return !isMac;
  }

  public
  ApplicationInfo()
  {
    instance = this;
  }
}

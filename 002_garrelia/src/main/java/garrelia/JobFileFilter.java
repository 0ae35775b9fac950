/*
 * Decides which entries a file chooser lists: directories always pass, and a file passes only when
 * its extension, taken by Utils.getExtension, equals one of the extensions given at construction.
 */
package garrelia;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class JobFileFilter extends FileFilter
{
    /*--------------------------------------DATI----------------------------------------------------*/
    private String[] extensions;
    /*---------------------------------------------------------------------------------------------------*/


    /*-------------------------------------------COSTRUTTORE------------------------------------*/
    public JobFileFilter(final String[] array)
    {
        super();
        // The array reference is kept as given, so later changes to the caller's array change what
        // the filter accepts.
        extensions = array;
    } // fine costruttore(String[])
    /*---------------------------------------------------------------------------------------------------*/


    /*-----------------------------------IMPLEMENTAZIONE METODI ASTRATTI--------------------*/
    public final boolean accept(final File f)
    {
        // Directories are always accepted so the user can still move through folders while the
        // filter is active.
        if(f.isDirectory()) return true;

        // A null extension, as for a file whose name gives none, falls through to rejection below.
        final String e = Utils.getExtension(f);

        // Comparison is exact and case-sensitive: with extensions {"lab"}, a file whose extension
        // comes back as "lab" passes and "LAB" does not.
        if(e != null)
            for(int i=0; i < extensions.length; i++)
                if(e.equals(extensions[i])) return true;

        return false;
    } // fine metodo accept

    public final String getDescription()
    {
        // The same fixed text is shown in the chooser's type list whatever extensions were given.
        return "File lavoro";
    } // fine metodo getDescription
    /*---------------------------------------------------------------------------------------------------*/
} // fine classe JobFileFilter
// **********************************************************************************************************************************

package garrelia;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * This is an implementation of FileFilter that filters
 * using a number of file extensions. (file type
 * filtering is determined by the extension)
 * <P>
 * Any number of extensions can be added to the filter, and
 * the description can also be specified.
 * <PRE>
 * <EM>Example:</EM>
 *   ExtensionFileFilter filter = new ExtensionFileFilter();
 *   filter.addExtension("zip");
 *   filter.addExtension("jar");
 *   filter.setDescription("Zip & Jar Archive Files");
 * </PRE>
 * <P>
 * This is sometimes an easier implementation than creating
 * a separate FileFilter instance for each extension you
 * want to include into a set.
 */
final class ExtensionFileFilter extends FileFilter {
    // -------------------------------------------------------------------------
    // Instance Variables

    /**
     * Hashtable containing the extensions allowed by the filter.
     */
    private Hashtable extensions = null;

    /**
     * The description of this filter used for display.
     */
    private String description = null;

    /**
     * The description of this filter including the extensions
     * allowed by the filter. (Cached for performance purposes.)
     */
    private String cachedDescription = null;

    /**
     * True if this EXtensionFileFilter will show all the extensions
     * of the files it accepts, false otherwise.
     */
    private boolean showExtensions = true;

    // ----------------------------------------------------------------------
    // Constructors

    /**
     * Creates an empty instance of ExtensionFileFilter
     * <P>
     * You must specify an extension to match against (using the
     * addExtension() method), and a description to be displayed
     * for this File Filter - using the setDescription() method.
     * <PRE><EM>Example:</EM>
     *   ExtensionFileFilter filter = new ExtensionFileFilter();
     *   filter.addExtension("txt");
     *   filter.setDescription("Text Documents");
     * </PRE>
     * @see #addExtension
     * @see #setDescription
     */
    public ExtensionFileFilter() {
        this.extensions = new Hashtable();
    }

    // ----------------------------------------------------------------------
    // FileFilter abstract class implementation

    /**
     * The <em>accept</em> method of the ExtensionFileFilter checks
     * to see if the extension of a File is matched by one of the 
     * extensions added to this ExtensionFileFilter instance
     * 
     * @param file File to check
     * @return True if the extension of this file matches one
     * of the extensions in this ExtensionFileFilter
     */
    @Override
    public final boolean accept(File file) {
        if (file != null) {
            // Directories are always accepted so the user can still move between folders in the
            // chooser.
            if (file.isDirectory()) {
                return true;
            }
            String extension = ExtensionFileFilter.getExtension(file);
            // Both the stored keys and the file extension are lower case, so "Backup.ZIP" matches
            // an added "zip".
            if ((extension != null) &&
                (this.extensions.get(ExtensionFileFilter.getExtension(file))) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Utility method.
     * Returns the extension of the given file.
     */
    private static String getExtension(File file) {
        if (file == null) {
            return null;
        }
        //  Get the name of the file
        String name = file.getName();

        // For example, "a.tar.gz" gives "gz", while ".profile" and "notes." give null, so such
        // files are accepted only if they are directories.
        int i = name.lastIndexOf('.');

        //  The dot must be neither the first nor the last character
        if ((i > 0) && (i < (name.length() - 1)))
        {
            //  Return the extension
            return name.substring(i + 1).toLowerCase();
        }
        return null;
    }

    /**
     * Adds an extension to the set accepted by this filter.
     * The extension is stored in lower case.
     * @param extension The extension to add, without the dot.
     */
    public final void addExtension(String extension) {
        if (this.extensions == null) {
            this.extensions = new Hashtable(5);
        }
        // Only the keys are used; the filter itself is stored as a non-null marker value. Clearing
        // the cache makes the next getDescription include the new extension.
        this.extensions.put(extension.toLowerCase(), this);
        this.cachedDescription = null;
    }

    /**
     * Returns the dicription of this filter.
     *
     * If this FileFilter instance doesn't already have a description,
     * one is built based on the extensions added to the ExtensionFileFilter
     * instance.
     * @return The file filter description.
     * @see #setDescription
     */
    @Override
    public final String getDescription() {
        if (this.cachedDescription == null) {
            // showExtensions is never changed in this class, so the extensions are always listed.
            if ((this.description != null) && (!this.showExtensions)) {
                this.cachedDescription = this.description;
            } else {
                // Description "Archives" with zip and jar gives "Archives (.zip, .jar)". The order
                // follows the Hashtable and is not fixed.
                this.cachedDescription = (this.description == null) ? "(" :
                                                  this.description + " (";

                // build the description from the extension list
                Enumeration enumeration = this.extensions.keys();
                if (enumeration != null) {
                    // At least one extension must be added first, because nextElement is called
                    // before any hasMoreElements check.
                    this.cachedDescription += ("." + (String)enumeration.nextElement());
                    while (enumeration.hasMoreElements()) {
                        this.cachedDescription += (", ." + (String)enumeration.nextElement());
                    }
                }
                this.cachedDescription += ")";
            }
        }
        return this.cachedDescription;
    }

    /**
      * Sets the description of this filter.
      * @param description Description of the filter
      */
    public final void setDescription(String description) {
        this.description = description;
        // Clearing the cache lets the new text appear on the next getDescription call.
        this.cachedDescription = null;
    }
}

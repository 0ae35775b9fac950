/*
 * Takes a list of dropped files and prints each file name. It asks the desktop's MainFrame to load
 * each file whose absolute path ends in .NST, in any case; every element must be a File.
 */
package garrelia;

import java.io.File;
import java.util.List;

final class FileDropHandler implements ListConsumer
{
    private FileDropDesktopPane desktop;
    
    FileDropHandler(FileDropDesktopPane desktop , MainFrame mainFrame)
    { this.desktop  = desktop; }
    
    public final void process(final List list)
    {
        for (Object x : list)
        {
            final File file = (File)x;
            System.out.println(file.getName());
            String fileName = file.getAbsolutePath();
            if(fileName.toUpperCase().endsWith(".NST"))
                desktop.mainFrame.loadJob(fileName);
        }
    }   
}

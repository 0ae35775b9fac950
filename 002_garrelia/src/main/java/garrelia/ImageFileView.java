package garrelia;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * File view of the picture chooser: names the type of the image files that ImageFileFilter
 * accepts. Everything else is left to the look and feel.
 */
public final class ImageFileView extends FileView
{
    @Override
    public final String getTypeDescription(File f)
    {
        String extension = Utils.getExtension(f);
        if (extension == null)
            return null;
        if (extension.equals("jpeg") || extension.equals("jpg"))
            return "JPEG Image";
        if (extension.equals("gif"))
            return "GIF Image";
        if (extension.equals("tiff") || extension.equals("tif"))
            return "TIFF Image";
        if (extension.equals("bmp"))
            return "BMP Image";
        if (extension.equals("png"))
            return "PNG Image";
        return null;
    }
}

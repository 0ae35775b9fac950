package garrelia;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.NodeList;

/**
 * Reads the physical resolution (dots per inch) stored in the header of an image file: the
 * pHYs chunk of a PNG, the JFIF density of a JPEG, the pixels per metre of a BMP, the
 * resolution tags of a TIFF. A dpi of 0 means the file states none.
 */
final class ImageInfo
{
    private InputStream input;
    private int physicalWidthDpi;
    private int physicalHeightDpi;

    ImageInfo()
    {
        super();
    }

    final void setInput(InputStream input)
    {
        this.input = input;
    }

    /**
     * Reads the header. Returns false when the stream is not an image format that can be read.
     */
    final boolean check()
    {
        physicalWidthDpi = 0;
        physicalHeightDpi = 0;
        try
        {
            ImageInputStream stream = ImageIO.createImageInputStream(input);
            if (stream == null)
                return false;
            try
            {
                Iterator readers = ImageIO.getImageReaders(stream);
                if (!readers.hasNext())
                    return false;
                ImageReader reader = (ImageReader)readers.next();
                try
                {
                    reader.setInput(stream, true, false);
                    IIOMetadata metadata = reader.getImageMetadata(0);
                    if (metadata != null && metadata.isStandardMetadataFormatSupported())
                    {
                        IIOMetadataNode root = (IIOMetadataNode)metadata.getAsTree("javax_imageio_1.0");
                        // the standard format gives the size of a pixel in millimetres;
                        // the BMP reader names it PhysicalPixelSpacing
                        physicalWidthDpi = toDpi(root, "HorizontalPixelSize");
                        if (physicalWidthDpi == 0)
                            physicalWidthDpi = toDpi(root, "HorizontalPhysicalPixelSpacing");
                        physicalHeightDpi = toDpi(root, "VerticalPixelSize");
                        if (physicalHeightDpi == 0)
                            physicalHeightDpi = toDpi(root, "VerticalPhysicalPixelSpacing");
                    }
                }
                finally
                {
                    reader.dispose();
                }
            }
            finally
            {
                stream.close();
                input.close();
            }
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    private static int toDpi(IIOMetadataNode root, String name)
    {
        NodeList nodes = root.getElementsByTagName(name);
        if (nodes.getLength() == 0)
            return 0;
        try
        {
            float mmPerPixel = Float.parseFloat(((IIOMetadataNode)nodes.item(0)).getAttribute("value"));
            if (mmPerPixel <= 0)
                return 0;
            return Math.round(25.4f / mmPerPixel);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    final int getPhysicalWidthDpi()
    {
        return physicalWidthDpi;
    }

    final int getPhysicalHeightDpi()
    {
        return physicalHeightDpi;
    }
}

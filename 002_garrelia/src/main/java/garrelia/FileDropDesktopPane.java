/*
 * Desktop pane that tiles a background image over its whole area. It builds a DialogLauncher on
 * this pane and gives it a FileDropHandler, which loads dropped .NST files into mainFrame.
 */
package garrelia;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;

final class FileDropDesktopPane extends JDesktopPane
{
    private Image background = null;
    private int imageWidth, imageHeight;
    MainFrame mainFrame;
    
    FileDropDesktopPane(MainFrame mainFrame, boolean elegyMode)
    {
        super();
        ImageIcon icon;
        this.mainFrame = mainFrame;
        icon = Utils.createImageIcon("images/sfondo.png");
        if (icon != null)
        {
            background = icon.getImage();
            imageWidth =background.getWidth(null);
            imageHeight=background.getHeight(null);
        }
        new DialogLauncher(null, this, new FileDropHandler(this, mainFrame));
    }
    
    @Override
    public final void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        
        if(background != null)
        {
            // Tiles start at the top-left corner; e.g. a 100 by 80 image on a 250 by 200 pane
            // draws 3 by 3 copies, clipped at the far edges.
            for (int x = 0; x < this.getWidth(); x += imageWidth) {
                for (int y = 0; y < this.getHeight(); y += imageHeight) {
                    g.drawImage(background, x, y, null);
                }
            }
        }
    }
    
}

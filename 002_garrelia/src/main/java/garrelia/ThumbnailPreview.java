package garrelia;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

public final class ThumbnailPreview extends JComponent implements PropertyChangeListener
 {
  // Keep track of the file separately so we don't
  // slow down the app by continually accessing
  // the getSelectedFile() method of the
  // JFileChooser.
  private ImageIcon icon = null;
  private File file = null;

  public ThumbnailPreview(JFileChooser fc)
   {
    setPreferredSize(new Dimension(100, 50));
    fc.addPropertyChangeListener(this);
   }
  // Loads the selected file as thumbnail, scaled down to a width of 90
  // if it is wider.
  private void loadThumbnail()
   {
	// Even if we don't find the selected thumb, we erase the previous one.
	icon = Utils.createImageIcon("images/NoPreview.png");
    if (file == null)
    	return;
    // Read the image in a buffered image obj.
    try
     {
      Image image = ImageIO.read(file);
      if (image == null)
        return;
      ImageIcon img = new ImageIcon(image);

      if (img.getIconWidth() > 90) {
        icon = new ImageIcon(img.getImage().getScaledInstance(90, -1, Image.SCALE_DEFAULT));
      } else {
        icon = img;
      }
     }
    catch (IOException e)
     {
      e.printStackTrace();
      System.out.println("NO thumb");
     }
   }
  // JFileChooser 'property changed' method to trap
  // a change in files on the file choosers file
  // selection subsystem.
  @Override
  public final void propertyChange(PropertyChangeEvent e)
   {
    boolean update = false;
    String prop = e.getPropertyName();
    //If the directory changed, don't show an image.
    if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop))
     {
      file = null;
      update = true;
     }
    //If a file became selected, find out which one.
    else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop))
     {
      file = (File) e.getNewValue();
      update = true;
     }
    //Update the preview accordingly.
    if (update)
     {
      icon = null;
      if (isShowing())
       {
        loadThumbnail();
        repaint();
       }
      }
    }
  // Paint the icon in center (both horizontally
  // and vertically) of the component.
  @Override
  protected final void paintComponent(Graphics g)
   {
    if (icon == null)
     {
      loadThumbnail();
     }
    if (icon != null)
     {
      int x = getWidth() / 2 - icon.getIconWidth() / 2;
      int y = getHeight() / 2 - icon.getIconHeight() / 2;
      if (y < 0)
       {
        y = 0;
       }
      if (x < 5)
       {
        x = 5;
       }
      icon.paintIcon(this, g, x, y);
     }
   }
}

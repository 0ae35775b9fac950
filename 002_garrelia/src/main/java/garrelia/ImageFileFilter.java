/*
 * Accepts only directories and image files for a Swing file chooser, by checking the extension
 * returned by Utils.getExtension against a fixed list; the chooser shows the description
 * "Immagini".
 */
package garrelia;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ImageFileFilter extends FileFilter																			{ public final boolean accept(File f) { //accetta solo directory e immagini
																																				 // Directories always pass, so the user can still
																																				 // open folders while browsing.
																																				 if (f.isDirectory()) { return true; }
																																				 String extension = Utils.getExtension(f);
																																				 // A null extension from Utils.getExtension means
																																				 // rejection.
																																				 if (extension != null)
																																				 {
																																					 // String equals is case-sensitive, so "photo.JPG"
																																					 // passes only if getExtension returns it in
																																					 // lowercase.
																																					 if (extension.equals("tiff") || extension.equals("tif") || extension.equals("gif") || extension.equals("jpeg") || extension.equals("jpg") || extension.equals("bmp") || extension.equals("png"))
																																					 {
																																						 return true;
																																					 }
																																				 }
																																				 return false;
																																			   }

																																				//The description of this filter
																																				public final String getDescription() { return "Immagini"; } }

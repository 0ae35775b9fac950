package garrelia;

import java.io.OutputStream;

import javax.swing.JTextArea;

final
class TextAreaOutputStream extends OutputStream
{
 private JTextArea textArea;
 public TextAreaOutputStream(JTextArea textArea) {
   this.textArea = textArea;
 }

 /**
  * Each byte becomes one char, so a multi-byte character shows up as several separate characters.
  */
 @Override
 public final void write(int b) {
   // redirects data to the text area
   textArea.append(String.valueOf((char)b));
   // keeps the textArea up to date
   textArea.repaint();
 }
}

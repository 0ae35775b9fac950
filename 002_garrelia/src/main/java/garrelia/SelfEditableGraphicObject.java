/*
 * Contract for graphics producing their own text per filename and index; alignments is read once
 * from Utils.
 */
package garrelia;

public interface SelfEditableGraphicObject {
         public static final String[] alignments = ((String[])Utils.getObject("contextMenuVariableFieldAlignments"));
         public String getSelfText(String filename,int index);
         public int getAlignement();
         public void setAlignement(int alignement);
}

/*
 * Callback interface whose onStart and onStop each receive a LavoroTie2.
 */
package garrelia;

public
interface LavoroTie2Listener
{
  public void onStart (LavoroTie2 event);
  public void onStop (LavoroTie2 event);
}

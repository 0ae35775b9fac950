/*
 * Callback interface whose onStart and onStop each receive a LavoroEtiCar.
 */
package garrelia;

public
interface LavoroEtiCarListener
{
  public void onStart (LavoroEtiCar event);
  public void onStop (LavoroEtiCar event);
}

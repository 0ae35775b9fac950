/*
 * Pairs a GraphicObjects reference with an int index, both package-visible and mutable.
 */
package garrelia;

final class GraphicObjectRef
{
  public
  GraphicObjectRef (GraphicObjects graphicObject, int index)
  {
    this.graphicObject = graphicObject;
    this.index = index;
  }
  GraphicObjects graphicObject;
  int index;
}

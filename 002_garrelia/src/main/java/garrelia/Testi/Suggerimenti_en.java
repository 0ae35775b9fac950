/*
 * Supplies English tip texts in two ways from one static table: as a ListResourceBundle keyed
 * "0000" to "0024", and through TipProvider navigation. randomTip, nextTip and previousTip share
 * one per-instance index, so stepping after a random pick continues from the tip just shown. Each
 * tip is an HTML fragment using <BR>, <I>, <U> and list tags, and every string these methods
 * return gets a trailing <BR>.
 */
package garrelia.Testi;

import java.util.ListResourceBundle;
import java.util.Random;

public class Suggerimenti_en extends ListResourceBundle implements TipProvider {
    
    /**
     * A separate generator for each instance; only randomTip draws from it.
     */
    private Random random=new Random();
    
    /**
     * Position of the tip last returned; it starts at 0 even though no tip has been shown yet.
     */
    private int index=0;
    
    @Override
    public final String randomTip() {
        // Uniform over 0..tips.length-1, so the same tip can come twice in a row.
        index=random.nextInt(tips.length);
        return (tips[index][1]+"<BR>");
    }
    
    @Override
    public final String nextTip() {
        // Increments first, then wraps: with 25 tips, index 24 becomes 25 % 25 = 0. The first call
        // on a new instance therefore returns "0001", not "0000".
        index=++index % tips.length;
        return (tips[index][1]+"<BR>");
    }
    
    @Override
    public final String previousTip() {
        // Steps back and wraps below zero to the last row, so the first call on a fresh instance
        // returns "0024"; the modulo afterwards leaves the already in-range value unchanged.
        index--;
        if(index < 0) {
            index=tips.length-1;
        }
        index=index % tips.length;
        
        return (tips[index][1]+"<BR>");
    }
    
    /**
     * Each row is {key, text}. The key is the bundle key, column 1 is what the TipProvider methods
     * return, and row order is the navigation order.
     */
    private static String[][] tips = {
        {"0000", "Display:<BR>the arrow signal the direction of fabric spreading or<BR>of the labeler car or of the taper car."},
        {"0001","Display:<BR>the measure of  biggest transversal cut is used to  dimension the label."},
        {"0002","Label:<BR>keep the keyboard shift key to select in one time more graphical objects."},
        {"0003","Label:<BR>While drawing a line keep pressed the keyboard shift key<BR>you will get a line perfectly vertical or horizontal."},
        {"0004","Label:<BR>if an object is green colored or have little green square on edge, it is selected."},
        {"0005","Label:<BR>each object just drawn is selected by default<BR>(green colored or with little green squares on edges)."},
        {"0006","Label:<BR>dragging the green squares of an object you can resize it."},
        {"0007","Label:<BR>with on graphical object selected press the right mouse button<BR>to get the contextual menu."},
        {"0008","Label:<BR>to get a graphical object as a variable printing field:><OL><LI>select the graphical object</LI><LI>get the contextual menu (right mouse button)</LI><LI>select the menu voice <U>Variable field</U></LI>"},
        {"0009","Label:<BR>you can enter the values of  <I>Variable fields</I> creating a new list.<BR><U>Menu Tools->New List</U>."},
        {"0010","Label:<BR>what you entered drawing the variable field<BR>will help you while editing the list of the values."},
        {"0011","Label:<BR>to insert a picture it must be previously saved in one of these formats:<BR> Tif, Gif, Jpeg o Png."},
        {"0012","Label:<BR>the graphical image formats supported are: Tif, Gif, Jpeg o Png."},
        {"0013","Label:<BR>to create a list with data for variable printing fields:<BR><U>Menu Tools->New list</U>."},
        {"0014","Label:<BR>the name of the variable field in the variable fields list editor<BR>is the what entered at drawing time."},
        {"0015","Production:<BR>is possible to start a printing session of labels or of tapes,<BR>either samples or with variable fields with data got from a list."},
        {"0016","Production:<BR><I>label printing:</I> if you entered the display dimension:<BR>the right number of label to be printed is calculated automatically and<BR>suggested at printing time."},
        {"0017","Production:<BR><I>tapes printing:</I> if you entered the display dimension:<BR>the right number of stripes to be printed is calculated automatically and<BR>suggested at printing time."},
        {"0018","Job:<BR>a job is composed by: the display cuts dimensions, the draw of the label,<BR> the list of data for the variable fields of the label."},
        {"0019","Label:<BR>to select all the objects in the label press Ctrl + A,<BR>in this way all the components of the label will be selected in one hit."},
        {"0020","Label:<BR>to copy one or more objects select them and then press Ctrl + C,<BR>in this way the selected object will be memorized."},
        {"0021","Label:<BR>to paste one or more of the objects we previously copied press  Ctrl + V."},
        {"0022","Label:<BR>to cut away one or more selected objects from the label press  Ctrl + X,<BR>the objects will be memorized to let them copy in ."},
        {"0023","Label:<BR>to cancel the selection of one or more objects press Esc,<BR>this is one way to unselect objects ."},
        {"0024","Label:<BR>to drag one or more selected objects press the arrow keys,<BR>in this way you can move objects of one millimeter in the direction chosen."},
        
    };
    
    /**
     * Hands the same static array to ListResourceBundle, so getString("0005") yields the raw tip
     * without the extra <BR>.
     */
    @Override
    public Object[][] getContents()
    {
        return tips;
    }
}

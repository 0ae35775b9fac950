/*
 * Random, forward and backward access to display-ready tip texts.
 */
package garrelia.Testi;

public interface TipProvider {
    
    String randomTip();
    String nextTip();
    String previousTip();
    
    
}

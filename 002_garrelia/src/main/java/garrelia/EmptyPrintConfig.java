/*
 * Placeholder print configuration; its constructor ignores the frame and stores nothing.
 */
package garrelia;

public final class EmptyPrintConfig {

    
        public EmptyPrintConfig(MainFrame mf){
            
        }
    
}

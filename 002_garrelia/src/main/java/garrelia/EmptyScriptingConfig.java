/*
 * Placeholder scripting configuration; its constructor ignores both arguments and keeps no state.
 */
package garrelia;

public final class EmptyScriptingConfig {


    public EmptyScriptingConfig(MainFrame mf, ScriptingFrame frame){
    
    }

}

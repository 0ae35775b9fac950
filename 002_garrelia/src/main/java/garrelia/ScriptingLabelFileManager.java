/*
 * Instance wrapper forwarding job loading and saving to LabelFileManager's static methods.
 */
package garrelia;

public class ScriptingLabelFileManager {
	public Lavoro loadJob(String fileName){
        	return LabelFileManager.loadJob(fileName);
	}
	public boolean saveJob(Lavoro job){
		return LabelFileManager.saveJob(job);
	}
}

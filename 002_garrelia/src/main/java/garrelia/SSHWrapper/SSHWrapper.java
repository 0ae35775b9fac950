/*
 * Copies local files to a remote host over SCP and lists remote files by running ls over SSH,
 * using the ch.ethz.ssh2 library. Each public call opens its own Connection to host, logs in with
 * the stored user and password, does one operation and closes the connection, so no session state
 * survives between calls. setHost changes the target for later calls only.
 */
package garrelia.SSHWrapper;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.SCPClient;
import ch.ethz.ssh2.Session;
import ch.ethz.ssh2.StreamGobbler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SSHWrapper {
    
    private String remotePath="/media/network/";
    private String host="192.168.0.232";
    private String user="operator";
    private String password="PASSWORD_PLACEHOLDER";

    public final void setHost(String host) {
        this.host = host;
    }

    public final String getRemotePath() {
        return remotePath;
    }

    
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    }
    
    /**
     * Sends localP+fileName into the remote directory remoteP. localP is joined to fileName with
     * no separator, so it must end with one: "/tmp/" and "a.lbl" give "/tmp/a.lbl". Returns false
     * on a failed login or any IOException, and true once put returns.
     */
    public final boolean uploadFile(String localP, String remoteP, String fileName) {
        Connection conn = new Connection(host);
        try {
            conn.connect();
            boolean authenticated = conn.authenticateWithPassword(user, password);
            if (authenticated) {
                
                //  metodo può lanciare eccezzione se non riesce a copiare il file
                SCPClient client = conn.createSCPClient();
                client.put(localP+fileName, remoteP);
                conn.close();
                return true;
            }
                else {
                System.out.println("autentication failure");
                return false;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // Runs on every path, including after an exception from connect or put, so the
            // connection is always released.
            conn.close();
        }
    }
    
    /**
     * Returns the lines printed by ls -r, or null rather than an empty list when the login fails
     * or anything throws.
     */
    public final ArrayList listRemoteFiles(String remoteP) {
        
        ArrayList<String> files=new ArrayList<>();
        Connection conn = new Connection(host);
        try {
            conn.connect();
            boolean authenticated = conn.authenticateWithPassword(user, password);
            if (authenticated) {
                Session session=conn.openSession();
                // The folder is quoted so that spaces and shell metacharacters reach ls as one
                // argument; the name after the last slash stays a pattern the shell expands.
                int name = remoteP.lastIndexOf('/') + 1;
                session.execCommand("ls -r "+shellQuote(remoteP.substring(0, name))+remoteP.substring(name));
                InputStream stdout = new StreamGobbler(session.getStdout());
                BufferedReader br = new BufferedReader(new InputStreamReader(stdout));
                
                // Reads until the remote stdout ends, adding one list entry per output line.
                for (String line = br.readLine(); line != null; line = br.readLine()) {
                    files.add(line);
                }
                session.close();
                conn.close();
                return files;
            }
            else
                return null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally {
            conn.close();
        }
    }
    
    /**
     * Wraps s in single quotes and turns each embedded quote into '\'' (close, escaped quote,
     * reopen), so ab'c becomes 'ab'\''c'.
     */
    private static String shellQuote(String s) {
        return "'" + String.valueOf(s).replace("'", "'\\''") + "'";
    }
    
}

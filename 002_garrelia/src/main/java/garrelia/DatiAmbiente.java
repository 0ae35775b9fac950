/*
 * Collects information about the running machine into a Properties object when constructed:
 * operating system name, version and architecture, the user language, and the processor count. It
 * also adds the host name and one hardware address per IP address of the host. getProperties
 * returns that object.
 */
package garrelia;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Properties;

public class DatiAmbiente {
  
  
  private Properties dati=new Properties();
  
  public final Properties getProperties() {
    return dati;
  }
 
  public  DatiAmbiente() {
     super();
     /* Dati di sistema */
     dati.setProperty("osVer",System.getProperty("os.version"));
     dati.setProperty("osArch",System.getProperty("os.arch"));
     dati.setProperty("osName",System.getProperty("os.name"));
     dati.setProperty("lan",System.getProperty("user.language"));
     Runtime mdr = Runtime.getRuntime();
     dati.setProperty("proc", ""+mdr.availableProcessors());
 
	try {
                        
		InetAddress localhost = InetAddress.getLocalHost();
                dati.setProperty("hostName",localhost.getHostName());
                // Sets a default so mac0 has a value even when the first address reports no
                // hardware address; a real address at index 0 overwrites it.
                dati.setProperty("mac0","000000000000");
		    //the following is to check if there are multiple ip addresses
		    InetAddress[] ip = InetAddress.getAllByName(localhost.getHostName());
		    for (int i=0; i < ip.length; i++) {
		        NetworkInterface network = NetworkInterface.getByInetAddress(ip[i]);
		        byte[] mac = network.getHardwareAddress();
		        //this is to check if there is a hardware address
		        if(mac != null) {
		         
		            StringBuilder sb = new StringBuilder();
		            for (int j = 0; j < mac.length; j++) {
		                // Each byte becomes two uppercase hex digits, so a byte of -1 gives "FF".
		                sb.append(String.format("%02X%s", mac[j], ""));
		            }
		            // Keys follow the IP index, so an address without a hardware address leaves a
		            // gap in the numbering.
		            dati.setProperty("mac"+i,sb.toString());
		        
                        }   else   {
		            System.out.print("No current MAC");
		        }
		    }
	} catch (Exception e) {
		// Any exception during the lookup replaces the host name; properties already set stay in
		// place.
		dati.setProperty("hostName","xxx");
	}

    
  }
  
  public static void main(String []args) {
    new DatiAmbiente();
  
  }
}

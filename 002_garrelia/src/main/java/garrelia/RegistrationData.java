/*
 * Collects environment properties and either sends them to an activation service or writes them to
 * a file. Both paths serialise every property as "name:value;" in propertyNames order.
 */
package garrelia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

public final class RegistrationData {
	private boolean registered = false;
	private Properties properties = (new DatiAmbiente()).getProperties();
        public final void setActivationCode(String s) { properties.setProperty("", s); }
        public final void setEditorName(String s) { properties.setProperty("swName",s); }
        public final void setCustomer(String s) { properties.setProperty("", s); }
        public final void setEdition(String s) { properties.setProperty("", s); }

        /**
         * Returns the second colon-separated field of the reply, e.g. "ERRORE:10:no data" yields
         * "10"; a reply without a colon throws ArrayIndexOutOfBoundsException.
         */
        public final String generateKey() {
        final String tempString = requestActivation();
        final String[] ris = tempString.split(":");
        return ris[1];

        }

        /**
         * POSTs the properties as a URL-encoded form field "data" and returns the last line of the
         * response. Any exception becomes "ERRORE: " plus its text, so the method never throws.
         */
        private String requestActivation() {
                String result = "ERRORE:10:no data";
        try {
            URL url = new URL("https://activation.example/Software/Attivazioni/paginaRegistrazione.php");

            URLConnection connection = url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");

            DataOutputStream out =
                new DataOutputStream(connection.getOutputStream());
             String contenuto = "data=";

            String contentira="";
            Enumeration enu13 = properties.propertyNames();
	    while(enu13.hasMoreElements()){
		String nomeProprieta= (String)enu13.nextElement();
		 contentira+=nomeProprieta + ":" + properties.getProperty(nomeProprieta)+";";
	    }

            out.writeBytes( contenuto + URLEncoder.encode(contentira, "UTF-8"));
            out.flush();
            out.close();

            BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream()));

            String str;
            while (null != ((str = reader.readLine())))
            {
                result=str;
            }
            reader.close();

        } catch (Exception ex) {
            result="ERRORE: "+ex;
        }
        return result;
    }




 /**
  * Returns false only if writing fails; the file is overwritten with the shifted string.
  */
 public final boolean writeToFile(File file) {
	 Enumeration enu12 = properties.propertyNames();
	    String contenuto="";
	    while(enu12.hasMoreElements()){
		String nomeProprieta= (String)enu12.nextElement();
		contenuto+=nomeProprieta + ":" + properties.getProperty(nomeProprieta)+";";
	    }

	    //shift char and save file
	    final char[] shiftLevel={};
	    StringBuffer sb= new StringBuffer("");
	    for (int i=0;i<contenuto.length(); i++){
		char c1= contenuto.charAt(i);
		char c2=(char)(c1-shiftLevel[i%10]);
		    sb.append(c2);
	    }
	    try{
		BufferedWriter bw = new BufferedWriter(new FileWriter(file));
		bw.write(sb.toString());
		bw.flush();
		bw.close();
	    }
	    catch(Exception ee){
		System.out.print("problemi con "+ file+ " non scritto");
		ee.printStackTrace();
		return false;
	    }
	return true;
    }

	}

/*
 * Static helpers for file extensions, file copying, icon loading, hex formatting and the language
 * state. Text resources and tips are loaded by reflection from classes named by language code,
 * kept in static fields, and replaced when setLanguage runs. getObject and getText first load the
 * default language if nothing is loaded yet. A missing language class falls back towards English,
 * and a missing English class ends the program.
 */
package garrelia;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.ImageIcon;

import garrelia.Testi.TipProvider;

public class Utils
{
	/**
	 * defaultLanguage is set only by loadDefaultLanguage; currentLanguage is also changed by a
	 * successful setLanguage.
	 */
	private static String defaultLanguage;
	static String currentLanguage; // == en, fr, it, ecc.
	/**
	 * The 1-based position of currentLanguage in the last list from getAvailableLanguage; it stays
	 * 0 until a match is found.
	 */
	private static int curLangIndex = 0;
	private static TipProvider suggerimenti = null;
	private static ListResourceBundle resources = null;

	/**
	 * Get the extension of a file.
	 */
	public static String getExtension(File f)
	{
		// Returns the lower-cased text after the last dot, or null when there is no dot or the dot
		// is first or last: "A.TXT" gives "txt", while ".profile" and "name." give null.
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		if (i > 0 && i < s.length() - 1)
		{
			ext = s.substring(i + 1).toLowerCase();
		}
		return ext;
	}

	/** Returns an ImageIcon, or null if the path was invalid. */
	public static ImageIcon createImageIcon(String path)
	{
		// Class.getResource resolves a relative path against this class's package, so
		// "images/x.png" is looked up under garrelia/images.
		URL imgURL = Utils.class.getResource(path);
		if (imgURL != null)
		{
			return new ImageIcon(imgURL);
		}
		else
		{
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}
	
	//copy File
	protected static void copyFile(File src, File dst) throws IOException
	{
		// Both streams close on exit, even when an exception is thrown; dst is overwritten, and
		// bytes move in 1024-byte chunks until read returns -1.
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst))
		{
			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = in.read(buf)) > 0)
			{
				out.write(buf, 0, len);
			}
		}
	}
	
	// closes c, if there is one, and only reports a failure
	static void closeQuietly(Closeable c)
	{
		if (c != null)
		{
			try
			{
				c.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static TipProvider getSuggerimenti()
	{
		// Loaded once from the current language (setLanguage clears it). Only a missing class falls
		// back to English, and a missing English class ends the program. Other failures leave it
		// null, so the next call tries again.
		if (suggerimenti == null)
		{
			String RB_NAME = "";
			try
			{
				RB_NAME = "garrelia.Testi.Suggerimenti_" + currentLanguage;
				Class<?> cls = Class.forName(RB_NAME);
				suggerimenti = (TipProvider) cls.newInstance();
			}
			catch (InstantiationException e)
			{
				System.err.println("Cannot instantiate");
			}
			catch (IllegalAccessException e)
			{
				System.err.println("Cannot access");
			}
			catch (ClassNotFoundException e)
			{
				System.err.println("Cannot find class");
				try
				{ // provo con language=en se esiste
					RB_NAME = "garrelia.Testi.Suggerimenti_en";
					Class<?> cls = Class.forName(RB_NAME);
					suggerimenti = (TipProvider) cls.newInstance();
				}
				catch (Exception ex)
				{
					System.err.println("Cannot find class: " + RB_NAME);
					System.out.println(ex);
					System.exit(-1);
				}
			}
			catch (Exception e)
			{ // qualunque altro errore
				System.out.println(e);
			}
		}
		return suggerimenti;
	}
	
	private static void loadDefaultLanguage()
	{
		// Uses the language of the JVM default locale; on success, both currentLanguage and
		// defaultLanguage take it. Failures other than a missing class leave resources unchanged.
		Locale loc = Locale.getDefault();
		String RB_NAME="";
		try
		{
			RB_NAME = "garrelia.Testi.Testi_" + loc.getLanguage();
			Class<?> cls = Class.forName(RB_NAME);
			resources = (ListResourceBundle) cls.newInstance();
			currentLanguage = defaultLanguage = loc.getLanguage();
		}
		catch (InstantiationException e)
		{
			System.err.println("Cannot instantiate");
		}
		catch (IllegalAccessException e)
		{
			System.err.println("Cannot access");
		}
		catch (ClassNotFoundException e)
		{
			System.err.println("Cannot find class");
			try
			{ // provo con language=en se esiste
				RB_NAME = "garrelia.Testi.Testi_en";
				Class<?> cls = Class.forName(RB_NAME);
				resources = (ListResourceBundle) cls.newInstance();
				currentLanguage = defaultLanguage = "en";
			}
			catch (Exception ex)
			{
				System.err.println("Cannot find class: " + RB_NAME);
				System.out.println(ex);
				System.exit(-1);
			}
		}
		catch (Exception e)
		{ // qualunque altro errore
			System.out.println(e);
		}
	}
	
	public static String getCurrentLanguage()
	{
		return currentLanguage;
	}
	
	public static String getDefaultLanguage()
	{
		return defaultLanguage;
	}
	
	/**
	 * @param language è la stringa rappresentante la lingua (fr, en, it, ecc.)
	 */
	public static void setLanguage(String language)
	{
		String s = language;
		// Tips are cleared first, so getSuggerimenti reloads them in the new language even if this
		// switch fails.
		suggerimenti = null;
		try
		{
			String RB_NAME = "garrelia.Testi.Testi_" + s;
			Class<?> cls = Class.forName(RB_NAME);
			resources = (ListResourceBundle) cls.newInstance();
			currentLanguage = s;
		}
		catch (InstantiationException e)
		{
			System.err.println("Cannot instantiate");
		}
		catch (IllegalAccessException e)
		{
			System.err.println("Cannot access");
		}
		catch (ClassNotFoundException e)
		{
			// An unknown code falls back to the default locale, which also resets currentLanguage.
			System.err.println("Cannot find class");
			loadDefaultLanguage();
		}
		catch (Exception e)
		{ // qualunque altro errore
			System.out.println(e);
		}
	}
	
	public static Vector getAvailableLanguage()
	{
		// The list is built from these fixed codes without loading their classes, and each entry
		// reads "display name - code", with the display name following the default locale.
		String[] language =
		{ "it", "cz", "de", "en", "es", "fr" };
		Vector lingue = new Vector();
		for (int i = 0; i < language.length; i++)
		{
			try
			{
				String RB_NAME = "garrelia.Testi.Testi_" + language[i];
				Locale loc = new Locale(language[i]);
				lingue.add(loc.getDisplayName() + " - " + language[i]);
				// The size is read after add, so the index is 1-based: "it" gives 1 and "en" gives
				// 4. A currentLanguage outside the list leaves the old index in place.
				if (language[i].equals(currentLanguage)) curLangIndex = lingue.size();
			}
			catch (Exception e)
			{
			}
		}
		return lingue;
	}
	
	public static int getCurLangIndex()
	{
		return curLangIndex;
	}
	
	public static Object getObject(String s)
	{
		if (resources == null) loadDefaultLanguage();
		return resources.getObject(s);
	}
	
	public static String getText(String s)
	{
		String toReturn = s;
		// Any lookup failure is printed and the key itself is returned, so a missing entry shows
		// up as its key.
		if (resources == null) loadDefaultLanguage();
		try
		{
			toReturn = resources.getString(s);
		}
		catch (MissingResourceException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return toReturn;
	}
	
	public static StringBuffer int2Hex(int b)
	{
		// Formats the low 8 bits as two uppercase hex digits and drops higher bits, so 0x3C gives
		// "3C" and 300 (0x12C) gives "2C".
		StringBuffer out = new StringBuffer(2);
		
		switch (b & 0xF0)
		{
		case 0x00:
			out.append('0');
			break;
		case 0x10:
			out.append('1');
			break;
		case 0x20:
			out.append('2');
			break;
		case 0x30:
			out.append('3');
			break;
		case 0x40:
			out.append('4');
			break;
		case 0x50:
			out.append('5');
			break;
		case 0x60:
			out.append('6');
			break;
		case 0x70:
			out.append('7');
			break;
		case 0x80:
			out.append('8');
			break;
		case 0x90:
			out.append('9');
			break;
		case 0xA0:
			out.append('A');
			break;
		case 0xB0:
			out.append('B');
			break;
		case 0xC0:
			out.append('C');
			break;
		case 0xD0:
			out.append('D');
			break;
		case 0xE0:
			out.append('E');
			break;
		case 0xF0:
			out.append('F');
			break;
		}
		
		switch (b & 0x0F)
		{
		case 0x00:
			out.append('0');
			break;
		case 0x01:
			out.append('1');
			break;
		case 0x02:
			out.append('2');
			break;
		case 0x03:
			out.append('3');
			break;
		case 0x04:
			out.append('4');
			break;
		case 0x05:
			out.append('5');
			break;
		case 0x06:
			out.append('6');
			break;
		case 0x07:
			out.append('7');
			break;
		case 0x08:
			out.append('8');
			break;
		case 0x09:
			out.append('9');
			break;
		case 0x0A:
			out.append('A');
			break;
		case 0x0B:
			out.append('B');
			break;
		case 0x0C:
			out.append('C');
			break;
		case 0x0D:
			out.append('D');
			break;
		case 0x0E:
			out.append('E');
			break;
		case 0x0F:
			out.append('F');
			break;
		}
		return out;
	}

}

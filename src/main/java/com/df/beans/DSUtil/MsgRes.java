/*
 * Serves message strings per module and language from res files under the working directory,
 * keeping one open MessageRes per module-language pair in a shared static table. getResString
 * builds the file name as module_language.res, creates the res directory if needed, opens and
 * caches the reader on first use, then returns the trimmed message. saveURL copies a URL's content
 * into a local file.
 */
package com.df.beans.DSUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Dictionary;
import java.util.Hashtable;

public class MsgRes 
{
	/**
	 * Keyed by the module name joined to the language; e.g. "Menu" and "GB" give "MenuGB".
	 */
	static Dictionary m_dicMoudle = new Hashtable();

	public static void saveURL(URL url, String strFileName) throws Exception 
	{
		File file = new File(strFileName);
		// The stream is copied over any existing file, which is then cut where the download ends,
		// so a shorter download leaves no old bytes at the end.
		file.createNewFile();
		RandomAccessFile bw = new RandomAccessFile(strFileName,"rw");
		InputStream is = url.openStream();
		// Reads in 10 KB chunks and writes only the byte count that each read returned.
		int nBufferSize = 10 * 1024;
		byte[] buff = new byte[nBufferSize];
		while (true)
		{
			int nReturn = is.read(buff);
			if ( nReturn == -1 )
			{
				break;
			}
			bw.write(buff, 0, nReturn);
		}//while()
		bw.setLength(bw.getFilePointer());
		bw.close();
    }

	private static void createDirectory(String strPath) 
	{
		File path = new File(strPath);
		if (!path.exists()) 
			path.mkdirs();
	}//createDirectory

	private static String getResFileFullName(String strFileName)
	throws Exception
	{
		String strPath = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ "res";
		createDirectory(strPath);
	    String strFullName = strPath
					+ System.getProperty("file.separator")
					+ strFileName;

		new File(strFullName);
		System.out.println("Download Resource File : " + strFullName);
		return strFullName;
    }//getResFileFullName

	/**
	 * An ID not found in the file yields an empty string after trimming.
	 */
	public static String getResString(String strModule,
		String strID, String strLanguage)
		throws Exception
	{
		try 
		{
			MessageRes message   = (MessageRes)m_dicMoudle.get(strModule + strLanguage);
		    if (message == null )
			{
				String strFileName = strModule + "_" + strLanguage + ".res";
				String strResFile = getResFileFullName(strFileName);
				message   = new MessageRes(strResFile,strLanguage);
				m_dicMoudle.put(strModule+strLanguage, message);
			}
			String str = message.readMessage(strID);
			return (str.trim());
		}//try
		catch (Exception e)
		{
        	throw e;
		}
	}//getResString
}// Class

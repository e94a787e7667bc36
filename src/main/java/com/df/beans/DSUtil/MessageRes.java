/*
 * Looks up fixed-size text messages by ID in a binary resource file, decoding bytes as GB2312 when
 * the language is "GB" and as Big5 otherwise. The constructor opens the file at once. readMessage
 * binary-searches index records of 40 bytes each (a 32-byte ID, then an 8-byte offset) and reads
 * 128 message bytes at the stored offset. CloseFile releases the file handle.
 */
package com.df.beans.DSUtil;

import java.io.File;
import java.io.RandomAccessFile;

import sun.io.ByteToCharConverter;

public class MessageRes 
{
	private	static final int		MAXINDEX=32;
	private	static final int		MAXMSG=128;
	private	static final int		OFFSETS=8;
	private String				m_globalFile;
	private String				m_gLanguage="BIG5";
	
	private RandomAccessFile	msgIn=null;
	
	/**
	 * Record count, taken as the file length divided by 168 bytes; e.g. 1680 bytes gives 10.
	 */
	private	long		IndexFileLength;
	
	public MessageRes(String fn, String lang)
	{
		Openfile(fn, lang);
	}
	
	public void Openfile(String fn, String lang){
		if(fn==null || fn.equals(""))
		    return;
		m_globalFile=fn;
		if(lang==null || lang.equals("")) {}
		else{
			m_gLanguage=lang;
		}
		getIndexFileLength();
		try { msgIn = new RandomAccessFile(new File(m_globalFile),"r"); } catch(Exception e) {
		}
	}
	
	/**
	 * Needs IDs stored in ascending String.compareTo order; a miss or a read failure yields an
	 * empty string.
	 */
	public String readMessage(String ID){
		try {
			long ll_start  = 0;
			long ll_end    = IndexFileLength;
			long ll_mid    = 0;
			int diff=0;
	
			while ( ll_start <= ll_end )
			{
				ll_mid = ( ll_start + ll_end ) / 2;
				String msgID = getMsgID(ll_mid);
				if ( msgID == null )
				{
			    	return "";
				}
				else if ( msgID.equals(ID) )
				{
			    	return getMsg(getOffset(ll_mid));
				}
				else
				{
			    	diff = msgID.compareTo(ID);
			    	if ( diff > 0 )
					{
						ll_end = ll_mid-1;
					}
			    	else
					{
						ll_start= ll_mid+1;
					}
				}
			}
		} catch(Exception e) {
		} return "";
	}
	
	public void CloseFile(){
		try { msgIn.close(); } catch(Exception e) {
		}
	}
	
	private void getIndexFileLength(){
		File fp = new File(m_globalFile);
		long len = fp.length();
		IndexFileLength =len/(MAXINDEX+OFFSETS+MAXMSG);
	}
	
	private String getMsgID(long order) {
		int li_len=MAXINDEX+OFFSETS;
		long offset=li_len*order;
		byte b[]=new byte[MAXINDEX];
		String rtn="";
		try {
	    	msgIn.seek(offset);
	    	msgIn.read(b);
	    	rtn=ConvertByte(b).substring(0,MAXINDEX).trim();
		}catch(Exception e) { 
		}
		return rtn;
	}
	
	private long getOffset(long order) {
		int li_len=MAXINDEX+OFFSETS;
		// Skips the 32-byte ID of record n at 40*n; for n=3 the big-endian long is read from byte
		// 152.
		long offset=li_len*order + MAXINDEX;
		try {
	    	msgIn.seek(offset);
	    	return msgIn.readLong();
		}catch(Exception e) { 
		}
		return 0;
	}
	
	private String getMsg(long msgOffset){
		byte ms[]=new byte[MAXMSG];
		try {
			msgIn.seek(msgOffset);
			msgIn.read(ms);
		} catch (Exception e) { 
		}
	
		return ConvertByte(ms);
	}
	
	/**
	 * A missing converter or a decoding error is printed and yields an empty string.
	 */
	public String ConvertByte(byte rd[]){
		try {
			ByteToCharConverter toChar=ByteToCharConverter.getConverter
							 (getCharSet());
			return new String(toChar.convertAll(rd));
		} catch(Exception e) {
			System.out.println(e); return "";
		}
	}
	
	private String getCharSet(){
		String rtn="";
		if(m_gLanguage.equals("GB"))
	    	rtn = "GB2312";
		else
	    	rtn = "Big5";
		return rtn;
	}

}

package com.df.beans.DSUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

/**
 * Reads and writes INI-style files: "[section]" headers followed by "key=value" lines, names
 * matched without regard to case.
 */
public class ProfileUtil
{
	/**
     * Returns a sensible default string given the supplied parameters from the profile file
     * @param String FileName   The Name of the Profile file
	
	  * @param String strSection The section to search on
	  * @param String strEntry The entry to search for
	  * @param String strDefault The default string to return in case of failure
	  * @return The string returned
	  *
	  */
	public static String getProfileString(String FileName,String strSection,String strEntry,String strDefault)
	{
		try
		{	
			String KeyValue=strDefault;			//String Found is the key value
			File file=new File(FileName);
			if(file.exists() && file.isFile())
			{	
				if(file.canRead())
				{
					FileReader fileReader= new FileReader(file);
					BufferedReader reader = new BufferedReader(fileReader);    
					boolean loop=true;				//looping variable
					while (loop)
					{
						String profileString=reader.readLine();
						if ((profileString==null))
						{
							loop=false;
						}//end if(profileString==null)
						else
						{		//if line not null
							// isCorrectEntry matches the section header; the inner loop then scans
							// only that section's lines.
							if(isCorrectEntry(strSection,profileString))
							{
								while (loop)
								{
									profileString = reader.readLine();
									if(profileString == null)
									{			//End of file escape
										loop=false;
										break;
									}//if
									if(isCorrectSection(profileString))
									{			//Next Section escape
										loop=false;
										break;
									}//if
									// Lines without "=" or with another key give null, so KeyValue
									// is left null until a match; the check below restores the
									// default.
									KeyValue=getValue(strEntry,profileString);
									if(KeyValue != null)
									{			//Found the Value
										loop=false;
										break;
									}//if
							}//while
						}//if strSection
					}//if(profileString!=null)
				}//while
				reader.close();
				fileReader.close();
			}//if(file.CanRead)
				// Reached when the section or key was not found, or the value line was cut short
				// by end of file.
				if(KeyValue == null)
					KeyValue = strDefault;
				return KeyValue;
			}//if(
			else
			{					//Return Default value
				return strDefault;
			}//if(file.IsFile)
		}//try
		catch (Exception exception)
		{		//If a failer seems certain return strDefault
			    return strDefault;
			}//catch
	}//getProfileString
/**
		 * Returns a sensible default value given the supplied parameters from the profile file
		 * @param String FileName   The Name of the Profile file
		 * @param String strSection The section to search on
		 * @param String strEntry The entry to search for
		 * @param int nDefault The default number to return in case of failure
		 * @return The integer value returned
		 *
		 */	
	public static int getProfileInt(String FileName,String strSection,String strEntry,int nDefault)
	{
		try
		{
		    String tempValue=getProfileString(FileName,strSection,strEntry,String.valueOf(nDefault));
		    if(tempValue == null)
			    return nDefault;
		    if(tempValue.equals(""))
			    return nDefault;
		    // A non-numeric value throws here and falls back to nDefault.
		    return Integer.parseInt(tempValue);
		}//try
		catch (Exception exception)
		{
			return nDefault;
		}//catch
	}//getProfileInt
/** 
	    * Checks whether the current section is correctly formatted i.e. Section names are
		  * enclosed in brakets [ ]
		  * @return A boolean answer to whether the section is correctly formatted
		  */
	private  static boolean isCorrectSection(String inString)
	{
		try
		{
		  	if(inString == null)
		  		return false;
		    inString = inString.trim();
		    // An empty line throws on substring(0,1) and is treated as not a section.
		    if(inString.substring(0,1).equalsIgnoreCase("[") == true
			   && inString.substring(inString.length()-1,inString.length()).equalsIgnoreCase("]")== true)
				return true;
			else
		    	return false;
		}//try
		catch(Exception e)
		{
		    return false;
		}//catch
	}//isCorrectSection
/**
		    * Check whether the correct string is used to identify the section by removing spaces before
			* comparing.
			* @param strSection The string which should identify the section
			* @param CompareString The string used to identify the section in the file
			* @return boolean result of the comparison
			*/
	private  static boolean isCorrectEntry(String strSection,String CompareString)
	{
		try
		{
			if(strSection == null || CompareString == null)
				return false;
		    strSection = new StringBuffer().append("[").append(strSection.trim()).append("]").toString();
		    CompareString = CompareString.trim();
		    if(CompareString.equalsIgnoreCase(strSection)== true)
		    	return true;
		    else
		    	return false;
		}//try
		catch(Exception e)
		{
		    return false;
		}//catch
	}//isCorrectEntry
/**
		    * Returns a value from the 'key=value' pair in the profile setting file or null if no value
			* found
			* @param strEntry The text to search for entry
			* @param inString The key=value pair
			* @return String value from key=value pair
			*/
	private static String getValue(String strEntry,String inString)
	{
		try
		{
			if(inString == null || strEntry == null)
				return null;
			inString = inString.trim();
			strEntry = strEntry.trim();
			// Only the first "=" splits key from value, so the value may itself contain "=".
			String tempKey = inString.substring(0,inString.indexOf('='));
			tempKey = tempKey.trim();
			String tempValue = inString.substring(inString.indexOf('=')+1,inString.length());
			tempValue = tempValue.trim();
			if(tempKey.equalsIgnoreCase(strEntry) == true)
			{
				return tempValue;
			}//if
			else
				return null;
				
		}//try
		catch(Exception e)
		{
		    return null;
		}//catch
	}//getValue
	
	public static boolean writeProfileString(String FileName,String strSection,String strEntry,String KeyValue)
/**
* Function used for creating or modifying a section in an existing profile
* @param String strSection The section to search on
* @param String strEntry The entry to search on
* @param String KeyValue the new value to be saved
		* @return Boolean answer indicating whether saving was succesful
	
/**
		*
		* Removes spaces from supplied string so matchin of the
		* section or entry is possible
	
*/
	{
		try
		{
  			// A null section or entry throws here and the method returns false.
  			strSection = strSection.trim();
  			strEntry = strEntry.trim();
  			if(KeyValue == null)
  				KeyValue = "";
  			KeyValue = KeyValue.trim();
		
/**
		* Opens the new File
*/

			File file=new File(FileName);
			// A missing file is created empty, so the write goes on to append a new section.
			if(!(file.exists()) || !(file.isFile()))
				file.createNewFile();
			if(file.canWrite())
			{					
				FileReader fileReader= new FileReader(file);		//create a reader
				BufferedReader reader = new BufferedReader(fileReader);
/**
		* Opens the buffer reader
		* Vector to hold the file
*/
				Vector profileVector=new Vector();
				boolean loop=true;
				int noOfElements = 0;
				while(loop)
				{
					String profileString=reader.readLine();
					if(profileString == null)				//readLine returns null when no more records
					{	
						break;
					}//if
					else
					{
						profileVector.addElement(profileString);	//Add the element
						noOfElements = noOfElements + 1;
					}//else
				}//while
/**
		* Read the entire file in
		* Search through the vector for section or entry
		*
*/
				int i = 0;
				boolean findApp=false;					//Flag to indicate undiscovered section
				// loop turns false once the entry is placed, which stops the search at the first
				// matching section.
				while(i<noOfElements && loop)
				{
					String profileString=(String)profileVector.elementAt(i);
					if(isCorrectEntry(strSection,profileString))
					{
				/**
						* Section found
				*/
						int insertIndex = i + 1;			//Save the index
						findApp=true;					//We have found it
						while(loop)
						{
							i=i+1;					//Increase for comparison
							if(i==noOfElements) 			//End of Profile file 
							{
				/**
							* Entry not found so far
							* Hence create new entry at end of section
				*/
								String newEntry = new StringBuffer().append(strEntry).append("=").append(KeyValue).toString();
								profileVector.insertElementAt(newEntry,insertIndex);
								noOfElements = noOfElements + 1;
								loop=false;
							}//if end of profile file
							else
							{	
				/**
							* Temporarily save profile
							*
				*/
								profileString=(String)profileVector.elementAt(i);
								if(isCorrectSection(profileString))
								{
				/**
								* Reached next section
								*
				*/
									String newEntry = new StringBuffer().append(strEntry).append  ("=").append(KeyValue).toString();
									profileVector.insertElementAt(newEntry,insertIndex);
									noOfElements = noOfElements + 1;
									loop=false;
								}//if isCorrectSection
								else
								{	
				/**
								* Same section and not end so search for entry
								* Create and seach for entry using getValue
								*
				*/
									String tempKeyValue = getValue(strEntry,profileString);
									if(tempKeyValue != null)
									{	
				/**
									* Found entry so replace it
									*
				*/
										String newEntry = new StringBuffer().append(strEntry).append("=").append(KeyValue).toString();
										// Replaces the line in place, dropping any comment or
										// spacing it had.
										profileVector.removeElementAt(i);
										profileVector.insertElementAt(newEntry,i);
										loop=false;
									}//if getValue
/**
								* Did not find entry yet keep trying
								*
*/
								}//else isCorrectSection
							}//else end of file
						}//while(loop)
					}//if correct Section
					else
						i = i + 1;

				}//while
/**
		* Did not find it yet
*/
				if(!findApp)
				{
					// A missing section is appended with its entry and a blank separator line.
					profileVector.addElement(new StringBuffer().append("[").append(strSection).append("]").toString());
					profileVector.addElement(new StringBuffer().append(strEntry).append("=").append(KeyValue).toString());
					profileVector.addElement("");
				}//if not findApp
/**
		*
		*
		*
				* Add a line at the end
		*
		* Vector saved as altered
		*
				* Now need to write the file back with all modifications
		*
*/
				FileWriter fileWriter = new FileWriter(file);
				BufferedWriter writer = new BufferedWriter(fileWriter);
				for(int j=0;j<profileVector.size();j++)
				{
					writer.write((String)profileVector.elementAt(j));
					writer.newLine();

				}//endfor
				writer.flush();
				writer.close();
/**
		* Opens up the buffered writer
		* Reads out the elements of the vector to file
		*flush the buffer
*/

				reader.close();
				fileWriter.close();
				fileReader.close();
				return true;
			}//if can write
			else
			{					//Cannot write to the file
				return false;
			}//else Cannot write
		}//try
		catch(Exception e)
		{
		    return false;
		}//catch
	}//writeProfileString
}

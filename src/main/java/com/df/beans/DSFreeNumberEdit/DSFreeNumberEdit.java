package com.df.beans.DSFreeNumberEdit;

import com.df.beans.DSFormat.DSFormat;
import com.df.beans.DSJTextField.DSJTextField;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

/**
	DSFreeNumberEdit.java
		DSJTextField which can accept free numbers
 */
public class DSFreeNumberEdit extends DSJTextField implements ClipboardOwner{
	// Definition

	public static final String DEFAULT_COMMA = ",";
	public static final String DEFAULT_DECIMAL_POINT = ".";
	public static final String MINUS_SIGN = "-";
	public static final String PLUS_SIGN = "+";

	// Class instance variables
	private boolean m_blCommas = true;
	private int m_iDecimalMax = 8;

	private String m_cComma = DEFAULT_COMMA;
	private String m_cDecimalPoint = DEFAULT_DECIMAL_POINT;

	private String m_strSavedString;
	private int m_nSavedSelection;


	// Result holders of the helper methods below
	private String[]
		       integerAndDecimal = {"",""};

	/**
	 * Holds the result of getStringAndSelection: [0] is the text and [1] is the selection start
	 * written as a decimal string, which callers read back with Integer.parseInt.
	 */
	private String[]
		       stringAndSelection = {"",""};

	/**
	 * Each of these holds the last result of one helper: putCommas, toString, removeFirstComma,
	 * removeCommas, deleteCharRight and deleteCharLeft. A later call to the same helper replaces
	 * it.
	 */
	private String formattedValue		        = "";
	private String displayValue		        = "";
	private String firstCommaRemoved	        = "";
	private String commaFreeValue	                = "";
	private String deletedValue			= "";
	private String deletedLeftValue 		= "";
	/**
	 * The display text always carries a decimal point, so an empty-looking zero is kept as "0.".
	 */
	private String m_strCurrentValue	        = "0.";
	private int    m_iCaretPos =  0;


	private int m_nCurrentValue;
	private long m_lCurrentValue;
	private double m_dCurrentValue;
	private float m_fCurrentValue;


	/**
	 * By default the limits lie just inside the double range, so only values near plus or minus
	 * Double.MAX_VALUE are clamped or shown in red.
	 */
	private double dMinValue = -1.7e308;		///< Minimum value determined.
	private double dMaxValue = 1.7e308;		///< The maximum value determined.

	///This method is necessary because 'this' class implements ClipboardOwner.
	/// @param clipboard The System clipboard.
	/// @param contents  The Transferable contents for the clipboard.
	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
		System.out.println("Clipboard contents replaced");
	}


	/**
	 * Constructor
	 */
	public DSFreeNumberEdit() {

		// Normalizing on focus loss tidies text left half-typed, such as "-", ".5" or "007".
		this.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					this_focusLost(e);
				}
			});

		enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
		// Sets up the display before jbInit. setValue(0.0) there ends with the same "0." because
		// the trailing zero of "0.0" is stripped.
		_setValueString(m_strCurrentValue);
	try {
		jbInit();
	    } catch(Exception e) {
		    e.printStackTrace();
	    }

	}

	///Check whether the value of this control is less than or greater than the range. Replace with max or min value if the value is less than min or greater than max.
	private void checkValueLimit()
	{
		double dVal = getValueDouble();

		// Clamp to the maximum value.
		if(dVal > dMaxValue)
		{
			setValue(dMaxValue);

		// Clamp to the minimum value.
		} else if (dVal < dMinValue)
		{
			setValue(dMinValue);
		}
		setForeground(Color.black);

	}

	// Normalizes and reformats the entered value when the focus is lost.
	void this_focusLost(FocusEvent e) {
		// The caret position is saved before the text is rewritten, because rewriting moves it.
		m_iCaretPos = getCaretPosition();

		checkValueLimit();

		String dblValue = super.getText();

		//ES:NOTE When only "-" is entered.
		if ( dblValue.equals(MINUS_SIGN) )
		{
			dblValue = "-0";

		//ES:NOTE Empty value.
		}else if( dblValue.equals("")){
			dblValue = "0";

		}

		// Prefix a leading decimal point with 0.
		if ((dblValue != null) && (dblValue.length() > 0) && (dblValue.charAt(0) == '.'))
			dblValue = "0".concat(dblValue);

		// Same for a negative value starting with a decimal point.
		if ((dblValue != null) && (dblValue.length() > 1) && (dblValue.charAt(0) == '-') && (dblValue.charAt(1) == '.'))
			dblValue = "-0".concat(dblValue.substring(1, dblValue.length()));

		int zeroAtEndCount = 0;
		// Strip trailing zeros when the value has a decimal point.
		if(dblValue.length() > 1 && dblValue.indexOf('.') >= 0)
		{
			while(dblValue.charAt(dblValue.length()-1-zeroAtEndCount) == '0')
			{
				zeroAtEndCount++;
			}
		}
		if(zeroAtEndCount>0)
		{
			dblValue = dblValue.substring(0,dblValue.length()-zeroAtEndCount);
		}

		removeCommas(dblValue);

		String strWork = commaFreeValue;
		getIntegerAndDecimal(strWork);

		String strInteger = integerAndDecimal[0];
		// Strip leading zeros of the integer part, also for negative values.

		int zeroAtStartCount = 0;

		if( strInteger.length() > 2 && strInteger.charAt(0) == '-')
		{
			while(strInteger.charAt(zeroAtStartCount + 1) == '0')
			{
				zeroAtStartCount++;
				if(zeroAtStartCount+1 == strInteger.length())
				{
					break;
				}
			}
		}else if(strInteger.length() > 1 && strInteger.charAt(0) != '-')
		{
			while(strInteger.charAt(zeroAtStartCount) == '0')
			{
				zeroAtStartCount++;
				if(zeroAtStartCount == strInteger.length())
				{
					break;
				}
			}
		}
		if(zeroAtStartCount > 0 && strInteger.charAt(0) == '-')
		{
			if(zeroAtStartCount + 1 == strInteger.length())
			{
				zeroAtStartCount--;
			}
			strInteger = '-' + strInteger.substring(zeroAtStartCount+1,strInteger.length());
		}else if(zeroAtStartCount > 0 && strInteger.charAt(0) != '-')
		{
			if(zeroAtStartCount ==  strInteger.length())
			{
				zeroAtStartCount--;
			}
			strInteger = strInteger.substring(zeroAtStartCount,strInteger.length());
		}
		// Rebuild the value from its integer and decimal parts and reformat it.
		String strDecimal = integerAndDecimal[1];
		// Puts the integer and decimal parts back together with a point, so the result always has
		// one, even for "5".
		strWork = new StringBuffer(String.valueOf(strInteger)).append(DEFAULT_DECIMAL_POINT).append(strDecimal)+"";
		putCommas(strWork, dblValue);
		dblValue = formattedValue;

		_setValueString(dblValue);

		// Clears the selection so the reformatted text does not stay highlighted.
		select(0, 0);
		repaint();
	}

	/*
	 * setM_blCommas method
	 */
	public void setM_blCommas(boolean newM_blCommas) {
		m_blCommas = newM_blCommas;

		getValueString();
		_setValueString(m_strCurrentValue);
	}

	/**
	 * A negative limit is raised to 0. The limit applies only to digits typed in the decimal part
	 * by processDigit.
	 */
	public void setDecimalMax(int decimalMax) {
		if (decimalMax < 0) decimalMax = 0;
		m_iDecimalMax = decimalMax;
	}
	public int getDecimalMax() {
		return m_iDecimalMax;
	}

	public void setCommas(boolean newM_blCommas) {
		m_blCommas = newM_blCommas;

		getValueString();
		_setValueString(m_strCurrentValue);
	}

	/*
	 * getM_blCommas method
	 */
	public boolean getM_blCommas() {
		return m_blCommas ;
	}

	public boolean getCommas() {
		return m_blCommas ;
	}


	// Sets the value without trimming and without the limit check.
	public void _setValueString(String dblValue) {

		// Exponent notation is converted first, because later steps treat the text as a plain
		// string of digits.
		dblValue = DSFormat.transExponentToDecimal( dblValue );

		m_strCurrentValue		        = dblValue;
		String strCurrent = "";

		// Build the string to display.
		toString(m_strCurrentValue, strCurrent);
		strCurrent = displayValue;

		this.judgeValueValidity();

		setStringAndSelection(strCurrent, 0);
	}

	/*
	 * Sets the value, converting exponent notation to plain decimal notation.
	 */
	public void setValueString(String dblValue) {

		// Treat an empty value as 0.
		if (dblValue == null || dblValue.equals(""))
		{
			dblValue = "0";
		}

		// String.valueOf(double) can give forms like "1.0E10", which is why the setValue overloads
		// depend on this conversion.
		dblValue = DSFormat.transExponentToDecimal( dblValue );

		m_strCurrentValue		        = dblValue;

		int zeroAtEndCount = 0;
		// Strip trailing zeros when the value has a decimal point.
		if(m_strCurrentValue.length() > 1 && m_strCurrentValue.indexOf('.') >= 0)
		{
			while(m_strCurrentValue.charAt(m_strCurrentValue.length()-1-zeroAtEndCount) == '0')
			{
				zeroAtEndCount++;
			}
		}
		if(zeroAtEndCount>0)
		{
			m_strCurrentValue = m_strCurrentValue.substring(0,m_strCurrentValue.length()-zeroAtEndCount);
		}

		// Clamp to the upper / lower limit.
		this.checkValueLimit();

		String strCurrent = "";
		// Build the string to display.
		toString(m_strCurrentValue, strCurrent);
		strCurrent = displayValue;

		this.judgeValueValidity();

		setStringAndSelection(strCurrent, 0);
	}

	/*
	 * ...setValue method float value
	 */
	public void setValue(float fValue) {
		// String.valueOf gives text such as "2.5" or "3.0E-5". setValueString normalizes it.
		m_strCurrentValue = String.valueOf(fValue);

		setValueString(m_strCurrentValue);
	}

	/*
	 * ...setValue method double value
	 */
	public void setValue(double dValue) {
		m_strCurrentValue = String.valueOf(dValue);

		setValueString(m_strCurrentValue);
	}


	/*
	 * 	...setValue method int value
	 */
	public void setValue(int nValue) {
		m_strCurrentValue = String.valueOf(nValue);

		setValueString(m_strCurrentValue);
	}

	/*
	 * setValue 	method long value
	 */
	public void setValue(long lValue) {
		m_strCurrentValue = String.valueOf(lValue);

		setValueString(m_strCurrentValue);
	}

	/*
	* getValueFloat 	method float value
	*/
	public float getValueFloat() {

		try {
		       getValueString();

		       // Commas are removed before parsing. Text that cannot be parsed, such as "-" or "",
		       // gives 0.
		       String strCurrentValue = delComma(m_strCurrentValue, false);

		       m_fCurrentValue = Float.parseFloat(strCurrentValue);
		} catch (Exception e) {

			m_fCurrentValue = 0;
		}

		return m_fCurrentValue;
	}

	/*
	*getValueDouble 	method double value
	*/
	public double getValueDouble() {
		try {
			getValueString();
			String strCurrentValue = delComma(m_strCurrentValue, false);
			// Double.parseDouble accepts a trailing point, so "1,234." gives 1234.0 once the
			// commas are removed.
			m_dCurrentValue = Double.parseDouble(strCurrentValue);

		} catch (Exception e) {

			m_dCurrentValue = 0;
		}
		return m_dCurrentValue;

	}

	/**
	 * Removes the commas from the string; stops at the decimal point if blDelPoint is set.
	 *
	 */
	private String delComma(String strIn, boolean blDelPoint){

		 	String strOut = "";

		 	for(int ni=0, nLen=strIn.length(); ni < nLen; ni++){
				char ch = strIn.charAt(ni);
				if(blDelPoint && ch == '.')
			 	{
			 		break;
			     }
			 	// This compares against ',' directly, not against m_cComma.
			 	if(ch != ',' )
			 	{
					strOut =  strOut + ch;
			 	}
		 	}
		 	return strOut;
	}

	/*
	 * 	getValueInt 	method int value
	 */
	public int getValueInt() {

		try
		{
			getValueString();

			// For example "1,234.9" gives 1234. A value outside the int range, or an empty integer
			// part as in ".5", fails to parse and gives 0.
			String strCurrentValue = delComma(m_strCurrentValue, true);

			m_nCurrentValue = Integer.parseInt(strCurrentValue);
		} catch (Exception e) {
			m_nCurrentValue = 0;
		}
		return m_nCurrentValue;
	}
	/*
	 * ....getValueLong method long value
	 */
	public long getValueLong() {

		try      {
			getValueString();

			String strCurrentValue = delComma(m_strCurrentValue, true);

			m_lCurrentValue = Long.parseLong(strCurrentValue);
		} catch (Exception e) {
			m_lCurrentValue = 0;
		}
		return m_lCurrentValue;

	}

	/**
	 * Returns the current text with the commas removed but with the point kept, for example
	 * "1234." for "1,234.".
	 */
	public String getValueString() {

		//Get the value.
		String strCurrentValue = delComma(m_strCurrentValue, false);

		return strCurrentValue;
	}

	/* Builds the display string: appends a decimal point if missing and inserts commas.
	*/
	public String toString(String dblValue, String strCurrent) {

		String strNumber = dblValue;
		String strWork;
		int nDecimalPosition = strNumber.indexOf('.');
		if(nDecimalPosition != -1)
		{
			strWork = strNumber;
		}else
		{

			String strInteger = strNumber;
			strWork = strInteger + ".";
		}
		putCommas(strWork, strCurrent);
		strCurrent = formattedValue;
		displayValue = formattedValue;
		return displayValue;
	}

	//Set the string and cursor position to be displayed.
	/* .... setStringAndSelection(strCurrent, nSelection) method */
	public void setStringAndSelection(String strNew, int nSelection) {

		_setText(strNew);

		if (nSelection < 0)
		{
			nSelection  = 0;
		}
		if (nSelection > strNew.length())
		{
			nSelection = strNew.length();
		}
		select(nSelection, nSelection);

		String strWork = strNew;
		removeCommas(strWork);
		strWork = commaFreeValue;
		getIntegerAndDecimal(strWork);
		String strInteger = integerAndDecimal[0];
		String strDecimal = integerAndDecimal[1];
		strWork = new StringBuffer(String.valueOf(strInteger)).append(DEFAULT_DECIMAL_POINT).append(strDecimal)+"";

		m_strCurrentValue = strNew;
		// The selection is set again after the work above.
		select(nSelection, nSelection);
	}


	/* ..... midString method */
	public String midString(String strIn, int nStart, int nLength) {

		String strResult = "";

		if(nStart + nLength > strIn.length()) nLength = strIn.length() - nStart;
		if(nStart >= 0  && nStart < strIn.length())
		{
			strResult = strIn.substring(nStart, nStart + nLength);
		}
		return strResult;
	}

	/* putCommas method */
	public String putCommas(String strSource, String strDestination) {

		String strWork = strSource;
		int nNumber;

		// Empty input stays empty, with no decimal point added.
		if(strSource.equals("")){
			strDestination = "";
			formattedValue = strDestination;
			return formattedValue;
		}
		// Delete all commas in the string.

		removeCommas(strWork);

		strWork = commaFreeValue;  // str contains string without commas
		// When commas are off, the result is only the text with its commas removed.
		strDestination = strWork;  // if commas(,) is not used

		if(m_blCommas == true){
			getIntegerAndDecimal(strWork);

			String strInteger = integerAndDecimal[0];
			String strDecimal = integerAndDecimal[1];

			nNumber = 0;  // flag for the comma insertion position
			String strCommaInteger = "";

			for (int nCount=0; nCount < strInteger.length(); nCount++) {

				// A leading '-' is counted like a digit, so "-123" first becomes "-,123".
				// removeFirstComma then turns it back into "-123".
				strCommaInteger = midString(strInteger, strInteger.length() - nCount-1, 1) + strCommaInteger;

				nNumber ++;
				nNumber %=3;

				if(nNumber == 0)
				{
					strCommaInteger = m_cComma + strCommaInteger;
				}
			}
			// The point is written back even when the source had none, so "12" becomes "12.".
			strDestination = new StringBuffer(String.valueOf(strCommaInteger)).append(m_cDecimalPoint).append(strDecimal).toString();

			removeFirstComma(strDestination);
			strDestination = firstCommaRemoved;
		}
		formattedValue = strDestination;
		return formattedValue;
	}

	/* ..removeCommas method String strSource */
	public String removeCommas(String strSource) {
		String strWork = strSource;
		String strResult = "";

		int nCount;

		for (nCount=0; nCount < strSource.length(); nCount++) {
			String test = String.valueOf(strWork.charAt(nCount));

			if(!test.equals(m_cComma)){
				strResult
				= strResult + String.valueOf(strWork.charAt(nCount));
			}
		}
		commaFreeValue = strResult;

		return commaFreeValue;
	}

	/* ..getIntegerAndDecimal method String strSource */
	public String[] getIntegerAndDecimal(String strCurrent) {

		int nPos;
		String strWork = strCurrent;
		removeCommas(strWork);
		strWork = commaFreeValue;

		nPos = strWork.indexOf(m_cDecimalPoint);

		if (nPos == -1) {
			integerAndDecimal[0] = strWork;
			integerAndDecimal[1] = "";
		} else {
			integerAndDecimal[0] = strWork.substring(0, nPos);
			integerAndDecimal[1] = strWork.substring(nPos + 1, strWork.length());
		}
		return integerAndDecimal;
	}

	/* ......removeFirstComma method*/
	public String removeFirstComma(String strDestination) {
		boolean bSign = false;
		String strWork = strDestination;
		// if the string contains "-"
		if (strWork.length() > 0
		&& String.valueOf(strWork.charAt(0)).equals(MINUS_SIGN)) {
			bSign = true;

			if(strWork.length() > 1) {
				strWork = strWork.substring(1, strWork.length());
			} else {
				strWork = "0";
			}
		}
		String test = strWork.substring(0, 1);
		if (test.substring(0, 1).compareTo(m_cComma) == 0 && strWork.length() > 1 ) {
			// delete the first comma if any
			strWork = strWork.substring(1, strWork.length());
		}else if(test.substring(0, 1).compareTo(m_cComma) == 0 && strWork.length() <= 1){
			// a lone comma becomes "0"
			strWork = "0";
		}
		//If "-" in the first place, put it back.
		if (bSign) {
			strWork = MINUS_SIGN + strWork;
		}
		firstCommaRemoved = strWork;
		return firstCommaRemoved;
	}

	//@param e key event
	protected void processKeyEvent(KeyEvent e){
		int id = e.getID();
		int keyCode = e.getKeyCode();
		char keyChar = e.getKeyChar();


		//Ctrl+A, Ctrl+C and Ctrl+Z are handled by the superclass.
		if (e.isControlDown() && (keyCode == KeyEvent.VK_A ||
					  keyCode == KeyEvent.VK_C ||
					  keyCode == KeyEvent.VK_Z)){
			super.processKeyEvent(e);
			return;
		}

		//------ Alt key combinations are handled by the superclass.
		if (e.isAltDown()){
			super.processKeyEvent(e);
			return;
		}

		String keyText = String.valueOf(e.getKeyChar());
		//The clipboard is needed for paste and cut.
		Toolkit tool = getToolkit();
		Clipboard clClipboard = tool.getSystemClipboard();

		//------ Paste with Ctrl+V or Shift+Insert.
		if (id == KeyEvent.KEY_RELEASED &&
		    ((e.isControlDown() && keyCode == KeyEvent.VK_V)
		     ||
		     (e.isShiftDown() && keyCode == KeyEvent.VK_INSERT)
			) ) {
			// Without string data, the placeholder texts hold letters, so the checks below reject
			// them.
			String strClipboard = "none";

			Transferable clTrans = clClipboard.getContents(this);
			if (clTrans != null){
				try{
					strClipboard = (String)clTrans.getTransferData(DataFlavor.stringFlavor);
				} catch (Exception ex) {
					strClipboard = "None String Data in Clipboard";
				}
			}
			boolean blLegalNumStr = true;

			String strSel = this.getSelectedText();
			if(strSel == null )
			{
				strSel = "";
			}

			for (int i=0; i < strClipboard.length(); i++){

				if(strSel == null )
				{
					strSel = "";
				}

				//ES:NOTE When everything is selected, a leading minus is accepted.
				if(strSel.equals(super.getText()) && i == 0 && strClipboard.charAt(0) == '-')
				{
					continue;
				}


				//----------- Otherwise cut the pasted text at its decimal point.
				if(!strSel.equals(super.getText()) && strClipboard.charAt(i) == '.')
				{
					strClipboard = strClipboard.substring(0,i);
					break;
				}

				//------ Only commas (,), periods (.) and digits are allowed.  -------------
				if((strClipboard.charAt(i) == ',')
						  ||
						  (strClipboard.charAt(i) == '.')
						  ||
						  (strClipboard.charAt(i) >= '0'
						   && strClipboard.charAt(i) <= '9')
					      )
				{
					//--OK-->Next..
					continue;
				}else
				{
					//--It contains an illegal character.
					blLegalNumStr = false;
					break;
				}
			}
			strClipboard = delComma( strClipboard, false );

			// Pasting is allowed when the field has no point, when the caret is at or before the
			// point, or when everything is selected.
			if(blLegalNumStr
					       && ( getDotIndex( super.getText() ) == -1
						    || getCaretPosition() <= getDotIndex( super.getText() )
						    || strSel.equals(super.getText()) ))
			{
				if(strSel == null )
				{
					strSel = "";
				}

			//--- when not all selection
			if(!strSel.equals(super.getText()))
			{
				//------ Insert the pasted characters one at a time.
				for (int k=0; k < strClipboard.length(); k++){
					deleteSelection();
					processDigit( strClipboard.substring(k, k + 1) );
				}
				judgeValueValidity();
				return;

			//----ES:NOTE When all selection
			}else if(strSel.equals(super.getText()))
			{
					if(this.getM_blCommas())
					{
						String strTmp = "";
						putCommas(strClipboard, strTmp);
						strClipboard = formattedValue;

					}
					_setText(strClipboard);
					judgeValueValidity();
					return;
			}else
			{
				super.processKeyEvent(e);
				return;
			}
			}else if (blLegalNumStr)
			{

				//------ Insert the pasted characters one at a time.
				for (int k=0; k < strClipboard.length(); k++){
					processDigit( strClipboard.substring(k, k + 1) );
				}
				judgeValueValidity();
				return;
			}else{
				 //It contains an illegal character.
				super.processKeyEvent(e);
				return;
			}

			//------ Cut with Ctrl+X. ----------------------------------
		}else if (id == KeyEvent.KEY_RELEASED &&
			  e.isControlDown() && keyCode == KeyEvent.VK_X) {
			// Cut copies the selected text, with any commas in it, to the system clipboard, and
			// then deletes it as the Delete key would. With nothing selected the clipboard is kept.
			String strSelected = this.getSelectedText();
			StringSelection contents2 = new StringSelection(strSelected);
			if (strSelected != null)
				clClipboard.setContents(contents2, this);
			deleteSelection();
			judgeValueValidity();
			return;
		}

		// Function keys are handled by the superclass.
		if ((keyCode >= KeyEvent.VK_F1) && (keyCode <= KeyEvent.VK_F12)) {
			super.processKeyEvent(e);
			return;
		}

		//ES:NOTE Tab, Enter, Esc and cursor movement keys are handled by the superclass.
		switch( keyCode ){
		case KeyEvent.VK_ESCAPE: case KeyEvent.VK_ENTER:
		case KeyEvent.VK_TAB: case KeyEvent.VK_PAGE_DOWN:
		case KeyEvent.VK_PAGE_UP: case KeyEvent.VK_DOWN:
		case KeyEvent.VK_UP:      case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_LEFT:    case KeyEvent.VK_HOME:
		case KeyEvent.VK_END:
			super.processKeyEvent(e);
			break;
		default:

		//----Other Ctrl combinations are handled by the superclass; Ctrl+V and Ctrl+X are
		//----done on release.
		if(e.isControlDown() && keyCode != KeyEvent.VK_V && keyCode != KeyEvent.VK_X) {
			super.processKeyEvent(e);
			return;
		} else {
			//---- Only key pressed and key typed events are processed.
			if (!(id == KeyEvent.KEY_TYPED ||
					   id == KeyEvent.KEY_PRESSED)){
					return;
			}

			//----Consume character keys, they are processed here.
			if (e.getKeyChar() != e.CHAR_UNDEFINED){
			e.consume();
			}
			if (keyText.equals(MINUS_SIGN) || keyText.equals(PLUS_SIGN)) {
			// A key char below space is a control character and is ignored here.
			if (id == KeyEvent.KEY_TYPED && e.getKeyChar() >= KeyEvent.VK_SPACE){
				//----Replace the selection.
				deleteSelection();
				processSign(keyText);
			} else {
				//--Control characters and key pressed events.
				return;
			}
			} else if (keyText.equals(DEFAULT_DECIMAL_POINT)) {
				if (id == KeyEvent.KEY_TYPED && e.getKeyChar() >= KeyEvent.VK_SPACE){
					//---Replace the selection.
					deleteSelection();
					processDecimalPoint();
				} else {
					return;
				}
			} else if (keyText.compareTo("0") >= 0 &&
			keyText.compareTo("9") <= 0) {
				if (id == KeyEvent.KEY_TYPED && e.getKeyChar() >= KeyEvent.VK_SPACE){
					//----Replace the selection.
					deleteSelection();
					processDigit(keyText);
				} else {
					//--Control characters and key pressed events.
					return;
				}
			} else if (keyCode == KeyEvent.VK_DELETE) {
				String strSelected = this.getSelectedText();
				if (strSelected != null && !strSelected.equals("")){
					//----Delete the selection.
					deleteSelection();
				} else {
					processDelete();
				}
			} else if (keyCode == KeyEvent.VK_BACK_SPACE) {
				String strSelected = this.getSelectedText();
				if (strSelected != null && !strSelected.equals("")){
					//----Delete the selection.
					deleteSelection();
				} else {
					processBackspace();
				}
			} else if (e.isShiftDown() && keyCode == KeyEvent.VK_INSERT) {
				//----Shift+Insert pastes on release, like Ctrl+V; the superclass must not paste on the press.
				return;
			} else {
				//------All other keys are handled by the superclass.
				super.processKeyEvent(e);
				return;
			}
		}
		}

		// After an edit, the colour is set again to match the new value.
		judgeValueValidity();

		//----Pass the event on when a modifier key is held.
		if ( e.isControlDown() || e.isAltDown() || e.isShiftDown() ){
			super.processKeyEvent(e);
		}

		return;
	}

	/// Determine the value of 'this'.
	///@return Returns the following value.
	/// \li true When the value being set is within the range.
	/// \li false When the value set is out of range.
	public boolean isValueLegal()
	{
		double dVal = this.getValueDouble();

		if( dVal > dMaxValue )
		{
			return false;
		}else if( dVal < dMinValue )
		{
			return false;
			}else
			{
			return true;
			}
	}

	/// Shows the value in red when it is out of range, otherwise in black.
	private void judgeValueValidity()
	{
		double dVal = this.getValueDouble();

		if( dVal > dMaxValue )
		{
			setForeground(Color.red);
		}else if ( dVal < dMinValue )
		{
			setForeground(Color.red);
		}else
		{
			setForeground(Color.black);
		}

		repaint();
	}

	/*==Methodsect==========================================================*/
	public boolean charInString( char aCh, String aStr )
	{
		int i = 0;
		boolean bFound =false;
		while( i < aStr.length())
		{
			if( aStr.charAt(i) == aCh)
			{
				bFound =true;
				break;
			}
			i++;
		}
		return bFound;
	}

	/*==Methodsect==========================================================*/
	public int getDotIndex( String aStr )
	{
		int i = 0;
		int n = -1;
		while( i < aStr.length())
		{
			if( aStr.charAt(i) == '.')
			{
				n = i;
				break;
			}
			i++;
		}
		return n;
	}

	/*==Methodstart========================================================*/
	public void deleteSelection()
	{
		String strControl = "";

		//...Get the current value of the control.
		strControl = super.getText();

		//...Get the selected character position.
		int nSelStart = getSelectionStart();
		int nSelEnd   = getSelectionEnd();

		//...Delete character.
		if(nSelEnd > nSelStart)
		{
			// nSelEnd < length means at least one character follows the selection.
			if(nSelEnd < strControl.length() && nSelStart > 0){
				String strSel = this.getSelectedText();

				if(strSel == null )
				{
					strSel = "";
				}
				//--Cases which include dot(.) in selection.
				int Decimalindex = strSel.indexOf('.');
				if(Decimalindex != -1)
				{
					strControl = new StringBuffer(String.valueOf(strControl.substring(0, nSelStart))).append(".").append(strControl.substring(nSelEnd, strControl.length()))+"";
				}else
				{
				strControl = strControl.substring(0, nSelStart) + strControl.substring(nSelEnd, strControl.length());
				}
			}else if(nSelEnd >= strControl.length() && nSelStart >= 0 )
			{
				String strSel = this.getSelectedText();

				if(strSel == null )
				{
					strSel = "";
				}
				//--Cases which include dot(.) in selection.
				int Decimalindex = strSel.indexOf('.');
				if(Decimalindex != -1)
				{
					strControl = strControl.substring(0, nSelStart);
					strControl = strControl +".";
				}else
				{
					strControl = strControl.substring(0, nSelStart);
				}
			} else if(nSelStart <= 0  && nSelEnd < strControl.length() )
			{
				String strSel = this.getSelectedText();

				if(strSel == null )
				{
					strSel = "";
				}
				//--	Cases which include dot(.) in selection.
				int Decimalindex = strSel.indexOf('.');
				if(Decimalindex != -1)
				{
					strControl = strControl.substring(nSelEnd, strControl.length());
					strControl = "0." + strControl;
				}else
				{
				strControl = strControl.substring(nSelEnd, strControl.length());
				}
			}else
			{
				// If no branch above applies, the text becomes "." alone.
				strControl = ".";
			}
		}

		//... Set the new value.
		setStringAndSelection(strControl, nSelStart);
		// The text is set again from m_strCurrentValue, which setStringAndSelection has just set.
		_setValueString(m_strCurrentValue);

		//...Restore the cursor position.
		select(nSelStart, nSelStart);

	}

	/**
	@param cCurrent the digit to insert
	*/
	public void processDigit(String cCurrent) {

		String strCurrent = "";
		int nSelection = 0;

		//...Get control current value of character.
		getStringAndSelection(strCurrent, nSelection);
		strCurrent = stringAndSelection[0];
		nSelection = Integer.parseInt(stringAndSelection[1]);

		//--- No digit can be entered in front of the minus(-) sign.
		if(nSelection == 0 && strCurrent.length() > 0 && strCurrent.charAt(0) == '-'){
			return;
		}

		//--Cursor is in the integer part.
		if(bIsLeftDecimal(strCurrent, nSelection)){
			//--Reinsert the commas.
			String strDestination = "";
			int nDelta = strCurrent.length() - nSelection;
			strCurrent = strCurrent.substring(0, nSelection) + cCurrent + midString(strCurrent, nSelection, strCurrent.length());
			putCommas(strCurrent, strDestination);
			strCurrent = formattedValue;
			nSelection = strCurrent.length() - nDelta;
		//--Cursor is in the decimal part.
		}else {
			// Counts the decimal digits. The text has a point here, because bIsLeftDecimal returns
			// true whenever there is none.
			int decimalLen = strCurrent.length() - strCurrent.indexOf('.') - 1 ;
			if(decimalLen < m_iDecimalMax ){
				if(nSelection < strCurrent.length() ){
					String stringpot = strCurrent.substring(0, nSelection);
					String stringnxt = strCurrent.substring(nSelection, strCurrent.length());
					strCurrent = stringpot + cCurrent + stringnxt;
					nSelection ++;
				}else{
					// At the end.
					strCurrent = strCurrent + cCurrent;
					nSelection ++;
				}
			}
		}

		//...Automatically moves from the left side of comma to the right.
		if(bIsRightCharacterComma(strCurrent, nSelection)){
			nSelection ++;
		}

		setStringAndSelection(strCurrent,nSelection);
	}

	/**
	Deletes the character right of the cursor.
	*/
	public void processDelete(){

		String strCurrent = "";
		int nSelection = 0;

		//...Get control current value of selection.
		getStringAndSelection(strCurrent, nSelection);
		strCurrent = stringAndSelection[0];
		nSelection = Integer.parseInt(stringAndSelection[1]);

		// Skip over the decimal point right of the cursor.
		if(bIsRightCharacterDecimal(strCurrent, nSelection)){
			nSelection ++;
		}

		if(bIsLeftDecimal(strCurrent, nSelection)){
			int nDelta = strCurrent.length() - nSelection;
			if(bIsRightCharacterComma(strCurrent, nSelection)){
				deleteCharRight(strCurrent,nSelection,2);
				strCurrent = deletedValue;
				nDelta -= 2;
			}else{
				deleteCharRight(strCurrent,nSelection,1);
				strCurrent = deletedValue;
				nDelta -= 1;
			}
			String strDestination = "";
			putCommas(strCurrent, strDestination);
			strCurrent = formattedValue;
			nSelection = (strCurrent.length() - nDelta) > 0 ? strCurrent.length() - nDelta : 0;
		}else{
			if(nSelection < strCurrent.length() ){
				strCurrent = strCurrent.substring(0, nSelection) + midString(strCurrent, nSelection + 1, strCurrent.length());
			}
		}
		setStringAndSelection(strCurrent,nSelection);
	}

	/**
	Deletes the character left of the cursor.
	*/
	public void processBackspace(){

		String strCurrent = "";
		int nSelection = 0;

		//...Get control current value of selection.
		getStringAndSelection(strCurrent, nSelection);
		strCurrent = stringAndSelection[0];
		nSelection = Integer.parseInt(stringAndSelection[1]);
		if(nSelection == 0){
			return ;
		} else if ((strCurrent.indexOf('.') == 0) && (nSelection == 1)) {
			setCaretPosition( 0 );
			return ;
		}

		//...Skip over the decimal point left of the cursor.
		if(bIsLeftCharacterDecimal(strCurrent, nSelection)){
			nSelection -= 1;
		}
		if(bIsLeftDecimal(strCurrent, nSelection)){
			int nDelta = strCurrent.length() - nSelection;
			if(bIsLeftCharacterComma(strCurrent, nSelection)){
				deleteCharLeft(strCurrent,nSelection,2);
				strCurrent = deletedLeftValue;
			}else{
				deleteCharLeft(strCurrent,nSelection,1);
				strCurrent = deletedLeftValue;
			}
			String strDestination = "";
			putCommas(strCurrent, strDestination);
			strCurrent = formattedValue;
			nSelection = strCurrent.length() - nDelta;
		}else{
			strCurrent = strCurrent.substring(0, nSelection-1) + midString(strCurrent, nSelection, strCurrent.length()) ;
			// Move the cursor position left by 1.
			nSelection -= 1;
		}
		setStringAndSelection(strCurrent,nSelection);
	}

	/**
	@param (strSource, nSelection, nNumber)
	*/
	public String deleteCharLeft(String strSource, int nSelection, int nNumber){

		int nCurrentSelection = nSelection - nNumber;

		deleteCharRight(strSource, nCurrentSelection, nNumber);
		strSource = deletedValue;
		deletedLeftValue = strSource;
		return deletedLeftValue;
	}

	/**
	@param (strSource, nSelection, nNumber)
	*/
	public String deleteCharRight(String strSource, int nSelection, int nNumber){
		String leftPart = strSource.substring(0, nSelection);
		String rightPart = midString(strSource, nSelection + nNumber, strSource.length());
		strSource = leftPart + rightPart;
		deletedValue = strSource;
		return deletedValue;
	}

	/**
	@param (strCurrent, nSelection)
	*/
	public String[] getStringAndSelection(String strCurrent, int nSelection)
	{
		int nStartSel;
		int nEndSel;

		//...Get control current value of character.
		strCurrent = super.getText();

		//...Get control current character position.
		nStartSel = getSelectionStart();
		nEndSel   = getSelectionEnd();

		nSelection = nStartSel;

		stringAndSelection[0] = strCurrent;
		stringAndSelection[1] = String.valueOf(nSelection);

		return stringAndSelection;
	}

	/**
	@param strSource Ct.selection
	*/
	public boolean bIsLeftDecimal(String strSource, int nSelection){
		boolean bResult = true;
		int nPos;    // the position of the Decimal Point

		nPos = strSource.indexOf(m_cDecimalPoint);

		if(nPos != -1){
			if(nSelection > nPos){
				bResult = false;
			}
		}
		return bResult;
	}

	/**
	@param strSource Ct.selection
	*/
	public boolean bIsLeftCharacterComma(String strSource, int nSelection){
		boolean bResult = false;

		if(nSelection > 0 && String.valueOf(strSource.charAt(nSelection - 1)).equals(m_cComma)){
			bResult = true;
		}

		return bResult;
	}

	/**
	@param strSource Ct.selection
	*/
	public boolean bIsRightCharacterComma(String strSource, int nSelection){
		boolean bResult = false;

		if(nSelection < strSource.length() && String.valueOf(strSource.charAt(nSelection)).equals(m_cComma)){
			bResult = true;
		}

		return bResult;
	}

	/**
	@param strSource Ct.selection
	*/
	public boolean bIsLeftCharacterDecimal(String strSource, int nSelection){
		boolean bResult = false;

		if(nSelection > 0 && String.valueOf(strSource.charAt(nSelection - 1)).equals(m_cDecimalPoint)){
			bResult = true;
		}

		return bResult;
	}

	/**
	@param strSource Ct.selection
	*/
	public boolean bIsRightCharacterDecimal(String strSource, int nSelection){
		boolean bResult = false;

		if(nSelection < strSource.length() && String.valueOf(strSource.charAt(nSelection)).equals(m_cDecimalPoint)){
			bResult = true;
		}

		return bResult;
	}

	/*==Methodstart=======================================================*/
	public void processSign(String strSign) {

		String strCurrent = "";
		int nSelection = 0;

		//...Get control current value of selection.
		getStringAndSelection(strCurrent, nSelection);
		strCurrent = stringAndSelection[0];
		nSelection = Integer.parseInt(stringAndSelection[1]);

		if( strSign.equals(MINUS_SIGN)){
			if(bIsRightCharacterSign(strCurrent, 0)){
				strCurrent = strCurrent.substring(1, strCurrent.length());
				nSelection -=1;
			}else{
				strCurrent = MINUS_SIGN + strCurrent;
				nSelection +=1;
			}
		}

		if( strSign.equals(PLUS_SIGN)){
			if(bIsRightCharacterSign(strCurrent, 0)){
				strCurrent = strCurrent.substring(1, strCurrent.length());
				nSelection -=1;
			}
		}

		setStringAndSelection(strCurrent,nSelection);
	}

	/*==Methodstart============================================*/
	//...This is executed when the point key (.) is pressed.
	public void processDecimalPoint() {

		String strCurrent = "";
		String strDestination = "";
		int nSelection = 0;
		int nPos;

		//...Get control current value of selection.
		getStringAndSelection(strCurrent, nSelection);
		strCurrent = stringAndSelection[0];
		nSelection = Integer.parseInt(stringAndSelection[1]);

		//...Get decimal position
		nPos = strCurrent.indexOf('.');
		nPos = (nPos == -1) ? strCurrent.length() : nPos;

		if(bIsLeftDecimal(strCurrent, nSelection)){
			strCurrent
			= strCurrent.substring(0, nSelection) + midString(strCurrent, nPos, strCurrent.length());
		}

		putCommas(strCurrent, strDestination);
		strDestination = formattedValue;
		strCurrent = strDestination;

		nPos = strCurrent.indexOf('.');
		nPos = (nPos == -1) ? strCurrent.length() : nPos;
		nSelection = nPos + 1;
		nSelection = (nSelection > strCurrent.length() ) ? strCurrent.length() : nSelection;

		setStringAndSelection(strCurrent,nSelection);
	}

	/**
	@param strCurrent Ct.selection
	*/
	public boolean bIsRightCharacterSign(String strCurrent, int nSelection){
		boolean bResult = false;

		if( nSelection < strCurrent.length() && nSelection >= 0 && String.valueOf(strCurrent.charAt(nSelection)).equals(MINUS_SIGN)){
			bResult = true;
		}

		return bResult;
	}
	//===============================================================
	//       End of Methods and Functions
	//===============================================================

	private void jbInit() throws Exception {

		// set up the initial value
		setValue(0.0);
	}

	public String getCurrentValue(){
		return m_strCurrentValue;
	}



	// Validates, formats and displays the given text.
	void _setText(String aStr)
	{

		int iDeciNum = 0;

		//ES:NOTE Anything that is not a number becomes 0; a '-' is allowed only in the first place.
		for( int i = 0; i < aStr.length(); i++ )
		{
			if( (i == 0 && aStr.charAt(0) == '-')
			|| aStr.charAt(i) == ','
			|| aStr.charAt(i) == '.'
			|| (   aStr.charAt(i) >= '0' && aStr.charAt(i) <= '9'  ))
			{

			}else
			{
				aStr = "0";
				break;
			}
		}

		//ES:NOTE Remove the commas before formatting.
		aStr = this.delComma(aStr, false);
		if(getDotIndex( aStr ) == -1)
		{
			iDeciNum = 0;
		}else
		{
			iDeciNum = aStr.length() - getDotIndex( aStr ) - 1;
		}

		if(this.getM_blCommas())
		{
			String strTmp = "";
			putCommas(aStr, strTmp);
			aStr = formattedValue;
		}

		this.m_strCurrentValue = aStr;

		super.setText(aStr);

		this.judgeValueValidity();
	}

///@param newDMinValue  new minimum.
public void setMinValue(double newDMinValue) {
	dMinValue = newDMinValue;
	this.judgeValueValidity();
	checkValueLimit();
}

public void setDMinValue(double newDMinValue){
	dMinValue = newDMinValue;
	this.judgeValueValidity();
	checkValueLimit();
}

	///@return minimum value
	public double getMinValue()
	{
		return dMinValue;
	}

	public double getDMinValue()
{
return dMinValue;
}

/// Set maximum value.
///@param newDMaxValue maximum value.
public void setMaxValue(double newDMaxValue) {
	dMaxValue = newDMaxValue;
	this.judgeValueValidity();
	checkValueLimit();
}

public void setDMaxValue(double newDMaxValue){
	dMaxValue = newDMaxValue;
	this.judgeValueValidity();
	checkValueLimit();
}

///@return Maximum value
public double getMaxValue()
{
	return dMaxValue;
}

public double getDMaxValue()
{
return dMaxValue;
}

}

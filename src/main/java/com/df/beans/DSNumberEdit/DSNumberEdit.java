/*
 * Keeps a text field holding a number with a fixed count of decimals, optional grouping separators
 * and a minimum/maximum range, by overriding its key handling. processKeyEvent sends sign, point,
 * digit, Delete and Backspace keys to helpers that read the text and selection start through
 * getStringAndSelection, rebuild the string, regroup it with putCommas and write it back through
 * setStringAndSelection, whose _setText cuts or pads the decimals and recolours the field. Values
 * set from code go through setValueString, which clamps and rounds with toString before the same
 * write path. The helpers return results through shared fields, so each caller reads the field
 * right after its call, before another helper overwrites it.
 */
package com.df.beans.DSNumberEdit;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSFormat.DSFormat;
import com.df.beans.DSJTextField.DSJTextField;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

/**
 * Text field for editing numbers with a fixed number of decimals, optional
 * comma grouping and a minimum/maximum range. Values out of range are shown
 * in red and are clamped to the range when the field loses focus.
 */
public class DSNumberEdit
extends DSJTextField
implements ClipboardOwner {
   /**
    * Whether the integer part is grouped in threes; the default comes from DSDefaultProperty, and
    * changing it through setCommas reformats the current value.
    */
   private boolean m_blCommas = DSDefaultProperty.m_blCommas;

   /**
    * Fixed count of digits kept after the point; rounding in toString and cutting or padding in
    * _setText both work to this count.
    */
   private int m_nDecimals = 2;
   /**
    * Separator strings used by putCommas, removeCommas, getIntegerAndDecimal and the caret
    * helpers; delComma, getDotIndex and _setText match the literal ',' and '.' characters instead.
    */
   private String m_cComma = ",";
   private String m_cDecimalPoint = ".";

   public static final String DEFAULT_COMMA = ",";
   public static final String DEFAULT_DECIMAL_POINT = ".";
   public static final String MINUS_SIGN = "-";
   public static final String PLUS_SIGN = "+";

   private String m_strSavedString;
   private int m_nSavedSelection;

   // The helper methods below pass their results back through these fields.
   private String[] integerAndDecimal = {
      "", ""
   };
   /**
    * Holds the field text and the selection start, the latter as a decimal string that the process
    * helpers turn back into an int with Integer.parseInt.
    */
   private String[] stringAndSelection = {
      "", ""
   };
   /**
    * Each of these is overwritten by the next call of its helper, and some helpers call others
    * (putCommas calls removeCommas, deleteCharLeft calls deleteCharRight), so a result must be
    * copied out before the next helper call.
    */
   private String commaResult = "";
   private String formattedResult = "";
   private String firstCommaRemoved = "";
   private String noCommas = "";
   private String deleteRightResult = "";
   private String deleteLeftResult = "";

   /**
    * The value as last written to the field, grouping commas included; the getValue methods strip
    * the commas before parsing.
    */
   private String m_strCurrentValue = "0.00";
   /**
    * These hold the result of the last getValue call of each type, or 0 when that parse failed.
    */
   private int m_nCurrentValue;
   private int m_iCaretPos=0;
   private long m_lCurrentValue;
   private double m_dCurrentValue;
   private float m_fCurrentValue;

   /**
    * Both bounds sit near the ends of the double range, so until setMinValue or setMaxValue is
    * called no value is out of range.
    */
   private double dMinValue = -1.7E308;
   private double dMaxValue = 1.7E308;


   /**
    * Registers the focus handler first, then shows the default "0.00" through _setValueString,
    * then jbInit sets 0.0 through setValue so the initial text is zero with m_nDecimals places.
    */
   public DSNumberEdit() {
      this.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(FocusEvent e) {
            this_focusLost(e);
         }
      });
      // Enabling key events makes AWT deliver them to the overridden processKeyEvent even when no
      // key listener is registered.
      enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
      _setValueString(m_strCurrentValue);
      try {
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

    /**
     * Called by the clipboard when other content replaces the text that a Control-X cut put there.
     */
    public void lostOwnership( Clipboard clipboard, Transferable contents)
    {
        System.out.println( "Clipboard contents replaced" );
    }
   /**
    * Reads the value with getValueDouble and writes the nearer bound through setValue when it is
    * outside the range; an in-range value is left alone.
    */
   private void checkValueLimit(){
    double dVal = getValueDouble();
    if (dVal > dMaxValue) {
       // setValue goes back through setValueString, which calls this method again; the bound
       // itself is not above the maximum, so the nested call stops there.
       setValue(dMaxValue);
    } else if (dVal<dMinValue) {
        setValue(dMinValue);
      }
    // The value is in range after the clamp, so the colour is reset whether or not a bound was
    // written.
    setForeground(Color.black);
   }

   /**
    * On focus loss the value is clamped, unfinished text is completed and the result is
    * reformatted without a selection.
    */
   void this_focusLost(FocusEvent e) {
         String str =null;
         m_iCaretPos = this.getCaretPosition();
         checkValueLimit();
         str = super.getText();
         // With no decimals a lone "-" or an empty field would not parse, so they become "-0" and
         // "0".
         if (str.equals(MINUS_SIGN) && m_nDecimals == 0 )
             str = "-0";
         else if (str.equals("") && m_nDecimals == 0)
             str = "0";
         // A leading point gets a zero in front, so ".5" becomes "0.5" and "-.5" becomes "-0.5",
         // giving toString a non-empty integer part.
         if (str != null && str.length()>0 && str.charAt(0) == '.' && m_nDecimals>0){
             str = ("0".concat(str));

         }
         if (str != null && str.length()>1 && str.charAt(0) == '-' && str.charAt(1) == '.' && m_nDecimals>0){
             str = ("-0".concat(str.substring(1, str.length())));
         }
         // _setValueString does not clamp again; the clamp above has already run on the text
         // before these changes.
         _setValueString(str);

         // Collapses the selection to the start, so no text stays selected after the field loses
         // focus.
         select(0, 0);
         repaint();
   }

   /**
    * Both this setter and setCommas store the flag and reformat m_strCurrentValue, so the shown
    * text is regrouped or ungrouped at once.
    */
   public void setM_blCommas(boolean newM_blCommas) {
      m_blCommas = newM_blCommas;
      getValueString();
      _setValueString(m_strCurrentValue);
   }
   public void setCommas(boolean newM_blCommas) {
      m_blCommas = newM_blCommas;
      getValueString();
      _setValueString(m_strCurrentValue);
   }

   public boolean getM_blCommas() {
      return m_blCommas;
   }
   public boolean getCommas() {
      return m_blCommas;
   }

   /**
    * Reformatting goes through toString, so fewer decimals round: with "1.25" shown, setting 1
    * gives "1.3"; more decimals pad with zeros.
    */
   public void setM_nDecimals(int newM_nDecimals) {
      m_nDecimals = newM_nDecimals;
      getValueString();
      _setValueString(m_strCurrentValue);
   }
   public void setDecimals(int newM_nDecimals) {
      m_nDecimals = newM_nDecimals;
      getValueString();
      _setValueString(m_strCurrentValue);
   }

   public int getM_nDecimals() {
      return m_nDecimals;
   }
   public int getDecimals() {
      return m_nDecimals;
   }

   /**
    * Formats a string without the empty check and range clamp of setValueString: the string goes
    * through DSFormat.transExponentToDecimal, is rounded and grouped by toString, recoloured and
    * written with the caret at 0.
    */
   public void _setValueString(String dblValue) {
           dblValue = DSFormat.transExponentToDecimal (dblValue);
         m_strCurrentValue = dblValue;
         String strCurrent = "";
         // toString returns its result through formattedResult; the strCurrent argument is not
         // read back.
         toString(m_strCurrentValue, strCurrent);
         strCurrent = formattedResult;
         judgeValueValidity();
         setStringAndSelection(strCurrent, 0);
   }

   /**
    * Public entry for setting the value as text: null or "" becomes "0", the string goes through
    * DSFormat.transExponentToDecimal, and the value is clamped before formatting.
    */
   public void setValueString(String dblValue) {
      if (dblValue == null || dblValue.equals( "") ){
          dblValue = "0";
      }
      dblValue = DSFormat.transExponentToDecimal (dblValue);
      m_strCurrentValue = dblValue;
      // When the value is outside the range, the nested setValue call stores the bound in
      // m_strCurrentValue, so the formatting below works on the clamped value.
      checkValueLimit();
      String strCurrent = "";
      toString(m_strCurrentValue, strCurrent);
      strCurrent = formattedResult;
      judgeValueValidity();
      setStringAndSelection(strCurrent, 0);
   }

   /**
    * Each setValue overload turns the number into text with String.valueOf, which can give
    * exponent notation such as "1.0E20", and hands it to setValueString.
    */
   public void setValue(float fValue) {
      m_strCurrentValue = String.valueOf(fValue);
      setValueString(m_strCurrentValue);
   }

   public void setValue(double dValue) {
      m_strCurrentValue = String.valueOf(dValue);
      setValueString(m_strCurrentValue);
   }

   public void setValue(int nValue) {
      m_strCurrentValue = String.valueOf(nValue);
      setValueString(m_strCurrentValue);
   }

   public void setValue(long lValue) {
      m_strCurrentValue = String.valueOf(lValue);
      setValueString(m_strCurrentValue);
   }

   /**
    * Parses the text without commas; text that does not parse, such as "-", gives 0.
    */
   public float getValueFloat() {
      try {
         getValueString();
         String strCurrentValue = delComma(m_strCurrentValue, false);
         m_fCurrentValue = Float.parseFloat(strCurrentValue);
      } catch (Exception e) {
         m_fCurrentValue = 0;
      }
      return m_fCurrentValue;
   }

   public double getValueDouble() {
      try {
         getValueString();
                     String strCurrentValue = delComma(m_strCurrentValue, false);
         m_dCurrentValue = Double.parseDouble(strCurrentValue);
      } catch (Exception e) {
         m_dCurrentValue = 0;
      }

      return m_dCurrentValue;
   }
   /**
    * Drops every ',' character; with blDelPoint it also stops at the first '.', so "1,234.56"
    * gives "1234.56" or "1234".
    */
   private String delComma(String strIn, boolean blDelPoint){
      String strOut = "";
      int nLen = strIn.length();
      for (int ni = 0; ni<nLen; ni++){
         char ch = strIn.charAt(ni);
         if (blDelPoint && ch == '.')
            return strOut;
         if (ch != ',')
            strOut = (strOut + String.valueOf(ch));
      }
      return strOut;
   }

   /**
    * The integer part alone is parsed, so the fraction is cut off without rounding: "1,234.99"
    * gives 1234; a value beyond the int range fails to parse and gives 0.
    */
   public int getValueInt() {
      try {
         getValueString();
         String strCurrentValue = delComma(m_strCurrentValue, true);
         m_nCurrentValue = Integer.parseInt(strCurrentValue);
      } catch (Exception e) {
         m_nCurrentValue = 0;
      }
      return m_nCurrentValue;
   }

   public long getValueLong() {
      try {
         getValueString();
         String strCurrentValue = delComma(m_strCurrentValue,true);
         m_lCurrentValue = Long.parseLong(strCurrentValue);
      } catch (Exception e) {
         m_lCurrentValue = 0;
      }
      return m_lCurrentValue;

   }

   /**
    * Returns the value string without commas.
    */
   public String getValueString() {
      // Strips commas from m_strCurrentValue, so "1,234.50" comes back as "1234.50".
      String strCurrentValue = delComma(m_strCurrentValue, false);
      return strCurrentValue;
   }

   /**
    * Rounds the number string to m_nDecimals places by half-up on the first dropped digit, pads
    * short fractions with zeros and groups the result with putCommas; the result is returned and
    * also left in formattedResult.
    */
   public String toString(String dblValue, String strCurrent) {
      String strWork = "";
      String strNumber = dblValue;
      String strInteger = strNumber;
      String strDecimal = "";
      String strAllDecimals = "";
      String strKeptDecimals = "";
      boolean blCarry = true;
      // A string with no point skips rounding and is padded in the else branch below.
      int nDecimalPosition = strNumber.indexOf('.');
      if (nDecimalPosition != -1) {
         strInteger = strNumber.substring(0, nDecimalPosition);
         // strDecimal holds at most m_nDecimals digits, and strAllDecimals holds every digit after the
         // point. More digits in strAllDecimals means rounding is needed.
         strDecimal = midString(strNumber, nDecimalPosition + 1, m_nDecimals);
         strAllDecimals = strNumber.substring(nDecimalPosition + 1, strNumber.length());
         if (strAllDecimals.length() > m_nDecimals) {
            strKeptDecimals = midString(strNumber, nDecimalPosition + 1, m_nDecimals);
            // The first dropped digit decides the rounding: for "1.996" with two decimals it is
            // '6'.
            char ch = strNumber.charAt(nDecimalPosition + 1 + m_nDecimals);
            // round half up on the first dropped digit
            if (ch >= '5') {
               // With no decimals strKeptDecimals is empty and the parse fails, leaving iv at 0;
               // the carry below still applies because m_nDecimals is 0.
               int iv = 0;
               try {
                  iv = (Integer.parseInt(strKeptDecimals));
               } catch (Exception e) {
               }

               // blCarry records whether the carry has to move into the integer part. It is set back
               // to true below if the fraction overflows.
               blCarry = false;
               if (!strKeptDecimals.equals("")) {
                  // A kept fraction with a leading zero is raised digit by digit so the zero
                  // survives: "1.055" keeps "05", and adding one to the parsed 5 would give "6"
                  // and "1.6", while the char array gives "06" and "1.06".
                  if (strDecimal.charAt(0) != '0'){
                     strDecimal = String.valueOf(iv + 1);
                  }
                  else {
                     // increment the digits, carrying over trailing nines
                     char[] digits = strDecimal.toCharArray();
                     int k = digits.length - 1;
                     while (k > 0 && digits[k] == '9') {
                        digits[k] = '0';
                        k--;
                     }
                     digits[k]++;
                     strDecimal = new String(digits);
                  }
                  // A longer result means the fraction overflowed: "1.996" keeps "99", 99+1 gives
                  // "100", the leading "1" is dropped to "00" and the carry moves into the integer
                  // part.
                  if (strDecimal.length() > strKeptDecimals.length()) {
                     strDecimal = strDecimal.substring(1, strDecimal.length());
                     blCarry = true;
                  }
               }
               // carry into the integer part
               if (m_nDecimals == 0 || blCarry) {
                  long iv2 = 0;
                  try {
                     iv2 = (Long.parseLong(removeCommas(strInteger)));
                  } catch (Exception e) {}

                  if (strInteger.charAt(0) == '-') {
                     strInteger = String.valueOf((iv2 - 1));
                  }

                  else {
                     strInteger = String.valueOf((iv2 + 1));
                  }
               }
            }

         }
         // Pads a short fraction, so "1.5" with three decimals gives "1.500".
         if (strDecimal.length() < m_nDecimals) {
            int j = strDecimal.length();
            for (int i = 0; i < m_nDecimals - j; i++)
               strDecimal = (strDecimal + "0");
         }
         if (m_nDecimals != 0)
            strWork = strInteger + m_cDecimalPoint + strDecimal;
         else
            strWork = strInteger;
      } else {
         // No point: "12" with two decimals gives "12.00", and with none stays "12".
         strInteger = strNumber;
         if (m_nDecimals != 0) {
            String strDec = "";
            for (int i = 0; i < m_nDecimals; i++)
               strDec = (strDec + "0");
            strWork = strInteger + "." + strDec;
         }
         else
            strWork = strInteger;
      }
      // The grouped string is returned through commaResult and copied into formattedResult for
      // callers that read the field.
      putCommas(strWork, strCurrent);
      strCurrent = commaResult;
      formattedResult = commaResult;
      return formattedResult;
   }

   /**
    * Normalizes and shows strNew through _setText, then puts the caret at nSelection after
    * clamping it to 0 through the length of strNew.
    */
   public void setStringAndSelection(String strNew, int nSelection) {
      _setText(strNew);

      nSelection = nSelection < 0 ? 0 : nSelection;
      nSelection = nSelection > strNew.length() ? strNew.length() : nSelection;
      select(nSelection, nSelection);
      String strWork = strNew;
      removeCommas(strWork);
      strWork = noCommas;
      getIntegerAndDecimal(strWork);
      String strInteger = integerAndDecimal[0];
      String strDecimal = integerAndDecimal[1];
      strWork = strInteger + "." + strDecimal;
      // Stores strNew as given, so m_strCurrentValue holds the caller's string rather than the
      // normalized text that _setText wrote.
      m_strCurrentValue = strNew;
      select(nSelection, nSelection);
   }

   /**
    * Substring that clamps instead of throwing: a length past the end is cut back, and a start
    * outside the string gives "", so midString("12.3", 3, 4) gives "3".
    */
   public String midString(String strIn, int nStart, int nLength) {
      String strResult = "";
      if (nStart + nLength > strIn.length())
         nLength = strIn.length() - nStart;
      if (nStart >= 0 && nStart < strIn.length())
         strResult = strIn.substring(nStart, nStart + nLength);
      return strResult;
   }

   /**
    * Rebuilds the grouping of the integer part from a comma-free copy; without m_blCommas the
    * comma-free copy is returned as is; the result is returned and left in commaResult.
    */
   public String putCommas(String strSource, String strDestination) {
      int nCount = 0;
      int nNumber = 0;
      String strInteger = "";
      String strDecimal = "";
      String strWork = strSource;
      // An empty source stays empty, so callers can pass an empty text through.
      if (strSource.equals("")) {
         strDestination = "";
         commaResult = strDestination;
         return commaResult;
      }
      removeCommas(strWork);
      String strCommaInteger = "";
      strWork = noCommas;
      strDestination = strWork;
      // Walks the integer digits from the right, putting a comma in front after every third:
      // "123456" builds ",123,456", and removeFirstComma then drops the leading comma.
      if (m_blCommas) {
         getIntegerAndDecimal(strWork);
         strInteger = integerAndDecimal[0];
         strDecimal = integerAndDecimal[1];
         for (nCount = 0; nCount < strInteger.length(); nCount++) {
            strCommaInteger = midString(strInteger, strInteger.length() - nCount - 1, 1) + strCommaInteger;
            nNumber++;
            nNumber %= 3;
            if (nNumber == 0)
               strCommaInteger = m_cComma + strCommaInteger;
         }
         // With no decimals the fraction is dropped: "1234.5" gives "1,234".
         if (m_nDecimals == 0)
            strDestination = strCommaInteger;
         else
            strDestination = strCommaInteger + m_cDecimalPoint + strDecimal;
         // Finally, remove the first comma
         removeFirstComma(strDestination);
         strDestination = firstCommaRemoved;
      }
      commaResult = strDestination;
      return commaResult;
   }

   /**
    * Drops every character equal to m_cComma; the result is returned and left in noCommas.
    */
   public String removeCommas(String strSource) {
      String strResult = "";
      String strWork = strSource;
      int nCount = 0;
      String test = "";
      for (nCount = 0; nCount < strSource.length(); nCount++) {
         test = String.valueOf(strWork.charAt(nCount));
         if (!test.equals(m_cComma))
            strResult = strResult + strWork.charAt(nCount);
      }
      strSource = strResult;
      noCommas = strResult;
      return noCommas;
   }

   /**
    * Splits the comma-free string at the first m_cDecimalPoint into the shared array; with no
    * point the decimal part is "".
    */
   public String[] getIntegerAndDecimal(String strCurrent) {
      String strWork = strCurrent;
      removeCommas(strWork);
      strWork = noCommas;
      int nPos = strWork.indexOf(m_cDecimalPoint);
      if (nPos == -1) {
         integerAndDecimal[0] = strWork;
         integerAndDecimal[1] = "";
      } else {
         integerAndDecimal[0] = strWork.substring(0, nPos);
         integerAndDecimal[1] = strWork.substring(nPos + 1, strWork.length());
      }
      return integerAndDecimal;
   }

   /**
    * Drops a comma that grouping put first, also behind a minus: "-,123,456" gives "-123,456"; a
    * lone "-" becomes "-0".
    */
   public String removeFirstComma(String strDestination) {
      boolean bSign = false;
      String strWork = strDestination;
      if (strWork.length() > 0 && String.valueOf(strWork.charAt(0)).equals(MINUS_SIGN)) {
         bSign = true;
         if (strWork.length() > 1)
            strWork = strWork.substring(1, strWork.length());
         else
            strWork = "0";
      }
      // A string made of a single comma becomes "0".
      if (strWork.substring(0, 1).compareTo(m_cComma) == 0 && strWork.length() > 1)
         strWork = strWork.substring(1, strWork.length());
      else if (strWork.substring(0, 1).compareTo(m_cComma) == 0 && strWork.length() <= 1)
         strWork = "0";
      if (bSign)
         strWork = MINUS_SIGN.concat(strWork);
      strDestination = strWork;
      firstCommaRemoved = strWork;
      return firstCommaRemoved;
   }

   /**
    * Routes each key event: paste and cut act on release, sign, point and digit keys on KEY_TYPED,
    * Delete and Backspace on KEY_PRESSED, and navigation and function keys go to the base field
    * unchanged.
    */
   protected void processKeyEvent(KeyEvent e) {
      int id = e.getID();
      int keyCode;
      keyCode = e.getKeyCode();
      // Select-all, copy and undo are left to the base field for every event type.
      if (e.isControlDown() && (keyCode == KeyEvent.VK_A || keyCode == KeyEvent.VK_C || keyCode == KeyEvent.VK_Z)) {
         super.processKeyEvent(e);
         return;
      }
      if (e.isAltDown()) {
         super.processKeyEvent(e);
         return;
      }

      String str = String.valueOf(e.getKeyChar());

      Clipboard clClipboard = getToolkit().getSystemClipboard();
      // Paste is done on release of Control-V or Shift+Insert, whose presses are consumed further
      // down.
      if (id == KeyEvent.KEY_RELEASED && (e.isControlDown() && keyCode == KeyEvent.VK_V
            || e.isShiftDown() && keyCode == KeyEvent.VK_INSERT)) {
         // Both fall-back texts hold letters, so the check below rejects them and nothing is
         // pasted.
         String strClipboard = "none";
         Transferable clTrans = clClipboard.getContents(this );
         if (clTrans != null) {

            try {
               strClipboard = (String) clTrans.getTransferData(DataFlavor.stringFlavor);
            } catch (Exception ex) {
               strClipboard = "None String Data in Clipboard";
            }
         }

         // Check whether the pasted string is a legal number string
         boolean blLegalNumStr = true;
         // Only digits, commas and points pass; one other character makes the whole paste illegal.
         String strSel = getSelectedText();
         for (int i = 0; i < strClipboard.length(); i++) {
            if (strSel == null)
               strSel = "";
            // A leading minus is allowed only when the whole text is selected and will be
            // replaced.
            if (strSel.equals(super.getText()) && i == 0 && strClipboard.charAt(0) == '-')
               continue;
            // Pasting into part of the text keeps only the part before the first point: "56.7"
            // becomes "56".
            if (!strSel.equals(super.getText()) && strClipboard.charAt(i) == '.') {
               strClipboard = strClipboard.substring(0, i);
               break;
            }
            if (strClipboard.charAt(i) == ',' || strClipboard.charAt(i) == '.' || strClipboard.charAt(i) >= '0' && strClipboard.charAt(i) <= '9')
               continue;
            else {
               blLegalNumStr = false;
               break;
            }
         }

         // Delete commas in the pasted string to calculate the length
         strClipboard = delComma(strClipboard, false);

         // The first branch takes a paste at or before the point, into text with no point, or over
         // the whole text; the second takes a paste after the point that fits in the remaining
         // characters.
         if (blLegalNumStr && (getDotIndex(super.getText()) == -1 || this.getCaretPosition() <= getDotIndex(super.getText()) || strSel.equals(super.getText()))) {
            if (strSel == null)
               strSel = "";
            // Each pasted digit goes through processDigit as if typed, so grouping and caret
            // placement match typing.
            if (!strSel.equals(super.getText())) {
               // Insert the continuous digits, one by one
               for (int i = 0; i < strClipboard.length(); i++) {
                  deleteSelection();
                  processDigit(strClipboard.substring(i, i + 1));
               }
               judgeValueValidity();
               return;
            }
            else {
               // Same cutting and padding as _setText: with two decimals "1234.5" is grouped with
               // its own one decimal to "1,234.5", then padded to "1,234.50".
               if (strSel.equals(super.getText())) {
                  // The whole text is selected: replace it with the pasted number
                  int iDeciNum;
                  if (getDotIndex(strClipboard) == -1)
                     iDeciNum = 0;
                  else
                     iDeciNum = strClipboard.length() - getDotIndex(strClipboard) - 1;
                  // Comma Format
                  if (getM_blCommas()) {
                     String strTmp = "";
                     // Temporarily format with the pasted number's own decimals
                     int iThisDecimalsOld = m_nDecimals;
                     m_nDecimals = iDeciNum;
                     putCommas(strClipboard, strTmp);
                     strClipboard = commaResult;
                     // Change back
                     m_nDecimals = iThisDecimalsOld;
                  }
                  // delta is how many decimals the paste has beyond m_nDecimals; positive cuts
                  // that many characters, negative pads zeros.
                  int delta = iDeciNum - getM_nDecimals();
                  if (delta >= 0) {
                     strClipboard = strClipboard.substring(0, strClipboard.length() - delta);
                     if (m_nDecimals == 0 && strClipboard.endsWith("."))
                        strClipboard = strClipboard.substring(0, strClipboard.length() - 1);
                  } else {
                     if(iDeciNum == 0 && (!strClipboard.endsWith("."))){
                         strClipboard = strClipboard.concat(".");
                     }
                     switch (-delta) {
                        case 1: strClipboard = strClipboard.concat("0");
                           break;
                        case 2: strClipboard = strClipboard.concat("00");
                           break;
                        case 3: strClipboard = strClipboard.concat("000");
                           break;
                        case 4: strClipboard = strClipboard.concat("0000");
                           break;
                        case 5: strClipboard = strClipboard.concat("00000");
                           break;
                        case 6: strClipboard = strClipboard.concat("000000");
                           break;
                        case 7: strClipboard = strClipboard.concat("0000000");
                           break;
                        default: strClipboard = strClipboard.concat("00000000");
                     }
                  }
                  _setText(strClipboard);
                  judgeValueValidity();
                  return;
               }
            }
			} else if (blLegalNumStr && strClipboard.length() <= super.getText().length() - this.getCaretPosition()) {
            // The pasted string fits between the caret and the string end.
            // Insert the continuous digits, one by one
            for (int i = 0; i < strClipboard.length(); i++) {
               deleteSelection();
               processDigit(strClipboard.substring(i, i + 1));
            }
            judgeValueValidity();
            return;

         }

      } else if (id == KeyEvent.KEY_RELEASED && e.isControlDown() && keyCode == KeyEvent.VK_X) {
         // The selection is copied to the clipboard and then deleted with the same rules as typing
         // over it.
         String strSelected = getSelectedText();
         StringSelection contents2 = new StringSelection(strSelected);
         if (strSelected != null)
            clClipboard.setContents(contents2, this );
         deleteSelection();
         judgeValueValidity();
         return;
      } else if ((keyCode >= KeyEvent.VK_F1) && (keyCode <= KeyEvent.VK_F12)) {
         // Function keys go to the base field.
         super.processKeyEvent(e);
         return;
      } else {
         // Navigation keys break out of the switch and get the recolour below.
         switch (keyCode) {
            // navigation and control keys are passed through
            case KeyEvent.VK_TAB:
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_END:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_PAGE_DOWN:
            case KeyEvent.VK_ESCAPE:
               super.processKeyEvent(e);
               break;
            default:
               // Other control combinations go to the base field. Control-V and Control-X press
               // events fall through and are consumed here because paste and cut are done on
               // release.
               if (e.isControlDown() && keyCode != KeyEvent.VK_V && keyCode != KeyEvent.VK_X) {
                  super.processKeyEvent(e);
                  return;
               } else
               if (id != KeyEvent.KEY_PRESSED && id != KeyEvent.KEY_TYPED)
               return;
               // The event is consumed here so the base field does not also insert the character.
               if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) e.consume();
               // The sign, point and digit handlers act only on KEY_TYPED with a character at or
               // above space, so the press of the same key and control characters change nothing.
               if (str.equals(MINUS_SIGN) || str.equals(PLUS_SIGN)) {
                  if (id == KeyEvent.KEY_TYPED && (e.getKeyChar() < 0 || e.getKeyChar() >= ' ')) {
                     deleteSelection();
                     processSign(str);
                     break;
                  } else
                  return;

               } else if (str.equals(".")) {
                  if (id == KeyEvent.KEY_TYPED && (e.getKeyChar() < 0 || e.getKeyChar() >= ' ')) {
                     deleteSelection();
                     processDecimalPoint();
                     break;
                  } else
                  return;
               } else if (str.compareTo("0") >= 0 && str.compareTo("9") <= 0) {

                  if (id == KeyEvent.KEY_TYPED && (e.getKeyChar() < 0 || e.getKeyChar() >= ' ')) {

                     deleteSelection();
                     processDigit(str);

                     break;
                  } else
                  return;
               } else if (keyCode == KeyEvent.VK_DELETE) {
                  // KEY_TYPED events carry VK_UNDEFINED as key code, so Delete and Backspace act
                  // on the press.
                  String strSelected = getSelectedText();
                  if (strSelected != null && ! strSelected.equals("")) {
                     deleteSelection();
                  } else {
                     processDelete();
                  }
                  break;
               } else if (keyCode == KeyEvent.VK_BACK_SPACE) {
                  // a selection is deleted as a whole by backspace
                  String strSelected = getSelectedText();
                  if (strSelected != null && ! strSelected.equals("")) {
                     deleteSelection();
                  } else {
                     processBackspace();
                  }
                  break;
               } else if (e.isShiftDown() && keyCode == KeyEvent.VK_INSERT) {
                  // Shift+Insert pastes on release, as Control-V does, so the press must not
                  // reach the base field.
                  return;
               }
               else{
                  // Any other key goes to the base field unchanged.
                  super.processKeyEvent(e);
                  return;
               }

         }

         // Recolours the field after an edit that came through the switch.
         judgeValueValidity();
      }

      // Events that reach here with a modifier held, including a paste release that took neither
      // branch, go to the base field.
      if (e.isControlDown() || e.isAltDown() || e.isShiftDown()) {
         super.processKeyEvent(e);
         return;
      }

   }
   /**
    * Same range test as judgeValueValidity, without changing the colour.
    */
   public boolean isValueLegal(){
    boolean blRet =true;
    double dVal = getValueDouble();
    if (dVal > dMaxValue) {
       blRet = false;
    } else if (dVal<dMinValue) {
               blRet = false;
      }
    return blRet;
   }
   /**
    * Shows out-of-range values in red; text that does not parse counts as 0.
    */
   private void judgeValueValidity() {
      double dVal = getValueDouble();
      if (dVal > dMaxValue || dVal < dMinValue) {
         setForeground(Color.red);
      }
      else {
         setForeground(Color.black);
      }
      repaint();
   }

   public boolean charInString(char aCh, String aStr) {
      for (int i = 0; i < aStr.length(); i++)
         if (aStr.charAt(i) == aCh)
            return true;
      return false;
   }

   /**
    * Position of the first '.' or -1.
    */
   public int getDotIndex(String aStr) {
      for (int i = 0; i < aStr.length(); i++)
         if (aStr.charAt(i) == '.')
            return i;
      return -1;
   }

   /**
    * Removes the selected text but keeps the point: a selection that held the point leaves one,
    * padded or prefixed as needed, and the rebuilt text is reformatted with the caret at the old
    * selection start.
    */
   public void deleteSelection() {
      String strControl = "";
      String strSel ="";
      strControl = super.getText();
      int nSelStart = this.getSelectionStart();
      int nSelEnd = this.getSelectionEnd();
      // With no selection the text is written back unchanged.
      if (nSelEnd > nSelStart) {
         // Selection inside the text: in "1,234.56" removing "4.5" leaves "1,23.6", which the
         // reformatting turns into "123.60".
         if (nSelEnd < strControl.length() && nSelStart > 0) {
            strSel = this.getSelectedText();

            if (strSel == null)
               strSel = "";
            int Decimalindex = strSel.indexOf( '.' ) ;
            if (Decimalindex != -1) {
                    strControl = (strControl.substring(0, nSelStart) + "." + strControl.substring(nSelEnd, strControl.length()));
            } else {
               strControl = strControl.substring(0, nSelStart) +
                       strControl.substring(nSelEnd, strControl.length());
            }
         } else if (nSelEnd >= strControl.length() && nSelStart >= 0) {
            // Selection running to the end, whole text included: in "12.34" removing "4" gives
            // "12.30", removing "2.34" gives "1.00", and a whole selection with a point gives
            // ".00".
            strSel = this.getSelectedText();

            if (strSel == null)
               strSel = "";
            int Decimalindex = strSel.indexOf( '.' ) ;
            if (Decimalindex != -1) {
               strControl = strControl.substring(0, nSelStart);
               strControl = strControl.concat(".");
               for (int i = 0; i < m_nDecimals; i++) {
                  strControl = strControl.concat("0");
               }
            } else {
               strControl = strControl.substring(0, nSelStart);
            }
         } else if (nSelStart <= 0 && nSelEnd < strControl.length()) {
            // Selection from the start: in "12.34" removing "12." leaves "34", which becomes
            // "0.34".
            strSel = this.getSelectedText();

            if (strSel == null)
               strSel = "";
            int Decimalindex = strSel.indexOf('.') ;
            if (Decimalindex != -1) {
                strControl = strControl.substring(nSelEnd, strControl.length());
                strControl = "0."+strControl;
            } else {
               strControl = strControl.substring(nSelEnd, strControl.length());
            }
         } else {
            // Leaves a point followed by m_nDecimals zeros.
            strControl = ".";
            for (int i = 0; i < m_nDecimals; i++) {
               strControl = strControl.concat("0");
            }
         }
      }

      // The text is written first, then m_strCurrentValue is reformatted, then the caret is put
      // back, because both writes move the caret to 0.
      setStringAndSelection(strControl, nSelStart);
      _setValueString(m_strCurrentValue);
      select(nSelStart, nSelStart);
   }

   /**
    * Inserts a digit left of the point and regroups, keeping the caret the same distance from the
    * end; right of the point the digit overwrites the next one, so the decimal count stays fixed
    * and a caret at the very end changes nothing.
    */
   public void processDigit(String cCurrent) {
      String strCurrent = "";
      int nSelection = 0;
      getStringAndSelection(strCurrent, nSelection);
      strCurrent = stringAndSelection[0];
      nSelection = Integer.parseInt(stringAndSelection[1]);
      String strDestination = "";
      int nDelta = 0;
      // No digit may go in front of a minus sign.
      if (nSelection == 0 && strCurrent.length() > 0 && strCurrent.charAt(0) == '-')
         return;
      // "1,234.00" with the caret before the point and '5' typed becomes "1,2345.00", regrouped to
      // "12,345.00" with the caret kept 3 places from the end, before the point.
      if (bIsLeftDecimal(strCurrent, nSelection)) {
         nDelta = strCurrent.length() - nSelection;
         strCurrent = strCurrent.substring(0, nSelection) + cCurrent +
                 midString(strCurrent, nSelection, strCurrent.length());
         putCommas(strCurrent, strDestination);
         strCurrent = commaResult;
         nSelection = strCurrent.length() - nDelta;
      } else if (nSelection < strCurrent.length()) {
         // "1.20" with the caret at 3 and '5' typed becomes "1.25" with the caret at 4.
         String stringpre = strCurrent.substring(0, nSelection);
         String stringnxt = strCurrent.substring(nSelection + 1, strCurrent.length());
         strCurrent = (stringpre + cCurrent + stringnxt);
         nSelection++;
      }
      // Typing before a comma would leave the caret in front of it: "1,234.00" with the caret at 1
      // and '5' typed gives "15,234.00" with the caret at 2, moved to 3.
      if (bIsRightCharacterComma(strCurrent, nSelection))
         nSelection++;
      setStringAndSelection(strCurrent, nSelection);

   }

   /**
    * Deletes the character right of the caret; a point is stepped over, a comma goes with the
    * digit after it, and a decimal digit is replaced by a trailing zero.
    */
   public void processDelete() {
      String strCurrent = "";
      int nSelection = 0;
      getStringAndSelection(strCurrent, nSelection);
      strCurrent = stringAndSelection[0];
      nSelection = Integer.parseInt(stringAndSelection[1]);
      String strDestination = "";
      // The point is never deleted: in "12.34" with the caret at 2, the first decimal is deleted
      // instead, giving "12.40".
      if (bIsRightCharacterDecimal(strCurrent, nSelection)) {
         ++nSelection;
      }
      if (bIsLeftDecimal(strCurrent, nSelection)) {
         int nDelta = strCurrent.length() - nSelection;
         // "1,234.00" with the caret at 1 loses ",2" and regroups to "134.00", the caret staying 5
         // places from the end at 1.
         if (bIsRightCharacterComma(strCurrent, nSelection)) {
            deleteCharRight(strCurrent, nSelection, 2);
            strCurrent = deleteRightResult;
            nDelta -= 2;
         } else {
            deleteCharRight(strCurrent, nSelection, 1);
            strCurrent = deleteRightResult;
            nDelta--;
         }
         strDestination = "";
         putCommas(strCurrent, strDestination);
         strCurrent = commaResult;
         // Keeps the caret at 0 or more when the regrouped text is shorter than the old distance
         // from the end.
         nSelection = strCurrent.length() - nDelta > 0 ? strCurrent.length() - nDelta : 0;
      } else if (nSelection < strCurrent.length()) {
         // "1.25" with the caret at 2 becomes "1.50", so the decimal count stays fixed.
         strCurrent = strCurrent.substring(0, nSelection) + midString(strCurrent,
                 nSelection + 1, strCurrent.length()) + "0";

      }
      setStringAndSelection(strCurrent, nSelection);

   }

   /**
    * Deletes the character left of the caret, with the same point, comma and trailing-zero rules
    * as processDelete.
    */
   public void processBackspace() {
      String strCurrent = "";
      int nSelection = 0;
      getStringAndSelection(strCurrent, nSelection);
      strCurrent = stringAndSelection[0];
      nSelection = Integer.parseInt(stringAndSelection[1]);
      if (nSelection == 0)
         return;
      // With the point first, Backspace right after it only moves the caret to the start, so the
      // point is kept.
      if ((strCurrent.indexOf('.') == 0) && (nSelection == 1)) {
         this.setCaretPosition(0);
         return;
      }
      String strDestination = "";

      // Backspace right after the point deletes the integer digit before it: "12.34" with the
      // caret at 3 gives "1.34" with the caret at 1.
      if (bIsLeftCharacterDecimal(strCurrent, nSelection))
         --nSelection;
      if (bIsLeftDecimal(strCurrent, nSelection)) {
         int nDelta = strCurrent.length() - nSelection;
         // "1,234.00" with the caret at 2 loses "1," and becomes "234.00" with the caret at 0.
         if (bIsLeftCharacterComma(strCurrent, nSelection)) {
            deleteCharLeft(strCurrent, nSelection, 2);
            strCurrent = deleteLeftResult;
         } else {
            deleteCharLeft(strCurrent, nSelection, 1);
            strCurrent = deleteLeftResult;
         }
         strDestination = "";
         putCommas(strCurrent, strDestination);
         strCurrent = commaResult;
         nSelection = strCurrent.length() - nDelta;
      } else {
         // in the decimal part the deleted digit is replaced by a trailing 0
         strCurrent = strCurrent.substring(0, nSelection - 1) + midString(strCurrent,
                 nSelection, strCurrent.length()) + "0";
         nSelection--;
      }
      setStringAndSelection(strCurrent, nSelection);

   }

   /**
    * Deletes nNumber characters ending at nSelection by calling deleteCharRight from nSelection -
    * nNumber; the result is left in deleteLeftResult.
    */
   public String deleteCharLeft(String strSource, int nSelection, int nNumber) {
      int nCurrentSelection = nSelection - nNumber;
      deleteCharRight(strSource, nCurrentSelection, nNumber);
      strSource = deleteRightResult;
      deleteLeftResult = strSource;
      return deleteLeftResult;
   }

   /**
    * Deletes nNumber characters starting at nSelection; midString makes a count past the end
    * delete only up to the end.
    */
   public String deleteCharRight(String strSource, int nSelection, int nNumber) {
      String leftPart = strSource.substring(0, nSelection);
      String rightPart = midString(strSource, nSelection + nNumber, strSource.length());
      strSource = leftPart + rightPart;
      deleteRightResult = strSource;
      return deleteRightResult;
   }

   /**
    * The parameters only stand for the outputs; the text and selection start go into the shared
    * array.
    */
   public String[] getStringAndSelection(String strCurrent, int nSelection) {
      strCurrent = super.getText();

      int nStartSel = this.getSelectionStart();
      nSelection = nStartSel;

      stringAndSelection[0] = strCurrent;
      stringAndSelection[1] = String.valueOf(nSelection);
      return stringAndSelection;
   }

   /**
    * True when the text has no point or nSelection is at or before it: in "12.34", 2 gives true
    * and 3 gives false.
    */
   public boolean bIsLeftDecimal(String strSource, int nSelection) {
      boolean bResult = true;
      int nPos = strSource.indexOf(m_cDecimalPoint);
      if ( (nPos != -1) && nSelection > nPos) {
         bResult = false;
      }
      return bResult;
   }

   /**
    * These helpers compare one character next to nSelection with the separator and give false at
    * the string edges.
    */
   public boolean bIsLeftCharacterComma(String strSource, int nSelection) {
      boolean bResult = false;
      if (nSelection > 0 && String.valueOf(strSource.charAt(nSelection - 1)).equals(m_cComma))
         bResult = true;
      return bResult;
   }

   public boolean bIsRightCharacterComma(String strSource, int nSelection) {
      boolean bResult = false;
      if (nSelection < strSource.length() && String.valueOf(strSource.charAt(nSelection)).equals(m_cComma))
         bResult = true;
      return bResult;
   }

   public boolean bIsLeftCharacterDecimal(String strSource, int nSelection) {
      boolean bResult = false;
      if (nSelection > 0 && String.valueOf(strSource.charAt(nSelection - 1)).equals(m_cDecimalPoint))
         bResult = true;
      return bResult;
   }

   public boolean bIsRightCharacterDecimal(String strSource, int nSelection) {
      boolean bResult = false;
      if (nSelection < strSource.length() && String.valueOf(strSource.charAt(nSelection)).equals(m_cDecimalPoint))
         bResult = true;
      return bResult;
   }

   /**
    * Minus toggles a leading minus and plus removes one; the caret moves by one with the sign so
    * it stays on the same digit.
    */
   public void processSign(String strSign) {
      String strCurrent = "";
      int nSelection = 0;
      getStringAndSelection(strCurrent, nSelection);
      strCurrent = stringAndSelection[0];
      nSelection = Integer.parseInt(stringAndSelection[1]);
      // minus toggles the sign
      if (strSign.equals(MINUS_SIGN)) {
         // Only index 0 is checked, since the sign is always put first.
         if (bIsRightCharacterSign(strCurrent, 0)) {
            strCurrent = strCurrent.substring(1, strCurrent.length());
            nSelection--;
         } else {
            strCurrent = MINUS_SIGN.concat(String.valueOf(strCurrent));
            nSelection++;
         }
      }
      // plus removes a minus sign
      if (strSign.equals(PLUS_SIGN)) {
         if (bIsRightCharacterSign(strCurrent, 0)) {
            strCurrent = strCurrent.substring(1, strCurrent.length());
            nSelection--;
         }

      }

      setStringAndSelection(strCurrent, nSelection);
   }

   /**
    * Moves the caret just after the point; typed in the integer part it first drops the digits
    * between the caret and the point.
    */
   public void processDecimalPoint() {
      String strCurrent = "";
      int nSelection = 0;
      getStringAndSelection(strCurrent, nSelection);
      strCurrent = stringAndSelection[0];
      nSelection = Integer.parseInt(stringAndSelection[1]);
      int nPos = strCurrent.indexOf('.');
      nPos = nPos == -1 ? strCurrent.length() : nPos;
      // "1234.56" with the caret at 2 becomes "12.56"; text with no point is cut at the caret.
      if (bIsLeftDecimal(strCurrent, nSelection)) {
         strCurrent = strCurrent.substring(0, nSelection) +
                 midString(strCurrent, nPos, strCurrent.length());
      }
      String strDestination = "";
      putCommas(strCurrent, strDestination);
      strDestination = commaResult;
      strCurrent = strDestination;
      nPos = strCurrent.indexOf('.');
      nPos = nPos == -1 ? strCurrent.length() : nPos;
      // Caret goes right after the point, or to the end when there is none.
      nSelection = nPos + 1;
      nSelection = nSelection > strCurrent.length() ? strCurrent.length() : nSelection;
      setStringAndSelection(strCurrent, nSelection);

   }

   public boolean bIsRightCharacterSign(String strCurrent, int nSelection) {
      boolean bResult = false;
      if (nSelection < strCurrent.length() && nSelection >= 0 && String.valueOf(strCurrent.charAt(nSelection)).equals(MINUS_SIGN))
         bResult = true;
      return bResult;
   }

   /**
    * Sets 0.0 through setValue so the start value is formatted and checked against the range like
    * any other.
    */
   private void jbInit() throws Exception {
      this.setValue( 0.0 );   //Display 0.00  at the beginning
   }

   /**
    * Returns the stored string as is, commas included, unlike getValueString.
    */
   public String getCurrentValue(){
      return m_strCurrentValue;
   }

   /**
    * Any character other than a digit, comma or point turns the whole text into "0", except a '-'
    * in the first place. The text is then regrouped with its own decimal count and cut or padded
    * to m_nDecimals.
    */
   void _setText(String aStr) {
// judge the validity of the input string;
      for (int i = 0; i < aStr.length(); i++) {
         // "12a" or "1-2" becomes "0", while "-12" and "1,234.5" pass.
         if ((i == 0 && aStr.charAt(0) == '-') || aStr.charAt(i) == ',' || aStr.charAt(i) == '.' ||
                 (aStr.charAt(i) >= '0' && aStr.charAt(i) <= '9'))
            continue;
         else {
            aStr = "0";
            break;
         }
      }

      // Commas are dropped so the decimal count and the regrouping below work on bare digits.
      aStr = delComma(aStr, false);

      int iDeciNum;
      if (getDotIndex(aStr) == -1)
         iDeciNum = 0;
      else
         iDeciNum = aStr.length() - getDotIndex(aStr) - 1;
      // Comma Format
      if (getM_blCommas()) {
         String strTmp = "";
         // Temporarily format with the string's own decimals
         int iThisDecimalsOld = m_nDecimals;
         // putCommas drops the fraction when m_nDecimals is 0, so it is set to the string's own
         // count while grouping and restored after.
         m_nDecimals = iDeciNum;
         putCommas(aStr, strTmp);
         aStr = commaResult;
         // Change back
         m_nDecimals = iThisDecimalsOld;
      }
      // With two decimals "1234.5678" has delta 2 and is cut to "1,234.56", not rounded; with no
      // decimals "12.5" is cut to "12." and the point is dropped.
      int delta = iDeciNum - getM_nDecimals();
      if (delta >= 0) {
         aStr = aStr.substring(0, aStr.length() - delta);
         if (m_nDecimals == 0 && aStr.endsWith("."))
            aStr = aStr.substring(0, aStr.length() - 1);
      } else {
         // A string without a point gets one before padding: "12" with two decimals becomes
         // "12.00".
         if(iDeciNum == 0 && (!aStr.endsWith("."))){
           aStr = aStr.concat(".");
         }
         // Appends as many zeros as are missing; a shortfall of eight or more appends exactly
         // eight.
         switch (-delta) {
            case 1: aStr = aStr.concat("0");
               break;
            case 2: aStr = aStr.concat("00");
               break;
            case 3: aStr = aStr.concat("000");
               break;
            case 4: aStr = aStr.concat("0000");
               break;
            case 5: aStr = aStr.concat("00000");
               break;
            case 6: aStr = aStr.concat("000000");
               break;
            case 7: aStr = aStr.concat("0000000");
               break;
            default: aStr = aStr.concat("00000000");
         }
      }

      // The normalized string becomes the stored value and the field text, then the colour is set.
      m_strCurrentValue = aStr;
      super.setText(aStr);

      judgeValueValidity();
   }

   /**
    * Recolours for the new bound and then clamps: with "5.00" shown, a minimum of 10 turns red and
    * is at once replaced by "10.00" in black.
    */
   public void setMinValue(double newDMinValue) {
      dMinValue = newDMinValue;
      judgeValueValidity();
      checkValueLimit();
   }

   /**
    * Same as setMinValue.
    */
   public void setDMinValue(double newDMinValue) {
      dMinValue = newDMinValue;
      judgeValueValidity();
      checkValueLimit();
   }

   public double getMinValue() {
      return dMinValue;
   }

   public double getDMinValue() {
      return dMinValue;
   }

   /**
    * Same as setMinValue for the upper bound; a value above the new maximum is replaced by it.
    */
   public void setMaxValue(double newDMaxValue) {
      dMaxValue = newDMaxValue;
      judgeValueValidity();
      checkValueLimit();
   }

   public void setDMaxValue(double newDMaxValue) {
      dMaxValue = newDMaxValue;
      judgeValueValidity();
      checkValueLimit();
   }

   public double getMaxValue() {
      return dMaxValue;
   }

   public double getDMaxValue() {
      return dMaxValue;
   }
}

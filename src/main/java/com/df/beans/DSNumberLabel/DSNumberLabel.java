/*
 * Shows a number as label text and hands parsing and formatting to one of two hidden editor
 * components, chosen by a mode flag. Every setter passes the value to the active editor, reads
 * back its formatted current value and places that on the label through the superclass setText.
 * Every getter reads straight from the active editor. Format changes reuse this path: they capture
 * the value, change the editor's format, then set the value again so the text is regenerated. The
 * label starts at "0".
 */
package com.df.beans.DSNumberLabel;

import com.df.beans.DSFreeNumberEdit.DSFreeNumberEdit;
import com.df.beans.DSJLabel.DSJLabel;
import com.df.beans.DSNumberEdit.DSNumberEdit;

import java.awt.BorderLayout;

public class DSNumberLabel extends DSJLabel {

    /**
     * True routes everything to the free-format editor; false routes it to the fixed-decimal
     * editor. In free mode decimal settings are ignored and reported as -1.
     */
    private boolean m_blFreeNumber = false;
    /**
     * Both editors live as long as the label and share no state; only the one selected by
     * m_blFreeNumber is consulted.
     */
    private DSNumberEdit dSNumberEdit = new DSNumberEdit();
    private DSFreeNumberEdit dSFreeNumberEdit = new DSFreeNumberEdit();
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Constructor
     */
    public DSNumberLabel() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only flips the flag. The newly active editor keeps whatever value it last held, and the
     * label text is not refreshed until the next setter call, so getters may disagree with the
     * displayed text in between.
     */
    public void setFreeNumber( boolean bl) {
        m_blFreeNumber = bl;
    }

    public boolean isFreeNumber() {
        return m_blFreeNumber;
    }

    /**
     * Component initialization
     */
    private void jbInit() throws Exception {

        this.setLayout(borderLayout1);
        // Sets the initial text through the active editor, so the display is in that editor's
        // format from the start.
        this.setValueString("0");
    }

    /**
     * Reads the value before changing comma grouping and sets it again afterwards, so the text is
     * regenerated in the new format. Without the re-set the text would keep the old grouping.
     */
    public void setM_blCommas(boolean newM_blCommas) {
        double d = getValueDouble();
        if( m_blFreeNumber)
            dSFreeNumberEdit.setM_blCommas(newM_blCommas);
        else
            dSNumberEdit.setM_blCommas(newM_blCommas);
        setValue( d );
    }

    public boolean getM_blCommas() {
        if( m_blFreeNumber)
            return dSFreeNumberEdit.getM_blCommas();
        else
            return dSNumberEdit.getM_blCommas();
    }

    /**
     * Has no effect in free mode. For example, if 1.5 is shown with 2 decimals, changing to 0
     * captures 1.5 and re-sets it, so the editor regenerates the text under its new decimal count.
     */
    public void setM_nDecimals(int newM_nDecimals) {
        double d = getValueDouble();
        if ( !m_blFreeNumber)
        {
            dSNumberEdit.setM_nDecimals( newM_nDecimals);
            setValue( d);
        }
    }

    /**
     * -1 signals free mode, where no decimal count applies.
     */
    public int getM_nDecimals() {
        if( !m_blFreeNumber)
            return dSNumberEdit.getM_nDecimals();
        else
            return -1;
    }

    /**
     * Behaves the same as setM_nDecimals under a shorter name.
     */
    public void setDecimals(int newM_nDecimals) {
        double d = getValueDouble();
        if ( !m_blFreeNumber)
        {
            dSNumberEdit.setM_nDecimals(newM_nDecimals);
            setValue(d);
        }
    }

    public int getDecimals() {
        if ( !m_blFreeNumber)
            return dSNumberEdit.getM_nDecimals();
        else
            return -1;
    }

    public double getValueDouble() {
        if (m_blFreeNumber)
            return dSFreeNumberEdit.getValueDouble();
        else
            return dSNumberEdit.getValueDouble();
    }

    public int getValueInt() {
        if( m_blFreeNumber)
            return dSFreeNumberEdit.getValueInt();
        else
            return dSNumberEdit.getValueInt();
    }

    public long getValueLong() {
        if( m_blFreeNumber)
            return dSFreeNumberEdit.getValueLong();
        else
            return dSNumberEdit.getValueLong();
    }

    public float getValueFloat() {
        if( m_blFreeNumber)
            return dSFreeNumberEdit.getValueFloat();
        else
            return dSNumberEdit.getValueFloat();
    }

    public String getValueString() {
        if( m_blFreeNumber)
            return dSFreeNumberEdit.getValueString();
        else
            return dSNumberEdit.getValueString();
    }

    /**
     * The null checks matter while a superclass constructor runs. Field initializers have not
     * executed at that point, so an overridden method called from there finds both editors null
     * and skips the update.
     */
    public void setValue(double dValue) {
        if( m_blFreeNumber) {
            if( dSFreeNumberEdit != null) {
                dSFreeNumberEdit.setValue(dValue);
                // super.setText bypasses this class's setText override, which would route back
                // into setValueString and recurse.
                String str = dSFreeNumberEdit.getCurrentValue();
                super.setText(str);
            }
        }
        else {
            if( dSNumberEdit != null) {
                dSNumberEdit.setValue(dValue);
                String str = dSNumberEdit.getCurrentValue();
                super.setText(str);
            }
        }
    }

    public void setValue(float fValue) {
        if( m_blFreeNumber) {
            if( dSFreeNumberEdit != null) {
                dSFreeNumberEdit.setValue(fValue);
                String str = dSFreeNumberEdit.getCurrentValue();
                super.setText(str);
            }
        }
        else {
            if( dSNumberEdit != null) {
                dSNumberEdit.setValue(fValue);
                String str = dSNumberEdit.getCurrentValue();
                super.setText(str);
            }
        }
    }

    public void setValue( int iValue) {
        if( m_blFreeNumber) {
            if( dSFreeNumberEdit != null) {
                dSFreeNumberEdit.setValue( iValue);
                String str = dSFreeNumberEdit.getCurrentValue();
                super.setText(str);
            }
        }
        else {
            if( dSNumberEdit != null ) {
                dSNumberEdit.setValue( iValue);
                String str = dSNumberEdit.getCurrentValue();
                super.setText(str);
            }
        }
    }

    public void setValue( long lValue) {
        if( m_blFreeNumber) {
            if( dSFreeNumberEdit != null) {
                dSFreeNumberEdit.setValue( lValue);
                String str = dSFreeNumberEdit.getCurrentValue();
                super.setText(str);
            }
        }
        else {
            if( dSNumberEdit != null) {
                dSNumberEdit.setValue( lValue);
                String str = dSNumberEdit.getCurrentValue();
                super.setText(str);
            }
        }
    }

    public void setValueString(String dblValue) {
        if( m_blFreeNumber) {
            if( dSFreeNumberEdit != null) {
                dSFreeNumberEdit.setValueString(dblValue);
                String str = dSFreeNumberEdit.getCurrentValue();
                super.setText(str);
            }
        }
        else {
            if( dSNumberEdit != null) {
                dSNumberEdit.setValueString(dblValue);
                String str = dSNumberEdit.getCurrentValue();
                super.setText(str);
            }
        }
    }

    /**
     * Treats any text set on the label as a number to parse. A null argument is ignored and leaves
     * the current value in place.
     */
    public void setText(String str) {
        if (str != null)
            setValueString(str);
    }

    /**
     * Resets only the active editor; the other editor keeps its value.
     */
    public void resetNumber() {
        setValueString("0");
    }
}

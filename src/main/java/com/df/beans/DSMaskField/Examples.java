/*
 * Builds a demo panel of JClass input fields, each set up the same way: create the field, add it
 * after its label, then attach a value model and a validator that limits what can be entered. init
 * builds every field. main hosts the applet in an exit frame, calling init itself before adding
 * the applet to the frame and packing it.
 */
package com.df.beans.DSMaskField;

import com.klg.jclass.field.JCComboField;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.JCTextField;
import com.klg.jclass.field.validate.AbstractValidator;
import com.klg.jclass.field.validate.JCDoubleValidator;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.field.validate.JCLongValidator;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.field.validate.JCTimeValidator;
import com.klg.jclass.util.swing.JCExitFrame;
import com.klg.jclass.util.swing.JCListModel;
import com.klg.jclass.util.value.CalendarValueModel;
import com.klg.jclass.util.value.DoubleValueModel;
import com.klg.jclass.util.value.IntegerValueModel;
import com.klg.jclass.util.value.StringValueModel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.Calendar;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class Examples extends JApplet {
    protected JCTextField text1;
    protected JCTextField text2;
    protected JCTextField text3;
    protected JCTextField text4;
    protected JCComboField combo1;
    protected JCSpinField spin1;

    public void init() {
        getContentPane().setLayout(new BorderLayout());
        JPanel p = new JPanel();
        getContentPane().add(p, BorderLayout.CENTER);
	// Five rows by two columns: each example adds a label and then its field, so the five examples
	// fill the ten cells in order.
	p.setLayout(new GridLayout(5, 2));
	p.setBorder(new TitledBorder("JClass Field Examples"));

	// Makes JCTextField that will allow ONLY three uppercase
	// alphabet characters followed by three digits
	p.add(new JLabel("String JCTextField: "));
	p.add(text1 = new JCTextField());
	JCStringValidator sv1 = new JCStringValidator();
	sv1.setMask("\\Licence \\#: UUU @@@");
	// With the backslash escapes removed, the mask and the placeholder are both 18 characters
	// long, so each mask position gets the sample character at the same position.
	sv1.setPlaceHolderChars("Licence #: FLX 999");
	// This field may not be left empty, unlike the second field, which allows null.
	sv1.setAllowNull(false);
	text1.setValueModel(new StringValueModel());
	text1.setValidator(sv1);


	// Mask and placeholder are both eight characters long, with the space at the same position, so
	// the placeholder lines up with the two-part mask.
	p.add(new JLabel("String JCTextField: "));
	p.add(text2 = new JCTextField());
	JCStringValidator sv2 = new JCStringValidator();
	sv2.setMask("AA @@@@@");
	sv2.setPlaceHolderChars("CA 90210");
	sv2.setAllowNull(true);
	text2.setValueModel(new StringValueModel());
	text2.setValidator(sv2);

	// Makes JCTextField that holds a double value shown as currency.
	p.add(new JLabel("Double JCTextField (currency): "));
	p.add(text3 = new JCTextField());
	JCDoubleValidator cv = new JCDoubleValidator();
	cv.setAllowNull(true);
        cv.setCurrency(true);
        cv.setDefaultValue("0");

	// The field's own invalid info is fetched, switched to the clear-field policy and set back, so
	// only the policy changes.
	JCInvalidInfo ii1 = text3.getInvalidInfo();
        ii1.setInvalidPolicy(JCInvalidInfo.CLEAR_FIELD);
	// The value model starts at 100.0; the currency validator is attached afterwards, and its
	// default value is "0".
	text3.setValueModel(new DoubleValueModel(new Double(100.00)));
	text3.setInvalidInfo(ii1);

	text3.setValidator(cv);

	// Makes non-editable JCComboField with Integer values picked
	// from a drop-down list that shows them as ranges
	p.add(new JLabel("Integer JCComboField:"));
	p.add(combo1 = new JCComboField());
        combo1.setEditable(false);
	JCIntegerValidator iv = new JCIntegerValidator();
	// int_values and display are parallel arrays: the pick-list value at index i is shown as
	// display[i], so value 3 appears as "51 - 75".
	Integer[] int_values = {new Integer(1),
				new Integer(2),
				new Integer(3),
				new Integer(4)};
	String[] display = {"0 - 25",
			    "26 - 50",
			    "51 - 75",
			    "75 - 100"};
	iv.setAllowNull(true);
	iv.setPickList(new JCListModel(int_values));
	iv.setDisplayList(display);
	combo1.setValueModel(new IntegerValueModel());
	combo1.setValidator(iv);
        // Selecting index 0 makes the non-editable combo start at value 1, shown as "0 - 25".
        combo1.setSelectedIndex(0);

	// Makes JCSpinField with time values.
	p.add(new JLabel("Time JCSpinField: "));
	p.add(spin1 = new JCSpinField());
	JCTimeValidator tv = new JCTimeValidator();
	tv.setAllowNull(true);
	// The value model starts from Calendar.getInstance(), that is, the current date and time.
	spin1.setValueModel(new CalendarValueModel(Calendar.getInstance()));
	spin1.setValidator(tv);
    }

    /**
     * Outside an applet container nothing calls init, so main calls it before adding the applet to
     * the frame and packing it.
     */
    public static void main(String args[]) {
	JCExitFrame frame = new JCExitFrame("JCField Examples");

	Examples t = new Examples();
	t.init();
	frame.getContentPane().add(t);
	frame.pack();
	frame.show();
    }
}

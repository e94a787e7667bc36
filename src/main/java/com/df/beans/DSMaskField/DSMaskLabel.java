package com.df.beans.DSMaskField;

import com.df.beans.DSJLabel.DSJLabel;
import com.klg.jclass.field.Field;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueModel;

import javax.swing.JTextField;

/**
 * Label that shows its value through a JClass Field bound to a hidden JTextField, so the text
 * appears formatted.
 */
public class DSMaskLabel extends DSJLabel {
	protected Field field;
	
	// backing text field the mask Field works on
	JTextField textField = new JTextField();

	public DSMaskLabel() {
		this(null, 0);
	}

	public DSMaskLabel(Class c) {
		this();
		field.setClass(c);
	}

	public DSMaskLabel(Class c, JCValidator v) {
		this();
		field.setValidator(v);
		field.setClass(c);
	}

	public DSMaskLabel(JCValueModel h) {
		this();
		field.setValueModel(h);
	}

	public DSMaskLabel(JCValueModel h, JCValidator v) {
		this();
		field.setValidator(v);
		field.setValueModel(h);
	}
	
	public DSMaskLabel(String text) {
		this(text, 0);
	}

	public DSMaskLabel(int horizontalAlignment) {
		this(null, horizontalAlignment);
	}
		
	/**
	 * The text and alignment arguments are not used; only the field is created.
	 */
	public DSMaskLabel(String text, int horizontalAlignment) {
		createField(null);
	}
	
	protected void createField(JCValidator v) {
		field = new Field(textField, null);
	}

	/**
	 * Assumes the field's validator, if any, is a JCStringValidator; the raw text is stored and
	 * the formatted form is displayed. Without a validator the text is shown as it is.
	 */
	public void setText(String text) {
		if (field!=null) {
			JCStringValidator sv=(JCStringValidator)field.getValidator();
			field.setValue(text);
			String showText = (sv == null) ? text : sv.format(text);
			super.setText(showText);
		} else {
			super.setText(text);
		}
	}

	public String getValue() {
		if(field!=null) {
			return (String)field.getValue();
		} else {
		    return super.getText();
		}
	}

	public JCValueModel getValueModel() {
	  return field.getValueModel();
	}

	public void setValueModel(JCValueModel h) {
		field.setValueModel(h);
	}

	public JCValidator getValidator() {
		return field.getValidator();
	}

	public void setValidator(JCValidator v) {
		field.setValidator(v);
	}  
}

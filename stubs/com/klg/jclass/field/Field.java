/*
 * Stand-in for JClass's Field, an outside library that cannot be had.
 * The engine that binds a visual component to a value model and a validator. The project's own
 * DSField is this same engine, so Field is DSField under the library's name.
 */
package com.klg.jclass.field;

import com.df.beans.DSMaskField.DSField;
import com.klg.jclass.field.validate.JCValidator;

import java.awt.Component;

public class Field extends DSField {

    public Field(Component vc, JCValidator validator) {
        super(vc, validator);
    }
}

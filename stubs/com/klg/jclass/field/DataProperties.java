/*
 * Stand-in for JClass's DataProperties, an outside library that cannot be had.
 * A field's validator, value model and invalid info in one bundle.
 */
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueModel;

public class DataProperties {
    protected JCValidator validator;
    protected JCValueModel valueModel;
    protected JCInvalidInfo invalidInfo;

    public DataProperties(JCValidator validator, JCValueModel valueModel, JCInvalidInfo invalidInfo) {
        this.validator = validator;
        this.valueModel = valueModel;
        this.invalidInfo = invalidInfo;
    }

    public JCValidator getValidator() {
        return validator;
    }

    public JCValueModel getValueModel() {
        return valueModel;
    }

    public JCInvalidInfo getInvalidInfo() {
        return invalidInfo;
    }
}

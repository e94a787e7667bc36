package com.df.beans.DSMaskField;

import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.DataPropertiesRegistry;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCLabelField;
import com.klg.jclass.field.JCPopupField;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.FieldParseException;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.field.validate.TextCursorEvent;
import com.klg.jclass.field.validate.TextEvent;
import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.swing.AbstractSpinBox;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListDataListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.Caret;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.undo.UndoableEdit;

public class DSField implements Serializable, JCValueListener, ComboBoxModel
{
    /**
     * Indicates that the DSField is in a valid state.
     * Data entry or modifications are allowed.
     */
    public static final int VALID = 1;

    /**
     * Indicates that the DSField is currently under edit.
     * Data entry or modifications are allowed.
     */
    public static final int UNDEREDIT = 2;

    /**
     * Indicates that the DSField is in an invalid state.
     */
    public static final int INVALID = 3;

    /**
     * Indicates the action to take upon detecting an invalid entry.
     * If an invalid entry is detected, the DSField enters the state
     * <code>State.INVALID</code>.
     * @see #INVALID
     */
    public static final int SHOW_INVALID = 1;

    /**
     * Indicates the action to take upon detecting an invalid entry.
     * If an invalid entry is detected, the value of the DSField is set
     * to the default value.
     */
    public static final int RESTORE_DEFAULT = 2;

    /**
     * Indicates the action to take upon detecting an invalid entry.
     * If an invalid entry is detected, the DSField restores the
     * last valid value.
     */
    public static final int RESTORE_PREVIOUS = 3;

    /**
     * Indicates the action to take upon detecting an invalid entry.
     * If an invalid entry is detected, the DSField clears the
     * current value.
     */
    public static final int CLEAR_FIELD = 4;

    /**
     * Do not change the case.
     */
    public static final int AS_IS = 0;

    /**
     * Change to upper case.
     */
    public static final int UPPERCASE = 1;

    /**
     * Change to lower case.
     */
    public static final int LOWERCASE = 2;

    protected boolean internalBackgroundChange = false;
    protected boolean internalForegroundChange = false;

    protected Color invalidBackground;
    protected Color invalidForeground;
    protected Color validBackground;
    protected Color validForeground;

    protected boolean select_on_enter;
    protected Object edit_initial_value;
    protected Class edit_class;
    protected Object defaultValue;
    protected Object previousValue = null;
    protected JCValidator validator;
    protected Locale current;
    protected Object event_source;
    protected Component vc;
    /**
     * state starts at 0, which matches no state constant. So the first call to setStateValid,
     * setStateInvalid or setStateUnderEdit always fires a "state" event.
     */
    protected int state;
    protected int invalidPolicy = SHOW_INVALID;
    protected boolean beepOnInvalid = true;

    protected boolean internal_text_change = false;

    protected boolean has_focus = false;

    protected JCListenerList propertyListeners = null;
    protected JCListenerList valueListeners = null;

    protected Listeners listener = new Listeners();

    protected boolean okayToBeep = false;

    protected boolean allow_text_change = false;
    protected boolean is_cell_editor = false;
    protected boolean select_all = false;

    // The field holds an instance of a JCValueModel.
    protected JCValueModel valueModel = null;

    protected TextFieldDocument document = null;


    //###########################################################################
    // Constructor
    //###########################################################################

    public DSField(Component vc, JCValidator validator)
    {
        this.vc = vc;
        this.validator = validator;

        if (validator != null)
        {
            defaultValue = validator.getDefaultValue();
        }

        event_source = vc;

        initialize();
    }

    //###########################################################################
    // Initialization
    //###########################################################################

    /**
     * JTextField or null
     */
    protected JTextField getTextField()
    {
        // Returns the component that holds the text, or null when there is none or it is not
        // editable. For combo boxes and spin boxes, the editor component is cast to JTextField and
        // must be one.
        JTextField text = null;

        // see if we can get a JTextField from the visual component
        if (vc instanceof JTextField)
        {
            text = (JTextField) vc;
            if (!text.isEditable())
            {
                text = null;
            }
        }
        else if (vc instanceof JComboBox)
        {
            JComboBox combo = (JComboBox) vc;
            if (combo.isEditable())
            {
                text = (JTextField) (combo.getEditor().getEditorComponent());
            }
        }
        else if (vc instanceof AbstractSpinBox)
        {
            AbstractSpinBox spin = (AbstractSpinBox) vc;
            if (spin.isEditable())
            {
                text = (JTextField) (spin.getEditor().getEditorComponent());
            }
        }

        return text;
    }

    private void initialize()
    {
        // check for a non-editable textfield
        JTextField text = getTextField();
        
        boolean isLabel = false;
        if (text == null)
        {
            isLabel = vc instanceof JCLabelField;
        }

        if (text != null)
        {
            // Editable text components get a TextFieldDocument, so every insert and remove passes
            // through the validator.
            TextFieldContent content = new TextFieldContent();

            text.setDocument(document =
                    new TextFieldDocument(this, content));
        }

        // Only editable text components and JCLabelField are accepted.
        if (text == null && !isLabel)
        {
            throw new ClassCastException("Visual Component not supported by Field");
        }

        // Do the following initialization here.  We have to initialize
        // or else during event processing, we can get a null exception

        // set the colors
        invalidBackground = null;
        invalidForeground = null;

        // initialize other variables
        select_on_enter = false;

        if (text != null)
        {
            text.addFocusListener(listener);
            text.addKeyListener(listener);

            // set the default valid colors
            validBackground = (Color) UIManager.get("TextField.background");
            validForeground = (Color) UIManager.get("TextField.foreground");
        }
        else
        {
            // A label gets no focus or key listeners, so it never enters edit and never commits.
            if (!isLabel)
            {
                vc.addFocusListener(listener);
                vc.addKeyListener(listener);
            }
            // set the default valid colors
            validBackground = vc.getBackground();
            validForeground = vc.getForeground();
        }

        // A plain combo box takes this field as its model, so the pick list supplies the items;
        // JCPopupField keeps its own model.
        if (vc instanceof JComboBox && !(vc instanceof JCPopupField))
        {
            ((JComboBox) vc).setModel(this);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyListeners = JCListenerList.add(propertyListeners, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyListeners = JCListenerList.remove(propertyListeners, listener);
    }

    ///////////////
    //  JCValueListener interface  //
    ///////////////

    public void addValueListener(JCValueListener listener)
    {
        valueListeners = JCListenerList.add(valueListeners, listener);
    }

    public void removeValueListener(JCValueListener listener)
    {
        valueListeners = JCListenerList.remove(valueListeners, listener);
    }

    public void setDataProperties(DataProperties data_properties)
    {
        validator = data_properties.getValidator();

        if (validator != null && vc instanceof JCPopupField)
        {
            ((JCPopupField) vc).setPopupEditor(validator.createPopupComponent());
        }

        if (validator != null)
        {
            defaultValue = validator.getDefaultValue();
        }
        // get the current value model
        // we may or may not wind up carrying it over.

        if (valueModel != null && data_properties.getValueModel() != null)
        {
            // The model is replaced only when the new properties carry one; only then does the
            // field stop listening to the old model.
            valueModel.removeValueListener(this);
        }
        
        if (data_properties.getValueModel() != null)
        {
            valueModel = data_properties.getValueModel();
            // let the field listen to the new valuemodel
            valueModel.addValueListener(this);
        }

        if (vc instanceof JCPopupField && valueModel != null)
        {
            valueModel.addValueListener((JCPopupField) vc);
        }

        // reformat the value; with no model there is none yet
        if (valueModel != null)
        {
            setValueAndReformat(valueModel.getValue());
        }
        setInvalidInfo(data_properties.getInvalidInfo());
    }

    public DataProperties getDataProperties()
    {
        if (validator != null)
        {
            defaultValue = validator.getDefaultValue();
        }

        DataProperties dp = new DataProperties(validator, valueModel,
                getInvalidInfo());

        return dp;
    }

    //###########################################################################
    //  Miscellaneous
    //###########################################################################

    public void addNotify()
    {
        // widget is now realized; beeping is allowed from now on

        Object value = null;

        if (valueModel != null)
        {
            value = valueModel.getValue();
        }

        okayToBeep = true;
    }

    //###########################################################################
    //  State Management Methods
    //###########################################################################

    protected Color getInvalidBackground()
    {
        JTextField text = getTextField();
        // Without an invalid color, the component's current color is returned.
        if (invalidBackground == null)
        {
            if (text != null)
            {
                return text.getBackground();
            }
            return vc.getBackground();
        }
        return invalidBackground;
    }


    protected void setInvalidBackground(Color background)
    {
        invalidBackground = background;

        if (state == DSField.INVALID)
        {
            setColors(invalidBackground, invalidForeground);
        }
    }

    protected Color getInvalidForeground()
    {
        JTextField text = getTextField();
        if (invalidForeground == null)
        {
            if (text != null)
            {
                return text.getForeground();
            }
            return vc.getForeground();
        }
        return invalidForeground;
    }


    protected void setInvalidForeground(Color foreground)
    {
        invalidForeground = foreground;

        if (state == DSField.INVALID)
        {
            setColors(invalidBackground, invalidForeground);
        }
    }


    protected Color getValidBackground()
    {
        return validBackground;
    }

    protected Color getValidForeground()
    {
        return validForeground;
    }


    protected boolean getBeepOnInvalid()
    {
        return beepOnInvalid;
    }

    protected void setBeepOnInvalid(boolean beep)
    {
        beepOnInvalid = beep;
    }


    /**
     * Gets the policy for handling invalid fields.
     *
     * @return int the invalid field policy
     */
    protected int getInvalidPolicy()
    {
        return invalidPolicy;
    }

    /**
     * Sets the policy for handling invalid fields.
     *
     * @param policy  the new policy.  The valid values
     *   are SHOW_INVALID, RESTORE_DEFAULT, RESTORE_PREVIOUS and CLEAR_FIELD
     *
     */
    protected void setInvalidPolicy(int policy)
    {
        if (invalidPolicy == policy) return;
        // The policy is not stored until both validator and value model exist, and this is checked
        // before the argument is.
        if (validator == null || valueModel == null) {
        	return;
        }

        if (policy != SHOW_INVALID && policy != RESTORE_DEFAULT &&
                policy != RESTORE_PREVIOUS && policy != CLEAR_FIELD)
            throw new IllegalArgumentException("invalid value for invalidPolicy");

        invalidPolicy = policy;

        // if the state is not INVALID, we're done -- we're in a good state
        if (state != INVALID)
            return;

        // A field that is already invalid has the new policy applied to it at once.
        if (state == INVALID)
        {
            processFailure();
        }
    }

    /**
     * Gets the invalid display information - invalid foreground and
     * invalid background color.
     */
    public JCInvalidInfo getInvalidInfo()
    {
        Color background = invalidBackground;
        Color foreground = invalidForeground;

        // Unset invalid colors are reported as the valid colors.
        if (invalidForeground == null)
        {
            foreground = validForeground;
        }

        if (invalidBackground == null)
        {
            background = validBackground;
        }
        return new JCInvalidInfo(beepOnInvalid, invalidPolicy, foreground, background);
    }

    public void setInvalidInfo(JCInvalidInfo info)
    {
        setBeepOnInvalid(info.getBeepOnInvalid());
        setInvalidForeground(info.getInvalidForeground());
        setInvalidBackground(info.getInvalidBackground());
        // The policy is set last because it may act on the current value immediately, after beep
        // and colors are in place.
        setInvalidPolicy(info.getInvalidPolicy());
    }

    /**
     * Gets the state of the field.
     *
     * @return the field state
     */
    public int getState()
    {
        return state;
    }


    //#####################################################################
    //  User Interaction
    //#####################################################################

    /**
     * Gets the current behavior of the field in terms of selecting the text
     * when the field gets the focus.
     *
     * @return <code>true</code> if the text is selected
     */
    public boolean getSelectOnEnter()
    {
        return select_on_enter;
    }


    /**
     * Sets the behavior of the field in terms of selecting the text
     * when the field gets the focus.  If <code>true</code>, the current
     * text is selected when the field gets the focus.
     *
     * @param select if <code>true</code>, the text is selected when the
     * field gets the focus
     */
    public void setSelectOnEnter(boolean select)
    {
        select_on_enter = select;
    }

    //*****************************************************************
    //  Data Handling
    //*****************************************************************

    /**
     * Gets a copy of the value in the value model.  Null if the validator
     * or the value model is null.
     */
    public Object getValue()
    {
        if (validator == null || valueModel == null)
        {
            return null;
        }

        // Returns a validator copy, so callers do not get the model's own object.
        return validator.copyValue(valueModel.getValue());
    }


    /**
     * Set the data and reformat.
     * @param new_value a class Object that is an instance of the base class
     */
    protected void setValueAndReformat(Object new_value)
    {
        // Passing false skips the equality shortcut. The explicit valueChanged(null) then
        // reformats from the model even if the model sends no event for an unchanged value.
        setValue(new_value, false);
        valueChanged(null);
    }

    /**
     * Creates the value model and validator registered for the given
     * class, where they are missing.
     * @param c the value class
     */
    public void setClass(Class c)
    {
        // Nothing changes when the model already has class c or when c is not registered. An
        // existing model or validator is kept.
        if ((valueModel != null) && (valueModel.getValueClass() == c))
        {
            return;
        }

        if (DataPropertiesRegistry.isRegistered(c))
        {
            if (valueModel == null)
            {
                setValueModel(DataPropertiesRegistry.createValueModel(c));
            }

            if (validator == null)
            {
                setValidator(DataPropertiesRegistry.createValidator(c));
            }
        }
    }

    /**
     * Set the data.
     *
     * @param new_value a class Object that is an instance of the base class
     */
    public void setValue(Object new_value)
    {
        setValue(new_value, true);
    }

    protected void setValue(Object new_value, boolean exit_on_detecting_equality)
    {
        // Without a model or validator, a null value is ignored, and a non-null one creates both
        // from the registry for its class.
        if (valueModel == null || validator == null)
        {
            JCDebug.println("field", "null valueModel or validator so we are creating one");

            // in this case, create the value model and validator
            // registered for the class of the new value
            if (new_value == null)
            {
                return;
            }

            setClass(new_value.getClass());
        }

        Object current_value = valueModel.getValue();

        // When the new value equals the current one, the model is not touched and no value event
        // arrives. The text is reformatted here instead, and the state is re-derived from
        // validation.
        if (exit_on_detecting_equality
            && (new_value == current_value
                || ((validator != null
                     && validator.compareValues(new_value, current_value)))))
        {
            
            // internal_text_change keeps textValueChangeBegin from routing this reformat through
            // the validator.
            internal_text_change = true;

            JTextField text = getTextField();

            // must format & set the text into the field
            if (has_focus && validator.hasEditFormat() &&
                (text != null) && text.isEditable())
            {
                // The edit format is used only while the field has focus and its text component is
                // editable.
                setText(validator.formatForEdit(current_value));
            }
            else
            {
                setText(validator.format(current_value));
            }

            internal_text_change = false;

            // must validate new value, change state if necessary
            boolean is_valid = validator.validate(current_value);
            if (is_valid)
            {
                setStateValid();
            }
            else
            {
                setStateInvalid();
            }

            return;
        }

        // change the value, let the value listeners change other parts
        valueModel.setValue(new_value);
    }

    public boolean getAllowTextChange()
    {
        return allow_text_change;
    }

    protected void setText(String text_string)
    {
        JTextField text = getTextField();

        if (text == null)
        {
            if ((vc instanceof JCLabelField))
            {
                allow_text_change = true;
                ((JCLabelField) vc).setText(text_string);
                allow_text_change = false;
            }
            else if (vc instanceof JCSpinField)
            {
                allow_text_change = true;
                ((JCSpinField) vc).getRenderer().getComponent(
                        (AbstractSpinBox) vc, getValue());
                allow_text_change = false;
            }
            return;
        }

        // allow_text_change marks the write as program-driven for code that checks
        // getAllowTextChange.
        allow_text_change = true;

        // With overstrike on, replacing the whole text would overwrite characters in place instead
        // of resizing. It is switched off for the write and restored afterwards.
        if (document.getOverstrike())
        {
            document.setOverstrike(false);
            text.setText(text_string);
            document.setOverstrike(true);
        }
        else
        {
            text.setText(text_string);
        }

        allow_text_change = false;
    }


    //*****************************************************************
    //  JCValueModel methods
    //*****************************************************************
    public JCValueModel getValueModel()
    {
        return valueModel;
    }

    public void setValueModel(JCValueModel value_model)
    {
        if (value_model == null) return;

        if (valueModel != null)
        {
            valueModel.removeValueListener(this);
        }

        Class value_class = value_model.getValueClass();

        // An existing validator must support the new model's class. With no validator, one is
        // created from the registry when the class is registered.
        if (validator != null)
        {
            if (!validator.isClassSupported(value_class))
            {
                throw new IllegalArgumentException("Current validator cannot support the data model");
            }
        }
        else
        {
            if (DataPropertiesRegistry.isRegistered(value_class))
            {
                valueModel = value_model;
                setValidator(DataPropertiesRegistry.createValidator(value_class));
            }
        }

        valueModel = value_model;
        valueModel.addValueListener(this);
        if (vc instanceof JCPopupField)
        {
            valueModel.addValueListener((JCPopupField) vc);
        }

        setValueAndReformat(valueModel.getValue());
    }

    
    //*****************************************************************
    //  Validator methods
    //*****************************************************************
    public JCValidator getValidator()
    {
        return validator;
    }

    public void setValidator(JCValidator validator)
    {
        if (validator != null && validator != this.validator && (vc
                instanceof JCPopupField))
        {
            ((JCPopupField) vc).setPopupEditor(validator.createPopupComponent());
        }

        // Without a model the validator is simply stored. Otherwise it must support the model's
        // class, and the current value is reformatted with it.
        if (valueModel == null)
        {
            this.validator = validator;
            if (validator != null)
            {
                defaultValue = validator.getDefaultValue();
            }

            return;
        }

        Class value_class = valueModel.getValueClass();
        if (!validator.isClassSupported(value_class))
        {
            throw new IllegalArgumentException("Validator being set does not"
                    + " support the current data model");
        }

        this.validator = validator;
        if (validator != null)
        {
            defaultValue = validator.getDefaultValue();
        }
        setValueAndReformat(valueModel.getValue());
        if (vc instanceof JCSpinField)
        {
        }
    }

    protected void setColors(Color background, Color foreground)
    {
        Component component = null;
        JTextField text = getTextField();
        if (text != null) {
        	component = text;
        } else {
        	component = vc;
        }

        // Null falls back to the valid colors, so setColors(null, null) restores the normal look.
        if (background == null)
        {
            background = validBackground;
        }

        if (foreground == null)
        {
            foreground = validForeground;
        }

        // The flags are raised only during the set calls, so code reading them can tell these
        // changes from colors set elsewhere.
        internalBackgroundChange = true;

        component.setBackground(background);

        internalBackgroundChange = false;

        internalForegroundChange = true;

        component.setForeground(foreground);

        internalForegroundChange = false;
    }

    protected boolean restoringPrevious = false;
    /**
     * Applies invalidPolicy after a failed parse or a policy change while invalid. RESTORE_DEFAULT
     * and RESTORE_PREVIOUS go through setValue(Object), which skips the model when the value is
     * unchanged.
     */
    protected void processFailure() {
    	switch (invalidPolicy)
        {
            case SHOW_INVALID:
                setStateInvalid();
                break;

            case RESTORE_DEFAULT:
                setValue(defaultValue);
                break;

            case RESTORE_PREVIOUS:
            	setValue(previousValue);
            	break;

            case CLEAR_FIELD:
                setValue(null);
        }
    }

    protected void setStateInvalid()
    {
        if (validator == null || valueModel == null) return;

        if (state != INVALID)
        {
            if (okayToBeep && beepOnInvalid)
            {
                vc.getToolkit().beep();
            }

            setColors(invalidBackground, invalidForeground);
            int old_state = state;
            // state is already INVALID when the listeners below run.
            state = INVALID;

            PropertyChangeEvent event =
                    new PropertyChangeEvent(vc, "state", new Integer(old_state),
                    new Integer(INVALID));
            Enumeration e = JCListenerList.elements(propertyListeners);
            while (e.hasMoreElements())
            {
                PropertyChangeListener listener = (PropertyChangeListener) e
                        .nextElement();
                listener.propertyChange(event);
            }
        }
    }

    protected void setStateValid()
    {
        if (state != VALID)
        {
            setColors(null, null);
            int old_state = state;

            // Listeners run before state is assigned, so getState() inside a listener still
            // returns the old state.
            PropertyChangeEvent event =
                    new PropertyChangeEvent(vc, "state", new Integer(old_state),
                    new Integer(VALID));
            Enumeration e = JCListenerList.elements(propertyListeners);
            while (e.hasMoreElements())
            {
                PropertyChangeListener listener = (PropertyChangeListener) e
                        .nextElement();
                listener.propertyChange(event);
            }

            state = VALID;
        }
    }

    protected void setStateUnderEdit()
    {
        // Invalid colors are reset on entering edit. The event fires only on a real change, but
        // state is assigned either way.
        if (state == INVALID)
        {
            setColors(null, null);
        }
        if (state != UNDEREDIT)
        {
            int old_state = state;
            PropertyChangeEvent event =
                    new PropertyChangeEvent(vc, "state", new Integer(old_state),
                    new Integer(UNDEREDIT));
            Enumeration e = JCListenerList.elements(propertyListeners);
            while (e.hasMoreElements())
            {
                PropertyChangeListener listener = (PropertyChangeListener) e
                        .nextElement();
                listener.propertyChange(event);
            }
        }
        state = UNDEREDIT;
    }

    public Component getComponent()
    {
        return vc;
    }

    public Object getEventSource()
    {
        return event_source;
    }

    public void setEventSource(Object o)
    {
        event_source = o;
    }

    /*
     * Parses the edited text and sets it as the value; if parsing
     * fails, the invalid policy is applied.
     */
    public void commitEdit()
    {
        commitEdit(null);
    }

    public void commitEdit(AWTEvent e)
    {
    	JTextField text = getTextField();

        // if we're not initialized, forget it
        if (validator == null || valueModel == null)
        {
            return;
        }

        // don't parse if we have not changed
        if (state != UNDEREDIT)
        {
            if ((text != null) && select_on_enter)
            {
                text.setSelectionStart(0);
                text.setSelectionEnd(text.getText().length());
            }
            return;
        }

        String current_text = null;
        if (text != null)
        {
            current_text = text.getText();
        }

        // without text (e.g. a JCLabelField) the value is set to null
        Object returned = null;
        boolean parse_failed = false;

        // Empty text, or no text component, commits null.
        if (text != null && current_text != null && current_text.length() != 0)
        {
            try
            {
                returned =
                        validator.parse(valueModel.getValueClass(), text.getText());
            }
            catch (FieldParseException fpe)
            {
                parse_failed = true;
            }
        }
        else
        {
            returned = null;
        }

        if (parse_failed)
        {
            // The model's current value is saved first, so that RESTORE_PREVIOUS in processFailure
            // restores the value held before this edit.
            previousValue = valueModel.getValue();
            processFailure();
            return;
        }

        setValue(returned);

        // The other policies may have replaced the parsed value during valueChanging, so the text
        // is refreshed from the model.
        if (invalidPolicy != SHOW_INVALID)
        {
            valueChanged(null);
        }
    }

    /**
     * Gets the associated visual component.
     *
     */
    public Component getVisualComponent()
    {
        return vc;
    }


    public void textValueChangeBegin(TextEvent e)
    {
        if (validator == null || valueModel == null)
        {
            return;
        }

        // Program-driven text changes bypass the validator.
        if (internal_text_change)
        {
            return;
        }

        if (validator != null)
        {
            validator.changeText(e);
        }

        // A refused change beeps only after addNotify and when beepOnInvalid is on.
        if (!e.getAllowChange())
        {
            if (beepOnInvalid && okayToBeep)
            {
                JCDebug.println("field", "\tgenerating beep");
                vc.getToolkit().beep();
            }
        }
    }

    public void textValueChangeEnd(TextEvent e)
    {
    	if (internal_text_change)
        {
            return;
        }
    }

    public void textCursorMoveBegin(TextCursorEvent e)
    {
    	if (validator != null)
        {
            validator.setCursor(e);
        }

        return;
    }

    //*****************************************************************
    // ComboBoxModel methods
    //*****************************************************************

    public int getSize()
    {
        if ((validator == null) || (validator.getPickList() == null))
        {
            return 0;
        }

        return validator.getPickList().getSize();
    }

    public Object getElementAt(int index)
    {
        if ((validator == null) || (validator.getPickList() == null))
        {
            return null;
        }

        // Items are returned formatted by the validator.
        return validator.format(validator.getPickList().getElementAt(index));
    }

    /**
     * List data listeners are not kept, so a combo box is never told that the pick list changed.
     */
    public void addListDataListener(ListDataListener l)
    {
    }

    public void removeListDataListener(ListDataListener l)
    {
    }

    public void setSelectedItem(Object anItem)
    {
        if ((anItem == null) || (validator == null))
        {
            return;
        }

        // we need to get the original data object
        // if anItem has been formatted, then it will not
        // necessarily compare back and we may not find the object

        ListModel list = validator.getPickList();
        // A formatted item may not equal its source object. It is matched against each formatted
        // pick list entry and replaced by that entry's toString() before parsing.
        if (list != null)
        {
            for (int i = 0; i < list.getSize(); i++)
            {
                Object item = list.getElementAt(i);

                if (anItem.equals(validator.format(item)))
                {
                    anItem = list.getElementAt(i).toString();
                    break;
                }
            }
        }

        // anItem must be a String by this point. Text that does not parse sets the value to null.
        Object po = null;
        try {
        	po = validator.parse(valueModel.getValueClass(), (String)anItem);
        }
        catch(FieldParseException e) {}

        setValue(po);
    }

    public Object getSelectedItem()
    {
        if (validator == null)
        {
            return "";
        }

        // During edit the item uses the edit format, to match the text being edited.
        if (state == UNDEREDIT)
        {
            return validator.formatForEdit(getValue());
        }
        return validator.format(getValue());
    }


    //***************************************************************
    //  JCValueListener methods
    //***************************************************************

    public void valueChanging(JCValueEvent event)
    {
        // pass the change on to our own value listeners first
        if (event != null)
        {
            // Our own value listeners see a copy of the event with vc as source. A refusal from
            // them is passed back to the model, and the text is reformatted from the unchanged
            // model value.
            JCValueEvent new_event =
                    new JCValueEvent(vc, event.getOldValue(), event.getNewValue());
            fireValueChangingEvent(new_event);

            // don't change the value if a listener says not to
            if (!new_event.getAllowChange())
            {
                event.setAllowChange(false);
                valueChanged(null);
                return;
            }

            // use new value from listener, if it has changed
            if (new_event.getNewValue() != event.getNewValue())
            {
                // A listener may substitute the value, and the substitute is what gets validated.
                event.setNewValue(new_event.getNewValue());
            }
        }

        Object current_value = event.getOldValue();
        Object new_value = event.getNewValue();

        boolean is_valid;
        if (validator != null)
        {
            is_valid = validator.validate(new_value);
        }
        else
        {
            is_valid = false;
        }

        if (is_valid)
        {
            // A valid value is stored as a validator copy, so the model does not share the
            // caller's object.
            if (valueModel != null && validator != null && (new_value != current_value))
            {
                event.setNewValue(validator.copyValue(new_value));
            }

            setStateValid();
        }
        else
        {
            // For an invalid value, the policy decides what the model stores. SHOW_INVALID keeps
            // it and marks the field invalid, and RESTORE_DEFAULT substitutes defaultValue.
            // RESTORE_PREVIOUS substitutes a copy of the old value when that validates.
            // CLEAR_FIELD stores null and sets the state by whether null validates.
            switch (invalidPolicy)
            {
                case SHOW_INVALID:
                    setStateInvalid();

                    break;

                case RESTORE_DEFAULT:
                    // set value to default
                    new_value = defaultValue;

                    break;

                case RESTORE_PREVIOUS:
                    // set value to previous value, if valid
                    new_value = event.getOldValue();
                    
                    if (valueModel == null || validator == null
                            || !validator.validate(new_value) || event.getNewValue() == current_value)
                    {
                        setStateInvalid();
                        break;
                    }
                    new_value = validator.copyValue(new_value);
                    break;

                case CLEAR_FIELD:

                    boolean returned = validator.validate(null);
                    new_value = null;
                    if (returned)
                    {
                        setStateValid();
                    }
                    else
                    {
                        setStateInvalid();
                    }
            }

            // Every invalid branch ends here, so the substitute replaces the proposed value in the
            // event.
            event.setNewValue(new_value);
        }
    }


    public void valueChanged(JCValueEvent event)
    {
    	if (event != null)
        {
            JCValueEvent new_event =
                    new JCValueEvent(vc, event.getOldValue(), event.getNewValue());
            fireValueChangedEvent(new_event);
        }

        Object current_value = null;
        // A null event means "reformat from the model" and notifies no value listeners.
        if (event == null)
        {
            current_value = valueModel.getValue();
        }
        else
        {
            current_value = event.getNewValue();
            event.getOldValue();
        }

        // replace the data in the visual component
        // format the value
        internal_text_change = true;

        JTextField text = getTextField();

        int pos = 0;
        int select_start = 0;
        int select_end = 0;
        int text_length = 0;

        if (text != null)
        {
            select_start = text.getSelectionStart();
            select_end = text.getSelectionEnd();
            text_length = text.getText().length();

            // Selection indices are clamped to the current length before the text is replaced.
            if (select_start > text_length)
            {
                select_start = text_length;
            }

            if (select_end > text_length)
            {
                select_end = text_length;
            }
        }

        if (validator != null)
        {
            if (has_focus
                    && validator.hasEditFormat() && (text != null)
                    && text.isEditable())
            {
                setText(validator.formatForEdit(current_value));
            }
            else
            {
                setText(validator.format(current_value));
            }
        }

        // only try to set the caret position || select if the format did not
        // change the length

        if (text != null && text_length == text.getText().length())
        {
            // The selection is restored only when formatting left the length unchanged. pos is
            // always 0, so a collapsed caret at 0 stays there. Any other caret or selection is
            // reselected by its saved indices, falling back to the end if that throws.
            if ((select_start == select_end) && (select_start == pos))
            {
                try
                {
                    text.setCaretPosition(pos);
                }
                catch (Exception e)
                {
                    text.setCaretPosition(text_length);
                }
            }
            else
            {
                try
                {
                    text.select(select_start, select_end);
                }
                catch (Exception e)
                {
                    text.select(text_length, text_length);
                }
            }
        }

        internal_text_change = false;

        if (vc instanceof JCSpinField)
        {
        }
    }

    protected void fireValueChangingEvent(JCValueEvent event)
    {
        if (event == null)
        {
            return;
        }

        Enumeration e = JCListenerList.elements(valueListeners);
        while (e.hasMoreElements())
        {
            JCValueListener listener = (JCValueListener) e.nextElement();
            listener.valueChanging(event);
        }
    }

    protected void fireValueChangedEvent(JCValueEvent event)
    {
        if (event == null)
        {
            return;
        }

        Enumeration e = JCListenerList.elements(valueListeners);
        while (e.hasMoreElements())
        {
            JCValueListener listener = (JCValueListener) e.nextElement();
            listener.valueChanged(event);
        }
    }


    //=================================================================
    //  LISTENERS CLASS
    //=================================================================

    class Listeners implements FocusListener, KeyListener, Serializable
    {
        public void focusGained(FocusEvent e)
        {
            // Cell editors skip focus handling, and has_focus is not updated for them.
            if (is_cell_editor)
            {
                return;
            }

            has_focus = true;

            if (validator == null || valueModel == null)
            {
                return;
            }

            JTextField text = getTextField();

            if (text == null)
            {
                return;
            }

            // if the validator has an edit format, then put it in there
            if (!validator.hasEditFormat() || !text.isEditable() ||
                    state == INVALID)
            {
                return;
            }

            // Gaining focus switches to the edit format, except for invalid fields, whose text is
            // kept for correction.
            internal_text_change = true;

            setText(validator.formatForEdit(valueModel.getValue()));

            internal_text_change = false;

            if (select_on_enter)
            {
                text.setSelectionStart(0);
                text.setSelectionEnd(text.getText().length());
            }
        }

        public void focusLost(FocusEvent e)
        {
            if (is_cell_editor)
            {
                return;
            }

            has_focus = false;

            if (validator == null || valueModel == null)
            {
                return;
            }

            // Losing focus commits a pending edit. A field not under edit and not invalid is set
            // back to the display format through setValue's equality path.
            if (state == UNDEREDIT)
            {
                JCDebug.println("field", "\tfield under edit");
                commitEdit(e);
            }
            else if (state != INVALID && validator != null
                     && validator.hasEditFormat())
            {
                JCDebug.println("field", "\tfield NOT under edit");
                // reformat the value with the display format
                setValue(valueModel.getValue());
            }
        }

        public void keyTyped(KeyEvent e)
        {
        }

        public void keyPressed(KeyEvent e)
        {
            Object new_obj = null;
            boolean cancelled = false;

            if (validator == null || valueModel == null)
            {
                return;
            }

            Object internal_value;

            internal_value = (valueModel != null)
                             ? valueModel.getValue()
                             : null;

            JTextField text = getTextField();

            // if it's a JCPopupField, see if we wish to pass it to the editor
            if ((vc instanceof JCPopupField)
                    && ((JCPopupField) vc).isPopupVisible())
            {
                // An open popup editor gets the key first; if it handles the key, the field does
                // nothing.
                boolean processed =
                        ((JCPopupField) vc).getPopupEditor().processKeyEvent(e);

                // if it was processed, then return
                if (processed)
                {
                    return;
                }
            }
            int kc = e.getKeyCode();
            try
            {
                switch (kc)
                {
                    case KeyEvent.VK_ENTER:
                    case KeyEvent.VK_TAB:

                        // Enter and Tab commit and are consumed. The commit also runs when the
                        // field is not under edit, where it at most reselects the text.
                        commitEdit(e);

                        // consume the event!
                        e.consume();

                        return;

                    case KeyEvent.VK_ESCAPE:

                        // Escape first closes an open combo popup and does nothing else.
                        if ((vc instanceof JComboBox)
                                && ((JComboBox) vc).isPopupVisible())
                        {
                            ((JComboBox) vc).setPopupVisible(false);

                            // consume the event!
                            e.consume();

                            return;
                        }

                        cancelled = true;

                        // if the field is under edit or invalid, cancel edit
                        if ((state == UNDEREDIT) || (state == INVALID))
                        {
                            // Cancel sets state to VALID directly and notifies listeners. The
                            // model's current value is then written back through setValue, which
                            // reformats the text. A null model value is not written back.
                            int old_state = state;
                            PropertyChangeEvent event =
                                    new PropertyChangeEvent(vc, "state",
                                    new Integer(old_state), new Integer(VALID));
                            Enumeration enumeration = JCListenerList.elements(propertyListeners);
                            while (enumeration.hasMoreElements())
                            {
                                PropertyChangeListener listener = (PropertyChangeListener) enumeration
                                        .nextElement();
                                listener.propertyChange(event);
                            }

                            state = VALID;
                            // don't exit - change the value, etc
                            new_obj = internal_value;

                            // consume the event!
                            e.consume();

                            break;
                        }
                        break;

                    default:
                        // Any other key, navigation keys included, puts the field under edit.
                        if (state == UNDEREDIT)
                        {
                            break;
                        }

                        setStateUnderEdit();
                        JCDebug.println("field", "setting state to under edit");
                }
            }
            catch (Exception w)
            {
                ;
            }

            if (new_obj != null)
            {
                setValue(new_obj);
            }

            // select the text if necessary
            if ((text != null) && cancelled && select_on_enter)
            {
                text.setSelectionStart(0);
                text.setSelectionEnd(text.getText().length());
            }
        }

        public void keyReleased(KeyEvent e)
        {
        }
    } // listeners class

    //=================================================================
    //  DOCUMENT CLASS
    //=================================================================

    static class TextFieldDocument extends PlainDocument implements
            CaretListener
    {
        protected int startPos;
        protected int endPos;
        protected int currentCursorPosition;
        protected int lastCursorPosition;
        private final DSField field;

        /**
         * Constructs a TextDocument
         */
        public TextFieldDocument(DSField field, TextFieldContent content)
        {
            super(content);
            this.field = field;
            currentCursorPosition = 0;
            lastCursorPosition = 0;
            // Requires the field to have an editable text component. The caret listener is
            // attached here so cursor moves reach the validator.
            JTextField text = field.getTextField();
            text.addCaretListener(this);
            currentCursorPosition = text.getCaretPosition();
        }

        public void setOverstrike(boolean overstrike)
        {
            ((TextFieldContent) getContent()).setOverstrike(overstrike);
        }

        public boolean getOverstrike()
        {
            return ((TextFieldContent) getContent()).getOverstrike();
        }

        /**
         * The offs argument is not used. The range comes from the caret selection, moved no
         * earlier than the validator's first valid cursor position. The validator may then refuse
         * the change, or rewrite the text and start position, through the TextEvent.
         */
        public void insertString(int offs, String insertedText, AttributeSet a)
        {
            if (field.validator == null || field.valueModel == null) return;

            JTextField text = field.getTextField();
            // A non-editable combo box has no text field to edit; the text set on its hidden
            // editor is dropped.
            if (text == null) return;
            
            // special case for JCStringValidator that uses a mask - we use
            // overstrike to keep the appearance of the mask during editing
            if ((field.validator instanceof JCStringValidator)
                    && (((JCStringValidator) field.validator).getMask() != null)
                    && (((JCStringValidator) field.validator).getMask().length() >
                        0))
            {
                // Once set, overstrike stays on for this document; setText turns it off only
                // around its own write.
                setOverstrike(true);
            }

            boolean allow_change = false;
            Caret caret = text.getCaret();
            int start = Math.min(caret.getDot(), caret.getMark());
            int end = Math.max(caret.getDot(), caret.getMark());

            int first_cursor = field.validator.getFirstValidCursorPosition();
            if (start < first_cursor)
            {
                start = first_cursor;
            }

            // let the validator check and adjust the change
            TextEvent te = new TextEvent(text.getText(), start, end,
                    insertedText, false);
            field.textValueChangeBegin(te);
            allow_change = te.getAllowChange();

            String selected_text = text.getSelectedText();

            // A selection is deleted before the insert so typed text replaces it. This removal
            // goes through remove below, and so through the validator as well.
            if (allow_change
                && ((selected_text != null) && (selected_text.length() != 0)))
            {
                try
                {
                    remove(te.getStartPosition(), selected_text.length());
                }
                catch (Exception e)
                {
                    ;
                }
            }

            // The caret moves to the validator's start position even when the change was refused.
            caret.setDot(te.getStartPosition());

            if (allow_change)
            {
                try
                {
                    super.insertString(caret.getDot(), te.getText(), a);
                }
                catch (Exception e)
                {
                    ;
                }
            }
        }

        public void remove(int offs, int len)
        {
            if (field.validator == null || field.valueModel == null) return;

            JTextField text = field.getTextField();
            if (text == null) return;
            TextEvent te =
                    new TextEvent(text.getText(), offs, offs + len, "", true);

            field.textValueChangeBegin(te);

            try
            {
                String new_text = te.getText();
                // In overstrike mode a deletion becomes a rewrite: the validator's text is written
                // in place from the caret. If the caret ended past offs, the leading part of that
                // text is skipped. With offs 2 and the caret at 4, 2 characters are dropped and
                // the caret ends at the start position plus 2.
                if (getOverstrike())
                {
                    text.setCaretPosition(te.getStartPosition());
                    int text_cur = text.getCaretPosition();

                    int diff = 0;
                    if (offs < text_cur && new_text != null
                        && new_text.length() >= 1)
                    {
                        diff = text_cur - offs;
                        new_text = new_text.substring(diff);
                    }
                    super.insertString(text_cur, new_text, null);
                    text.getCaret().setDot(te.getStartPosition() + diff);
                }
                else
                {
                    super.remove(offs, len);
                }
            }

            catch (Exception e)
            {
                ;
            }
        }

        /**
         * Called when the caret gets updated. Determine where the user came from
         * and where the user is now.
         *
         * @param e  a CaretEvent
         */
        public void caretUpdate(CaretEvent e)
        {
        	lastCursorPosition = currentCursorPosition;
            currentCursorPosition = e.getDot();

            JTextField text = field.getTextField();
            JCDebug.println("field", "Last cursor position: "
                            + lastCursorPosition);
            JCDebug.println("field", "New cursor position: "
                            + currentCursorPosition);

            TextCursorEvent ev =
                    new TextCursorEvent(lastCursorPosition, currentCursorPosition);
            field.textCursorMoveBegin(ev);

            // The validator may move the cursor, but its position is only enforced in overstrike
            // mode. Setting the dot raises another caret update, so the corrected position reaches
            // the validator as a new move.
            if (getOverstrike()
                && (ev.getNewPosition() != currentCursorPosition))
            {
                text.getCaret().setDot(ev.getNewPosition());
            }
        }
    } // TextFieldDocument



    //########################################################################
    // inner class - TextFieldContent
    // This class can be used as storage for PlainDocument. It holds
    // the data in a character array that grows as needed.  The positions
    // maintained by the model are simply offsets into this array that are
    // adjusted as the content changes.  In overstrike mode, inserts and
    // removals replace characters in place.
    //########################################################################

    public class TextFieldContent implements AbstractDocument.Content,
        Serializable
    {
        protected boolean overstrike = false;
        private int data_length;
        private final char[] empty = new char[0];
        private char[] data;

        //
        // Positions created on this content
        //
        public transient Vector marks;

        /**
         * Creates a new Content
         */
        public TextFieldContent()
        {
            this(10);
        }

        /**
         * Creates a new Content to start with a certain size.
         *
         * @param initialLength the size to start the buffer
         */
        public TextFieldContent(int initialLength)
        {
            if (initialLength < 1)
            {
                initialLength = 1;
            }
            data = new char[initialLength];
            // Content must always end with an implied newline. length() counts it, and every
            // insert and remove below is clamped so it is never moved or deleted. An initial size
            // below 1 is raised to 1 so this slot exists.
            data[0] = '\n';
            data_length = 1;
        }

        //
        // --- AbstractDocument.Content methods ---------------------------
        //

        public int length()
        {
            return data_length;
        }

        /**
         * Inserts a string of characters into the sequence.
         *
         * @param where the starting position >= 0 && < length()
         * @param str the non-null string to insert
         * @see Content#insertString
         */
        public UndoableEdit insertString(int where, String str)
        {

            // if where is off the end of the array, put it at the end
            if (where >= data_length)
            {
                where = data_length - 1;
            }

            char[] chars = str.toCharArray();
            // Offsets at or past the end are first clamped to data_length - 1, just before the
            // trailing newline. Overstrike writes over characters in place and leaves the length
            // and marks unchanged. The exception is the very end, where there is nothing to
            // overwrite, so the text is appended.
            if (overstrike && where != data_length - 1)
            {
                replaceRange(where, chars, 0, chars.length);
            }
            else
            {
                insertText(where, 0, chars, 0, chars.length);
                if (marks != null)
                {
                    updateMarksForInsert(where, str.length());
                }
            }
            return null;
        }

        /**  
         * Remove items from the content.
         *
         * @param where the starting position >= 0 && where+nitems < length()
         * @param nitems the number of items >= 0 to remove
         * @return null
         */
        public UndoableEdit remove(int where, int nitems)
        {

            // Clamping keeps the trailing newline. For "hello\n" (data_length 6), remove(3, 5)
            // becomes remove(3, 2) and deletes "lo". A start at or past 6 becomes an empty removal
            // just before the newline.
            if (where + nitems >= data_length)
            {
                // if where is off the end of the array, remove from end of
                // string
                if (where < data_length)
                {
                    nitems = data_length - where - 1;
                }
                else
                {
                    // if start is off end of array.. set start to end of array
                    where = data_length - 1;
                    nitems = 0;
                }
            }

            if (!overstrike)
            {
                getString(where, nitems);
                insertText(where, nitems, empty, 0, 0);
                if (marks != null)
                {
                    updateMarksForRemove(where, nitems);
                }
            }

            else
            {
                // In overstrike mode removed characters are overwritten with spaces, so the length
                // and mark offsets stay the same.
                char[] space_array = new char[nitems];
                for (int i = 0; i < space_array.length; i++)
                {
                    space_array[i] = ' ';
                }

                replaceRange(where, space_array, 0, nitems);
            }

            return null;
        }

        /**
         * Retrieves a string of characters from the sequence.
         *
         * @param where the starting position >= 0 && where+len <= length()
         * @param len the number of characters >= 0 to retrieve
         * @return the string, or an empty string if the range is off the end
         * @see Content#getString
         */
        public String getString(int where, int len)
        {
        	if ((where + len) > data_length)
            {
                return "";
            }
            
            return new String(data, where, len);
        }

        public void getChars(int where, int len, Segment chars)
        {
            if ((where + len) > data_length)
            {
                chars.array = data;
                chars.offset = data_length;
                chars.count = 0;
            }
            // The segment shares the live buffer rather than a copy, so its contents are only good
            // until the next edit.
            chars.array = data;
            chars.offset = where;
            chars.count = len;
        }

        /**
         * Create a position for the given offset.  The position can
         * be used by the client to track an offset.  This position
         * will be maintained as edits occur.
         *
         * @param offset the offset >= startOffset && offset <= endOffset <= length()
         * @return the position
         */
        public Position createPosition(int offset)
        {
            // The vector is created lazily. Marks are only adjusted by non-overstrike inserts and
            // removals, since replaceRange never touches them.
            if (marks == null)
            {
                marks = new Vector();
            }
            return new ContentPosition(offset, this);
        }

        protected void replaceRange(int where, char[] str, int strStart,
                                    int strLength)
        {
            System.arraycopy(str, strStart, data, where, strLength);
        }

        public void insertText(int where, int replLength, char[] str,
                                  int strStart, int strLength)
        {
            // Moves the tail after the replaced range and copies the new characters in. A removal
            // is a call with replLength set to the count and strLength 0. Example: "abc\n" with
            // insertText(1, 0, "XY") gives difference 2, toMove 1, oldGapEnd 3 and newGapEnd 3.
            // That moves "bc\n" to index 3 and yields "aXYbc\n".
            int difference = strLength - replLength;
            int toMove = where + replLength;
            int oldGapEnd = data_length - toMove;
            int newGapEnd = toMove + difference;

            // The array grows when the result would fill it, so one spare slot always remains, and
            // growth at least doubles. Capacity 10 holding 9 chars plus an insert of 3 gives
            // max(20, 12) = 20.
            if ((data_length + difference) >= data.length)
            {
                int newLength = Math.max(2 * data.length,
                                         data_length + difference);
                char[] newData = new char[newLength];
                System.arraycopy(data, 0, newData, 0, where);
                System.arraycopy(str, strStart, newData, where, strLength);
                System.arraycopy(data, toMove, newData, newGapEnd, oldGapEnd);
                data = newData;
            }
            else
            {
                // System.arraycopy handles overlapping ranges within one array in either
                // direction, so the tail can be moved in place.
                System.arraycopy(data, toMove, data, newGapEnd, oldGapEnd);
                System.arraycopy(str, strStart, data, where, strLength);
            }
            data_length += difference;
        }

        public void setOverstrike(boolean overstrike)
        {
            this.overstrike = overstrike;
        }

        public boolean getOverstrike()
        {
            return overstrike;
        }


        /**
         * Update the offsets of the marks in the document
         * that have been affected by an insertion.
         * @param where where the insert occurred
         * @param len the length of the insert
         */
        synchronized void updateMarksForInsert(int where, int len)
        {
            // An insert at offset 0 is treated as if at 1, so a mark at offset 0 stays at the
            // document start. Marks at or after the insert point move right by len.
            if (where == 0)
            {
                where = 1;
            }

            int n = marks.size();
            for (int i = 0; i < n; i++)
            {
                PositionEntry mark = (PositionEntry) marks.elementAt(i);
                // Entries whose ContentPosition was finalized are dropped here. Decrementing i and
                // n keeps the loop on the element that slid into slot i.
                if (mark.unused)
                {
                    marks.removeElementAt(i);
                    i--;
                    n--;
                }
                else
                {
                    if (mark.offset >= where)
                    {
                        mark.offset += len;
                    }
                }
            }
        }

        /**
         * Update the offsets of the marks in the document
         * that have been affected by a removal.
         * @param where where the removal occurred
         * @param len the length of the removal
         */
        synchronized void updateMarksForRemove(int where, int len)
        {
            int n = marks.size();
            for (int i = 0; i < n; i++)
            {
                PositionEntry mark = (PositionEntry) marks.elementAt(i);
                if (mark.unused)
                {
                    marks.removeElementAt(i);
                    i--;
                    n--;
                }
                else
                {
                    // Marks after the removed range shift left, and marks inside it collapse to
                    // its start. Example for remove(2, 3): 7 becomes 4, 3 becomes 2, and 1 is
                    // unchanged.
                    if (mark.offset >= (where + len))
                    {
                        mark.offset -= len;
                    }
                    else if (mark.offset >= where)
                    {
                        mark.offset = where;
                    }
                }
            }
        }
    }

    final class PositionEntry
    {
        int offset;
        boolean unused;

        PositionEntry(int offs)
        {
            offset = offs;
        }
    }

    /**
     * A position implementation used with TextFields
     */
    final class ContentPosition implements Position
    {

        ContentPosition(int offs, TextFieldContent tfc)
        {
            // Relies on marks already existing; createPosition creates the vector first.
            rec = new PositionEntry(offs);
            tfc.marks.addElement(rec);
        }

        public int getOffset()
        {
            return rec.offset;
        }

        protected void finalize() throws Throwable
        {
            // Flags the entry so the next mark update removes it from marks instead of tracking a
            // position nobody holds.
            rec.unused = true;
        }

        public String toString()
        {
            return Integer.toString(getOffset());
        }

        // --- member variables ------------------------------------------------------------

        PositionEntry rec;
    }
}

/*
 * For each bean named in BEANS, the test builds its companion BeanInfo class directly and also
 * asks the Introspector, then matches the two by name. Every declared read-write property gets a
 * round trip on an instance built on the event thread, using a value from changed. Event sets are
 * checked only when the BeanInfo class itself declares getEventSetDescriptors, as decided by
 * declaresEvents. A listener proxy is then added and removed through each matched event set.
 */
package com.df.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * What a GUI builder sees: each bean's BeanInfo, through the Introspector, gives the properties and
 * event sets it declares, and they work on a real instance.
 */
public class BeanInfoTest extends SwingTest {
	/**
	 * Names are relative to com.df.beans; each must have a class of the same name plus "BeanInfo".
	 */
	static final String[] BEANS = {
		"DSDateEdit.DSDateEdit", "DSFreeNumberEdit.DSFreeNumberEdit", "DSJButton.DSJButton",
		"DSJComboBox.DSJComboBox", "DSJEditorPane.DSJEditorPane", "DSJLabel.DSJLabel", "DSJList.DSJList",
		"DSJScrollPane.DSJScrollPane", "DSJSplitPane.DSJSplitPane", "DSJTabbedPane.DSJTabbedPane",
		"DSJTextArea.DSJTextArea", "DSJTextArea.DSJTextAreaPopup", "DSJTextField.DSJTextField",
		"DSJTextField.DSJTextFieldPopup", "DSJTree.DSJTree", "DSLiveTable.DSLiveTable",
		"DSNumberEdit.DSNumberEdit", "DSSpin.DSSpin", "DSTextSpin.DSTextSpin" };

	@Test
	public void declaredPropertiesAndEventsWorkOnRealBeans() throws Exception {
		for (String name : BEANS) {
			Class<?> beanClass = Class.forName("com.df.beans." + name);
			// The BeanInfo is built directly so that its own descriptor lists are what gets
			// checked, while seen is the Introspector's merged view.
			BeanInfo declared = (BeanInfo) Class.forName(beanClass.getName() + "BeanInfo").getDeclaredConstructor().newInstance();
			BeanInfo seen = Introspector.getBeanInfo(beanClass);
			PropertyDescriptor[] props = declared.getPropertyDescriptors();
			assertNotNull(name + " properties", props);
			Map<String, PropertyDescriptor> seenProps = new HashMap<String, PropertyDescriptor>();
			for (PropertyDescriptor p : seen.getPropertyDescriptors()) seenProps.put(p.getName(), p);
			// The instance is built on the event dispatch thread, as the later reads and writes
			// also are.
			final Object bean = onEdt(() -> beanClass.getDeclaredConstructor().newInstance());
			for (PropertyDescriptor p : props) {
				PropertyDescriptor s = seenProps.get(p.getName());
				assertNotNull(name + "." + p.getName(), s);
				// Read-only or write-only properties are skipped, since only a round trip can be
				// checked.
				if (s.getReadMethod() == null || s.getWriteMethod() == null) continue;
				// For example, a boolean property that reads false is written true and must then
				// read true; other types get their current value written back.
				Object value = changed(s.getPropertyType(), onEdt(() -> s.getReadMethod().invoke(bean)));
				if (value == null) continue;
				onEdt(() -> s.getWriteMethod().invoke(bean, value));
				assertEquals(name + "." + p.getName(), value, onEdt(() -> s.getReadMethod().invoke(bean)));
			}
			EventSetDescriptor[] events = declared.getEventSetDescriptors();
			// A BeanInfo that lists no event sets leaves them to the Introspector.
			if (!declaresEvents(declared.getClass())) continue;
			assertNotNull(name + " events", events);
			Map<String, EventSetDescriptor> seenEvents = new HashMap<String, EventSetDescriptor>();
			for (EventSetDescriptor e : seen.getEventSetDescriptors()) seenEvents.put(e.getName(), e);
			for (EventSetDescriptor e : events) {
				EventSetDescriptor s = seenEvents.get(e.getName());
				assertNotNull(name + " event " + e.getName(), s);
				assertTrue(name + " " + e.getName(), s.getListenerMethods().length > 0);
				// The proxy answers equals by identity and hashCode by identity hash, so the
				// listener list can find and remove it; every other call returns null.
				Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { s.getListenerType() },
						(p, m, a) -> m.getName().equals("equals") ? (Object) (p == a[0]) : m.getName().equals("hashCode") ? (Object) System.identityHashCode(p) : null);
				// Adding and then removing only shows that both methods accept the declared
				// listener type without throwing.
				s.getAddListenerMethod().invoke(bean, listener);
				s.getRemoveListenerMethod().invoke(bean, listener);
			}
		}
	}

	static boolean declaresEvents(Class<?> beanInfoClass) {
		// Only methods declared on the class itself count, so an inherited getEventSetDescriptors
		// does not.
		for (java.lang.reflect.Method m : beanInfoClass.getDeclaredMethods()) if (m.getName().equals("getEventSetDescriptors")) return true;
		return false;
	}

	/** A value other than the current one for the simple types, else the current one again. */
	static Object changed(Class<?> type, Object current) {
		// Toggling red and blue guarantees a value different from the current one.
		if (type == Color.class) return Color.red.equals(current) ? Color.blue : Color.red;
		if (type == Font.class) return new Font("Dialog", Font.BOLD, 13);
		// The current value is unboxed, so a boolean property must not read as null.
		if (type == boolean.class) return !(Boolean) current;
		return current;
	}
}

/*
 * Event carrying a function-key value; each key F1 to F10 has its own bit, so masks can be
 * combined in one int. getKeyMask turns a KeyEvent key code into that bit.
 */
package com.df.beans.Event;

import java.awt.event.KeyEvent;
import java.util.EventObject;

public class FKeyEvent extends EventObject {
	public static final int FKEYMASK_F1 = 0x0001;
	public static final int FKEYMASK_F2 = 0x0002;
	public static final int FKEYMASK_F3 = 0x0004;
	public static final int FKEYMASK_F4 = 0x0008;
	public static final int FKEYMASK_F5 = 0x0010;
	public static final int FKEYMASK_F6 = 0x0020;
	public static final int FKEYMASK_F7 = 0x0040;
	public static final int FKEYMASK_F8 = 0x0080;
	public static final int FKEYMASK_F9 = 0x0100;
	public static final int FKEYMASK_F10 = 0x0200;
	/**
	 * Holds whatever setFKey is given; nothing checks that it is a valid mask.
	 */
	public int m_nKey = 0;
	
	/**
	 * Example: VK_F5 yields 0x0010; F11, F12 and every other code yield 0.
	 */
	public static final int getKeyMask(int nKeyCode){
		switch(nKeyCode){
			case KeyEvent.VK_F1:
				return FKEYMASK_F1;
			case KeyEvent.VK_F2:
				return FKEYMASK_F2;
			case KeyEvent.VK_F3:
				return FKEYMASK_F3;
			case KeyEvent.VK_F4:
				return FKEYMASK_F4;
			case KeyEvent.VK_F5:
				return FKEYMASK_F5;
			case KeyEvent.VK_F6:
				return FKEYMASK_F6;
			case KeyEvent.VK_F7:
				return FKEYMASK_F7;
			case KeyEvent.VK_F8:
				return FKEYMASK_F8;
			case KeyEvent.VK_F9:
				return FKEYMASK_F9;
			case KeyEvent.VK_F10:
				return FKEYMASK_F10;
		}
		return 0;	
	}
		
	public int getFKey() {
		return m_nKey;
	}
	public void setFKey(int nKey) {
		m_nKey = nKey;
	}
	public FKeyEvent(Object Source){
		super(Source);  //当前组件
	}
}

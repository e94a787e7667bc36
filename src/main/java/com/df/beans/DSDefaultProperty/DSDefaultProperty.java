package com.df.beans.DSDefaultProperty;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

/**
 * 默认属性
 */
public class DSDefaultProperty {
	/**
	 * Public static defaults are shared by every component; changing one affects all later users.
	 */
	public static boolean m_blDebug = true;
	/**
	 * 是否显示分隔符
	 */
    public static boolean m_blCommas = true;
	/**
	 * 默认字体
	 */
	public static Font fontNormalVary = new Font("Dialog", Font.PLAIN, 16);//标准普通字体
	public static Font fontNormal = new Font("Dialog", Font.PLAIN, 16);//标准普通字体
	public static Font fontSmall = new Font("Dialog", Font.PLAIN, 12);//小号普通字体
	/**
	 * The bold fonts use Font.PLAIN, so they look the same as the normal fonts.
	 */
	public static Font fontNormalBold = new Font("Dialog", Font.PLAIN, 16);
	public static Font fontSmallBold = new Font("Dialog", Font.PLAIN, 12);

	/**
	 * 默认颜色
	 */
	public static Color backcolorFrame = new Color(245,245,230);//主窗体的底色
	public static Color backcolorTabPanel = new Color(231,225,191); //选项卡底色
	public static Color lightcolorTabPanel = new Color(250, 250, 245); //选项卡亮色
	/**
	 * Refers to the same Color object as the frame background.
	 */
	public static Color backcolorButton = backcolorFrame; //按钮底色
	public static Color backcolorEdit = new Color(240, 240, 235);	 //文本编辑框底色
	public static Color backcolorEditDisable = new Color(76, 111, 115);	//不可编辑状态下文本编辑框的底色
	public static Color backcolorComboPopup = new Color(240, 240, 240);	//组合框下拉列表窗体底色
	public static Color colorTextNormal = new Color(0,0,0);	//普通文本颜色
	public static Color colorBorder = new Color(120,111,86);	//边框颜色

	/**
	 * Alternating row colours; the row index modulo 2 picks one.
	 */
	public static Color [] colorGrid_RowsRepeat = new Color[]{
			new Color( 255,255,255 ),
			new Color( 225,225,225 )}; //表格的两种重复颜色
	public static Color colorGrid_TitleBack = new Color(214,206,189); //表格的标题底色
	public static Color colorGrid_SelectBack = new Color(13,181,183);	//表格选择颜色
    
    
	/**
	 * The beans turn Enter and the arrows into Tab (Shift+Tab), and a text area's Tab into
	 * Ctrl+Tab, inside processKeyEvent. The focus traversal looks at a key before processKeyEvent,
	 * so a rewritten key that is still unconsumed after dispatch moves the focus here, as it did
	 * when processKeyEvent itself passed keys on to the focus manager.
	 */
	static {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(new KeyEventPostProcessor() {
			public boolean postProcessKeyEvent(KeyEvent e) {
				Component c = e.getComponent();
				if (e.getID() != KeyEvent.KEY_PRESSED || e.isConsumed() || c == null) return false;
				AWTKeyStroke ks = AWTKeyStroke.getAWTKeyStrokeForEvent(e);
				boolean blRewrittenTab = e.getKeyCode() == KeyEvent.VK_TAB && e.getExtendedKeyCode() != KeyEvent.VK_TAB && e.getKeyChar() != '\t';
				boolean blForward = c.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS).contains(ks);
				boolean blBackward = c.getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS).contains(ks);
				if (blRewrittenTab || (c.getFocusTraversalKeysEnabled() && (blForward || blBackward))) {
					if (blBackward || (blRewrittenTab && e.isShiftDown())) c.transferFocusBackward();
					else c.transferFocus();
					e.consume();
				}
				return false;
			}
		});
	}

    public DSDefaultProperty() {
        // The constructor only prints a marker; all fields are static.
        System.out.println("/*property*/");
    }
}

/*
 * Combo box for two-string items that shows each item's first value in the box and both values,
 * split by a dotted divider, in the drop-down. setUI always installs a DSExpBasicComboBoxUI and
 * keeps it in m_currentUI. setItemProportion then passes the column widths to that UI, while the
 * renderer reads ITEMWIDTH_1 from this class. Lookups between first and second values and the
 * selected-item queries work only when the model is a DSComboBoxModel.
 */
package com.df.beans.DSExpComBox;

import com.df.beans.DSJComboBox.DSJComboBox;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;

/* DSExpComBox
 *得到当前选中的对象
 *getSelectedItemObject();
 */
public class DSExpComBox extends DSJComboBox {

	private String sample = "Sample";
	//宽度
	protected int ITEMWIDTH_1 = 50;
	/**
	 * Pixel widths of the two columns; the renderer puts the divider at x = ITEMWIDTH_1 and starts
	 * the second text 6 pixels to its right.
	 */
	protected int ITEMWIDTH_2 = 50;
	//为了得到DSExpBasicComboBoxUI的句柄
	public DSExpBasicComboBoxUI m_currentUI;
	
	/**
	*设置宽度比例
	*/
	public void setItemProportion(int nTotalWidth , int nProportion1 , int nProportion2){
    		// Integer division splits the total by the ratio; e.g. 200 with 1:3 gives 50 and 150.
    		// The two proportions must not sum to zero.
    		ITEMWIDTH_1 = (nTotalWidth * nProportion1)/(nProportion1+nProportion2);
    		ITEMWIDTH_2 = (nTotalWidth * nProportion2)/(nProportion1+nProportion2);
    		// m_currentUI must already be set; setUI assigns it through accComboUI.
    		m_currentUI.setFirstItemWidth(ITEMWIDTH_1);
    		m_currentUI.setSecondItemWidth(ITEMWIDTH_2);
    }
    
    /**
     * Creates a <code>DSExpComBox</code> with the default data model.
     * The default data model is an empty list of objects.
     * Use <code>addItem</code> to add items.  By default the first
     * item in the data model becomes selected.
     *
     */
    public DSExpComBox(){
		super();
		// The renderer gets this combo twice: once as the source of the column widths and once as
		// the combo it draws for.
		setRenderer( new DSComboBoxRenderer(this,this) );
    }

    /**
     * Creates a <code>DSExpComBox</code> that contains the elements
     * in the specified array.  By default the first item in the array
     * (and therefore the data model) becomes selected. *
     * @param listData  an array of <code>Object</code> containing
     *		the items to insert into the item list
     */
    public DSExpComBox(Object listData[]) {
		super(listData);
		setRenderer( new DSComboBoxRenderer(this,this) );
    }

    public DSExpComBox(Vector listData){
		super(listData);
		setRenderer( new DSComboBoxRenderer(this,this) );
    }

    /**
     * Creates a <code>DSExpComBox</code> with the default data model;
     * the given model is not used.
     *
     * @see DSComboBoxRenderer
     */
    public DSExpComBox(ComboBoxModel aModel) {
		super();
		setRenderer( new DSComboBoxRenderer(this,this) );
    }
	 
	/*
	* Specialized UI for extended combo box
	*/
	protected ComboBoxUI accComboUI(){
	    // The new UI is kept so that later width changes reach the instance that is actually
	    // installed.
	    m_currentUI = new DSExpBasicComboBoxUI();
	    return m_currentUI;
	}

	/**
	 * Returns the input unchanged when the model is not a DSComboBoxModel. Returns null when the
	 * item vector is null or no item matches. The argument must be non-null because equals is
	 * called on it.
	 */
	public String getSecondByFirst( String firstString ){
		ComboBoxModel model = getModel();
		//确定只支持实现自该类的DSComboBoxModel
		if( !(model instanceof DSComboBoxModel) )
			return firstString;

		DSComboBoxModel dsModel = (DSComboBoxModel)model;

		Vector vec = dsModel.getItemsVector();
		if( vec==null )
			return null;

		ComboBoxItemType item = new ComboBoxItemType();

                int i=0;
                // Scans in order; the first element that is not a ComboBoxItemType ends the search
                // and returns the input string.
                for( i=0; i<vec.size(); i++ ){
			Object value = vec.get(i);
			if( value instanceof ComboBoxItemType ){
				item = (ComboBoxItemType)value;
				if( firstString.equals(item.getFirstValue()) )
					return item.getSecondValue();
			}else
				return firstString;
		}
		return null;
	}

	/**
	 * Mirror of getSecondByFirst, matching on the second value and returning the first; the same
	 * return rules apply.
	 */
	public String getFirstBySecond( String secondString ){
		ComboBoxModel model = getModel();
		//确定只支持实现自该类的DSComboBoxModel
		if( !(model instanceof DSComboBoxModel) )
			return secondString;

		DSComboBoxModel dsModel = (DSComboBoxModel)model;

		Vector vec = dsModel.getItemsVector();
		if( vec==null )
			return null;

		ComboBoxItemType item = new ComboBoxItemType();

                int i=0;
                for( i=0; i<vec.size(); i++ ){
			Object value = vec.get(i);
			if( value instanceof ComboBoxItemType ){
				item = (ComboBoxItemType)value;
				if( secondString.equals(item.getSecondValue()) )
					return item.getFirstValue();
			}else
				return secondString;
		}
		return null;
	}

	public ComboBoxItemType getSelectedItemObject() {
		ComboBoxModel model = getModel();
		/*确定只支持实现自该类的DSComboBoxModel*/
		if( !(model instanceof DSComboBoxModel) )
			return null;

		DSComboBoxModel dsModel = (DSComboBoxModel)model;
		// Goes through DSComboBoxModel.getSelectedItem, so a String selection that matches an
		// item's first or second value still yields that item.
		Object value = dsModel.getSelectedItem();
		if( value instanceof ComboBoxItemType )
			return (ComboBoxItemType)value;
		else
			return null;
	}

	public void setUI(ComboBoxUI ui){
	    ComboBoxUI curui = getUI();
	    // The ui argument is ignored; once a DSExpBasicComboBoxUI is installed, later calls, such
	    // as look-and-feel updates, leave it in place.
	    if ( curui != null && curui instanceof DSExpBasicComboBoxUI) return;
	    super.setUI(accComboUI());
	}

	public Object getSelectedObject(){
		ComboBoxItemType item = getSelectedItemObject();
		if(item == null){
			// With no item selected, the combo's text is returned instead.
			return getText();
		}else{
			return item.getFirstValue();
		}
	}

	/**
	 * Replacing the model resets the selection to the new first item, so the old text is saved
	 * first and reapplied afterwards.
	 */
	public void addItems(ComboBoxItemType[] itemObjects ){
		/*获取以前的选择项 String Value*/
		String strTextOld = getText();
		/*刷新 ComboBox 值*/
		DSComboBoxModel model = new DSComboBoxModel(itemObjects);
		setModel(model);
		/*恢复以前的选择值*/
	    if( strTextOld!=null )
	    	setText(strTextOld);
	}
	
	public String getSample(){
		return sample;
	}
	
	public void setSample(String sample){
		this.sample = sample;
	}

	//------------------添加Draw时候的控制
	static class DSComboBoxRenderer extends JLabel
	    					implements ListCellRenderer {
		JComboBox combobox;
		ComboBoxItemType item;
		String firstText;
		String secondText;
		/**
		 * Index of the row being painted; -1 is the combo's own display area, and -2 marks that no
		 * row has been rendered yet.
		 */
		int rowIndex;
		boolean selected;
		/**
		 * Dash pattern for the column divider: one unit drawn, two units skipped.
		 */
		float dashs[];
		BasicStroke stroke;
		private final DSExpComBox outer;

		/**
		 * Draws the text itself instead of using JLabel's text, from the fields filled by
		 * getListCellRendererComponent. The display area shows only the first value, while
		 * drop-down rows show both columns.
		 */
		public void paint( Graphics g ){
			Graphics2D g2d = (Graphics2D)g;
			Dimension d = getSize();
			int w = d.width;
			int h = d.height;
			// The baseline sits two thirds down, plus 3 pixels; e.g. a row 24 high draws its text
			// at y = 19.
			int nBaseline = h * 2 / 3;
			
			if(selected){
				if(rowIndex==-1) //指示出它表示在comboBox里显示
				{//画出Left
					g2d.setColor(UIManager.getColor("ComboBox.selectionBackground"));
					g2d.fillRect(0, 0,w,h+2);
					g2d.setColor(UIManager.getColor("ComboBox.selectionForeground")); //畫字串
					g2d.drawString(firstText,1,nBaseline + 3);
				}else{
					//画出Total
					g2d.setColor(UIManager.getColor("ComboBox.selectionBackground"));
					g2d.fillRect(0, 0,w,h+2);				
					
					// 畫字串
					g2d.setColor(UIManager.getColor("ComboBox.selectionForeground"));
					/**画出First*/
					g2d.drawString(firstText,6,nBaseline + 3);
					g2d.setStroke(this.stroke);
					// The divider's x is the combo's ITEMWIDTH_1, so it lines up with where the
					// second text starts.
					g2d.drawLine(this.outer.ITEMWIDTH_1,0,this.outer.ITEMWIDTH_1,h);
					g2d.drawString(secondText,this.outer.ITEMWIDTH_1 + 6,nBaseline + 3);
				}
			} else {
				if(rowIndex==-1){//指示出它表示在comboBox里显示
					g2d.setColor(Color.black);
					g2d.drawString(firstText,1,nBaseline + 3);
				}else{
					g2d.setColor(Color.black);
					/**画出First*/
					g2d.drawString(firstText,6,nBaseline + 3);
					
					//除第一行外画出行间分隔线
					if(rowIndex == 0){
						
					} else{
						// Every row after the first gets a line at its top, which separates it
						// from the row above.
						g2d.drawLine(0,1,w,1);
					}
					g2d.setStroke(this.stroke);
					g2d.drawLine(this.outer.ITEMWIDTH_1,0,this.outer.ITEMWIDTH_1,h);
					g2d.drawString(secondText,this.outer.ITEMWIDTH_1 + 6,nBaseline + 3);
				
				}
			}
		}

		public DSComboBoxRenderer(final DSExpComBox outer, JComboBox combo ) {
			this.outer = outer;
			this.firstText = "";
			this.secondText = "";
			this.rowIndex = -2;
			this.selected = false;
			this.dashs = new float[]{1.0f,2.0f};   
			// A zero-width stroke draws the thinnest line the device allows, in the dash pattern
			// above.
			this.stroke = new BasicStroke(0.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,0.0f,dashs,3.0f);
			combobox = combo;
			setOpaque( true );
		}

		public Component getListCellRendererComponent( JList list,
		                                    Object value,
		                                    int index,
		                                    boolean isSelected,
		                                    boolean cellHasFocus ){

			// Stored for paint, which uses it to tell the display area from list rows.
			this.rowIndex = index;

			// Values that are not ComboBoxItemType are wrapped with an empty second value, and
			// null becomes "", so paint always has both strings.
			if( value instanceof ComboBoxItemType )
				item = (ComboBoxItemType)value;
			else
				item = new ComboBoxItemType( value == null ? "" : value.toString(), "" );

			firstText = item.firstString;
			secondText = item.secondString;

			//记录选择状态
			selected = isSelected;

			//文本由paint自行绘制，这里只设置占位的空白文本
			setText( "                                       " );

			/*Motif 外观下，组合框中显示的项不设为不透明*/
		    String ln = UIManager.getLookAndFeel().getName();
		    // Under Motif, the display cell is made transparent while list rows stay opaque; every
		    // other look and feel keeps all cells opaque.
		    if( ln.equals("CDE/Motif") ){
			    if ( index == -1 ) setOpaque( false );
			    else setOpaque( true );
		    }else
		    	setOpaque( true );
			return this;
		}
	}
	
}

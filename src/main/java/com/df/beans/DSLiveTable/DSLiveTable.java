/*
 * Extends the LiveTable grid so that selection covers whole rows and is reported to
 * DSTableSelectListener objects, and so that the keyboard drives editing. Enter and Tab search for
 * the next usable cell and can append a row, F3/Insert and F4/Delete insert or remove rows, and
 * Ctrl+Enter or Ctrl+Tab leave the table. Both constructors run jbInit, which installs editors,
 * renderers, colours and the listeners that forward traversal, edit, selection, sort and focus
 * events to the this_* handlers. Those handlers coordinate through shared flags and m_editor, so
 * where the flags are set and cleared around traverse calls matters. The setCellStyle* helpers
 * rebuild a column or cell style, attach an editor and renderer, and return the editor.
 */
package com.df.beans.DSLiveTable;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSExpComBox.DSExpComBoxEditor;
import com.df.beans.DSInterface.DSIRemoveAll;
import com.df.beans.DSJCCellEditor.DSCheckBoxCellEditorLcw;
import com.df.beans.DSJCCellEditor.DSDateCellEditor;
import com.df.beans.DSJCCellEditor.DSFreeNumberCellEditor;
import com.df.beans.DSJCCellEditor.DSJCComboBoxCellEditor;
import com.df.beans.DSJCCellEditor.DSJCMultilineCellEditor;
import com.df.beans.DSJCCellEditor.DSJCStringCellEditor;
import com.df.beans.DSJCCellEditor.DSJCStringPopupCellEdior;
import com.df.beans.DSJCCellEditor.DSNumberCellEditor;
import com.df.beans.DSJCCellEditor.DSSpinCellEditor;
import com.df.beans.DSJCCellEditor.DSTextSpinCellEditor;
import com.df.beans.DSJCCellRender.DSDateCellRender;
import com.df.beans.DSJCCellRender.DSFreeNumberCellRender;
import com.df.beans.DSJCCellRender.DSMaskFieldCellRender;
import com.df.beans.DSJCCellRender.DSMultiStringCellRenderer;
import com.df.beans.DSJCCellRender.DSNumberCellRender;
import com.df.beans.DSJCCellRender.DSTextSpinCellRender;
import com.df.beans.DSJCDataSource.DSJCEditableVectorDataSource;
import com.df.beans.DSMaskField.DSMaskFieldEditor;
import com.df.beans.Event.DSTableSelectEvent;
import com.df.beans.Event.DSTableSelectListener;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.table.CellBorderModel;
import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.JCCellBorder;
import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.JCEditCellAdapter;
import com.klg.jclass.table.JCEditCellEvent;
import com.klg.jclass.table.JCSelectAdapter;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSortAdapter;
import com.klg.jclass.table.JCSortEvent;
import com.klg.jclass.table.JCTraverseCellAdapter;
import com.klg.jclass.table.JCTraverseCellEvent;
import com.klg.jclass.table.MouseActionInitiator;
import com.klg.jclass.table.TableAction;
import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.table.beans.LiveTable;
import com.klg.jclass.table.data.JCEditableVectorDataSource;
import com.klg.jclass.table.data.JCVectorDataSource;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * A table component with row selection, keyboard navigation and cell style helpers.
 *
 */
public class DSLiveTable extends LiveTable implements DSIRemoveAll {
	
	/**
	 * Call this only when the table is being discarded. It nulls m_DSTableSelectListenerList and
	 * m_cellBorderModels, so afterwards addDSTableSelectListener, fireDSTableSelect or any
	 * label-style method would throw NullPointerException.
	 */
	public void removeAll() {
		// Going through super detaches the data source without running this class's setDataSource
		// override, so no DSJCEditableVectorDataSource gets its m_table link set during teardown.
		super.setDataSource(null);
		super.removeAll();
		m_colorBorder = null;
		m_colorRowsRepeat = null;
		m_colorCellBorder = null;
		m_colorGridTitleBack = null;
		m_colorGridTitle = null;
		m_fontLabelRow = null;
		m_fontLabel = null;
		m_fcNextFocusableComponent = null;
		m_fcLastFocusableComponent = null;
		m_editor = null;
		m_cellBorderModels = null;
		m_DSTableSelectListenerList = null;		
	}	
	
	/**
	 * Vector permits duplicates. A listener added twice is notified twice, and
	 * removeDSTableSelectListener (removeElement) drops only its first occurrence.
	 */
	protected Vector m_DSTableSelectListenerList = new Vector();	
	
    /**
     * Adds DSTableSelectListener to this component
     * @param l the DSTableSelectListener to be added
     */
    public void addDSTableSelectListener(DSTableSelectListener l) {
        m_DSTableSelectListenerList.addElement(l);
    }

    /**
     * Removes DSTableSelectListener from this component
     * @param l the DSTableSelectListener to be removed
     */
    public void removeDSTableSelectListener(DSTableSelectListener l) {
        m_DSTableSelectListenerList.removeElement(l);
    }

    /**
     * process selection of row. this method will generate DSTableSelectEvent .
     * @param nRow the row on which selection is occured
     */
    public void fireDSTableSelect(int nRow) {
        // Listeners run synchronously on the calling thread, in registration order, and all
        // receive the same event object. Callers in this class usually fire only when
        // isAlreadySelectd reports that the row was not already selected.
        DSTableSelectEvent ee = new DSTableSelectEvent(nRow);
        for (int i = 0; i < m_DSTableSelectListenerList.size(); i++) {
            DSTableSelectListener v = (DSTableSelectListener) m_DSTableSelectListenerList.elementAt(i);
            v.selected(ee);
        }
    }

	/**
	 * These are only stored and returned through the get/set pairs. The Ctrl+Enter/Ctrl+Tab
	 * handling in processKeyEvent does not read them; it asks the KeyboardFocusManager for the
	 * neighbour instead.
	 */
	protected JComponent m_fcNextFocusableComponent = null;
	protected JComponent m_fcLastFocusableComponent = null;
    /**
     * Gets the next focusable component
     */
    public JComponent getnextFocusableComponent() {
        return m_fcNextFocusableComponent;
    }
    /**
     * Sets the next focusable component
     */
    public void setnextFocusableComponent(JComponent cp) {
        m_fcNextFocusableComponent = cp;
    }
    /**
     * Gets the last focusable component
     */
    public JComponent getlastFocusableComponent() {
        return m_fcLastFocusableComponent;
    }
    /**
     * Sets the last focusable component
     */
    public void setlastFocusableComponent(JComponent cp) {
        m_fcLastFocusableComponent = cp;
    }
	
    /**
     * Indicate if DeleteInsertItem action is effective
     */
	protected boolean m_blIsEnableDeleteInsertItem = true;
	/**
	 * Get the indicator
	 */
	public boolean getIsEnableDeleteInsertItem() {
		// Read by the Enter/Tab row-append path and by the F3/Insert and F4/Delete handlers. All
		// of them also require m_blIsEnableEdit.
		return m_blIsEnableDeleteInsertItem;
	}
	/**
	 * Set the indicator
	 * @param bl
	 */
	public void setIsEnableDeleteInsertItem(boolean bl) {
		m_blIsEnableDeleteInsertItem = bl;
	}
	/**
	 * Edit switch read by beforeEditCell (to cancel edits), the key handler (to require editable
	 * target cells and to commit before moving), afterTraverseCell and focusGained.
	 */
	protected boolean m_blIsEnableEdit = true;
	/**
	 * Indicate if Edit is allowed
	 */
	public boolean getIsEnableEdit() {
		return m_blIsEnableEdit;
	}
	/**
	 * Enable edit action
	 * @param bl
	 */
	public void setIsEnableEdit(boolean bl) {
		// Commits the open edit first so the typed value is kept. When editing is being disabled,
		// cancelEdit then closes whatever editor is still active.
		m_blIsEnableEdit = bl;
		commitEdit(true);
		if (!bl) {
			this.cancelEdit(true);
		}
	}

	/**
	 * Get the back ground color of this component
	 */
	public Color getbackground() {
		// Lower-case bean accessor pair that simply forwards to the AWT background property.
		return super.getBackground();
	}
	/**
	 * Set the back ground color of this component
	 * @param newColor
	 */
	public void setbackground(Color newColor) {
		super.setBackground(newColor);
	}
	
	/**
	 * Evaluated during field initialisation, before the constructor bodies run jbInit, so it is
	 * derived from the background in effect at that moment, not from
	 * DSDefaultProperty.backcolorFrame.
	 */
	protected Color m_colorBorder = getBackground().darker();
	/** 
	* Gets border color
	* This is a bean getXxx() method<br>
	* @return Color - Returns the border color
	*/
	public Color getcolorBorder() {
		return m_colorBorder;
	}

	/** 
	* Sets border color
	* This is a bean setXxx() method<br>
	* @param newColor Color - The color to be set
	* @see java.awt.Color
	*/
	public void setcolorBorder(Color newColor) {
		m_colorBorder = newColor;
		repaint();
	}	
	
	/**
	 * Starts as the same array object as DSDefaultProperty.colorGrid_RowsRepeat, and the getter
	 * returns that reference, so writing into the returned array changes the shared default.
	 */
	protected Color[] m_colorRowsRepeat = DSDefaultProperty.colorGrid_RowsRepeat;
	/** 
	* Gets array of colors repeated over the rows
	* @return Color array - Returns array of colors repeated over the rows
	* @see java.awt.Color
	*/
	public Color[] getcolorRowsRepeat() {
		return m_colorRowsRepeat;
	}

	/**
	* Sets array of colors repeated over the rows
	* This is a bean setXxx() method<br>
	* @param newColors Color array - The colors repeated over the rows
	* @see java.awt.Color
	*/
	public void setcolorRowsRepeat(Color[] newColors) {
		// Only stores and repaints. The data-cell style receives the array that was current when
		// setRowsColor last ran (via setAllColors in jbInit), so call setRowsColor afterwards to
		// apply a new array.
		m_colorRowsRepeat = newColors;
		repaint();
	}
	
	protected Color m_colorCellBorder = Color.darkGray;
	/**
	 * Background and foreground used for every label style built in setAllColors, setFontLabelRow
	 * and the setFontLabel variants; the four-argument setFontLabel overrides the background per
	 * column.
	 */
	protected Color m_colorGridTitleBack = DSDefaultProperty.colorGrid_TitleBack;
	protected Color m_colorGridTitle = DSDefaultProperty.colorTextNormal;

	/**
	 * Null means "use the default": getFontLabelRow and getFontLabel ignore their Font argument
	 * and return a DSDefaultProperty font while these are null.
	 */
	protected Font m_fontLabelRow = null;
	protected Font m_fontLabel = null;
	
	// for F3, F4
	protected boolean m_blF3F4 = false;
	/**
	 * Public switch read by both mouse handlers. While it is true, clicks and presses that do not
	 * include button 1 are consumed; when it is false, every mouse event passes through.
	 */
	public boolean m_blHideMouseRightClick = true;

	// borders for the data cells, the column labels and the row labels
	protected CellBorderModel[] m_cellBorderModels = new CellBorderModel[3];

	/**
	 * Only the first three entries are used, in the order data cells, column labels, row labels. A
	 * shorter or null array throws inside the try, and the exception is printed and swallowed
	 * before jbInit runs. The table is then built without editors, listeners or styles. Null
	 * entries are stored as given, with no defaults substituted.
	 */
	public DSLiveTable(CellBorderModel[] cbmds) {
	    try {
	    	m_cellBorderModels[0] = cbmds[0];
	    	m_cellBorderModels[1] = cbmds[1];
	    	m_cellBorderModels[2] = cbmds[2];
	        jbInit();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	/**
	 * Field initialisers run before this body, so the array is freshly allocated and every slot is
	 * still null here; the three checks therefore always install the default borders.
	 */
	public DSLiveTable() {
		if (m_cellBorderModels[0] == null) {
			m_cellBorderModels[0] = new JCCellBorder(1);
		}		
		if (m_cellBorderModels[1] == null) {
			m_cellBorderModels[1] = new JCCellBorder(2);
		}
		if (m_cellBorderModels[2] == null) {
			m_cellBorderModels[2] = new JCCellBorder(2);
		}
	    try {
	        jbInit();
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    }
	}
	/**
	 * Does nothing when there is no colour array or it is empty, so the data cells keep whatever
	 * style they had. Otherwise it builds a style from the default cell style with a white
	 * background, the data-cell border, the normal font and the repeating row colours, and applies
	 * it to every cell.
	 */
	protected void setRowsColor() {
		if (m_colorRowsRepeat==null || m_colorRowsRepeat.length==0) {
			return;
		}
		JCCellStyle jcs = new JCCellStyle(getDefaultCellStyle());
		jcs.setBackground(Color.white);		
		jcs.setCellBorder( m_cellBorderModels[0]);
		jcs.setFont(DSDefaultProperty.fontNormal);
		jcs.setRepeatBackgroundColors( m_colorRowsRepeat);
		jcs.setRepeatBackground(1);
		setCellStyle(-997, -997, jcs);
	}
	
	// -997 addresses all rows or columns, -1 the label row or label column
	protected void setAllColors() {
		setSelectedBackground(DSDefaultProperty.colorGrid_SelectBack);
		setRowsColor();
		
		JCCellStyle labelStyle = new JCCellStyle(getDefaultLabelStyle());
		labelStyle.setBackground(m_colorGridTitleBack);
		labelStyle.setForeground(m_colorGridTitle);
		labelStyle.setCellBorder( m_cellBorderModels[2]);
		labelStyle.setFont(DSDefaultProperty.fontNormalVary);
		setCellStyle(-997, -1, labelStyle);
		
		JCCellStyle labelStyle1 = (JCCellStyle)labelStyle.clone();
		labelStyle1.setFont(DSDefaultProperty.fontNormalBold);
		setPixelHeight(-1, labelStyle1.getFont().getSize() + 10);
		labelStyle1.setCellRenderer(new DSSortLabelCellRenderer());
		setCellStyle(-1, -997, labelStyle1);
		repaint();
	}
	
	/**
	 * The argument is ignored; the stored row-label font is returned, or
	 * DSDefaultProperty.fontNormalVary while none has been set.
	 */
	public Font getFontLabelRow(Font fontLabel) {
		if (m_fontLabelRow == null) {
			return DSDefaultProperty.fontNormalVary;
		}
		return m_fontLabelRow;
	}
	/**
	 * Rebuilds the row-label style from the default label style each time, so the colour and
	 * border chosen here replace the ones on the current style. Unlike setAllColors, it leaves the
	 * label row height unchanged.
	 */
	public void setFontLabelRow(Font fontLabel) {
		m_fontLabelRow = fontLabel;
		JCCellStyle labelStyle = new JCCellStyle(getDefaultLabelStyle());
		labelStyle.setBackground(m_colorGridTitleBack);
		labelStyle.setForeground(m_colorGridTitle);
		labelStyle.setCellBorder( m_cellBorderModels[2]);
		labelStyle.setFont(fontLabel);
		setCellStyle(-997, -1, labelStyle);
	}
	/**
	 * Styles column labels from column nStart on, indexing fontLabel by the absolute column
	 * number, not by an offset from nStart. Past the array's end the last font used is repeated,
	 * and a null font stops the walk. Example: nStart 1, fonts {A, B}, four columns gives column 1
	 * B, columns 2 and 3 B again, and column 0 untouched. If nStart is at least fontLabel.length,
	 * fontLast is still null on the first pass, so nothing is styled.
	 */
	public void setFontLabel(int nStart, Font[] fontLabel) {
		int nSize = 0;
		Font font;
		Font fontLast = null;
		int nColumns = getNumColumns();
		for (int ni=nStart; ni<nColumns; ni++) {
			if (ni>=fontLabel.length) {
				font = fontLast;
			} else {
				font = fontLabel[ni];
			}
			if (font == null) {
				break;
			}
			JCCellStyle labelStyle = new JCCellStyle(getDefaultLabelStyle());
			labelStyle.setBackground(m_colorGridTitleBack);
			labelStyle.setForeground(m_colorGridTitle );
			labelStyle.setCellBorder( m_cellBorderModels[1]);
			labelStyle.setFont(font);
			if (font.getSize()>nSize) {
				nSize = font.getSize();
			}
			labelStyle.setCellRenderer(new DSSortLabelCellRenderer());
			setCellStyle(-1, ni, labelStyle);
			fontLast = font;
		}
		// Label row height is the largest font size applied plus 10. If no column was styled,
		// nSize is still 0 and the row becomes 10 pixels high.
		setPixelHeight(-1, nSize + 10);
	}
	/**
	 * Same walk as the two-argument overload, with label colours taken the same way: indexed by
	 * absolute column, the last colour repeated past the array's end. A null font or a null colour
	 * stops the walk, whichever comes first.
	 */
	public void setFontLabel(int nStart, Font[] fontLabel, 
								Color[] colorLabel) {
		int nSize = 0;
		Font font;
		Color color;
		Font fontLast = null;
		Color colorLast = null;
		int nColumns = getNumColumns();
		for (int ni=nStart; ni<nColumns; ni++) {
			if (ni>=fontLabel.length) {
				font = fontLast;
			} else {
				font = fontLabel[ni];
			}
			if (font == null) {
				break;
			}
			if (ni>=colorLabel.length) {
				color = colorLast;
			} else {
				color = colorLabel[ni];
			}
			if (color == null) {
				break;
			}
			JCCellStyle labelStyle = new JCCellStyle(getDefaultLabelStyle());
			labelStyle.setBackground(m_colorGridTitleBack);
			labelStyle.setForeground(color);
			labelStyle.setCellBorder( m_cellBorderModels[1]);
			labelStyle.setFont(font);
			if (font.getSize()>nSize) {
				nSize = font.getSize();
			}
			labelStyle.setCellRenderer(new DSSortLabelCellRenderer());
			setCellStyle(-1, ni, labelStyle);
			fontLast = font;
			colorLast = color;
		}
		setPixelHeight(-1, nSize + 10);
	}
	/**
	 * Adds a per-column background array handled like the other two. The walk stops at the first
	 * column whose font, foreground or background resolves to null, and the shared
	 * m_colorGridTitleBack is not used.
	 */
	public void setFontLabel(int nStart, Font[] fontLabel, 
						Color[] colorLabel, Color[] colorBackLabel) {
		int nSize = 0;
		Font font;
		Color color;
		Color colorBack;
		Font fontLast = null;
		Color colorLast = null;
		Color colorBackLast = null;
		int nColumns = getNumColumns();
		for (int ni=nStart; ni<nColumns; ni++) {
			if (ni>=fontLabel.length) {
				font = fontLast;
			} else {
				font = fontLabel[ni];
			}
			if (font == null) {
				break;
			}
			if (ni>=colorLabel.length) {
				color = colorLast;
			} else {
				color = colorLabel[ni];
			}
			if (color == null) {
				break;
			}
			if (ni>=colorBackLabel.length) {
				colorBack = colorBackLast;
			} else {
				colorBack = colorBackLabel[ni];
			}
			if (colorBack == null) {
				break;
			}			
			JCCellStyle labelStyle = new JCCellStyle(getDefaultLabelStyle());
			labelStyle.setBackground(colorBack);
			labelStyle.setForeground(color);
			labelStyle.setCellBorder( m_cellBorderModels[1]);
			labelStyle.setFont(font);
			if (font.getSize()>nSize) {
				nSize = font.getSize();
			}
			labelStyle.setCellRenderer(new DSSortLabelCellRenderer());
			setCellStyle(-1, ni, labelStyle);

			fontLast = font;
			colorLast = color;
			colorBackLast = colorBack;
		}
		setPixelHeight(-1, nSize + 10);
	}	
	/**
	 * The argument is ignored; the stored column-label font is returned, or
	 * DSDefaultProperty.fontNormalBold while none has been set.
	 */
	public Font getFontLabel(Font fontLabel) {
		if (m_fontLabel == null) {
			return DSDefaultProperty.fontNormalBold;
		}
		return m_fontLabel;
	}
	/**
	 * Applies one font to every column label and sizes the label row from it (font size plus 10).
	 * The font must not be null: m_fontLabel is stored first, and then fontLabel.getSize() throws.
	 */
	public void setFontLabel(Font fontLabel) {
		m_fontLabel = fontLabel;
	    JCCellStyle labelStyle = new JCCellStyle(getDefaultLabelStyle());
	    labelStyle.setBackground(m_colorGridTitleBack);
	    labelStyle.setForeground(m_colorGridTitle);
		labelStyle.setCellBorder( m_cellBorderModels[1]);
		labelStyle.setFont(fontLabel);
		setPixelHeight(-1, fontLabel.getSize() + 10);
		labelStyle.setCellRenderer(new DSSortLabelCellRenderer());
	    setCellStyle(-1, -997, labelStyle);
	}
	/**
	 * Fills the whole component with the background before the superclass draws, then draws a
	 * one-pixel outline. The outline uses width-1 and height-1 so it stays inside the bounds. Any
	 * exception while painting is swallowed, so a failed paint leaves whatever was already drawn.
	 */
	public void paint(Graphics g) {
		try {
			Rectangle rc = this.getBounds();
			g.setColor(this.getBackground());
			g.fillRect(0,0,rc.width,rc.height);
			super.paint(g);
			g.drawRect(0,0,rc.width-1,rc.height-1);
		} catch (Exception e) {
		}
	}	

	// consume every mouse click except those of the left button
	void this_mouseClicked(MouseEvent e) {
		if (!m_blHideMouseRightClick) {
			return;
		}		
		// getModifiers carries the button mask, so a click made with only another button has
		// BUTTON1_MASK clear and is marked consumed.
		if ((e.getModifiers()&InputEvent.BUTTON1_MASK)==0) {
		   e.consume();return;
		}
	}
	/**
	 * Public twin of this_mouseClicked for press events, with the same flag and button test.
	 */
	public void this_mousePressed(MouseEvent e) {
		if (!m_blHideMouseRightClick) {
			return;
		}		
		if ((e.getModifiers()&InputEvent.BUTTON1_MASK)==0) {
		   e.consume();return;
		}
	}	
	
	/**
	 * Editors and renderers are bound per value class through Class.forName, so a missing class
	 * throws ClassNotFoundException. Both constructors catch and print it, which skips every later
	 * step here: colours, selection policy and all listeners. String and Boolean get an editor but
	 * no renderer from this mapping.
	 */
	protected void jbInit() throws Exception {
		setCellEditor( Class.forName("java.lang.String"), Class.forName("com.df.beans.DSJCCellEditor.DSJCStringCellEditor"));
		setCellEditor( Class.forName("java.lang.Integer"), Class.forName("com.df.beans.DSJCCellEditor.DSNumberCellEditor"));
		setCellEditor( Class.forName("java.lang.Long"), Class.forName("com.df.beans.DSJCCellEditor.DSNumberCellEditor"));
		setCellEditor( Class.forName("java.lang.Float"), Class.forName("com.df.beans.DSJCCellEditor.DSNumberCellEditor"));	
		setCellEditor( Class.forName("java.lang.Double"), Class.forName("com.df.beans.DSJCCellEditor.DSNumberCellEditor"));
		setCellEditor( Class.forName("java.lang.Boolean"), Class.forName("com.df.beans.DSJCCellEditor.DSCheckBoxCellEditorLcw"));
		setCellRenderer( Class.forName("java.lang.Integer"), 
			Class.forName("com.df.beans.DSJCCellRender.DSNumberCellRender"));			
		setCellRenderer( Class.forName("java.lang.Long"), 
			Class.forName("com.df.beans.DSJCCellRender.DSNumberCellRender"));
		setCellRenderer( Class.forName("java.lang.Float"), 
			Class.forName("com.df.beans.DSJCCellRender.DSNumberCellRender"));
		setCellRenderer( Class.forName("java.lang.Double"), 
			Class.forName("com.df.beans.DSJCCellRender.DSNumberCellRender"));

		setTraverseCycle(false);

		// Routes mouse events to the two handlers that consume clicks and presses lacking button 1
		// while m_blHideMouseRightClick is set.
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				this_mouseClicked(e);
			}
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}			
		});
		
	    addAction(new MouseActionInitiator(-1, 2), 2);
	    // Sorting events go to this_sort, which rewrites the column labels as DSSortLabel objects
	    // carrying the direction.
	    addSortListener(
	        new JCSortAdapter() {
	            public void sort(JCSortEvent e) {
	                this_sort(e);
	            }
	    });

	    MouseActionInitiator ini =
	      new MouseActionInitiator(InputEvent.BUTTON1_MASK, 0);
		addAction(new TableAction(ini, 3));
		
		setColumnLabelDisplay(true);
		setRowLabelDisplay(true);
		
		super.setBackground(DSDefaultProperty.backcolorFrame);
		
		// Runs after the frame background is set and before the listeners are attached, so the
		// initial label and row styles are in place before any event handler can fire.
		setAllColors();
	    
	    setSelectionPolicy(3);

		//activate the TraverseCellListener		
		addTraverseCellListener(
	        new JCTraverseCellAdapter() {
	            public void afterTraverseCell(JCTraverseCellEvent e) {
	                this_afterTraverseCell(e);
	            }
	    });
	    
		// The three edit phases are split so beforeEditCell can veto, editCell can record the
		// editor in m_editor, and afterEditCell can forget it again.
		addEditCellListener( 
	        new JCEditCellAdapter() {
	            public void beforeEditCell(JCEditCellEvent e) {
	                this_beforeEditCell(e);
	            }
	            public void editCell(JCEditCellEvent e) {
	                this_editCell(e);
	            }
	            public void afterEditCell(JCEditCellEvent e) {
	                this_afterEditCell(e);
	            }	            	            
	    });
		addSelectListener( 
            new JCSelectAdapter() {
                public void afterSelect(JCSelectEvent e) {
                    this_afterSelect(e);
                }
	    });
		// focusGained either hands focus back to an open editor or moves to an editable cell;
		// focusLost does nothing.
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				this_focusGained(e);
			}
			public void focusLost(FocusEvent e) {
				this_focusLost(e);
			}			
		});
	}
	
	/**
	 * Checks only rows: true when nRow lies within the start-to-end rows of any selected range,
	 * whatever its columns. A null collection means false. Example: ranges over rows 2–4 and row 7
	 * give true for 3 and false for 5.
	 */
	protected boolean isAlreadySelectd(int nRow) {
		Collection sc = getSelectedCells();
		if (sc == null) {
			return false;
		}
		JCCellRange cr;
		Iterator it = sc.iterator();
		while (it.hasNext()) {
			cr = (JCCellRange)it.next();
			if (nRow>=cr.start_row && nRow<=cr.end_row) {
				return true;
			}
		}
		return false;		
	}
	// process traverse
	protected void this_afterTraverseCell(JCTraverseCellEvent e) {
	    // The overridden getCurrentRow clamps a negative row to 0, so nRow is never negative here;
	    // getCurrentColumn is not clamped.
	    int nRow = getCurrentRow();
	    int nColumn = getCurrentColumn();

	    boolean blAlreadySelected;
	    // Taken when the traverse type is 0 or just after F3/F4. The flag is reset at once, so
	    // only the first traverse after an insert or delete goes this way.
	    if (e.getTraverseType() == 0 ||  m_blF3F4) {
			m_blF3F4 = false;			
			blAlreadySelected = isAlreadySelectd(nRow);
			// The range runs from the label column -1 through the column count, so the whole row,
			// label included, becomes the selection.
			setSelectedCells(new JCCellRange(nRow, -1, nRow, getNumColumns()));				
			if (!blAlreadySelected) {
	            fireDSTableSelect(nRow);
			}
		} else {
			// Re-entry guard: the traverse call below raises another afterTraverseCell, which
			// returns here at once while m_blIn is set.
			if (m_blIn) return;
			m_blIn = true;
			// A keyboard- or focus-driven traversal with editing enabled commits the edit. It then
			// traverses again to the same cell, passing whether that cell's style is editable,
			// before selecting the row. This branch is also where m_blTmpTraverse, left set by the
			// arrow and page keys, is cleared.
			if (m_blIsEnableEdit && m_blTmpTraverse) {
				commitEdit(true);
				CellStyleModel csm = getCellStyle(nRow, nColumn);
				traverse(nRow, nColumn, csm.isEditable(), false);
				blAlreadySelected = isAlreadySelectd(nRow);
				setSelectedCells(new JCCellRange(nRow, -1, nRow, getNumColumns()));				
			    if (!blAlreadySelected) {
			        fireDSTableSelect(nRow);
			    }				
				m_blIn = false;
				m_blTmpTraverse = false;				
			} else {
				blAlreadySelected = isAlreadySelectd(nRow);
				setSelectedCells(new JCCellRange(nRow, -1, nRow, getNumColumns()));				
			    if (!blAlreadySelected) {
			        fireDSTableSelect(nRow);
			    }
			    m_blIn = false;
			}
		}
	}
	/**
	 * True while this class drives a traversal: set around traverse calls in processKeyEvent and
	 * focusGained, and left set by arrow and page keys. It is read by afterTraverseCell,
	 * afterSelect and focusGained.
	 */
	protected boolean m_blTmpTraverse = false;
	// selection
	protected void this_afterSelect(JCSelectEvent e) {
		boolean blAlreadySelected = isAlreadySelectd(e.getEndRow());
		// A start of -1 means the label row or column was hit. Only when neither start is -1 is
		// the selection widened to full rows from the start row to the end row; label clicks keep
		// the library's own selection.
		if (e.getStartColumn() != -1 &&
			  e.getStartRow() != -1) {
			setSelectedCells(new JCCellRange(e.getStartRow(), -1, e.getEndRow(), getNumColumns()));
		}
		// Fires for any selection not driven by this class's traversal, so a mouse click fires
		// even when it re-selects the same row. A keyboard-driven one fires only for a row not
		// already selected.
		if (!blAlreadySelected || !m_blTmpTraverse) {
			fireDSTableSelect(e.getEndRow());
		}		
	}
	
    /**
     * Public entry that sends a KeyEvent from elsewhere through the same handling as keys typed
     * into the table.
     */
    public void processTabKey(KeyEvent e) {
    	this.processKeyEvent(e);
    }
	// Internal process
	protected void processKeyEvent(KeyEvent e) {
		// Without a current cell, none of the custom key handling applies and the superclass
		// handles the key.
		JCCellPosition p = getCurrentCell();
		if (p == null) {
			super.processKeyEvent(e);
			return;
		}
		int nRow = p.row;
		int nColumn = p.column;
		
		int nColumnsTotal = getNumColumns();
		int nRowsTotal = getNumRows();

		int nKeyCode = e.getKeyCode();
		int nID = e.getID();
		// Ctrl+Enter or Ctrl+Tab moves focus out of the table, and Shift reverses the direction.
		// While an editor is open, focus moves on from the editor rather than from the table. The
		// event is consumed so the table does not also traverse a cell. The keyboard focus manager
		// moves it: asking for the Swing FocusManager would make its legacy traversal policy the
		// default of every window.
		if ((nKeyCode==KeyEvent.VK_ENTER|| nKeyCode==KeyEvent.VK_TAB) 
			&& e.isControlDown()
			&& nID==KeyEvent.KEY_PRESSED) {			
			if (e.isShiftDown()) {
				KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent(this);				
			} else {
				if (m_editor != null) {
					KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent(m_editor);
				} else {
					KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent(this);
				}
			}
			e.consume();
			return;
		}
		// Ctrl+Home and Ctrl+End jump to the first or last row, staying in the same column. The
		// edit is committed before moving. Bracketing traverse with m_blTmpTraverse makes
		// afterTraverseCell treat the move as keyboard-driven. The event is neither consumed nor
		// passed to the superclass.
		if ((nKeyCode==KeyEvent.VK_HOME || nKeyCode==KeyEvent.VK_END) 
				 && e.isControlDown()
				 && nID==KeyEvent.KEY_PRESSED) {
			if (nKeyCode==KeyEvent.VK_HOME) {
				nRow = 0;
			} else {
				nRow = nRowsTotal-1;
			}
			if (m_blIsEnableEdit) {
				commitEdit(true);
			}
			m_blTmpTraverse = true;
			traverse(nRow,
					nColumn,
					false,
					false);
			m_blTmpTraverse = false;
		    return;
		}		
		// Plain Enter/Tab searches cell by cell, wrapping between rows, and Shift searches
		// backwards. Example with three columns: Tab at row 0, column 2 tries row 1, column 0; if
		// that cell is hidden or not editable, the search goes on to column 1.
		if ((nKeyCode==KeyEvent.VK_ENTER|| nKeyCode==KeyEvent.VK_TAB) 
					  && !e.isControlDown()
					  && nID==KeyEvent.KEY_PRESSED) {		
			// On an empty table the superclass handles the key and the event is then consumed, so
			// the search loop never indexes a cell that does not exist.
			if (nColumnsTotal==0 || nRowsTotal ==0) {
				super.processKeyEvent(e);
				e.consume();				
				return;
			}
			boolean blContinue = true;
			boolean blSuccess = false;
			do {
				if (nKeyCode==KeyEvent.VK_ENTER || nKeyCode==KeyEvent.VK_TAB) {
					if (e.isShiftDown()) {
						nColumn--;
						// Moving back from row 0, column 0 has nowhere to go: the column stays 0
						// and the search ends without success, so the cursor does not move.
						if (nColumn<0) {
							if (nRow>0) {
								nColumn = nColumnsTotal-1;
								nRow--;
							} else {
								nColumn = 0;
								blContinue = false;								
							}
						}
					} else {
						// check next
						nColumn++;
						if (nColumn>nColumnsTotal-1) {
							if (nRow<nRowsTotal-1) {
								nRow++;
								nColumn = 0;								
							} else {
								// past the last cell: append a new row if editing and row insertion are allowed
								if (m_blIsEnableEdit && m_blIsEnableDeleteInsertItem) {
									JCEditableVectorDataSource evdsOrg =
											(JCEditableVectorDataSource)getDataSource();
									// Only a DSJCEditableVectorDataSource can grow here. For any
									// other source blContinue stays true with the column past the
									// end; the clamp below pulls it back to the last column and
									// ends the search without success.
									if (evdsOrg instanceof DSJCEditableVectorDataSource) {
										if (m_blIsEnableEdit && m_blIsEnableDeleteInsertItem) {
											// add new row										
											DSJCEditableVectorDataSource evds = 
															 (DSJCEditableVectorDataSource)evdsOrg;
											// Commits before adding so a pending value is written
											// to the existing last row, not to the new one.
											commitEdit(true);
											evds._addRow(nRow+1, 
													  null, 
													  evds.createEmptyVector(nRow+1));
											// The new row's index is the old row count. Example:
											// with 5 rows and the cursor on row 4, _addRow(5, ...)
											// runs, nRow becomes 5 and nRowsTotal 6.
											nRow = nRowsTotal;
											nRowsTotal++;
											nColumn = 0;
											
											// look for an editable column in the new row
											int nn;
											// Looks only at editability, not at whether the column
											// is hidden or traversable, to find the first column
											// of the new row to move to.
											for (nn=0; nn<nColumnsTotal; nn++) {
												CellStyleModel csm = getCellStyle(nRow, nn);									
												if (csm.isEditable()) {
													break;
												}
											}
											// no editable column in the new row: remove it again
											if (nn == nColumnsTotal) {
												// The cursor target falls back to the last cell of
												// the old last row, but blSuccess stays false, so no
												// traversal happens.
												evds.MydeleteRows(nRow,1);
												nRowsTotal = nRowsTotal - 1;
												nRow = nRowsTotal-1;
												nColumn = nColumnsTotal-1;
												blContinue = false;
											} else {
												nColumn = nn;
												blContinue = false;
												blSuccess = true;
											}
										} else {
											blContinue = false;
										}
									}
								} else {
									nColumn = nColumnsTotal-1;
									blContinue = false;
								}
							}
						}
					}
				}
				// These clamps keep both indices in range before getCellStyle runs; any clamp also
				// ends the search.
				if (nColumn<0) {
					nColumn=0; blContinue = false;
				} else if (nColumn>nColumnsTotal-1) {
					nColumn=nColumnsTotal-1;
					blContinue = false;
				}
				if (nRow<0) {
					nRow=0; blContinue = false;
				}
				if (nRow>nRowsTotal-1) {
					nRow=nRowsTotal-1;
					blContinue = false;
				}
				if (!blContinue) {
					break;
				}
				// Hidden columns are skipped. A visible cell that is not traversable, or that is
				// not editable while editing is on, also leaves blContinue true, so the loop moves
				// on.
				if (isColumnHidden(nColumn)) {
					blContinue = true;					
					blSuccess = false;
				} else {
					CellStyleModel csm = getCellStyle(nRow, nColumn);
					if (csm.isTraversable()) {
						if (m_blIsEnableEdit) {
							if (csm.isEditable()) {
								blContinue = false;
								blSuccess = true;								
							}
						} else {
							blContinue = false;		
							blSuccess = true;
						}
					}
				}
			} while (blContinue);
			// The cursor moves only when a cell was found, and the edit is committed first. The
			// event is consumed either way, so the superclass never runs its own Enter/Tab
			// handling.
			if (blSuccess) {
				if (m_blIsEnableEdit) {
					commitEdit(true);
				}
				m_blTmpTraverse = true;
				traverse(nRow,
					nColumn,
					false,
					false);
				m_blTmpTraverse = false;
			}
			e.consume();
			return;
		}
		// 行削除
		if ((nKeyCode==KeyEvent.VK_F4 || nKeyCode==KeyEvent.VK_DELETE)
			&& nID==KeyEvent.KEY_PRESSED) {
			// Delete needs editing enabled, at least one row and insert/delete allowed. Otherwise
			// it returns without calling the superclass, so the key has no effect in the table.
			if (!m_blIsEnableEdit) {
				// not effect
				return;
			} else if (nRowsTotal == 0) {
				// not effect
				return;
			}
			if (!m_blIsEnableDeleteInsertItem) {
				return;
			}
			commitEdit(true);
			Collection sc = getSelectedCells();
			JCEditableVectorDataSource evdsOrg = 
					(JCEditableVectorDataSource)getDataSource();
			// With nothing selected the superclass handles the key and no rows are deleted.
			if (sc==null || sc.isEmpty()) {				
   		      super.processKeyEvent(e);return;
			}
			DSJCEditableVectorDataSource evds = null;
			if (evdsOrg instanceof DSJCEditableVectorDataSource) {
				evds = (DSJCEditableVectorDataSource)evdsOrg;
			}

			// Set so that the next afterTraverseCell selects the current row and fires the select
			// event.
			m_blF3F4 = true;
			// The ranges are copied into an array so each can be marked as done in place while the
			// next highest one is picked.
			JCCellRange[] cr = new JCCellRange[sc.size()];
			Iterator it = sc.iterator();
			int nLength = 0;
			while (it.hasNext()) {
				cr[nLength++] = (JCCellRange)it.next();
			}
			int nMax;
			int nMaxRow;
			// delete the ranges starting from the highest row
			for (int nj=0; nj<nLength; nj++) {
				// nMaxRow starts at -1 and a range is picked only if its start is strictly greater,
				// so a range starting at row 0 is picked too, and ranges already done (marked -1)
				// never are. Once all are done, the pick falls back to index 0, which is skipped.
				nMaxRow = -1;
				nMax = 0;
				for (int ni=0; ni<nLength; ni++) {
					if (cr[ni].start_row>nMaxRow) {
						nMaxRow = cr[ni].start_row;
						nMax = ni;
					}
				}
				// Only full-row ranges, with start column -1, are deleted; a range over rows 3–5
				// removes 3 rows starting at index 3. Working from the highest start row down
				// keeps the indices of the remaining ranges valid after each deletion.
				if (cr[nMax].start_row!=-1 &&
					cr[nMax].start_column==-1) {					
					if (evds!=null) {
						evds.MydeleteRows(cr[nMax].start_row, 
							cr[nMax].end_row-cr[nMax].start_row+1);
					} else {
						evdsOrg.deleteRows(cr[nMax].start_row, 
							cr[nMax].end_row-cr[nMax].start_row+1);
					}
				}
				cr[nMax].start_row=-1;// for process loop
				cr[nMax].end_row=-1; 
			}
			// If the deletion left no rows and the source is a DSJCEditableVectorDataSource, one
			// empty row is added at 0. The cursor traverses there, passing m_blIsEnableEdit, and
			// the row is selected and reported. The method then returns without the superclass
			// seeing the key.
			if (evdsOrg.getNumRows() == 0) {
				if (evdsOrg instanceof DSJCEditableVectorDataSource) {
					evds = (DSJCEditableVectorDataSource)evdsOrg;
					evds._addRow(0, 
							null, 
							evds.createEmptyVector(0));
					nRow = 0;
					m_blTmpTraverse = true;
					traverse(nRow,
							nColumn,
							m_blIsEnableEdit,
							false);
					boolean blAlreadySelected = isAlreadySelectd(nRow);
					setSelectedCells(new JCCellRange(nRow, -1, nRow, getNumColumns()));
					if (!blAlreadySelected) {
						fireDSTableSelect(nRow);
					}
					m_blTmpTraverse = false;
					return;
				}
			}
			// In every other case the superclass still processes the key after the rows are gone.
			super.processKeyEvent(e);
			return;
		}
		// 行追加
		if ((nKeyCode==KeyEvent.VK_F3 || nKeyCode==KeyEvent.VK_INSERT)
			&& nID==KeyEvent.KEY_PRESSED) {
			// Insert needs both editing and insert/delete enabled; otherwise it returns without
			// calling the superclass, so the key has no effect in the table.
			if (!m_blIsEnableEdit || !m_blIsEnableDeleteInsertItem) {				
			    return;
			} else {
				TableDataModel tdm = getDataSource();				
				commitEdit(true);
				m_blF3F4 = true;
				// Unlike the delete path, there is no instanceof check: the data source must be a
				// DSJCEditableVectorDataSource, or this cast throws ClassCastException.
				DSJCEditableVectorDataSource evds =
						 (DSJCEditableVectorDataSource)tdm;
				// Ctrl inserts the empty row at the current index, pushing the current row down,
				// and does not move the cursor. The plain key inserts below, moves to the new row,
				// passing true to traverse, and selects it.
				if (e.isControlDown()) {
					evds._addRow(nRow, 
								null, 
								evds.createEmptyVector(nRow));
				} else {
					evds._addRow(nRow+1, 
							null, 
							evds.createEmptyVector(nRow+1));
					commitEdit(true);				
					traverse(nRow+1,
							nColumn,
							true,
							false);
					setSelectedCells(new JCCellRange(nRow+1, -1, nRow+1, getNumColumns()));
					
				}				
				nRowsTotal++;
				nColumn = 0;
			    // After the row is added, the superclass still gets the key.
			    super.processKeyEvent(e);
			    return;
			}
		}
		// check edit
		if (nKeyCode==KeyEvent.VK_UP ||
			nKeyCode==KeyEvent.VK_DOWN ||
			nKeyCode==KeyEvent.VK_PAGE_UP ||
			nKeyCode==KeyEvent.VK_PAGE_DOWN) {
			// Sets m_blTmpTraverse and leaves it set, so the traversal the superclass performs is
			// handled as keyboard-driven. Only the editing branch of this_afterTraverseCell, or a
			// later bracketed traverse in this class, clears it.
			m_blTmpTraverse = true;
			super.processKeyEvent(e);
			return;
		}
		super.processKeyEvent(e);
	}
	/**
	 * Cancelling here blocks every edit, however it was started, while m_blIsEnableEdit is false.
	 */
	protected void this_beforeEditCell(JCEditCellEvent e) {
		if (!m_blIsEnableEdit) {
			e.setCancelled(true);
		}
	}
	
	/**
	 * True for about 250 ms after the editor loses focus. During that time this_focusGained does
	 * not push focus back to the editor.
	 */
	protected boolean m_blTmpForEdit = false;
	protected FocusAdapter m_editListener = null;
	
	// resets m_blTmpForEdit shortly after the editor lost the focus
	static class TmpThread extends Thread
	{
	  private final DSLiveTable table;
	  TmpThread(DSLiveTable table)
	  {
	    this.table = table;
	  }
	  /**
	   * Runs on its own thread. If the sleep is interrupted, the flag is cleared at once.
	   */
	  public void run(){
	    try{Thread.sleep(250);}catch(Exception e){};
	    table.m_blTmpForEdit = false;
	  }
	}
	/**
	 * Every focus loss starts a new thread. When losses overlap, the first thread to finish clears
	 * the flag, even though a later loss happened.
	 */
	protected void editor_focusLost(FocusEvent e) {
		m_blTmpForEdit = true;
		TmpThread thread = new TmpThread(this);
		thread.start();
	}
	/**
	 * Set by this_editCell, cleared by this_afterEditCell and by commitEdit(true).
	 * Ctrl+Enter/Ctrl+Tab and focusGained read it to tell whether an editor is open.
	 */
	protected JComponent m_editor = null;
	/**
	 * If the editing component is not a JComponent, the cast throws before assignment. The
	 * exception is swallowed, and m_editor keeps its previous value.
	 */
	protected void this_editCell(JCEditCellEvent e) {
		try {
			m_editor = (JComponent)e.getEditingComponent();
			if (m_editor == null) {
				return;
			}
			m_editListener = new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					editor_focusLost(e);
				}
			};
			m_editor.addFocusListener(m_editListener);
		} catch (Exception es) {
		}
	}
	/**
	 * The focus listener is detached only when both the editor and the listener are still
	 * recorded; both references are then cleared.
	 */
	protected void this_afterEditCell(JCEditCellEvent e) {
		if (m_editor != null) {
			if (m_editListener != null) {
				m_editor.removeFocusListener(m_editListener);
			}
		}
		m_editor = null;
		m_editListener = null;
	}	
	protected boolean m_blTmpFocusChange = false;
	protected void this_focusLost(FocusEvent e) {
	}
	/**
	 * Re-entry guard used by this_afterTraverseCell around its own traverse call.
	 */
	protected boolean m_blIn = false;
	/**
	 * If an editor is open and was not just left (m_blTmpForEdit), focus goes back to it when it
	 * is enabled and visible. With no editor, editing enabled and no traversal under way, the
	 * cursor moves to the first traversable, editable cell at or right of the current column.
	 * Example: current column 2, columns 2–3 read-only, column 4 editable, so it moves to 4; if no
	 * cell qualifies, it stays.
	 */
	protected void this_focusGained(FocusEvent e) {
		int nRow;
		if (m_editor!=null && !m_blTmpFocusChange) {
			if (m_editor.isEnabled() && m_editor.isVisible() && !m_blTmpForEdit) {
				m_editor.requestFocus();
			}
		} else {
	      // move to the first editable cell of the current row
	      if (m_editor == null &&
	          m_blIsEnableEdit && !m_blTmpTraverse) {
	        nRow = getCurrentRow();
	        int nColumn = getCurrentColumn();
	        if (nRow<0) {nRow=0;}
	        int nColumnCount = getNumColumns();
	        int nColumnSave = nColumn<0?0:nColumn;
	        int ni;
	        CellStyleModel csm;
	        for (ni=nColumnSave; ni<nColumnCount; ni++) {    
	          csm = getCellStyle(nRow, ni);
	          if (csm.isTraversable() && csm.isEditable()) {
	            m_blTmpTraverse = true;
	            traverse(nRow, ni, false, false);
	            m_blTmpTraverse = false;
	            break;
	          }
	        }
	      }
	    }
		m_blTmpFocusChange = false;
	}
	
	/**
	 * -999 means no column has been sorted yet, so there is no earlier label to reset.
	 */
	protected int m_nSortColumnOld = -999;
	protected void this_sort(JCSortEvent e)   
    {       
        
	    // sort_column and sort_direction are neither locals nor fields declared in this class, so
	    // they are inherited state. The data source must be a JCVectorDataSource, and the affected
	    // labels must be DSSortLabel objects, or the casts throw.
	    JCVectorDataSource ds = (JCVectorDataSource) getDataSource();
	    DSSortLabel sl;
	    // An out-of-range sort column, such as -1, leaves all labels unchanged.
	    if (sort_column < 0 || sort_column > ds.getNumColumns() - 1){ 
	       return;
	    }
	    // When the sorted column changes, the old column's label gets direction -999 before the
	    // new column's label is rewritten with the current direction.
	    if (m_nSortColumnOld != sort_column &&
	    		m_nSortColumnOld != -999) {
		    sl = (DSSortLabel)ds.getTableColumnLabel(m_nSortColumnOld);
		    ds.setColumnLabel(m_nSortColumnOld,
	        			new DSSortLabel(sl.getLabel(),
						   -999));
	    }
	    sl = (DSSortLabel)ds.getTableColumnLabel(sort_column);
	    ds.setColumnLabel(sort_column,
	        			new DSSortLabel(sl.getLabel(),
						   sort_direction));
	    m_nSortColumnOld = sort_column;
    }
	/**
	 * Widths apply from nStartColumn on, and entries past the last column are dropped; remaining
	 * columns get 10 pixels. Example: nStartColumn -1, widths {40, 80, 60} and three columns give
	 * column -1 40, column 0 80, column 1 60 and column 2 10.
	 */
	public void setPixelWidths(int nStartColumn, int[] nInitWidth) {
		int nColumns = getNumColumns();
		int ni;
		for (ni=0; ni<nInitWidth.length; ni++) {
			if (nStartColumn+ni < nColumns) {
				super.setPixelWidth(nStartColumn+ni, nInitWidth[ni]);
			}
		}
		for (ni=nStartColumn+nInitWidth.length; ni<nColumns; ni++) {
			super.setPixelWidth(ni, 10);
		}
	}
	/**
	 * Hiding also clears the column's editable flag, and showing sets it, so a column that was
	 * read-only before being hidden becomes editable when shown again.
	 */
	public void setColumnHidden(int nColumn, boolean blHide) {
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));
	    cellStyle.setEditable(!blHide);
		setCellStyle(-997, nColumn, cellStyle);				
		super.setColumnHidden(nColumn, blHide);		
	}	
	/**
	 * Builds a new style from the cell's current one, changes only the editable flag and stores it
	 * back for that one cell.
	 */
	public void setEditable(int nRow, int column, boolean blEditable) {
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(nRow, column));
		
		cellStyle.setEditable(blEditable);
		setCellStyle(nRow, column, cellStyle);
	}	
	/**
	 * Returns null when the column is not editable. Row height for all rows becomes (font size +
	 * 10) × line limit: a 12-point font with limit 3 gives 66 pixels. A limit of 0 counts as 2 for
	 * the height only, since the editor has already received 0. The font must not be null.
	 */
	public DSJCMultilineCellEditor setCellStyleMultiString(int nColumn, boolean blEditable,int nTextLimit, int nLineLimit, Font font) {
		DSJCMultilineCellEditor editorString = null;
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));
			
		cellStyle.setEditable(blEditable);
		if (blEditable) {
			editorString = new DSJCMultilineCellEditor();			
			editorString.setTextLimit(nTextLimit);
			editorString.setLineLimit(nLineLimit);
			cellStyle.setCellEditor(editorString);
		}
		
		DSMultiStringCellRenderer renderMultiString = new DSMultiStringCellRenderer();
		cellStyle.setCellRenderer(renderMultiString);

		cellStyle.setFont(font);
		if (nLineLimit == 0) {
			nLineLimit = 2;
		}		
		setPixelHeight(-997, (font.getSize() + 10) * nLineLimit);
		setCellStyle(-997, nColumn, cellStyle);		
        return editorString;		
	}
	/**
	 * The editor and its text limit are attached only when editable; the method returns null
	 * otherwise, and the font is applied either way.
	 */
	public DSJCStringCellEditor setCellStyleString(int nColumn, boolean blEditable,int nTextLimit, Font font) {
		DSJCStringCellEditor editorString = null;
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));
			
		cellStyle.setEditable(blEditable);
		if (blEditable) {
			editorString = new DSJCStringCellEditor();
			editorString.setTextLimit(nTextLimit);
			cellStyle.setCellEditor(editorString);
		}
		cellStyle.setFont(font);
		
		setCellStyle(-997, nColumn, cellStyle);		
        return editorString;		
	}	

	/**
	 * The column is always made editable. blEditable goes to the combo editor's own setEditable
	 * instead. The editor's next focusable component is set to this table.
	 */
	public DSExpComBoxEditor setCellStyleDSExpComBoxEditor(int nColumn, int nTextLimit, boolean blEditable, Font font) {
		DSExpComBoxEditor editorComboBox = null;
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));
			
		cellStyle.setEditable(true);
			editorComboBox = new DSExpComBoxEditor();
			editorComboBox.setTextLimit(nTextLimit);
			editorComboBox.setEditable(blEditable);
			cellStyle.setCellEditor(editorComboBox);
		cellStyle.setFont(font);
		
		setCellStyle(-997, nColumn, cellStyle);
		editorComboBox.setNextFocusableComponent(this);
        return editorComboBox;  		
	}
	
	/**
	 * The validator's default value is set before both renderer and editor receive it, and the
	 * renderer gets sv even when it is null. A null editorClass selects the no-argument editor.
	 * The method returns null when not editable.
	 */
	public DSMaskFieldEditor setCellStyleDSMaskFieldEditor(int nColumn, 
			boolean blEditable, Font font, Class editorClass, JCStringValidator sv) {
		DSMaskFieldEditor maskEditor = null;
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));
				
		cellStyle.setEditable(blEditable);
		cellStyle.setVerticalAlignment(SwingConstants.CENTER);
		if (sv != null) {
			sv.setDefaultValue("");
		}
		cellStyle.setCellRenderer(new DSMaskFieldCellRender(sv));
		cellStyle.setFont(font);
		if (blEditable) {			
			if (editorClass != null) {
				maskEditor = new DSMaskFieldEditor(editorClass);
			} else {
				maskEditor = new DSMaskFieldEditor();
			}
			maskEditor.setValidator(sv);
			cellStyle.setCellEditor(maskEditor);
			maskEditor.setNextFocusableComponent(this);
		}
		setCellStyle(-997, nColumn, cellStyle);		
        return maskEditor;		
	}	
	/**
	 * The check-box editor is attached only when editable; otherwise the method returns null.
	 */
	public DSCheckBoxCellEditorLcw setCellStyleBoolean(int nColumn, boolean blEditable) {
		DSCheckBoxCellEditorLcw editor = null;
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));
			
		cellStyle.setEditable(blEditable);
		if (blEditable) {
			editor = new DSCheckBoxCellEditorLcw();
			cellStyle.setCellEditor(editor);
		}
		setCellStyle(-997, nColumn, cellStyle);		
        return editor;		
	}

	/**
	 * Column-wide popup string style; the editor is attached only when editable, and the method
	 * returns null otherwise.
	 */
	public DSJCStringPopupCellEdior setCellStyleStringPopup(int nColumn, boolean blEditable,int nTextLimit, Font font) {
		DSJCStringPopupCellEdior editorStringPopup = null;
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));
			
		cellStyle.setEditable(blEditable);
		if (blEditable) {
			editorStringPopup = new DSJCStringPopupCellEdior();
			editorStringPopup.setTextLimit(nTextLimit);
			cellStyle.setCellEditor(editorStringPopup);
		}
		cellStyle.setFont(font);
		
		setCellStyle(-997, nColumn, cellStyle);		
        return editorStringPopup;		
	}

	/**
	 * The renderer and, when editable, the editor both receive nDateType. A read-only column still
	 * gets the date renderer.
	 */
	public DSDateCellEditor setCellStyleDate(int nColumn, boolean blEditable, int nDateType, Font font) {
		DSDateCellEditor editorDate = null;
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));
			
		cellStyle.setEditable(blEditable);
		if (blEditable) {
			editorDate = new DSDateCellEditor();
			editorDate.setDateType(nDateType);
			cellStyle.setCellEditor(editorDate);
		}
		DSDateCellRender renderDate = new DSDateCellRender();
		renderDate.setDateType(nDateType);
		cellStyle.setCellRenderer(renderDate);

		cellStyle.setFont(font);
		
		setCellStyle(-997, nColumn, cellStyle);		
        return editorDate;		
	}	

	/**
	 * Same as the column-wide popup overload, but applied to one cell through its own style.
	 */
	public DSJCStringPopupCellEdior setCellStyleStringPopup(int nRow, int nColumn, boolean blEditable,int nTextLimit, Font font) {
		DSJCStringPopupCellEdior editorStringPopup = null;
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(nRow, nColumn));

		cellStyle.setEditable(blEditable);
		if (blEditable) {
			editorStringPopup = new DSJCStringPopupCellEdior();
			editorStringPopup.setTextLimit(nTextLimit);
			cellStyle.setCellEditor(editorStringPopup);
		}
		cellStyle.setFont(font);

		setCellStyle(nRow, nColumn, cellStyle);
        return editorStringPopup;
	}
	
	/**
	 * The column is always made editable; blEditableCombo goes only to the combo editor's
	 * setEditable.
	 */
	public DSJCComboBoxCellEditor setCellStyleStringCombo(int nColumn, boolean blEditableCombo, int nTextLimit, Font font) {
		DSJCComboBoxCellEditor editorComboBox = null;
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));
			cellStyle.setEditable(true);
					
			editorComboBox = new DSJCComboBoxCellEditor();
			editorComboBox.setTextLimit(nTextLimit);
			editorComboBox.setEditable(blEditableCombo);
			cellStyle.setCellEditor(editorComboBox);

		cellStyle.setFont(font);

		setCellStyle(-997, nColumn, cellStyle);
        return editorComboBox;		
	}	
	/**
	 * Always editable. setValueType(true) is applied to the new combo editor, and no blEditable
	 * flag is taken.
	 */
	public DSJCComboBoxCellEditor setCellStyleStringComboValueInteger(int nColumn, int nTextLimit, Font font) {
		DSJCComboBoxCellEditor editorComboBox = null;
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));
			cellStyle.setEditable(true);
					
			editorComboBox = new DSJCComboBoxCellEditor();
			editorComboBox.setTextLimit(nTextLimit);
			editorComboBox.setValueType(true);
			cellStyle.setCellEditor(editorComboBox);

		cellStyle.setFont(font);

		setCellStyle(-997, nColumn, cellStyle);
        return editorComboBox;		
	}
	/**
	 * Uses the caller's editor. When blEditable is true, that editor is given the text limit,
	 * forced editable and attached, and a null editor throws. When false, the editor is returned
	 * untouched and not attached.
	 */
	public DSJCComboBoxCellEditor setCellStyleStringCombo(int nRow, int nColumn, boolean blEditable, int nTextLimit, Font font, DSJCComboBoxCellEditor comboEditor) {
		DSJCComboBoxCellEditor editorComboBox = comboEditor;
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(nRow, nColumn));

		cellStyle.setEditable(blEditable);
		if (blEditable) {
			editorComboBox.setTextLimit(nTextLimit);
			editorComboBox.setEditable(true);
			cellStyle.setCellEditor(editorComboBox);

		}

		cellStyle.setFont(font);

		setCellStyle(nRow, nColumn, cellStyle);
        return editorComboBox;
	}
	/**
	 * Column-wide form of the caller-supplied combo overload, with the same handling of blEditable
	 * and of the passed editor.
	 */
	public DSJCComboBoxCellEditor setCellStyleStringCombo(int nColumn, boolean blEditable, int nTextLimit, Font font, DSJCComboBoxCellEditor comboEditor) {
		DSJCComboBoxCellEditor editorComboBox = comboEditor;
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));
		cellStyle.setEditable(blEditable);
		if (blEditable) {
			editorComboBox.setTextLimit(nTextLimit);
			editorComboBox.setEditable(true);
			cellStyle.setCellEditor(editorComboBox);

		}

		cellStyle.setFont(font);

		setCellStyle(-997, nColumn, cellStyle);
        return editorComboBox;
	}
	
    /**
     * Spin editor without commas when editable. The renderer always gets the pattern "%,.0f", the
     * same one the number helpers build for 0 decimals.
     */
    public void setCellStyleNO(int nColumn, boolean blEditable, Font font) {
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));

		cellStyle.setEditable(blEditable);
	    if (blEditable) {
			DSSpinCellEditor editorSpin = new DSSpinCellEditor();
			editorSpin.m_editor.setM_blCommas(false);
			cellStyle.setCellEditor(editorSpin);
		}
		cellStyle.setVerticalAlignment(SwingConstants.CENTER);
		DSNumberCellRender renderNumber = new DSNumberCellRender();
	    renderNumber.setFormat(null,null, "%,.0f");
	    cellStyle.setCellRenderer(renderNumber);

		cellStyle.setFont(font);

		setCellStyle(-997, nColumn, cellStyle);
	}    
	/**
	 * Public and not final, so any code can reassign these bounds.
	 */
	public static double DOUBLEMIN = -1.7E+308d;
	public static double DOUBLEMAX = 1.7E+308d;

	/**
	 * The renderer pattern is built from nDecimals: 2 gives "%,.2f". The renderer is installed
	 * even for read-only columns, and the method returns null when not editable.
	 */
	public DSNumberCellEditor setCellStyleNumber(int nColumn, boolean blEditable, int nDecimals, double dMin, double dMax, Font font) {
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));

		cellStyle.setEditable(blEditable);
		DSNumberCellEditor editorNumber = null;
	    if (blEditable) {
			editorNumber = new DSNumberCellEditor();			
			editorNumber.setM_nDecimals(nDecimals);			
			editorNumber.setDMinValue(dMin);
			editorNumber.setDMaxValue(dMax);
			cellStyle.setCellEditor(editorNumber);
		}
		cellStyle.setVerticalAlignment(SwingConstants.CENTER);
		DSNumberCellRender renderNumber = new DSNumberCellRender();
		renderNumber.setFormat(null,null, "%,." + nDecimals + "f");
	    cellStyle.setCellRenderer(renderNumber);

		cellStyle.setFont(font);

		setCellStyle(-997, nColumn, cellStyle);
        return editorNumber;
	}
	/**
	 * Takes the column before the row, unlike the per-cell string and combo helpers, which take
	 * (nRow, nColumn).
	 */
	public DSNumberCellEditor setCellStyleNumber(int nColumn, int nRow, boolean blEditable, int nDecimals, double dMin, double dMax, Font font) {
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(nRow, nColumn));

		cellStyle.setEditable(blEditable);
		DSNumberCellEditor editorNumber = null;
	    if (blEditable) {
			editorNumber = new DSNumberCellEditor();			
			editorNumber.setM_nDecimals(nDecimals);			
			editorNumber.setDMinValue(dMin);
			editorNumber.setDMaxValue(dMax);
			cellStyle.setCellEditor(editorNumber);
		}
		cellStyle.setVerticalAlignment(SwingConstants.CENTER);
		DSNumberCellRender renderNumber = new DSNumberCellRender();
		renderNumber.setFormat(null,null, "%,." + nDecimals + "f");	
	    cellStyle.setCellRenderer(renderNumber);

		cellStyle.setFont(font);

		setCellStyle(nRow, nColumn, cellStyle);
        return editorNumber;
	}	
	/**
	 * Editor bounds are set only when editable. The renderer always receives the fixed pattern
	 * "%,.g", with no decimals argument.
	 */
	public DSFreeNumberCellEditor setCellStyleFreeNumber(int nColumn, boolean blEditable, double dMin, double dMax, Font font) {
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));

		cellStyle.setEditable(blEditable);
		DSFreeNumberCellEditor editorFreeNumber = null;
	    if (blEditable) {
			editorFreeNumber = new DSFreeNumberCellEditor();
			editorFreeNumber.setDMinValue(dMin);
			editorFreeNumber.setDMaxValue(dMax);		
			cellStyle.setCellEditor(editorFreeNumber);
		}
		cellStyle.setVerticalAlignment(SwingConstants.CENTER);
		DSFreeNumberCellRender renderFreeNumber = new DSFreeNumberCellRender();
		renderFreeNumber.setFormat(null,null, "%,.g");	
	    cellStyle.setCellRenderer(renderFreeNumber);

		cellStyle.setFont(font);

		setCellStyle(-997, nColumn, cellStyle);
        return editorFreeNumber;
	}	
	/**
	 * Builds the same spin editor and renderer as setCellStyleNumberSpin but sets no step; nothing
	 * here scales values.
	 */
	public DSSpinCellEditor setCellStylePercent(int nColumn, boolean blEditable, int nDecimals, double dMin, double dMax, Font font) {
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));

		cellStyle.setEditable(blEditable);
		DSSpinCellEditor editorSpin = null;
	    if (blEditable) {
			editorSpin = new DSSpinCellEditor();
			editorSpin.m_editor.setM_blCommas(true);
			editorSpin.m_editor.setM_nDecimals(nDecimals);
			editorSpin.setMin(dMin);
			editorSpin.setMax(dMax);
			cellStyle.setCellEditor(editorSpin);
		}
		cellStyle.setVerticalAlignment(SwingConstants.CENTER);
		DSNumberCellRender renderNumber = new DSNumberCellRender();
		renderNumber.setFormat(null,null, "%,." + nDecimals + "f");	
	    cellStyle.setCellRenderer(renderNumber);

		cellStyle.setFont(font);

		setCellStyle(-997, nColumn, cellStyle);
        return editorSpin;
	}
	
	/**
	 * Spin editor with commas, decimals, bounds and step when editable; the renderer pattern uses
	 * the same nDecimals.
	 */
	public DSSpinCellEditor setCellStyleNumberSpin(int nColumn, boolean blEditable, int nDecimals, double dMin, double dMax, double dStep, Font font) {
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));

		cellStyle.setEditable(blEditable);
		DSSpinCellEditor editorSpin = null;
	    if (blEditable) {
			editorSpin = new DSSpinCellEditor();
			editorSpin.m_editor.setM_blCommas(true);
			editorSpin.m_editor.setM_nDecimals(nDecimals);			
			editorSpin.setMin(dMin);
			editorSpin.setMax(dMax);
			editorSpin.setStep(dStep);
			cellStyle.setCellEditor(editorSpin);
		}
		cellStyle.setVerticalAlignment(SwingConstants.CENTER);
		DSNumberCellRender renderNumber = new DSNumberCellRender();
		renderNumber.setFormat(null,null, "%,." + nDecimals + "f");	
	    cellStyle.setCellRenderer(renderNumber);

		cellStyle.setFont(font);

		setCellStyle(-997, nColumn, cellStyle);
        return editorSpin;
	}	

    /**
     * Synchronized on the table. A DSJCEditableVectorDataSource gets this table as m_table. If it
     * carries m_nInitColumnWidth, widths start at the row-label column -1, and every column
     * without a width is hidden. Example: an array of 4 sizes columns -1 to 2, then hides columns
     * 3 onward, which also makes them non-editable.
     */
    synchronized public void setDataSource(TableDataModel tdm) {
        super.setDataSource(tdm);
        if (tdm instanceof DSJCEditableVectorDataSource) {
        	DSJCEditableVectorDataSource s = (DSJCEditableVectorDataSource)tdm;
        	s.m_table = this;
        	if (s.m_nInitColumnWidth != null) {
        		setPixelWidths(-1, s.m_nInitColumnWidth);
        		int nColumns = getNumColumns();
        		for (int ni=s.m_nInitColumnWidth.length-1; ni<nColumns; ni++) {
        			setColumnHidden(ni, true);
        		}
        	}
        }
    }
    
    /**
     * When the editor is destroyed, m_editor is forgotten, so focusGained and Ctrl+Enter/Ctrl+Tab
     * treat the table as no longer editing.
     */
    public boolean commitEdit(boolean blDestroyEditor) {
    	boolean bl = super.commitEdit(blDestroyEditor);
    	if (blDestroyEditor) {
    		m_editor = null;
    	}
    	return bl;
    }
    // color
    public void setCellStyleFontColor(int nRow, int nColumn, Color color) {
		// Changes only the foreground colour of one cell, rebuilding its style from the current
		// one.
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(nRow, nColumn));
			
		cellStyle.setForeground(color);
		setCellStyle(nRow, nColumn, cellStyle);    	
    }
    
	/**
	 * The editor, when editable, and the renderer are both built from the same text array and
	 * initial index.
	 */
	public DSTextSpinCellEditor setCellStyleTextSpin(int nColumn, boolean blEditable, String[] aTextArray, int initTextItemIdx, Font font) {
        
		JCCellStyle cellStyle =
			new JCCellStyle(getCellStyle(-997, nColumn));

		cellStyle.setEditable(blEditable);
		DSTextSpinCellEditor editorTextSpin = null;
	    if (blEditable) {
			editorTextSpin = new DSTextSpinCellEditor(aTextArray,initTextItemIdx);
			cellStyle.setCellEditor(editorTextSpin);
		}
		cellStyle.setVerticalAlignment(SwingConstants.CENTER);
		DSTextSpinCellRender renderTextSpin = new DSTextSpinCellRender(aTextArray,initTextItemIdx);
	    cellStyle.setCellRenderer(renderTextSpin);

		cellStyle.setFont(font);

		setCellStyle(-997, nColumn, cellStyle);
        return editorTextSpin;
	}	

	/**
	 * A negative row from the superclass, meaning no current row, becomes 0, so callers cannot
	 * tell "no current row" from row 0. Being an override, it also affects any superclass code
	 * that calls getCurrentRow.
	 */
	public int getCurrentRow() {
		int nRow = super.getCurrentRow();
		if (nRow<0) {
			nRow = 0;
		}
		return nRow;
	}
}

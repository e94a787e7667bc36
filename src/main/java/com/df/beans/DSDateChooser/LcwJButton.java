/*
 * Button that draws a two-pixel yellow border while it has keyboard focus and lets callers switch
 * its focus-traversable answer.
 */
package com.df.beans.DSDateChooser;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JButton;

/**
 * 自定义按钮类，获得键盘焦点时绘制黄色边框，
 * 并可设置是否参与焦点遍历。
 */
public class LcwJButton extends JButton
{
   private boolean focusTraversable = true;

   /**
    * Answers from the field rather than from Component's own logic, so setFocusTraversable(false)
    * changes what this button reports.
    */
   public boolean isFocusTraversable()
   {
        return focusTraversable;
   }   
   
   public void setFocusTraversable( boolean newFocusTraversable )
   {
        this.focusTraversable = newFocusTraversable;
   }
   
   
   public void paint( Graphics g ) {
      super.paint( g );
      if( hasFocus() )
      {
	 g.setColor( Color.yellow );
	 // The outer and inner rectangles, inset by one pixel, together form a two-pixel frame inside
	 // the button's edge.
	 g.drawRect( 0 , 0 , getWidth()-1 , getHeight()-1 );
	 g.drawRect( 1 , 1 , getWidth()-3 , getHeight()-3 );
      }
   }
   
}

package com.df.beans.DSSpin;

import java.awt.FlowLayout;

/**
 * The layout of OkCancelBean's button row: the buttons side by side in one centred row, as
 * FlowLayout places them.
 */
class MyLayout extends FlowLayout
{
}

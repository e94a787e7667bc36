/*
 * Defines a three-column editable table data source with columns labelled bool, number and Str.
 * The inner TS02 gives each column its default value: false, a large double and the text abcd.
 */
package com.df.beans.DSJCCellRender;

import com.df.beans.DSJCDataSource.DSJCEditableVectorDataSource;
import com.df.beans.DSJCDataSource.DSTableItemDataStruct;

public class DS02 extends DSJCEditableVectorDataSource {
    String [] m_ColumnLabel = { "bool","number","Str" };
	int[] nInitWidth = { 40, 40, 40, 40 };
    public DS02(){
        setNumColumns( m_ColumnLabel.length );
        setColumnLabels( m_ColumnLabel );
        m_nNOKeyColumn = m_ColumnLabel.length;
        setTableItemDataStruct( new TS02() );
        resetData();
    }
    
    class TS02 implements DSTableItemDataStruct{
        /**
         * Reads the enclosing instance's label array, so the atom count always equals the column
         * count.
         */
        public int getNumAtom(){ return m_ColumnLabel.length; }
        public Object getEmptyAtom(int nAtom){
            switch( nAtom ){
            case 0: return new Boolean( false );
            case 1: return new Double( 1.2345678987654322E22 );
            case 2: return new String( "abcd" );
            default: return new String( "" );
            }
        }
    }
}

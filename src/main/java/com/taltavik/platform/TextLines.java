/*
 * Keeps an ordered list of objects in a Vector; the wrapping code stores one string per line in
 * it, and callers cast what get returns.
 */
package com.taltavik.platform;

import java.util.Vector;

public final class TextLines
{
	private final Vector items;
	
	public TextLines( ) 
	{
		items = new Vector();
	}
	
	public TextLines( int size ) 
	{
		items = new Vector(size);
	}

    public final void add(Object o){
         items.addElement(o);
    }

    public final Object get(int i){
         return items.elementAt(i);
    }
      
    public final void removeFirst(int i){
     	 items.removeElementAt(0);
    }

    public final void clear(){
          items.removeAllElements();
    }

    public final int size(){
          return items.size();
    }
}

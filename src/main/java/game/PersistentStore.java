/*
 * Acts as a small key-value map kept in memory in two parallel Vectors. The map is filled from a
 * single record of an RMS record store when it is constructed, and written back only when save is
 * called. Each entry is serialized as key, type name and value, for String, Integer and Long
 * values. A final "eof" key ends the list. Changes made with put are lost unless save runs
 * afterwards.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A namespace to mimic java.util.Map but use a persistent store as back-end.
 * 
 */
public class PersistentStore 
{
	private String storeName;
	/**
	 * Keys and values share indices, so an entry's key and value always sit at the same position
	 * in both vectors.
	 */
	private Vector keys;
	private Vector values;
	
	public PersistentStore(String storeName) 
	{
		this.storeName = storeName;
		this.keys = new Vector(5);
		this.values = new Vector(5);
		this.load();
	}
	
	public final void save()
	{
		RecordStore rs = null;

		ByteArrayOutputStream bout = new ByteArrayOutputStream( 2048 );
		DataOutputStream dout = new DataOutputStream( bout );
        
        try 
        {
            // Writes entries from last to first. Load appends them in reading order, so each save
            // and load cycle reverses the in-memory order.
            for( int i = keys.size() - 1; i >= 0; i-- )
            {
            	String key = keys.elementAt( i ).toString();
            	
        		Object elem = values.elementAt( i );
        		dout.writeUTF( key );
        		if( elem instanceof String )
        		{
        			dout.writeUTF( "string" );
        			dout.writeUTF( elem.toString() );
        		} 
        		else if( elem instanceof Integer )
        		{
        			dout.writeUTF( "integer" );
        			dout.writeInt( ( Integer ) elem );
        		}
        		else if( elem instanceof Long )
        		{
        			dout.writeUTF( "long" );
        			dout.writeLong( ( Long ) elem );
        		}
            }
            // This sentinel is what stops the read loop in load.
            dout.writeUTF( "eof" );
         
            rs = RecordStore.openRecordStore( this.storeName, true );
            byte[] bytes = bout.toByteArray();
            
            // The whole map lives in one record. The first save adds that record, and later saves
            // overwrite the first record found.
            if( rs.getNumRecords() == 0 )
            {
            	rs.addRecord( bytes, 0, bytes.length );
            }
            else
            {
            	RecordEnumeration re = rs.enumerateRecords(null, null, false );
                int firstID = re.nextRecordId(); 	               	 
                rs.setRecord( firstID, bytes, 0, bytes.length );
            }
        }
        catch ( IOException e )
        {
        }
        catch ( RecordStoreException e) 
        {
	    }
        finally
        {
        	// The store is closed in finally, whether writing succeeded or an exception was caught
        	// and dropped.
        	if( rs != null )
        	{
        		try {
					rs.closeRecordStore();
				} catch (RecordStoreException e) {
				}
        	}
        }
	}

//===============================================================
// PUBLIC
//===============================================================

	public final void putInt(String key, int value) 
	{
		put(key, new Integer(value));
	}
	
	public final void putLong(String key, long value) 
	{
		put(key, new Long(value));
	}
	
	/**
	 * Returns Integer.MIN_VALUE when the key is absent. A value stored under the key with another
	 * type throws ClassCastException.
	 */
	public final int getInt(String key) 
	{
		Object r = get(key);
		if (r != null)
			return ((Integer) r).intValue();
		else
			return Integer.MIN_VALUE;
	}
	
	/**
	 * Returns Long.MIN_VALUE when the key is absent.
	 */
	public final long getLong(String key) 
	{
		Object r = get(key);
		if (r != null)
			return ((Long) r).longValue();
		else
			return Long.MIN_VALUE;
	}
	
	public final int size() 
	{
		return keys.size();
	}

//===============================================================
// PRIVATE
//===============================================================

	private void load() 
	{
		RecordStore rs = null;

        /* Open up a new record store */
		
        try 
        {
        	rs = RecordStore.openRecordStore( this.storeName, true );
        	
        	
        	// Reads only when exactly one record exists. A store that is new or empty leaves the
        	// map empty.
        	if( rs.getNumRecords() == 1 )
        	{
            	RecordEnumeration re = rs.enumerateRecords(null, null, false );
                int firstID = re.nextRecordId();
                byte bytes[] = rs.getRecord(firstID);
                
                DataInputStream din = new DataInputStream( new ByteArrayInputStream( bytes ) );
            	
                String key;
                while( !( key = din.readUTF() ).equals( "eof" ) )
                {
                	String type;
                	if( ( type = din.readUTF() ).equals( "string" ) )
                	{
                		this.keys.addElement( key );
                		String value = din.readUTF();
                		this.values.addElement( value );
                	}
                	else if( type.equals( "integer" ) )
                	{
                		this.keys.addElement( key );
                		int value = din.readInt();
                		this.values.addElement( new Integer( value ) );
                	}
                	else if( type.equals( "long" ) )
                	{
                		this.keys.addElement( key );
                		long value = din.readLong();
                		this.values.addElement( new Long( value ) );
                	}
                }
        	}
         
        }
        catch ( IOException e )
        {
        	
        }
        catch ( RecordStoreException e) 
        {
		
        	
        }
        finally
        {
        	if( rs != null )
        	{
        		try {
					rs.closeRecordStore();
				} catch (RecordStoreException e) {
				}
        	}
        }
	}
	
	/**
	 * Replaces the value of an existing key in place, keeping its index. Otherwise it appends a
	 * new pair. Keys are matched with equals.
	 */
	public final void put(String key, Object value) 
	{
		int i = keys.indexOf(key);
		if (i != -1) {
			values.setElementAt(value, i);
		} else {
			keys.addElement(key);
			values.addElement(value);
		}
	}

	public final Object get(String key) 
	{
		int i = keys.indexOf(key);
		if (i != -1)
			return values.elementAt(i);
		else
			return null;
	}
	
	/**
	 * Percent-encodes the bytes of str in the given encoding. The encoding defaults to UTF-8 and
	 * falls back to the platform default if it is unsupported. Unreserved characters pass through
	 * unchanged, and a space becomes %20.
	 */
	public static String urlEncode(String str, String enc) 
	{
		ByteArrayInputStream strm;
		int ch;
		
		
		if (str == null) 
		{
			throw new IllegalArgumentException("String must not be null");
		}
		
		if (enc == null) 
		{
			enc = "UTF-8";
		}
	
		try 
		{
			strm = new ByteArrayInputStream(str.getBytes(enc));
		} 
		catch (UnsupportedEncodingException e) 
		{
			strm = new ByteArrayInputStream(str.getBytes());
		}
		
		ch = strm.read();
		StringBuffer buf = new StringBuffer();
		
		while (ch >= 0) 
		{
			// Characters a - z, A - Z, 0 - 9, '-', '.' and '_' are unreserved.
			// Also, '*' is a special case that does not have to be encoded.
			if (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z' || ch >= '0' && ch <= '9'
					|| ch == '.' || ch == '-' || ch == '*' || ch == '_') 
			{
				buf.append((char) ch);
			} 
			else if (ch == ' ') 
			{
				buf.append("%20");
			} 
			else if (ch < 128) 
			{
				buf.append(percentEncodeByte(ch));
			} 
			else if (ch < 224) 
			{
				buf.append(percentEncodeByte(ch));
				buf.append(percentEncodeByte(strm.read()));
			} 
			else if (ch < 240) 
			{
				buf.append(percentEncodeByte(ch));
				buf.append(percentEncodeByte(strm.read()));
				buf.append(percentEncodeByte(strm.read()));
			}
			else 
			{
				buf.append(percentEncodeByte(ch));
				buf.append(percentEncodeByte(strm.read()));
				buf.append(percentEncodeByte(strm.read()));
				buf.append(percentEncodeByte(strm.read()));
			}
			ch = strm.read();
		}
		
		return buf.toString();
	}
	
	/**
	 * Returns a String containing a percent-encoded representation of the given byte.
	 */
	private static String percentEncodeByte(int b) 
	{
		// Bytes below 16 get a leading zero, so 10 becomes %0A rather than %A.
		String hex = Integer.toHexString(b).toUpperCase();
		String prefix = b < 16 ? "%0" : "%";
		
		return prefix + hex;	
	}

	private PersistentStore() 
	{
	}
}

/*
 * Keeps string, integer and long values by key in memory and persists them as one record in a
 * named record store. The constructor loads that record. Puts and gets work only on two parallel
 * vectors whose indexes match, and nothing reaches storage until save runs. The record is a run of
 * entries, each a key, a type name and a value, ended by an "eof" key. urlEncode and hexEscape
 * form a separate static percent-encoder.
 */
package ads;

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

public class SaveData

{
  private String storeName;
  /**
   * keys and values share indexes, and put keeps them the same length.
   */
  private Vector keys;
  private Vector values;

  public SaveData(String storeName)
  {
    this.storeName = storeName;
    this.keys = new Vector(5);
    this.values = new Vector(5);
    load();
  }

  public final void save()
  {
    RecordStore store = null;

    ByteArrayOutputStream byteStream = new ByteArrayOutputStream(2048);
    DataOutputStream out = new DataOutputStream(byteStream);
    try {
      // Entries are written last to first, so load rebuilds the vectors reversed and each round
      // trip flips the index order; lookups go by key, so results are unchanged.
      for (int i = this.keys.size() - 1; i >= 0; i--) {
        String key = this.keys.elementAt(i).toString();
        Object value = this.values.elementAt(i);
        out.writeUTF(key);
        if ((value instanceof String)) {
          out.writeUTF("string");
          out.writeUTF(value.toString());
        }
        else if ((value instanceof Integer)) {
          out.writeUTF("integer");
          out.writeInt(((Integer)value).intValue());
        }
        else if ((value instanceof Long)) {
          out.writeUTF("long");
          out.writeLong(((Long)value).longValue());
        } 
      }
      out.writeUTF("eof");
      store = RecordStore.openRecordStore(this.storeName, true);
      byte[] data = byteStream.toByteArray();

      // The first save adds the record; later saves overwrite the first record the enumeration
      // returns, so the store holds one record.
      if (store.getNumRecords() == 0) {
        store.addRecord(data, 0, data.length);
      } else {
        RecordEnumeration records = store.enumerateRecords(null, null, false);

        store.setRecord(records.nextRecordId(), data, 0, data.length);
      }
    }
    catch (IOException e) {
      // the store is closed in finally
    }
    catch (RecordStoreException e) {
      // the store is closed in finally
    } finally
    {
      if (store != null)
        try {
          store.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
        }
    }
  }

  public final void putInt(String key, int value)
  {
    put(key, new Integer(value));
  }

  public final void putLong(String key, long value) {
    put(key, new Long(value));
  }

  public final int getInt(String key) {
    Object value = get(key);
    // A missing key gives Integer.MIN_VALUE; a key holding a Long or String makes the cast throw
    // ClassCastException.
    return value != null ? ((Integer)value).intValue() : Integer.MIN_VALUE;
  }

  public final long getLong(String key) {
    Object value = get(key);
    return value != null ? ((Long)value).longValue() : Long.MIN_VALUE;
  }

  public final int size() {
    return this.keys.size();
  }

  private void load()
  {
    RecordStore store = null;
    try {
      store = RecordStore.openRecordStore(this.storeName, true);
      // Any count other than exactly one record leaves memory empty. A store or IO error stops
      // reading but keeps the entries already read.
      if (store.getNumRecords() == 1) {
        RecordEnumeration records = store.enumerateRecords(null, null, false);

        byte[] data = store.getRecord(records.nextRecordId());

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

        while (true) {
          String key = in.readUTF();
          if (key.equals("eof"))
            break;
          String type = in.readUTF();
          if (type.equals("string")) {
            this.keys.addElement(key);
            this.values.addElement(in.readUTF());
          }
          else if (type.equals("integer")) {
            this.keys.addElement(key);
            this.values.addElement(new Integer(in.readInt()));
          }
          else if (type.equals("long")) {
            this.keys.addElement(key);
            this.values.addElement(new Long(in.readLong()));
          } 
        }
      }
    }
    catch (RecordStoreException e)
    {
      // the store is closed in finally
    }
    catch (IOException e) {
      // the store is closed in finally
    }
    finally {
      if (store != null)
        try {
          store.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
        }
    }
  }

  private void put(String key, Object value)
  {
    // indexOf compares with equals, so an existing key is replaced in place rather than added
    // twice.
    int index = this.keys.indexOf(key);
    if (index != -1)
    {
      this.values.setElementAt(value, index);
    }
    else {
      this.keys.addElement(key);
      this.values.addElement(value);
    }
  }

  private Object get(String key)
  {
    int index = this.keys.indexOf(key);
    if (index != -1) {
      return this.values.elementAt(index);
    }
    return null;
  }

  /**
   * Percent-encodes the bytes of text in the given encoding, using UTF-8 when it is null and the
   * platform default when it is unsupported. ASCII letters, digits and . - * _ pass through, a
   * space becomes %20, and every other byte is escaped.
   */
  public static String urlEncode(String text, String encoding)
  {
    if (text == null) {
      throw new IllegalArgumentException("String must not be null");
    }
    if (encoding == null) {
      encoding = "UTF-8";
    }
    ByteArrayInputStream input;
    try {
      input = new ByteArrayInputStream(text.getBytes(encoding));
    }
    catch (UnsupportedEncodingException e) {
      input = new ByteArrayInputStream(text.getBytes());
    }
    int value = input.read();
    StringBuffer buffer = new StringBuffer();
    while (value >= 0) {
      if (((value >= 97) && (value <= 122)) || ((value >= 65) && (value <= 90)) || ((value >= 48) && (value <= 57)) || (value == 46) || (value == 45) || (value == 42) || (value == 95))
      {
        buffer.append((char)value); } else {
        if (value == 32) {
          buffer.append("%20");
        }
        else if (value < 128)
        {
          buffer.append(hexEscape(value)); } else {
          // A byte of 128 or more is treated as a UTF-8 lead byte: below 224 one more byte is
          // read, below 240 two more, otherwise three, and each is escaped. Example: é is C3 A9,
          // and 195 is below 224, giving %C3%A9.
          if (value < 224) {
            buffer.append(hexEscape(value));
            buffer.append(hexEscape(input.read())); } else if (value < 240) {
            buffer.append(hexEscape(value));
            buffer.append(hexEscape(input.read()));
            buffer.append(hexEscape(input.read())); } else {
            buffer.append(hexEscape(value));
            buffer.append(hexEscape(input.read()));
            buffer.append(hexEscape(input.read()));
            buffer.append(hexEscape(input.read())); }
        }
      }
      value = input.read();
    }
    return buffer.toString();
  }

  private static String hexEscape(int value)
  {
    // Pads single hex digits: 10 becomes %0A and 200 becomes %C8.
    return (value < 16 ? "%0" : "%") + Integer.toHexString(value).toUpperCase();
  }

  private SaveData() {}
}

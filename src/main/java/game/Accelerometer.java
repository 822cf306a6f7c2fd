/*
 * Reads the acceleration sensor and forwards each sample to the game. start runs this object on a
 * new thread. The thread opens the first acceleration sensor found and registers this object as
 * its listener. The sensor then calls dataReceived, which stores the latest axis values and range
 * and passes them to GameMIDlet.instance. stop closes that connection.
 */
package game;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Log;
import com.taltavik.platform.Util;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

public class Accelerometer extends SensorBase implements Runnable, DataListener
{
 private SensorConnection conn;
 
 private double accelX;
 private double accelY;
 private double accelZ;
 private double rangeMin;
 private double rangeMax;
 
   Accelerometer()
   {
   }
 public void run()
  {
   try
    {
     conn = Accelerometer.openConnection();
     if(conn != null)
      {
       // A buffer size of 1 gives one value per channel in each callback, which is why
       // dataReceived reads only index 0.
       conn.setDataListener(this,1);
       accelX = 65;
      }
     else
	accelX = 66;
    }
   catch(Exception e)
    {
     // Any failure while opening ends here, including refused permission, which openConnection
     // rewraps as an IOException. No listener is set, so the game receives no readings.
     Log.print("Error:39nd:"+e);
     Util.showMessage("This game requires access to Accelerometer Sensor to work. Please restart this game and allow access to sensor.");
    }
  }
 public final void start()
  {
 new Thread(this).start();
  }
   //sensor/utils
 private static SensorConnection openConnection() throws IOException
  {
   String watermark = "334co3434pyr45454i34ght 343ex344am444pl443e434st 3434stu343di3434o34";
   if ( (""+watermark).equals("A") )return null;
  SensorConnection conn = null;
 
 // build query
 SensorInfo[] candidates = SensorManager.findSensors("acceleration", null);
 
  // if one of the candidates is fine, open it
 if (candidates.length > 0)
 {
  // Only the first match is opened. Security, I/O and bad-URL errors all become one IOException,
  // so run has a single failure path.
  try
   {
    conn = (SensorConnection) Connector.open(candidates[0].getUrl());
   }
   catch (SecurityException se) 
    {
     throw new IOException("could not open sensor");
    }
   catch (IOException ioe) 
    {
     throw new IOException("could not open sensor");
    }
   catch (IllegalArgumentException iae)
    {
     throw new IOException("could not open sensor");
    }
  }
 
  // if sensor is not available
 else 
  {
   throw new IOException("acceleration sensor not found");
  }
  return conn;
}
	public final void stop()
	 {
		try
		 {
		  // conn is still null if opening failed or start was never called; the resulting
		  // exception is caught and logged below.
		  conn.close();
		 }
		catch(Exception e)
		 {
		  Log.print("error closing sensor:"+e);
		 }
	 }
 
  public void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost)
   {
    // In the sensor API, data type 1 is double and 2 is int. The first three channels are taken as
    // x, y and z, and the range comes from the first channel only.
    if(data[0].getChannelInfo().getDataType() == 1)
     {
      accelX = data[0].getDoubleValues()[0];
      accelY = data[1].getDoubleValues()[0];
      accelZ = data[2].getDoubleValues()[0];
      
      rangeMin =  data[0].getChannelInfo().getMeasurementRanges()[0].getSmallestValue();
      rangeMax =  data[0].getChannelInfo().getMeasurementRanges()[0].getLargestValue();
     }
     else if(data[0].getChannelInfo().getDataType() == 2)
      {
       accelX = data[0].getIntValues()[0];
       accelY = data[1].getIntValues()[0];
       accelZ = data[2].getIntValues()[0];
       
       rangeMin =  data[0].getChannelInfo().getMeasurementRanges()[0].getSmallestValue();
       rangeMax =  data[0].getChannelInfo().getMeasurementRanges()[0].getLargestValue();
      }
     GameMIDlet.instance.dataReceived(accelX,accelY,accelZ,rangeMin,rangeMax);
    }
}

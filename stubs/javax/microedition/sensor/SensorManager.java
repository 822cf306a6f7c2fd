// Stand-in for JSR-256 javax.microedition.sensor.SensorManager: a plain stand-in that lets
// the game's code run. It knows no sensor until a test adds one with addSensor.
package javax.microedition.sensor;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

public class SensorManager
{
	private static final Vector<SensorInfo> sensors = new Vector<SensorInfo>();

	private SensorManager()
	{
	}

	// contextType is not looked at: every added sensor of the quantity is found.
	public static SensorInfo[] findSensors(String quantity, String contextType)
	{
		Vector<SensorInfo> found = new Vector<SensorInfo>();
		synchronized (sensors)
		{
			for (int i = 0; i < sensors.size(); i++)
			{
				SensorInfo info = sensors.elementAt(i);
				if (quantity == null || quantity.equals(info.quantity))
					found.addElement(info);
			}
		}
		SensorInfo[] result = new SensorInfo[found.size()];
		found.copyInto(result);
		return result;
	}

	// For tests: adds a sensor of the quantity (e.g. "acceleration") and returns the
	// connection that Connector.open(info.getUrl()) will give; feed data through it.
	public static SensorConnection addSensor(String quantity)
	{
		synchronized (sensors)
		{
			SensorInfo info = new SensorInfo(quantity, "sensor:" + quantity + ";id=" + sensors.size(), new SensorConnection());
			sensors.addElement(info);
			return info.connection;
		}
	}

	// For tests: forgets every added sensor.
	public static void removeSensors()
	{
		sensors.removeAllElements();
	}

	// Used by org.microemu.cldc.sensor.Connection, MicroEmulator's handler for "sensor:" URLs.
	public static SensorConnection open(String url) throws ConnectionNotFoundException
	{
		synchronized (sensors)
		{
			for (int i = 0; i < sensors.size(); i++)
			{
				SensorInfo info = sensors.elementAt(i);
				if (info.getUrl().equals(url))
					return info.connection;
			}
		}
		throw new ConnectionNotFoundException("no sensor " + url);
	}
}

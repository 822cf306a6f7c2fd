// Stand-in for JSR-256 javax.microedition.sensor.SensorConnection: a plain stand-in that
// lets the game's code run. It delivers data to its DataListener when a test calls feed.
package javax.microedition.sensor;

import javax.microedition.io.Connection;

public class SensorConnection implements Connection
{
	private DataListener listener;

	SensorConnection()
	{
	}

	public void setDataListener(DataListener listener, int bufferSize)
	{
		this.listener = listener;
	}

	public void close()
	{
		listener = null;
	}

	// For tests: hands the data (one Data per channel) to the listener, if one is set.
	public void feed(Data[] data)
	{
		DataListener l = listener;
		if (l != null)
			l.dataReceived(this, data, false);
	}
}

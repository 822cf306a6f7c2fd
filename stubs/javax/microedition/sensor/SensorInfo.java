// Stand-in for JSR-256 javax.microedition.sensor.SensorInfo: a plain stand-in that lets the
// game's code run; made by SensorManager.addSensor.
package javax.microedition.sensor;

public class SensorInfo
{
	final String quantity;
	final SensorConnection connection;
	private final String url;

	SensorInfo(String quantity, String url, SensorConnection connection)
	{
		this.quantity = quantity;
		this.url = url;
		this.connection = connection;
	}

	public String getUrl()
	{
		return url;
	}
}

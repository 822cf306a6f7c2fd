// Stand-in for JSR-256 javax.microedition.sensor.DataListener: a plain stand-in that lets
// the game's code run.
package javax.microedition.sensor;

public interface DataListener
{
	void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost);
}

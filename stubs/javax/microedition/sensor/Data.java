// Stand-in for JSR-256 javax.microedition.sensor.Data: a plain stand-in that lets the
// game's code run; a test makes one per channel to feed a SensorConnection.
package javax.microedition.sensor;

public class Data
{
	private final ChannelInfo channelInfo;
	private final double[] doubleValues;
	private final int[] intValues;

	public Data(ChannelInfo channelInfo, double[] doubleValues, int[] intValues)
	{
		this.channelInfo = channelInfo;
		this.doubleValues = doubleValues;
		this.intValues = intValues;
	}

	public ChannelInfo getChannelInfo()
	{
		return channelInfo;
	}

	public double[] getDoubleValues()
	{
		return doubleValues;
	}

	public int[] getIntValues()
	{
		return intValues;
	}
}

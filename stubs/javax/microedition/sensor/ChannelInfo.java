// Stand-in for JSR-256 javax.microedition.sensor.ChannelInfo: a plain stand-in that lets the
// game's code run. Data types as in JSR-256: 1 = double, 2 = int.
package javax.microedition.sensor;

public class ChannelInfo
{
	private final int dataType;
	private final MeasurementRange[] measurementRanges;

	public ChannelInfo(int dataType, MeasurementRange[] measurementRanges)
	{
		this.dataType = dataType;
		this.measurementRanges = measurementRanges;
	}

	public int getDataType()
	{
		return dataType;
	}

	public MeasurementRange[] getMeasurementRanges()
	{
		return measurementRanges;
	}
}

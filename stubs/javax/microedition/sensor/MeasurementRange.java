// Stand-in for JSR-256 javax.microedition.sensor.MeasurementRange: a plain stand-in that
// lets the game's code run.
package javax.microedition.sensor;

public class MeasurementRange
{
	private final double smallest;
	private final double largest;
	private final double resolution;

	public MeasurementRange(double smallest, double largest, double resolution)
	{
		this.smallest = smallest;
		this.largest = largest;
		this.resolution = resolution;
	}

	public double getSmallestValue()
	{
		return smallest;
	}

	public double getLargestValue()
	{
		return largest;
	}
}

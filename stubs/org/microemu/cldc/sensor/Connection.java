// Part of the JSR-256 stand-in: MicroEmulator's Connector opens a "sensor:" URL through
// the class org.microemu.cldc.sensor.Connection; this one answers with the SensorConnection
// of a sensor added by SensorManager.addSensor.
package org.microemu.cldc.sensor;

import java.io.IOException;

import javax.microedition.sensor.SensorManager;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation
{
	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException
	{
		return SensorManager.open(name);
	}
}

/*
 * Start/stop sensor source; create yields the accelerometer implementation only when the sensor
 * API loads.
 */
package game;

public abstract class SensorBase {
   public abstract void start();

   public abstract void stop();

   public static SensorBase create() throws ClassNotFoundException {
      try {
         // Any probe or instantiation failure surfaces as ClassNotFoundException.
         Class.forName("javax.microedition.sensor.SensorManager");
         return (SensorBase)Class.forName("game.Accelerometer").newInstance();
      } catch (Exception e) {
         throw new ClassNotFoundException("No API");
      }
   }
}

/*
 * Start/stop light control; create returns the flasher implementation only where the device
 * control class loads.
 */
package game;

public abstract class LightControl {
   public abstract void start();

   public abstract void stop();

   public static LightControl create() throws ClassNotFoundException {
      try {
         // Probing this class first turns a missing API into ClassNotFoundException.
         Class.forName("com.nokia.mid.ui.DeviceControl");
         return (LightControl)Class.forName("game.LightFlasher").newInstance();
      } catch (Exception e) {
         throw new ClassNotFoundException("No API");
      }
   }
}

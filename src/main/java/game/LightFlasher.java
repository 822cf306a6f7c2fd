/*
 * Runs a background thread that calls DeviceControl.setLights(0, 100) every ten seconds, from
 * start until stop.
 */
package game;

import com.nokia.mid.ui.DeviceControl;

public class LightFlasher extends LightControl implements Runnable {
   private volatile boolean running = false;

   LightFlasher() {
   }

   public void run() {
      while (this.running) {
         DeviceControl.setLights(0, 100);

         try {
            Thread.sleep(10000L);
         } catch (Exception ignored) {
         }
      }
   }

   public final void start() {
      this.running = true;
      new Thread(this).start();
   }

   public final void stop() {
      // The loop sees this flag only after its current sleep ends.
      this.running = false;
   }
}

/*
 * Purchase entry point whose factory returns the payment implementation when the content API
 * exists.
 */
package game;

public abstract class PurchaseControl {
   public abstract void purchase();

   public static PurchaseControl create() throws ClassNotFoundException {
      try {
         // A failed probe or instantiation becomes ClassNotFoundException("No IAP").
         Class.forName("javax.microedition.content.RequestListener");
         return (PurchaseControl)Class.forName("game.PaymentManager").newInstance();
      } catch (Exception e) {
         throw new ClassNotFoundException("No IAP");
      }
   }
}

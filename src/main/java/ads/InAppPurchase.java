/*
 * Abstract purchase action whose factory instantiates ads.p reflectively, only when the content
 * RequestListener class is available.
 */
package ads;

public abstract class InAppPurchase {
    public abstract void purchase();

    public static InAppPurchase create() throws ClassNotFoundException {
        try {
            Class.forName("javax.microedition.content.RequestListener");
            return (InAppPurchase) (Class.forName("ads.p").newInstance());
        } catch (Exception e) {
            throw new ClassNotFoundException("No IAP");
        }
    }
}

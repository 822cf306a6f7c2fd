/*
 * Implements purchase through a payment manager and records a completed purchase in local storage.
 * The constructor registers itself as listener and creates a random per-user id on first run. It
 * sets GameMIDlet.iap when the stored status equals computeCheck of that id. purchaseCompleted
 * writes that same check value after a matching product, so the flag survives restarts.
 */
package ads;

import com.nokia.payment.NPayListener;
import com.nokia.payment.NPayManager;
import com.nokia.payment.ProductData;
import com.nokia.payment.PurchaseData;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Log;
import com.taltavik.platform.Storage;
import com.taltavik.platform.Util;

public class p extends InAppPurchase implements NPayListener {

    private String productId = "success-1";
    private String[] extraProductIds = new String[0];
    private static NPayManager payManager;
    private boolean listenerReady = false;

    public p() {
        try {
            if (System.getProperty("com.nokia.mid.mnc").toLowerCase().indexOf("404") != -1 || System.getProperty("com.nokia.mid.mnc").toLowerCase().indexOf("405") != -1) {
                productId = "success-1";
            }
        } catch (Exception e) {
        }
        try {
            // payManager is static, so each new instance replaces it; listenerReady is set only if
            // registration succeeds.
            payManager = new NPayManager(GameMIDlet.instance);
            payManager.setNPayListener(this);
            listenerReady = true;
        } catch (Exception ex) {
        }
        // check i/a/p status
        try {
            // On first run the id and a status of "0" are stored; existing ids are kept.
            if (Storage.read("iap_uid") == null) // generate new id for a new user
            {

                java.util.Random r = new java.util.Random(System.currentTimeMillis());
                r.nextInt();
                r.nextInt();
                r.nextInt();
                Storage.write("iap_uid", Math.abs(r.nextInt()) + "");
                Storage.write("iap_status", "0"); // reset status
            }

            // Any storage or parse failure here is swallowed, leaving GameMIDlet.iap unchanged.
            long next_init = Integer.parseInt(Storage.read("iap_uid"));
            boolean purchased = Storage.read("iap_status").equals(computeCheck(next_init) + "");
            if (purchased) {
                GameMIDlet.iap = true;
            }
        } catch (Exception e) {
        }
    }

    private void waitForListener() {
        // Blocks the calling thread until the constructor has registered the listener, polling
        // every 500 ms.
        while (!listenerReady) {
            Util.sleep(500);
        }
    }

    public void purchaseCompleted(PurchaseData purchaseData) {
        waitForListener();
        long uid = 0;
        try {
            switch (purchaseData.getStatus()) {
                // Statuses 0 and 2 are handled alike; any other status is ignored.
                case 0:
                case 2:
                    if (purchaseData.getProductId().equals(productId)) {
                        GameMIDlet.iap = true;
                        uid = Integer.parseInt(Storage.read("iap_uid"));
                        Storage.write("iap_status", computeCheck(uid) + "");
                    } else {
                        for (int i = 0; i < extraProductIds.length; i++) {
                            if (purchaseData.getProductId().equals(extraProductIds[i])) {
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void productDataReceived(ProductData[] prods) {
        waitForListener();

        if (prods == null) {
            Log.print("Product data is null");
            return;
        }
    }

    // Check i/a/p support on the device; if missing, launch the NPay setup, else purchase
    public final void purchase() {
        try {
            // Any exception from the manager is ignored, so a failed purchase request has no
            // effect here.
            if (!payManager.isNPayAvailable()) {
                payManager.launchNPaySetup();
            } else {
                payManager.purchaseProduct(productId);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Derives the stored status from the id with integer arithmetic; e.g. uid 300 gives 100, 600,
     * 155, 310, 103, then -673.
     */
    private static long computeCheck(long uid) {
        long t = uid / 3;
        t += 500;
        t -= 445;
        t = (t << 1);
        t /= 3;
        t -= 776;
        return t;
    }

}

/*
 * Handles an in-app purchase through the Nokia payment API and keeps the unlock in persistent
 * storage. The constructor registers this object as the payment listener, marks it ready, and
 * reads or creates a random stored id. If the stored status equals mixUid of that id, it sets
 * GameMIDlet.iap. purchase starts the product purchase or, when payment is unavailable, the setup
 * flow, and purchaseCompleted later writes the matching status. Both callbacks block until the
 * constructor has registered the listener.
 */
package game;

import com.nokia.payment.NPayListener;
import com.nokia.payment.NPayManager;
import com.nokia.payment.ProductData;
import com.nokia.payment.PurchaseData;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Log;
import com.taltavik.platform.Storage;
import com.taltavik.platform.Util;

import java.util.Random;

public class PaymentManager extends PurchaseControl implements NPayListener {
	
	private String productId = "success-1";
	private String[] extraProductIds = new String[0];
	
	private static NPayManager payManager;
	
	private boolean ready = false;
	
	public PaymentManager() {
		
			// A failure reading the property, such as a null value throwing on toLowerCase, is
			// swallowed.
			try
			{
				// product id for mnc 404 / 405
				if (System.getProperty("com.nokia.mid.mnc").toLowerCase().indexOf("404") != -1 || System.getProperty("com.nokia.mid.mnc").toLowerCase().indexOf("405") != -1){
					productId = "success-1";
				}
			}catch(Exception e)
			{
			}
		
		try
		{
			payManager = new NPayManager( GameMIDlet.instance );
			payManager.setNPayListener( this );
			
			ready = true;
		}catch(Exception e){}
		
		try
		{
			String m = Storage.get("iap_uid");
			if(m == null)
			{
				Random r = new Random(System.currentTimeMillis());
				for(int i = 0;i<3;i++)
					r.nextInt();
				m = Math.abs(r.nextInt())+"";
				Storage.put("iap_uid", m);
				Storage.put("iap_status", "0");
			}
			// The id is read back from storage, so a freshly created id is handled the same way as
			// an existing one.
			int  uid = Integer.parseInt(Storage.get("iap_uid"));
			String s1= Storage.get("iap_status");
			
			if(s1.equals(mixUid(uid) + ""))
				GameMIDlet.iap = true;
		}catch(Exception e){}
		
	}

	
	/**
	 * Polls every 500 ms and returns only once ready is true.
	 */
	private void waitUntilReady() {
		while(!ready) Util.sleep( 500 );
	}
	
	public void purchaseCompleted(PurchaseData data) {
		
		waitUntilReady();
		
		try
		{
			// only statuses 0 and 2 are processed
			if( data.getStatus() != 0 && data.getStatus() != 2) {
			return ;
			}
			
			// Process the purchase information
			if(data.getProductId().equals(productId)) {
				
				GameMIDlet.iap = true;
				int uid = Integer.parseInt(Storage.get("iap_uid"));
				Storage.put("iap_status", mixUid(uid) + "");
			}		
			
			for(int i = 0;i<extraProductIds.length;i++)
				data.getProductId().equals(extraProductIds[i]);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	public void productDataReceived(ProductData[] productData) {	
		waitUntilReady();
		
		if(productData == null) {
			Log.print("Product data is null");
			return;
		}
	}
	
	public final void purchase() {
		try
		{
			if (!payManager.isNPayAvailable()) {
				payManager.launchNPaySetup();
			}
			else {
				payManager.purchaseProduct(productId);
			}
		}catch(Exception e){}
	}
	
	private static long mixUid(long m)
	{
		// Integer arithmetic: uid 300 gives ((100+500-445)<<1)/3-776 = 310/3-776 = 103-776 = -673.
		return ((((m/3)+500)-445)<<1)/3-776;
	}
	
}

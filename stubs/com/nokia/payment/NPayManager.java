// Stand-in for the Nokia In-App Payment API com.nokia.payment.NPayManager: billing, so it
// answers unpaid: every purchase is reported to the listener as failed. Only a test that
// sets NPayManager.paid = true makes purchases succeed.
package com.nokia.payment;

import javax.microedition.midlet.MIDlet;

public class NPayManager
{
	// For tests only: true makes purchaseProduct report success.
	public static volatile boolean paid = false;

	// Statuses the callers read: 0 (and 2) mean purchased; 1 means it failed.
	private static final int PURCHASED = 0;
	private static final int FAILED = 1;

	private NPayListener listener;

	public NPayManager(MIDlet midlet)
	{
	}

	public void setNPayListener(NPayListener listener)
	{
		this.listener = listener;
	}

	public boolean isNPayAvailable()
	{
		return true;
	}

	// Nothing to set up.
	public void launchNPaySetup()
	{
	}

	// Answers at once, on the caller's thread.
	public void purchaseProduct(String productId)
	{
		NPayListener l = listener;
		if (l != null)
			l.purchaseCompleted(new PurchaseData(productId, paid ? PURCHASED : FAILED));
	}
}

// Stand-in for the Nokia In-App Payment API com.nokia.payment.NPayListener: a plain
// stand-in that lets the game's code run.
package com.nokia.payment;

public interface NPayListener
{
	void productDataReceived(ProductData[] productData);

	void purchaseCompleted(PurchaseData purchaseData);
}

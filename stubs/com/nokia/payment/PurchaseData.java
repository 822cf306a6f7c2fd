// Stand-in for the Nokia In-App Payment API com.nokia.payment.PurchaseData: a plain stand-in
// that lets the game's code run; made by NPayManager.
package com.nokia.payment;

public class PurchaseData
{
	private final String productId;
	private final int status;

	PurchaseData(String productId, int status)
	{
		this.productId = productId;
		this.status = status;
	}

	public String getProductId()
	{
		return productId;
	}

	public int getStatus()
	{
		return status;
	}
}

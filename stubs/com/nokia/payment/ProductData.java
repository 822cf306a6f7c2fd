// Stand-in for the Nokia In-App Payment API com.nokia.payment.ProductData: the game reads no
// member of it.
package com.nokia.payment;

public class ProductData
{
	ProductData()
	{
	}
}

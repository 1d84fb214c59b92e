package com.solsavio.sdk.bean;

/**
 * An order the game server created, as the game asks to pay it.
 */
public class GrPayParams {
	private final String mOrderID;
	private final String mProductName;
	private final String mProductDesc;

	public GrPayParams(String orderID, String productName, String productDesc){
		mOrderID = orderID;
		mProductName = productName;
		mProductDesc = productDesc;
	}

	public String getOrderID(){
		return mOrderID;
	}

	public String getProductName(){
		return mProductName;
	}

	public String getProductDesc(){
		return mProductDesc;
	}
}

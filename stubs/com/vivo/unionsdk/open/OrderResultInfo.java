package com.vivo.unionsdk.open;

/** Part of the vivo union SDK stand-in: a cp order and vivo's transaction number for it. */
public class OrderResultInfo {
	private final String mCpOrderNumber;
	private final String mTransNo;

	public OrderResultInfo(String cpOrderNumber, String transNo){
		mCpOrderNumber = cpOrderNumber;
		mTransNo = transNo;
	}

	public String getCpOrderNumber(){
		return mCpOrderNumber;
	}

	public String getTransNo(){
		return mTransNo;
	}

	@Override
	public String toString(){
		return "OrderResultInfo{cpOrderNumber=" + mCpOrderNumber + ", transNo=" + mTransNo + "}";
	}
}

/*
 * Builder setters write straight into one shared VivoPayInfo, and build returns that instance
 * without checking any field.
 */
package com.vivo.unionsdk.open;

/** Part of the vivo union SDK stand-in: the signed order handed to payV2. */
public class VivoPayInfo {
	public String appId, cpOrderNo, notifyUrl, orderAmount, productDesc, productName, vivoSignature, extUid;

	public static class Builder {
		private final VivoPayInfo mInfo = new VivoPayInfo();

		public Builder setAppId(String value){ mInfo.appId = value; return this; }

		public Builder setCpOrderNo(String value){ mInfo.cpOrderNo = value; return this; }

		public Builder setNotifyUrl(String value){ mInfo.notifyUrl = value; return this; }

		public Builder setOrderAmount(String value){ mInfo.orderAmount = value; return this; }

		public Builder setProductDesc(String value){ mInfo.productDesc = value; return this; }

		public Builder setProductName(String value){ mInfo.productName = value; return this; }

		public Builder setVivoSignature(String value){ mInfo.vivoSignature = value; return this; }

		public Builder setExtUid(String value){ mInfo.extUid = value; return this; }

		public VivoPayInfo build(){
			return mInfo;
		}
	}
}

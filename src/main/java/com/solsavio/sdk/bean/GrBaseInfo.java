package com.solsavio.sdk.bean;

/**
 * The game's agent and site ids, loaded from the manifest at app start.
 */
public class GrBaseInfo {
	private static GrBaseInfo mInstance;
	private String mAgentId;
	private String mSiteId;

	public static GrBaseInfo getInstance(){
		if(null == mInstance){
			mInstance = new GrBaseInfo();
		}
		return mInstance;
	}

	public String getAgentId(){
		return mAgentId;
	}

	public void setAgentId(String agentId){
		mAgentId = agentId;
	}

	public String getSiteId(){
		return mSiteId;
	}

	public void setSiteId(String siteId){
		mSiteId = siteId;
	}
}

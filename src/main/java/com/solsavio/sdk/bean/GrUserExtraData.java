package com.solsavio.sdk.bean;

/**
 * The role the game reports: role id, level and name, and the server it plays on.
 */
public class GrUserExtraData {
	private final String mRoleID;
	private final String mRoleLevel;
	private final String mRoleName;
	private final String mServerID;
	private final String mServerName;

	public GrUserExtraData(String roleID, String roleLevel, String roleName, String serverID, String serverName){
		mRoleID = roleID;
		mRoleLevel = roleLevel;
		mRoleName = roleName;
		mServerID = serverID;
		mServerName = serverName;
	}

	public String getRoleID(){
		return mRoleID;
	}

	public String getRoleLevel(){
		return mRoleLevel;
	}

	public String getRoleName(){
		return mRoleName;
	}

	public String getServerID(){
		return mServerID;
	}

	public String getServerName(){
		return mServerName;
	}
}

/*
 * Dismisses any earlier dialog before showing another. Hiding clears the field, so a second hide
 * does nothing.
 */
package com.solsavio.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time.
 */
public class DialogHelper {
	private static ProgressDialog mDialog;

	public static void showProgressDialog(Context context, String msg){
		hideProgressDialog();
		mDialog = ProgressDialog.show(context, null, msg);
	}

	public static void hideProgressDialog(){
		if(mDialog != null){
			mDialog.dismiss();
			mDialog = null;
		}
	}
}

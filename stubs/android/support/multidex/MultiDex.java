package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex, which the registries here do not serve. The hosts
 * this adapter runs on here load every class from one dex, so there is nothing to install.
 */
public class MultiDex {
	public static void install(Context context){
	}
}

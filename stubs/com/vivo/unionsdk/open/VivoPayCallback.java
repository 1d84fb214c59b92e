package com.vivo.unionsdk.open;

/** Part of the vivo union SDK stand-in: 0 paid, -1 cancelled, -100 unknown, other codes failed. */
public interface VivoPayCallback {
	void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}

package com.vivo.unionsdk.open;

/** Part of the vivo union SDK stand-in: the answer to the exit prompt. */
public interface VivoExitCallback {
	void onExitCancel();

	void onExitConfirm();
}

package com.vivo.unionsdk.open;

import java.util.List;

/** Part of the vivo union SDK stand-in: receives paid orders not yet confirmed. */
public interface MissOrderEventHandler {
	void process(List<OrderResultInfo> orderResultInfos);
}

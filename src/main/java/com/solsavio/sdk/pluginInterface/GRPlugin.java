package com.solsavio.sdk.pluginInterface;

/**
 * Common type of the SDK's plug-ins, such as GRAdvertising.
 */
public interface GRPlugin {
}

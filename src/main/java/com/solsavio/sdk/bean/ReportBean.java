package com.solsavio.sdk.bean;

/**
 * Passed through to channel hooks; the vivo channel reads none of its fields.
 */
public class ReportBean {
}

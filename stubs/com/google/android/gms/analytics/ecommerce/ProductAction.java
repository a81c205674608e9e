/*
 * Stand-in for an analytics product action (analytics is not served here): it collects its
 * fields.
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;

/**
 * Values go into a public fields map that HitBuilders reads; the library's class exposes no such
 * map.
 */
public class ProductAction {
	public static final String ACTION_PURCHASE = "purchase";

	public HashMap<String, String> fields = new HashMap<String, String>();

	public ProductAction(String action) {
		fields.put("&pa", action);
	}

	public ProductAction setTransactionId(String transactionId) {
		fields.put("&ti", transactionId);
		return this;
	}

	public ProductAction setTransactionAffiliation(String affiliation) {
		fields.put("&ta", affiliation);
		return this;
	}

	public ProductAction setTransactionRevenue(double revenue) {
		fields.put("&tr", String.valueOf(revenue));
		return this;
	}

	public ProductAction setTransactionTax(double tax) {
		fields.put("&tt", String.valueOf(tax));
		return this;
	}

	public ProductAction setTransactionShipping(double shipping) {
		fields.put("&ts", String.valueOf(shipping));
		return this;
	}
}

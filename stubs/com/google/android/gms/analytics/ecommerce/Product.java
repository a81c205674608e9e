/*
 * Stand-in for an analytics product (analytics is not served here): it collects its fields.
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;

public class Product {
	public HashMap<String, String> fields = new HashMap<String, String>();

	public Product setId(String id) {
		fields.put("id", id);
		return this;
	}

	public Product setName(String name) {
		fields.put("nm", name);
		return this;
	}

	public Product setPrice(double price) {
		fields.put("pr", String.valueOf(price));
		return this;
	}

	public Product setQuantity(int quantity) {
		fields.put("qt", String.valueOf(quantity));
		return this;
	}
}

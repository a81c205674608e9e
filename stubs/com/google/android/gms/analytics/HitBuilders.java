/*
 * Stand-in for the analytics hit builders (analytics is not served here): a builder collects its
 * fields into the map that build() returns.
 */
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class ScreenViewBuilder {
		HashMap<String, String> fields = new HashMap<String, String>();
		int productCount;

		public ScreenViewBuilder set(String name, String value) {
			fields.put(name, value);
			return this;
		}

		public ScreenViewBuilder addProduct(Product product) {
			productCount++;
			for (Map.Entry<String, String> entry : product.fields.entrySet())
				fields.put("&pr" + productCount + entry.getKey(), entry.getValue());
			return this;
		}

		public ScreenViewBuilder setProductAction(ProductAction action) {
			fields.putAll(action.fields);
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(fields);
		}
	}
}

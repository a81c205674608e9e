/*
 * Stand-in for the store's catalogue entry (the store's billing service is not rebuilt here).
 * Its fields are read from the store's JSON.
 */
package billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	String sku;
	String title;
	String price;
	long priceAmountMicros;
	String priceCurrencyCode;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		JSONObject json = new JSONObject(jsonSkuDetails);
		sku = json.getString("productId");
		title = json.optString("title");
		price = json.optString("price");
		priceAmountMicros = json.optLong("price_amount_micros");
		priceCurrencyCode = json.optString("price_currency_code");
	}

	public String getSku() {
		return sku;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public long getPriceAmountMicros() {
		return priceAmountMicros;
	}

	public String getPriceCurrencyCode() {
		return priceCurrencyCode;
	}
}

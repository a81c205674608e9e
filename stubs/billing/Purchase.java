/*
 * Stand-in for the store's purchase record (the store's billing service is not rebuilt here).
 * Its fields are read from the store's JSON.
 */
package billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	String originalJson;
	String signature;
	String sku;
	String orderId;
	int purchaseState;

	public Purchase(String originalJson, String signature) throws JSONException {
		JSONObject json = new JSONObject(originalJson);
		this.originalJson = originalJson;
		this.signature = signature;
		sku = json.getString("productId");
		orderId = json.optString("orderId");
		purchaseState = json.optInt("purchaseState");
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}

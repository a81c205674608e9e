/*
 * Stand-in for the store's inventory (the store's billing service is not rebuilt here): what an
 * inventory query of IabHelper found.
 */
package billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Inventory {
	HashMap<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
	ArrayList<Purchase> purchases = new ArrayList<Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}

	public List<Purchase> getAllPurchases() {
		return purchases;
	}
}

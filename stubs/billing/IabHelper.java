/*
 * Stand-in for the store's billing helper (the store's billing service is not rebuilt here).
 * The store lives in memory: its catalogue and its owned purchases start empty, and only a test's
 * own call to stock adds to them. A purchase flow ends unpaid unless a purchase of that id is in
 * the store. Calls answer at once.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	static HashMap<String, SkuDetails> catalogue = new HashMap<String, SkuDetails>();
	static LinkedHashMap<String, Purchase> ownedPurchases = new LinkedHashMap<String, Purchase>();

	public static void stock(SkuDetails details) {
		catalogue.put(details.getSku(), details);
	}

	public static void stock(Purchase purchase) {
		ownedPurchases.put(purchase.getSku(), purchase);
	}

	public static void clearStore() {
		catalogue.clear();
		ownedPurchases.clear();
	}

	int purchaseRequestCode;
	String purchaseSku;
	OnIabPurchaseFinishedListener purchaseListener;

	/**
	 * The key is dropped here, so no purchase signature is checked. The real helper verifies
	 * signatures with it.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	/**
	 * Reports success at once, whereas the real helper binds to the billing service and answers
	 * later.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
	}

	public void dispose() {
		purchaseListener = null;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(false, null, listener);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		Inventory inv = new Inventory();
		inv.purchases.addAll(ownedPurchases.values());
		if (querySkuDetails && moreSkus != null) {
			for (String sku : moreSkus) {
				if (catalogue.containsKey(sku))
					inv.skuDetails.put(sku, catalogue.get(sku));
			}
		}

		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), inv);
	}

	/**
	 * Only records the request, whereas the real helper opens the store's purchase screen.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		purchaseRequestCode = requestCode;
		purchaseSku = sku;
		purchaseListener = listener;
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (purchaseListener == null || requestCode != purchaseRequestCode)
			return false;

		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;

		Purchase purchase = resultCode == Activity.RESULT_OK ? ownedPurchases.get(purchaseSku) : null;
		listener.onIabPurchaseFinished(new IabResult(purchase != null ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_ERROR), purchase);

		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean isOwned = ownedPurchases.remove(purchase.getSku()) != null;
		listener.onConsumeFinished(purchase, new IabResult(isOwned ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED));
	}
}

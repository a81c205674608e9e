/*
 * Drives Google Play in-app billing through an IabHelper on behalf of an InAppAdapter listener.
 * initAdapterModule starts setup, onIabSetupFinished chains into an inventory query, and
 * onQueryInventoryFinished keeps an existing purchase in currentPurchase before reporting Opened
 * or NeedRetry. A purchase started by requestPurchase only completes when the host activity routes
 * its result through handleActivityResult, after which onIabPurchaseFinished stores it and
 * consumePurchase can clear it. queryInventory fills the inventory field that getItemPrice and
 * trackECommerceInfo read, so both return empty or skip until it has completed.
 */
package billing;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.List;

import kr.co.dalrino.tin.global.AppInfo;
import kr.co.dalrino.tin.global.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleInAppAdapter extends InAppAdapter implements IabHelper.OnIabSetupFinishedListener,
		IabHelper.QueryInventoryFinishedListener, IabHelper.OnIabPurchaseFinishedListener,
		IabHelper.OnConsumeFinishedListener
{
	IabHelper helper;
	Purchase currentPurchase;
	Inventory inventory;

	@Override
	public boolean initAdapterModule(Activity activity) {
		// ret becomes true only when construction and startSetup return without throwing; the
		// setup outcome arrives later through onIabSetupFinished.
		boolean ret = false;

		try {
			helper = new IabHelper(context, Constants.getIABPublicKey());
			helper.enableDebugLogging(false);
			helper.startSetup(this);
			ret = true;
		} catch (Throwable e) {
			helper = null;
		}

		return ret;
	}

	@Override
	public void closeAdapterModule() {
		// The null check lets close be called more than once, or after a failed init.
		if (helper != null) {
			helper.dispose();
			helper = null;
		}
	}

	@Override
	public String getErrorMsg() {
		return null;
	}

	@Override
	public boolean hasPurchase() {
		return currentPurchase != null;
	}

	@Override
	public String getCurrentProductId() {
		return currentPurchase == null ? null : currentPurchase.getSku();
	}

	@Override
	public JSONObject getPurchaseData() {
		JSONObject json = new JSONObject();

		try {
			// Requires a held purchase (hasPurchase true), since currentPurchase is read without a
			// check.
			json.put("purchase_data", currentPurchase.getOriginalJson());
			json.put("signature", currentPurchase.getSignature());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	@Override
	public void requestPurchase(Activity activity, String productId, int reqCode) {
		// The result comes back through onIabPurchaseFinished only after handleActivityResult is
		// called with the same reqCode.
		helper.launchPurchaseFlow(activity, productId, reqCode, this);
	}

	@Override
	public void consumePurchase() {
		// With no held purchase nothing is started and no consume callback fires.
		if (currentPurchase != null)
			helper.consumeAsync(currentPurchase, this);
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isFailure()) {
			listener.onInAppAdapterInitResult(this, InAppManager.InAppState.NeedRetry);
		} else {
			// On successful setup the init result is held back until this inventory query reports.
			helper.queryInventoryAsync(this);
		}
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv) {
		if (!result.isFailure()) {
			List<Purchase> list = inv.getAllPurchases();
			int count = list.size();
			// The first purchase with state 0 wins and the loop stops; if none matches,
			// currentPurchase keeps its previous value and Opened is still reported.
			for (int i = 0; i < count; i++) {
				Purchase purchase = list.get(i);
				if (purchase.getPurchaseState() == 0) {
					currentPurchase = purchase;
					break;
				}
			}
			listener.onInAppAdapterInitResult(this, InAppManager.InAppState.Opened);
		} else {
			listener.onInAppAdapterInitResult(this, InAppManager.InAppState.NeedRetry);
		}
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		if (result.isFailure()) {
			listener.onInAppAdapterPurchaseResult(this, false);
		} else {
			// Stored before notifying so the listener can call getPurchaseData or consumePurchase
			// from inside the callback.
			currentPurchase = info;
			listener.onInAppAdapterPurchaseResult(this, true);
			trackECommerceInfo(info);
		}
	}

	void trackECommerceInfo(Purchase info) {
		if (inventory == null)
			return;

		String sku = info.getSku();
		SkuDetails item = inventory.getSkuDetails(sku);

		if (item == null)
			return;

		// Prices come in micros, so 1990000 becomes 1.99.
		double itemPrice = item.getPriceAmountMicros() / 1000000.0;
		String trId = info.getOrderId();
		double itemRevenue = itemPrice;
		// Tax is a flat tenth of revenue: 1.99 gives 0.199.
		double itemTax = itemRevenue * 0.1d;

		Product product = new Product()
				.setId(sku)
				.setName(item.getTitle())
				.setPrice(itemPrice)
				.setQuantity(1);

		ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
				.setTransactionId(trId)
				.setTransactionAffiliation("Google Play")
				.setTransactionRevenue(itemRevenue)
				.setTransactionTax(itemTax)
				.setTransactionShipping(0);

		HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
				.addProduct(product)
				.set("&cu", item.getPriceCurrencyCode())
				.setProductAction(productAction);

		Tracker tracker = AppInfo.getInstance().getTracker(AppInfo.TrackerName.APP_TRACKER);
		tracker.setScreenName("transaction");
		tracker.send(builder.build());
	}

	@Override
	public boolean handleActivityResult(int resultCode, int reqCode, Intent data) {
		// The helper takes reqCode first and resultCode second, the reverse of this method's
		// parameter order.
		return helper.handleActivityResult(reqCode, resultCode, data);
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		boolean isSucceeded = result.isSuccess();
		listener.onInAppAdapterConsumeResult(this, isSucceeded);

		if (isSucceeded) {
			// currentPurchase is cleared only on success, so a failed consume leaves it available
			// for another consumePurchase call.
			currentPurchase = null;
		}
	}

	@Override
	public String getItemPrice(String productId) {
		// Returns an empty string until queryInventory has completed, or when the SKU is not in
		// the inventory.
		if (inventory == null)
			return "";

		SkuDetails item = inventory.getSkuDetails(productId);
		if (item == null)
			return "";

		return item.getPrice();
	}

	@Override
	public void queryInventory(List<String> productIds) {
		helper.queryInventoryAsync(true, productIds, new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inv) {
				// The inventory is replaced even when inv is null, and the listener's success flag
				// depends only on inv, not on result.
				inventory = inv;
				listener.onInAppAdapterInventoryResult(GoogleInAppAdapter.this, inv != null);
			}
		});
	}
}

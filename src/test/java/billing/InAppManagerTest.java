/*
 * Runs the adapter that InAppManager opens against the in-memory IabHelper store. Every listener
 * callback is recorded as a string, so the tests can assert the exact order of outcomes. Each test
 * starts from a store holding only a "used" purchase with purchaseState 1, plus a fresh
 * Robolectric activity. The tests cover three things: a purchase found at start-up being consumed,
 * a purchase flow with its analytics hit, and prices filled in by an inventory query.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kr.co.dalrino.tin.controls.BaseActivity;
import kr.co.dalrino.tin.global.AppInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppManagerTest {
	/**
	 * A purchase with state 0. Its orderId GPA.1 is what the purchase's analytics hit carries as
	 * the transaction id.
	 */
	static final String GEM = "{\"productId\":\"gem\",\"orderId\":\"GPA.1\",\"purchaseState\":0}";

	Activity activity;
	List<String> results = new ArrayList<String>();
	InAppAdapter adapter;

	@Before
	public void openStore() throws Exception {
		// The store is static and outlives a test, so it is emptied here before restocking.
		IabHelper.clearStore();
		// The next tests expect hasPurchase to be false after open despite this entry, so a
		// purchase in state 1 is not taken as pending.
		IabHelper.stock(new Purchase("{\"productId\":\"used\",\"purchaseState\":1}", "s0"));
		activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
	}

	void open() {
		// Appends "init", "purchase", "consume" or "inventory" plus the outcome to results, in
		// call order.
		adapter = InAppManager.openInAppAdapter(activity, new InAppAdapter.InAppAdapterListener() {
			public void onInAppAdapterInitResult(InAppAdapter adapter, InAppManager.InAppState state) {
				results.add("init " + state);
			}

			public void onInAppAdapterPurchaseResult(InAppAdapter adapter, boolean isSucceeded) {
				results.add("purchase " + isSucceeded);
			}

			public void onInAppAdapterConsumeResult(InAppAdapter adapter, boolean isSucceeded) {
				results.add("consume " + isSucceeded);
			}

			public void onInAppAdapterInventoryResult(InAppAdapter adapter, boolean isSucceeded) {
				results.add("inventory " + isSucceeded);
			}
		});
	}

	@Test
	public void startKeepsThePendingPurchaseUntilItIsConsumed() throws Exception {
		Purchase gem = new Purchase(GEM, "sig");
		IabHelper.stock(gem);
		open();
		assertEquals(Arrays.asList("init Opened"), results);
		assertEquals("gem", adapter.getCurrentProductId());
		JSONObject data = adapter.getPurchaseData();
		// getPurchaseData keeps the raw purchase JSON under purchase_data and the signature under
		// signature.
		assertEquals(GEM, data.getString("purchase_data"));
		assertEquals("sig", data.getString("signature"));

		// With the store emptied, consumeAsync reports the item as not owned. The listener gets
		// "consume false" and the purchase stays pending.
		IabHelper.clearStore();
		adapter.consumePurchase();
		assertTrue(adapter.hasPurchase());

		// Restocking lets the second consume succeed and clears the pending purchase.
		IabHelper.stock(gem);
		adapter.consumePurchase();
		assertFalse(adapter.hasPurchase());
		assertEquals(Arrays.asList("init Opened", "consume false", "consume true"), results);
		adapter.closeAdapterModule();
	}

	@Test
	public void buyIsUnpaidUnlessStockedAndTracksThePrice() throws Exception {
		open();
		assertFalse(adapter.hasPurchase());
		adapter.requestPurchase(activity, "gem", 7);
		// Request code 7 matches the launched flow, so the result is handled (true) even though no
		// payment went through. The listener gets "purchase false".
		assertTrue(adapter.handleActivityResult(Activity.RESULT_OK, 7, null));
		assertFalse(adapter.hasPurchase());

		IabHelper.stock(new SkuDetails("{\"productId\":\"gem\",\"price\":\"$1.50\",\"price_amount_micros\":1500000,\"price_currency_code\":\"USD\"}"));
		IabHelper.stock(new Purchase(GEM, "sig"));
		// The inventory is queried before buying, so the SKU details with the price are in hand
		// when the purchase succeeds.
		adapter.queryInventory(Arrays.asList("gem"));
		adapter.requestPurchase(activity, "gem", 7);
		adapter.handleActivityResult(Activity.RESULT_OK, 7, null);
		assertEquals(Arrays.asList("init Opened", "purchase false", "inventory true", "purchase true"), results);
		assertEquals("gem", adapter.getCurrentProductId());

		// The last hit records the sale. 1500000 micros gives a price of 1.5 in the first
		// product's pr field, and the tax of 0.15 is a tenth of that. The currency comes from the
		// SKU details and the order id from the purchase.
		List<Map<String, String>> hits = AppInfo.getInstance().getTracker(AppInfo.TrackerName.APP_TRACKER).getHits();
		Map<String, String> hit = hits.get(hits.size() - 1);
		assertEquals(1.5, Double.parseDouble(hit.get("&pr1pr")), 1e-9);
		assertEquals(0.15, Double.parseDouble(hit.get("&tt")), 1e-9);
		assertEquals("USD", hit.get("&cu"));
		assertEquals("GPA.1", hit.get("&ti"));
	}

	@Test
	public void pricesComeFromTheQueriedInventory() throws Exception {
		IabHelper.stock(new SkuDetails("{\"productId\":\"gem\",\"price\":\"$1.50\"}"));
		open();
		// The catalogue holds gem, but prices stay empty until an inventory query brings them in.
		assertEquals("", adapter.getItemPrice("gem"));

		adapter.queryInventory(Arrays.asList("gem", "none"));
		// Index 1, since index 0 holds the init callback.
		assertEquals("inventory true", results.get(1));
		assertEquals("$1.50", adapter.getItemPrice("gem"));
		// A queried id that the catalogue lacks also gives an empty string.
		assertEquals("", adapter.getItemPrice("none"));
	}
}

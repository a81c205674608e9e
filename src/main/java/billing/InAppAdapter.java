/*
 * Defines what each store adapter must do. InAppManager fills context and listener before calling
 * initAdapterModule, and the adapter then reports its start, purchase, consume and inventory
 * outcomes through InAppAdapterListener. A purchase is requestPurchase followed by
 * handleActivityResult. The current purchase, its data and item prices are then read through the
 * query methods.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.json.JSONObject;

/**
 * One store's in-app billing. Results arrive through the listener handed in by InAppManager.
 */
public abstract class InAppAdapter {
	public interface InAppAdapterListener {
		void onInAppAdapterInitResult(InAppAdapter adapter, InAppManager.InAppState state);

		void onInAppAdapterPurchaseResult(InAppAdapter adapter, boolean isSucceeded);

		void onInAppAdapterConsumeResult(InAppAdapter adapter, boolean isSucceeded);

		void onInAppAdapterInventoryResult(InAppAdapter adapter, boolean isSucceeded);
	}

	/**
	 * Package-private so that InAppManager can set this and listener before the adapter starts.
	 */
	Context context;
	InAppAdapterListener listener;

	public abstract boolean initAdapterModule(Activity activity);

	public abstract void closeAdapterModule();

	public abstract String getErrorMsg();

	public abstract boolean hasPurchase();

	public abstract String getCurrentProductId();

	public abstract JSONObject getPurchaseData();

	public abstract void requestPurchase(Activity activity, String productId, int reqCode);

	public abstract void consumePurchase();

	/**
	 * Takes resultCode before reqCode, the reverse of Activity.onActivityResult. The tests call it
	 * as (RESULT_OK, 7, null).
	 */
	public abstract boolean handleActivityResult(int resultCode, int reqCode, Intent data);

	public abstract String getItemPrice(String productId);

	public abstract void queryInventory(List<String> productIds);
}

/*
 * Stand-in for the billing helper's result (the store's billing service is not rebuilt here).
 */
package billing;

public class IabResult {
	int response;

	public IabResult(int response) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}

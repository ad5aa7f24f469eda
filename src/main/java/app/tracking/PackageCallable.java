/*
 * Wraps one call to the service held by a BillingServiceClient, so the call can run as a Callable.
 * The constructor captures the API version, item id, item type and extras. call passes these,
 * together with the app's package name, to the service's zzg method and returns its result.
 */
package app.tracking;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class PackageCallable implements Callable {
	public final BillingServiceClient client;
	public final int apiVersion;
	public final String itemId;
	public final String itemType;
	public final Bundle extras;

	public PackageCallable(BillingServiceClient client, int apiVersion, String itemId, String itemType, BillingCallback callback, Bundle extras) {
		this.client = client;
		this.apiVersion = apiVersion;
		this.itemId = itemId;
		this.itemType = itemType;
		this.extras = extras;
	}

	@Override // java.util.concurrent.Callable
	public final Object call() throws RemoteException {
		BillingServiceClient billingClient = this.client;
		int version = this.apiVersion;
		String id = this.itemId;
		String type = this.itemType;
		Bundle bundle = this.extras;
		// The fifth argument is always null, and a RemoteException from the service propagates out
		// of call.
		return billingClient.service.zzg(version, billingClient.context.getPackageName(), id, type, null, bundle);
	}
}

/*
 * Receives the bind callbacks for BillingManager, storing the billing interface on connect and
 * clearing it on disconnect.
 */
package com.dalnovik.potionmaster.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {

	final BillingManager owner;

	BillingServiceConnection(BillingManager manager) {
		this.owner = manager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.owner.billingService = IInAppBillingService.Stub.asInterface(service);
		// Must follow the assignment, because the inventory scan and the price query both call
		// through billingService; the task runs directly on the callback thread.
		new InventoryQueryTask(this).run();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.owner.billingService = null;
	}
}

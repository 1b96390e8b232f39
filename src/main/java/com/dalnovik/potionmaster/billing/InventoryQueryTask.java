/*
 * Consumes owned purchases, then caches prices, for the connected BillingManager; it runs once
 * each time the service connects.
 */
package com.dalnovik.potionmaster.billing;

class InventoryQueryTask implements Runnable {
	final BillingServiceConnection connection;

	InventoryQueryTask(BillingServiceConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		this.connection.owner.consumePurchases(null);
		this.connection.owner.queryPrices();
	}
}

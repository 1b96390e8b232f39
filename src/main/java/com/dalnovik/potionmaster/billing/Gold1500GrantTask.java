/*
 * Runnable that grants 1500 gold for one purchase token through BillingManager.grantGold;
 * handlePurchase creates and runs it directly.
 */
package com.dalnovik.potionmaster.billing;

class Gold1500GrantTask implements Runnable {
	final BillingManager manager;
	private final String purchaseToken;

	Gold1500GrantTask(BillingManager manager, String purchaseToken) {
		this.manager = manager;
		this.purchaseToken = purchaseToken;
	}

	@Override
	public void run() {
		manager.grantGold(this.purchaseToken, 1500);
	}
}

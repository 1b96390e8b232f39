/*
 * Runnable that grants 5000 gold for one purchase token through BillingManager.grantGold;
 * handlePurchase creates and runs it directly.
 */
package com.dalnovik.potionmaster.billing;

class Gold5000GrantTask implements Runnable {
	final BillingManager manager;
	private final String purchaseToken;

	Gold5000GrantTask(BillingManager manager, String purchaseToken) {
		this.manager = manager;
		this.purchaseToken = purchaseToken;
	}

	@Override
	public void run() {
		manager.grantGold(this.purchaseToken, 5000);
	}
}

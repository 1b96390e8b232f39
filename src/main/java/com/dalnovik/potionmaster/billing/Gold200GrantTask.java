/*
 * Runnable that grants 200 gold for one purchase token through BillingManager.grantGold;
 * handlePurchase creates and runs it directly.
 */
package com.dalnovik.potionmaster.billing;

class Gold200GrantTask implements Runnable {
	private final String purchaseToken;
	final BillingManager manager;

	Gold200GrantTask(BillingManager manager, String purchaseToken) {
		this.manager = manager;
		this.purchaseToken = purchaseToken;
	}

	@Override
	public void run() {
		manager.grantGold(this.purchaseToken, 200);
	}

}

/*
 * Keeps one round's running totals behind synchronized methods on a lazily created singleton.
 * Sales and tips both feed profit, and tips is also kept apart for the summary. money changes only
 * through refresh(), which adds profit to the current profile's coins, so StoreController must
 * have a current profile whenever refresh() or setProfit() runs.
 */
package com.dalnovik.potionmaster.brewing;

/**
 * Singleton holding the figures of the current round: the popularity meter (value, kept in 12..100
 * by StoreController), the orders placed and served, the profit with its tips, and the coins the
 * store HUD shows. startStore resets them for each round.
 */
public class Meter {

    private static Meter instance;

    private int value;
    private int served;
    private int ordersPlaced;
    private int profit;
    private int tips;
    private int rent;
    private int money;

    private Meter() {
    }

    /**
     * Synchronized so that two threads cannot each create an instance; every caller shares the one
     * Meter.
     */
    public static synchronized Meter getInstance() {
        if (instance == null) {
            instance = new Meter();
        }
        return instance;
    }

    public synchronized int getValue() {
        return value;
    }

    public synchronized void setValue(int value) {
        this.value = value;
    }

    /**
     * Counts one order placed.
     */
    public synchronized void countOrderPlaced() {
        ordersPlaced++;
    }

    /**
     * Counts one order served and adds its value to the profit.
     */
    public synchronized void addSale(int amount) {
        // Example: addSale(30) then addTips(5) leaves served 1, tips 5 and profit 35, which
        // getTotalIncome also returns.
        served++;
        profit += amount;
    }

    /**
     * Tips are part of the profit; they are also counted on their own for the summary.
     */
    public synchronized void addTips(int amount) {
        tips += amount;
        profit += amount;
    }

    /**
     * Recomputes the HUD money: the profile's coins plus what this round has earned so far.
     */
    public synchronized void refresh() {
        // money stays stale after addSale or addTips until refresh() or setProfit() runs again.
        // Example: 100 coins and a profit of 35 give 135.
        money = StoreController.getInstance().getCurrentProfile().getCoins() + profit;
    }

    public synchronized int getOrdersServed() {
        return served;
    }

    public synchronized int getOrderCount() {
        return ordersPlaced;
    }

    public synchronized int getProfit() {
        return profit;
    }

    public synchronized int getTips() {
        return tips;
    }

    /**
     * Everything the round took in, sales and tips; the summary's total is this less the rent.
     */
    public synchronized int getTotalIncome() {
        return profit;
    }

    public synchronized int getMoney() {
        return money;
    }

    public synchronized void setServed(int served) {
        this.served = served;
    }

    /**
     * The tips are part of the profit, so they start over with it, and the HUD money follows.
     */
    public synchronized void setProfit(int profit) {
        this.profit = profit;
        tips = 0;
        refresh();
    }

    public synchronized void setRent(int rent) {
        this.rent = rent;
    }

    /**
     * Sets the count of orders placed, which countOrderPlaced() raises.
     */
    public synchronized void setOrderCount(int ordersPlaced) {
        this.ordersPlaced = ordersPlaced;
    }
}

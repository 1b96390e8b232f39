// Stand-in for the Google Play games service client; not Google's code.
// It records achievements and events so tests can read them back.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GamesClient {

	private final Set<String> unlocked = new HashSet<String>();
	private final Map<String, Integer> eventCounts = new HashMap<String, Integer>();

	public GamesClient() {
	}

	/**
	 * Works without connect(), while Play games' client needs a connection and sends the unlock to
	 * the service.
	 */
	public synchronized void unlockAchievement(String id) {
		this.unlocked.add(id);
	}

	// Adds 1 to an event or incremental achievement.
	public synchronized void logEvent(String id) {
		logEvent(id, 1);
	}

	public synchronized void logEvent(String id, int amount) {
		Integer current = this.eventCounts.get(id);
		this.eventCounts.put(id, (current == null ? 0 : current.intValue()) + amount);
	}

	public Intent getAchievementsIntent() {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}

	public synchronized boolean isUnlocked(String id) {
		return this.unlocked.contains(id);
	}

	public synchronized int getEventCount(String id) {
		Integer current = this.eventCounts.get(id);
		return current == null ? 0 : current.intValue();
	}
}

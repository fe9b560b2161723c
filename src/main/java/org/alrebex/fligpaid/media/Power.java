/*
 * Keeps a PowerManager and the last wake lock in static fields; init must run first, and lock and
 * unlock each make and acquire a new full wake lock, which release then frees.
 */
package org.alrebex.fligpaid.media;

import android.content.Context;
import android.os.PowerManager;

public class Power {
	private static PowerManager PM;
	private static PowerManager.WakeLock WL;

	public static void init(Context Cont) {
		PM = (PowerManager) Cont.getSystemService(Context.POWER_SERVICE);
	}

	public static void lock() {
		WL = PM.newWakeLock(PowerManager.FULL_WAKE_LOCK, "");
		WL.acquire();
	}

	@SuppressWarnings("deprecation")
	public static void unlock() {
		// ACQUIRE_CAUSES_WAKEUP also turns the screen on as the lock is acquired.
		WL = PM.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
		WL.acquire();
	}

	public static void release() {
		WL.release();
	}
}

/*
 * Checks that Power takes and lets go of wake locks, and that the two fonts load as separate
 * typefaces.
 */
package org.alrebex.fligpaid.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PowerTest
{
	@Test
	public void lockUnlockAndRelease()
	{
		Power.init(RuntimeEnvironment.getApplication());
		Power.lock();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// lock takes a wake lock that release then lets go of.
		assertTrue(lock.isHeld());
		Power.release();
		assertFalse(lock.isHeld());

		Power.unlock();
		PowerManager.WakeLock wake = ShadowPowerManager.getLatestWakeLock();
		assertNotSame(lock, wake);
		// unlock takes a new wake lock rather than the earlier one, and release lets it go too.
		assertTrue(wake.isHeld());
		Power.release();
		assertFalse(wake.isHeld());
	}

	@Test
	public void fontsLoadFromTheShippedCopies()
	{
		Fonts.init(RuntimeEnvironment.getApplication());
		assertNotNull(Fonts.FontCaption);
		assertNotNull(Fonts.FontText);
		assertNotSame(Fonts.FontCaption, Fonts.FontText);
	}
}

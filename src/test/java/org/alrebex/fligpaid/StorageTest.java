/*
 * Checks the storage helper and device identity under Robolectric. Objects saved by file name load
 * back, and a full save lands in the external storage root. Content files are listed, renamed and
 * deleted by name, and raw and string resources are looked up by name. One device id is kept, and
 * a hash and a key are derived from it.
 */
package org.alrebex.fligpaid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import org.alrebex.fligpaid.account.DeviceData;
import org.alrebex.fligpaid.account.DeviceId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void saveLoadAndSaveFullLoadFull() throws Exception
	{
		assertTrue(Serializ.save(app, "text", "a.tmp"));
		assertEquals("text", Serializ.load(app, "a.tmp"));
		// A name that was never saved loads as null.
		assertNull(Serializ.load(app, "missing.tmp"));

		assertTrue(Serializ.saveFull(app, 42, "full.tmp"));
		// The full save is read back as raw bytes from the external storage root, so loadFull
		// works on bytes rather than on a file name.
		byte[] bytes = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "full.tmp").toPath());
		assertEquals(42, Serializ.loadFull(bytes));
	}

	@Test
	public void contentFolderKeepsRenamesAndDeletesFiles()
	{
		assertEquals(Arrays.asList("a", "b"), Serializ.checkContentList(Arrays.asList("a", "b")));
		Serializ.saveData(new byte[] {1}, "a");
		Serializ.saveData(new byte[0], "b");
		// After "a" gets one byte and "b" gets none, only "b" is returned, so the list keeps the
		// names whose files are absent or empty.
		assertEquals(Arrays.asList("b"), Serializ.checkContentList(Arrays.asList("a", "b")));

		assertTrue(Serializ.FileRename("a", "c"));
		assertFalse(Serializ.isResourceFileExist("a"));
		assertTrue(Serializ.isResourceFileExist("c"));
		assertTrue(Serializ.FileDel("c"));
		assertFalse(Serializ.isResourceFileExist("c"));

		assertFalse(GameWorld.isAllContentDownload());
		for (String name : GameWorld.getAllContentList()) Serializ.saveData(new byte[] {1}, name);
		// It turns true once every name from getAllContentList has a one-byte file.
		assertTrue(GameWorld.isAllContentDownload());
	}

	@Test
	public void resourcesAreFoundByName()
	{
		assertEquals(R.raw.melody_main, Serializ.getResourceIdByName("melody_main"));
		// An unknown name yields 0 as its id.
		assertEquals(0, Serializ.getResourceIdByName("missing"));
		assertTrue(Serializ.isRawFileExist("button_back"));
		assertFalse(Serializ.isRawFileExist("video_01_01"));
		assertEquals(app.getString(R.string.app_name), Serializ.getStringResourceByName("app_name"));
		// An unknown string name is returned as it was given.
		assertEquals("missing", Serializ.getStringResourceByName("missing"));
	}

	@Test
	public void deviceKeepsOneIdAndKeysFromIt() throws Exception
	{
		String id = DeviceData.getDeviceId(app);
		assertEquals(id, DeviceData.getDeviceId(app));
		// The id is also stored under the name "flig_id" as a DeviceId, and a second call returns
		// the same id.
		assertEquals(id, ((DeviceId) Serializ.load(app, "flig_id")).getId());

		byte[] hash = DeviceData.getHach(app);
		// The hash is the MD5 of the id's UTF-8 bytes, 16 bytes long.
		assertArrayEquals(MessageDigest.getInstance("MD5").digest(id.getBytes("utf-8")), hash);
		byte[] key = DeviceData.getKey(app);
		assertEquals(24, key.length);
		// The 24-byte key is the 16 hash bytes followed by the first 8 hash bytes again.
		assertArrayEquals(hash, Arrays.copyOfRange(key, 0, 16));
		assertArrayEquals(Arrays.copyOfRange(hash, 0, 8), Arrays.copyOfRange(key, 16, 24));
	}
}

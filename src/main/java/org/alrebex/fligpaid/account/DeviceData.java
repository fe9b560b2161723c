/*
 * Provides a lasting identifier for the device and derives a 24-byte key from it. getDeviceId
 * loads the saved identifier under "flig_id", and when it is missing or empty it makes one from a
 * random UUID and saves it. getHach takes the MD5 of its UTF-8 bytes, and getKey widens that hash.
 * The static deviceId passes the identifier from getDeviceId to getHach, so getDeviceId has to run
 * first.
 */
package org.alrebex.fligpaid.account;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.alrebex.fligpaid.Serializ;

public class DeviceData
{
	static DeviceId deviceId=null;
	public static String getDeviceId(Context context)
	{
		deviceId=(DeviceId)Serializ.load(context, "flig_id");
		if(deviceId==null||deviceId.getId().length()<=0)
		{
			String id= UUID.randomUUID().toString()+ "@device.example&";
			deviceId=new DeviceId(id);
			Serializ.save(context, deviceId, "flig_id");
			return deviceId.getId();
		}
		return deviceId.getId();
	}
	public static byte[] getHach(Context context)
	{
		byte[] hash=null;
		// The return value is ignored; the call is made to fill the static deviceId that is read
		// below.
		getDeviceId(context);
		try
		{
			MessageDigest md = MessageDigest.getInstance("md5");
			hash=md.digest(deviceId.getId().getBytes("utf-8"));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		// The result is null if either exception was caught, and getKey then has no bytes to copy.
		return hash;
	}
	// ключ 24 байта: 16 байт хэша и повтор его первых 8 байт
	public static byte[] getKey(Context context)
	{
		byte[] Key=new byte[24];
		byte[] hash=getHach(context);
		for(int i = 0; i<16 ;i++)
		{
			Key[i]=hash[i];
		}
		for(int i = 0; i<8 ;i++)
		{
			Key[i+16]=hash[i];
		}
		return Key;
	}
}

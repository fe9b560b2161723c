/*
 * Stores app data in two ways: Java-serialized objects, kept in private app storage or at the
 * external storage root, and resource files, kept in a directory that init creates. init must run
 * first, because it sets the shared context and the PathApp/FilePathApp directory that every
 * resource method reads. The resource readers decrypt file contents with DESede/OFB64, keyed by
 * the bytes from DeviceData.getHach. Names containing "back", "melody" or "video" are passed
 * through unchanged. Failures are swallowed, and callers get false, null or a placeholder instead
 * of an exception.
 */
package org.alrebex.fligpaid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.alrebex.fligpaid.account.DeviceData;

public final class Serializ {
	/**
	 * Set by init; DirMake and the raw/string lookups dereference it, so calling them before init
	 * throws a NullPointerException.
	 */
	public static Context context;
	/**
	 * save, saveFull, load and loadFull reuse these static stream fields rather than locals.
	 */
	private static FileOutputStream FOS;
	private static ObjectOutputStream OOS;
	private static FileInputStream FIS;
	private static ObjectInputStream OIS;

	/**
	 * Directory that every resource method resolves names against; it is empty until DirMake runs.
	 */
	public static String PathApp="";
	public static File FilePathApp=null;

	public static void init(Context Cont,String PathRez){
		context=Cont;
		DirMake(PathRez);
	}
	/**
	 * Writes Param to a private app file, replacing any earlier content, and returns true only if
	 * every write and close step finished.
	 */
	public static boolean save(Context C,Object Param,String FileName){
		boolean res=false;
		try {
			FOS = C.openFileOutput(FileName,Context.MODE_PRIVATE);
			OOS = new ObjectOutputStream(FOS);
			OOS.writeObject(Param);
			OOS.flush();
			OOS.close();
			FOS.flush();
			FOS.close();
			res=true;
		}
		catch (FileNotFoundException e) {
		}
		catch (IOException e) {
		}
		return res;
	}
	/**
	 * Returns null when the file is missing, the stream is corrupt, or the stored class cannot be
	 * found.
	 */
	public static Object load(Context C,String FileName){
		Object Param=null;
			try {
				FIS =C. openFileInput(FileName); 
				OIS = new ObjectInputStream(FIS);
				Param=OIS.readObject();
				OIS.close();
				FIS.close();
			} catch (FileNotFoundException e) {
				
			} catch (StreamCorruptedException e) {
			} catch (IOException e) {
			} catch (ClassNotFoundException e) {
			} 
		return Param;
	}
	public static boolean saveFull(Context C,Object  Param,String FileName){
		boolean res=false;
		try {
			// The file goes directly into the external storage root, not into an app directory.
			File F=new File(Environment.getExternalStorageDirectory().toString()+'/'+FileName);
			// createNewFile does nothing if the file exists; the FileOutputStream then truncates
			// it.
			F.createNewFile();
			FOS = new FileOutputStream(F);
			OOS = new ObjectOutputStream(FOS);
			OOS.writeObject(Param);
			OOS.flush();
			OOS.close();
			FOS.flush();
			FOS.close();
			res=true;
		}
		catch (FileNotFoundException e) {
		}
		catch (IOException e) {
		}
		return res;
	}
	/**
	 * Deserializes an object from an in-memory byte array rather than a file, and returns null on
	 * any read or class failure.
	 */
	public static Object loadFull(byte[] map_bytes){
		Object Param=null;  
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(map_bytes);
				OIS = new ObjectInputStream(bais);
				Param=OIS.readObject();
				OIS.close();
				bais.close();
			} catch (StreamCorruptedException e) {
			} catch (IOException e) {
			} catch (ClassNotFoundException e) {
			} 
		return Param;
	}
	//************ ресурсы
	public static boolean DirMake (String Name){
		boolean Ret=true;
		try{
			// getExternalCacheDir can return null, and then toString throws and the internal files
			// directory is used instead; for example, Name "res" gives "<cache>/res" or
			// "<files>/res".
			PathApp=context.getExternalCacheDir().toString()+"/"+Name ;
		}catch(Exception eNoCache){
			PathApp=context.getFilesDir().toString()+"/"+ Name;
		}
		FilePathApp=new File(PathApp);
		if (!FilePathApp.exists())
		{
			boolean Result = FilePathApp.mkdirs();
			// Returns false only when the directory is missing and cannot be created; an existing
			// directory counts as success.
			if (!Result)  return false;
		}

		return Ret;
	}

	public static boolean FileDel(String Name){
		File F=new File(FilePathApp,Name);
		return F.delete();
	}

	public static boolean FileRename(String Name,String NamNew){
		File F=new File(FilePathApp,Name);
		// The new name is resolved in the same resource directory, so this renames in place rather
		// than moving between directories.
		File FN=new File(FilePathApp + File.separator + NamNew);
		return F.renameTo(FN);
	}


	/**
	 * Returns the names that have no file under PathApp, in input order; for example, ["a","b"]
	 * with only "a" present gives ["b"].
	 */
	public static List<String> checkContentList(List<String> ContentList){
		List<String> Ret=new ArrayList<String>();
		for (String n : ContentList){
			if (!new File(PathApp+'/'+n).exists()){
				Ret.add(n);
			}
		}
		return Ret;
	}

	public static void saveData(byte[] Data, String Name) {
		try{
			// An empty array is rejected through the exception path, so nothing is written and
			// only a log line results.
			if (Data.length==0)
				throw new Exception("length data 0");
			File F=new File(PathApp+'/'+Name);
			F.createNewFile();
			BufferedOutputStream BOS=new BufferedOutputStream(new FileOutputStream(F));
			BOS.write(Data);
			BOS.flush();
			BOS.close();
		}
		catch(Exception e){
			Log.d("", String.format("SERIALIZ %s", e.getMessage()));
		}
	}

	public static Bitmap loadData(String Name,Context Cont)  {
		// Placeholder returned for a null or empty name.
		Bitmap ret = Bitmap.createBitmap(1,1, Bitmap.Config.ALPHA_8);
		if (Name!=null && Name.length()>0){
			try{
				File F=new File(PathApp+'/'+Name);
				BufferedInputStream BIS=new BufferedInputStream(new FileInputStream(F));
				// Decrypted bytes go to a "<Name>.tmp" file beside the source, which is decoded
				// and then deleted.
				File FTMP=new File(PathApp+'/'+Name+".tmp");
				FTMP.createNewFile();
				FileOutputStream FOS=new FileOutputStream(FTMP);
				BufferedOutputStream BOS=new BufferedOutputStream(FOS);
				byte[] buff=new byte[1024];
				byte[] hash=DeviceData.getHach(Cont);
				SecretKey keyTdesInput1=new javax.crypto.spec.SecretKeySpec(hash, "DESede");
				IvParameterSpec iv=new IvParameterSpec(new byte[] {});
				try {
					Cipher c=Cipher.getInstance("DESede/OFB64/NoPadding");
					// The IV is an empty byte array, taken as given.
					c.init(Cipher.DECRYPT_MODE, keyTdesInput1,iv);
					for(int i=0;i<F.length();i+=buff.length){
						// Chunk length is the smaller of 1024 and the bytes left; a 2500-byte file
						// is read as 1024, 1024, then 452.
						int len=(int)(((F.length()-i)>buff.length)?buff.length:F.length()-i);
						BIS.read(buff, 0, len);
						// Files whose name contains "back", "melody" or "video" are copied through
						// without decryption.
						if (Name.indexOf("back")<0 &&
							Name.indexOf("melody")<0 &&
							Name.indexOf("video")<0){
						buff= c.update(buff);
						}
						BOS.write(buff, 0, len);
					}
				} catch (Exception e) {
					// A cipher failure stops the loop, but the partly written temp file is still
					// decoded below.
					e.printStackTrace();
				} 
				BIS.close();
				BOS.flush();
				BOS.close();
				// decodeFile returns null for undecodable data, so the result can be null as well
				// as the placeholder.
				ret = BitmapFactory.decodeFile(FTMP.getAbsolutePath());
				FTMP.delete();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static android.graphics.Bitmap loadDataTmx(String Name,Context Cont)  {
		Bitmap bmp=null; 
		try{
			// The stored file name is Name cut before its last "_", so "map.png_3" reads
			// "map.png"; a name with no "_" makes substring throw, and the method returns null.
			File F=new File(PathApp+'/'+Name.substring(0, Name.lastIndexOf("_")));
			BufferedInputStream BIS=new BufferedInputStream(new FileInputStream(F));
			byte[] buff=new byte[(int)F.length()];
			
			BIS.read(buff);
			BIS.close();
			int len=buff.length;
			
			byte[] hash=DeviceData.getHach(Cont);
			SecretKey keyTdesInput1=new javax.crypto.spec.SecretKeySpec(hash, "DESede");
			IvParameterSpec iv=new IvParameterSpec(new byte[] {});
			try {
				Cipher c=Cipher.getInstance("DESede/OFB64/NoPadding");
				c.init(Cipher.DECRYPT_MODE, keyTdesInput1, iv);
				if (Name.indexOf("back")<0 &&
					Name.indexOf("melody")<0 &&
					Name.indexOf("video")<0)
				buff= c.doFinal(buff);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Decodes using the original file length.
			bmp = BitmapFactory.decodeByteArray(buff, 0, len);
		}
		catch(Exception e){

			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * Same read-and-decrypt steps as loadDataTmx, but on the full name, returning an in-memory
	 * stream instead of a bitmap, or null on failure.
	 */
	public static InputStream open(String Name,Context Cont)  {
		InputStream bmp=null; 
		try{
			File F=new File(PathApp+'/'+Name);
			BufferedInputStream BIS=new BufferedInputStream(new FileInputStream(F));
			byte[] buff=new byte[(int)F.length()];
			
			BIS.read(buff);
			BIS.close();
			byte[] hash=DeviceData.getHach(Cont);
			SecretKey keyTdesInput1=new javax.crypto.spec.SecretKeySpec(hash, "DESede");
			IvParameterSpec iv=new IvParameterSpec(new byte[] {});
			try {
				Cipher c=Cipher.getInstance("DESede/OFB64/NoPadding");
				c.init(Cipher.DECRYPT_MODE, keyTdesInput1, iv);
				if (Name.indexOf("back")<0 &&
					Name.indexOf("melody")<0 &&
					Name.indexOf("video")<0)
				buff= c.doFinal(buff);
			} catch (Exception e) {
				e.printStackTrace();
			}
			bmp = new BufferedInputStream(new ByteArrayInputStream(buff));
		}
		catch(Exception e){

			e.printStackTrace();
		}
		return bmp;
	}

	public static File getTempFile(String Name,Context Cont){
		return getTempFile(Name, "tmp", Cont);
	}
	/**
	 * Writes a decrypted copy named "<Name>.<ext>" beside the source, which the caller must
	 * delete. The File is returned even if decryption failed partway, and null only if the source
	 * could not be opened.
	 */
	public static File getTempFile(String Name,String ext,Context Cont)  {
		File ret = null;
		try{
			File F=new File(PathApp+'/'+Name);
			BufferedInputStream BIS=new BufferedInputStream(new FileInputStream(F));
			ret=new File(PathApp+'/'+Name+"."+ext);
			ret.createNewFile();
			FileOutputStream FOS=new FileOutputStream(ret);
			BufferedOutputStream BOS=new BufferedOutputStream(FOS);
			byte[] buff=new byte[1024];
			byte[] hash=DeviceData.getHach(Cont);
			SecretKey keyTdesInput1=new javax.crypto.spec.SecretKeySpec(hash, "DESede");
			IvParameterSpec iv=new IvParameterSpec(new byte[] {});
			try {
				Cipher c=Cipher.getInstance("DESede/OFB64/NoPadding");
				c.init(Cipher.DECRYPT_MODE, keyTdesInput1,iv);
				for(int i=0;i<F.length();i+=buff.length){
					int len=(int)(((F.length()-i)>buff.length)?buff.length:F.length()-i);
					BIS.read(buff, 0, len);
					if (Name.indexOf("back")<0 &&
						Name.indexOf("melody")<0 &&
						Name.indexOf("video")<0){
					buff= c.update(buff);
					}
					BOS.write(buff, 0, len);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			BIS.close();
			BOS.flush();
			BOS.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	public static boolean isResourceFileExist(String Name){
		File F=new File(PathApp+'/'+Name);
		return F.exists();
	}
	public static boolean isRawFileExist(String Name){
		String packageName = context.getPackageName();      
		// getIdentifier returns 0 when no raw resource has this name, which makes this false.
		int resId = context.getResources().getIdentifier(Name, "raw", packageName);
		return (resId>0);
	}

	public static int getResourceIdByName(String aString) {
		String packageName = context.getPackageName();
		int resId = context.getResources().getIdentifier(aString, "raw", packageName);
		return resId;
	}
	public static String getStringResourceByName(String aString) {
        String packageName = context.getPackageName();      
        int resId = context.getResources().getIdentifier(aString, "string", packageName);
        // Falls back to returning the lookup name itself when no string resource matches.
        if (resId != 0)
            return context.getString(resId);
        else
            return aString;
    }
}

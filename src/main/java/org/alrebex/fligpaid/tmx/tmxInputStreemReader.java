/*
 * Wraps an InputStream for line reading and little-endian binary reading while counting consumed
 * bytes in Pos. Size is taken from available() at construction, so it is whatever the stream
 * reported then. Seek only moves forward, by skipping.
 */
package org.alrebex.fligpaid.tmx;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.alrebex.fligpaid.Serializ;

public class tmxInputStreemReader
{
	private long Size;
	private long Pos;
	private InputStream IS;
	private byte[] bytes;

	public tmxInputStreemReader(Context context, String path)
	{
		// One scratch buffer for all reads; readLine puts one byte per slot, so a line must fit in
		// 1024 bytes.
		bytes = new byte[1024];
		Pos = 0;
		try
		{
			IS = Serializ.open(path, context);
			Size = IS.available();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
 	}

	public tmxInputStreemReader(InputStream IS)
	{
		bytes = new byte[1024];
		Pos = 0;
		this.IS = IS;
		try
		{
			Size = IS.available();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the bytes before the first CR or LF, so "\r\n" yields the line and then an empty
	 * string; at end of stream it returns null, and a last line with no terminator is not
	 * returned.
	 */
	public String readLine()
	{
		int i = 0, r = 0;
		while(true)
		{
			try
			{
				r = IS.read();
				bytes[i] = (byte) r;
			}
			catch (IOException e) {}
			Pos++;

			if(r == -1)
				return null;

			if(bytes[i] == '\n' || bytes[i] == '\r')
				break;

			i++;
		}

		return new String(bytes, 0, i);
	}

	public void Close() throws IOException
	{
		IS.close();
	}
	
	public long getSize()
	{
		return Size; 
	}

	public long getPos()
	{
		return Pos;
	}

	public void Skip(long Count) throws IOException
	{
		int SkipsBytes = 0; 

		while(SkipsBytes < Count) 
		{
			SkipsBytes += IS.skip(Count - SkipsBytes); 
		}
    
		Pos += Count;
	}

	public void Seek(long PosNew) throws IOException
	{
		if(Pos < PosNew) Skip(PosNew - Pos);
	}

	public byte ReadByte() throws IOException
	{
		IS.read(bytes, 0, 1);
		Pos++;

		return bytes[0];
	}
	
	public int ReadByteUnsigned() throws IOException
	{
		IS.read(bytes, 0, 1);
	    Pos++;

		return bytes[0] & 0xFF;
	}

	public int ReadShortUnsigned() throws IOException
	{
		IS.read(bytes, 0, 2);
	    Pos += 2;

		// Little-endian: bytes 0x34 then 0x12 give 0x1234.
		return (bytes[1] & 0xFF) << 8 |
				bytes[0] & 0xFF;
	}

	public int ReadInt() throws IOException
	{
		IS.read(bytes, 0, 4);
	    Pos += 4;

		// bytes[3] needs no mask because the shift by 24 discards its sign-extended bits, so the
		// result is a signed little-endian int.
		return bytes[3] << 24 | (bytes[2] & 0xFF) << 16 |
		(bytes[1] & 0xFF) << 8 | bytes[0] & 0xFF;
	}
	
	public float ReadFloat() throws IOException
	{
		return Float.intBitsToFloat(ReadInt());
	}
}

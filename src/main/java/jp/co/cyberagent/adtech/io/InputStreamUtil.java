/*
 * Drains an InputStream into one byte array in 65535-byte chunks, with read and close wrappers
 * that catch exceptions instead of throwing.
 */
package jp.co.cyberagent.adtech.io;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import jp.co.cyberagent.adtech.Logger;

public class InputStreamUtil
{
	public static byte[] read(InputStream stream)
	{
		byte[] ret = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[65535];
		// -1 here covers end of stream, a null stream and a thrown exception alike, and each of
		// them stops the loop.
		int recv = read(stream, buffer);
		while (recv >= 0)
		{
			if (OutputStreamUtil.write(baos, buffer, 0, recv) == false)
			{
				OutputStreamUtil.close(baos);
				return ret;
			}
			recv = read(stream, buffer);
		}
		// Reading nothing gives null, and a write failure above also gives null, dropping any
		// partial data.
		if (baos.size() == 0)
			OutputStreamUtil.close(baos);
		else
		{
			ret = baos.toByteArray();
			OutputStreamUtil.close(baos);
		}
		return ret;
	}

	public static int read(InputStream stream, byte[] buffer)
	{
		int ret = -1;
		if (stream == null)
			Logger.error(InputStream.class, "read", "stream is null.");
		else
		{
			try
			{
				ret = stream.read(buffer);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static boolean close(InputStream stream)
	{
		boolean ret = false;
		try
		{
			stream.close();
			ret = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}
}

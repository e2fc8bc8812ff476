/*
 * Reads an InputStreamReader to its end in 65535-char chunks and gathers the text as bytes, with
 * read and close helpers that catch exceptions instead of throwing.
 */
package jp.co.cyberagent.adtech.io;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;

import jp.co.cyberagent.adtech.Logger;

public class InputStreamReaderUtil
{
	public static byte[] read(InputStreamReader stream)
	{
		byte[] ret = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		char[] buffer = new char[65535];
		// A null stream or a read error also yields -1, so either one ends the loop just like end
		// of input.
		int recv = read(stream, buffer);
		while (recv >= 0)
		{
			// write encodes the chars as UTF-8.
			if (OutputStreamUtil.write(baos, buffer, 0, recv) == false)
			{
				// A failed write discards what was gathered so far and returns null.
				OutputStreamUtil.close(baos);
				return ret;
			}
			recv = read(stream, buffer);
		}
		// An empty stream gives null, not an empty array.
		if (baos.size() == 0)
			OutputStreamUtil.close(baos);
		else
		{
			ret = baos.toByteArray();
			OutputStreamUtil.close(baos);
		}
		return ret;
	}

	public static int read(InputStreamReader stream, char[] buffer)
	{
		int ret = -1;
		if (stream == null)
			Logger.error(InputStreamReaderUtil.class, "read", "stream is null.");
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

	public static boolean close(InputStreamReader stream)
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

/*
 * Adds to the base stream helpers a way to open a file for reading and a null check for output
 * streams.
 */
package jp.co.cyberagent.adtech.io;

import java.io.FileInputStream;
import java.io.OutputStream;

import jp.co.cyberagent.adtech.Logger;

public class StreamUtil extends StreamUtilBase
{
	public static FileInputStream getFileInputStream(String file)
	{
		FileInputStream ret = null;
		try
		{
			// Any failure to open, such as a missing path, is logged and gives null.
			ret = new FileInputStream(file);
		}
		catch (Exception e)
		{
			Logger.error(StreamUtil.class, "getFileInputStream", "failed to open stream '%s'.", file);
		}
		return ret;
	}

	public static boolean empty(OutputStream stream)
	{
		return stream == null ? true : false;
	}
}

/*
 * Write and close wrappers for OutputStream that return success as a boolean, logging a null
 * stream or a thrown exception instead of passing it on. The char overload encodes its text to
 * bytes and hands them to the ranged byte overload.
 */
package jp.co.cyberagent.adtech.io;

import java.io.OutputStream;
import java.nio.charset.Charset;

import jp.co.cyberagent.adtech.Logger;

public class OutputStreamUtil
{
	public static boolean write(OutputStream stream, byte[] buffer)
	{
		boolean ret = false;
		if (stream == null)
			Logger.error(OutputStreamUtil.class, "write", "stream is null.");
		else
		{
			try
			{
				stream.write(buffer);
				ret = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Logger.error(OutputStreamUtil.class, "write", "failed to write.");
			}
		}
		return ret;
	}

	/**
	 * Writes length chars from offset as UTF-8 bytes.
	 */
	public static boolean write(OutputStream stream, char[] buffer, int offset, int length)
	{
		boolean ret = false;
		// A null char buffer returns false without logging, while a null stream is logged one
		// level down.
		if (buffer != null)
		{
			// length counts chars, so the byte count can differ: two chars that each encode to
			// three UTF-8 bytes make a six-byte write.
			byte[] byte_buffer = new String(buffer, offset, length).getBytes(Charset.forName("UTF-8"));
			ret = write(stream, byte_buffer, 0, byte_buffer.length);
		}
		return ret;
	}

	public static boolean write(OutputStream stream, byte[] buffer, int offset, int length)
	{
		boolean ret = false;
		if (stream == null)
			Logger.error(OutputStreamUtil.class, "write", "stream is null.");
		else
		{
			try
			{
				stream.write(buffer, offset, length);
				ret = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Logger.error(OutputStreamUtil.class, "write", "failed to write.");
			}
		}
		return ret;
	}

	public static boolean close(OutputStream stream)
	{
		boolean ret = false;
		try
		{
			// A null stream throws here and is caught, so close returns false for null.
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

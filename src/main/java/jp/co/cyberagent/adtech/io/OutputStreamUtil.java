package jp.co.cyberagent.adtech.io;

import java.io.OutputStream;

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
	 * Copies the whole char array, not just offset..length, then truncates each char to its low
	 * byte.
	 */
	public static boolean write(OutputStream stream, char[] buffer, int offset, int length)
	{
		boolean ret = false;
		if (buffer != null)
		{
			byte[] byte_buffer = new byte[buffer.length];
			for (int i = 0; i < buffer.length; i++)
				byte_buffer[i] = (byte)buffer[i];
			// Offset and length index byte_buffer, which has the same length as buffer, so valid
			// char ranges stay valid.
			ret = write(stream, byte_buffer, offset, length);
		}
		return ret;
	}

	/**
	 * Returns false instead of throwing, for a null stream or a failed write.
	 */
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

	/**
	 * A null stream throws inside the try and yields false.
	 */
	public static boolean close(OutputStream stream)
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

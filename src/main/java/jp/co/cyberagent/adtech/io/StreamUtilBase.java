/*
 * Stream helpers that turn read, available and flush failures into return codes. Reading maps a
 * socket timeout to a zero-length read, which ends collection with whatever bytes have arrived so
 * far.
 */
package jp.co.cyberagent.adtech.io;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

import jp.co.cyberagent.adtech.Logger;

public class StreamUtilBase
{
	protected static byte[] read(InputStream stream)
	{
		byte[] ret = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] recv_buffer = new byte[65535];
		// Resolves to the two-argument read below, which StreamUtil inherits.
		int recv = StreamUtil.read(stream, recv_buffer);
		while (true)
		{
			if (recv < 0)
			{
				// At end of stream, nothing gathered gives null and anything else gives the
				// gathered bytes.
				if (baos.size() == 0)
					OutputStreamUtil.close(baos);
				else
				{
					ret = baos.toByteArray();
					OutputStreamUtil.close(baos);
				}
				return ret;
			}
			else if (recv == 0)
			{
				// A zero result, as a timeout produces, returns the gathered bytes, which is an
				// empty array rather than null if nothing arrived.
				ret = baos.toByteArray();
				OutputStreamUtil.close(baos);
				return ret;
			}
			if (OutputStreamUtil.write(baos, recv_buffer, 0, recv) == false)
			{
				OutputStreamUtil.close(baos);
				return ret;
			}
			recv = StreamUtil.read(stream, recv_buffer);
		}
	}

	protected static int read(InputStream stream, byte[] buffer)
	{
		int ret = -1;
		if (stream == null)
			Logger.error(StreamUtilBase.class, "read", "stream is null.");
		else
		{
			try
			{
				ret = stream.read(buffer);
			}
			catch (SocketTimeoutException e)
			{
				// Mapped to 0 so the caller can tell a timeout apart from end of stream or a
				// failure, both of which give -1.
				return 0;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Logger.error(StreamUtilBase.class, "read", "read failed.");
			}
		}
		return ret;
	}

	public static boolean isAvailable(InputStream stream)
	{
		boolean ret = false;
		if (stream == null)
			Logger.error(StreamUtilBase.class, "isAvailable", "stream is null.");
		else if (available(stream) > 0)
			ret = true;
		return ret;
	}

	public static boolean isAvailableOR(InputStream stream1, InputStream stream2)
	{
		// stream2 is checked only when stream1 reports nothing available.
		if (isAvailable(stream1))
			return true;
		else if (isAvailable(stream2))
			return true;
		return false;
	}

	public static int available(InputStream stream)
	{
		int ret = 0;
		if (stream == null)
			Logger.error(StreamUtilBase.class, "available", "stream is null.");
		else
		{
			try
			{
				ret = stream.available();
			}
			catch (Exception e)
			{
				Logger.error(StreamUtilBase.class, "available", "failed to available.");
				// -1 marks a failure, unlike the 0 used for a null stream, and isAvailable treats
				// both as false.
				ret = -1;
			}
		}
		return ret;
	}

	public static boolean flush(OutputStream stream)
	{
		boolean ret = false;
		if (stream == null)
			Logger.error(StreamUtilBase.class, "flush", "stream is null.");
		else
		{
			try
			{
				stream.flush();
				ret = true;
			}
			catch (Exception e)
			{
				Logger.error(StreamUtilBase.class, "flush", "failed to flush.");
			}
		}
		return ret;
	}
}

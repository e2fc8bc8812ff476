/*
 * Stores MIME types and request parameters by key in HashMapEX maps, alongside a map for file
 * names.
 */
package jp.co.cyberagent.adtech.net;

import jp.co.cyberagent.adtech.HashMapEX;

public class NetUtilRequestSupport extends NetUtilListenerSupport
{
	protected HashMapEX filenames = new HashMapEX();
	protected HashMapEX mimes = new HashMapEX();
	protected HashMapEX params = new HashMapEX();

	public void setMime(String name, String mime)
	{
		this.mimes.set(name, mime);
	}

	/**
	 * The single-value setters always return true, and only the map overload passes on HashMapEX's
	 * own result.
	 */
	public boolean setParam(String key, int value)
	{
		this.params.set(key, value);
		return true;
	}

	public boolean setParam(String key, long value)
	{
		this.params.set(key, value);
		return true;
	}

	public boolean setParam(String key, String value)
	{
		this.params.set(key, value);
		return true;
	}

	public boolean setParam(HashMapEX params)
	{
		return this.params.set(params);
	}
}

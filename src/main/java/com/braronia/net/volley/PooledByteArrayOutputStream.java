/*
 * Collects written bytes in arrays borrowed from a ByteArrayPool rather than freshly allocated
 * ones. Each array that is outgrown, or held at close, is handed back to the pool.
 */
package com.braronia.net.volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.android.volley.toolbox.ByteArrayPool;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream
{
	private final ByteArrayPool pool;

	public PooledByteArrayOutputStream(ByteArrayPool pool,
			int size)
	{
		this.pool = pool;
		// At least 256 bytes are requested, so a size of zero or less still yields a usable
		// starting buffer.
		this.buf = this.pool.getBuf(Math.max(size, 256));
	}

	@Override
	public void close() throws IOException
	{
		this.pool.returnBuf(this.buf);
		this.buf = null;
		super.close();
	}

	@Override
	public void finalize()
	{
		this.pool.returnBuf(this.buf);
	}

	private void ensureCapacity(int len)
	{
		if (this.count + len <= this.buf.length)
		{
			return;
		}
		// Growth doubles the total needed: with 100 bytes held and 50 more written, a 300-byte
		// array is requested.
		int i = 2 * (len + this.count);
		byte[] newBuf = this.pool.getBuf(i);
		System.arraycopy(this.buf, 0, newBuf, 0, this.count);
		// The old array goes back to the pool only after its contents have been copied across.
		this.pool.returnBuf(this.buf);
		this.buf = newBuf;
	}

	@Override
	public synchronized void write(byte[] buffer, int offset,
			int len)
	{
		ensureCapacity(len);
		super.write(buffer, offset, len);
	}

	@Override
	public synchronized void write(int oneByte)
	{
		ensureCapacity(1);
		super.write(oneByte);
	}
}

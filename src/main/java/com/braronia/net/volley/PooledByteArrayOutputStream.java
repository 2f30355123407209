package com.braronia.net.volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.android.volley.toolbox.ByteArrayPool;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream
{
	private final ByteArrayPool pool;

	public PooledByteArrayOutputStream(ByteArrayPool paramByteArrayPool,
			int paramInt)
	{
		this.pool = paramByteArrayPool;
		this.buf = this.pool.getBuf(Math.max(paramInt, 256));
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

	private void ensureCapacity(int paramInt)
	{
		if (this.count + paramInt <= this.buf.length)
		{
			return;
		}
		int i = 2 * (paramInt + this.count);
		byte[] arrayOfByte = this.pool.getBuf(i);
		System.arraycopy(this.buf, 0, arrayOfByte, 0, this.count);
		this.pool.returnBuf(this.buf);
		this.buf = arrayOfByte;
	}

	@Override
	public synchronized void write(byte[] paramArrayOfByte, int paramInt1,
			int paramInt2)
	{
		ensureCapacity(paramInt2);
		super.write(paramArrayOfByte, paramInt1, paramInt2);
	}

	@Override
	public synchronized void write(int paramInt)
	{
		ensureCapacity(1);
		super.write(paramInt);
	}
}

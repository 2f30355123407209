/*
 * Compresses and decompresses gzip data. The stream methods copy in 1 KB chunks, and the
 * byte-array methods wrap their input and output in in-memory streams and delegate to the stream
 * methods.
 */
package com.braronia.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

	public static byte[] compress(final byte[] data) throws IOException {
		final ByteArrayInputStream bais = new ByteArrayInputStream(data);
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		compress(bais, baos);
		final byte[] output = baos.toByteArray();
		baos.flush();
		baos.close();
		bais.close();
		return output;
	}

	/**
	 * finish writes the gzip trailer, and close then also closes the caller's output stream, so os
	 * cannot be written afterwards.
	 */
	public static void compress(final InputStream is, final OutputStream os) throws IOException {
		final GZIPOutputStream gos = new GZIPOutputStream(os);
		int count;
		final byte data[] = new byte[1024];
		while ((count = is.read(data, 0, 1024)) != -1) {
			gos.write(data, 0, count);
		}
		gos.flush();
		gos.finish();
		gos.close();
	}

	public static byte[] decompress(final byte[] data) throws IOException {
		final ByteArrayInputStream bais = new ByteArrayInputStream(data);
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		decompress(bais, baos);
		final byte[] output = baos.toByteArray();
		baos.flush();
		baos.close();
		bais.close();
		return output;
	}

	/**
	 * Input that is not gzip throws IOException at the header check. Try-with-resources closes the
	 * input stream but leaves os open.
	 */
	public static void decompress(final InputStream is, final OutputStream os) throws IOException {
		try (final GZIPInputStream gis = new GZIPInputStream(is)) {
			int count;
			final byte data[] = new byte[1024];
			while ((count = gis.read(data, 0, 1024)) != -1) {
				os.write(data, 0, count);
			}
		}
	}
}

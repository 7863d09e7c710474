/*
 * Template for turning an input stream into output in chunks. process wraps the source so that
 * bytes can be pushed back, calls begin, and then repeats readLength, writeChunk in getChunkSize
 * pieces and afterChunk until a hook throws EndMarkerException, which leads to finish. The base
 * writeChunk throws at once, so a subclass must override it for any data to move.
 */
package com.talvovan.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class StreamProcessor {

	protected abstract int getChunkSize();

	protected int readFully(final InputStream inStream, final byte[] buf,
			final int off, final int len) throws IOException {
		// Returns the number of bytes read, -1 if len is positive but the stream was already at
		// its end, and len itself when len is zero or less.
		int ret_len = len > 0 ? -1 : len;
		for (int i = 0; i < len; i++) {
			final int ch = inStream.read();
			if (ch != -1) {
				ret_len = i + 1;
				buf[i + off] = (byte) ch;
			} else {
				break;
			}
		}
		return ret_len;
	}

	public void process(InputStream s, OutputStream d) throws IOException {
		PushbackInputStream src = new PushbackInputStream(s);
		begin(src, d);
		// processing ends when writeChunk signals the end with EndMarkerException
		try {
			do {
				int lenLen = readLength(src, d);
				int len = 0;
				// Example with chunk size 4: a length of 10 gives chunks of 4, 4 and 2; a length
				// of 8 gives 4 and 4; a length of 0 gives one call with 0.
				while (len + getChunkSize() < lenLen) {
					writeChunk(src, d, getChunkSize());
					len += getChunkSize();
				}
				if (len + getChunkSize() == lenLen) {
					writeChunk(src, d, getChunkSize());
					len += getChunkSize();
				} else {
					writeChunk(src, d, lenLen - len);
				}
				afterChunk(src, d);

			} while (true);
		} catch (EndMarkerException e) {
			finish(src, d);
		}
	}

	protected void begin(PushbackInputStream src, OutputStream dest)
			throws IOException {
	}

	protected void writeChunk(PushbackInputStream src, OutputStream dest,
			int chunklen) throws IOException {
		throw new EndMarkerException();
	}

	public byte[] processString(String input) throws IOException {
		byte[] ibytes = new byte[input.length()];
		// This getBytes overload keeps only the low eight bits of each char.
		input.getBytes(0, input.length(), ibytes, 0);  
		ByteArrayInputStream src = new ByteArrayInputStream(ibytes);
		ByteArrayOutputStream dest = new ByteArrayOutputStream();
		process(src, dest);
		return dest.toByteArray();
	}
	protected abstract int getHeaderSize();

	protected void finish(PushbackInputStream src, OutputStream dest)
			throws IOException {
	}

	protected int readLength(PushbackInputStream src, OutputStream dest)
			throws IOException {
		return getHeaderSize();
	}

	protected void afterChunk(PushbackInputStream src, OutputStream dest)
			throws IOException {
	}
}

/*
 * Builds the byte header placed before raw PCM audio in a WAV file. The constructors derive the
 * size, block alignment and byte rate fields, and toBytes writes every field in RIFF order as
 * little-endian integers.
 */
package com.welnovo.lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeader {
	private char[] riffId = {};

	private int riffSize;

	private char[] waveId = {};

	private char[] fmtId = {};

	private int fmtSize = 16;

	private short audioFormat = 1;

	public short channels = 1;

	public int sampleRate = 16000;

	private int byteRate;

	private short blockAlign;

	public short bitsPerSample = 16;

	private char[] dataId = {};

	private int dataSize;

	// 默认的构造方法
	public WavHeader(int pcmDataSize) {
		// Field initializers run first, so the defaults of 1 channel, 16000 Hz and 16 bits apply.
		// For 32000 PCM bytes riffSize is 32036, blockAlign is 1*16/8 = 2 and byteRate is 2*16000
		// = 32000 bytes per second.
		this.riffSize = pcmDataSize + 36;
		this.dataSize = pcmDataSize;
		this.blockAlign = (short) (this.channels * this.bitsPerSample / 8);
		this.byteRate = blockAlign * sampleRate;
	}

	// 带参数的构造方法
	public WavHeader(int pcmDataSize, short channels, int sampleRate, short bitsPerSample) {
		this.riffSize = pcmDataSize + 36;
		this.dataSize = pcmDataSize;
		// The format fields are assigned before blockAlign and byteRate are derived so that those
		// use the new values.
		this.channels = channels;
		this.sampleRate = sampleRate;
		this.bitsPerSample = bitsPerSample;
		this.blockAlign = (short) (this.channels * this.bitsPerSample / 8);
		this.byteRate = blockAlign * sampleRate;
	}

	/**
	 * Writes the low 16 bits in little-endian order: the shifts isolate bits 8 to 15 and 0 to 7,
	 * so 0x1234 is written as 34 12.
	 */
	private void writeShort(ByteArrayOutputStream stream, int value) throws IOException {
		byte[] writeValue = new byte[2];
		writeValue[1] = (byte) ((value << 16) >> 24);
		writeValue[0] = (byte) ((value << 24) >> 24);
		stream.write(writeValue);
	}

	/**
	 * ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each char becomes one byte.
	 */
	private void writeChars(ByteArrayOutputStream stream, char[] values) {
		for (int i = 0; i < values.length; i++) {
			stream.write(values[i]);
		}
	}

	/**
	 * Writes the value in little-endian order, so 16000 (0x3E80) is written as 80 3E 00 00.
	 */
	private void writeInt(ByteArrayOutputStream stream, int value) throws IOException {
		byte[] writeValue = new byte[4];
		writeValue[3] = (byte) (value >> 24);
		writeValue[2] = (byte) ((value << 8) >> 24);
		writeValue[1] = (byte) ((value << 16) >> 24);
		writeValue[0] = (byte) ((value << 24) >> 24);
		stream.write(writeValue);
	}

	/**
	 * 返回头部信息
	 */
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		writeChars(stream, riffId);
		writeInt(stream, riffSize);
		writeChars(stream, waveId);
		writeChars(stream, fmtId);
		writeInt(stream, fmtSize);
		writeShort(stream, audioFormat);
		writeShort(stream, channels);
		writeInt(stream, sampleRate);
		writeInt(stream, byteRate);
		writeShort(stream, blockAlign);
		writeShort(stream, bitsPerSample);
		writeChars(stream, dataId);
		writeInt(stream, dataSize);
		stream.flush();

		byte[] result = stream.toByteArray();
		stream.close();
		return result;
	}
}

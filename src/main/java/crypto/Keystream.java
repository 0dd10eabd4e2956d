/*
 * Produces a byte keystream from three 32-bit keys: initKeys seeds them with fixed constants and
 * mixes in each byte of the password, updateKeys advances the state by one byte using a CRC-32
 * table and a linear-congruential step, and nextKeyByte reads a byte without changing the state.
 */
package crypto;

import app.io.CharArrays;

public final class Keystream {
	private static final int[] CRC_TABLE = new int[256];
	private final int[] keys = new int[3];

	static {
		for (int i = 0; i < 256; ++i) {
			int r = i;
			for (int j = 0; j < 8; ++j) {
				if ((r & 1) == 1) {
					r = (r >>> 1) ^ 0xedb88320;
				} else {
					r >>>= 1;
				}
			}
			CRC_TABLE[i] = r;
		}

	}

	public final void initKeys(char[] chars) {
		this.keys[0] = 0x12345678;
		this.keys[1] = 0x23456789;
		this.keys[2] = 0x34567890;

		byte[] bytes = CharArrays.toBytes(chars);

		for (byte b : bytes) {
			this.updateKeys((byte) (b & 0xff));
		}
	}

	public final void updateKeys(byte b) {
		keys[0] = CRC_TABLE[(keys[0] ^ b) & 0xff] ^ (keys[0] >>> 8);
		keys[1] = keys[1] + (keys[0] & 0xff);
		keys[1] = keys[1] * 134775813 + 1;
		keys[2] = CRC_TABLE[(keys[2] ^ ((byte) (keys[1] >> 24))) & 0xff] ^ (keys[2] >>> 8);
	}

	public final byte nextKeyByte() {
		// nextKeyByte alone returns the same byte every time, so callers must call updateKeys
		// between reads.
		int temp = keys[2] | 2;
		return (byte) (((temp * (temp ^ 1)) >>> 8) & 0xff);
	}
}

package id.my.berkah.rps.controller;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 128 Encrypt Decrypt OP + K to OPC
 *
 */
public class EncryptDecryptEAS128 {

	/**
	 * NoPadding requires input whose length is a multiple of 16 bytes; encryptOPC always passes
	 * exactly one 16-byte block.
	 */
	private static final String cipherTransformation = "AES/CBC/NOPADDING";
	private static final String aesEncryptionAlgorithm = "AES";
	final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();
	static byte[] initialVector = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }; // Inisialisasi vector (IV) 128
																						// bit

	private String opc;
	private String message;
	private String eas;

	/**
	 * Mendecrypt cipher text menjadi palintext menggunakan key dan initial vector
	 *
	 * @param cipherText    Ciphertext dalam format aray of byte
	 * @param key           Kunci keamanan dalam format array of byte
	 * @param initialVector Initial vector keamanan dalam format array of byte
	 * @return Array of byte yang sudah didecrypt
	 * @throws Exception
	 */
	public byte[] decrypt(byte[] cipherText, byte[] key, byte[] initialVector) throws Exception {
		// Get Cipher Instance untuk AS
		Cipher cipher = Cipher.getInstance(cipherTransformation);

		// menyiapkan Key untuk AES
		SecretKeySpec secretKey = new SecretKeySpec(key, aesEncryptionAlgorithm);

		// menyiapkan IV(initial vector)
		IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);

		// Decryption
		cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
		// doFinal throws IllegalBlockSizeException for ciphertext that is not a multiple of 16
		// bytes; key must be 16, 24 or 32 bytes or init throws.
		return cipher.doFinal(cipherText);
	}

	/**
	 * Menlakukan encryption terhadapat plaintext menggunakan key dan initial vector
	 *
	 * @param plainText     Plaintext dalam format array of byte
	 * @param key           Kunci keamanan dalam format array of byte
	 * @param initialVector Initial vector keamanan dalam format array of byte
	 * @return An array of byte yang sudah diencrypt
	 * @throws Exception
	 */
	public byte[] encrypt(byte[] plainText, byte[] key, byte[] initialVector) throws Exception {

		// Get Cipher Instance untuk AES
		Cipher cipher = Cipher.getInstance(cipherTransformation);

		// Inisialisasi SecretKeySpec ke AES
		SecretKeySpec secretKey = new SecretKeySpec(key, aesEncryptionAlgorithm);

		// Inisialisasi IvParameterSpec
		IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);

		// Encryption
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
		return cipher.doFinal(plainText);
	}

	/**
	 * Melakukan enkripsi nilai key dan op ke nilai opc
	 *
	 * @param ki Key utama berupa string dalam hex
	 * @param op Output key berupa string dalam hex
	 * @return 1 jika berhasil (nilai opc dapat diambil dengan getOPC), 0 jika gagal
	 *         (pesan dapat diambil dengan getMessage)
	 * @throws Exception
	 */

	public int encryptOPC(String ki, String op) throws Exception {
		try {
			int kileng = ki.length();
			byte[] key = new byte[16]; // Generate array byte 16 elemen
			int opleng = op.length();
			byte[] opBytes = new byte[16]; // Generate array byte 16 elemen

			// 32 hex characters give the 16 bytes of an AES-128 key. On this early return, opc and
			// eas keep any earlier values.
			if (kileng != 32) {
				message = "Panjang Key (4KI) tidak 32 bit, yaitu " + kileng;
				return 0;
			}
			if (opleng != 32) {
				message = "OP Key tidak 32 bit yaitu " + opleng;
				return 0;
			}

			// menjadikan nilai bilangan hex menjadi array byte
			for (int i = 0; i < kileng; i += 2) {
				key[i / 2] = (byte) ((Character.digit(ki.charAt(i), 16) << 4)
						+ Character.digit(ki.charAt(i + 1), 16));
			}

			// menjadikan nilai bilangan hex menjadi array byte

			for (int i = 0; i < opleng; i += 2) {
				opBytes[i / 2] = (byte) ((Character.digit(op.charAt(i), 16) << 4)
						+ Character.digit(op.charAt(i + 1), 16));
			}

			byte[] encryptText = encrypt(opBytes, key, initialVector);
			// eas keeps the AES output before the XOR, as upper-case hex.
			eas = bytesToHex(encryptText);
			// Both strings are 128 characters, so the XOR loop below pairs every bit.
			String opbin = hexToBin(op);
			String easbin = hexToBin(eas);

			StringBuilder sb = new StringBuilder();

			// XOR bit per bit; char '0'/'1' di-XOR menghasilkan int 0 atau 1
			for (int i = 0; i < opbin.length(); i++) {
				sb.append(opbin.charAt(i) ^ easbin.charAt(i));
			}

			// BigInteger drops leading zeros, so pad back to 32 hex digits; a result starting with
			// 8 zero bits gives 30 digits plus two '0'.
			StringBuilder newValue = new StringBuilder(new BigInteger(sb.toString(), 2).toString(16));
			int lengthValue = newValue.length();
			if (lengthValue < 32) {
				int difference = 32 - lengthValue;
				for (int i = 0; i < difference; i++) {
					newValue.insert(0, "0");
				}
			}
			this.opc = newValue.toString().toUpperCase();
			return 1;
		} catch (Exception e) {
			// Exceptions never leave this method; the failure reaches callers only through the 0
			// return and getMessage, which may be null.
			message = e.getMessage();
			return 0;
		}
	}

	/**
	 * Upper-case, two characters per byte; the mask stops sign extension, so byte -1 becomes 255,
	 * written "FF".
	 */
	private String bytesToHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	private String byteArrayToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	/**
	 * Input may contain only '0' and '1'; output is at least 32 hex digits and longer if the input
	 * exceeds 128 bits.
	 */
	public String binToHex(String biner) {

		StringBuilder sBiner = new StringBuilder(new BigInteger(biner, 2).toString(16));
		int lengthValue = sBiner.length();
		if (lengthValue < 32) {
			int difference = 32 - lengthValue;
			for (int i = 0; i < difference; i++) {
				sBiner.insert(0, "0");
			}
		}
		return sBiner.toString().toUpperCase();

	}

	public String encryptoOPCBiner(String biner1, String biner2) {

		String opbin = biner1;
		String opcbin = biner2;

		StringBuilder sb = new StringBuilder();

		// biner2 must be at least as long as biner1; extra characters in biner2 are ignored.
		for (int i = 0; i < opbin.length(); i++) {
			sb.append(opbin.charAt(i) ^ opcbin.charAt(i));
		}

		String result = sb.toString();

		StringBuilder newValue = new StringBuilder(new BigInteger(result, 2).toString(16));
		int lengthValue = newValue.length();
		if (lengthValue < 32) {
			int difference = 32 - lengthValue;
			for (int i = 0; i < difference; i++) {
				newValue.insert(0, "0");
			}
		}
		String opck = newValue.toString().toUpperCase();

		return opck;
	}

	public String bin2hex(byte[] data) {
		// Signum 1 reads the bytes as unsigned; the width keeps leading zeros, so {0x00, 0x0A}
		// gives "000a".
		return String.format("%0" + (data.length * 2) + "x", new BigInteger(1, data));
	}

	/**
	 * Get bit value
	 *
	 * @param in
	 * @return
	 */
	private static boolean bitOf(char in) {
		if (in == '1') {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get character value
	 *
	 * @param in
	 * @return
	 */
	private static char charOf(boolean in) {
		if (in) {
			return '1';
		} else {
			return '0';
		}
	}

	private String hexToBin(String s) {
		// The leading "1" keeps leading zero bits: "0F" becomes "100001111", then "00001111".
		return new BigInteger("1" + s, 16).toString(2).substring(1);
	}

	/**
	 * @return the opc
	 */
	public String getOPC() {
		return opc;
	}

	public String getEAS() {
		return eas;
	}

	public String getMessage() {
		return message;
	}
}

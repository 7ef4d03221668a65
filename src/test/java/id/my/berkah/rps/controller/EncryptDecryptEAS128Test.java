/*
 * Checks EncryptDecryptEAS128 against published AES-128 and Milenage vectors and against
 * hand-worked binary and hex conversions. encryptOPC returns 1 or 0 and leaves its results to be
 * read through getOPC, getEAS and getMessage, so each read must come after the call it checks. The
 * raw encrypt and decrypt calls take bytes, a key and the class's static initialVector.
 */
package id.my.berkah.rps.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HexFormat;

import org.junit.jupiter.api.Test;

public class EncryptDecryptEAS128Test {

	private static final String KI = "465B5CE8B199B49FAA5F0A2EE238A6BC";
	private static final String OP = "CDC202D5123E20F62B6D676AC72CB318";
	private static final String OPC = "CD63CB71954A9F4E48A5994E37A02BAF";

	/**
	 * JUnit 5 builds a new test instance for each test method, so state left by encryptOPC never
	 * carries from one test into another.
	 */
	private final EncryptDecryptEAS128 encryptDecrypt = new EncryptDecryptEAS128();

	// Milenage test set 1 (3GPP TS 35.208)
	@Test
	public void encryptOPCGivesMilenageOPC() throws Exception {
		assertEquals(1, encryptDecrypt.encryptOPC(KI, OP));
		assertEquals(OPC, encryptDecrypt.getOPC());
		assertEquals("00A1C9A48774BFB863C8FE24F08C98B7", encryptDecrypt.getEAS());
		// Lowercase hex input is accepted, and the stored OPC still comes back in uppercase.
		assertEquals(1, encryptDecrypt.encryptOPC(KI.toLowerCase(), OP.toLowerCase()));
		assertEquals(OPC, encryptDecrypt.getOPC());
	}

	@Test
	public void encryptOPCFailsOnBadInputAndKeepsOPC() throws Exception {
		encryptDecrypt.encryptOPC(KI, OP);
		// Truncating the 32-digit KI gives 31 digits, and the message is expected to report that
		// length; appending a digit to OP gives 33.
		assertEquals(0, encryptDecrypt.encryptOPC(KI.substring(1), OP));
		assertTrue(encryptDecrypt.getMessage().contains("31"));
		assertEquals(0, encryptDecrypt.encryptOPC(KI, OP + "0"));
		assertTrue(encryptDecrypt.getMessage().contains("33"));
		// This OP keeps the 32-digit length but ends in a non-hex character, so it must fail on
		// content rather than length.
		assertEquals(0, encryptDecrypt.encryptOPC(KI, OP.substring(1) + "G"));
		// The failed calls must leave the OPC from the first successful call untouched.
		assertEquals(OPC, encryptDecrypt.getOPC());
	}

	// checked with openssl: the OPC starts with byte 00 and is padded back to 32 digits
	@Test
	public void encryptOPCPadsLeadingZeros() throws Exception {
		assertEquals(1, encryptDecrypt.encryptOPC("000102030405060708090A0B0C0D0E0F", "00000000000000000000000000000116"));
		assertEquals("00DF6B49132827F04BD8CCFDE6FD1E7E", encryptDecrypt.getOPC());
	}

	// FIPS-197 AES-128 example
	@Test
	public void encryptAndDecryptFips197() throws Exception {
		byte[] key = bytes("000102030405060708090A0B0C0D0E0F");
		byte[] plain = bytes("00112233445566778899AABBCCDDEEFF");
		byte[] cipher = bytes("69C4E0D86A7B0430D8CDB78070B4C55A");
		assertArrayEquals(cipher, encryptDecrypt.encrypt(plain, key, EncryptDecryptEAS128.initialVector));
		assertArrayEquals(plain, encryptDecrypt.decrypt(cipher, key, EncryptDecryptEAS128.initialVector));
		// Fifteen bytes is one short of a 16-byte AES block and must throw rather than be padded.
		assertThrows(Exception.class, () -> encryptDecrypt.encrypt(new byte[15], key, EncryptDecryptEAS128.initialVector));
		// Ten bytes is not a valid AES key length of 16, 24 or 32.
		assertThrows(Exception.class, () -> encryptDecrypt.decrypt(cipher, new byte[10], EncryptDecryptEAS128.initialVector));
	}

	@Test
	public void binToHexPadsAndRejectsNonBits() {
		// "1010" is 10, hex A, left-padded with zeros to 32 uppercase digits.
		assertEquals("0000000000000000000000000000000A", encryptDecrypt.binToHex("1010"));
		// A 1 followed by 128 zeros is 2^128, which needs 33 hex digits, so padding only widens
		// and never truncates.
		assertEquals(33, encryptDecrypt.binToHex("1" + "0".repeat(128)).length());
		assertThrows(NumberFormatException.class, () -> encryptDecrypt.binToHex("1012"));
	}

	@Test
	public void encryptoOPCBinerXorsAndPads() {
		// 10101010 XOR 10100101 is 00001111, hex F, padded to 32 digits.
		assertEquals("0000000000000000000000000000000F", encryptDecrypt.encryptoOPCBiner("10101010", "10100101"));
	}

	@Test
	public void bin2hexKeepsLeadingZeros() {
		// Each byte yields two lowercase digits, so a leading zero byte still appears as "00".
		assertEquals("000a", encryptDecrypt.bin2hex(new byte[] { 0x00, 0x0A }));
		// The signed byte -1 must print as "ff", not as a sign-extended value.
		assertEquals("ff", encryptDecrypt.bin2hex(new byte[] { (byte) 0xFF }));
	}

	private static byte[] bytes(String hex) {
		return HexFormat.of().parseHex(hex);
	}
}

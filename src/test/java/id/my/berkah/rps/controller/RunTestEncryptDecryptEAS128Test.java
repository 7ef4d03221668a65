/*
 * Runs RunTestEncryptDecryptEAS128's main end to end, then reads the text file it writes and
 * checks the line count, the format of every line, and that the first line's values can be
 * recomputed with EncryptDecryptEAS128.
 */
package id.my.berkah.rps.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

public class RunTestEncryptDecryptEAS128Test {

	// surefire runs the tests in target/, so the program's file lands there
	@Test
	public void mainWritesMillionCheckedLines() throws Exception {
		RunTestEncryptDecryptEAS128.main(new String[0]);
		List<String> lines = Files.readAllLines(Path.of("C:\\temp\\enkripsieas128.txt"));
		assertEquals(1000000, lines.size());
		// Each line must hold exactly four comma-separated fields of 32 uppercase hex digits.
		Pattern format = Pattern.compile("[0-9A-F]{32}(,[0-9A-F]{32}){3}");
		for (String line : lines) {
			assertTrue(format.matcher(line).matches(), line);
		}
		// Going by the assertions below, the fields are KI, OP, the expected EAS and the expected
		// OPC.
		String[] fields = lines.get(0).split(",");
		EncryptDecryptEAS128 encryptDecrypt = new EncryptDecryptEAS128();
		assertEquals(1, encryptDecrypt.encryptOPC(fields[0], fields[1]));
		assertEquals(fields[2], encryptDecrypt.getEAS());
		assertEquals(fields[3], encryptDecrypt.getOPC());
	}
}

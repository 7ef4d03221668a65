/*
 * Writes test vectors to a file: each of count rounds builds random 128-bit KI and OP strings,
 * converts them to hex, runs encryptOPC on a fresh instance and, on success, writes KI, OP, EAS
 * and OPC as one comma-separated line.
 */
package id.my.berkah.rps.controller;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RunTestEncryptDecryptEAS128 {


	public static void main(String[] args) {
		FileWriter fw = null;
		String value = "";
		int lengthBin = 128;
		int count = 1000000;
		String randomBinKi, randomBinOp;


		try {
			File file = new File("C:\\temp\\enkripsieas128.txt");
			if (!file.exists()) {
			file.createNewFile();
			}
			// Opened without append, so earlier file contents are replaced.
			fw = new FileWriter(file.getAbsoluteFile());
			BufferedWriter bw = new BufferedWriter(fw);
			//Generate nilai ki dan Op Biner
			for (int x = 0; x < count; x++) {
				try {
					randomBinKi = "";
					randomBinOp = "";
					for (int i = 0; i < lengthBin; i++) {
						// Math.random()*2 lies in [0,2), so the cast yields 0 or 1.
						randomBinKi += (int) (Math.random() * 2);
						randomBinOp += (int) (Math.random() * 2);
					}
					EncryptDecryptEAS128 encryptDecrypt = new EncryptDecryptEAS128();

					// binToHex left-pads to 32 hex digits, so even all-zero bits pass encryptOPC's
					// length check.
					String KI = encryptDecrypt.binToHex(randomBinKi);
					String OP = encryptDecrypt.binToHex(randomBinOp);
					int result = encryptDecrypt.encryptOPC(KI,OP);

					// A result of 0 means encryptOPC failed, so that round writes nothing.
					if (result == 1) {
						value = KI + "," + OP + "," + encryptDecrypt.getEAS() + "," + encryptDecrypt.getOPC() + "\n";
						bw.write(value);
					}
				} catch (Exception ex) {
				}
			}
			bw.close();

		} catch (IOException ex) {
			Logger.getLogger(RunTestEncryptDecryptEAS128.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (IOException ex) {
				Logger.getLogger(RunTestEncryptDecryptEAS128.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
}

/*
 * Hashes a text value with the digest named by an integer mode (0 MD5, 1 SHA-1, 2 SHA-256) and
 * returns the digest as hex through HexaHelper; a null text or mode yields null.
 */
package com.zenvafen.hive.udf;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.hadoop.hive.ql.exec.UDF;
import org.apache.hadoop.io.Text;

public final class DMHash extends UDF {
	public Text evaluate(Text tin, Integer mode) {
		if (tin == null || mode == null)
			return null;

		try {
			MessageDigest md = null;
			switch (mode) {
			case 0:
				md = MessageDigest.getInstance("MD5");
				break;
			case 1:
				md = MessageDigest.getInstance("SHA-1");
				break;
			case 2:
				md = MessageDigest.getInstance("SHA-256");
				break;
			}
			// Any other mode leaves md null, so it ends up reported as an
			// IllegalArgumentException.
			if (md == null)
				throw new NoSuchAlgorithmException();
			md.update(tin.toString().getBytes());
			byte[] hash = md.digest();
			return new Text(HexaHelper.bytesToHex(hash));
		} catch (NoSuchAlgorithmException nsae) {
			throw new IllegalArgumentException("Algorithm for mode : " + mode
					+ "is not setup");
		}
	}
}

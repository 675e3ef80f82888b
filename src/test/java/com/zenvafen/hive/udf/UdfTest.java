/*
 * Tests four Hive UDFs on fixed inputs: hex masking with a bigint or with a hex mask, a digest
 * chosen by mode, and an aggregate that adds hex digests. The aggregate tests feed rows to
 * evaluators through a helper that returns terminatePartial. They then merge partials into a fresh
 * evaluator and check that neither how rows are split nor their order changes the sum.
 */
package com.zenvafen.hive.udf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;

import org.apache.hadoop.io.Text;
import org.junit.Test;

import com.zenvafen.hive.udf.DMHashAggregate.DMHashAggregateEvaluator;

public class UdfTest {
	@Test
	public void bitAndMasksHexWithBigint() {
		BitAnd bitAnd = new BitAnd();
		// 0x0FF0 & 0xFF = 0xF0.
		assertEquals("F0", bitAnd.evaluate("0FF0", 255L));
		// A negative mask keeps every high bit of the source.
		assertEquals("FF00", bitAnd.evaluate("FF0F", -16L));
		assertNull(bitAnd.evaluate(null, 255L));
		assertNull(bitAnd.evaluate("0FF0", null));
	}

	@Test
	public void hashAndMasksHexWithHex() {
		HashAnd hashAnd = new HashAnd();
		// 0x0F0F & 0x00FF = 0x000F, and the result drops the leading zeros, leaving "F".
		assertEquals("F", hashAnd.evaluate("0F0F", "00FF"));
		assertNull(hashAnd.evaluate("0F0F", null));
		// 'G' is not a hex digit, so parsing fails instead of returning null.
		assertThrows(NumberFormatException.class, () -> hashAnd.evaluate("0G", "FF"));
	}

	@Test
	public void dmHashGivesDigestByMode() {
		DMHash dmHash = new DMHash();
		// Modes 0, 1 and 2 give the MD5, SHA-1 and SHA-256 digests of "abc" as upper-case hex.
		assertEquals(new Text("900150983CD24FB0D6963F7D28E17F72"), dmHash.evaluate(new Text("abc"), 0));
		assertEquals(new Text("A9993E364706816ABA3E25717850C26C9CD0D89D"), dmHash.evaluate(new Text("abc"), 1));
		assertEquals(new Text("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD"),
				dmHash.evaluate(new Text("abc"), 2));
		assertNull(dmHash.evaluate(null, 0));
		assertNull(dmHash.evaluate(new Text("abc"), null));
		assertThrows(IllegalArgumentException.class, () -> dmHash.evaluate(new Text("abc"), 3));
	}

	private static String aggregate(String... rows) {
		DMHashAggregateEvaluator evaluator = new DMHashAggregateEvaluator();
		for (String row : rows) {
			evaluator.iterate(row);
		}
		return evaluator.terminatePartial();
	}

	@Test
	public void aggregateSumsDigestsInAnyOrder() {
		String[] rows = new String[3];
		BigInteger sum = BigInteger.ZERO;
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new DMHash().evaluate(new Text("row" + i), 2).toString();
			sum = sum.add(new BigInteger(rows[i], 16));
		}
		// SHA-256 digests are 32 bytes, so the sum wraps modulo 2^256 and is padded to 64 hex
		// digits.
		String expected = String.format("%064X", sum.mod(BigInteger.ONE.shiftLeft(256)));

		// Two evaluators' partials merged, as Hive's final step does.
		DMHashAggregateEvaluator last = new DMHashAggregateEvaluator();
		last.merge(aggregate(rows[0], rows[1]));
		last.merge(aggregate(rows[2]));
		assertEquals(expected, last.terminate());
		assertEquals(expected, aggregate(rows[2], rows[0], rows[1]));
	}

	@Test
	public void aggregateCarriesWrapsAndSkipsEmptyRows() {
		// Null and empty rows are skipped, and 0x00ff + 0x0001 = 0x0100.
		assertEquals("0100", aggregate("00ff", null, "", "0001"));
		// 0xFF00 + 0x0100 = 0x10000, and the carry past the input width is dropped.
		assertEquals("0000", aggregate("FF00", "0100"));
		// When every row is skipped, there is no sum, so the partial is null.
		assertNull(aggregate(null, ""));
	}
}

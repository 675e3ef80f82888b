package com.zenvafen.hive.udf;

import java.math.BigInteger;

import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;

//Example of usage of inbuilt and UDF 'create temporary function bitand2 as 'com.zenvafen.hive.udf.BitAnd' using jar '<path to BitAnd.jar>';
@Description(name="bitAnd",
		value="_FUNC_(string a, long b) - get the bitand of String a with long b." + 
			  "\n"+"_FUNC_(string a, string b) - returns a single string as b concat a.")

public final class BitAnd extends UDF {
	public String evaluate(String hex, Long maskValue) {
		if (hex == null || maskValue == null)
			return null;
		BigInteger source = new BigInteger(hex, 16);
		// The mask is read as a decimal number, so a negative value acts in two's complement with
		// its sign bits extended and keeps every high bit of the source.
		BigInteger mask = new BigInteger(maskValue.toString());
		BigInteger and = source.and(mask);
		// Leading zeros are dropped, so "0FF0" with mask 255 gives "F0".
		return and.toString(16).toUpperCase();
	}
}

package com.zenvafen.hive.udf;

import java.math.BigInteger;

import org.apache.hadoop.hive.ql.exec.UDF;

//create temporary function bitand3 as 'com.zenvafen.hive.udf.HashAnd' using jar '<path to HashAnd2.jar>' //Example of usage of function
public final class HashAnd extends UDF{
    public String evaluate(String hex,  String maskHex) {
    	if (hex == null || maskHex == null)
            return null;
        BigInteger source = new BigInteger(hex, 16);
        // Both inputs are parsed as hex, and a non-hex character throws NumberFormatException. For
        // example, "0F0F" and "00FF" give "F".
        BigInteger mask = new BigInteger(maskHex, 16);
        BigInteger and =source.and(mask);
        return and.toString(16).toUpperCase();
    }	

}

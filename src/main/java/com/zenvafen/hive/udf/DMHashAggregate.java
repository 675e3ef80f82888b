package com.zenvafen.hive.udf;

import org.apache.hadoop.hive.ql.exec.UDAF;
import org.apache.hadoop.hive.ql.exec.UDAFEvaluator;

public final class DMHashAggregate extends UDAF {
	public static class DMHashAggregateEvaluator implements UDAFEvaluator {
		private String value;

		public DMHashAggregateEvaluator() {
			super();
			init();
		}

		@Override
		public void init() {
			value = null;
		}

		// Adds data into aggregatedResult byte-wise from the last byte, carrying overflow.
		public byte[] aggregate(byte[] aggregatedResult, byte[] data) {
			// The loop length comes from data, so aggregatedResult must be at least as long. The
			// carry out of byte 0 is dropped, so the sum wraps modulo 2^(8*length). For example,
			// 00FF + 0001 = 0100.
			int i = data.length - 1;
			int overflow = 0;
			while (i >= 0) {
				int v = (aggregatedResult[i] & 0xff) + (data[i] & 0xff)
						+ overflow;
				aggregatedResult[i] = (byte) v;
				overflow = v >>> 8;
				i--;
			}
			return aggregatedResult;
		}
		/**
		 * Iterate through one row of original data.
		 * 
		 * The number and type of arguments need to the same as we call this UDAF
		 * from Hive command line.
		 * 
		 * This function should always return true.
		 */
		public boolean iterate(String item) throws IllegalArgumentException {
			// Null and empty rows are skipped, and a group with none of anything else ends as
			// null.
			if (item != null && item.length() > 0){
				
				// The first hex string is stored as given; only later sums are re-encoded by
				// bytesToHex.
				String loHashStr = item;
				if (null != this.value) {
					loHashStr = HexaHelper.bytesToHex(aggregate(
							HexaHelper.hexStringToByteArray(this.value),
							HexaHelper.hexStringToByteArray(item)));
				}
				this.value = loHashStr;
			}
			return true;
		}

		/**
		 * Terminate a partial aggregation and return the state. If the state is a
		 * primitive, just return primitive Java classes like Integer or String.
		 */
		public String terminatePartial() {
			return value;
		}

		/**
		 * Merges a partial aggregation into a full aggregation.
		 */
		public boolean merge(String partial) throws IllegalArgumentException {
			// A partial has the same hex form as a row, and wrapped addition gives the same result
			// in any order, so merging can reuse iterate.
			return iterate(partial);
		}

		/**
		 * Terminates the aggregation and return the final result.
		 */
		public String terminate() {
			return value;
		}
	}
}

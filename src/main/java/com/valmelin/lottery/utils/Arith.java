/*
 * Going through Double.toString makes add(0.1, 0.2) return 0.3 rather than 0.30000000000000004.
 */
package com.valmelin.lottery.utils;

import java.math.BigDecimal;

/** Money sums without binary rounding drift. */
public class Arith {

	public static double add(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
	}
}

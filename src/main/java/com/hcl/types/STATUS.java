/*
 * Six step outcomes, from PASSED to NA, with ordinals 0 to 5 in declaration order.
 */
package com.hcl.types;

public enum STATUS {
	PASSED, FAILED, NORUN, NOTCOMPLETED, BLOCKED, NA
}

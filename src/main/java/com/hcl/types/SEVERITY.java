/*
 * Five severity levels; declaration order gives LOW ordinal 0 and URGENT ordinal 4.
 */
package com.hcl.types;

public enum SEVERITY {
	LOW, MEDIUM, HIGH, VERYHIGH, URGENT
}

package com.hcl.ota;

import com4j.Com4jObject;

/**
 * Wrapper class for a design step of a test case.
 */
public class DesignStep {

	Com4jObject step_;

	/**
	 * Instantiates a new design step from a Com4j object.
	 *
	 * @param step
	 *            the step
	 */
	public DesignStep(Com4jObject step) {
		step_ = step;
	}
}

// Stand-in for the company library's SystemDecoupling (com.hc360.b2b), which no registry serves:
// decoupling is on when the system property "decoupling" is "true".
package com.hc360.b2b.decoupling.core;

public class SystemDecoupling {
	public static boolean isDeouplingStatus() {
		return Boolean.getBoolean("decoupling");
	}
}

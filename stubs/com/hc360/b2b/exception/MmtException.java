// Stand-in for the company library's MmtException (com.hc360.b2b), which no registry serves.
package com.hc360.b2b.exception;

public class MmtException extends Exception {
	private static final long serialVersionUID = 1L;

	public MmtException(String message) {
		super(message);
	}

	public MmtException(String message, Throwable cause) {
		super(message, cause);
	}
}

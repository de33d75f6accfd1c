// Stand-in for the message queue's BaseMessage (com.hc360.hrmq), which no registry serves.
package com.hc360.hrmq.mo;

import java.io.Serializable;

public class BaseMessage implements Serializable {
	private static final long serialVersionUID = 1L;
}

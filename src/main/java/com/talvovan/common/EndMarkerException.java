/*
 * Message-less IOException that StreamProcessor.process catches to stop its loop.
 */
package com.talvovan.common;

import java.io.IOException;

@SuppressWarnings("serial")
public class EndMarkerException extends IOException {

	public EndMarkerException(){
		super();
	}
}

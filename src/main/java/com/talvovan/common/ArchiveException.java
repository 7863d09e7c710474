/*
 * An IOException subtype built from a message string alone.
 */
package com.talvovan.common;

import java.io.IOException;

@SuppressWarnings("serial")
public class ArchiveException extends IOException{
	public ArchiveException(String err){
		super(err);
	}
}

/*
 * Checked exception for parse failures, built from a message, an underlying cause, or both.
 */
package jp.drarelor.toolbox.xml.parser2;

/**
 * パーサ例外
 */
public class ParserException extends Exception {
	public ParserException(String message) {
		super(message);
	}
	
	public ParserException(Throwable cause) {
		super(cause);
	}
	
	public ParserException(String message, Throwable cause) {
		super(message, cause);
	}
}

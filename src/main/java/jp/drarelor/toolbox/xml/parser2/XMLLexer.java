/*
 * Turns a ProgramBuffer into XML tokens, one token per nextToken call. Callers read getToken and
 * getString after each call. Reading moves a position forward through the buffer and adds one to
 * the line count at each newline. The bInTag flag is set by < and cleared by >, and it picks the
 * mode. In text mode the lexer returns everything up to the next <, trimmed. In tag mode it
 * returns single symbols, names and quoted values.
 */
package jp.drarelor.toolbox.xml.parser2;

import java.io.IOException;

/**
 * XML字句解析器
 */
public class XMLLexer implements Lexer {
	public static final int UNKNOWN = 0;
	public static final int NAME    = 9000;
	public static final int EOF     = 9200;
	public static final int VALUE   = 9300;
	public static final int LT      = 130000;
	public static final int GT      = 131000;
	public static final int EQ      = 132000;
	public static final int SLASH   = 133000;
	public static final int TEXT    = 134000;
	
	private ProgramBuffer oBuffer;
	private int     iPos = 0;
	private int     iLine = 1;
	private int     iToken = UNKNOWN;
	private String  sString = null;
	/**
	 * Between "<" and ">" the lexer reads names, "=", "/" and quoted values; elsewhere it reads
	 * text up to the next "<".
	 */
	private boolean bInTag = false;
	
	public XMLLexer(ProgramBuffer buffer) {
		this.oBuffer = buffer;
	}
	
	public int getToken() {
		return iToken;
	}
	
	public String getString() {
		return sString;
	}
	
	public int getCurrentLineNumber() {
		return iLine;
	}
	
	public void nextToken() throws IOException {
		// Cleared so that symbol tokens and EOF report a null string.
		sString = null;
		if (!bInTag && !atEnd() && peek() != '<') {
			StringBuffer sb = new StringBuffer();
			while (!atEnd() && peek() != '<') {
				sb.append(read());
			}
			// Trimming turns white space between tags into an empty TEXT string; for example "\n
			// " becomes "".
			sString = sb.toString().trim();
			iToken = TEXT;
			return;
		}
		// Reached in tag mode, or in text mode when the next character is < or the input is over.
		while (!atEnd() && Character.isWhitespace(peek())) {
			read();
		}
		if (atEnd()) {
			iToken = EOF;
			return;
		}
		char c = read();
		if (c == '<') {
			bInTag = true;
			iToken = LT;
		} else if (c == '>') {
			bInTag = false;
			iToken = GT;
		} else if (c == '=') {
			iToken = EQ;
		} else if (c == '/') {
			iToken = SLASH;
		} else if (c == '"' || c == '\'') {
			StringBuffer sb = new StringBuffer();
			while (!atEnd() && peek() != c) {
				sb.append(read());
			}
			// An unclosed quote ends as EOF, and the partial value is dropped because sString
			// stays null.
			if (atEnd()) {
				iToken = EOF;
				return;
			}
			// Consumes the closing quote, which must match the opening one; for 'a"b' the value is
			// a"b.
			read();
			sString = sb.toString();
			iToken = VALUE;
		} else if (isNameChar(c)) {
			StringBuffer sb = new StringBuffer();
			sb.append(c);
			while (!atEnd() && isNameChar(peek())) {
				sb.append(read());
			}
			sString = sb.toString();
			iToken = NAME;
		} else {
			sString = String.valueOf(c);
			iToken = UNKNOWN;
		}
	}
	
	private boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == ':' || c == '.';
	}
	
	private boolean atEnd() {
		return iPos >= oBuffer.length();
	}
	
	private char peek() {
		return oBuffer.charAt(iPos);
	}
	
	private char read() {
		char c = oBuffer.charAt(iPos++);
		if (c == '\n') iLine++;
		return c;
	}
}

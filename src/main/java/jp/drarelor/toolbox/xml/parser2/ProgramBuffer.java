/*
 * Decodes a whole stream into one string in the constructor, then serves its length, single
 * characters and full text.
 */
package jp.drarelor.toolbox.xml.parser2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * ストリームの内容を全て読み込んで保持するバッファ
 */
public class ProgramBuffer {
	private String sSource;
	
	public ProgramBuffer(InputStream is, String encoding)
		throws IOException
	{
		Reader reader = new InputStreamReader(is, encoding);
		StringBuffer sb = new StringBuffer();
		char[] buf = new char[4096];
		int n;
		// Reader.read returns -1 only at end of stream, so a zero-length read just loops again.
		while ((n = reader.read(buf)) >= 0) {
			sb.append(buf, 0, n);
		}
		sSource = sb.toString();
	}
	
	public int length() {
		return sSource.length();
	}
	
	public char charAt(int i) {
		return sSource.charAt(i);
	}
	
	public String toString() {
		return sSource;
	}
}

package jp.drarelor.toolbox.xml.parser2;

import java.io.IOException;

/**
 * 字句解析器
 */
public interface Lexer {
	/**
	 * 現在のトークン番号
	 */
	public int getToken();
	
	/**
	 * 現在のトークンの文字列
	 */
	public String getString();
	
	/**
	 * 次のトークンへ進みます
	 */
	public void nextToken() throws IOException;
	
	/**
	 * 読み込み位置の行番号(1から)
	 */
	public int getCurrentLineNumber();
}

package jp.drarelor.toolbox.xml.parser2;

/**
 * タグイベントリスナー
 */
public interface TagEventListener {
	/**
	 * タグイベントを受け取ります．
	 */
	public void action(Node node) throws ParserException;
}

/*
 * Node built with the Node.TEXT_NODE kind, holding a text that starts empty; toString prints it as
 * [name:text].
 */
package jp.drarelor.toolbox.xml.parser2;

/**
 * テキストノードクラス
 */
public class TextNode extends Node {
	private String sText = "";
	
	public TextNode() {
		super(Node.TEXT_NODE);
	}
	
	public String getText() {
		return sText;
	}
	
	public void setText(String text) {
		sText = text;
	}
	
	public String toString() {
		return "[" + getName() + ":" + sText + "]";
	}
}

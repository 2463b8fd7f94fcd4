/*
 * One element of a parsed tree: a tag name, string attributes, ordered children and the line it
 * was reported at. The typed getters fall back to a default when an attribute is absent or does
 * not parse.
 */
package jp.drarelor.toolbox.xml.parser2;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 木構造ノードクラス
 */
public class Node {
	public static final String TEXT_NODE = "__TEXT__";
	
	/**
	 * Calling addAttr with a name already present replaces the earlier value.
	 */
	private Hashtable   oAttrs = new Hashtable();
	private String      sTagName;
	private Vector      oChildren;
	private int         iLineNumber;
	
	public  Node(String tagname) {
		this.sTagName = tagname;
		oChildren = new Vector();
	}
	
	/**
	 * タグネームのセット
	 */
	public void setName(String name) {
		sTagName = name;
	}
	
	/**
	 * 子供の追加
	 */
	public void addChild(Node node) {
		oChildren.addElement(node);
	}
	
	/**
	 * 子供を(Vector)返します．
	 */
	public Vector getChildren() {
		// Returns the live Vector, so changes made through it alter this node's children.
		return oChildren;
	}
	
	public Node getChild(int i) {
		return (Node)oChildren.elementAt(i);
	}
	
	public int getChildrenSize() {
		return oChildren.size();
	}
	
	public int getChildrenNumber() {
		return oChildren.size();
	}
	
	public void addAttr(String name, String value) {
		oAttrs.put(name, value);
	}
	
	public String getAttr(String name) {
		return (String)oAttrs.get(name);
	}
	
	public String getName() {
		return sTagName;
	}
	
	public void setLineNumber(int i) {
		iLineNumber = i;
	}
	
	public int getLineNumber() {
		return iLineNumber;
	}
	
	public Hashtable getAttrs() {
		return oAttrs;
	}
	
	public String toString() {
		return "[" + getName() + ":" + oAttrs + ":" + getChildren() + "]";
	}
	
	public int getInteger(String name) {
		String v = getAttr(name);
		try {
			// An absent (null) value and an unparseable one both throw and are caught, giving 0;
			// "12" gives 12 and "abc" gives 0.
			return Integer.parseInt(v);
		} catch (Exception e) {}
		return 0;
	}
	
    public String getString(String name) {
        return getAttr(name);
    }
	
	public boolean getBoolean(String name) {
        String v = getAttr(name);
		// Only the exact string "true" gives true; "TRUE" or a missing attribute give false.
		return "true".equals(v);
    }
	
	public double getDouble(String name) {
		String v = getAttr(name);
		try {
			return Double.parseDouble(v);
		} catch (Exception e) {}
		return 0.0;
	}
}

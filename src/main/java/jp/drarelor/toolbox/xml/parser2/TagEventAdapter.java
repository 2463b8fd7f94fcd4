/*
 * Base for tag listeners that keeps a table from tag name to the listener for that child tag.
 * Subclasses supply the event handling itself.
 */
package jp.drarelor.toolbox.xml.parser2;

import java.util.Hashtable;

/**
 * TagEventListenerのアダプタ
 *
 */
public abstract class TagEventAdapter
	implements TagEventListener
{
	
	/**
	 * 子供のためのリスナテーブル
	 */
	private         Hashtable           oListeners;
	
	/**
	 * コンストラクタ
	 */
	public TagEventAdapter() {
		oListeners = new Hashtable();
	}
	
	/**
	 * 子供のリスナーの取得
	 */
	public TagEventListener getChildListener(String tagname) {
		return (TagEventListener)oListeners.get(tagname);
	}
	
	/**
	 * 子供のリスナーの設定
	 */
	public void setChildListener(String tagname, TagEventListener listener) {
		oListeners.put(tagname, listener);
	}
	
	/**
	 * EventListenerテーブルセット
	 */
	public void setListeners(Hashtable listeners) {
		// Replaces the table with the caller's own object, so later setChildListener calls write
		// into it.
		this.oListeners = listeners;
	}
	
	/**
	 * EventListenerテーブル取得
	 */
	public Hashtable getListeners() {
		return oListeners;
	}
}

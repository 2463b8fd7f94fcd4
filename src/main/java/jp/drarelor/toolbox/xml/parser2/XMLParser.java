/*
 * Builds a Node tree from lexer tokens and reports each start tag, end tag and text run to
 * listeners while parsing. parse pulls tokens, and parseTag turns tag syntax into start nodes and
 * end markers named "_" plus the tag name. fireTagEvent(Node) keeps a stack of open elements to
 * attach children and check nesting. Listeners must be added before parse; each event reaches the
 * "*" listener first, then the one for its tag name.
 */
package jp.drarelor.toolbox.xml.parser2;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Stack;

/**
 * XMLパーサ
 */

public class XMLParser {
	
	private Lexer		oLex;
	protected Hashtable oTagEventListenerTable = new Hashtable();
	/**
	 * Holds the open elements with the innermost on top. The root pushed by the private
	 * constructor sits at the bottom, so parse returns it with the document's top-level elements
	 * as its children.
	 */
	private Stack       oStack = new Stack();
	private ProgramBuffer oBuffer;
	
	private Node        oRoot = new Node("__root__");
	
	public class TableElem {
		private String sName;
		private TagEventListener oListener;
		public TableElem(String name, TagEventListener listener) {
			this.sName = name;
			this.oListener = listener;
		}
		public String getName() { return this.sName; }
		public TagEventListener getListener() { return this.oListener; }
	}
	
	/**
	 * コンストラクタ
	 */
	public XMLParser(InputStream is, String encoding)
		throws IOException
	{
		this();
		oBuffer = new ProgramBuffer(is, encoding);
		oLex = new XMLLexer(oBuffer);
	}
	
	private XMLParser() {
		oStack.push(oRoot);
	}
	
	/**
	 * タグイベントリスナーを追加します。
	 * tagname には "*" と指定することで全てのタグイベントをListenerで取
	 * 得します．
	 */
	public void addTagEventListener(String tagname, TagEventListener listener) {
		oTagEventListenerTable.put(tagname, new TableElem(tagname, listener));
	}
	
	/**
	 * タグイベントを発生させます
	 */
	public void fireTagEvent(Node node)
		throws ParserException
	{
		/**
		 * 行番号をセットします
		 */
		node.setLineNumber(oLex.getCurrentLineNumber());
		
		String name = node.getName();
		// This test comes before the '_' branch because "__TEXT__" also begins with '_'. Empty
		// text is not added to the tree but still fires an event.
		if (name.equals(Node.TEXT_NODE)) {
			Node parent = (Node)oStack.peek();
			
			if (((TextNode)node).getText().length() > 0) {
				parent.addChild(node);
			}
			fireTagEvent(
				Node.TEXT_NODE,
				parent,
				node
			);
		} else if (name.charAt(0) == '_') {
			// The end marker's name, without its leading '_', must match the innermost open
			// element. Listeners for "_name" then receive the popped element itself, with its
			// attributes and children, not the marker. Any other name that begins with '_' is also
			// read as an end tag.
			Node fnode = (Node)oStack.peek();
			name = name.substring(1);
			if (!name.equals(fnode.getName())) {
				parseError("タグ " + fnode.getName() + " の整合が取れていません．");
			}
			oStack.pop();
			Node parent = (Node)oStack.peek();
			fireTagEvent(
				"_" + fnode.getName(),
				parent,
				fnode
			);
		} else {
			Node parent = (Node)oStack.peek();
			parent.addChild(node);
			oStack.push(node);
			fireTagEvent(
				node.getName(),
				parent,
				node
			);
		}
	}
	
	public void fireTagEvent(
		String tagname,
		Node parent,
		Node event
	) throws ParserException {
		try {
			TableElem all = (TableElem)oTagEventListenerTable.get("*");
			if (all != null) {
				all.getListener().action(
					event
				);
			}
			TableElem tagelem = (TableElem)oTagEventListenerTable.get(tagname);
			if (tagelem != null) {
				tagelem.getListener().action(
					event
				);
			}
		} catch (Throwable e) {
			// A ParserException from a listener passes through unchanged; anything else, errors
			// included, is wrapped with the tag name and the current line.
			if (e instanceof ParserException) throw (ParserException)e;
			parseError("イベント呼び出し時エラーです。:(" + tagname + ")", e);
		}
	}
	
	private int getToken() {
		return oLex.getToken();
	}
	
	private String getString() {
		return oLex.getString();
	}
	
	/**
	 * 次のトークンへ進みます。トークン XMLLexer.EOF は入力の終端です
	 */
	private void getNextToken()
		throws IOException
	{
		// At EOF this throws EOFException instead of advancing, so input that ends inside a tag
		// ends parse with that exception.
		if (getToken() != XMLLexer.EOF) {
			oLex.nextToken();
		} else {
			throw new EOFException();
		}
	}
	
	public Node parse() throws IOException, ParserException {
		getNextToken();
		while (getToken() != XMLLexer.EOF) {
			if (getToken() == XMLLexer.LT) {
				parseTag();
			} else if (getToken() == XMLLexer.TEXT) {
				TextNode event = new TextNode();
				event.setText(getString());
				fireTagEvent(event);
			} else {
				parseError("構文エラー");
			}
			getNextToken();
		}
		return oRoot;
	}
	
	private void parseTag()
		throws IOException, ParserException
	{
		// Take <a x="1"/>, which arrives as LT NAME NAME EQ VALUE SLASH GT: the start node a with
		// x=1 is pushed and fired, then an "_a" marker pops it and fires again. <a>, <a/> and </a>
		// are the shorter cases, and any other form reaches the final parseError.
		getNextToken();
		if (getToken() == XMLLexer.NAME) {
			String name = getString();
			Node event = new Node(name);
			getNextToken();
			if (getToken() == XMLLexer.GT) {
				fireTagEvent(event);
				return;
			} else if (getToken() == XMLLexer.NAME) {
				while (true) {
					if (getToken() == XMLLexer.SLASH) {
						getNextToken();
						if (getToken() == XMLLexer.GT) {
							fireTagEvent(event);
							event = new Node("_" + name);
							fireTagEvent(event);
							return;
						}
					} else if (getToken() == XMLLexer.GT) {
						fireTagEvent(event);
						return;
					}
					if (getToken() == XMLLexer.NAME) {
						String paramName = getString();
						getNextToken();
						if (getToken() == XMLLexer.EQ) {
							getNextToken();
							if (getToken() == XMLLexer.VALUE) {
								String value = getString();
								getNextToken();
								event.addAttr(paramName, value);
							}
						}
					} else {
						parseError("構文エラー:" + getToken());
					}
				}
			} else if (getToken() == XMLLexer.SLASH) {
				getNextToken();
				if (getToken() == XMLLexer.GT) {
					fireTagEvent(event);
					event = new Node("_" + name);
					fireTagEvent(event);
					return;
				}
			}
		} else if (getToken() == XMLLexer.SLASH) {
			getNextToken();
			if (getToken() == XMLLexer.NAME) {
				String name = getString();
				Node event = new Node("_" + name);
				getNextToken();
				if (getToken() == XMLLexer.GT) {
					fireTagEvent(event);
					return;
				}
			}
		}
		parseError("構文エラー");
	}
	
	protected void parseError(String s)
		throws ParserException
	{
		int n = oLex.getCurrentLineNumber();
		throw new ParserException(n + ":" + s);
	}
	
	protected void parseError(String s, Throwable e)
		throws ParserException
	{
		int n = oLex.getCurrentLineNumber();
		throw new ParserException(n + ":" + s, e);
	}
	
	public String getSource() {
		return this.oBuffer.toString();
	}
}

/*
 * JUnit tests for XMLParser, each feeding Shift_JIS bytes through the parser helper. One test
 * checks the tree built under the named root and the typed attribute reads. Another checks the
 * order of tag events sent to listeners registered by element name, by "*", by "_" plus a name,
 * and for text nodes. The last checks that errors start their message with the line number and
 * that exceptions thrown by listeners come out as ParserException.
 */
package jp.drarelor.toolbox.xml.parser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class XMLParserTest {

    private static XMLParser parser(String xml) throws Exception {
        // The string is encoded and decoded with the same charset, so the Japanese literals
        // survive the round trip and getSource can be compared with the input.
        return new XMLParser(new ByteArrayInputStream(xml.getBytes("SJIS")), "SJIS");
    }

    @Test
    public void p1ParseBuildsTreeUnderRoot() throws Exception {
        // Lines run 1 menu, 2 item, 3 text, 4 empty, 5 closing tag. The text has white space
        // around it that does not reach the node's text.
        String xml = "<menu id=\"FILE\" n='12' d=\"2.5\">\n  <item id=\"開く\" on=\"true\"/>\n  テキスト \n  <empty/>\n</menu>\n";
        XMLParser p = parser(xml);
        Node root = p.parse();
        assertEquals("__root__", root.getName());
        assertEquals(xml, p.getSource());
        // White space after the root element is an empty text and is not kept.
        assertEquals(1, root.getChildrenSize());
        Node menu = root.getChild(0);
        assertEquals("menu", menu.getName());
        assertEquals("FILE", menu.getString("id"));
        // Each element's line number is the line where its tag opens: menu on 1, item on 2.
        assertEquals(1, menu.getLineNumber());
        // The three children are item, the text node and empty; the white-space-only texts between
        // tags add no nodes.
        assertEquals(3, menu.getChildrenSize());
        Node item = menu.getChild(0);
        assertEquals("開く", item.getAttr("id"));
        assertEquals(2, item.getLineNumber());
        assertEquals(0, item.getChildrenSize());
        assertEquals("テキスト", ((TextNode) menu.getChild(1)).getText());
        assertEquals("empty", menu.getChild(2).getName());

        // Typed reads: bad or missing numbers are 0, only "true" is true.
        assertEquals(12, menu.getInteger("n"));
        assertEquals(0, menu.getInteger("id"));
        assertEquals(0, menu.getInteger("missing"));
        assertEquals(2.5, menu.getDouble("d"), 0.0);
        assertEquals(0.0, menu.getDouble("missing"), 0.0);
        assertTrue(item.getBoolean("on"));
        assertFalse(menu.getBoolean("id"));
        assertNull(menu.getString("missing"));
    }

    @Test
    public void p2TagEventsReachListenersByName() throws Exception {
        final List<String> events = new ArrayList<String>();
        // Element a holds the child b and a text, so its end event sees 2 children.
        XMLParser p = parser("<a x=\"1\"><b/>text</a>");
        p.addTagEventListener("*", new TagEventListener() {
            public void action(Node node) {
                events.add("*" + node.getName());
            }
        });
        p.addTagEventListener("a", new TagEventListener() {
            public void action(Node node) {
                events.add("start " + node.getAttr("x"));
            }
        });
        p.addTagEventListener("_a", new TagEventListener() {
            public void action(Node node) {
                // The end event carries the opening node with its children.
                events.add("end " + node.getName() + node.getChildrenSize());
            }
        });
        // An adapter hands each node on through its own child listener table.
        TagEventAdapter adapter = new TagEventAdapter() {
            public void action(Node node) throws ParserException {
                getChildListener("text").action(node);
            }
        };
        adapter.setChildListener("text", new TagEventListener() {
            public void action(Node node) {
                events.add("text " + ((TextNode) node).getText());
            }
        });
        p.addTagEventListener(Node.TEXT_NODE, adapter);
        p.parse();
        // Each event reaches the * listener before the named one. The self-closed b sends two
        // events, both under its own name. At a's end, * hears the name a and the _a listener
        // hears the end event.
        assertEquals("[*a, start 1, *b, *b, *__TEXT__, text text, *a, end a2]", events.toString());
    }

    @Test
    public void p3ErrorsCarryTheLine() throws Exception {
        assertParseError("<a>\n<b>\n</a>", "3:");
        assertParseError("<a>\n<b = \"1\"/>", "2:");
        assertParseError("<?xml version=\"1.0\"?>", "1:");
        assertParseError("<a>\n</>", "2:");

        // A RuntimeException from a listener comes out wrapped, as the ParserException's cause.
        final RuntimeException own = new IllegalStateException("own");
        XMLParser p = parser("<a/>");
        p.addTagEventListener("a", new TagEventListener() {
            public void action(Node node) {
                throw own;
            }
        });
        try {
            p.parse();
            fail();
        } catch (ParserException e) {
            assertSame(own, e.getCause());
        }

        // A ParserException from a listener passes through unwrapped, as the same instance.
        final ParserException passed = new ParserException("passed");
        p = parser("<a/>");
        p.addTagEventListener("*", new TagEventListener() {
            public void action(Node node) throws ParserException {
                throw passed;
            }
        });
        try {
            p.parse();
            fail();
        } catch (ParserException e) {
            assertSame(passed, e);
        }
    }

    private static void assertParseError(String xml, String linePrefix) throws Exception {
        try {
            parser(xml).parse();
            fail(xml);
        } catch (ParserException e) {
            // The message is passed as the assertion text so that a failure shows the actual
            // message.
            assertTrue(e.getMessage(), e.getMessage().startsWith(linePrefix));
        }
    }
}

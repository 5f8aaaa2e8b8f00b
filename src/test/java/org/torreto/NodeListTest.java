/*
 * Checks that copy clones each node, so editing a copied element leaves the original unchanged.
 * Also checks that joinText joins the nodes' outer HTML with newlines.
 */
package org.torreto;

import static org.junit.Assert.assertEquals;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.junit.Test;

public class NodeListTest {
    @Test
    public void copyClonesEachNodeAndJoinTextJoinsOuterHtml() {
        NodeList nodes = new NodeList(Jsoup.parseBodyFragment("<p>a</p><b>b</b>").body().childNodes());
        NodeList copy = nodes.copy();
        ((Element) copy.get(0)).text("changed");

        assertEquals("<p>a</p>\n<b>b</b>", nodes.joinText());
        assertEquals("<p>changed</p>\n<b>b</b>", copy.toString());

        // An empty text node adds neither text nor a newline.
        nodes.add(0, new TextNode(""));
        assertEquals("<p>a</p>\n<b>b</b>", nodes.joinText());
        assertEquals("", new NodeList().joinText());
    }
}

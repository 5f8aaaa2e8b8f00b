package org.torreto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Element type is used as given; copy and joinText depend only on its clone() and outerHtml() calls.
 */
public class NodeList extends ArrayList<org.jsoup.nodes.Node> {
    @Override
    public Object clone() {
        return copy();
    }

    public NodeList() {
    }

    public NodeList(int initialCapacity) {
        super(initialCapacity);
    }

    public NodeList(List<org.jsoup.nodes.Node> nodes) {
        super(nodes);
    }

    // Builds a new list holding a copy of every node.
    public NodeList copy() {
        NodeList nodeList = new NodeList(size());
        Iterator<org.jsoup.nodes.Node> it = iterator();
        while (it.hasNext()) {
            nodeList.add(it.next().clone());
        }
        return nodeList;
    }

    public String joinText() {
        StringBuilder accum = new StringBuilder();
        Iterator<org.jsoup.nodes.Node> it = iterator();
        while (it.hasNext()) {
            org.jsoup.nodes.Node node = it.next();
            // Testing the builder length rather than position means a leading empty text adds no
            // separator: texts "", "a", "b" give "a\nb". An empty list gives "".
            if (accum.length() != 0) {
                accum.append("\n");
            }
            accum.append(node.outerHtml());
        }
        return accum.toString();
    }

    @Override
    public String toString() {
        return joinText();
    }
}

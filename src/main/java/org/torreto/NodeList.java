package org.torreto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Element type is used as given; copy and joinText depend only on its h() and A_() calls.
 */
public class NodeList extends ArrayList<org.jsoup.nodes.h> {
    @Override
    public Object clone() {
        return copy();
    }

    public NodeList() {
    }

    public NodeList(int initialCapacity) {
        super(initialCapacity);
    }

    public NodeList(List<org.jsoup.nodes.h> nodes) {
        super(nodes);
    }

    // Builds a new list holding a copy of every node.
    public NodeList copy() {
        NodeList nodeList = new NodeList(size());
        Iterator<org.jsoup.nodes.h> it = iterator();
        while (it.hasNext()) {
            nodeList.add(it.next().h());
        }
        return nodeList;
    }

    public String joinText() {
        StringBuilder accum = new StringBuilder();
        Iterator<org.jsoup.nodes.h> it = iterator();
        while (it.hasNext()) {
            org.jsoup.nodes.h node = it.next();
            // Testing the builder length rather than position means a leading empty text adds no
            // separator: texts "", "a", "b" give "a\nb". An empty list gives "".
            if (accum.length() != 0) {
                accum.append("\n");
            }
            accum.append(node.A_());
        }
        return accum.toString();
    }

    @Override // java.util.AbstractCollection, java.lang.Object
    public String toString() {
        return joinText();
    }
}

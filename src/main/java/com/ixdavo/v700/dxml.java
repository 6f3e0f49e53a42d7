/*
 * Keeps a small XML tree addressed by slash-separated paths. setText creates any missing nodes
 * along its path, getText and getInt only read, and parse replaces the whole tree from text.
 * toString writes the children of a hidden unnamed root after an XML declaration and escapes text.
 * Only element names and text are kept, so attributes are lost on parse and never written.
 */
package com.ixdavo.v700;

import java.util.ArrayList;
import java.util.List;

/**
 * 以路径方式读写的简单XML文档，例如 setText("/params/id", "1020003") 得到
 * &lt;params&gt;&lt;id&gt;1020003&lt;/id&gt;&lt;/params&gt;。talk 的请求与 dmsg_event 收到的应答都用它。
 */
public class dxml {
	/**
	 * Sibling names may repeat. find returns the first match, so a path always reaches the
	 * earliest sibling of that name.
	 */
	private static class node {
		String name;
		String text = null;
		List<node> child = new ArrayList<node>();

		node(String name) {
			this.name = name;
		}

		node find(String n) {
			for (node c : child) {
				if (c.name.equals(n))
					return c;
			}
			return null;
		}
	}

	private node root = new node("");

	public dxml() {
	}

	/**
	 * Empty segments are skipped, so "params//id" and "/params/id" name the same node.
	 */
	private node find(String path, boolean create) {
		if (path == null)
			return null;
		node n = root;
		for (String s : path.split("/")) {
			if (s.length() == 0)
				continue;
			node c = n.find(s);
			if (c == null) {
				if (!create)
					return null;
				c = new node(s);
				n.child.add(c);
			}
			n = c;
		}
		// A path with no segments resolves to the root, which is reported as null, so no text is
		// ever stored on the root.
		return n == root ? null : n;
	}

	public void setText(String path, String text) {
		node n = find(path, true);
		if (n != null)
			n.text = text;
	}

	public void setInt(String path, int val) {
		setText(path, String.valueOf(val));
	}

	/** 节点不存在时返回null **/
	public String getText(String path) {
		node n = find(path, false);
		return n == null ? null : n.text;
	}

	public int getInt(String path, int def) {
		String s = getText(path);
		if (s == null)
			return def;
		try {
			// Surrounding whitespace is ignored: " 7 " reads as 7, while "7a" or "" returns def.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** 解析XML文本，原有内容清空；格式错误时返回false **/
	public boolean parse(String xml) {
		// The old tree is dropped first. A null input leaves an empty document, and a failed parse
		// keeps the nodes read before the error.
		root = new node("");
		if (xml == null)
			return false;
		List<node> stack = new ArrayList<node>();
		stack.add(root);
		int i = 0, len = xml.length();
		try {
			while (i < len) {
				int lt = xml.indexOf('<', i);
				if (lt < 0)
					break;
				if (lt > i) {
					node top = stack.get(stack.size() - 1);
					String t = xml.substring(i, lt);
					// Whitespace-only text between tags is dropped. Text split around child
					// elements is joined, so "<a>x<b/>y</a>" gives a the text "xy".
					if (top != root && t.trim().length() > 0)
						top.text = (top.text == null ? "" : top.text) + decode(t);
				}
				int gt = xml.indexOf('>', lt);
				if (gt < 0)
					return false;
				String tag = xml.substring(lt + 1, gt);
				i = gt + 1;
				// Declarations, and tags beginning with "!" such as comments, are skipped whole.
				if (tag.startsWith("?") || tag.startsWith("!"))
					continue;
				if (tag.startsWith("/")) {
					// Closing tags are not matched by name. Each one pops the current element, and
					// the root is never popped.
					if (stack.size() > 1)
						stack.remove(stack.size() - 1);
					continue;
				}
				boolean empty = tag.endsWith("/");
				if (empty)
					tag = tag.substring(0, tag.length() - 1);
				// Only the name before the first whitespace is kept. For "<id a=\"1\"/>" the node
				// is "id", and because it is self-closing it is not pushed.
				String name = tag.trim().split("\\s")[0];
				node n = new node(name);
				stack.get(stack.size() - 1).child.add(n);
				if (!empty)
					stack.add(n);
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	private static String decode(String s) {
		// "&amp;" is replaced last so that "&amp;lt;" decodes to "&lt;" rather than "<".
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}

	private static String encode(String s) {
		// "&" is escaped first so that the ampersands added for "<" and ">" are not escaped a
		// second time.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void write(StringBuilder sb, node n) {
		sb.append('<').append(n.name).append('>');
		if (n.text != null)
			sb.append(encode(n.text));
		for (node c : n.child)
			write(sb, c);
		sb.append("</").append(n.name).append('>');
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		for (node c : root.child)
			write(sb, c);
		return sb.toString();
	}
}

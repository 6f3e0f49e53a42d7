/*
 * Each public method parses the stream into a DOM, works on it through XPath or through the root's
 * children, and writes it back to a UTF-8 string with the shared helpers. Errors are printed and
 * turn into null, or, in getSipAccount, into the values read so far. The parse consumes the
 * stream, so each call needs a fresh one.
 */
package com.ixdavo.yunduijiang.utils;

import com.ixdavo.yunduijiang.bean.XmlLabelBean;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

/**
 * 门口机配置 XML(DeviceConfig.sys)的读写：按 XPath 改节点的值、读出几个节点的值，
 * 以及提交前只留下改过的几个分组。
 */
public class XmlUtils {

    private static Document parse(InputStream is) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Entity references stay in the tree as nodes instead of being replaced by their text.
        factory.setExpandEntityReferences(false);
        return factory.newDocumentBuilder().parse(is);
    }

    private static String toXml(Document doc) throws Exception {
        // A default transformer copies the tree unchanged, without indentation, and puts an XML
        // declaration in front.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(doc), new StreamResult(writer));
        return writer.toString();
    }

    private static void setValue(XPath xpath, Document doc, String path, String value) throws Exception {
        // Every node the path matches is rewritten, so '/sys/gid' changes both nodes when there
        // are two gid nodes; a path that matches nothing changes nothing and raises no error.
        NodeList nodes = (NodeList) xpath.evaluate(path, doc, XPathConstants.NODESET);
        for (int i = 0; i < nodes.getLength(); i++) {
            // setTextContent replaces all children of an element, child elements included, with a
            // single text node.
            nodes.item(i).setTextContent(value);
        }
    }

    /**
     * 按 map 的 XPath → 值逐个改写，返回新的 XML；出错时返回 null。
     */
    public static String changeXnlVal(InputStream is, Map<String, String> changes) {
        try {
            Document doc = parse(is);
            XPath xpath = XPathFactory.newInstance().newXPath();
            // Changes are applied in the map's iteration order, so when two paths hit the same
            // node the later one wins.
            for (Map.Entry<String, String> e : changes.entrySet()) {
                setValue(xpath, doc, e.getKey(), e.getValue());
            }
            return toXml(doc);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Single-path form of the map version; the path can be any XPath expression and is evaluated
     * on the whole document.
     */
    public static String changeXnlVal(String path, InputStream is, String value) {
        try {
            Document doc = parse(is);
            setValue(XPathFactory.newInstance().newXPath(), doc, path, value);
            return toXml(doc);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 改写配置项 bean 的路径(uri 如 "/sys/gid")上的值。
     */
    public static String changeXnlVal(XmlLabelBean bean, InputStream is, String value) {
        // The path is '/' followed by the bean's uri, e.g. the uri 'sys/gid' gives '/sys/gid'.
        return changeXnlVal("/" + bean.getUri(), is, value);
    }

    /**
     * 依次读出每个 XPath 的文本，节点不存在时为空串。
     */
    public static List<String> getSipAccount(InputStream is, List<String> uris) {
        // Results follow the order of uris, one entry for each path.
        List<String> result = new ArrayList<String>();
        try {
            Document doc = parse(is);
            XPath xpath = XPathFactory.newInstance().newXPath();
            for (String uri : uris) {
                // evaluate without a result type returns the string value, which is empty when
                // nothing matches, so on success the list is as long as uris.
                result.add(xpath.evaluate(uri, doc));
            }
        } catch (Exception e) {
            // On failure the partial list is returned; if the third path is invalid, only two
            // values come back.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 只保留根节点下名字在 changeStrList 里的分组(如 sip、gid、panel)，返回提交用的 XML。
     */
    public static String beforeSubmit(InputStream is, Set<String> changeStrList) {
        try {
            Document doc = parse(is);
            Node root = doc.getDocumentElement();
            NodeList children = root.getChildNodes();
            // Walking backwards keeps the indexes valid while children are removed from the live
            // NodeList.
            for (int i = children.getLength() - 1; i >= 0; i--) {
                Node child = children.item(i);
                // Text nodes such as whitespace, and comments, are removed too, so only the named
                // element groups stay; an empty set leaves the root with no children.
                if (child.getNodeType() != Node.ELEMENT_NODE || !changeStrList.contains(child.getNodeName())) {
                    root.removeChild(child);
                }
            }
            return toXml(doc);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

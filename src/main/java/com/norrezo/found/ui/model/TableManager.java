/*
 * Builds a TableConfig from an XML resource found through the owner class's class loader. Each
 * field element becomes a Field in document order. The root's class attribute is loaded and
 * initialized through that same loader.
 */
package com.norrezo.found.ui.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 从类路径读取表格配置，如：
 * <pre>
 * &lt;table class="com.x.Item"&gt;
 *     &lt;field name="name" title="名称" width="100" editable="true"/&gt;
 * &lt;/table&gt;
 * </pre>
 */
public class TableManager {

	private Class<?> owner;

	/** owner的类加载器用于读取配置和行对象的类 */
	public TableManager(Class<?> owner) {
		this.owner = owner;
	}

	public TableConfig getTableConfig(String resource) {
		try (InputStream in = owner.getClassLoader().getResourceAsStream(resource)) {
			// A missing resource fails here, before any parsing; with a null stream,
			// try-with-resources closes nothing.
			if (in == null)
				throw new IllegalArgumentException("找不到表格配置: " + resource);
			Element root = new SAXReader().read(in).getRootElement();
			List<IField> fields = new ArrayList<IField>();
			for (Element el : root.elements("field")) {
				// width defaults to 100 when absent, but a non-numeric width throws
				// NumberFormatException, which the catch below does not wrap; editable is true
				// only for "true" in any case, so a missing attribute means false.
				fields.add(new Field(el.attributeValue("name"), el.attributeValue("title"),
						Integer.parseInt(el.attributeValue("width", "100")),
						Boolean.parseBoolean(el.attributeValue("editable"))));
			}
			// A missing class attribute passes null to Class.forName, which throws rather than
			// giving a TableConfig with no class.
			return new TableConfig(Class.forName(root.attributeValue("class"), true, owner.getClassLoader()), fields);
		} catch (DocumentException | IOException | ClassNotFoundException e) {
			throw new IllegalArgumentException("表格配置有误: " + resource, e);
		}
	}
}

/*
 * Reads and writes dom4j documents on disk. Saving pretty-prints the document as UTF-8. Reading
 * returns null instead of throwing when the file is missing or cannot be parsed.
 */
package com.norrezo.found.file.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * XML文件的读写。
 */
public class XMLFileManager {

	private XMLFileManager() {
	}

	public static void saveUTF8Document(Document doc, String path) throws IOException {
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		FileOutputStream out = new FileOutputStream(path);
		try {
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(doc);
			writer.flush();
		} finally {
			// Closing in finally releases the file even when writing throws; the IOException still
			// reaches the caller.
			out.close();
		}
	}

	/** 文件不存在或无法解析时返回null */
	public static Document readXml(String path) {
		File file = new File(path);
		if (!file.exists())
			return null;
		try {
			return new SAXReader().read(file);
		} catch (DocumentException e) {
			// The parse error is only printed, so callers must treat null as a missing or broken
			// file.
			e.printStackTrace();
			return null;
		}
	}
}

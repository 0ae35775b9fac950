/*
 * Pairs a file with its DOM document; the document stays null until something in the package
 * assigns it.
 */
package garrelia;

import java.io.File;

import org.w3c.dom.Document;

final class XmlFileDocument {


	public XmlFileDocument(File f) {
		file = f;
	}

	File file;
	Document document;
}

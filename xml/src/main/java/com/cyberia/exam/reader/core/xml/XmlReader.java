/*
 * Reads XML from a stream into an instance of the given class with XStream, which only builds that
 * class, classes in its package tree and XStream's default basic types.
 */
package com.cyberia.exam.reader.core.xml;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.StaxDriver;

import java.io.InputStream;

public class XmlReader {

    public static <T> T file2XML(InputStream in, Class<T> clazz) {

        XStream xstream = new XStream(new StaxDriver());
        XStream.setupDefaultSecurity(xstream);
        xstream.allowTypes(new Class[] { clazz }); // 允许目标类及其所在包的类的转换
        String className = clazz.getName();
        int dot = className.lastIndexOf('.');
        // A default-package class has no dot, so only the class itself is allowed; "**" also
        // admits subpackages.
        if (dot > 0) {
            xstream.allowTypesByWildcard(new String[] { className.substring(0, dot) + ".**" });
        }
        xstream.processAnnotations(clazz);

        try {
            // If the root element maps to another allowed class, such as a sibling in the same
            // package, cast throws ClassCastException.
            return clazz.cast(xstream.fromXML(in));
        } catch (Exception e) {
            e.printStackTrace();
            // The caller still gets the original unchecked exception after it is printed.
            throw e;
        }
    }
}

package com.obviro.synergy.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.CompactWriter;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * <p>
 * Serialization utility class.
 * </p>
 * 
 */
public class SerializerUtil
{

    /**
     * Returns an instance of a <code>Serializable</code> from its XML
     * representation. The XML must be in a format supported by
     * <code>XStream</code>, and name only XStream's default types or types of
     * the <code>com.obviro</code> packages.
     * 
     * @param xml The <code>String</code> XML representation of the object.
     * @return The deserialized object, or null if the creation failed.
     */
    public static Serializable fromXML(String xml)
    {
        if (xml != null && xml.length() > 2)
        {
            try
            {
                return (Serializable) parser().fromXML(xml);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns an XML representation of a <code>Serializable</code>. The
     * <code>XStream</code> is formatted using the default, line-feed-indented
     * implementation.
     * 
     * @param object The object to be serialized.
     * @return The XML representation of the object, or null if the creation
     * failed.
     */
    public static String toXML(Serializable object)
    {
        if (object != null)
        {
            try
            {
                return parser().toXML(object);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns an XML representation of a <code>Serializable</code>. The
     * <code>XStream</code> is formatted using the space-compacted
     * implementation.
     * 
     * @param object The object to be serialized.
     * @return The XML representation of the object, or null if the creation
     * failed.
     */
    public static String toCompactXML(Serializable object)
    {
        if (object != null)
        {
            StringWriter out = new StringWriter();
            try
            {
                parser().marshal(object, new CompactWriter(out));
                return out.toString();
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
            finally
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static XStream xstream;

    /**
     * Returns the xstream object used for (de)serialization tasks.
     * 
     * @return the xstream object used for (de)serialization tasks.
     */
    public static XStream parser()
    {
        if (xstream == null)
        {
            xstream = new XStream();
            xstream.allowTypesByWildcard(new String[] { "com.obviro.**" });
        }
        return xstream;
    }

    /**
     * Like <code><pre>(new Integer(my_string)).intValue()</pre></code>, but
     * returns -1 if the string cannot be parsed as an integer. Use wisely!
     * 
     * @param intString The String representation of an integer.
     * @return The integer parsed from the String, or -1 if the string could not
     * be parsed to a valid integer.
     */
    public static int getIntValue(String intString)
    {
        try
        {
            return Integer.parseInt(intString);
        }
        catch (Throwable t)
        {
            return -1;
        }
    }
}

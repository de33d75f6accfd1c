/*
 * Static helpers over the shared DRPC client pool: callers borrow a client with getDRPCClient and
 * must hand it back with freeDRPCClient. getConfInfo supplies every pool and connection setting
 * from an XML file that is read afresh on each call.
 */
package com.hc360.drpc;

import backtype.storm.utils.DRPCClient;

import java.io.InputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class DRPCClientPool {	
	
	public static DRPCClient getDRPCClient(){
		try {
			// Failures such as an exhausted pool or a client failing validation are printed and
			// turned into a null return, so callers must check for null.
			return DRPCConnectionPool.pool.borrowObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void freeDRPCClient(DRPCClient drpcclient){
		try {
			DRPCConnectionPool.pool.returnObject(drpcclient);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getConfInfo(String name){
		SAXReader saxReader = new SAXReader();
        Document document = null;
        Element info = null;
        String value=null;
        InputStream stream=null;
        	try {
        		// A relative resource name resolves inside this class's package on the classpath.
        		stream=DRPCClientPool.class.getResourceAsStream("DRPCClientPool-conf.xml");
				document = saxReader.read(stream);
				info = document.getRootElement();
	            // Walks the root's child elements; if several share the name, the last one's value
	            // wins, and no match leaves null.
	            for (Iterator i = info.elementIterator(); i.hasNext();) {  
	                Element property = (Element) i.next();  
	                if(property.attributeValue("name").equals(name))
	                {
	                	value=property.attributeValue("value");
	                }
	            }
			} catch (DocumentException e) {
				e.printStackTrace();
			}finally{
				if(stream!=null){
					try {
						stream.close();
					} catch (Exception e2) {
					}
				}
			}    	
			return value;	          
	     }
	
}

/*
 * Exercises DRPCClientPool through its static getDRPCClient/freeDRPCClient pair. One test borrows
 * and returns a single client. Another starts twenty threads that each hold a client for a random
 * time, so their borrowing overlaps. A third reads one setting from an XML config file on the
 * classpath.
 */
package com.hc360.drpc.test;

import backtype.storm.utils.DRPCClient;

import com.hc360.drpc.DRPCClientPool;

import java.net.URL;
import java.util.Iterator;
import java.util.Random;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Test;

public class DRPCClientPoolTest {

	public static DRPCClientPool pool =new DRPCClientPool();
	@Test
	public void test1() {

		DRPCClientPool pool =new DRPCClientPool();
		DRPCClient client = DRPCClientPool.getDRPCClient();
		System.out.println("利用DRPCClient进行业务处理...");
		DRPCClientPool.freeDRPCClient(client);

	}

	@Test
	public void test2() {

		for(int i=1;i<=20;i++){
		MyThread t=new MyThread();
		new Thread(t).start();
		Random  random=new Random();
		try {
			// Staggers thread starts by 0–999 ms. Taking abs of the remainder turns a negative
			// draw into a valid delay: for example, nextInt −2500 gives −500, which is slept as
			// 500.
			Thread.sleep(Math.abs(random.nextInt()%1000));
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		}
		// Busy-waits forever, so this test method never returns while the started threads run.
		while(true){

		}

	}




class MyThread implements Runnable{

	@Override
	public void run() {

		DRPCClient client = DRPCClientPool.getDRPCClient();
		Random  random=new Random();
		try {
			// Holds the borrowed client for 0–4999 ms before freeing it, so several threads keep
			// clients at the same time.
			Thread.sleep(Math.abs(random.nextInt()%5000));
		} catch (InterruptedException e1) {

			e1.printStackTrace();
		}
		DRPCClientPool.freeDRPCClient(client);

	}

	class MyThread1 implements Runnable{

		@Override
		public void run() {

			DRPCClient client = DRPCClientPool.getDRPCClient();
			Random  random=new Random();
			try {
				Thread.sleep(Math.abs(random.nextInt()%5000));
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			DRPCClientPool.freeDRPCClient(client);

		}
	}

	}

	@Test
	public void test03(){
		String initCount = DRPCClientPoolTest.getConfInfo("initCount");
		System.out.println(initCount);


	}

	private static String getConfInfo(String name) {

		// The file is loaded through the system class loader. Each child of the root is matched on
		// its trimmed name attribute, and when several match, the value of the last one wins. Null
		// is returned when nothing matches or when reading fails with DocumentException.
		URL fileURL =ClassLoader.getSystemResource("com/hc360/hbase/resources/DRPCClientPool-conf.xml");
		SAXReader saxReader = new SAXReader();
        String value = null;
		try {
			        Document document;
					document = saxReader.read(fileURL);
			        Element info = document.getRootElement();
					Iterator i = info.elementIterator();
					while( i.hasNext()){
						Element property = (Element) i.next();
						if (property.attributeValue("name").trim().equals(name.trim())) {
							value = property.attributeValue("value").trim();
						}
					}
			return value;
		} catch (DocumentException e) {

			e.printStackTrace();
		}
		return value;
	}

}

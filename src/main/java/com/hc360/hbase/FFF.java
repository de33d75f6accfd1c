/*
 * Sends one BusinInfo with a fixed bcid and the new-pended operation through the HRMQ client,
 * sleeps 15 seconds, then exits the JVM.
 */
package com.hc360.hbase;

import com.hc360.bcs.bo.BusinInfo;
import com.hc360.hbase.utils.CommContent;
import com.hc360.hrmq.HrmqClient;

public class FFF {
	public static void main(String[] args) throws InterruptedException{
		System.out.println("run...................");
		BusinInfo bc=new BusinInfo();
		bc.setBcid("30453774");
		
		bc.setOper(CommContent.BUSIN_OPER_NEWPENDED);
		HrmqClient.getClient().send(bc);
		
		Thread.sleep(15000);
		
		System.exit(0);
		
	}	
}

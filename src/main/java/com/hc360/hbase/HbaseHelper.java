/*
 * Serves two jobs. Send methods turn user-behaviour objects into HRTC_* message objects,
 * stringifying ids and formatting times as yyyy-MM-dd HH:mm:ss, then hand them to
 * HrmqClient.getClient().send. Read methods fetch HBase rows through HBaseUtilHelper as maps keyed
 * "family.qualifier", parse the "info" columns and turn average scores into 1–5 stars.
 * getUserBusinScore joins a reverse-keyed lookup with five filtered row counts from
 * getStarBusinCount, and the two batch methods build a Hashtable per user id. A column that fails
 * to parse is printed and left at its default rather than failing the call.
 */
package com.hc360.hbase;

import com.hc360.b2b.exception.MmtException;
import com.hc360.b2b.util.DateUtils;
import com.hc360.bcs.bo.BusinInfo;
import com.hc360.hbase.domain.ColumnParam;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.domain.TableParam;
import com.hc360.hbase.po.BehaviourInfo;
import com.hc360.hbase.po.BusinScore;
import com.hc360.hbase.po.CompanyInfo;
import com.hc360.hbase.po.MatchResultState;
import com.hc360.hbase.po.NoteLog;
import com.hc360.hbase.po.UserBusinScore;
import com.hc360.hbase.po.UserCompanyState;
import com.hc360.hbase.po.UserManageState;
import com.hc360.hbase.po.VisitLog;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hrmq.HrmqClient;
import com.hc360.storm.hbase.po.HRTC_IRSL_READMATCH;
import com.hc360.storm.hbase.po.HRTC_SDSL_COINFOLOG;
import com.hc360.storm.hbase.po.HRTC_SDSL_NOTELOG;
import com.hc360.storm.hbase.po.HRTC_SDSL_VISITLOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.hadoop.hbase.filter.CompareFilter;
import org.junit.Test;

/**
 * 通过消息队列发送用户行为数据，并从hbase读取相关统计信息
 *
 */
public class HbaseHelper {

   /**
    * 发送访问日志对象  
    * @param visitlog
 * @throws MmtException 
    */
   public static void sendVisiLog(VisitLog visitlog) throws MmtException{
	   // A null visitlog sends nothing. Each visit time is formatted only when present, so the
	   // message may carry neither, one or both times. Any failure, including one in the send, is
	   // rethrown inside MmtException.
	   try {
		if(visitlog!=null){
			   HRTC_SDSL_VISITLOG vl=new HRTC_SDSL_VISITLOG();
			   vl.setUserid(String.valueOf(visitlog.getUserid()));
			   if(visitlog.getBcvisitTime()!=null)
				vl.setBusinTime(DateUtils.getString(visitlog.getBcvisitTime(),"yyyy-MM-dd HH:mm:ss"));
			   if(visitlog.getShopvisitTime()!=null)
				vl.setDetailTime(DateUtils.getString(visitlog.getShopvisitTime(),"yyyy-MM-dd HH:mm:ss"));
			   HrmqClient.getClient().send(vl);
		}	
	} catch (Exception e) {
		throw new MmtException("发送访问日志对象 ",e);
	}
   }
   
   
   /**
    * 发送匹配结果对象 
    * @param state
 * @throws MmtException 
    */
   public static void 	sendMatchResult(MatchResultState state) throws MmtException{
	   // A null state sends nothing. Only the send is inside the try, so only send failures are
	   // wrapped in MmtException.
	   if(state!=null){
		   HRTC_IRSL_READMATCH	rm=new HRTC_IRSL_READMATCH();
		   rm.setUserid(String.valueOf(state.getUserid()));
		   rm.setStatus(String.valueOf(state.getState()));
		   try {
			HrmqClient.getClient().send(rm);
		} catch (Exception e) {
			throw new MmtException("发送买卖速配阅读率对象异常 ",e);
		}
	   }
   }
   
   @Test
   public void test01(){
       // Sends an unpopulated BehaviourInfo through the real queue client.
       BehaviourInfo behaviourinfo=new BehaviourInfo();
        try {
			sendBehaviourInfo(behaviourinfo);
		} catch (MmtException e) {

			e.printStackTrace();
		}
   }
   
   /**
    * 发送用户行为数据
 * @param behaviourinfo 
    */
   public static void sendBehaviourInfo(BehaviourInfo behaviourinfo) throws MmtException{
	   // The object is sent unchanged, with no conversion. The inner catch of Throwable prints and
	   // swallows every send failure, so those failures never reach the MmtException wrapper.
	   try {
		   if(behaviourinfo!=null){
			   try {
					HrmqClient.getClient().send(behaviourinfo);
				} catch (Throwable e) {

					e.printStackTrace();
				}
	   }
	   } catch (Exception e) {
		throw new MmtException("用户行为数据 ",e);
	   }
   }
   
   /**
    * 保存公司相关日志       
 * @param companyInfo 
    */
   public static  void sendCompanyInfo(CompanyInfo companyInfo) throws MmtException{
	   try {
		if(companyInfo!=null){
			   HRTC_SDSL_COINFOLOG coinfo= new HRTC_SDSL_COINFOLOG();
			   coinfo.setUserid(String.valueOf(companyInfo.getUserid()));
			   coinfo.setType1(String.valueOf(companyInfo.getFirstInfo()));
			   coinfo.setType2(String.valueOf(companyInfo.getSecondInfo()));
			   // fullType is the product of the two values. For example, firstInfo 1 and
			   // secondInfo 1 give "1", while 1 and 0 give "0". getUserCompanyState maps a
			   // fullType of 1 to compass 2.
			   coinfo.setFullType(String.valueOf(companyInfo.getSecondInfo()*companyInfo.getFirstInfo()));
			   HrmqClient.getClient().send(coinfo);
		}	
	} catch (Exception e) {
		throw new MmtException("  ",e);
	}
   }
   
   /**
    * 发布留言
    * @param notelog
 * @throws MmtException 
    */
   public static void sendNoteLog(NoteLog notelog) throws MmtException{
	   try {
		if(notelog!=null){
			   // Each of the three note times is optional and formatted only when set.
			   // businopenTime is the same column name that getUserManageState counts in
			   // hrtc_sdsl_notelog.
			   HRTC_SDSL_NOTELOG nl=new HRTC_SDSL_NOTELOG();
			   nl.setUserid(String.valueOf(notelog.getUserid()));
			   if(notelog.getBcNoteTime()!=null)
				nl.setBusinTime(DateUtils.getString(notelog.getBcNoteTime(),"yyyy-MM-dd HH:mm:ss"));
			   if(notelog.getCompanyNoteTime()!=null)
				nl.setDetailTime(DateUtils.getString(notelog.getCompanyNoteTime(),"yyyy-MM-dd HH:mm:ss"));
			   if(notelog.getOpenNoteTime()!=null)
			    nl.setBusinopenTime(DateUtils.getString(notelog.getOpenNoteTime(),"yyyy-MM-dd HH:mm:ss"));
			   HrmqClient.getClient().send(nl);
		}	
	} catch (Exception e) {
		throw new MmtException("发布留言  ",e);
	}
   }
   
   /**
    * 获得商机数据 
    * @param businInfo
 * @throws MmtException 
    */
   public static BusinScore getBusinScore(BusinInfo businInfo) throws MmtException{
	   // bcid must be a numeric string. A null businInfo or a non-numeric bcid throws before any
	   // MmtException wrapping happens.
	   return getBusinScoreByBcid(Long.parseLong(businInfo.getBcid()));
   }
   
   /**
    * 获得商机数据  商机质量情况
    * @param bcid
    */
   public static BusinScore getBusinScoreByBcid(long bcid) throws MmtException{
	   try {
			   BusinScore businScore=new BusinScore();			   
		       TableInfo tableInfo = new TableInfo();
		       tableInfo.setTableName("hrtc_irsl_busininfolog");
			   tableInfo.setRowKey(String.valueOf(bcid));
			   double businscore =0;
			   try {
					// Fields are read independently, so one unparsable column leaves only that
					// field at its default while the others are still filled in.
					Map<String,String> map=HBaseUtilHelper.getRecordByRowkey(tableInfo); 					
					if(map!=null){
						String userid = map.get("info"+"."+"userid");
						if(userid!=null)
							try {
								businScore.setUserid(Long.parseLong(userid));									
						    } catch (Exception e) {
							
							e.printStackTrace();
						}
						String status = map.get("info"+"."+"status");
						if(status!=null)
							try {
								businScore.setState(Integer.parseInt(status));									
						    } catch (Exception e) {
							
							e.printStackTrace();
						}
						String score = map.get("info"+"."+"score");
						if(score!=null)
							try {
								businscore=Double.parseDouble(score);									
						    } catch (Exception e) {
							
							e.printStackTrace();
						}
						String quality = map.get("info"+"."+"quality");
						if(quality!=null)
							try {								
								businScore.setQuality(quality);
						    } catch (Exception e) {							
							e.printStackTrace();
						}						
						// bcid and score are set only when the row exists. A missing row still
						// reaches the star step with score 0.
						businScore.setBcid(bcid);
						businScore.setScore(businscore);
					}else
					{
					   System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@"+bcid+"===map==null");
					}							
					// 每120分折算为一星，限定在1到5星
					int star = (int)(businscore/120);
					// Worked values: score 250 gives star 2; 0 or missing gives 1 after the floor;
					// 700 gives 5.83, truncated to 5; 900 gives 7, capped to 5. If the lookup
					// throws, the inner catch skips this step and the BusinScore is returned
					// without a star.
					if(star==0)
						star=1;
					if(star>5)
						star=5;
					businScore.setStar(star);
				} catch (Throwable e) {

					e.printStackTrace();
				}	
		   
		   return businScore;   
		
	} catch (Exception e) {
		throw new MmtException("获得商机质量  ",e);
	} 
   }   
   
   /**
    * 得到商友质量的平均数据
    * @param userid
    * @return
 * @throws MmtException 
    */
   public static UserBusinScore getUserBusinScore(long userid) throws MmtException{
	   try {
		   // A userid of 0 is treated as absent and yields null rather than an empty score object.
		   if(userid==0){
			   System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@"+userid+"==null");
			   return null;
		   }else
		   {			   
			   UserBusinScore score=new UserBusinScore();
			   score.setUserid(userid);
			   long count=0;
			   int star=0;
			   TableInfo tableInfo = new TableInfo();
	           tableInfo.setTableName("hrtc_rdsl_averagequalitylogReverse");
			   // This table's row key is the reversed userid string; getRecordByRowkey reverses it.
			   tableInfo.setRowKey(String.valueOf(userid));
			   try {
				   // If there is no row or averageScore is missing, count stays 0 and star stays
				   // 0; the floor of 1 applies only when a score is parsed. This differs from
				   // getBusinScoreByBcid, which gives 1.
				   Map<String,String> map=HBaseUtilHelper.getRecordByRowkey(tableInfo, true); 						    
				    if(map!=null){
				     	String busincount = map.get("info"+"."+"businCount");
						if(busincount!=null)
							try {								
								count=Long.parseLong(busincount);							    
					    } catch (Exception e) {							
							e.printStackTrace();
						}	
						String averageScore = map.get("info"+"."+"averageScore");
						if(averageScore!=null)
							try {							
								// Uses the same 120-per-star rule as getBusinScoreByBcid. For
								// example, an average of 359.9 gives 2.
								star = (int)(Double.parseDouble(averageScore)/120);
								if(star==0)
									star=1;
								if(star>5)
									star=5;
						    } catch (Exception e) {
							
							e.printStackTrace();
						}			
						
				    }else
					{
					   System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@"+userid+"=="+"null");
					}											
				} catch (Throwable e) {
					e.printStackTrace();
				}			   
				score.setBusincount(count);
				score.setArvgstar(star);
				// Runs five separate row-key queries, one for each star value from "1" to "5". An
				// exception in any of them escapes as MmtException from getStarBusinCount and is
				// wrapped again here.
				score.setOnestarcount(getStarBusinCount(userid, "1"));
				score.setTwostarcount(getStarBusinCount(userid, "2"));
				score.setThreestarcount(getStarBusinCount(userid, "3"));
				score.setFourstarcount(getStarBusinCount(userid, "4"));
				score.setFivestarcount(getStarBusinCount(userid, "5"));
		        return score;
		   }  

	} catch (Exception e) {
		throw new MmtException("通过公司id得到用户商机质量信息  ",e);
	}
   }   
   
   /**
    * 得到用户各星级数量
    * @param userid
    * @param star
    * @return
 * @throws MmtException 
    */
   private static int getStarBusinCount(long userid,String star) throws MmtException{
	  try {
		// Counts rows in hrtc_irsl_busininfolog whose info:userid equals the user, info:status
		// equals "3" and info:star equals the given value. The three conditions are passed
		// together under the "info" family. Values are compared as strings, so userid 42 is
		// matched as "42".
		TableParam tableParam =new TableParam();
		    
	    tableParam.setTableName("hrtc_irsl_busininfolog");
		
		ArrayList<ColumnParam> columnParams = new ArrayList<ColumnParam>();
		
		ColumnParam param1=new ColumnParam();
		param1.setFamilyName("info");
		param1.setColumnName("userid");
		param1.setOp(CompareFilter.CompareOp.EQUAL);
		param1.setValue(String.valueOf(userid));
		
		ColumnParam param2=new ColumnParam();
		param2.setFamilyName("info");
		param2.setColumnName("status");
		param2.setOp(CompareFilter.CompareOp.EQUAL);
		param2.setValue("3");
		
		ColumnParam param3=new ColumnParam();
		param3.setFamilyName("info");
		param3.setColumnName("star");
		param3.setOp(CompareFilter.CompareOp.EQUAL);
		param3.setValue(star);
		
		columnParams.add(param1);
		columnParams.add(param2);
		columnParams.add(param3);
		
		Map<String, ArrayList<ColumnParam>> familyMap = new HashMap<String, ArrayList<ColumnParam>>();
		familyMap.put("info", columnParams);
		tableParam.setFamilyMap(familyMap);
		
		Set<String> set = HBaseUtilHelper.getRowkeys(tableParam);
		
		// A null key set is counted as zero. Otherwise the result is the number of distinct row
		// keys returned.
		if(set==null)
			return 0;
		else
			return set.size();
	} catch (Exception e) {
		throw new MmtException("得到用户各星级数量  ",e);
	}
   }  
   
   /**
    * 通过公司id得到公司信息
    * @param userid
    * @return
 * @throws MmtException 
    */
   public static CompanyInfo getCompanyInfo(long userid) throws MmtException{   
       // There is no try here, so exceptions from the lookup reach the caller directly. The method
       // returns null when no row comes back.
       CompanyInfo companyInfo=null;
       TableInfo tableInfo = new TableInfo();
       tableInfo.setTableName("hrtc_sdsl_coinfolog_reverse");
	   tableInfo.setRowKey(String.valueOf(userid));
		Map<String,String> map=HBaseUtilHelper.getRecordByRowkey(tableInfo,true); 
		System.out.println("HbaseHelper 由反转表hrtc_sdsl_coinfolog_reverse，获取行信息");
		if(map!=null){
			companyInfo=new CompanyInfo();
			
			int type1compass=0;
			String type1 = map.get("info"+"."+"type1");
			if(type1!=null)
				try {
					type1compass=Integer.parseInt(type1);
			    } catch (Exception e) {
				
				e.printStackTrace();
			}
			
			int type2compass=0;
			String type2 = map.get("info"+"."+"type2");
			if(type2!=null)
				try {
					type2compass=Integer.parseInt(type2);
			    } catch (Exception e) {				
				e.printStackTrace();
			}	
			
			int fullcompass=0;
			String fulltype = map.get("info"+"."+"fullType");
			if(fulltype!=null)
				try {
					fullcompass=Integer.parseInt(fulltype);
			    } catch (Exception e) {
				
				e.printStackTrace();
			}	
			// Only type1 and type2 are copied into the result; a missing or unparsable value
			// becomes 0.
			companyInfo.setFirstInfo(type1compass);
			companyInfo.setSecondInfo(type2compass);
		}
	return companyInfo;   
   }

   
   /**
    *    传输商机
    * @param businInfo
 * @throws MmtException 
    */
   public static void sendBusinInfo(BusinInfo businInfo) throws MmtException{   
	   // The BusinInfo is sent as-is, with no conversion and no wrapping. Exceptions from
	   // getClient or send propagate unchanged, and a null argument sends nothing.
	   if(businInfo!=null){	   
		  HrmqClient.getClient().send(businInfo);
	   }
   }
   
   /**
	 * 获取用户当天 用户公司信息列表
	 * @param userids
	 * @return
 * @throws MmtException 
	 */
	public static Map<Long, UserCompanyState> getUserCompanyState(List<Long> userids,int days) throws MmtException{
		try {
			// A null or empty id list returns an empty Hashtable. A null element in the list
			// throws while being unboxed to long, and that is wrapped in MmtException.
			Map<Long, UserCompanyState> usermap = new Hashtable<Long, UserCompanyState>();
			if(userids!=null && userids.size()>0){
				for(long userid : userids){
					UserCompanyState statue = new UserCompanyState();
					long count=0;
					int star=0;
					TableInfo tableInfo = new TableInfo();
			           tableInfo.setTableName("hrtc_rdsl_averagequalitylogReverse");
					   tableInfo.setRowKey(String.valueOf(userid));
				   try {
					   // Same reading as getUserBusinScore: a missing row or column leaves count 0
					   // and star 0. Here failures in the lookup are only printed.
					   Map<String,String> map=HBaseUtilHelper.getRecordByRowkey(tableInfo, true); 						    
					    if(map!=null){
					     	String busincount = map.get("info"+"."+"businCount");
							if(busincount!=null)
								try {								
									count=Long.parseLong(busincount);							    
						    } catch (Exception e) {							
								e.printStackTrace();
							}	
							String averageScore = map.get("info"+"."+"averageScore");
							if(averageScore!=null)
								try {							
									star = (int)(Double.parseDouble(averageScore)/120);
									if(star==0)
										star=1;
									if(star>5)
										star=5;
							    } catch (Exception e) {
								
								e.printStackTrace();
							}			
							
					    }							
					} catch (Exception e) {
						e.printStackTrace();
					}					                  
				   statue.setBusincount(count);
				   statue.setBusinstar(star);
				   int compass=0;
				    tableInfo = new TableInfo();
				    tableInfo.setTableName("hrtc_sdsl_coinfolog_reverse");
					tableInfo.setRowKey(String.valueOf(userid));
					// This second lookup sits outside the inner try, so its failure aborts the
					// whole batch as MmtException.
					Map<String,String> map=HBaseUtilHelper.getRecordByRowkey(tableInfo, true); 
					System.out.println("HbaseHelper 由反转表hrtc_sdsl_coinfolog_reverse，获取行信息");
					if(map!=null){
						int type1compass=0;
						String type1 = map.get("info"+"."+"type1");
						if(type1!=null)
							try {
								type1compass=Integer.parseInt(type1);
						    } catch (Exception e) {						
							e.printStackTrace();
						}
						int type2compass=0;
						String type2 = map.get("info"+"."+"type2");
						if(type2!=null)
							try {
								type2compass=Integer.parseInt(type2);
						    } catch (Exception e) {				
							e.printStackTrace();
						}	
					
						int fullcompass=0;
						String fulltype = map.get("info"+"."+"fullType");
						if(fulltype!=null)
							try {
								fullcompass=Integer.parseInt(fulltype);
						    } catch (Exception e) {
							
							e.printStackTrace();
						}
						// Rules are checked in order: fullType 1 gives 2; otherwise type1 1 with
						// type2 0 gives 1; every other case leaves compass 0. If the row follows
						// the product rule of sendCompanyInfo, then 1,1 gives 2 and 1,0 gives 1.
						if(fullcompass==1)
							compass=2;
						else if(type1compass==1&&type2compass==0)
							compass=1;
						else if( type1compass==0)
							compass=0;
					} 			
				   statue.setCompanycompass(compass);
				   statue.setUserid(userid);
				   // A duplicated userid is recomputed and overwrites its earlier entry.
				   usermap.put(userid, statue);
				}
				return usermap;
			}else{
				return usermap;
			}
	   } catch (Exception e) {
		throw new MmtException("获得用户自身信息列表  ",e);
	}
	}
   
   /**
	 * 获取用户当天 用户运营情况 列表
	 * @param userids
	 * @return
 * @throws MmtException 
	 */
	public static Map<Long, UserManageState> getUserManageState(List<Long> userids,int days) throws MmtException{
		try {
			// Returns an empty Hashtable for a null or empty list. For each user it counts visit
			// and note records through getCountByDays with fixed window arguments of 30 and 0.
			Map<Long, UserManageState> usermap = new Hashtable<Long, UserManageState>();
			if(userids!=null && userids.size()>0){
				for(long userid : userids){
					UserManageState userManageState = new UserManageState();
					long count=0;					
					TableInfo tableInfo = new TableInfo();
				    tableInfo.setTableName("hrtc_sdsl_visitlog");
				    tableInfo.setRowKey(String.valueOf(userid));
				    tableInfo.setFamilyName("info");
				    tableInfo.setColumnName("businTime");
				    tableInfo.setBeginNum(30);
				    tableInfo.setEndNum(0);
				    
				    try {
				    	 // A failed count is printed and leaves the visit count at 0.
				    	 count=HBaseUtilHelper.getCountByDays(tableInfo);
				    } catch (Exception e) {
				    	e.printStackTrace();
					}
				    
					userManageState.setVisitcount(count);
					// The reset means a failed note count records 0 instead of carrying over the
					// visit count.
					count=0;
					tableInfo = new TableInfo();
					tableInfo.setTableName("hrtc_sdsl_notelog");
				    tableInfo.setRowKey(String.valueOf(userid));
				    tableInfo.setFamilyName("info");
				    tableInfo.setColumnName("businopenTime");
				    tableInfo.setBeginNum(30);
				    tableInfo.setEndNum(0);
				    try {
				    	 count=HBaseUtilHelper.getCountByDays(tableInfo);
				    } catch (Exception e) {
				    	e.printStackTrace();
					}
					userManageState.setNotecount(count);	
					// The ratio is computed only when there are visits, so zero visits leaves
					// noteratio at its default. For example, 3 notes over 12 visits gives 0.25.
					if(userManageState.getVisitcount()!=0)
					   userManageState.setNoteratio((userManageState.getNotecount()*1.0)/(userManageState.getVisitcount()*1.0));
					
					int userstatus=0;
					// Any failure here, including an absent row reaching map.toString(), is
					// caught, which leaves manageState at 0.
					try {
						tableInfo = new TableInfo();
						tableInfo.setRowKey(String.valueOf(userid));
						tableInfo.setTableName("hrtc_rdsl_growstatus_reverse");
						Map<String,String> map=HBaseUtilHelper.getRecordByRowkey(tableInfo,true); 
						System.out.println("HbaseHelper 由反转表hrtc_rdsl_growstatus_reverse，获取行信息， map="+map.toString());
						String status = map.get("info"+"."+"status");
						if(status!=null)
							try {
								userstatus=Integer.parseInt(status);
						    } catch (Exception e) {							
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					userManageState.setManageState(userstatus);
					userManageState.setUserid(userid);
					// A duplicated userid overwrites its earlier entry with a fresh computation.
					usermap.put(userid, userManageState);
				}
				return usermap;
			}else{
				return usermap;
			}
	   } catch (Exception e) {
		throw new MmtException("获得用户经营情况列表  ",e);
	}
	}
	  
    public static void main(String[] args) throws MmtException {

    	// Sends an empty BusinInfo through the queue client.
    	sendBusinInfo(new BusinInfo());
	   
}

}

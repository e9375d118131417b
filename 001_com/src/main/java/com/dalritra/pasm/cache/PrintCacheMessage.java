/*
 * Servlet that answers a request whose URI carries getCacheMessage with an HTML snippet reporting
 * machine memory, JVM heap use and the size of the role privilege Ehcache. init must run first
 * because it pulls that cache from the Spring web context. printCacheMessage then builds the text
 * from the OS MXBean, Runtime and the cache counters.
 */
package com.dalritra.pasm.cache;

import com.sun.management.OperatingSystemMXBean;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.ehcache.Ehcache;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

@SuppressWarnings("serial")
public class PrintCacheMessage extends HttpServlet {

	private static final long serialVersionUID = -5971207534870299395L;

	private Ehcache rolePrivilegeCache;
	
	public void init() throws ServletException {
		super.init();
        ServletContext servletContext = getServletContext();
        WebApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(servletContext);  
        rolePrivilegeCache=(Ehcache)ctx.getBean("rolePrivilegeCache");
	}
	
	
	/**
	 * PASM缓存占用内存统计和缓存状态信息
	 * @return
	 */
	public String printCacheMessage(){
		
		// The cast to the com.sun.management interface is what exposes the physical memory totals;
		// these figures are divided by 1024 twice to give MB.
		OperatingSystemMXBean osmb = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		StringBuffer bf  = new StringBuffer();
		Date date = new Date( );
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str =sdf.format(date);
		bf.append("统计时间："+str+"；</br>系统物理内存总计："+ (osmb.getTotalPhysicalMemorySize() / 1024 / 1024) +"MB");
		bf.append("（可用内存："+ (osmb.getFreePhysicalMemorySize() / 1024 / 1024)+"MB；已用内存："+ ((osmb.getTotalPhysicalMemorySize()-osmb.getFreePhysicalMemorySize()) / 1024 / 1024)+"MB）");
			long freeMemory=Runtime.getRuntime().freeMemory();   
			long maxMemory=Runtime.getRuntime().maxMemory();   
			long totalMemory=Runtime.getRuntime().totalMemory();   
		
			// Heap figures are divided by 1,000,000, so M here means decimal megabytes; used
			// memory is the difference of the already-rounded totals.
			long kbUtil=1000*1000;
			String ret="最大可分配内存："+maxMemory/kbUtil+"M"+"，当前已分配内存："+totalMemory/kbUtil+"M"+"（使用内存："+(totalMemory/kbUtil-freeMemory/kbUtil)+"M"+"，空闲内存："+freeMemory/kbUtil+"M）";
			
			bf.append(";</br>JVM内存使用情况：" +ret);
		
		// Role CACHE capacity.
		long rolesize=rolePrivilegeCache.getSize();
		long rolememoryStoreSize = rolePrivilegeCache.getMemoryStoreSize();
		long rolediskStoreSize = rolePrivilegeCache.getDiskStoreSize();
		long roleMemory=rolePrivilegeCache.calculateInMemorySize(); //byte
		// Picks the largest unit whose integer quotient is non-zero, using powers of 1000:
		// 2,500,000 bytes gives 2500000/1e9 = 0, then 2500000/1e6 = 2, so 2MB; 800 bytes stays
		// 800B.
		bf.append(";</br>权限缓存共占用内存："+ ( (roleMemory/1000/1000/1000==0)? ((roleMemory/1000/1000==0)?(roleMemory/1000==0? roleMemory+"B":roleMemory/1000+"KB"):(roleMemory/1000/1000)+"MB") :(roleMemory/1000/1000/1000)+"G" ) +"，缓存角色总数："+rolesize+"个（内存缓存角色："+rolememoryStoreSize+"个；硬盘缓存角色："+rolediskStoreSize+"个）；");

		
		return bf.toString();
	}
	
	protected void service(HttpServletRequest req,HttpServletResponse resp)
	throws ServletException,IOException{
		String uri = req.getRequestURI();
		
		// Only URIs where getCacheMessage appears after the first character get a response; other
		// requests are left with an empty reply.
		if(uri.indexOf("getCacheMessage") > 0){
			String bf = printCacheMessage();
			resp.setContentType("text/html; charset=utf-8");  
			resp.setCharacterEncoding("utf-8");
			PrintWriter pw = resp.getWriter();
			try {
				pw.print(bf);
			} catch (Exception e) {
				e.printStackTrace();
			}    
			pw.close();
		}
		
	}
}

/*
 * Builds, once per class load, lookup lists and maps of log systems, modules and operations from
 * the log types that LogTypeDefineParser reads. The private constructor runs parseDefine, which
 * splits each type's hyphenated handle type into system, module and operation ids and fills paired
 * lists plus three maps. Callers reach the single instance through getInstance. reloadDefine
 * re-parses by building a throwaway instance and taking over its collections. The getters hand
 * back the live collections, so callers see whatever the last load produced.
 */
package com.dalritra.pasm.app.log.util;

import com.dalritra.accredit.value.LogModuleToo;
import com.dalritra.accredit.value.LogOperateToo;
import com.dalritra.pasm.app.log.value.LogModule;
import com.dalritra.pasm.app.log.value.LogOperate;
import com.dalritra.pasm.app.log.value.LogSystem;
import com.dalritra.pasm.app.log.value.LogType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;

public class LogDefineParser
			implements LogDefineManager {
		
		public static final String PROJECT = "project";
		public static final String MODULE = "module";
		public static final String OPERATE = "operate";
		public static final String LEVELS = "levels";
		
		private Document logDefine = null;
		public static String LOG_DEFINE_PATH = "config/operate_define.xml";
		/**
		 * Each plain list and its "Too" counterpart are filled together: an entry joins both only
		 * when the plain list holds no equal one, so the pair stays in step.
		 */
		private volatile List systems = new ArrayList();
		private volatile List modules = new ArrayList();
		private volatile List operates = new ArrayList();
		public volatile List logSystemsToo = new ArrayList();
		private volatile List logModulesToo = new ArrayList();	
		private volatile List logOperatesToo = new ArrayList();	
		/**
		 * Keyed by the three-part operation id, while map and levelMap below are keyed by the full
		 * handle type string.
		 */
		private volatile Map operateMap = new HashMap();;
		private volatile Map<String,String> map = new HashMap<String,String>();
		
		private volatile Map<String,String> levelMap=new HashMap<String,String>();;
		
		
		private LogTypeDefineParser typeDefine = new LogTypeDefineParser();
		
		/**
		 * Created eagerly at class initialisation, so the first use of the class already reads and
		 * parses the definition files.
		 */
		private static final LogDefineParser logDefineParser = new LogDefineParser();
		
		/**
		  *  功    能： 获取一个LogDefineParse的实例
		  * @return
		  */
		public static LogDefineParser getInstance(){
			return logDefineParser;
		}
		
		
		public Document getLogDefine() {
			return logDefine;
		}

		public void setLogDefine(Document logDefine) {
			this.logDefine = logDefine;
		}

		private LogDefineParser(){		
			parseDefine();
		}
		
		/**
		 * References are replaced, not cleared, so a list taken from a getter before the reload
		 * keeps its old entries; volatile makes each new reference visible to other threads.
		 */
		public synchronized void reloadDefine(){
			LogDefineParser fresh = new LogDefineParser();
			this.systems = fresh.systems;
			this.modules = fresh.modules;
			this.operates = fresh.operates;
			this.logSystemsToo = fresh.logSystemsToo;
			this.logModulesToo = fresh.logModulesToo;
			this.logOperatesToo = fresh.logOperatesToo;
			this.operateMap = fresh.operateMap;
			this.map = fresh.map;
			this.levelMap = fresh.levelMap;
		}
		
		private void parseDefine(){			
			List<LogType> types = this.typeDefine.parserAll();
			for(LogType type : types){
				String handleType = type.getHandleType();
				if(handleType == null){
					continue;
				}
				// Handle type "sys-mod-op" yields system "sys", module "sys-mod" and operation
				// "sys-mod-op"; segments past the third are left out of these ids.
				String[] handles = handleType.split("-");
				if(handles.length < 3){
					continue;
				}
				// The body does not use j; after the first pass the contains checks add nothing
				// and operateMap gets the same value again.
				for(int j=0; j<3; j++){
					LogSystem system = new LogSystem(handles[0], type.getProjectName());				
					if(!(this.systems.contains(system))){
						this.systems.add(system);
						this.logSystemsToo.add(system);
					}
					LogModule module = new LogModule(handles[0] + "-" + handles[1], type.getModuleName(),handles[0]);				
					if(!(this.modules.contains(module))){
						LogModuleToo logModuleToo = new LogModuleToo(handles[0] + "-" + handles[1], type.getModuleName(),
								handles[0], type.getProjectName());
						this.modules.add(module);
						this.logModulesToo.add(logModuleToo);
						
					}
					String operateId = handles[0] + "-" + handles[1]  + "-" + handles[2];
					LogOperate operate = new LogOperate(operateId, type.getOperateName(), handles[1]);				
					if(!(this.operates.contains(operate))){
						LogOperateToo logOperateToo = new LogOperateToo(operateId, type.getOperateName(), 
								handles[0] + "-" + handles[1],"0", type.getModuleName());
						this.operates.add(operate);
						this.logOperatesToo.add(logOperateToo);
						
					}
					// A later type with the same operation id overwrites the name.
					this.operateMap.put(operateId, type.getOperateName());
				}
				String code = type.getCode();
				this.map.put(handleType, code);
				this.levelMap.put(handleType, type.getLevel());
			}
		}
		
		public List getLogModulesToo() {
			return logModulesToo;
		}


		public  List getLogSystemsToo() {
			return logSystemsToo;
		}
		
		public Map<String,String> getMap() {
			return map;
		}

		public List getModules() {
			return modules;
		}

		public Map getOperateMap() {
			return operateMap;
		}

		public List getOperates() {
			return operates;
		}

		public List getSystems() {
			return systems;
		}


		public List getLogOperatesToo() {
			return logOperatesToo;
		}
		public Map<String, String> getLevelMap() {
			return levelMap;
		}

	
}

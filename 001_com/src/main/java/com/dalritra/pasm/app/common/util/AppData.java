/*
 * Loads menu-bar and authorized-app definitions from XML files in a config directory into two maps
 * of AppExpand entries, keyed by app id. The constructor and reloadDefine both run parserAllDatas.
 * It finds the config directory and passes each file to parseData(File). That method keeps only
 * files whose name ends with a suffix for the current locale's language, and sends each one to
 * parserData as APP or BAR. parserData reads the XML and walks the elements named "app" or "bar"
 * recursively, filling appMap or barMap. getAppMap hands out the live maps, so a reload changes
 * what earlier callers hold.
 */
package com.dalritra.pasm.app.common.util;

import com.dalritra.accredit.common.value.App;
import com.dalritra.accredit.util.GetUserUtil;
import com.dalritra.pasm.util.SystemPathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class AppData {
	/**
	 * The string form of each constant is used twice: as the XML element name that is searched
	 * for, and as the prefix that tells which file suffix matched ("app_zh_CN.xml" starts with
	 * "app").
	 */
	public enum AppEnum{
		APP("app"),
		BAR("bar");
		
		private String name;
		private AppEnum(String m){
			name = m;
		}
	    @Override
	    public String toString(){
	        return name;
	    }
	}
	
	public static Logger logger = Logger.getLogger(BarUtil.class.getName());
	/**
	 * Parsing never assigns this; only setBarDoc does.
	 */
	private Document barDoc = null;
	private final static String LOG_DEFINE_DIR = "config";//配置文件目录
	private final static String BAR_POSTFIX = "bar_zh_CN.xml";//菜单导航栏文件的后缀
	
	private final static String BAR_POSTFIX_EN = "bar.xml";//菜单导航栏文件的后缀
	private final static String APP_POSTFIX = "app_zh_CN.xml";//第三方有授权的卡片文件的后缀
	private final static String APP_POSTFIX_EN = "app.xml";//第三方有授权的卡片文件的后缀
	private Map<String, AppExpand> appMap = new HashMap<String, AppExpand>();//用于记录第三方有授权的应用
	private Map<String, AppExpand> barMap = new HashMap<String, AppExpand>();//用于记录菜单导航栏各个应用的信息，包括父菜单和子菜单
	
    private final static BarUtil barUtil = new BarUtil();
    
    public static BarUtil getInstance(){
        return barUtil;
    }
	
	/**
	 * Returns the map itself, not a copy, so callers see every later clear and reparse.
	 */
	public Map<String, AppExpand> getAppMap(AppEnum ae) {
		switch(ae){
		case APP:return appMap;
		case BAR:return barMap;
		default:return null;
		}
	}
	
	public Document getBarDoc() {
		return barDoc;
	}

	public void setBarDoc(Document barDoc) {
		this.barDoc = barDoc;
	}
	/**
	 * Parsing runs at construction, so a new instance is filled at once, or stays empty if the
	 * config directory is missing.
	 */
	public AppData(){
		parserAllDatas();
	}
	
	/**
	 * Both maps are emptied before reparsing, but the same map objects are kept.
	 */
	public void reloadDefine(){
		appMap.clear();
		barMap.clear();
		parserAllDatas();
	}
	
	
	/**
	 * 解析所有的数据
	 */
	public void parserAllDatas(){
		String webInfoPath = SystemPathUtil.getWebinfPath();//获取WebInf所在的目录
		// Looks under WEB-INF first and falls back to the root path only when that directory does
		// not exist.
		File dir = new File(webInfoPath + File.separator + LOG_DEFINE_DIR);
		if (dir == null || !dir.exists()) {
			String rootPath = SystemPathUtil.getRootPath();//获取根目录
			dir = new File(rootPath + File.separator + LOG_DEFINE_DIR);
		}
		if (dir == null || !dir.exists()) {
			logger.warn("The operatelog'types Directory not exists: " + LOG_DEFINE_DIR);
			// On this early return the maps are left as they are: empty on first load, and already
			// cleared during a reload.
			return;  // 配置目录不存在
		}
		if (dir.isDirectory()) {
			// listFiles gives no ordering, so files are parsed in an unspecified order; a nested
			// element can only attach to a parent entry that is already in the map.
			File[] files = dir.listFiles();
			if (files == null) return;
			for (int i=0;i<files.length;i++) {
				File file = files[i];
				if (file == null) continue;  // 配置文件不存在
				parseData(file); 
			}
		}
	}
	
	
	
 
	/** 
	* 按当前语言选择后缀并解析文件
	 */
    private void parseData(File file){
    	String fileName = file.getName();
    	// The language is looked up again for every file and is matched by substring; any language
    	// that is neither "zh" nor "en" falls back to the Chinese suffixes.
    	String language = i18n();
    	List<String> postfix = new ArrayList();
    	if(language.indexOf("zh")>-1){
    		postfix.add(BAR_POSTFIX);
    		postfix.add(APP_POSTFIX);
    	}else if(language.indexOf("en")>-1){
    		postfix.add(BAR_POSTFIX_EN);
    		postfix.add(APP_POSTFIX_EN);
    	}else{
    		postfix.add(BAR_POSTFIX);
    		postfix.add(APP_POSTFIX);
    	}
    	
    	for(String postfix_str:postfix){
	    	// The two suffixes in the list cannot both end the same name, so each file is parsed
	    	// at most once.
	    	if (fileName.endsWith(postfix_str)) {
					try {
						if(postfix_str.startsWith(AppEnum.APP.toString())){
							parserData( file ,AppEnum.APP);
						}else if(postfix_str.startsWith(AppEnum.BAR.toString())){
							parserData( file ,AppEnum.BAR);
						}
					} catch (FileNotFoundException e) {
						logger.error(fileName + ": "  + e);
						e.printStackTrace();
					} catch (DocumentException e) {
						logger.error(fileName + ": " + e);
						e.printStackTrace();
					}
	    	}
    	}
    }
	/** 
	* 获取当前国际化信息
	 */
	private static String i18n(){
	     return GetUserUtil.getLocale().getLanguage() ;
	   }
	/** 
	* 解析文件
	* @param inputFile
	* @throws DocumentException
	* @throws FileNotFoundException
	 */
    private void parserData(File inputFile, AppEnum ae) throws DocumentException, FileNotFoundException{
    	if (inputFile == null) return;
        FileInputStream inputStream = new FileInputStream(inputFile);
        SAXReader reader = new SAXReader();
        try {
			// Turns off external DTD loading and external general and parameter entities; if the
			// parser rejects a feature, the error is only logged and reading continues.
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			logger.error(e);
			e.printStackTrace();
		}  
        reader.setIncludeExternalDTDDeclarations(false);  
        reader.setIncludeInternalDTDDeclarations(false);  

        Document document;
        try {
            // The stream is closed in the finally block whether or not the read succeeds; a
            // DocumentException still reaches the caller.
            document = reader.read(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                logger.error(e);
            }
        }
        // The root element itself gets no entry; only its direct children with the matching tag
        // start the tree.
        Element root = document.getRootElement();
        parseData(root,ae);
    }
    /**
     * A null parentId marks the top level for the recursive walk.
     */
    public void parseData(Element element,AppEnum ae) {
    	switch(ae){
    	case APP:parseData(element,  null, appMap,ae);break;
    	case BAR:parseData(element,  null, barMap,ae);break;
    	default:break;
    	}
    }
    /** 
    * 遍历节点
    * @param element
    * @param parentId
    * @param map
    * @param ae
    */ 
    public void parseData(Element element, String parentId,Map<String, AppExpand> map,AppEnum ae) {
    	// Fallback serial counter for one set of siblings, pre-incremented so that it starts at
    	// 101; each recursive call starts a fresh counter, and elements with their own serial use
    	// no number. For siblings with serials ("5", none, none) the result is 5, 101, 102.
    	int i = 100;
    	if (element == null) return;
        // Only direct children with this tag are visited; other tags are skipped together with
        // everything below them.
        Iterator<?> iterator = element.elementIterator(ae.toString());
         if(iterator==null||!iterator.hasNext()) {
             return;
         }
        while (iterator.hasNext()) {
            Element pieceElement = (Element) iterator.next();
            String appId  = pieceElement.attributeValue("id");
            String appImageId  = pieceElement.attributeValue("image");
            String appName = pieceElement.attributeValue("name");
            String appUrl  = pieceElement.attributeValue("url");
            String resourceId  = pieceElement.attributeValue("resource_id");
            String serial  = pieceElement.attributeValue("serial");
            String appImageHigh  = pieceElement.attributeValue("imageHigh");
            // The "appName" attribute becomes the system id and "imageHigh" becomes the image URL,
            // while "name" becomes the app name.
            String appSystem_id  = pieceElement.attributeValue("appName");
            
            App app = new App();
            app.setApp_id(appId);
            app.setApp_name(appName);
            app.setApp_url(appUrl);
            app.setApp_image_id(appImageId);
            app.setApp_image_url(appImageHigh);
            app.setResource_id(resourceId);
            app.setSystem_id(appSystem_id);
            if(  serial!=null&&!"".equals(serial)){
            	try{
            		app.setSerial(Integer.valueOf(serial));
            	}catch(Exception e){
                    logger.error( "app : " + app.getApp_id() + " of Serial is Error:" + serial);
            	}
            }else{
            	app.setSerial(++i);
            }
            if(parentId!=null&&!parentId.equals("")){
               // A parent that is already an entry, such as a top-level item, simply gets the
               // child appended to its list.
               AppExpand appExpand = map.get(parentId);
               if (appExpand == null) {
            	   // The parent is not an entry yet, so it is searched for in the lists of
            	   // existing entries. For A containing B containing C: C's parent B is found in
            	   // A's list, so a new entry keyed "B" is made, holding app B, parent id A, and
            	   // list [C]. C's later siblings then take the branch that appends.
            	   AppExpand appExpandChild = new AppExpand();
            	   Boolean exitFlag = false;
            	   for (String key : map.keySet()) {
            		   AppExpand appExpandVo = map.get(key);
            		   List<App> appList = appExpandVo.getList();
            		   for(App app2VO : appList){
            			   if (app2VO.getApp_id().equals(parentId)) {
            				   appExpandChild.setApp(app2VO);
            				   appExpandChild.setParentId(appExpandVo.getApp().getApp_id());
            				   exitFlag = true;
            				   break;
            			   }
            		   }
            		if (exitFlag) {
						break;
					}
				}
            	   
            	   // If no parent is found, the new entry gets no app or parent id set and holds
            	   // only this child.
            	   List<App> list = appExpandChild.getList();
            	   list.add(app);
            	   map.put(parentId, appExpandChild);
               } else {
            	   List<App> appList = appExpand.getList();
            	   appList.add(app);
               }
            }else{//为父节点
            	AppExpand appExpand = new AppExpand();
                appExpand.setApp(app);
                appExpand.setIsFather(true);
                appExpand.setParentId("");
                // Top-level entries are keyed by their own id, so a later element with the same id
                // replaces the earlier entry.
                map.put(appId, appExpand);
            }
            // Recursion runs after the current element is registered, so its children can find it
            // under its id.
            parseData(pieceElement, appId, map, ae);
        }
    } 
    public static void main(String[] args) {
    	AppData data = new AppData();
		// Prints the APP map built by the constructor.
		Map map = data.getAppMap(AppEnum.APP);
		System.out.println(map);
	}
}

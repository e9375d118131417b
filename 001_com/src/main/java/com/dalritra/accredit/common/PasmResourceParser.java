/*
 * Reads an application's resource ("pp") and access-type XML files into lists of Resource and
 * AccessType objects, and can register both lists with the remote security service. One pair of
 * public parse methods takes a file plus a SysDesc and checks the file before reading. The other
 * pair takes a directory and an application name and builds a zh_CN file name from them. All of
 * them end in readerListResource or readerListAccessType, which parse with a reader that has
 * external entities turned off and close the stream on every path. XML and number errors during
 * parsing are logged and give null, and initResourceByAppClient reports any null list or remote
 * failure as 1.
 */
package com.dalritra.accredit.common;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.common.value.AccessType;
import com.dalritra.accredit.common.value.Operand;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.SysDesc;
import com.dalritra.accredit.rmiclient.RmiClientApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.util.StringUtils;
import org.xml.sax.SAXException;

/**
 * @description 解析PP文件的工具类，把xml文件解析为 资源
 */
public class PasmResourceParser
{
    private static Logger log = Logger.getLogger(PasmResourceParser.class);

    public static final String RESOURCE_PP = "pp";
    public static final String RESOURCE_ID = "id";
    public static final String RESOURCE_NAME = "name";
    public static final String RESOURCE_URL = "url";
    public static final String RESOURCE_ACCESSTYPE = "accesstype";
    public static final String RESOURCE_DESCRIPTION = "description";
    public static final String RESOURCE_LOADTYPE = "loadtype";
    public static final String RESOURCE_PPTYPE = "pptype";
    /**
     * Absolute XPath from the document root; only accesstype elements under access/accesstypes
     * become access types.
     */
    public static final String ACCESSTYPE_XML_ACCESSTYPES = "/access/accesstypes/accesstype";
    public static final String ACCESSTYPE_XML_TYPE = "type";
    public static final String ACCESSTYPE_XML_DESCRIPTION = "desc";
    public static final String ACCESSTYPE_XML_ID = "id";
    public static final String ACCESSTYPE_XML_OPERAND = "operand";
    public static final String ACCESSTYPE_XML_OPERAND_DESC = "desc";
    public static final String ACCESSTYPE_XML_OPERAND_KEY = "key";
    
    public static final String PROPERTY_XML_PROPERTIES = "/access/properties/property";
    public static final String PROPERTY_XML_ID = "id";
    public static final String PROPERTY_XML_NAME = "name"; 
    
    /**
     * Base names from which the directory-based parse methods build "<appName>_pp_zh_CN.xml" and
     * "<appName>_accessType_zh_CN.xml".
     */
    private static final String PP_NAME = "pp.xml";
    private static final String DEFAULT_ACCESS_FILE_PATH = "accessType.xml";

    /**
     * @description 把资源xml文件解析为资源集合
     */
    public static List<Resource> parseXmlToListObject(File resourceFile,
            SysDesc sysDesc) throws Exception
    {
        if (log.isDebugEnabled())
        {
            log
                    .debug("parseXmlToListResource(File resourceFile, SysDesc sysDesc)");
        }
        // A blank system id is rejected first. A blank name or description is then set to the id
        // on the caller's SysDesc before any file check runs, so that change remains even when the
        // file is rejected.
        if (!StringUtils.hasText(sysDesc.getSystemId()))
        {
            throw new Exception("the appName is null");
        }
        else
        {
            if (!StringUtils.hasText(sysDesc.getSystemName()))
            {
                sysDesc.setSystemName(sysDesc.getSystemId());
            }
            if (!StringUtils.hasText(sysDesc.getSystemDesc()))
            {
                sysDesc.setSystemDesc(sysDesc.getSystemId());
            }
        }
        if (null == resourceFile)
        {
            throw new Exception("the resourceFile is null");
        }
        if (!resourceFile.isFile())
        {
            throw new Exception("the resourceFile dose not exist");
        }
        // The extension test ignores case, so "RES.XML" is accepted.
        if (!resourceFile.getName().toLowerCase().endsWith(".xml"))
        {
            throw new Exception("the resourceFile name is not ends with '.xml'");
        }
        // The stream opened here is closed by readerListResource, whether parsing succeeds or
        // fails.
        return readerListResource(new FileInputStream(resourceFile), sysDesc
                .getSystemId());
    }
    /**
     * @description 把访问类型xml文件解析为访问类型集合
     */
    public static List<AccessType> parseXmlToListAccType(File accessTypeFile,
            SysDesc sysDesc) throws Exception
    {
        if (log.isDebugEnabled())
        {
            log
                    .debug("parseXmlToListResource(File accessTypeFile, SysDesc sysDesc)");
        }
        // Same rules as for the resource file: the id is required, and a missing name or
        // description is set to the id on the SysDesc passed in.
        if (!StringUtils.hasText(sysDesc.getSystemId()))
        {
            throw new Exception("the appName is null");
        }
        else
        {
            if (!StringUtils.hasText(sysDesc.getSystemName()))
            {
                sysDesc.setSystemName(sysDesc.getSystemId());
            }
            if (!StringUtils.hasText(sysDesc.getSystemDesc()))
            {
                sysDesc.setSystemDesc(sysDesc.getSystemId());
            }
        }
        if (null == accessTypeFile)
        {
            throw new Exception("the accessTypeFile is null");
        }
        if (!accessTypeFile.isFile())
        {
            throw new Exception("the accessTypeFile dose not exist");
        }
        if (!accessTypeFile.getName().toLowerCase().endsWith(".xml"))
        {
            throw new Exception("the accessTypeFile name is not ends with '.xml'");
        }
        // The stream is closed by readerListAccessType on every path.
        return readerListAccessType(new FileInputStream(accessTypeFile), sysDesc
                .getSystemId());
    }
    
    /**
     * @description 在文件名的 .xml 扩展名前加上当前默认区域后缀
     * @param url 原文件名
     */
    public static String getLocaleFileName(String url)
    {
    	// Locale.toString joins language and country with '_', e.g. zh_CN, so "menu.xml" becomes
    	// "menu_zh_CN.xml". Every ".xml" in the name is replaced, not only the final extension.
    	// The second replace turns "menu.XML" into the same "menu_zh_CN.xml", which also
    	// lowercases the extension.
    	String local = Locale.getDefault().toString();
    	String url_lc = url.replaceAll("\\.xml", "_"+ local + "\\.xml");
    	url_lc = url_lc.replaceAll("\\.XML", "_"+ local + "\\.xml");
    	return url_lc;
    }
    /**
     * @description 读取目录下的 appName_pp_zh_CN.xml 文件，解析为资源集合
     * @param url 资源文件所在目录
     * @param appName 应用业务系统的名称
     */
    public static List<Resource> parseXmlToListObject(File url, String appName)
    {
    	final String pathname = url.getPath();
    	String url_chinese = "";
    	// Puts exactly one separator between directory and file name: directory "/opt/res" and app
    	// "crm" give "/opt/res/crm_pp_zh_CN.xml". The single dot in "pp.xml" is replaced by
    	// "_zh_CN.".
    	if (!pathname.endsWith(File.separator)) url_chinese = pathname + File.separator + appName +"_"+ PP_NAME.replaceAll("\\.", "_zh_CN\\.");
    	else url_chinese = pathname + appName+"_"+ PP_NAME.replaceAll("\\.", "_zh_CN\\.");
    	FileInputStream inputStream = null;
    	File file = new File(url_chinese);
    	try{
			// A missing file gives null, which initResourceByAppClient counts as failure.
			if(file == null || !file.exists()){
				log.error("The file " + file + " is not exist.");
				return null;
			}
			inputStream = new FileInputStream(file);
		}catch (FileNotFoundException e){
			log.error("Cannot open the file " + file, e);
		}

    	// Also reached when the file exists but cannot be opened, because the catch above leaves
    	// inputStream null.
    	if(inputStream == null){
			log.error("The file " + file + " is not exist.");
			return null;
		}

        return readerListResource(inputStream, appName);
    }
    /**
     * @description 读取目录下的 appName_accessType_zh_CN.xml 文件，解析为访问类型集合
     * @param url 访问类型文件所在目录
     * @param appName 应用业务系统的名称
     */
    public static List<AccessType> parseXmlToListAccType(File url,
            String appName)
    {
    	final String pathname = url.getPath();
    	String url_chinese = "";
    	// Same construction with "accessType.xml", e.g. "/opt/res/crm_accessType_zh_CN.xml".
    	if (!pathname.endsWith(File.separator)) url_chinese = pathname + File.separator + appName +"_"+ DEFAULT_ACCESS_FILE_PATH.replaceAll("\\.", "_zh_CN\\.");
    	else url_chinese = pathname + appName+"_"+ DEFAULT_ACCESS_FILE_PATH.replaceAll("\\.", "_zh_CN\\.");
    	FileInputStream inputStream = null;
    	File file = new File(url_chinese);
    	try{
			if(file == null || !file.exists()){
				log.error("The file " + appName+"_"+ DEFAULT_ACCESS_FILE_PATH.replaceAll("\\.", "_zh_CN\\.") + " is not exist.");
				return null;
			}
			inputStream = new FileInputStream(file);
		}catch (FileNotFoundException e){
			log.error("Cannot open the file " + file, e);
		}

    	// Null here means the file existed but could not be opened; the catch above has already
    	// logged it.
    	if(inputStream == null){
			return null;
		}
        return readerListAccessType(inputStream, appName);
    }

    /**
     * @description 根据节点递归取得资源的集合
     * @param element
     *            标记
     * @param list
     *            数据存放的容器
     * @param parentID
     *            父级资源的ID
     * @return List<Resource> 资源列表
     */
    private static List<Resource> parseXml(Element element,
            List<Resource> list, String parentID, String appName)
    {
        if (null == element)
        {
            return null;
        }
        String id = element.attributeValue(RESOURCE_ID);
        String name = element.attributeValue(RESOURCE_NAME);
        String url = element.attributeValue(RESOURCE_URL);
        String accessType = element.attributeValue(RESOURCE_ACCESSTYPE);
        String description = element.attributeValue(RESOURCE_DESCRIPTION);
        // Integer.parseInt throws NumberFormatException for a missing or non-numeric loadtype or
        // pptype. readerListResource catches it and returns null for the whole file.
        int loadType = Integer.parseInt(element
                .attributeValue(RESOURCE_LOADTYPE));
        int ppType = Integer.parseInt(element.attributeValue(RESOURCE_PPTYPE));
        // parentID is null for top-level pp elements and the enclosing pp's id for nested ones.
        Resource resource = new Resource(id, name, url, parentID, accessType,
                description, loadType, ppType, appName);
        log.debug("resource : " + resource);
        // Pre-order: a parent is added before its children. A containing B, with B containing C
        // and a second child D under A, gives A, B, C, D with parents null, A, B, A.
        list.add(resource);
        Iterator<Element> elements = element.elementIterator(RESOURCE_PP);
        while (elements.hasNext())
        {
            // Only direct children named pp are followed, so pp elements nested inside any other
            // element are never read.
            parseXml(elements.next(), list, id, appName);
        }
        return list;
    }

	/**
	 * 根据xml文件，将资源以及相应的资源等级注册到用户权限管理系统的资源服务
	 * 
	 * @param f
	 *			  资源文件和访问类型文件所在目录
	 * @param appName
	 *			  应用业务系统的名称
	 * @return 注册失败返回 1，否则返回 0
	 */
	public static int initResourceByAppClient(File f, String appName){
		List<Resource> resources = null;
		resources = parseXmlToListObject(f, appName);
		List<AccessType> accessTypes = PasmResourceParser.parseXmlToListAccType(f, appName);
		// Both lists must be non-null. An empty list, from a file with no pp or accesstype
		// elements, is still sent to the service.
		if (resources != null && accessTypes != null){
			// The security service is taken from the RMI client application's shared instance, and
			// the result of initResByClientXml is returned unchanged.
			SecurityService securityService = RmiClientApplication.getInstance()
					.getSecurityService();
			try{
				return securityService.initResByClientXml(resources, accessTypes, appName);
			}catch (Exception e){
				e.printStackTrace();
				return 1;
			}
		}else{
			log.error("pp xml or accessType xml is null.");
		}
		return 1;
	}
	
	/**
	 * 创建不解析外部实体和外部DTD的 SAXReader
	 */
	private static SAXReader newSafeReader(){
		SAXReader reader = new SAXReader();
		try{
			// Turns off external general and parameter entities and loading of an external DTD. If
			// the parser rejects a feature, SAXException is logged and the reader is still
			// returned: features set before the failing one stay set, and later ones are not
			// tried.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}catch (SAXException e){
			log.warn("Unable to disable external XML entities : " + e);
		}
		return reader;
	}
	
	/**
	 * 关闭输入流
	 */
	private static void closeInput(InputStream input){
		try{
			// A close failure is only logged, so it cannot replace the result or the exception of
			// the parse that runs before this in the finally blocks.
			input.close();
		}catch (IOException e){
			log.warn("Unable to close input stream : " + e);
		}
	}
	
	/**
	 * @description 读取 pp文件 如果解析文件错误，或文件读取错误，则返回空值
	 * @param input
	 *            pp文件输入流
	 * @param appName
	 *            (应用业务系统的名称)
	 * @return List<Resource> (返回资源列表)
	 */
	private static List<Resource> readerListResource(InputStream input , String appName){
		List<Resource> list = new ArrayList<Resource>();
		SAXReader reader = newSafeReader();
		try{
			Document document = reader.read(input);
			// 获取跟节点
			Element rootElement = document.getRootElement();
			// Only pp elements directly under the root start trees, and each of them gets a null
			// parentID.
			Iterator<Element> elementIterator = rootElement
					.elementIterator(RESOURCE_PP);
			while (elementIterator.hasNext()){
				Element element = elementIterator.next();
				// parseXml adds to and returns the same list it was given, so this reassignment
				// keeps the same reference.
				list = parseXml(element, list, null, appName);
			}
		}catch (DocumentException e){
			log.error(e);
			e.printStackTrace();
			return null;
		}catch (NumberFormatException e){
			log.error(e);
			e.printStackTrace();
			return null;
		}finally{
			// The stream is closed on success, on each caught error and on exceptions not caught
			// here.
			closeInput(input);
		}
		return list;
	}

	/**
	 * 读取 accessType文件 如果解析文件错误，或文件读取错误，则返回空值
	 * 
	 * @param input
	 *			  访问类型XML输入流
	 * @param appName
	 *			  应用业务系统的名称
	 * @return accessTypeList 访问类型集合
	 */
	@SuppressWarnings("unchecked")
	private static List<AccessType> readerListAccessType(InputStream input,
			String appName){
		List<AccessType> accessTypeList = new ArrayList<AccessType>();
		SAXReader reader = newSafeReader();
		Document document = null;// 声明节点
		try{
			// 解析文件
			document = reader.read(input);
			Element root = document.getRootElement();
			List<Element> elements = (List<Element>) root
					.selectNodes(ACCESSTYPE_XML_ACCESSTYPES);
			for (int i = 0; i < elements.size(); i++){
				try{
					Element e = elements.get(i);
					AccessType type = new AccessType();
					String typeName = e.attributeValue(ACCESSTYPE_XML_TYPE);
					String desc = e
							.attributeValue(ACCESSTYPE_XML_DESCRIPTION);
					type.setType(typeName);
					type.setDescription(desc);
					// Every child element of an accesstype is read as an operand, whatever its tag
					// name.
					List list = e.elements();
					for (int k = 0; k < list.size(); k++){
						Element operand = (Element) list.get(k);
						String operandId = operand
								.attributeValue(ACCESSTYPE_XML_ID);
						String ope = operand
								.attributeValue(ACCESSTYPE_XML_OPERAND);
						String descOpe = operand
								.attributeValue(ACCESSTYPE_XML_OPERAND_DESC);
						String key = operand
								.attributeValue(ACCESSTYPE_XML_OPERAND_KEY);
						// A missing key defaults to "p0".
						if (key == null){
							key = "p" + 0;
						}
						// new Integer(ope) throws NumberFormatException when the operand attribute
						// is missing or not a number; the catch below then drops the whole list.
						type.addOperand(operandId, new Operand(typeName,
								operandId, new Integer(ope).intValue(),
								descOpe, key));
					}
					accessTypeList.add(type);
				}catch (Exception e){
					e.printStackTrace();
					log.debug(" The accesstype parse is error : " + e);
					return null;
				}
			}
		}catch (DocumentException e){
			log.error(e);
			e.printStackTrace();
			return null;
		}finally{
			closeInput(input);
		}
		return accessTypeList;
	}
    
	/**
	 * Registers the resources and access types of application "Test" found in that directory and
	 * ignores the returned code.
	 */
	public static void main(String[] args) {
		File f = new File("D://");
		initResourceByAppClient(f, "Test");
	}
}

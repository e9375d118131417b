/*
 * Reads a dimension XML file and turns it into one DimensionResource holding the application
 * description, a flat list of menus, a list of dimension scopes with their values, and a list of
 * object classes with their dimensions and operations. The public entry method checks its
 * arguments and parses the file with dom4j. It then hands each top-level section to a private
 * parser and runs a DimensionResourceValidation check on the result, and a failing check aborts
 * with ObjectException. The nested parsers recurse through the XML tree, append to lists passed in
 * by the caller in pre-order (parent before children), and pass a running order counter through
 * their return values, so elements without an order attribute get consecutive numbers. The class
 * keeps no state besides its logger and element-name constants, so calls are independent.
 */
package com.dalritra.accredit.rmiclient.dimension;

import com.dalritra.accredit.common.DimensionResourceValidation;
import com.dalritra.accredit.common.exception.CustomException;
import com.dalritra.accredit.common.value.SysDesc;
import com.dalritra.accredit.common.value.dimension.Dimension;
import com.dalritra.accredit.common.value.dimension.DimensionScope;
import com.dalritra.accredit.common.value.dimension.DimensionScopeXML;
import com.dalritra.accredit.common.value.dimension.DimensionValue;
import com.dalritra.accredit.common.value.dimension.Menu;
import com.dalritra.accredit.common.value.dimension.ObjectClass;
import com.dalritra.accredit.common.value.dimension.ObjectClassXML;
import com.dalritra.accredit.common.value.dimension.Operation;
import com.dalritra.accredit.value.DimensionResource;
import com.dalritra.pasm.exception.IllegalCharacterException;
import com.dalritra.pasm.exception.ObjectException;
import com.dalritra.pasm.exception.ObjectNotEqualException;
import com.dalritra.pasm.exception.StringEmptyException;

import java.io.File;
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
import org.springframework.beans.BeanUtils;
import org.springframework.util.StringUtils;
import org.xml.sax.SAXException;

/**
 * Parsing dimension configuration file , get effective UP to identify the list of resources
 */
public class DimensionResourceParser {
	/**
	 * Shared by all static methods; each debug call is wrapped in isDebugEnabled so the message
	 * string is built only when debug logging is on.
	 */
	private static Logger logger = Logger
			.getLogger(DimensionResourceParser.class);

	// application node constant
	private static final String APPLICATION = "application";
	/**
	 * Only the id is read as an attribute of the root element; name and description are looked up
	 * as child elements and their text is taken.
	 */
	private static final String APPLICATION_ID = "id";
	private static final String APPLICATION_NAME = "name";
	private static final String APPLICATION_DESCRIPTION = "description";	

	// Menu node constants
	private static final String MENUS = "menus";
	/**
	 * All menu values below are attributes of each menu element; the id attribute of the enclosing
	 * element becomes the parent id of the menus inside it.
	 */
	private static final String MENU = "menu";
	private static final String MENU_ID = "id";
	private static final String MENU_NAME = "name";
	private static final String MENU_DESCRIPTION = "description";
	private static final String MENU_URL = "url";
	private static final String MENU_ORDER = "order";

	// Constants for dimensional nodes
	private static final String DIMENSION_SCOPE_LIST = "dimensionScope-list";
	private static final String DIMENSION_SCOPE = "dimensionScope";
	private static final String DIMENSION_SCOPE_ID = "id";
	private static final String DIMENSION_SCOPE_NAME = "name";
	private static final String DIMENSION_SCOPE_TYPE = "type";
	private static final String DIMENSION_SCOPE_CODE = "code";
	/**
	 * The dimensionCheck and dimensionCancel values are kept only when they equal s, p or sp; any
	 * other non-blank value is stored as the empty string.
	 */
	private static final String DIMENSION_SCOPE_CHECK = "dimensionCheck";	
	private static final String DIMENSION_SCOPE_CANCEL = "dimensionCancel";
	/**
	 * A dimensionValue may itself contain dimensionValue elements, which become children in the
	 * flat value list.
	 */
	private static final String DIMENSION_VALUE = "dimensionValue";
	private static final String DIMENSION_VALUE_ID = "id";
	private static final String DIMENSION_VALUE_NAME = "name";
	private static final String DIMENSION_VALUE_ORDER = "order";
	private static final String DIMENSION_VALUE_CODE = "code";

	// Object for node constants
	private static final String OBJECT_CLASSES = "objectClasses";
	/**
	 * objectClass elements may nest inside each other; a nested one inherits copies of the
	 * parent's dimensions and operations.
	 */
	private static final String OBJECT_CLASS = "objectClass";
	private static final String OBJECT_CLASS_ID = "id";
	private static final String OBJECT_CLASS_NAME = "name";
	private static final String OBJECT_CLASS_DESCRIPTION = "description";
	private static final String OBJECT_CLASS_ORDER = "order";

	// in <object> node, the constant definition
	private static final String DIMENSION_LIST = "dimension-list";
	private static final String DIMENSION = "dimension";
	private static final String DIMENSION_ID = "id";
	private static final String DIMENSION_CODE = "code";
	private static final String DIMENSION_NAME = "name";
	private static final String DIMENSION_DESCRIPTION = "description";
	/**
	 * Attribute of a dimension element naming the dimension scope it uses, stored as the
	 * dimension's scope id.
	 */
	private static final String DIMENSION_SCOPE_REF = "dimensionScope-ref";
	private static final String OPERATION_LIST = "operation-list";
	private static final String OPERATION = "operation";
	private static final String OPERATION_ID = "id";
	private static final String OPERATION_TYPE = "type";
	private static final String OPERATION_CODE = "code";
	private static final String OPERATION_NAME = "name";
	/**
	 * Stored as the operation's depend id without any lookup or check here.
	 */
	private static final String OPERATION_DEPENDS = "depends";
	private static final String OPERATION_ORDER = "order";

	/**
	 * @param appName
	 *            The name of the application
	 * @param dimensionFile
	 *            Dimension configuration file
	 * @return DimensionResource object
	 * @throws ObjectException
	 *             When the file cannot be read or its content is illegal
	 * @throws StringEmptyException
	 * @throws ObjectNotEqualException
	 * @throws CustomException
	 *             When the application name or the file is invalid
	 */
	public static DimensionResource parseDimensionXmlToObject(String appName,
			File dimensionFile) throws ObjectException, StringEmptyException,
			ObjectNotEqualException, CustomException {
		// The arguments are checked before any file access, and each failure is a CustomException;
		// problems in the XML content are raised later by the helpers.
		if (logger.isDebugEnabled()) {
			logger.debug("parseDimensionXmlToObject(String appName, File dimensionFile)");
		}
		// hasText treats null, empty and whitespace-only names alike.
		if (!StringUtils.hasText(appName))
			throw new CustomException("the appName is null");

		if (null == dimensionFile)
			throw new CustomException("the dimensionFile is null");

		// isFile is false both for a missing path and for a directory.
		if (!dimensionFile.isFile())
			throw new CustomException("the dimensionFile dose not exist");

		// The extension test ignores case, so a name such as a.XML passes; the content is not
		// examined until the read.
		if (!dimensionFile.getName().toLowerCase().endsWith(".xml"))
			throw new CustomException(
					"the dimensionFile name is not ends with '.xml'");

		// The three lists start empty and are passed to the result even when their section is
		// absent, so a missing section gives an empty list rather than null.
		DimensionResource dimensionResource = new DimensionResource();
		SysDesc sysDesc = null;
		List<Menu> menus = new ArrayList<Menu>();
		List<DimensionScope> dimensionScopeList = new ArrayList<DimensionScope>();
		List<ObjectClass> objectClasses = new ArrayList<ObjectClass>();

		SAXReader saxReader = new SAXReader();
		// Do not resolve external entities or DTDs
		try {
			// These features turn off external general entities, external parameter entities and
			// loading of external DTDs. The first one the parser does not recognise throws
			// SAXException, which skips any later setFeature calls; the failure is only logged and
			// parsing continues.
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			logger.warn("could not disable external entities: " + e.getMessage());
		}
		Document document = null;

		// Read XML file, get document object
		try {
			// A malformed or unreadable file surfaces as DocumentException; it is logged with its
			// stack trace and rethrown as ObjectException carrying its message.
			document = saxReader.read(dimensionFile);
		} catch (DocumentException e) {
			logger.error("DocumentException:", e);
			throw new ObjectException("DocumentException:" + e.getMessage());
		}
		// The root must be the application element, or parseApplication throws; checkSysDesc then
		// compares the resulting SysDesc with appName before any other section is read.
		Element rootElement = document.getRootElement();

		// Parse the application node, get the subsystem information
		sysDesc = parseApplication(rootElement);

		// Check that the node element contains the application name and id case
		// sensitive difference
		if (!DimensionResourceValidation.checkSysDesc(sysDesc, appName))
			throw new ObjectException("the element application is illegal");

		// Analytical authority node , Get a complete list of UP to identify
		// Menu
		Element menuElement = rootElement.element(MENUS);
		// Each section is optional: a missing element skips both its parse and its validation.
		// Automatic menu ordering starts at 1.
		if (null != menuElement) {
			parseMenus(appName, menuElement, menus, 1);

			// Check if a menu item exists in the ID is repeated
			if (!DimensionResourceValidation.checkMenusIds(menus))
				throw new ObjectException("the elements of menus is illegal");
		}

		// Analytical authority node , Get a complete list of UP to identify
		// dimensionScope
		Element dimensionScopeElement = rootElement
				.element(DIMENSION_SCOPE_LIST);
		if (null != dimensionScopeElement) {
			// Automatic order numbers for scope values come from one counter inside
			// parseDimensionScopeList that starts at 1.
			parseDimensionScopeList(appName, dimensionScopeElement,
					dimensionScopeList);

			// DimensionScope DimensionValue list exists in the ID is repeated
			if (!DimensionResourceValidation
					.checkDimensionScopes(dimensionScopeList))
				throw new ObjectException(
						"the elements of dimensionScope-list is illegal");
		}

		// Analytical authority node , Get a complete list of UP to identify
		// objectClass
		Element objectClassesElement = rootElement.element(OBJECT_CLASSES);
		if (null != objectClassesElement) {
			// Top-level object classes get a null parent id and no inherited dimensions or
			// operations. The final 1 seeds the operation order counter, and the counter returned
			// at the end is not used.
			parseObjectClasses(appName, null, objectClassesElement,
					objectClasses, null, null, 1);

			// Check if there is repeated element ID
			if (!DimensionResourceValidation.checkObejctClass(objectClasses))
				throw new ObjectException(
						"the elements of objectClasses is illegal");
		}

		// The result is filled in only after every present section has passed its check, so any
		// earlier exception leaves no partial DimensionResource.
		dimensionResource.setSysDesc(sysDesc);
		dimensionResource.setMenus(menus);
		dimensionResource.setDss(dimensionScopeList);
		dimensionResource.setOcs(objectClasses);
		return dimensionResource;
	}

	/**
	 * @param root
	 *            Root element
	 * @return SysDesc object
	 */
	private static SysDesc parseApplication(Element root)
			throws ObjectException {
		// The root must be named application, carry a non-blank id attribute and contain a name
		// child. description is optional and left unset when absent.
		if (logger.isDebugEnabled()) {
			logger.debug("SysDesc parseApplication(Element root)");
		}
		if (null == root) {
			throw new ObjectException("DocumentException: the root element is null");
		}
		if (!StringUtils.hasText(root.getName())
				|| !APPLICATION.equals(root.getName())) {
			throw new ObjectException("Illegal root element " + root.getName());
		}
		if (!StringUtils.hasText(root.attributeValue(APPLICATION_ID))) {
			throw new ObjectException("the id of " + APPLICATION + " is null ");
		}
		if (null == root.element(APPLICATION_NAME)) {
			throw new ObjectException("the " + APPLICATION_NAME
					+ " element of " + APPLICATION + " does not exist ");
		}
		SysDesc sysDesc = new SysDesc();
		// Every SysDesc produced here gets enableDimension 1, whatever the file contains.
		sysDesc.setEnableDimension(1);
		sysDesc.setSystemId(root.attributeValue(APPLICATION_ID));
		sysDesc.setSystemName(root.element(APPLICATION_NAME).getText());
		Element element = root.element(APPLICATION_DESCRIPTION);
		if (null != element)
			sysDesc.setSystemDesc(element.getText());
		return sysDesc;
	}

	/**
	 * @param appName
	 *            Application name
	 * @param menusElement
	 *            Menus node object
	 * @param menulist
	 * @param maxOrderNo
	 *            Global menu item rearrangement
	 * @return the next order number to assign
	 */
	private static int parseMenus(String appName, Element menusElement,
			List<Menu> menulist, int maxOrderNo) throws ObjectException,
			StringEmptyException {
		// Walks one level of menu elements, adding each Menu to the shared flat list and then
		// recursing into its child elements, so the list is in document pre-order. maxOrderNo is
		// the next automatic order number. It advances only for menus without an order attribute
		// and is returned, so later siblings continue counting after all nested menus.
		if (logger.isDebugEnabled()) {
			logger.debug("parseMenus(String appName, Element parentElement, List<Menu> menus)");
		}
		Menu menu = null;
		// Holds only the menus of this level, so checkMenus sees siblings rather than the whole
		// tree.
		List<Menu> childrenMenu = new ArrayList<Menu>();
		for (Iterator iterator = menusElement.elementIterator(); iterator
				.hasNext();) {
			Element menuElement = (Element) iterator.next();
			// Any child that is not a menu element aborts the whole parse.
			if (!StringUtils.hasText(menuElement.getName())
					|| !MENU.equals(menuElement.getName()))
				throw new ObjectException("parse menu error : Illegal element "
						+ menuElement.getName());
			menu = new Menu();
			menu.setAppname(appName);
			menu.setId(menuElement.attributeValue(MENU_ID));
			menu.setName(menuElement.attributeValue(MENU_NAME));
			menu.setUrl(menuElement.attributeValue(MENU_URL));
			menu.setDescription(menuElement.attributeValue(MENU_DESCRIPTION));
			// The parent id is the id attribute of the element being walked: the enclosing menu,
			// or at the top the menus container, which gives null when it has no id.
			menu.setParentId(menusElement.attributeValue(MENU_ID));
			
			String order = menuElement.attributeValue(MENU_ORDER);
			// Example: siblings A, B with order 7, and C, with the counter at 1, get 1, 7 and 2;
			// an explicit value does not move the counter.
			if (StringUtils.hasText(order)) {
				try {
					menu.setOrderNo(Integer.parseInt(menuElement.attributeValue(MENU_ORDER)));
				} catch (Exception e) {
					// A non-numeric order is reported as IllegalCharacterException naming the menu
					// id and the raw value.
					if (e instanceof NumberFormatException)
						throw new IllegalCharacterException(
								"parse menu error : the order element of menu '"
										+ menuElement.attributeValue(MENU_ID) + "' is not an integer : " + "'" + menuElement.attributeValue(MENU_ORDER) + "'");
				}
			}else{
				menu.setOrderNo(maxOrderNo);
				maxOrderNo++;
			}
			
			menulist.add(menu);
			childrenMenu.add(menu);

			// The sibling check runs once, right after the last menu of this level is added and
			// before that menu's children are parsed; an empty level runs no check.
			if (!iterator.hasNext() && !DimensionResourceValidation.checkMenus(childrenMenu))
				throw new ObjectException(
						"the elements of menus is illegal");
			// elements() counts child elements only, so text inside a menu does not cause
			// recursion.
			if (menuElement.elements().size() > 0)
				maxOrderNo = parseMenus(appName, menuElement, menulist, maxOrderNo);
		}
		return maxOrderNo;
	}

	/**
	 * Parsing dimension node element
	 * 
	 * @param pnode
	 *            dimensionScope-list node object
	 * @param dss
	 * @throws ObjectException
	 */
	private static void parseDimensionScopeList(String appName,
			Element pnode, List<DimensionScope> dss) throws ObjectException {
		// Builds one DimensionScopeXML per dimensionScope child, each with a new value list filled
		// by parseDimensionValue. maxorder carries over from one scope to the next, so automatic
		// value orders never restart between scopes: two unordered values in the first scope get 1
		// and 2, and the first unordered value in the second scope gets 3.
		if (logger.isDebugEnabled()) {
			logger.debug("parseDimensionScopeList(Element parentElement, List<DimensionScope> dimensionScopeList)");
		}
		DimensionScopeXML dsx = null;
		List<DimensionValue> dvs = null;
		int maxorder = 1;
		for (Iterator iterator = pnode.elementIterator(); iterator.hasNext();) {
			Element dnode = (Element) iterator.next();
			if (!StringUtils.hasText(dnode.getName())
					|| !DIMENSION_SCOPE.equals(dnode.getName()))
				throw new ObjectException("Illegal element " + dnode.getName());
			dsx = new DimensionScopeXML();
			dsx.setId(dnode.attributeValue(DIMENSION_SCOPE_ID));
			dsx.setName(dnode.attributeValue(DIMENSION_SCOPE_NAME));
			dsx.setAppname(appName);
			
			String check = dnode.attributeValue(DIMENSION_SCOPE_CHECK);
			String cancel = dnode.attributeValue(DIMENSION_SCOPE_CANCEL);
			// An absent or blank attribute leaves the field unset instead of setting it to the
			// empty string.
			if (StringUtils.hasText(check)) {
				if(!"s".equals(check) && !"p".equals(check) && !"sp".equals(check))
					dsx.setDimensionCheck("");
				else
					dsx.setDimensionCheck(check);
			}			
			if (StringUtils.hasText(cancel)) {
				if(!"s".equals(cancel) && !"p".equals(cancel) && !"sp".equals(cancel))
					dsx.setDimensionCancel("");
				else
					dsx.setDimensionCancel(cancel);
			}
			
			
			// type is optional and parsed as an int; a non-numeric value is reported as
			// IllegalCharacterException with the raw text.
			if (StringUtils.hasText(dnode.attributeValue(DIMENSION_SCOPE_TYPE))) {
				try {
					dsx.setType(Integer.parseInt(dnode
							.attributeValue(DIMENSION_SCOPE_TYPE)));
				} catch (Exception e) {
					if (e instanceof NumberFormatException)
						throw new IllegalCharacterException(
								"the type element of DimensionScope '"
										+ dnode.attributeValue(DIMENSION_SCOPE_TYPE)
										+ "' is not an integer");
				}
			}
			// The list is attached before it is filled, so values appended by the recursive parse
			// end up on the scope.
			dvs = new ArrayList<DimensionValue>();
			dsx.setDvs(dvs);
			// The scope id (null if the attribute is missing) becomes each value's scope id, and
			// top-level values get a null parent.
			if (dnode.elements().size() > 0)
				maxorder = parseDimensionValue(dnode, dvs, dsx.getId(), null,
						maxorder);

			// The scope is appended after its values are parsed, so dss keeps the document order
			// of scopes.
			dss.add(dsx);
		}
	}

	/**
	 * To resolve DimensionValue nodes
	 * 
	 * @param pnode
	 * @param dvs
	 * @param parentId
	 * @throws ObjectException
	 */
	private static int parseDimensionValue(Element pnode,
			List<DimensionValue> dvs, String dscopeId, String parentId,
			int maxorder) throws ObjectException {
		// Recursively flattens nested dimensionValue elements into dvs in pre-order. Each value
		// records the scope id and the id of the value it is nested in, so the tree can be rebuilt
		// from parentId. It returns the advanced counter for the caller to continue from.
		if (logger.isDebugEnabled()) {
			logger.debug("parseDimensionValue(Element parentElement, List<DimensionValue> dvs, String dscopeId, String parentId)");
		}
		DimensionValue dv = null;
		for (Iterator iterator = pnode.elementIterator(); iterator.hasNext();) {
			Element dnode = (Element) iterator.next();
			// Any other element name inside a scope or value aborts the whole parse.
			if (!StringUtils.hasText(dnode.getName())
					|| !DIMENSION_VALUE.equals(dnode.getName()))
				throw new ObjectException("Illegal element " + dnode.getName());

			dv = new DimensionValue();
			dv.setId(dnode.attributeValue(DIMENSION_VALUE_ID));
			dv.setName(dnode.attributeValue(DIMENSION_VALUE_NAME));
			
			// An explicit order is used as given and leaves the counter alone; only values without
			// one take and advance maxorder.
			if (StringUtils.hasText(dnode.attributeValue(DIMENSION_VALUE_ORDER))) {
				try {
					dv.setOrderNo(Integer.parseInt(dnode.attributeValue(DIMENSION_VALUE_ORDER)));
				} catch (Exception e) {
					if (e instanceof NumberFormatException)
						throw new IllegalCharacterException(
								"the order element of DimensionValue '"
										+ dnode.attributeValue(DIMENSION_VALUE_ORDER)
										+ "' is not an integer");
				}
			}else{
				dv.setOrderNo(maxorder);
				maxorder++;
			}
			
			dv.setDscopeId(dscopeId);
			dv.setParentId(parentId);
			dvs.add(dv);
			if (dnode.elements().size() > 0)
				maxorder = parseDimensionValue(dnode, dvs, dscopeId, dv.getId(), maxorder);
		}
		return maxorder;
	}

	/**
	 * to resolve objection node
	 * 
	 * @param pnode
	 *            objects node ref pnode
	 * @param ocs
	 *            Object list
	 * @throws ObjectException
	 */
	private static int parseObjectClasses(String appName, String parentId,
			Element pnode, List<ObjectClass> ocs, List<Dimension> parentDimensions,
			List<Operation> parentOperations, int maxorder)
			throws ObjectException {
		// Handles one nesting level of objectClass elements. Each object class starts from copies
		// of its parent's dimensions and operations, retargeted to its own id, then appends its
		// own dimension-list and operation-list entries. It is then added to ocs and passes its
		// combined lists to nested object classes, so a grandchild carries entries from both
		// ancestors. maxorder numbers operations across the whole tree and is returned. order
		// numbers object classes and restarts at 100 on each call, so unordered siblings get 100,
		// 101 and so on at every level.
		if (logger.isDebugEnabled()) {
			logger.debug("parseDimensionValue(Element parentElement, List<DimensionValue> dvs, String dscopeId, String parentId)");
		}
		ObjectClassXML oc = null;
		List<Dimension> dimensions = null;
		List<Operation> operations = null;
		int order = 100;
		// Only children named objectClass are iterated; dimension-list, operation-list and any
		// other children are passed over here instead of raising an error as the other parsers do.
		for (Iterator iterator = pnode.elementIterator(OBJECT_CLASS); iterator.hasNext();) {
			Element dnode = (Element) iterator.next();
			oc = new ObjectClassXML();
			oc.setAppName(appName);
			oc.setId(dnode.attributeValue(OBJECT_CLASS_ID));
			oc.setName(dnode.attributeValue(OBJECT_CLASS_NAME));
			oc.setDesc(dnode.attributeValue(OBJECT_CLASS_DESCRIPTION));
			
			if (StringUtils.hasText(dnode.attributeValue(OBJECT_CLASS_ORDER))) {
				try {
					oc.setOrderNo(Integer.parseInt(dnode.attributeValue(OBJECT_CLASS_ORDER)));
				} catch (Exception e) {
					if (e instanceof NumberFormatException)
						throw new IllegalCharacterException(
								"the order element of objectClass '"
										+ dnode.attributeValue(OBJECT_CLASS_ORDER)
										+ "' is not an integer");
				}
			}else{
				oc.setOrderNo(order);
				order++;
			}
			
			oc.setParentId(parentId);
			//Copy the parent's dimensions to this object class
			dimensions = new ArrayList<Dimension>();
			// copyProperties copies the bean properties onto a fresh Dimension, so setting the new
			// object class id leaves the parent's entry unchanged; a null or empty parent list
			// just leaves the list empty.
			if(null != parentDimensions && parentDimensions.size() > 0){
				for (Dimension dimension : parentDimensions) {
					Dimension newDimension = new Dimension();
					BeanUtils.copyProperties(dimension, newDimension);
					newDimension.setObjectClassId(oc.getId());
					dimensions.add(newDimension);
				}
			}
			oc.setDimensions(dimensions);
						
			if (null != dnode.element(DIMENSION_LIST)) {
				Element dl = dnode.element(DIMENSION_LIST);
				// Own dimensions are appended after the inherited ones in the same list.
				parseDemensions(oc.getId(), dl, dimensions);
			}
			
			//Copy the parent's operations to this object class
			operations = new ArrayList<Operation>();
			if(null != parentOperations && parentOperations.size() > 0){
				for (Operation operation : parentOperations) {
					Operation newOperation = new Operation();
					// Inherited operation copies keep the parent's order number; only the object
					// class id is replaced.
					BeanUtils.copyProperties(operation, newOperation);
					newOperation.setObjectClassId(oc.getId());
					operations.add(newOperation);
				}
			}
			oc.setOperations(operations);
			if (null != dnode.element(OPERATION_LIST)) {
				Element ol = dnode.element(OPERATION_LIST);
				// Own operations follow the inherited ones; parseOperations checks duplicate ids
				// only among the entries of this one operation-list.
				maxorder = parseOperations(oc.getId(), ol, operations, maxorder);
			}
			// The object class is added before its nested ones, which keeps ocs in pre-order.
			ocs.add(oc);
			
			if (null != dnode.element(OBJECT_CLASS))
				maxorder = parseObjectClasses(appName,oc.getId(), dnode, ocs, oc.getDimensions(), oc.getOperations(), maxorder);
		}
		return maxorder;
	}

	/**
	 * @param pnode
	 * @param dimensions
	 * @throws ObjectException
	 */
	private static void parseDemensions(String objectClassId,Element pnode,
			List<Dimension> dimensions) throws ObjectException {
		// Appends one Dimension per dimension child to the given list, which may already hold
		// inherited copies. Dimensions carry no order number, and any child with another name
		// aborts the parse.
		if (logger.isDebugEnabled()) {
			logger.debug("parseDemensions(String objectClassId,Element parentElement, List<Dimension> dimensions)");
		}
		Dimension dimension = null;
		for (Iterator iterator = pnode.elementIterator(); iterator.hasNext();) {
			Element dnode = (Element) iterator.next();
			if (!StringUtils.hasText(dnode.getName())
					|| !DIMENSION.equals(dnode.getName()))
				throw new ObjectException("Illegal element " + dnode.getName());
			dimension = new Dimension();
			dimension.setId(dnode.attributeValue(DIMENSION_ID));
			dimension.setName(dnode.attributeValue(DIMENSION_NAME));
			dimension.setDscopeId(dnode.attributeValue(DIMENSION_SCOPE_REF));
			dimension.setDescription(dnode
					.attributeValue(DIMENSION_DESCRIPTION));
			dimension.setObjectClassId(objectClassId);
			dimensions.add(dimension);
		}
	}

	/**
	 * @param pnode
	 * @param operations
	 * @throws ObjectException
	 */
	private static int parseOperations(String objectClassId,Element pnode,
			List<Operation> operations, int maxOrsderNo) throws ObjectException {
		// Parses the operation children of one operation-list and appends them after any inherited
		// entries. Automatic order numbers come from maxOrsderNo, which the caller passes through
		// the whole object class tree: if a parent's two unordered operations took 1 and 2, a
		// nested class's first unordered operation gets 3.
		if (logger.isDebugEnabled()) {
			logger.debug("parseOperations(String objectClassId,Element parentElement, List<Operation> operations)");
		}
		Operation o = null;
		
		List<Operation> newOperationList = new ArrayList<Operation>();
		// Records ids already seen in this list; the stored value is the empty string, so a
		// non-null get means a repeat.
		Map<String, String> operationIdMap = new HashMap<String, String>();
		
		//Parse each operation node
		for (Iterator iterator = pnode.elementIterator(); iterator.hasNext();) {
			Element dnode = (Element) iterator.next();
			if (!StringUtils.hasText(dnode.getName())
					|| !OPERATION.equals(dnode.getName()))
				throw new ObjectException("Illegal element " + dnode.getName());
			
			o = new Operation();
			o.setId(dnode.attributeValue(OPERATION_ID));
			o.setName(dnode.attributeValue(OPERATION_NAME));
			// An operation without a type attribute gets type "other".
			o.setType(StringUtils.hasText(dnode.attributeValue(OPERATION_TYPE)) ? dnode.attributeValue(OPERATION_TYPE) : "other");
			o.setDependId(dnode.attributeValue(OPERATION_DEPENDS));
			o.setObjectClassId(objectClassId);
			
			if (StringUtils.hasText(dnode.attributeValue(OPERATION_ORDER))) {
				try {
					o.setOrderNo(Integer.parseInt(dnode.attributeValue(OPERATION_ORDER)));
				} catch (Exception e) {
					if (e instanceof NumberFormatException)
						throw new IllegalCharacterException(
								"the order element of Operation '"
										+ dnode.attributeValue(OPERATION_ORDER)
										+ "' is not an integer");
				}
			}else{
				o.setOrderNo(maxOrsderNo);
				maxOrsderNo++;
			}
			
			// A missing id attribute is stored as a null key, so a second operation without an id
			// in the same list is also rejected as a duplicate.
			if(null !=  operationIdMap.get(o.getId())){
				throw new ObjectException("the operation is already exist, id:"+o.getId());
			}else{
				operationIdMap.put(o.getId(), "");
			}
			
			operations.add(o);
		}
		return maxOrsderNo;
	}

}

/*
 * Static helpers for AMS XML messages: reading element texts by XPath, building result documents
 * that list ids under success and failure codes, and converting date elements between millisecond
 * numbers and yyyyMMddHHmmss strings ending in Z. Date conversion covers the fixed birthday,
 * startTime, endTime and passwordModifiedDate paths. Value mapping swaps element texts between two
 * lists by position.
 */
package com.dalritra.accredit.api.ws.utils;

import com.dalritra.accredit.api.ws.domain.Account;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class AMSUtils {

    public static final String findUserReturnNull = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
            "\t<accounts></accounts>";
    public static final String queryOrgsReturnNull = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
            "\t<orgs></orgs>";

    public static final String AccountXPathExpression =
            "//account";

    public static final String BirthdayXPathExpression =
            "//birthday";
    public static final String StartTimeXPathExpression =
            "//startTime";

    public static final String EndTimeXPathExpression =
            "//endTime";
    
    public static final String PasswordModifiedDateXPathExpression =
    		"//passwordModifiedDate";
    
	/**
	 * A date element holding "0" counts as unset and is left unchanged in both conversion
	 * directions.
	 */
	public static final String DefaultDateTime   = "0";
	public static final String DefaultDateTimeZ 	= "0Z";
       
    /**
     * Success and failure codes in pairs for add, modify and delete, suitable for the returncode
     * arguments of returnAccIds and returnIds.
     */
    public static final String RESULT_SYS_ADD_ACC_SUCCESS = "1300";
    public static final String RESULT_SYS_ADD_ACC_FAIL = "1301";
    public static final String RESULT_SYS_MODIFY_ACC_SUCCESS = "1302";
    public static final String RESULT_SYS_MODIFY_ACC_FAIL = "1303";
    public static final String RESULT_SYS_DEL_ACC_SUCCESS = "1304";
    public static final String RESULT_SYS_DEL_ACC_FAIL = "1305";

    // a reader that does not resolve external entities or DTDs
    private static SAXReader createReader() {
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return reader;
    }

    /**
     * Returns the text of every node the XPath selects from the root, in document order. The
     * selected nodes must be elements, and a parse failure yields an empty list.
     */
    public static List<String> getAccIds(String xml, String xpath) {
        SAXReader reader = createReader();
        List accountNodes = null;
        List<String> result = new ArrayList<String>();
        try {
            Document doc = reader.read(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            Element root = doc.getRootElement();
            accountNodes = root.selectNodes(xpath);
            for (int i = 0; i < accountNodes.size(); i++) {
                Element e = (Element) accountNodes.get(i);
                result.add(e.getText());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        return result;
    }

   
    
    
    
    /**
     * Example: yesList [a] and an empty falseList with codes 1300 and 1301 give <results><result
     * returncode="1300"><accId>a</accId></result><result returncode="1301"></result></results>
     * after the declaration. Both lists must be non-null, and an empty list still produces its
     * result element.
     */
    public static String returnAccIds(List<String> yesList,List<String> falseList,String returncodeYes,String returncodeFalse) {
        StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buf.append("<results>");
        createAccIds(yesList,returncodeYes,buf);
        createAccIds(falseList,returncodeFalse,buf);
        buf.append("</results>");
        return buf.toString();
    }

    private static void  createAccIds(List<String> list,String returnCode,StringBuffer buf){
        buf.append("<result returncode=\"" + returnCode + "\">");
        for (int i = 0; i < list.size(); i++) {
            buf.append("<accId>");
            buf.append(list.get(i));
            buf.append("</accId>");
        }
        buf.append("</result>");
    }
    
    
    /**
     * Same layout as returnAccIds, but each id is wrapped in the given tag; with tag orgId the
     * entries read <orgId>x</orgId>.
     */
    public static String returnIds(List<String> yesList,List<String> falseList,String returncodeYes,String returncodeFalse,String tag) {
        StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buf.append("<results>");
        createIds(yesList,returncodeYes,buf,tag);
        createIds(falseList,returncodeFalse,buf,tag);
        buf.append("</results>");
        return buf.toString();
    }

    private static void  createIds(List<String> list,String returnCode,StringBuffer buf,String tag){
        buf.append("<result returncode=\"" + returnCode + "\">");
        for (int i = 0; i < list.size(); i++) {
            buf.append("<"+tag+">");
            buf.append(list.get(i));
            buf.append("</"+tag+">");
        }
        buf.append("</result>");
    }
    
   /**
    * Replaces the account's password with its DES cipher text in place and returns the same
    * object; DESDencrypted reverses this.
    */
   public static Account DESEncrypt(Account a, String seed) {
	   a.setUserPassword(EncryptUtil.DESEncrypt(a.getUserPassword(), seed));
       return a;
   }
   
   public static Account DESDencrypted(Account a, String seed) {
	   a.setUserPassword(EncryptUtil.DESDencrypted(a.getUserPassword(), seed));
       return a;
   }
   
   /**
    * Formats in the JVM default time zone and then appends Z, giving 15 characters; 0 in a UTC
    * zone gives 19700101000000Z.
    */
   public static String longDateToAMSStringDate(long dateTime){
	   SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
	   Date d = new Date(dateTime);
	   String s = f.format(d);
	   s = s + 'Z';
	   return s;
   }
   
   public static Long stringDateTolongDate(String dateTime){
	   // Expects the 15-character form and assumes the last character is the Z; an empty string
	   // throws StringIndexOutOfBoundsException before parsing starts.
	   String cut = dateTime.substring(0, dateTime.length() - 1);//drop the trailing 'Z'
	   SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
	   // Parsing either overwrites this starting value or throws, so it is never returned.
	   long timebyMill = 1260316800000L;
	   try{
		   timebyMill = f.parse(cut).getTime();
		   
		}catch(ParseException e){
		   // Parse errors are rethrown unchecked; transformStringDateTimeInXMLElement catches them
		   // and skips that element.
		   throw new IllegalArgumentException(e);
		}
		return timebyMill;
   }

	public static String transformDateTimeInXML(String inputString,
			boolean toInner) {
		SAXReader reader = createReader();
		Document doc = null;
		try {
			// Escapes any ampersand that does not begin an entity or character reference, so "a &
			// b" becomes "a &amp; b" while "&lt;" and "&#38;" stay. Without this step, a bare
			// ampersand would make the parse fail.
			inputString = inputString.replaceAll("&(?!(?:amp|lt|gt|quot|apos|#[0-9]+|#[xX][0-9a-fA-F]+);)", "&amp;");
			doc = reader.read(new ByteArrayInputStream(inputString
					.getBytes("UTF-8")));
			Element root = doc.getRootElement();
			if (toInner)
				transformStringDateTime(root);
			else
				transformLongDateTime(root);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		// On a parse failure, the escaped input, not the original string, is returned without date
		// conversion.
		if (null != doc) {
			return doc.asXML();
		} else
			return inputString;

	}
   
	/**
	 * Turns millisecond values in the date elements into AMS date strings.
	 * 
	 * @param root
	 */
	public static void transformLongDateTime(Element root) {
		transformLongDateTimeInXMLElement(root, BirthdayXPathExpression);
		transformLongDateTimeInXMLElement(root, EndTimeXPathExpression);
		transformLongDateTimeInXMLElement(root, StartTimeXPathExpression);
		transformLongDateTimeInXMLElement(root, PasswordModifiedDateXPathExpression);
	}

	/**
	 * Turns AMS date strings in the date elements into millisecond values.
	 * 
	 * @param root
	 */
	public static void transformStringDateTime(Element root) {
		transformStringDateTimeInXMLElement(root, BirthdayXPathExpression);
		transformStringDateTimeInXMLElement(root, EndTimeXPathExpression);
		transformStringDateTimeInXMLElement(root, StartTimeXPathExpression);
		transformStringDateTimeInXMLElement(root, PasswordModifiedDateXPathExpression);
	}
   
   private static void transformStringDateTimeInXMLElement(Element root,
			String xpath){
	   List nodes = root.selectNodes(xpath);
       for (int i = 0; i < nodes.size(); i++) {
           Element e = (Element) nodes.get(i);
           String date = e.getText();
           //only AMS date strings ending with 'Z' are converted
           if("".equals(date)||DefaultDateTime.equals(date)||date.indexOf("Z")==-1){
        	   continue;
           }
           long dt;
           try{
               dt = stringDateTolongDate(date).longValue();
           }catch(IllegalArgumentException ex){
               continue;
           }
           e.setText(String.valueOf(dt));
       }
   }
   
   private static void transformLongDateTimeInXMLElement(Element root,
			String xpath) {

		List nodes = root.selectNodes(xpath);
		for (int i = 0; i < nodes.size(); i++) {
			Element e = (Element) nodes.get(i);
			String date = e.getText();
			// Only texts that Long.parseLong accepts are reformatted; non-numeric texts are left
			// as they are.
			if("".equals(date)||DefaultDateTime.equals(date)){
				continue;
			}
			long dt = 0l;
			try{
				dt = Long.parseLong(date);
			}catch(Exception ex){
				continue;
			}
			e.setText(longDateToAMSStringDate(dt));
		}

	}
    
    
    
    /**
     * For each selected element, the text is compared with every fromList entry and replaced by
     * the toList entry at the same index. The comparison always uses the original text, so when
     * fromList holds duplicates the last match wins. toList needs an entry at every matched index.
     */
    public static void transformXMLElement(Element root,String xpath,List<String> fromList,List<String> toList){
        List nodes = root.selectNodes(xpath);
        for (int i = 0; i < nodes.size(); i++) {
            Element e = (Element) nodes.get(i);
            String value = e.getText();
            for(int j=0;j<fromList.size();j++){
            	if(fromList.get(j).equals(value)){
            		e.setText(toList.get(j));
            	}
            }
        }
    }
}

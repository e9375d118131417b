/*
 * Turns a string that may contain Chinese characters into one '#'-delimited string of romanized
 * spellings for a pinyin query field, and keeps that string at or below about 1024 bytes. Each
 * Hanzi is looked up through pinyin4j with one shared static output format that drops tones and
 * writes ü as v. A character with several readings multiplies the number of combinations, and
 * non-Hanzi characters are copied unchanged. toPinYin emits every full-spelling combination
 * followed by every initial-letter combination. generatePinYinField instead builds Entity objects,
 * takes a base from getBase, and adds mixed full/initial forms through the recursive
 * generateEntityPinyin/appendPinyin pair. Both paths stop filling near the limit, then cut
 * trailing entries so the result still ends in '#'.
 */
package com.dalritra.pasm.app.common.util;

import com.dalritra.pasm.app.account.model.Party;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.log4j.Logger;

/**
 * 拼音工具类,用来生成拼音查询字段
 *
 */
public class PinYinUtil {
    private static Logger logger = Logger.getLogger(PinYinUtil.class);

    /**
     * Shared by every lookup in this class; the static block configures it once at class load,
     * before any method can use it.
     */
    private static HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    static {
        // WITH_V makes the library write the ü vowel as the letter v, so readings need no special
        // vowel characters.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        // 去音调
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private static final String ZH = "zh";
    private static final String CH = "ch";
    private static final String SH = "sh";
    /**
     * Placed before and after every entry of a generated pattern, so '#'+entry+'#' matches a whole
     * entry and never part of a longer one; appendPinyin relies on this to skip duplicates.
     */
    public static final String PINYIN_SPLIT_PATTERN = "#";

    /**
     * 生成拼音匹配串
     * @param party
     * @return                           
     */
    public static String generatePinYinField(Party party){
        // Uses only the party's name and goes through the Entity-based path, not toPinYin.
        return generatePinYinField(party.getName());
    }

    /**
     * 根据一个可能包含汉字的String，转义为拼音
     * @param chinese 中文字符串
     * @return 拼音                           
     */
    public static String toPinYin(String chinese) {
        if(logger.isDebugEnabled()){
            logger.debug("translate string : " + chinese + " to pinyin");
        }
        char[] characters = chinese.toCharArray();

        // headlessPinyins holds every full-spelling combination of the text read so far, and
        // fragmentedPinyins every initial-letter combination; both start empty and grow character
        // by character in step with each other.
        List<StringBuffer> headlessPinyins = new ArrayList<StringBuffer>();
        List<StringBuffer> fragmentedPinyins = new ArrayList<StringBuffer>();
        for (char c : characters) {
            if(isHanzi(c)){
                String[] pinyinArr = null;
                try {
                    // A null result means the library has no reading, and such a Hanzi then adds
                    // nothing to either list.
                    pinyinArr = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    logger.error("bad format : " + format);
                }
                if(null != pinyinArr && pinyinArr.length > 0){
                    String[] pys = null;
                    // Several readings are deduplicated and reduced to their distinct first
                    // letters in first-seen order, so a character read two ways with the same
                    // initial adds two full spellings but only one initial.
                    if(pinyinArr.length > 1){
                        //去除重复项
                        pinyinArr = deDuplication(pinyinArr);
                        //提取首字母
                        pys = getPrefixs(pinyinArr);
                    }else{
                    	pys = new String[]{ pinyinArr[0].substring(0, 1)};
                    }
                	
                    if(headlessPinyins.isEmpty()){
                        for (String string : pinyinArr) {
                            headlessPinyins.add(new StringBuffer(string));
                        }
                    }else{
                        // Extends the combinations in place: for each existing combination i,
                        // copies ending in readings 1..n-1 go to the end of the list and the
                        // original gets reading 0. Example: [a1,a2] extended by [b1,b2] becomes
                        // [a1b1,a2b1,a1b2,a2b2]. The size is read first so the new copies are not
                        // extended again.
                        int headlessPinyinsSize = headlessPinyins.size();
                        for (int i = 0; i < headlessPinyinsSize; i++) {
                            for (int j = 1; j < pinyinArr.length; j++) {
                                headlessPinyins.add(new StringBuffer(headlessPinyins.get(i)).append(pinyinArr[j]));
                            }
                            headlessPinyins.get(i).append(pinyinArr[0]);
                        }
                    }
                    if(fragmentedPinyins.isEmpty()){
                        for (String string : pys) {
                            fragmentedPinyins.add(new StringBuffer(string));
                        }
                    }else{
                        // Same in-place extension as above, applied to the initials.
                        int pysSize = fragmentedPinyins.size();
                        for (int i = 0; i < pysSize; i++) {
                            for (int j = 1; j < pys.length; j++) {
                                fragmentedPinyins.add(new StringBuffer(fragmentedPinyins.get(i)).append(pys[j]));
                            }
                            fragmentedPinyins.get(i).append(pys[0]);
                        }
                    }
                }
            }else{
                // Non-Hanzi characters are appended as-is to every combination in both lists, so
                // they never multiply the count.
                if(headlessPinyins.isEmpty()){
                    headlessPinyins.add(new StringBuffer(String.valueOf(c)));
                    fragmentedPinyins.add(new StringBuffer(String.valueOf(c)));
                }else{
                    for (StringBuffer sb : headlessPinyins) {
                        sb.append(c);
                    }
                    for (StringBuffer sb : fragmentedPinyins) {
                        sb.append(c);
                    }
                }
            }
        }

        // Output starts with '#' and each entry adds itself plus a trailing '#', giving
        // '#e1#e2#...#'. Full spellings go first, and initials follow only while room is left. The
        // byte check runs before each append, so the last append can push the length past 1024.
        StringBuffer pinYinPattern = new StringBuffer(PINYIN_SPLIT_PATTERN);
        for (StringBuffer headlessPinyin : headlessPinyins) {
        	if(isNotBeyond(pinYinPattern))
        		pinYinPattern.append(headlessPinyin).append(PINYIN_SPLIT_PATTERN);
        	else
        		break;
        }
        
        if(isNotBeyond(pinYinPattern))
	        for (StringBuffer fragmentedPinyin : fragmentedPinyins) {
	        	if(isNotBeyond(pinYinPattern))
	        		pinYinPattern.append(fragmentedPinyin).append(PINYIN_SPLIT_PATTERN);
	        	else
	        		break;
	        }
        
        // Trims in two steps. First it cuts at 1024 chars and then back to just after the last
        // '#', which removes the partial entry. Then cutOffPinYin drops whole trailing entries
        // until the byte count fits, since byte length can exceed char length when Hanzi or other
        // multi-byte characters remain.
        if(isBeyond(pinYinPattern)){
        	if(pinYinPattern.length()>1024){
        		pinYinPattern.delete(1024, pinYinPattern.length());
        		pinYinPattern.delete(pinYinPattern.lastIndexOf(PINYIN_SPLIT_PATTERN)+1, pinYinPattern.length());
        	}
        	
            if(isBeyond(pinYinPattern)){
            	//从后面逐段截去拼音
            	cutOffPinYin(pinYinPattern);
            }
            
        }
                
        if(logger.isDebugEnabled()){
            logger.debug("translate string : '" + chinese + "' to pinyin succesful : " + pinYinPattern);
        }
        return pinYinPattern.toString();
    }

    /**
     * Removes the last entry but keeps the separator before it, and recurses until the byte length
     * is at most 1024. Example: '#ab#cd#' loses its final '#' to become '#ab#cd', then everything
     * after the last '#' is deleted, giving '#ab#'.
     */
    private static void cutOffPinYin(StringBuffer pinYinPattern) {
    	//去掉最后一个字符
    	pinYinPattern.deleteCharAt(pinYinPattern.length()-1);
    	//去除最后一个 "#" 之后的字符
    	pinYinPattern.delete(pinYinPattern.lastIndexOf(PINYIN_SPLIT_PATTERN)+1, pinYinPattern.length());
		if(isBeyond(pinYinPattern))
			cutOffPinYin(pinYinPattern);
	}

	/**
	 * Returns the distinct first letters in first-seen order; it is called only from toPinYin,
	 * while Entity uses the unordered getPinYinPrefix.
	 */
	private static String[] getPrefixs(String[] pinyinArr) {
        List<String> prefixs = new ArrayList<String>();
        for (String pinyin : pinyinArr) {
            String prefix = pinyin.substring(0, 1);
            if(!prefixs.contains(prefix))
            prefixs.add(prefix);
        }
        return prefixs.toArray(new String[prefixs.size()]);
    }

    public static boolean isHanzi(char c) {
        // Characters from 0x4E00 to 0x9FBB inclusive count as Hanzi; anything else, including
        // full-width brackets, passes through the generators unchanged.
        return c >= 0x4e00 && c <= 0x9fbb;
    }
    
    /**
     * 生成增加拼音字段的值
     * @param name
     * @return
     */
    public static String generatePinYinField(String name){
        if(logger.isDebugEnabled()){
            logger.debug("generatePinYinField handling String:" + name);
        }

        // Expects a non-null, non-empty name: an empty one yields no entities, and
        // generateEntityPinyin then reads index 0 of the empty list.
        char[] characters = name.toCharArray();
        List<Entity> chineseWithPinyins = new ArrayList<PinYinUtil.Entity>();
        int index = 0;
        int length = characters.length;
        boolean isFamilyName;
        for (char c : characters) {
            // Only the first character of a name shorter than five characters is flagged; within
            // this class only generatePinYinSearchPattern reads the flag.
            isFamilyName = (index == 0 && length < 5) ? true : false;
            Entity chineseWithPinyin = new Entity(c,isFamilyName);
            if(logger.isDebugEnabled()){
                StringBuffer str = new StringBuffer();
                str.append("generate entity of char:").append(c).append(" is ").append(chineseWithPinyin);
                logger.debug(str.toString());
            }
            chineseWithPinyins.add(chineseWithPinyin);
            index++;
        }
        String pinyinPattern = generatePinyinString(chineseWithPinyins);
        
        if(logger.isDebugEnabled()){
            StringBuffer str = new StringBuffer();
            // Logs the byte length in the platform default charset, the same measure isBeyond
            // uses.
            str.append("pinyinPattern for ").append(name).append(" is \n").append(pinyinPattern).append("\nbytes:").append(pinyinPattern.getBytes().length);
            logger.debug(str);
        }
        
        return pinyinPattern;
    }

    /**
     * 生成增加拼音字段的值
     * @param chineseWithPinyins
     * @return
     */
    private static String generatePinyinString(List<Entity> chineseWithPinyins) {
        // getBase supplies the all-full and all-initial combinations first. The recursive pass
        // runs only when that base is under 1024 characters, and it adds mixed forms not already
        // present.
        StringBuffer pinyinPattern = new StringBuffer(getBase(chineseWithPinyins));
        if(pinyinPattern.length()<1024)
        	generateEntityPinyin(chineseWithPinyins,new StringBuffer(),0,pinyinPattern);
        // Same two-step trim as in toPinYin: cut to the last whole entry within 1024 chars, then
        // drop trailing entries while the byte count exceeds 1024.
        if(isBeyond(pinyinPattern)){
        	if(pinyinPattern.length()>1024){
        		pinyinPattern.delete(1024, pinyinPattern.length());
        		pinyinPattern.delete(pinyinPattern.lastIndexOf(PINYIN_SPLIT_PATTERN)+1, pinyinPattern.length());
        	}
        	if(isBeyond(pinyinPattern))
        		cutOffPinYin(pinyinPattern);
        }
        return pinyinPattern.toString();
    }
    
    /**
     * 获取全部字符的全拼组合，含汉字时再加上简拼组合
     * @param chineseWithPinyins
     * @return
     */
    private static String getBase(List<Entity> chineseWithPinyins){
    	StringBuffer pinyinBase = new StringBuffer(PINYIN_SPLIT_PATTERN);
    	List<StringBuffer> basePinyins = new ArrayList<StringBuffer>();
    	List<StringBuffer> baseCharacters = new ArrayList<StringBuffer>();
    	
    	// flag stays true only when no character is Hanzi. In that case the initials list equals
    	// the full list and is not emitted, so input 'ab' gives '#ab#'.
    	boolean flag = true;
    	for (Entity chineseWithPinyin : chineseWithPinyins) {
    		if(chineseWithPinyin.isHanzi){
    			flag = false;
    			if(basePinyins.isEmpty()){
    				for (String pinyin : chineseWithPinyin.getPinyin()) {
    					basePinyins.add(new StringBuffer(pinyin));
    				}
    			}else{
    				// Builds a new list in prefix-major order: [a1,a2] with readings [b1,b2] gives
    				// [a1b1,a1b2,a2b1,a2b2], which differs from the in-place order that toPinYin
    				// produces.
    				List<StringBuffer> temp = new ArrayList<StringBuffer>();
    				for (StringBuffer pinyinPrefix : basePinyins) {
    					for (String pinyin : chineseWithPinyin.getPinyin()) {
    						temp.add(new StringBuffer(pinyinPrefix).append(pinyin));
    					}
    				}
    				basePinyins = temp;
    			}
    			
    			if(baseCharacters.isEmpty()){
    				for (String prefix : chineseWithPinyin.getPrefix()) {
    					baseCharacters.add(new StringBuffer(prefix));
    				}
    			}else{
    				List<StringBuffer> temp = new ArrayList<StringBuffer>();
    				for (StringBuffer c : baseCharacters) {
    					for (String prefix : chineseWithPinyin.getPrefix()) {
    						temp.add(new StringBuffer(c).append(prefix));
    					}
    				}
    				baseCharacters = temp;
    			}
    		}else{
    			// A non-Hanzi character starts both lists or is appended in place to every entry,
    			// leaving the counts unchanged.
    			if(basePinyins.isEmpty()){
    				basePinyins.add(new StringBuffer(String.valueOf(chineseWithPinyin.getCharacter())));
    				baseCharacters.add(new StringBuffer(String.valueOf(chineseWithPinyin.getCharacter())));
    			}else{
    				for (StringBuffer c : basePinyins) {
    					c.append(chineseWithPinyin.getCharacter());
    				}
    				for (StringBuffer c : baseCharacters) {
    					c.append(chineseWithPinyin.getCharacter());
    				}
    			}
    		}
		}
    	
    	for (StringBuffer c : basePinyins) {
    		pinyinBase.append(c).append(PINYIN_SPLIT_PATTERN);
		}
    	
    	// Initials are emitted after all full spellings, so when the result is trimmed the
    	// initials are cut first.
    	if(!flag){
	    	for (StringBuffer c : baseCharacters) {
	    		pinyinBase.append(c).append(PINYIN_SPLIT_PATTERN);
			}
    	}
    	
    	return pinyinBase.toString();
    }
    
    /**
     * 生成拼音模式
     * @param chineseWithPinyins
     * @param patternPrefix
     * @param count
     * @param pinyinPattern
     */
    private static void generateEntityPinyin(List<Entity> chineseWithPinyins,StringBuffer patternPrefix,int count,StringBuffer pinyinPattern){
    	if(isBeyond(pinyinPattern)){
    		return ;
    	}
    	
    	Entity chineseWithPinyin = chineseWithPinyins.get(count);
    	String[] pinyins = null;
    	String[] prefix = null;
    	if(chineseWithPinyin.isHanzi){
    		pinyins = chineseWithPinyin.getPinyin();
    		prefix = chineseWithPinyin.getPrefix();
    	}else{
    		 pinyins =new String[]{String.valueOf(chineseWithPinyin.getCharacter())};
    	}
    	
    	appendPinyin(chineseWithPinyins, patternPrefix, count, pinyinPattern, pinyins);
    	
    	//如果不超过1024且是汉字，再拼接简拼
    	if(null!=prefix && !isBeyond(pinyinPattern))
    		appendPinyin(chineseWithPinyins, patternPrefix, count, pinyinPattern, prefix);
    }
    
    /**
     * 拼接拼音
     * @param chineseWithPinyins
     * @param patternPrefix
     * @param count
     * @param pinyinPattern
     * @param pinyins
     */
    private static void appendPinyin(List<Entity> chineseWithPinyins,StringBuffer patternPrefix,int count,StringBuffer pinyinPattern,String[] pinyins){
    	// Each option gets a fresh buffer copied from the prefix, so sibling branches share no
    	// state. Example with two single-reading Hanzi X/x and Y/y: the walk yields XY, Xy, xY,
    	// xy; XY and xy are already in the base, so only Xy and xY are appended.
    	for (String pinyin : pinyins) {
    		StringBuffer tmp = new StringBuffer(patternPrefix);
			tmp.append(pinyin);
			if(count+1<chineseWithPinyins.size()){
				if(!isBeyond(pinyinPattern))
					generateEntityPinyin(chineseWithPinyins, tmp, count+1,pinyinPattern);
			}else{
				// The duplicate check searches the whole pattern for '#'+candidate+'#', so each
				// complete candidate costs a linear scan of up to about 1 KB.
				if(pinyinPattern.toString().indexOf(PINYIN_SPLIT_PATTERN+tmp.toString()+PINYIN_SPLIT_PATTERN)==-1){
					pinyinPattern.append(tmp).append(PINYIN_SPLIT_PATTERN);
					// This return ends only the current loop; callers higher in the recursion then
					// see isBeyond at their own checks and stop too.
					if(isBeyond(pinyinPattern))
						return ;
				}
			}
		}
    }
    
    /**
     * 是否超过1024字节
     * @param pinyinPattern  
     * @return                           
     */
    private static boolean isBeyond(StringBuffer pinyinPattern) {
		// Counts bytes in the platform default charset, so the same text can fall on either side
		// of the limit depending on that setting; a Hanzi takes several bytes under UTF-8.
		return pinyinPattern.toString().getBytes().length>1024;
	}
    
    private static boolean isNotBeyond(StringBuffer pinyinPattern){
    	// This is strictly below 1024 while isBeyond is strictly above, so at exactly 1024 bytes
    	// the fill loops stop but no trimming happens.
    	return pinyinPattern.toString().getBytes().length<1024;
    }
    
    /**
     * 生成用于模糊查询拼音的pattern
     * @param chineseWithPinyins
     */
    private static String generatePinYinSearchPattern(List<Entity> chineseWithPinyins){
        // patterns_1 collects every combination over all characters, with each Hanzi contributing
        // both its full readings and its initials. patterns_2 does the same but leaves out a
        // family-name character, so the rest of the name alone also appears. Non-Hanzi characters
        // extend patterns_1 only.
        List<StringBuffer> patterns_1 = new ArrayList<StringBuffer>();
        List<StringBuffer> patterns_2 = new ArrayList<StringBuffer>();
        for (Entity chineseWithPinyin : chineseWithPinyins) {
            if(logger.isDebugEnabled())
                logger.debug("generatePinYinSearchPattern:" + chineseWithPinyin);
            if(patterns_1.isEmpty()){
                if(chineseWithPinyin.isHanzi){
                    String[] pinyins = chineseWithPinyin.getPinyin();
                    String[] prefix = chineseWithPinyin.getPrefix();
                    boolean isFamilyName = chineseWithPinyin.isFamilyName;
                    for (String pinyin : pinyins) {
                        StringBuffer p = new StringBuffer(pinyin);
                        patterns_1.add(p);
                        // For the first entity the same buffer objects go into both lists; later
                        // Hanzi replace each list with fresh buffers.
                        if(!isFamilyName)
                        patterns_2.add(p);
                    }
                    for (String pre : prefix) {
                        StringBuffer p = new StringBuffer(pre);
                        patterns_1.add(p);
                        if(!isFamilyName)
                        patterns_2.add(p);
                    }
                }else{
                    patterns_1.add(new StringBuffer(String.valueOf(chineseWithPinyin.getCharacter())));
                }
            }else{
                if(chineseWithPinyin.isHanzi){
                    boolean isFamilyName = chineseWithPinyin.isFamilyName;
                    List<StringBuffer> patterns_1_temp = new ArrayList<StringBuffer>();
                    List<StringBuffer> patterns_2_temp = new ArrayList<StringBuffer>();
                    String[] pinyins = chineseWithPinyin.getPinyin();
                    String[] prefix = chineseWithPinyin.getPrefix();
                    for (StringBuffer sb : patterns_1) {
                        for (int i = 0; i < pinyins.length; i++) {
                            patterns_1_temp.add(new StringBuffer(sb).append(pinyins[i]));
                        }
                        for (int i = 0; i < prefix.length; i++) {
                            patterns_1_temp.add(new StringBuffer(sb).append(prefix[i]));
                        }
                    }
                    // For a family-name character patterns_2 stays empty, because the empty temp
                    // list replaces it below.
                    if(!isFamilyName){
                        if(patterns_2.isEmpty()){
                            for (String pinyin : pinyins) {
                                patterns_2_temp.add(new StringBuffer(pinyin));
                            }
                            for (String pre : prefix) {
                                patterns_2_temp.add(new StringBuffer(pre));
                            }
                        }else{
                            for (StringBuffer sb : patterns_2) {
                                for (String pinyin : pinyins) {
                                    patterns_2_temp.add(new StringBuffer(sb).append(pinyin));
                                }
                                for (String pre : prefix) {
                                    patterns_2_temp.add(new StringBuffer(sb).append(pre));
                                }
                            }
                        }
                    }
                    patterns_1 = patterns_1_temp;
                    patterns_2 = patterns_2_temp;
                }else{
                    for (StringBuffer sb : patterns_1) {
                        sb.append(chineseWithPinyin.getCharacter());
                    }
                }
            }
        }
        // StringBuffer does not override equals or hashCode, so this set removes only repeated
        // objects, not repeated text, and iterates in no fixed order.
        Set<StringBuffer> pinyinPattern = new HashSet<StringBuffer>();
        for (StringBuffer p1 : patterns_1) {
            pinyinPattern.add(p1);
        }
        for (StringBuffer p2 : patterns_2) {
            pinyinPattern.add(p2);
        }
        
        return generatePinYin(pinyinPattern);
    }



    /**
     * Joins the entries as '#e1#e2#...#'; an empty set gives just '#'.
     */
    private static String generatePinYin(Set<StringBuffer> pinyins){
        StringBuffer pinyinPattern = new StringBuffer();
        pinyinPattern.append(PINYIN_SPLIT_PATTERN);
        for (StringBuffer py : pinyins) {
            pinyinPattern.append(py).append(PINYIN_SPLIT_PATTERN);
        }
        return pinyinPattern.toString();
    }

    /**
     * Returns c's deduplicated readings. When the library has no reading, the character itself is
     * the only result; a format exception gives null.
     */
    public static String[] getPinYin(char c){
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            return deDuplication(null != pinyins ? pinyins : new String[]{String.valueOf(c)});
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            logger.error("error for translate " + c + " to pinyin");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the first occurrence of each value in its original order.
     */
    private static String[] deDuplication(String[] pinyins){
        List<String> result = new ArrayList<String>();
        for (String pinyin : pinyins) {
            if(!result.contains(pinyin))
            result.add(pinyin);
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * Collects first letters in a HashSet, so their order in the returned array is unspecified and
     * can differ from the order of the readings.
     */
    private static String[] getPinYinPrefix(String[] pinyins){
        Set<String> prefixs = new HashSet<String>();
        for (String pinyin : pinyins) {
            prefixs.add(pinyin.substring(0, 1));
        }
        return prefixs.toArray(new String[prefixs.size()]);
    }

    /**
     * Holds one input character together with its readings and initials, which are computed when
     * it is constructed.
     */
    static class Entity {
        private boolean isHanzi;
        private char character;
        private String[] pinyin;
        private String[] prefix;
        private boolean isFamilyName;

        /**
         * 将一个字符转换为包含拼音、简拼的对象
         * @param c
         * @param isFamilyName
         */
        Entity(char c,boolean isFamilyName){
            // Non-Hanzi characters keep null pinyin and prefix, which is why every generator
            // checks isHanzi before reading them.
            this.character = c;
            if(c >= 0x4e00 && c <= 0x9fbb){
                isHanzi = true;
                this.isFamilyName = isFamilyName;
                this.pinyin = getPinYin(this.character);
                this.prefix = getPinYinPrefix(this.pinyin);
            }else{
                isHanzi = false;
                this.isFamilyName = false;
            }
        }

        /**
         * Unlike the two-argument constructor, this one looks up readings for every character; for
         * a non-Hanzi with no library reading, the character itself becomes its reading.
         */
        Entity(char c ){
            if(c >= 0x4e00 && c <= 0x9fbb){
                isHanzi = true;
            }else{
                isHanzi = false;
            }
            this.character = c;
            this.pinyin = getPinYin(this.character);
            this.prefix = getPinYinPrefix(this.pinyin);
            this.isFamilyName = false;
        }

        public String toString(){
            return "Entity [isHanzi=" + isHanzi
                    + ", character=" + character + ", pinyin="
                    + Arrays.toString(pinyin) + ", prefix="
                    + Arrays.toString(prefix) + ", isFamilyName=" + isFamilyName
                    + "]";
        }

        public boolean isHanzi() {
            return isHanzi;
        }

        public char getCharacter() {
            return character;
        }

        public String[] getPinyin() {
            return pinyin;
        }

        public String[] getPrefix() {
            return prefix;
        }

        public boolean isFamilyName() {
            return isFamilyName;
        }
    }

    /**
     * Times one toPinYin call on a sample string and prints the pattern with its char and byte
     * lengths. It then prints the byte length of a fixed sample pattern.
     */
    public static void main(String[] args) throws InterruptedException {
        String string = "南通崇川区销售部社会实体开卡点（公众 ）";
        for (int i = 0; i < 1; i++) {
            long st = System.currentTimeMillis();
            String p = toPinYin(string);
            System.out.println("用时：" + (System.currentTimeMillis() - st) + "毫秒");
            System.out.println(p);
            System.out.println(p.length());
            System.out.println(p.getBytes().length);
            System.out.println("-------------------------------------------");
        }
        String p = "#nantongshichongchuanqunandajiezhangqiaoxinshijieliansuomendian#natongshichongchuanqunandajiezhangqiaoxinshijieliansuomendian#nantongshichongchuanounandajiezhangqiaoxinshijieliansuomendian#natongshichongchuanounandajiezhangqiaoxinshijieliansuomendian#nantongshichongchuanqunadajiezhangqiaoxinshijieliansuomendian#natongshichongchuanqunadajiezhangqiaoxinshijieliansuomendian#nantongshichongchuanounadajiezhangqiaoxinshijieliansuomendian#natongshichongchuanounadajiezhangqiaoxinshijieliansuomendian#nantongshichongchuanqunandaijiezhangqiaoxinshijieliansuomendian#natongshichongchuanqunandaijiezhangqiaoxinshijieliansuomendian#nantongshichongchuanounandaijiezhangqiaoxinshijieliansuomendian#natongshichongchuanounandaijiezhangqiaoxinshijieliansuomendian#nantongshichongchuanqunadaijiezhangqiaoxinshijieliansuomendian#natongshichongchuanqunadaijiezhangqiaoxinshijieliansuomendian#nantongshichongchuanounadaijiezhangqiaoxinshijieliansuomendian#natongshichongchuanounadaijiezhangqiaoxinshijieliansuomendian#nantongshichongchuanqunandajiechangqiaoxinshijieliansuomendian#natongshichongchuanqunandajiechangqiaoxinshijieliansuomendian#nantongshichongchuanounandajiechangqiaoxinshijieliansuomendian#natongshichongchuanounandajiechangqiaoxinshijieliansuomendian#nantongshichongchuanqunadajiechangqiaoxinshijieliansuomendian#natongshichongchuanqunadajiechangqiaoxinshijieliansuomendian#nantongshichongchuanounadajiechangqiaoxinshijieliansuomendian#natongshichongchuanounadajiechangqiaoxinshijieliansuomendian#nantongshichongchuanqunandaijiechangqiaoxinshijieliansuomendian#natongshichongchuanqunandaijiechangqiaoxinshijieliansuomendian#nantongshichongchuanounandaijiechangqiaoxinshijieliansuomendian#natongshichongchuanounandaijiechangqiaoxinshijieliansuomendian#nantongshichongchuanqunadaijiechangqiaoxinshijieliansuomendian#natongshichongchuanqunadaijiechangqiaoxinshijieliansuomendian#nantongshichongchuanounadaijiechangqiaoxinshijieliansuomendian#natongshichongchuanounadaijiechangqiaoxinshijieliansuomendian#ntsccqndjzqxsjlsmd#ntsccondjzqxsjlsmd#";
        System.out.println(p.getBytes().length);
    }
}

/*
 * Masks listed words in text with asterisks. The constructor indexes each key word by its first
 * character and stores the rest of the word as a suffix under that character. replace then scans
 * the text one character at a time, looks up the suffixes for the current character, and compares
 * them against the characters that follow, ignoring case. A match becomes one asterisk per
 * character, and the scan jumps past it. main runs the built-in word list over a sample sentence.
 */
package com.bf.sgs.dialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TestKey {
    /**
     * Words masked in chat. Declared before m_filter_list, whose initializer reads it.
     */
    public static String[] m_key_filter = {"sb", "傻逼", "fuck", "他妈的", "操你"};

    /**
     * Arrays.asList gives a fixed-size list backed by m_key_filter, so it reflects later writes to
     * that array and rejects add or remove.
     */
    public static List m_filter_list = Arrays.asList(m_key_filter);

    /**
     * Stays null when the constructor gets a null or empty array, and replace then returns its
     * input unchanged.
     */
    HashMap<String, ArrayList<String>> firstCharMap;

    public TestKey(String[] keyWords)
    {
        if(keyWords != null && keyWords.length > 0){
            if(firstCharMap == null){
                firstCharMap = new HashMap<String, ArrayList<String>>();
            }

            for(String key : keyWords){
                if(key != null && key.length() > 0){
                    // A one-character key leaves an empty suffix, which matches at any position,
                    // so that character alone is masked.
                    String firstChar = key.substring(0, 1);
                    if(!firstCharMap.containsKey(firstChar)){
                        ArrayList<String> words = new ArrayList<String>();
                        words.add(key.substring(1));
                        firstCharMap.put(firstChar, words);
                    }else{
                        ArrayList<String> words = firstCharMap.get(firstChar);
                        // Duplicate keys are dropped, and suffixes keep their insertion order,
                        // which decides which one replace tries first.
                        if(!words.contains(key.substring(1))){
                            words.add(key.substring(1));
                        }
                    }
                }
            }
        }
    }

    public String replace(String content){
        if(firstCharMap != null && firstCharMap.size() > 0 && content != null && content.length() > 0){
            
            StringBuffer sBuff = new StringBuffer();
            for(int i=0;i< content.length(); i++){
                char ch = content.charAt(i);
                boolean bContainsKey = false;
                ArrayList<String> words = new ArrayList<String>();
                // Characters from U+00FF up are looked up as they are; the others by lower and upper case
                if(ch >= 0xff){
                    bContainsKey = firstCharMap.containsKey(""+ch);
                }
                if(bContainsKey){
                    words = firstCharMap.get(""+ch);
                }else{
                    String lowCase = (""+ch).toLowerCase();
                    String upperCase = (""+ch).toUpperCase();
                    bContainsKey = (firstCharMap.containsKey(lowCase) || firstCharMap.containsKey(upperCase));
                    if(firstCharMap.containsKey(lowCase)){
                        words.addAll(firstCharMap.get(lowCase));
                    }
                    if(firstCharMap.containsKey(upperCase)){
                        words.addAll(firstCharMap.get(upperCase));
                    }
                }
                if(bContainsKey){
                    if(words != null && words.size() > 0){
                        String temp = null;
                        for(String wd : words){
                            // The length check keeps substring inside content. The first matching
                            // suffix in list order wins, not the longest.
                            if(wd != null && wd.length() + i < content.length() && wd.equalsIgnoreCase(content.substring(i+1, i+1+wd.length()))){
                                temp = wd;
                                break;
                            }
                        }
                        if(temp == null){
                            sBuff.append(ch);
                        }else{
                            // For key "sb" and content "xSB": at i=1, 'S' finds "s" by lower case
                            // and suffix "b" matches "B". Two asterisks are written and i becomes
                            // 2, so the loop ends with "x**".
                            for(int a=0;a< temp.length()+1; a++){
                                sBuff.append('*');
                            }
                            i = i + temp.length();
                        }
                    }else{
                        sBuff.append(ch);
                    }
                }else{
                    sBuff.append(ch);
                }
            }
            content = sBuff.toString();
        }
        return content;
    }

    public static void main(String[] args){
        TestKey filter = new TestKey(m_key_filter);
        System.out.println(filter.replace("\u56fd\u5bb6\u4e3b\u5e2d\u662f\u4e60\u8fd1\u5e73\uff0c\u4ed6\u4e0d\u662fSB\uff0c\u4f60\u662fsb\uff0c\u674e\u514b\u5f3a\u662f\u603b\u7406"));
    } 
}

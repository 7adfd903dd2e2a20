/*
 * Masks keywords in text with asterisks. The constructor indexes each keyword by its first
 * character, keeping a list of the distinct remainders. replace walks the text one character at a
 * time, collects the remainders indexed under that character, and compares them case-insensitively
 * with the characters that follow. On the first hit in list order, the whole word becomes
 * asterisks and the scan skips past it.
 */
package com.bf.sgs.dialog;

import java.util.ArrayList;
import java.util.HashMap;

//关键字过滤
public class KeyFilter {

	/**
	 * Maps a one-character string to the remainders of the keywords starting with it. A
	 * one-character keyword stores an empty remainder, which matches wherever its character
	 * appears.
	 */
	HashMap<String,ArrayList<String>> firstCharMap;
	public KeyFilter (String[] keyWords){
		if(keyWords != null && keyWords.length > 0){
			if(firstCharMap == null){
				firstCharMap = new HashMap<String,ArrayList<String>>();
			}
			for (String key : keyWords) {
				if (key != null && key.length() > 0) {
					String firstChar = key.substring(0, 1);
					if (!firstCharMap.containsKey(firstChar)) {
						ArrayList<String> words = new ArrayList<String>();
						words.add(key.substring(1));
						firstCharMap.put(firstChar, words);
					} else {
						ArrayList<String> words = firstCharMap.get(firstChar);
						if ( !words.contains( key.substring(1) ) )
							words.add(key.substring(1));
					}
				}
			} 
		}
	}
	
	public String replace(String content){
		if(firstCharMap != null && firstCharMap.size()>0){
			if(content != null && content.length() > 0){
				StringBuffer sBuff = new StringBuffer();
				for (int i = 0; i < content.length(); i++) {
					char ch = content.charAt(i);
					boolean bContainsKey = false;
					ArrayList<String> words = new ArrayList<String>();
					// Characters at or above 255 are first looked up exactly. On a miss, or for
					// lower characters, the lookup tries both the lower-case and upper-case forms
					// and merges both lists.
					if(ch >= 255){
						bContainsKey = firstCharMap.containsKey(ch+"");
					}
					if(bContainsKey){
						words = firstCharMap.get(ch+"");
					}
					else{
						String lowCase = (ch+"").toLowerCase();
						String upperCase = (ch+"").toUpperCase();
						bContainsKey = firstCharMap.containsKey(lowCase) || firstCharMap.containsKey(upperCase);
						if(firstCharMap.containsKey(lowCase)){
							words.addAll(firstCharMap.get(lowCase));
						}
						if(firstCharMap.containsKey(upperCase)){
							words.addAll(firstCharMap.get(upperCase));
						}
					}
					if(bContainsKey){
						if(words != null && words.size() > 0){
							String temp = null ;
							for (String wd : words) {
								// The remainder must fit after position i: i + 1 + length must not
								// exceed the content length.
								if(wd != null && wd.length() + i < content.length()){
									if(wd.equalsIgnoreCase(content.substring(i+1, (i+1+wd.length())))){
										temp = wd;
										break;
									}
								}
							}
							if(temp != null){
								// Writes length + 1 asterisks to cover the first character plus
								// the remainder. i then moves over the remainder, and the loop's
								// i++ passes the rest. For example, key "sb" in "xSBy" gives
								// "x**y".
								for (int k = 0; k < temp.length()+1; k++) {
									sBuff.append('*');
								}
								i+=temp.length();
							}
							else {
								sBuff.append(ch);
							}
						}
						else {
							sBuff.append(ch);
						}
					}
					else{
						sBuff.append(ch);
					}
				}
				content = sBuff.toString();
			}
		}
		
		// Returns the input unchanged if there are no keywords or the content is null or empty.
		return content;
	}
	/**
	 * Runs the filter over a sample sentence using the TestKey keyword list and prints the result.
	 */
	public static void main(String [] args){
		KeyFilter filter = new KeyFilter(TestKey.m_key_filter);
		System.out.println(filter.replace("国家主席是习近平，他不是SB，你是sb，李克强是总理"));
	}
}

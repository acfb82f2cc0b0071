/*
 * Turns a name into pieces for keypad search. toPinyinAbbreviation gives one capitalized pinyin
 * syllable per Chinese character and one piece per Latin letter, and toKeypadDigits maps each
 * piece to phone-keypad digits. Both return null for null input, and the first also returns null
 * for an empty name.
 */
package com.welrolix.app.tools;

public final class PinyinConverter {
	
	public static String[] toPinyinAbbreviation(String chineseNickname) {
		String tempStr = null;
		StringBuffer pinyinNames = new StringBuffer();//存放拼音
		//为空时不做拼音转换
		if( chineseNickname != null && !"".equals(chineseNickname)) {
			char[] nickCharArr = chineseNickname.toCharArray();
			
			net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat pinyinFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
			pinyinFormat.setCaseType( net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE );	
			pinyinFormat.setToneType( net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE );	
	
			for (int i = 0; i < nickCharArr.length; i++) {  
	
				// Characters above 128 go through pinyin4j, and only the first reading of a
				// character with several is used; digits, spaces and other ASCII are dropped.
				if (nickCharArr[i] > 128) {      
					try {           
						String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(nickCharArr[i],pinyinFormat);           
						if (temp != null) {               
							tempStr = temp[0];
						}else {           
							// With no reading from pinyin4j the character itself is kept as its
							// piece.
							tempStr = ""+nickCharArr[i];
						}
						//取 首字母大写
						tempStr = (""+tempStr.charAt(0)).toUpperCase()+tempStr.substring(1,tempStr.length()).replaceAll("u:", "v");
						
						//分隔符为'-'
						pinyinNames.append(tempStr).append("-");   
						
					}catch (Exception e) {          
						e.printStackTrace(); 
						}   
				}else if( (nickCharArr[i]>='a'&&nickCharArr[i]<='z') || (nickCharArr[i]>='A'&&nickCharArr[i]<='Z') ) { 
					// Only a Latin letter that starts the result is upper-cased, so "ab" gives
					// ["A","b"] while "张a" gives ["Zhang","a"].
					if( pinyinNames.length() == 0 ) {
						pinyinNames.append((""+nickCharArr[i]).toUpperCase()+"-");
					}else {
						pinyinNames.append(nickCharArr[i]).append("-");
					}
					
					  
				}
			}			
			// Splitting on '-' drops the trailing separator and gives one piece per kept
			// character; if no character was kept, the result is a single empty string.
			return pinyinNames.toString().split("-");  
			
		}
		return null;
	}
	
	/**
	 * 将字母内容按九宫格键盘转换成数字组合, 非字母字符被忽略
	 */
	public static String[] toKeypadDigits( String[] pinyinNames ) {
		if( pinyinNames != null ) {
			//存放数字的数据
			String[] arrNumber = new String[pinyinNames.length];
			String tempStr1 = null;
			// The output has one digit string per input piece, in the same order; a piece with no
			// letters maps to an empty string.
			for( int i=0; i<pinyinNames.length; i++ ) {
				//小写拼音转成字符数组
				char[] chars = pinyinNames[i].toLowerCase().toCharArray();
				//暂时存放数字，转成String后赋值到arrNumber
				StringBuffer strBuff = new StringBuffer();
				//具体字母与数字的映射
				for( int j=0; j<chars.length; j++  ) {
					// Each letter of the lower-cased piece maps to its key, so "Zhang" gives
					// "94264".
					tempStr1 = ""+chars[j];
					//a、b、c-2
					if( "abc".contains(""+tempStr1) ) {
						strBuff.append("2");
					//d、e、f-3	
					}else if( "def".contains(""+tempStr1)) {
						strBuff.append("3");
					//g、h、i-4	
					}else if( "ghi".contains(""+tempStr1)) {
						strBuff.append("4");
					//j、k、l-5	
					}else if( "jkl".contains(""+tempStr1)) {
						strBuff.append("5");
					//m、n、o-6	
					}else if( "mno".contains(""+tempStr1)) {
						strBuff.append("6");
					//p、q、r、s-7	
					}else if( "pqrs".contains(""+tempStr1)) {
						strBuff.append("7");
					//t、u、v-8	
					}else if( "tuv".contains(""+tempStr1)) {
						strBuff.append("8");
					//w、x、y、z-9	
					}else if( "wxyz".contains(""+tempStr1)) {
						strBuff.append("9");
					}
				}
				arrNumber[i] = strBuff.toString();
			}	
			return arrNumber;
		}
		return null;
	}

}

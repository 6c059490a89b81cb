package selrivik.CommonUtil;

import java.util.Vector;

import jalvofen.security.DES;

public class Utility
{
    private Utility()
    {
    }

    /**
     * 문자열을 정수형태로 변환합니다. 형변환이 불가능하면 지정한 값을 반환합니다.
     * @param s 원본 문자열
     * @param defaultValue 형변환 실패시 반환할 디폴트 값
     * @return 형변환 결과
     */	
    public static int parseInt(String s, int defaultValue)
    {
        try
        {
            return Integer.parseInt(s);
        }
        catch(Exception e)
        {
            return defaultValue;
        }
    }
	
    /**
     * 문자열을 지정한 구분자로 분리하여 문자열 배열로 생성합니다.
     * @param string 원본 문자열
     * @param subStr 구분자로 사용할 텍스트
     * @return 분리된 문자열 배열
     */	
    public static String[] parseStrArray(String string, String subStr)
    {
        int index = string.indexOf(subStr);
        if (index < 0)
            return new String[]{string};
        int subLen = subStr.length();
        int stringLen = string.length();
        Vector vector = new Vector();
        if (index == 0)
            vector.addElement("");
        else
            vector.addElement(string.substring(0, index));
        int currStart;
        for (currStart = index + subLen; currStart < stringLen; currStart = index + subLen)
        {
            index = string.indexOf(subStr, currStart);
            if (index < 0)
            {
                vector.addElement(string.substring(currStart));
                break;
            }
            if (index == currStart)
                vector.addElement("");
            else
                vector.addElement(string.substring(currStart, index));
        }

        String strArr[] = new String[vector.size()];
        vector.copyInto(strArr);
        return strArr;
    }

    /**
     * 문자열을 두 구분자로 분리하여 두차원 문자열 배열로 생성합니다.
     * @param string 원본 문자열
     * @param subStr1 첫번째 차원의 구분자
     * @param subStr2 두번째 차원의 구분자
     * @return 분리된 두차원 문자열 배열
     */	
    public static String[][] parse2dStrArray(String string, String subStr1, String subStr2)
    {
        if (string == null)
            return null;
        String strArr1[] = parseStrArray(string, subStr1);
        if (strArr1 == null || strArr1.length == 0)
            return null;
        String strArr2[][] = new String[strArr1.length][];
        for (int i = 0; i < strArr1.length; i++)
            strArr2[i] = parseStrArray(strArr1[i], subStr2);

        return strArr2;
    }

    /**
     * 문자열의 배열을 지정한 구분자로 분리된 문자열로 생성합니다.
     * @param strAry 원본 문자열 배열
     * @param delimiter 출력시 구분자로 사용할 텍스트
     * @return 새로 생성된 문자열
     */	
    public static String stringifyArray(String[] strAry, String delimiter)
    {
		if (strAry == null || strAry.length ==0)
	    	return null;
        StringBuffer buff = new StringBuffer();
        for (int i=0; i<strAry.length; i++)
    	    buff.append(strAry[i]).append(delimiter);
        return buff.toString();
    }
    
    /** 
     * 디버그용 메소드 - DES로 암호화된 16진 문자열을 복호화합니다.
     */
    public static String debugStr(String data)
    {
	// DES decipher
	int len = data.getBytes().length/2 ;
	byte[] decipherBuffer = new byte [len];
	byte[] keypack = Hex.fromString("0000000000000000");
	DES des = new DES();
	des.engineInitDecrypt(keypack);
	des.engineUpdate(Hex.fromString(data),0,len,decipherBuffer, 0, false);
	String s = new String(decipherBuffer);
	// Data trim-ing
	if( s.length() == 0 ) return s;
	int lastft = s.length() - 1;
	while( lastft >= 0 && s.charAt(lastft) == ' ' ) lastft--;
	return s.substring(0,lastft+1);
    }
}
